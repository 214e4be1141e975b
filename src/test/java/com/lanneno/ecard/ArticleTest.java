/*
 * Starts the notice, introduction, lost-and-found and convenience-service screens with the extras
 * the home page passes. Each test waits for content from the backend Harness provides and checks
 * list rows, detail titles and the HTML handed to each WebView. View-tree helpers read what a user
 * would see: texts flattens TextViews depth first, findText returns the first exact match, and
 * cells lays a RecyclerView out so its children exist. setUp clears the cached "service" entry so
 * every test starts from the default themes; the editing test relies on the cache to carry its
 * change to a newly started screen.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.ui.activity.ArticalDetailActivity;
import com.lanneno.ecard.ui.activity.ArticalListActivity;
import com.lanneno.ecard.ui.activity.BannerContentActivity;
import com.lanneno.ecard.ui.activity.LostFoundDetailActivity;
import com.lanneno.ecard.ui.activity.ServiceDetailActivity;
import com.lanneno.ecard.ui.activity.ThingLostActivity;
import com.lanneno.ecard.ui.activity.service.ConvenienceServicesActivity;
import com.lanneno.ecard.ui.activity.service.EditServicesActivity;
import com.lanneno.fk.comlib.base.db.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notices and news, the centre introduction, lost and found, convenience services (started as the home page starts them). */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        Harness.backend();
        // Removes the cached "service" entry, so a theme edit in one test cannot change the themes
        // another test sees.
        ACache.get(RuntimeEnvironment.getApplication()).remove("service");
    }

    /** The texts of a view and its children, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Walks depth first in child order; a TextView, EditText or Button counts as one text, and
        // a view of neither kind gives an empty list.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static TextView findText(View view, String text) {
        // Returns the first exact match in depth-first order, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays out a grid and gives its cells. */
    private static List<View> cells(RecyclerView grid) {
        // A RecyclerView creates child views only after measure and layout; a fixed 720 by 4000
        // area is taken to be big enough for every cell of these grids, and cells past it would be
        // missing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    private static List<String> texts(RecyclerView grid) {
        List<String> texts = new ArrayList<>();
        for (View cell : cells(grid)) {
            texts.addAll(texts(cell));
        }
        return texts;
    }

    private static String html(Activity screen) {
        // Reads the last HTML loaded through loadDataWithBaseURL; if nothing was loaded that way
        // the lookup is null and this throws.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading on-screen children, so rows exist
        // without layout.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void noticesListOpensAnArticleDetail() {
        // The type extra tzgg selects the notices list.
        ArticalListActivity screen = start(ArticalListActivity.class, new Intent().putExtra("type", "tzgg"));
        ListView list = (ListView) screen.findViewById(R.id.lv_artical_list);
        Harness.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        // A row shows only title and date; the detail shows the full time.
        assertEquals(Arrays.asList("网上预约办理服务试运行的通知", "2017-04-12"), texts(row(list, 0)));

        // The click handler sits on the item layout inside the row, so that view is clicked
        // directly.
        row(list, 0).findViewById(R.id.ll_artical_item).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), next.getComponent().getClassName());
        ArticalDetailActivity detail = start(ArticalDetailActivity.class, next);
        TextView title = (TextView) detail.findViewById(R.id.tv_artical_title);
        Harness.waitFor(() -> title.length() > 0);
        assertEquals("网上预约办理服务试运行的通知", title.getText().toString());
        assertEquals("2017-04-12 08:30:00", ((TextView) detail.findViewById(R.id.tv_artical_time)).getText().toString());
        assertTrue(html(detail).contains("凭预约号优先办理"));
        // The detail's header carries the list's name.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("通知公告"));
    }

    @Test
    public void centreIntroductionShows() {
        // The type extra zxjs selects the centre introduction.
        BannerContentActivity screen = start(BannerContentActivity.class, new Intent().putExtra("type", "zxjs"));
        TextView title = (TextView) screen.findViewById(R.id.tv_banner_title);
        Harness.waitFor(() -> title.length() > 0);
        assertEquals("临颍县政务服务中心简介", title.getText().toString());
        assertTrue(html(screen).contains("一站式"));
    }

    @Test
    public void lostAndFoundListsItemsAndOpensOne() {
        // A null type extra, as the home page passes it for lost and found.
        ThingLostActivity screen = start(ThingLostActivity.class, new Intent().putExtra("type", (String) null));
        ListView list = (ListView) screen.findViewById(R.id.lv_lost_list);
        Harness.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("拾到黑色钱包一个", texts(row(list, 1)).get(0));
        // A claimed entry's row adds (已认领) to its title, while the detail shows the bare title and
        // puts the state in its own field.
        assertEquals("拾到身份证一张（王某某）(已认领)", texts(row(list, 2)).get(0));

        row(list, 2).findViewById(R.id.ll_artical_item).performClick();
        LostFoundDetailActivity detail = start(LostFoundDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        TextView title = (TextView) detail.findViewById(R.id.tv_lost_title);
        Harness.waitFor(() -> title.length() > 0);
        assertEquals("拾到身份证一张（王某某）", title.getText().toString());
        assertEquals("已认领", ((TextView) detail.findViewById(R.id.tv_lost_status)).getText().toString());
        assertTrue(html(detail).contains("失主已于当日认领"));
    }

    private static List<String> shownThemes(ConvenienceServicesActivity screen) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_service);
        Harness.waitFor(() -> grid.getAdapter() != null);
        List<String> themes = new ArrayList<>();
        for (View cell : cells(grid)) {
            // Cells with a category view are theme headers whose first text is the theme name;
            // other cells are services and are skipped.
            if (cell.findViewById(R.id.tv_category) != null) {
                themes.add(texts(cell).get(0));
            }
        }
        return themes;
    }

    @Test
    public void convenienceServicesShowTheFirstThemesAndAServiceWithoutUrlOpensItsDetail() {
        ConvenienceServicesActivity screen = start(ConvenienceServicesActivity.class, new Intent());
        // By default only the first three themes are shown.
        assertEquals(Arrays.asList("交通出行", "医疗健康", "生活缴费"), shownThemes(screen));

        View busLines = findText(screen.findViewById(R.id.rv_service), "公交线路");
        ((View) busLines.getParent()).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("101", next.getStringExtra("id"));
        ServiceDetailActivity detail = start(ServiceDetailActivity.class, next);
        Harness.waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(html(detail).contains("首班6:30"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("公交线路"));
        // 页面取的非图片资源按服务器给的类型交给网页
        WebView page = (WebView) detail.findViewById(R.id.webView);
        // Calling the client's interception by hand checks the answer without a real page load.
        WebResourceResponse data = shadowOf(page).getWebViewClient().shouldInterceptRequest(page,
                Harness.backend().getBaseUrl() + "dsf/app/convenience/detail.do?id=101");
        assertEquals("application/json", data.getMimeType());
    }

    @Test
    public void editingMovesAThemeAndTheChoiceIsKept() {
        ConvenienceServicesActivity screen = start(ConvenienceServicesActivity.class, new Intent());
        shownThemes(screen);
        findText(screen.getWindow().getDecorView(), "编辑").performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // With no saved choice, the edit request carries no THEME_USER extra.
        assertNull(edit.getSerializableExtra("THEME_USER"));

        EditServicesActivity editor = start(EditServicesActivity.class, edit);
        RecyclerView mine = (RecyclerView) editor.findViewById(R.id.rv_my_theme);
        RecyclerView all = (RecyclerView) editor.findViewById(R.id.rv_all_theme);
        assertEquals(Arrays.asList("交通出行", "医疗健康", "生活缴费"), texts(mine));
        assertEquals(Arrays.asList("教育培训", "社会保障"), texts(all));
        // Tapping a theme moves it to the other grid and appends it there, so mine ends with 社会保障
        // and all with 交通出行.
        findText(all, "社会保障").performClick();
        findText(mine, "交通出行").performClick();
        assertEquals(Arrays.asList("医疗健康", "生活缴费", "社会保障"), texts(mine));
        assertEquals(Arrays.asList("教育培训", "交通出行"), texts(all));
        findText(editor.getWindow().getDecorView(), "返回").performClick(); // the word beside the back icon

        // Leaving the editor sets RESULT_OK with the new list, and handing that back redraws the
        // themes.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(Arrays.asList("医疗健康", "生活缴费", "社会保障"), shownThemes(screen));

        ConvenienceServicesActivity again = start(ConvenienceServicesActivity.class, new Intent());
        // A newly started screen shows the edited themes, so the choice was saved and not only
        // passed back.
        assertEquals(Arrays.asList("医疗健康", "生活缴费", "社会保障"), shownThemes(again));
    }
}
