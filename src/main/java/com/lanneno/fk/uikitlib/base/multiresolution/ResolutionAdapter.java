/*
 * Converts sizes measured on a design canvas into screen pixels using two ratios: screen width
 * over design width and screen height over design height. setDesignResolution stores both ratios
 * once, and the conversions read them afterwards. scaleW and scaleH turn a ViewScaleType into the
 * factor for the horizontal or vertical axis. The width, height, margin and padding setters
 * multiply either the values a view already has or explicit design values, then write the result
 * back through setLayoutParams or setPadding. setupAll applies the width, height and padding pass
 * to a whole view tree. Before setDesignResolution runs, both ratios are 1, so every value passes
 * through unchanged.
 */
package com.lanneno.fk.uikitlib.base.multiresolution;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneno.fk.uikitlib.base.multiresolution.api.IResolutionAdapter;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

/**
 * 多分辨率适配：把设计稿（默认 750x1334）上的尺寸、边距和字号换算到屏幕像素。
 * 尺寸以设计稿像素给出；字号以 sp 给出，750 宽的设计稿为 2 倍图，1sp 合 2 个设计稿像素。
 * 值小于 0 表示不设置。
 */
public class ResolutionAdapter implements IResolutionAdapter {

    /**
     * Text size in px is sp × 2 × scaleX; for example, 14sp on a 1080-wide screen with a 750-wide
     * design gives 14 × 2 × 1.44 = 40.32 px.
     */
    private static final float DESIGN_PX_PER_SP = 2f;
    /**
     * Created lazily in getInstance under the class lock, so all callers share one pair of ratios.
     */
    private static ResolutionAdapter instance;

    /**
     * Screen pixels per design pixel across the width; it stays 1 until setDesignResolution is
     * called.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    public static synchronized ResolutionAdapter getInstance() {
        if (instance == null) {
            instance = new ResolutionAdapter();
        }
        return instance;
    }

    /**
     * Example: a 1080×1920 screen with a 750×1334 design gives scaleX 1.44 and scaleY ≈ 1.439. The
     * ratios reflect the metrics at call time and change only when this is called again. A design
     * width or height of 0 gives infinite or NaN ratios under float division.
     */
    public void setDesignResolution(Context context, Resolution resolution) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        scaleX = (float) metrics.widthPixels / resolution.getWidth();
        scaleY = (float) metrics.heightPixels / resolution.getHeight();
    }

    /**
     * With scaleX 1.44 and scaleY 1.2, AS_MAX_EDGES_SCALE returns 1.44 and AS_HEIGHT_EDGES_SCALE
     * returns 1.2. NO_SCALE falls to the default and returns 1, so values stay as given.
     */
    private float scaleW(ViewScaleType scaleType) {
        switch (scaleType) {
            case AS_TWO_EDGES_SCALE:
                return scaleX;
            case AS_HEIGHT_EDGES_SCALE:
                return scaleY;
            case AS_MAX_EDGES_SCALE:
                return Math.max(scaleX, scaleY);
            default:
                return 1f;
        }
    }

    /**
     * Only AS_TWO_EDGES_SCALE gives the two axes different factors; every other type scales both
     * axes alike, which keeps the aspect ratio.
     */
    private float scaleH(ViewScaleType scaleType) {
        return scaleType == ViewScaleType.AS_TWO_EDGES_SCALE ? scaleY : scaleW(scaleType);
    }

    /**
     * When a view has no layout params, it gets WRAP_CONTENT MarginLayoutParams, so the margin
     * branch in setup always has an object to write into.
     */
    private ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return params;
    }

    /**
     * Only positive sizes are scaled. 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through, so
     * 100 at 1.44 becomes 144 while -2 stays -2.
     */
    private static int scaled(int size, float scale) {
        return size > 0 ? Math.round(size * scale) : size;
    }

    @Override
    public void setup(View targetView, ViewScaleType scaleType) {
        // This pass rescales values the view already holds, so apply it once per view; a second
        // call multiplies again, e.g. 100 → 144 → 207 at 1.44.
        setWidth(targetView, scaleType);
        setHeight(targetView, scaleType);
        setPadding(targetView, scaleType);
    }

    @Override
    public void setup(View targetView, float desWidth, float desHeight, ViewScaleType scaleType) {
        setWidth(targetView, desWidth, scaleType);
        setHeight(targetView, desHeight, scaleType);
    }

    @Override
    public void setup(View targetView, float desWidth, float desHeight, float desLeft, float desTop,
                      float desTextSize, ViewScaleType scaleType) {
        // With NO_SCALE, this returns before the text size is touched. setTextSize, in contrast,
        // scales regardless of type.
        if (targetView == null || scaleType == ViewScaleType.NO_SCALE) return;
        setup(targetView, desWidth, desHeight, scaleType);
        ViewGroup.LayoutParams params = params(targetView);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            // A negative value keeps the current margin. Right and bottom margins are never
            // changed here.
            if (desLeft >= 0) margin.leftMargin = Math.round(desLeft * scaleW(scaleType));
            if (desTop >= 0) margin.topMargin = Math.round(desTop * scaleH(scaleType));
            targetView.setLayoutParams(margin);
        }
        // This size is in design pixels, not sp, because it is multiplied by scaleX without
        // DESIGN_PX_PER_SP. So 28 here gives 40.32 px at 1.44, the same result as 14 passed to
        // setTextSize.
        if (desTextSize > 0 && targetView instanceof TextView) {
            ((TextView) targetView).setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize * scaleX);
        }
    }

    @Override
    public void setup(View targetView, float desPaddingLeft, float desPaddingTop, float desPaddingRight,
                      float desPaddingBottom, ViewScaleType scaleType) {
        setPadding(targetView, desPaddingLeft, desPaddingTop, desPaddingRight, desPaddingBottom, scaleType);
    }

    @Override
    public void setWidth(View targetView, ViewScaleType scaleType) {
        // Unlike the explicit-size overload, a view without layout params is skipped rather than
        // given new ones, because there is no existing size to rescale.
        if (targetView == null || targetView.getLayoutParams() == null) return;
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = scaled(params.width, scaleW(scaleType));
        targetView.setLayoutParams(params);
    }

    @Override
    public void setWidth(View targetView, float desWidth, ViewScaleType scaleType) {
        if (targetView == null || desWidth < 0 || scaleType == ViewScaleType.NO_SCALE) return;
        ViewGroup.LayoutParams params = params(targetView);
        // The design value replaces any WRAP_CONTENT or MATCH_PARENT setting; for example, 200 at
        // 1.44 becomes 288.
        params.width = Math.round(desWidth * scaleW(scaleType));
        targetView.setLayoutParams(params);
    }

    @Override
    public void setHeight(View targetView, ViewScaleType scaleType) {
        if (targetView == null || targetView.getLayoutParams() == null) return;
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.height = scaled(params.height, scaleH(scaleType));
        targetView.setLayoutParams(params);
    }

    @Override
    public void setHeight(View targetView, float desHeight, ViewScaleType scaleType) {
        if (targetView == null || desHeight < 0 || scaleType == ViewScaleType.NO_SCALE) return;
        ViewGroup.LayoutParams params = params(targetView);
        params.height = Math.round(desHeight * scaleH(scaleType));
        targetView.setLayoutParams(params);
    }

    @Override
    public void setTextSize(TextView targetView, float sp) {
        if (targetView == null) return;
        // The scale type is ignored: text always follows the width ratio.
        targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp * DESIGN_PX_PER_SP * scaleX);
    }

    @Override
    public void setPadding(View targetView, ViewScaleType scaleType) {
        if (targetView == null) return;
        float w = scaleW(scaleType);
        float h = scaleH(scaleType);
        // The current padding is multiplied in place, so 0 stays 0 and repeated calls compound the
        // factor.
        targetView.setPadding(Math.round(targetView.getPaddingLeft() * w), Math.round(targetView.getPaddingTop() * h),
                Math.round(targetView.getPaddingRight() * w), Math.round(targetView.getPaddingBottom() * h));
    }

    @Override
    public void setPadding(View targetView, float desPaddingLeft, float desPaddingTop, float desPaddingRight,
                           float desPaddingBottom, ViewScaleType scaleType) {
        if (targetView == null) return;
        float w = scaleW(scaleType);
        float h = scaleH(scaleType);
        // Each negative side keeps its current padding, while the other sides take the scaled
        // design value.
        targetView.setPadding(desPaddingLeft < 0 ? targetView.getPaddingLeft() : Math.round(desPaddingLeft * w),
                desPaddingTop < 0 ? targetView.getPaddingTop() : Math.round(desPaddingTop * h),
                desPaddingRight < 0 ? targetView.getPaddingRight() : Math.round(desPaddingRight * w),
                desPaddingBottom < 0 ? targetView.getPaddingBottom() : Math.round(desPaddingBottom * h));
    }

    @Override
    public void setupAll(View root, ViewScaleType scaleType) {
        // The parent is handled before its children. A null root passes through every setter
        // without effect. Margins and text sizes are not part of this pass.
        setup(root, scaleType);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupAll(group.getChildAt(i), scaleType);
            }
        }
    }
}
