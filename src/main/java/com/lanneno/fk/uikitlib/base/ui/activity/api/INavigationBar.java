/*
 * Hooks that a navigation bar activity supplies: bar creation plus the bar's background, padding,
 * floating flag and height.
 */
package com.lanneno.fk.uikitlib.base.ui.activity.api;

import android.graphics.Rect;

import com.lanneno.fk.uikitlib.base.ui.view.NavigationBar;

public interface INavigationBar {

    void initNavigationBar(NavigationBar customNavigationBar, int desHeight, boolean isFloat);

    int backgroundForNavigationBar();

    Rect paddingForNavigationBar();

    boolean floatForNavigationBar();

    int heightForNavigationBar();
}
