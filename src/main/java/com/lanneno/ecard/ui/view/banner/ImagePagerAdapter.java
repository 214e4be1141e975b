/*
 * Pager adapter over a fixed list of four banner drawables. Each page is a new ImageView stretched
 * to fill the pager, added to the container and used as its own key. A click reports the page
 * index to the listener.
 */
package com.lanneno.ecard.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanneno.ecard.R;

/**
 * 首页轮播图：通知公告、新闻动态、中心介绍、失物招领四页
 */
public class ImagePagerAdapter extends PagerAdapter {
    private static final int[] BANNERS = new int[]{R.drawable.banner_tzgg, R.drawable.banner_xwdt,
            R.drawable.banner_zxjs, R.drawable.banner_swzl};
    private Context mContext;
    private OnItemIsSelectListener mOnItemIsSelectListener;

    public ImagePagerAdapter(Context context, CarouselViewPager viewPager) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return BANNERS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // getCount is the array length, so positions are 0-3 and the modulo leaves them unchanged.
        imageView.setImageResource(BANNERS[position % BANNERS.length]);
        // The listener field is read at click time, so a listener set after the pages exist still
        // receives clicks.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemIsSelectListener != null) {
                    mOnItemIsSelectListener.onBannerClick(position % BANNERS.length);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returns the view itself, which matches isViewFromObject.
        container.removeView((View) object);
    }

    public void setOnItemIsClickListener(OnItemIsSelectListener onItemIsSelectListener) {
        mOnItemIsSelectListener = onItemIsSelectListener;
    }

    //轮播图点击回调，position 为 0-3
    public interface OnItemIsSelectListener {
        void onBannerClick(int position);
    }
}
