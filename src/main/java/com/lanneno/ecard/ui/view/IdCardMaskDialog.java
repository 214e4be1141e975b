/*
 * Dialog asking the user to complete real-name verification. It registers itself as its own
 * validate callback and fills in its three texts once it is created. When that callback fires, it
 * starts the real-name authentication screen.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.activity.RealNameAuthenticationActivity;
import com.lanneno.ecard.utils.MaskDialog;

/**
 * 未实名认证提示：去认证打开实名认证界面
 */
public class IdCardMaskDialog extends MaskDialog implements MaskDialog.OnGoValidate {

    private Context mContext;

    public IdCardMaskDialog(Context context) {
        super(context);
        mContext = context;
        setOnValidate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three strings are looked up from the constructor's context each time the dialog is
        // created.
        setBtnContent(mContext.getString(R.string.idcardmaskdialog_un_support),
                mContext.getString(R.string.idcardmaskdialog_go_validate),
                mContext.getString(R.string.idcardmaskdialog_warning_content));
    }

    @Override
    public void validate() {
        mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
    }
}
