/*
 * Tests the shared library parts the screens rest on: the HTTP client with the login presenter,
 * the @BindFragment injection in BaseActivity, the Gson and ACache helpers, and ResolutionAdapter
 * scaling. Each test uses a plain Activity built in setUp as its Context. The HTTP tests change
 * HttpClient's static base URL, pointing it at a closed port or at a local HttpServer, so later
 * requests in the same run go there too.
 */
package com.lanneno.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.LoginPresenterImpl;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindFragment;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
            // Compares loopers to record whether the presenter delivered its callback on the main
            // thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onHttpFailed(Throwable e, String requestTag) {
            failure = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Either callback counts as an answer.
         */
        boolean answered() {
            return response != null || failure != null;
        }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can serve as a
        // Context and show toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A page with two tabs that the injecter adds by @BindFragment. */
    public static class TabsActivity extends BaseActivity {
        /**
         * Both tabs share one container; pos 1 marks the second, which starts hidden.
         */
        @BindFragment(id = android.R.id.content)
        Tab first;
        @BindFragment(id = android.R.id.content, pos = 1)
        Tab second;

        @Override
        public void onLoad(Bundle bundle) {
        }
    }

    /**
     * Has an empty onLoad; it exists only to be injected as a tab.
     */
    public static class Tab extends BaseFragment {
        @Override
        public void onLoad(Bundle savedInstanceState) {
        }
    }

    @Test
    public void transportFailureAndNoNetworkReachTheScreen() {
        // The default base URL is checked before it is replaced.
        assertTrue(HttpClient.getBaseUrl().startsWith("https://"));
        Listener transport = new Listener();
        // Nothing listens on port 1 of the loopback address, so the connection fails.
        HttpClient.setBaseUrl("http://127.0.0.1:1/");
        new LoginPresenterImpl(activity, transport).login("zhangsan", "123456", "login");
        Harness.waitFor(transport::answered);
        // The failure arrives with the comm_error2 text and on the main thread.
        assertEquals(activity.getString(R.string.comm_error2), transport.failure.getMessage());
        assertTrue(transport.onMainThread);

        Listener offline = new Listener();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the presenter only shows the comm_error toast and
        // calls neither callback.
        shadowOf(manager).setActiveNetworkInfo(null);
        new LoginPresenterImpl(activity, offline).login("zhangsan", "123456", "login");
        // Runs the tasks posted to the main looper so the toast has been shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.comm_error), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.answered());
    }

    @Test
    public void everyRequestCarriesItsHeaders() throws Exception {
        // Synchronized because the server's handler threads add to the list while the test thread
        // reads it.
        List<String> tokens = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("token"));
            // Status 200 with length -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HttpClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        BaseHttpListener listener = new BaseHttpListener() {
            @Override
            public void onSucceed(String resultData, BaseInterceptor baseInterceptor, String reqId) {
            }

            @Override
            public void onCompleted(String resultData) {
            }

            @Override
            public void onFailed(Throwable throwable, String reqId) {
            }
        };
        Map<String, String> headers = Collections.singletonMap("token", "t1");
        Map<String, String> params = Collections.singletonMap("userId", "3");
        // One request each through get, string, upload and post, all carrying the same token
        // header.
        HttpClient.get("a.do", headers, params, listener, "get");
        HttpClient.string("b.do", headers, params, "{}", listener, "string");
        HttpClient.upload("c.do", params, headers, null, listener, "upload");
        HttpClient.post("d.do", headers, params, listener, "post");
        Harness.waitFor(() -> tokens.size() == 4);
        server.stop(0);
        // Requests may arrive in any order, so the list is sorted before comparing it.
        Collections.sort(tokens);
        // Only get uses GET; the other three send POST.
        assertEquals(Arrays.asList("GET t1", "POST t1", "POST t1", "POST t1"), tokens);
    }

    @Test
    public void restoredTabsAreNotAddedTwice() {
        // Recreating after setup has the fragment manager restore the tabs, and the injection must
        // then not add a second pair.
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity recreated = controller.recreate().get();
        List<Fragment> added = new ArrayList<>();
        // getFragments can hold null slots, which are skipped.
        for (Fragment fragment : recreated.getSupportFragmentManager().getFragments()) {
            if (fragment != null) added.add(fragment);
        }
        assertEquals(2, added.size());
        assertTrue(added.contains(recreated.first) && added.contains(recreated.second));
        // After the restore the first tab is shown and the second stays hidden.
        assertFalse(recreated.first.isHidden());
        assertTrue(recreated.second.isHidden());
    }

    @Test
    public void gsonAndACacheRoundTrips() {
        // The second entry carries only an id; json2List must still return an ArrayList of both
        // entries.
        List<UserInfoBean> users = GsonUtils.json2List("[{\"id\":3,\"realName\":\"李四\"},{\"id\":4}]",
                UserInfoBean.class);
        assertTrue(users instanceof ArrayList);
        assertEquals(2, users.size());
        assertEquals("李四", users.get(0).getRealName());
        // A round trip through toJson and json2Class keeps the id 3.
        UserInfoBean copy = GsonUtils.json2Class(GsonUtils.toJson(users.get(0)), UserInfoBean.class);
        assertEquals(3, copy.getId());

        ACache cache = ACache.get(activity);
        cache.put("service", "1#-#2");
        // A second ACache.get for the same context reads the value that was put.
        assertEquals("1#-#2", ACache.get(activity).getAsString("service"));
        cache.remove("service");
        // After remove, getAsString returns null.
        assertNull(cache.getAsString("service"));
    }

    @Test
    public void resolutionAdapterScalesDesignSizesAndText() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ResolutionAdapter adapter = ResolutionAdapter.getInstance();
        // Sets the design size to 750 × 1334 pixels; sizes are then scaled by the screen's size
        // over the design's.
        adapter.setDesignResolution(activity, new Resolution(750, 1334, 1.0f, 160, 1));
        // For example, on a 1500-pixel-wide screen scaleX is 2, so a design width of 600 becomes
        // 1200.
        float scaleX = metrics.widthPixels / 750f;
        float scaleY = metrics.heightPixels / 1334f;

        View view = new View(activity);
        // AS_TWO_EDGES_SCALE scales the width by scaleX and the height by scaleY.
        adapter.setup(view, 600, 70, ViewScaleType.AS_TWO_EDGES_SCALE);
        assertEquals(Math.round(600 * scaleX), view.getLayoutParams().width);
        assertEquals(Math.round(70 * scaleY), view.getLayoutParams().height);

        // AS_HEIGHT_EDGES_SCALE is checked on the height only, scaled by scaleY.
        adapter.setHeight(view, 120, ViewScaleType.AS_HEIGHT_EDGES_SCALE);
        assertEquals(Math.round(120 * scaleY), view.getLayoutParams().height);

        view.setPadding(5, 6, 7, 8);
        // The -1 arguments leave the top and right padding as they were set; the left padding is
        // scaled by scaleX and the bottom by scaleY.
        adapter.setup(view, 20, -1, -1, 10, ViewScaleType.AS_TWO_EDGES_SCALE);
        assertEquals(Math.round(20 * scaleX), view.getPaddingLeft());
        assertEquals(6, view.getPaddingTop());
        assertEquals(7, view.getPaddingRight());
        assertEquals(Math.round(10 * scaleY), view.getPaddingBottom());

        TextView text = new TextView(activity);
        adapter.setTextSize(text, 16);
        // The expected text size is 16 × 2 × scaleX, allowing an error of 0.01.
        assertEquals(16 * 2 * scaleX, text.getTextSize(), 0.01f);
    }
}
