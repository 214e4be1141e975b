/*
 * Drives the case screens under Robolectric against the backend from Harness, checking what each
 * screen shows and, after a rating, what the backend has stored for that case. The tests cover
 * looking a case up by its code, scanning a QR frame into that look-up, the two tabs of my cases,
 * and rating from the detail page, from the want-comment list and from the evaluate tab's dialog.
 * They also cover detail pages whose load failed. Rows arrive from asynchronous loads, so the
 * helpers find a tab's view through the ViewPager's FragAdapter and wait for a row by its item
 * name. Tests that need a user call Harness.logIn before starting the screen.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.next;
import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.adapter.MyWantCommentAdapter;
import com.lanneno.ecard.fragment.RunAQueryFragment;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.CaptureActivity;
import com.lanneno.ecard.ui.activity.MyEvaluateActivity;
import com.lanneno.ecard.ui.activity.MyOfficeActivity;
import com.lanneno.ecard.ui.activity.MyWantCommentActivity;
import com.lanneno.ecard.ui.activity.RunAQuerySearchResultActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.office.MyCommentItemDetailActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    /**
     * Fetched from Harness before each test; the rating tests read stored case rows through find
     * to see what a submit wrote.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    /**
     * Returns the root view of the fragment at that ViewPager page, taken from the FragAdapter.
     * Fragment.getView is null until the fragment has built its view, so this is only called on an
     * activity that has been started.
     */
    private static View tab(Activity screen, int page) {
        return ((FragAdapter) ((ViewPager) screen.findViewById(R.id.vp_content)).getAdapter()).getItem(page).getView();
    }

    /** Touches the star (counted from 0) of the rating bar. */
    private static void touchStar(View ratingBar, int star) {
        ((ViewGroup) ratingBar).getChildAt(star).performClick();
    }

    /** Waits for the case list to hold the case of that item; returns its row. */
    private static View row(ListView list, String repoName) {
        // A one-element array lets the lambda write the found index; -1 means the item is not
        // listed yet.
        int[] at = {-1};
        Harness.waitFor(() -> {
            // The adapter may still be null while the list loads, so the null check runs on every
            // pass. The loop does not break, so if the name occurs twice the last match wins.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (repoName.equals(((MyWorkItemBean) list.getAdapter().getItem(i)).getRepoName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Binds a fresh row with no recycled view, so the checks read the adapter's binding of
        // that item rather than a view on screen.
        return list.getAdapter().getView(at[0], null, list);
    }

    /** Waits for the evaluation list to hold the case of that item; lays the list out and returns its row. */
    private static View row(RecyclerView list, String repoName) {
        int[] at = {-1};
        Harness.waitFor(() -> {
            // The adapter is read inside the lambda so each pass sees the one set by then; it is
            // null before the data arrives.
            MyWantCommentAdapter rows = (MyWantCommentAdapter) list.getAdapter();
            for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
                if (repoName.equals(rows.getData(i).getRepoName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Unlike the ListView helper, the row is taken from the RecyclerView through Harness and
        // not from a detached getView.
        return Harness.row(list, at[0]);
    }

    @Test
    public void lookingUpACaseByItsCodeShowsItsDetailAndTrack() {
        RunAQuerySearchResultActivity found = start(RunAQuerySearchResultActivity.class,
                new Intent().putExtra("workCode", "201709050032"));
        // Flow steps are added as children once the detail response arrives, so a non-empty track
        // means the load is done.
        LinearLayout track = (LinearLayout) found.findViewById(R.id.ll_item_flow);
        Harness.waitFor(() -> track.getChildCount() > 0);
        assertEquals("社会保障卡申领", text(found, R.id.tv_do_item));
        assertEquals("人力资源和社会保障局", text(found, R.id.tv_dept_title));
        assertEquals("办理中", text(found, R.id.tv_apply_status));
        // The ID card and mobile numbers are shown masked, not in full.
        assertEquals("4****************0", text(found, R.id.tv_idcard));
        assertEquals("138*******00", text(found, R.id.tv_mobile));
        assertEquals(3, track.getChildCount());
        assertEquals("窗口受理", text(track.getChildAt(2), R.id.tv_flow_title));
        // Once the detail has loaded, the complaint button passes the case's repo id and item name
        // on to the activity it starts.
        found.findViewById(R.id.iv_want_compalin).performClick();
        Intent complain = shadowOf(found).getNextStartedActivity();
        assertEquals(321L, complain.getLongExtra("repoId", 0));
        assertEquals("社会保障卡申领", complain.getStringExtra("itemName"));

        // 详情返回前点投诉：不跳转
        RunAQuerySearchResultActivity early = Robolectric.buildActivity(RunAQuerySearchResultActivity.class,
                new Intent().putExtra("workCode", "201709050032")).create().get();
        // Only create() has run on this activity, so its detail data has not come in when the
        // button is clicked.
        early.findViewById(R.id.iv_want_compalin).performClick();
        assertNull(shadowOf(early).getNextStartedActivity());

        // A code with no matching case: the empty-state icon becomes visible and the data block
        // stays gone.
        RunAQuerySearchResultActivity unknown = start(RunAQuerySearchResultActivity.class,
                new Intent().putExtra("workCode", "000000000000"));
        Harness.waitFor(() -> unknown.findViewById(R.id.ll_default_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_show_data).getVisibility());
    }

    @Test
    public void scanningACaseQrCodeOpensItsLookUp() throws WriterException {
        // A bare FragmentActivity hosts the fragment so the test can read the activities it starts
        // and hand results back to it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RunAQueryFragment query = new RunAQueryFragment();
        // commitNow attaches the fragment at once, so its view exists for the findViewById calls
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, query).commitNow();
        query.getView().findViewById(R.id.ll_search_action).performClick(); // the word "扫一扫" beside the icon
        assertEquals(CaptureActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The icon starts the scanner as well; this Intent is kept so the scan result can be
        // delivered back under it.
        query.getView().findViewById(R.id.iv_scan).performClick();
        Intent toScanner = shadowOf(host).getNextStartedActivity();
        CaptureActivity capture = start(CaptureActivity.class, toScanner);

        //一帧 NV21 预览图像：先是白屏，再是办件编号的二维码
        int size = 240;
        // NV21 is a full-size luminance plane followed by a half-size chroma plane: 240 × 240 =
        // 57,600 luminance bytes plus 28,800, giving 86,400 in all.
        byte[] frame = new byte[size * size * 3 / 2];
        // All-255 luminance is a blank white frame holding no code, so decode must leave the
        // scanner open.
        Arrays.fill(frame, (byte) 255);
        capture.decode(frame, size, size);
        assertFalse(capture.isFinishing());
        // The QR matrix is written into the luminance plane only, dark modules as 0 and light ones
        // as 255; the chroma bytes stay 255.
        BitMatrix qr = new QRCodeWriter().encode("201709050032", BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major indexing: the pixel at x = 0, y = 1 is byte 240.
                frame[y * size + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        capture.decode(frame, size, size);
        assertTrue(capture.isFinishing());
        assertEquals("201709050032", shadowOf(capture).getResultIntent().getStringExtra("result"));

        // Feeds the scanner's result Intent to the host under the original request, which should
        // start the look-up with the decoded code.
        shadowOf(host).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent toResult = shadowOf(host).getNextStartedActivity();
        assertEquals(RunAQuerySearchResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("201709050032", toResult.getStringExtra("workCode"));
    }

    @Test
    public void myCasesListBothTabsAndAFinishedCaseIsRatedFromItsDetail() {
        Harness.logIn("zhangsan", "123456");
        MyOfficeActivity screen = start(MyOfficeActivity.class, new Intent());
        // Page 0 holds the unfinished list; the row is found by its item name.
        View row = row((ListView) tab(screen, 0).findViewById(R.id.lv_my_office_unfinished), "社会保障卡申领");
        assertEquals("办理中", text(row, R.id.tv_state));
        assertEquals("办理部门：人力资源和社会保障局", text(row, R.id.tv_tv_matter_name_value));

        // The finished radio button selects page 1, whose list is searched next.
        screen.findViewById(R.id.rb_finished).performClick();
        row = row((ListView) tab(screen, 1).findViewById(R.id.lv_my_office_finished), "离婚登记");
        row.findViewById(R.id.rl_office_item).performClick();
        // The row click only records the start Intent; start then launches the detail from it.
        WorkItemDetailActivity detail = start(WorkItemDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        LinearLayout track = (LinearLayout) detail.findViewById(R.id.ll_flow_item);
        Harness.waitFor(() -> track.getChildCount() > 0);
        assertEquals("201708300076", text(detail, R.id.tv_office_code));
        assertEquals("办结", text(detail, R.id.tv_already_banjie));
        assertEquals(3, track.getChildCount());

        //一星：非常不满意，提交的是数字 1；未打分时先提示打分
        detail.findViewById(R.id.img_i_evaluate).performClick();
        // Confirming before any star is picked shows the prompt and does not submit.
        detail.findViewById(R.id.tv_sure_comment).performClick();
        assertEquals("请为本次服务打分", ShadowToast.getTextOfLatestToast());
        // Star index 0 is the first star, which is sent as the value 1.
        touchStar(detail.findViewById(R.id.ratingbar), 0);
        assertEquals("非常不满意", text(detail, R.id.tv_satisfied_level));
        detail.findViewById(R.id.tv_sure_comment).performClick();
        // A successful submit closes the detail, after which the backend's row for that case code
        // holds avgStar 1.
        Harness.waitFor(detail::isFinishing);
        assertEquals(1, backend.find("cases", "examineCode", "201708300076").get("avgStar").getAsInt());
    }

    @Test
    public void aCaseDetailThatFailedToLoadNeitherRatesNorBlocksAComplaint() {
        Harness.logIn("zhangsan", "123456");
        MyWorkItemBean gone = new MyWorkItemBean();
        gone.setId("999999");
        for (int i = 0; i < 2; i++) {
            // Clears the previous pass's toast so the wait below only matches a toast from this
            // screen.
            ShadowToast.reset();
            // Pass 0 opens the work-item detail and pass 1 the comment detail; both get the same
            // checks.
            Activity screen = i == 0
                    ? start(WorkItemDetailActivity.class, new Intent().putExtra("finish", true).putExtra("workBean", gone))
                    : start(MyCommentItemDetailActivity.class, new Intent().putExtra("finish", true).putExtra(
                    "COMMENT_TO_DETAIL", GsonUtils.json2Class("{\"id\":999999}", MyWantCommentBean.class)));
            // String.valueOf turns a missing toast into the text "null", so startsWith does not
            // throw before the first toast appears.
            Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("办件不存在"));
            screen.findViewById(R.id.img_i_evaluate).performClick();
            // Index 4 is the fifth star.
            touchStar(screen.findViewById(R.id.ratingbar), 4);
            screen.findViewById(R.id.tv_sure_comment).performClick();
            // With no case loaded, submitting gives the generic error toast instead of a rating.
            assertEquals("请求出错，请稍后重试", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.iv_want_compalin).performClick();
            // The complaint still opens, and its repoId reads as 0, the default passed to
            // getLongExtra.
            assertEquals(0, next(screen, LeaveWordConsultationActivity.class).getLongExtra("repoId", 0));
        }
    }

    @Test
    public void ratingFromMyWantCommentMovesTheCaseToEvaluated() {
        Harness.logIn("zhangsan", "123456");
        MyWantCommentActivity screen = start(MyWantCommentActivity.class, new Intent());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_my_comment_list);
        // The row's comment button opens the rating panel on this screen.
        row(list, "个人所得税申报").findViewById(R.id.tv_comment).performClick();
        View panel = screen.findViewById(R.id.rl_comment_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Index 3, the fourth star, reads 满意; index 4 then reads 非常满意.
        touchStar(screen.findViewById(R.id.ratingbar), 3);
        assertEquals("满意", text(screen, R.id.tv_satisfied_level));
        touchStar(screen.findViewById(R.id.ratingbar), 4);
        assertEquals("非常满意", text(screen, R.id.tv_satisfied_level));
        // Counted before submitting, because a rated case leaves this list.
        int before = list.getAdapter().getItemCount();
        screen.findViewById(R.id.tv_sure_comment).performClick();
        // The panel hiding marks the end of the submit.
        Harness.waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals(before - 1, list.getAdapter().getItemCount());
        JsonObject rated = backend.find("cases", "examineCode", "201708200043");
        // The fifth star is stored as 5, and isAppraised is set to 1.
        assertEquals(5, rated.get("avgStar").getAsInt());
        assertEquals(1, rated.get("isAppraised").getAsInt());

        // A fresh evaluate screen reloads from the backend; on page 1 the evaluated row shows the
        // label and its button is disabled.
        MyEvaluateActivity evaluate = start(MyEvaluateActivity.class, new Intent());
        View evaluated = row((RecyclerView) tab(evaluate, 1).findViewById(R.id.rv_comment_list), "个人所得税申报");
        assertEquals("非常满意", text(evaluated, R.id.tv_comment));
        assertFalse(evaluated.findViewById(R.id.tv_comment).isEnabled());
    }

    @Test
    public void ratingFromTheEvaluateTabShowsItsLabelAndMovesItToEvaluated() {
        Harness.logIn("zhangsan", "123456");
        MyEvaluateActivity screen = start(MyEvaluateActivity.class, new Intent());
        RecyclerView list = (RecyclerView) tab(screen, 0).findViewById(R.id.rv_no_comment_list);
        row(list, "教师资格认定").findViewById(R.id.tv_comment).performClick();
        // Rating from the evaluate tab opens a dialog, fetched here as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        //未选星点确定：不提交，对话框留着
        dialog.findViewById(R.id.tv_sure_comment).performClick();
        assertTrue(dialog.isShowing());
        // Index 2 is the third star: 基本满意, which is stored as avgStar 3.
        touchStar(dialog.findViewById(R.id.ratingbar), 2);
        assertEquals("基本满意", text(dialog.findViewById(R.id.rl_comment_layout), R.id.tv_satisfied_level));
        // Clears older toasts so the wait only matches the toast from this submit.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_sure_comment).performClick();
        Harness.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same list now shows the label in place of the comment button text.
        assertEquals("基本满意", text(row(list, "教师资格认定"), R.id.tv_comment));
        assertEquals(3, backend.find("cases", "examineCode", "201708250054").get("avgStar").getAsInt());

        // A new screen reloads from the backend and finds the case on page 1, the evaluated list.
        MyEvaluateActivity again = start(MyEvaluateActivity.class, new Intent());
        View evaluated = row((RecyclerView) tab(again, 1).findViewById(R.id.rv_comment_list), "教师资格认定");
        assertEquals("基本满意", text(evaluated, R.id.tv_comment));
    }
}
