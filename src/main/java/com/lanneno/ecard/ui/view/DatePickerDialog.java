/*
 * Year, month and day picker dialog built from three NumberPickers that show label arrays supplied
 * by the caller. The caller must set the arrays, defaults and change flag before the first show(),
 * because onCreate reads them then; the title may be set before or after. Changing the year or
 * month re-runs limitDays to cap the day picker. Confirm passes the selected labels to the
 * listener without closing the dialog.
 */
package com.lanneno.ecard.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanneno.ecard.R;

import java.util.Calendar;

/**
 * 年月日选择对话框：三个滚轮，点“确定”把选中的年、月、日交给监听
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private Context mContext;
    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    private TextView tv_picker_title;

    private String[] mYears;
    private String[] mMonths;
    private String[] mDays;
    private int mDefaultYear;
    private int mDefaultMonth;
    private int mDefaultDay;
    //日的个数是否随年月变化
    private boolean mIsChange;
    private String mTitle;
    private OnDialogFinishing mOnDialogFinishing;

    public DatePickerDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(mContext, R.layout.dialog_date_picker, null);
        setContentView(contentView);
        tv_picker_title = contentView.findViewById(R.id.tv_picker_title);
        np_year = contentView.findViewById(R.id.np_year);
        np_month = contentView.findViewById(R.id.np_month);
        np_day = contentView.findViewById(R.id.np_day);
        contentView.findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_picker_sure).setOnClickListener(this);

        // Defaults are matched against the labels as text, so month 5 selects "5" and would not
        // match "05".
        initPicker(np_year, mYears, String.valueOf(mDefaultYear));
        initPicker(np_month, mMonths, String.valueOf(mDefaultMonth));
        initPicker(np_day, mDays, String.valueOf(mDefaultDay));
        np_year.setOnValueChangedListener(this);
        np_month.setOnValueChangedListener(this);
        // Applies the day cap for the default year and month before the user scrolls.
        limitDays();
        if (mTitle != null) {
            tv_picker_title.setText(mTitle);
        }
    }

    private void initPicker(NumberPicker picker, String[] values, String defaultValue) {
        picker.setMinValue(0);
        // Picker values are indices into the label array, from 0 to length - 1.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // If no label equals the default, setValue is never called.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(defaultValue)) {
                picker.setValue(i);
            }
        }
    }

    /**
     * 日的个数跟着所选年月走（如二月只有 28 或 29 天）
     */
    private void limitDays() {
        if (!mIsChange) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence the - 1. Using day 1 keeps a lenient Calendar from
        // rolling over into the next month.
        calendar.set(Integer.parseInt(mYears[np_year.getValue()]), Integer.parseInt(mMonths[np_month.getValue()]) - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day picker's top index becomes the month length minus 1, capped by the number of
        // labels. With labels 1 to 31, February 2024 has a maximum of 29, so index 28 (label "29")
        // is the last choice.
        np_day.setMaxValue(Math.min(max, mDays.length) - 1);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        limitDays();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_picker_cancel:
                dismiss();
                break;
            case R.id.tv_picker_sure:
                if (mOnDialogFinishing != null) {
                    // Values are returned as the label strings, not as numbers; dismissing the
                    // dialog is left to the listener.
                    mOnDialogFinishing.onFinish(mYears[np_year.getValue()], mMonths[np_month.getValue()],
                            mDays[np_day.getValue()]);
                }
                break;
        }
    }

    public void setDefaultValue(int year, int month, int day) {
        mDefaultYear = year;
        mDefaultMonth = month;
        mDefaultDay = day;
    }

    public void setIsChange(boolean isChange) {
        mIsChange = isChange;
    }

    public void setYears(String[] years) {
        mYears = years;
    }

    public void setMonths(String[] months) {
        mMonths = months;
    }

    public void setDays(String[] days) {
        mDays = days;
    }

    /**
     * Stored for onCreate, and also applied at once if the view already exists.
     */
    public void setPickerTitle(String title) {
        mTitle = title;
        if (tv_picker_title != null) {
            tv_picker_title.setText(title);
        }
    }

    public void setOnDialogFinishListener(OnDialogFinishing onDialogFinishing) {
        mOnDialogFinishing = onDialogFinishing;
    }

    public interface OnDialogFinishing {
        void onFinish(String year, String month, String day);
    }
}
