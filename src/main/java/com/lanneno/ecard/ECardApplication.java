/*
 * Sets up process-wide services when the Android application starts and exposes them through
 * static accessors. In onCreate it stores the instance and an ACache, sets the HTTP client's base
 * URL, configures Universal Image Loader, runs the login-status check and registers two crash
 * handlers. The image options built by getDisplayOptions are also used by the list adapters, and
 * those adapters rely on initImageLoader having run before any displayImage call.
 */
package com.lanneno.ecard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pgyersdk.crash.PgyCrashManager;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.LibApplication;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ECardApplication extends LibApplication {
    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static ECardApplication context;
    private static List<Activity> activityList;
    public static ACache mAcache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of initialisation so that later steps can already reach the instance
        // through getInstance.
        context = this;
        mAcache = ACache.get(this);
        // Every relative icon path shown by the adapters is appended to this base URL.
        HttpClient.setBaseUrl("https://www.lkzw.gov.cn/");
        initImageLoader();
        if (!IsFirstComeInUtils.getLoginStatus(this)) {
            IsFirstComeInUtils.isLogin(this);
        }

        //错误日志
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        PgyCrashManager.register(this);
    }

    public static ECardApplication getInstance() {
        return context;
    }

    public static ACache getAcache() {
        return mAcache;
    }

    /**
     * Only the lazy creation is synchronized; afterwards every caller gets the same ArrayList, and
     * its own methods are not guarded.
     */
    public static synchronized List<Activity> getActivityList() {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        return activityList;
    }

    @Override
    public Resolution designResolutionForApp() {
        return new Resolution(750, 1334, 1.0f, DisplayMetrics.DENSITY_DEFAULT, 1);
    }

    /**
     * 如果从缓存中获取不到数据，请调用这个方法传入一个默认的图片，用来显示默认图片，以便获取图片失败，显示的情况太难看
     *
     * @param defaultIconId 默认显示图片的资源id
     */
    public static DisplayImageOptions getDisplayOptions(int defaultIconId) {
        // Each call builds a new options object, and the one resource id serves the loading,
        // empty-URI and failure states. RGB_565 stores 2 bytes per pixel instead of 4, which
        // halves bitmap memory but drops alpha. EXACTLY_STRETCHED scales the decoded image to the
        // target view size exactly, upscaling if needed.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultIconId)//在加载中显示
                .showImageForEmptyUri(defaultIconId)//为空时显示
                .showImageOnFail(defaultIconId)//加载失败时显示
                .cacheInMemory(true)//内存缓存
                .cacheOnDisc(true)//磁盘缓存
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  //设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的质量
                .resetViewBeforeLoading(false)//设置图片加载前，View不复位
                .build();
    }

    /**
     * 配置ImageLoder
     */
    public void initImageLoader() {
        // Decoded images are capped at 480x800 in memory and held in a 2 MiB frequency-limited
        // cache. Files go under the app cache dir in "image", named by MD5 of the URI. Downloads
        // use a 5 s connect and 30 s read timeout. Three threads serve the queue LIFO, so the most
        // recently requested image loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(new UnlimitedDiscCache(new File(getCacheDir() + "/image")))
                .defaultDisplayImageOptions(getDisplayOptions(R.mipmap.image_loading))
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        // ImageLoader is a singleton, so this configuration applies to every displayImage call in
        // the app.
        ImageLoader.getInstance().init(config);
    }

}
