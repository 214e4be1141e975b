package com.lanneno.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.LoginPresenterImpl;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    private Activity activity;

    /** Records what the presenter hands back, and on which thread. */
    static class Listener implements OnBaseHttpListener {
        ResponseBean response;
        Throwable failure;
        boolean onMainThread;

        @Override
        public void onHttpSucceed(ResponseBean respone, String requestTag) {
            response = respone;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onHttpFailed(Throwable e, String requestTag) {
            failure = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean answered() {
            return response != null || failure != null;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void transportFailureAndNoNetworkReachTheScreen() {
        Listener transport = new Listener();
        HttpClient.setBaseUrl("http://127.0.0.1:1/");
        new LoginPresenterImpl(activity, transport).login("zhangsan", "123456", "login");
        Harness.waitFor(transport::answered);
        assertEquals(activity.getString(R.string.comm_error2), transport.failure.getMessage());
        assertTrue(transport.onMainThread);

        Listener offline = new Listener();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        new LoginPresenterImpl(activity, offline).login("zhangsan", "123456", "login");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.comm_error), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.answered());
    }

    @Test
    public void gsonAndACacheRoundTrips() {
        List<UserInfoBean> users = GsonUtils.json2List("[{\"id\":3,\"realName\":\"李四\"},{\"id\":4}]",
                UserInfoBean.class);
        assertTrue(users instanceof ArrayList);
        assertEquals(2, users.size());
        assertEquals("李四", users.get(0).getRealName());
        UserInfoBean copy = GsonUtils.json2Class(GsonUtils.toJson(users.get(0)), UserInfoBean.class);
        assertEquals(3, copy.getId());

        ACache cache = ACache.get(activity);
        cache.put("service", "1#-#2");
        assertEquals("1#-#2", ACache.get(activity).getAsString("service"));
        cache.remove("service");
        assertNull(cache.getAsString("service"));
    }

    @Test
    public void resolutionAdapterScalesDesignSizesAndText() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ResolutionAdapter adapter = ResolutionAdapter.getInstance();
        adapter.setDesignResolution(activity, new Resolution(750, 1334, 1.0f, 160, 1));
        float scaleX = metrics.widthPixels / 750f;
        float scaleY = metrics.heightPixels / 1334f;

        View view = new View(activity);
        adapter.setup(view, 600, 70, ViewScaleType.AS_TWO_EDGES_SCALE);
        assertEquals(Math.round(600 * scaleX), view.getLayoutParams().width);
        assertEquals(Math.round(70 * scaleY), view.getLayoutParams().height);

        adapter.setHeight(view, 120, ViewScaleType.AS_HEIGHT_EDGES_SCALE);
        assertEquals(Math.round(120 * scaleY), view.getLayoutParams().height);

        TextView text = new TextView(activity);
        adapter.setTextSize(text, 16);
        assertEquals(16 * 2 * scaleX, text.getTextSize(), 0.01f);
    }
}
