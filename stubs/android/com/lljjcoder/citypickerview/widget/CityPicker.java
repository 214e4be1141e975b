/*
 * Unlike the library, which ships data for the whole country, this stub only knows the regions in
 * DATA, so any other place cannot be picked.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Stand-in for the CityPicker library (com.lljjcoder.citypickerview, not served by any registry): a dialog with
 * three wheels (province, city, district) over a small data set; "确定" hands back province, city, district and
 * the district's postcode, "取消" calls onCancel. Only the members the app calls.
 */
public class CityPicker {

    /** province, then its cities, each "city|district:postcode,district:postcode,...". */
    private static final String[][] DATA = {
            {"河南省",
                    "漯河市|临颍县:462600,源汇区:462000,郾城区:462300,召陵区:462300,舞阳县:462400",
                    "许昌市|魏都区:461000,建安区:461100,禹州市:461670,长葛市:461500,鄢陵县:461200,襄城县:461700",
                    "郑州市|中原区:450000,二七区:450000,金水区:450000"},
            {"北京市",
                    "北京市|东城区:100010,西城区:100032,朝阳区:100020"},
    };

    private final Builder mBuilder;
    private OnCityItemClickListener mListener;
    private NumberPicker mProvince;
    private NumberPicker mCity;
    private NumberPicker mDistrict;

    private CityPicker(Builder builder) {
        mBuilder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        Context context = mBuilder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mProvince = wheel(context, wheels, mBuilder.provinceCyclic);
        mCity = wheel(context, wheels, mBuilder.cityCyclic);
        mDistrict = wheel(context, wheels, mBuilder.districtCyclic);
        String[] provinces = new String[DATA.length];
        for (int i = 0; i < DATA.length; i++) {
            provinces[i] = DATA[i][0];
        }
        fill(mProvince, provinces);
        fillCities();
        mProvince.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities());
        mCity.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts());
        new AlertDialog.Builder(context)
                .setTitle(mBuilder.title)
                .setView(wheels)
                .setPositiveButton("确定", (dialog, which) -> select())
                .setNegativeButton("取消", (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private NumberPicker wheel(Context context, LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }

    private String[] province() {
        return DATA[mProvince.getValue()];
    }

    private void fillCities() {
        String[] province = province();
        String[] cities = new String[province.length - 1];
        for (int i = 1; i < province.length; i++) {
            cities[i - 1] = province[i].split("\\|")[0];
        }
        fill(mCity, cities);
        fillDistricts();
    }

    private String[] districts() {
        return province()[mCity.getValue() + 1].split("\\|")[1].split(",");
    }

    private void fillDistricts() {
        String[] districts = districts();
        String[] names = new String[districts.length];
        for (int i = 0; i < districts.length; i++) {
            names[i] = districts[i].split(":")[0];
        }
        fill(mDistrict, names);
    }

    private void select() {
        if (mListener == null) {
            return;
        }
        String[] district = districts()[mDistrict.getValue()].split(":");
        String city = province()[mCity.getValue() + 1].split("\\|")[0];
        mListener.onSelected(province()[0], city, district[0], district[1]);
    }

    private void cancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** The original's builder; the look settings (colours, sizes, padding) are taken and left to the platform. */
    public static class Builder {
        private final Context context;
        private String title = "选择地区";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** The app always shows the districts too (false). */
        public Builder onlyShowProvinceAndCity(boolean only) {
            // Ignored here, so the district wheel always shows; in the library true hides it.
            return this;
        }

        public Builder textSize(int textSize) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        /**
         * Ignored too; NumberPicker shows its own fixed number of rows.
         */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
