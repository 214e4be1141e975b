/*
 * Declares the operations of the UI scaling layer. Each setup, setWidth, setHeight and setPadding
 * variant takes a target view and a ViewScaleType, and some also take design-unit sizes, offsets,
 * a text size or paddings. setTextSize scales a TextView's text, and setupAll takes a root view.
 * In these files, the navigation bar activity calls setHeight to size its bar and setTextSize to
 * size the bar's title.
 */
package com.lanneno.fk.uikitlib.base.multiresolution.api;

import android.view.View;
import android.widget.TextView;

import com.lanneno.fk.uikitlib.enums.ViewScaleType;

/**
 * Android UI自动适配框架全部核心方法接口
 */
public interface IResolutionAdapter {

    void setup(View targetView, ViewScaleType scaleType);

    void setup(View targetView, float desWidth, float desHeight, ViewScaleType scaleType);

    void setup(View targetView, float desWidth, float desHeight,
               float desLeft, float desTop, float desTextSize, ViewScaleType scaleType);

    void setup(View targetView, float desPaddingLeft, float desPaddingTop,
               float desPaddingRight, float desPaddingBottom, ViewScaleType scaleType);

    void setWidth(View targetView, ViewScaleType scaleType);

    void setWidth(View targetView, float desWidth, ViewScaleType scaleType);

    void setHeight(View targetView, ViewScaleType scaleType);

    void setHeight(View targetView, float desHeight, ViewScaleType scaleType);

    void setTextSize(TextView targetView, float sp);

    void setPadding(View targetView,ViewScaleType scaleType);

    void setPadding(View targetView, float desPaddingLeft, float desPaddingTop,
                    float desPaddingRight, float desPaddingBottom, ViewScaleType scaleType);

    void setupAll(View root,ViewScaleType scaleType);
}
