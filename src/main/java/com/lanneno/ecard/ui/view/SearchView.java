/*
 * A search bar that inflates its own layout and turns three user actions into one
 * OnSearchClicked.onSearch(keyword) callback: text edits while auto search is on, taps on the
 * search icon, and the keyboard's search action. A separate OnSearchGetFocus callback fires when
 * the input is tapped, or after focus is moved into it once the hint is tapped. Listeners live in
 * fields and can be set at any time; until one is set, its events are dropped. getSearchIndex lets
 * a caller read the keyword directly and shows a toast when the input is empty.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.ecard.utils.StringUtils;

/**
 * 搜索栏
 */
public class SearchView extends LinearLayout implements View.OnClickListener,TextView.OnEditorActionListener,TextWatcher{
    private Context mContext;
    private EditText et_search_input;
    private RelativeLayout ll_dept_all;
    private TextView tv_hint_text;
    private ImageView iv_search_icon;
    private OnSearchClicked mOnSearchClicked;
    private OnSearchGetFocus mOnSearchGetFocus;
    /**
     * Defaults to true, so every edit reaches onSearch until setAutoSearch(false) is called.
     */
    private boolean mIsAutoSearch = true;

    public SearchView(Context context) {
        super(context);
        mContext = context;
        init(mContext);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(mContext);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(mContext);
    }

    private void init(Context context){
        // Inflated with no parent and attached with addView at the end, so the layout's root
        // becomes a single child of this view; all three constructors route here.
        View view = View.inflate(context, R.layout.item_seach_layout, null);
        ll_dept_all = view.findViewById(R.id.ll_dept_all);
        et_search_input = view.findViewById(R.id.et_search_input);
        iv_search_icon = view.findViewById(R.id.iv_search_icon);
        tv_hint_text = view.findViewById(R.id.tv_hint_text);

        // This view is the listener for editor actions, clicks and text changes, which the
        // overridden methods below dispatch.
        et_search_input.setOnEditorActionListener(this);
        et_search_input.setOnClickListener(this);
        et_search_input.addTextChangedListener(this);
        tv_hint_text.setOnClickListener(this);
        iv_search_icon.setOnClickListener(this);

        addView(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every change, including deletions down to nothing, so with auto search on, a
        // listener receives "" when the field is cleared.
        if (mOnSearchClicked != null && mIsAutoSearch){
            mOnSearchClicked.onSearch(s == null ? "" : s.toString());
        }
    }

    public interface OnSearchClicked{
        void onSearch(String keyword);
    }

    public interface OnSearchGetFocus{
        void onSearchFocus();
    }

    public void setAutoSearch(boolean auto){
        mIsAutoSearch = auto;
    }

    public void setHintText(String hint){
        tv_hint_text.setText(hint);
    }

    public void setHintText(int resId){
        tv_hint_text.setText(resId);
    }

    public void setSearchIcon(int resId){
        iv_search_icon.setImageResource(resId);
    }

    public void setSearchBg(int resId){
        ll_dept_all.setBackgroundResource(resId);
    }

    public void setInputTextColor(int textColor){
        et_search_input.setTextColor(textColor);
    }

    /**
     * Passing false does nothing; nothing here hides the keyboard.
     */
    public void openKeyBorad(boolean isOpen){
        if (isOpen){
            // The 300 ms delay is posted through a Handler bound to the calling thread's Looper,
            // so focus, the keyboard and then the focus callback all run later, not during this
            // call.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    et_search_input .requestFocus();
                    KeyBoardUtils.openKeybord(et_search_input, mContext);

                    if (mOnSearchGetFocus != null){
                        mOnSearchGetFocus.onSearchFocus();
                    }
                }
            }, 300);
        }
    }

    /**
     * Returns the input text, or null after showing the same toast when the text is missing or
     * StringUtils.isNull accepts it, so callers must check for null.
     */
    public String getSearchIndex(Context context){
        String keyword = null;
        if (et_search_input.getText() == null){
            Toast.makeText(context,  context.getResources().getString(R.string.mainfragment_search)  , Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isNull(et_search_input.getText().toString())){
            Toast.makeText(context, context.getResources().getString(R.string.mainfragment_search) , Toast.LENGTH_SHORT).show();
        }else {
            keyword = et_search_input.getText().toString();
        }

        return keyword;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.et_search_input:
                if (mOnSearchGetFocus != null){
                    mOnSearchGetFocus.onSearchFocus();
                }
                break;
            case R.id.tv_hint_text:
                // Only a tap on a visible hint swaps it for the input and opens the keyboard; once
                // the hint is hidden, this branch does nothing.
                if (tv_hint_text.getVisibility() == VISIBLE) {
                    tv_hint_text.setVisibility(GONE);
                    et_search_input.setVisibility(VISIBLE);
                    openKeyBorad(true);
                }
                break;
            case R.id.iv_search_icon:
                if (mOnSearchClicked != null){
                    // The icon searches whatever text is present, even empty, and ignores
                    // mIsAutoSearch.
                    mOnSearchClicked.onSearch(et_search_input.getText().toString());
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isSearch = false;
        // keyEvent is null for plain IME actions, so it is checked before reading the key code;
        // either the IME search action or a hardware search key counts.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)){

            //点击搜索
            if (mOnSearchClicked != null){
                mOnSearchClicked.onSearch(textView.getText().toString());
            }
            isSearch = true;
        }
        // Returning true consumes the action so the IME does no default handling; other actions
        // return false and pass through.
        return isSearch;
    }

    public void setOnSearchClicked(OnSearchClicked onSearchClicked) {
        mOnSearchClicked = onSearchClicked;
    }

    public void setOnSearchGetFocus(OnSearchGetFocus onSearchGetFocus) {
        mOnSearchGetFocus = onSearchGetFocus;
    }
}
