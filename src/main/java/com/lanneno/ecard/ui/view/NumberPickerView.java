/*
 * NumberPicker that shows a string array and keeps its own reference to it, so the selected string
 * can be read back by index.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 字符串滚轮选择器：显示一组字符串，getValue() 为当前选中项的下标
 */
public class NumberPickerView extends NumberPicker {

    private String[] mDisplayedValues;

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换上新的一组字符串，选中第一项
     */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        // Clearing the old strings first means the new range is never applied while the old,
        // possibly shorter, array is still set. An empty array gives a max value of -1.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(displayedValues.length - 1);
        setDisplayedValues(displayedValues);
        setValue(0);
    }

    /**
     * 当前选中的字符串
     */
    public String getContentByCurrValue() {
        // Null until the first refresh; after that, getValue() lies in the 0..length-1 range set
        // there.
        return mDisplayedValues == null ? null : mDisplayedValues[getValue()];
    }
}
