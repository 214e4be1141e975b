/*
 * Shows a full-screen, title-less dialog on a transparent window, with a warning text and two
 * buttons built from a layout in onCreate. The text views exist only after onCreate has run, so
 * setBtnContent must follow show(). Any button press closes the dialog; the confirm button first
 * calls the OnGoValidate callback set through setOnValidate, if there is one.
 */
package com.lanneno.ecard.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanneno.ecard.R;

/**
 * 遮罩层dialog
 */
public class MaskDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mContentView;

    private TextView tv_warning_content;
    private TextView tv_un_support;
    private TextView tv_go_validate;

    private OnGoValidate mOnGoValidate;

    public MaskDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mContentView = View.inflate(mContext, R.layout.dlg_user_no_validate_warning_layout, null);
        setContentView(mContentView);

        // Set after the content so that the window spans the whole screen and the layout covers it
        // as a mask.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initView();
    }

    /**
     * The fields stay null until initView runs from onCreate, so calling this before the dialog is
     * shown throws NullPointerException.
     */
    public void setBtnContent(String btn_cancle, String btn_sure, String topHints) {
        tv_un_support.setText(btn_cancle);
        tv_go_validate.setText(btn_sure);
        tv_warning_content.setText(topHints);
    }

    private void initView() {
        tv_warning_content = mContentView.findViewById(R.id.tv_warning_content);
        tv_un_support = mContentView.findViewById(R.id.tv_un_support);
        tv_go_validate = mContentView.findViewById(R.id.tv_go_validate);

        tv_un_support.setOnClickListener(this);
        tv_go_validate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_un_support:
                dismiss();//取消
                break;
            // With no callback set, this press only closes the dialog.
            case R.id.tv_go_validate:
                if (mOnGoValidate != null) {
                    mOnGoValidate.validate();
                }
                break;
            default:
                break;
        }
        // Runs after every click, so each handled view closes the dialog.
        dismiss();
    }

    public void setOnValidate(OnGoValidate onValidate) {
        mOnGoValidate = onValidate;
    }

    public interface OnGoValidate {
        void validate();
    }
}
