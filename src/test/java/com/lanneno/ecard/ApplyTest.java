package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.PictureSelectorActivity;
import com.lanneno.ecard.ui.activity.office.ApplyResultActivity;
import com.lanneno.ecard.ui.activity.office.MaterialIntroduceActivity;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    /** The row at that position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The application screen as the work guide starts it, once the materials and the address are shown. */
    private static OnlineBidActivity applyScreen(Intent intent) {
        OnlineBidActivity bid = start(OnlineBidActivity.class, intent);
        RecyclerView list = (RecyclerView) bid.findViewById(R.id.rv_material_list);
        Harness.waitFor(() -> list.getAdapter() != null
                && (intent.hasExtra("REPAIR") || !text(bid, R.id.tv_apply_address).isEmpty()));
        return bid;
    }

    /** Small real PNG files, which the screens decode with BitmapFactory. */
    private static ArrayList<String> photos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File photo = File.createTempFile(name, ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
            paths.add(photo.getPath());
        }
        return paths;
    }

    /** Uploads a photo for the material row through the picture screen and hands its result back. */
    private static void uploadFor(OnlineBidActivity bid, int position) throws IOException {
        RecyclerView list = (RecyclerView) bid.findViewById(R.id.rv_material_list);
        row(list, position).findViewById(R.id.btn_material_upload).performClick();
        Intent toSelector = shadowOf(bid).getNextStartedActivity();
        PictureSelectorActivity selector = start(PictureSelectorActivity.class, toSelector);
        row((RecyclerView) selector.findViewById(R.id.rv_material_list), 0).findViewById(R.id.iv_material).performClick();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos("material")));
        selector.findViewById(R.id.btn_upload).performClick();
        Harness.waitFor(selector::isFinishing);
        shadowOf(bid).receiveResult(toSelector, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    /** Submits the application; returns the case the result screen's code names. */
    private JsonObject submit(OnlineBidActivity bid) {
        bid.findViewById(R.id.btn_submit_apply).performClick();
        Harness.waitFor(() -> shadowOf(bid).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(bid).getNextStartedActivity();
        ApplyResultActivity result = start(ApplyResultActivity.class, toResult);
        assertNotNull(((ImageView) result.findViewById(R.id.iv_apply_result_qrcode)).getDrawable());
        String code = text(result, R.id.tv_apply_result_code).replace("预审编号：", "");
        result.findViewById(R.id.btn_finish).performClick();
        shadowOf(bid).receiveResult(toResult, Activity.RESULT_OK, null);
        assertTrue(bid.isFinishing());
        return backend.find("cases", "examineCode", code);
    }

    @Test
    public void applyAsAPersonWithOnePhotoUploadedAndOneAtTheWindow() throws IOException {
        Harness.logIn("zhangsan", "123456");
        OnlineBidActivity bid = applyScreen(new Intent().putExtra("ONLINE_BIND_SOURSE", "ONLINE_BIND_PERSON")
                .putExtra("itemName", "身份证换领").putExtra("repoId", "301"));
        assertEquals("申请人：张三", text(bid, R.id.tv_apply_user));
        bid.findViewById(R.id.tv_material_introduce).performClick();
        assertEquals(MaterialIntroduceActivity.class.getName(),
                shadowOf(bid).getNextStartedActivity().getComponent().getClassName());

        bid.findViewById(R.id.btn_submit_apply).performClick();
        assertEquals("请上传“居民身份证原件”或选择窗口提交", ShadowToast.getTextOfLatestToast());
        uploadFor(bid, 0);
        row((RecyclerView) bid.findViewById(R.id.rv_material_list), 1).findViewById(R.id.btn_window_submit).performClick();

        JsonObject row = submit(bid);
        assertEquals("预审中", row.get("state").getAsString());
        assertEquals(1, row.get("userId").getAsInt());
        assertEquals("身份证换领", row.get("repoName").getAsString());
        assertEquals("张三", row.get("applyUser").getAsString());
        assertTrue(text(bid, R.id.tv_apply_address).contains(row.get("expressAddress").getAsString()));
        JsonArray docs = row.getAsJsonArray("docs");
        assertEquals(1, docs.get(0).getAsJsonObject().get("photos").getAsInt());
        assertEquals(1, docs.get(1).getAsJsonObject().get("isWindow").getAsInt());
    }

    @Test
    public void applyForACompany() {
        Harness.logIn("zhangsan", "123456");
        JsonObject corp = new JsonObject();
        corp.addProperty("id", "apply-corp");
        corp.addProperty("webUserId", 1);
        corp.addProperty("qyName", "临颍面粉有限公司");
        corp.addProperty("xyNum", "91411122MA45YYYY2R");
        backend.table("corps").add(corp);
        OnlineBidActivity bid = applyScreen(new Intent().putExtra("ONLINE_BIND_SOURSE", "business_bind_list")
                .putExtra("BUSINESS", GsonUtils.json2Class(corp.toString(), BusinessListBean.class))
                .putExtra("itemName", "发票领用").putExtra("repoId", "332"));
        assertEquals("申请人：临颍面粉有限公司", text(bid, R.id.tv_apply_user));
        RecyclerView list = (RecyclerView) bid.findViewById(R.id.rv_material_list);
        row(list, 0).findViewById(R.id.btn_window_submit).performClick();
        row(list, 1).findViewById(R.id.btn_window_submit).performClick();

        JsonObject row = submit(bid);
        backend.table("corps").remove(corp);
        assertEquals("临颍面粉有限公司", row.get("applyUser").getAsString());
        assertEquals("91411122MA45YYYY2R", row.get("idCard").getAsString());
        assertEquals("apply-corp", row.get("companyId").getAsString());
    }

    @Test
    public void correctTheMaterialsOfTheSeededCase() throws IOException {
        Harness.logIn("zhangsan", "123456");
        JsonObject seeded = backend.find("cases", "examineCode", "201708150012");
        MyWorkItemBean workItem = GsonUtils.json2Class(seeded.toString(), MyWorkItemBean.class);
        OnlineBidActivity bid = applyScreen(new Intent().putExtra("REPAIR", workItem));
        assertEquals("结婚登记", text(bid, R.id.tv_item_name));
        assertEquals(2, ((RecyclerView) bid.findViewById(R.id.rv_material_list)).getAdapter().getItemCount());

        uploadFor(bid, 0);
        bid.findViewById(R.id.btn_submit_apply).performClick();
        assertEquals("请上传“双方近期半身免冠合影照片”或选择窗口提交", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) bid.findViewById(R.id.rv_material_list), 1).findViewById(R.id.btn_window_submit).performClick();
        bid.findViewById(R.id.btn_submit_apply).performClick();
        Harness.waitFor(bid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
        assertEquals("补正材料已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("预审中", seeded.get("state").getAsString());
        JsonArray tracks = seeded.getAsJsonArray("tracks");
        assertEquals("材料补正", tracks.get(tracks.size() - 1).getAsJsonObject().get("operateCode").getAsString());
    }

    @Test
    public void pickViewAndUploadPhotosOnThePictureScreen() throws IOException {
        PictureSelectorActivity selector = start(PictureSelectorActivity.class, new Intent().putExtra("uuid", "picture-test"));
        selector.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择要上传的材料图片", ShadowToast.getTextOfLatestToast());

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : new String[]{"apply_a.jpg", "apply_b.jpg"}) {
            Files.write(new File(dcim, name).toPath(), name.getBytes());
        }
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.rv_material_list);
        row(grid, 0).findViewById(R.id.iv_material).performClick();
        Intent toPicker = shadowOf(selector).getNextStartedActivity();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, toPicker);
        ViewGroup pickerLayout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) pickerLayout.getChildAt(0);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (((String) files.getAdapter().getItem(i)).contains("apply_")) {
                files.performItemClick(null, i, i);
            }
        }
        pickerLayout.getChildAt(1).performClick();
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        shadowOf(selector).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(3, grid.getAdapter().getItemCount());

        row(grid, 0).findViewById(R.id.iv_material).performClick();
        Intent toPager = shadowOf(selector).getNextStartedActivity();
        PhotoPagerActivity pager = start(PhotoPagerActivity.class, toPager);
        ViewGroup pagerLayout = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("1/2", ((TextView) pagerLayout.getChildAt(0)).getText().toString());
        ((ViewGroup) pagerLayout.getChildAt(2)).getChildAt(2).performClick();
        pager.onBackPressed();
        shadowOf(selector).receiveResult(toPager, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertEquals(2, grid.getAdapter().getItemCount());

        selector.findViewById(R.id.btn_upload).performClick();
        Harness.waitFor(selector::isFinishing);
        ArrayList<String> uploaded = shadowOf(selector).getResultIntent().getStringArrayListExtra("UPLOAD_MATERIAL");
        assertEquals(chosen.subList(1, 2), uploaded);
        assertNotNull(backend.find("uploads", "owner", "picture-test"));
    }
}
