package com.lanneno.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.FileUploadPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.LoginPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitComplainConsuIdeaDataPresenterImpl;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    private BackendServer backend;
    private Activity activity;
    private final Listener listener = new Listener();

    /** Records what the presenter hands back, and on which thread. */
    static class Listener implements OnBaseHttpListener {
        ResponseBean response;
        Throwable failure;
        String tag;
        boolean onMainThread;

        @Override
        public void onHttpSucceed(ResponseBean respone, String requestTag) {
            response = respone;
            tag = requestTag;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onHttpFailed(Throwable e, String requestTag) {
            failure = e;
            tag = requestTag;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean answered() {
            return response != null || failure != null;
        }
    }

    @Before
    public void setUp() {
        backend = Harness.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void applicationStartsWithItsRealOnCreate() {
        ECardApplication app = (ECardApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ECardApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(ECardApplication.getAcache() != null);
    }

    @Test
    public void getCallReachesTheBackendAndComesBackOnTheMainThread() {
        new LoginPresenterImpl(activity, listener).login("zhangsan", "123456", "login");
        Harness.waitFor(listener::answered);

        assertTrue(listener.onMainThread);
        assertEquals("login", listener.tag);
        UserInfoBean user = GsonUtils.json2Class(listener.response.getResult().toString(), UserInfoBean.class);
        assertEquals("张三", user.getRealName());
        assertEquals(1, user.getId());
    }

    @Test
    public void stringCallPostsTheJsonAndTheBackendKeepsIt() {
        new SubmitComplainConsuIdeaDataPresenterImpl(activity, listener).submit("2", "办证时间", "几点上班？", 1,
                "张三", "", "", "县公安局", "11", 0, 1, "", false, "410225", "submit");
        Harness.waitFor(listener::answered);

        assertTrue(listener.onMainThread);
        JsonArray consults = backend.table("consults");
        JsonObject saved = consults.get(consults.size() - 1).getAsJsonObject();
        assertEquals("办证时间", saved.get("title").getAsString());
        assertEquals("县公安局", saved.get("orgnName").getAsString());
    }

    @Test
    public void uploadSendsTheFilesAsMultipart() throws IOException {
        File picture = new File(activity.getCacheDir(), "material.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3, 4, 5});
        out.close();

        new FileUploadPresenterImpl(activity, listener).fileUpload("owner-7",
                new ArrayList<>(Arrays.asList(picture.getPath())), "upload");
        Harness.waitFor(listener::answered);

        JsonObject stored = listener.response.getResult().getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("owner-7", stored.get("owner").getAsString());
        assertEquals(5, stored.get("size").getAsInt());
    }

    @Test
    public void refusalTransportFailureAndNoNetworkReachTheScreen() {
        new LoginPresenterImpl(activity, listener).login("zhangsan", "wrong", "login");
        Harness.waitFor(listener::answered);
        assertEquals("账号或密码错误", listener.failure.getMessage());
        assertTrue(listener.onMainThread);

        Listener transport = new Listener();
        HttpClient.setBaseUrl("http://127.0.0.1:1/");
        new LoginPresenterImpl(activity, transport).login("zhangsan", "123456", "login");
        Harness.waitFor(transport::answered);
        assertEquals(activity.getString(R.string.comm_error2), transport.failure.getMessage());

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
