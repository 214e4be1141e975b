/*
 * Robolectric tests of the online application flow. OnlineBidActivity lists the required
 * materials; each material is either uploaded as photos through PictureSelectorActivity or marked
 * for submission at the window. Submitting opens ApplyResultActivity, whose code is used to find
 * the created case in the backend's cases table. The tests cover a personal application, a company
 * application, correcting materials of a seeded case via the REPAIR extra, and the picture
 * screen's picking, viewing, uploading and handling of web images. Started activities are driven
 * from their recorded Intents, and their results are returned with receiveResult.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.next;
import static com.lanneno.ecard.Harness.photos;
import static com.lanneno.ecard.Harness.row;
import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanneno.ecard.adapter.MaterialChoiceAdapter;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.PictureSelectorActivity;
import com.lanneno.ecard.ui.activity.office.ApplyResultActivity;
import com.lanneno.ecard.ui.activity.office.MaterialIntroduceActivity;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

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

    /** The application screen as the work guide starts it, once the materials and the address are shown. */
    private static OnlineBidActivity applyScreen(Intent intent) {
        OnlineBidActivity bid = start(OnlineBidActivity.class, intent);
        RecyclerView list = (RecyclerView) bid.findViewById(R.id.rv_material_list);
        // The screen is ready once the material adapter exists and the delivery address is shown.
        // In REPAIR mode the address is not waited for.
        Harness.waitFor(() -> list.getAdapter() != null
                && (intent.hasExtra("REPAIR") || !text(bid, R.id.tv_apply_address).isEmpty()));
        return bid;
    }

    /** Uploads a photo for the material row through the picture screen and hands its result back. */
    private static void uploadFor(OnlineBidActivity bid, int position) throws IOException {
        RecyclerView list = (RecyclerView) bid.findViewById(R.id.rv_material_list);
        row(list, position).findViewById(R.id.btn_material_upload).performClick();
        Intent toSelector = shadowOf(bid).getNextStartedActivity();
        PictureSelectorActivity selector = start(PictureSelectorActivity.class, toSelector);
        // With no photos picked, cell 0 is the add cell. Clicking it records a picker launch whose
        // result is supplied by the test.
        row((RecyclerView) selector.findViewById(R.id.rv_material_list), 0).findViewById(R.id.iv_material).performClick();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK, photos("material"));
        selector.findViewById(R.id.btn_upload).performClick();
        Harness.waitFor(selector::isFinishing);
        // The selector's own result Intent is handed back to the application screen, as a real
        // return would deliver it.
        shadowOf(bid).receiveResult(toSelector, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    /** Submits the application; returns the case the result screen's code names. */
    private JsonObject submit(OnlineBidActivity bid) {
        bid.findViewById(R.id.btn_submit_apply).performClick();
        // Submission is asynchronous, so the test waits until the result screen is requested.
        Harness.waitFor(() -> shadowOf(bid).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(bid).getNextStartedActivity();
        ApplyResultActivity result = start(ApplyResultActivity.class, toResult);
        assertNotNull(((ImageView) result.findViewById(R.id.iv_apply_result_qrcode)).getDrawable());
        // The case code is the result text with its label prefix removed.
        String code = text(result, R.id.tv_apply_result_code).replace("预审编号：", "");
        result.findViewById(R.id.btn_finish).performClick();
        // Finishing the result screen with RESULT_OK is expected to close the application screen
        // too.
        shadowOf(bid).receiveResult(toResult, Activity.RESULT_OK, null);
        assertTrue(bid.isFinishing());
        // Returns null when no case carries that code.
        return backend.find("cases", "examineCode", code);
    }

    @Test
    public void applyAsAPersonWithOnePhotoUploadedAndOneAtTheWindow() throws IOException {
        Harness.logIn("zhangsan", "123456");
        // ONLINE_BIND_SOURSE selects who applies; here it is the logged-in person.
        OnlineBidActivity bid = applyScreen(new Intent().putExtra("ONLINE_BIND_SOURSE", "ONLINE_BIND_PERSON")
                .putExtra("itemName", "身份证换领").putExtra("repoId", "301"));
        assertEquals("申请人：张三", text(bid, R.id.tv_apply_user));
        bid.findViewById(R.id.tv_material_introduce).performClick();
        assertEquals(MaterialIntroduceActivity.class.getName(),
                shadowOf(bid).getNextStartedActivity().getComponent().getClassName());

        bid.findViewById(R.id.btn_submit_apply).performClick();
        // Submitting with nothing provided is refused, and the message names the first material.
        assertEquals("请上传“居民身份证原件”或选择窗口提交", ShadowToast.getTextOfLatestToast());
        uploadFor(bid, 0);
        // 行被复用：再绑一次照片不多出间距，绑到没有照片的材料就收起照片
        RecyclerView list = (RecyclerView) bid.findViewById(R.id.rv_material_list);
        int height = row(list, 0).findViewById(R.id.rv_material_list).getHeight();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(holder, 0);
        assertEquals(height, row(list, 0).findViewById(R.id.rv_material_list).getHeight());
        list.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rv_material_list).getVisibility());
        // Binds position 0 back, so the reused holder shows the first material again before row 1
        // is marked.
        list.getAdapter().onBindViewHolder(holder, 0);
        // The second material is marked for window submission instead of being uploaded.
        row(list, 1).findViewById(R.id.btn_window_submit).performClick();

        JsonObject row = submit(bid);
        assertEquals("预审中", row.get("state").getAsString());
        assertEquals(1, row.get("userId").getAsInt());
        assertEquals("身份证换领", row.get("repoName").getAsString());
        assertEquals("张三", row.get("applyUser").getAsString());
        assertTrue(text(bid, R.id.tv_apply_address).contains(row.get("expressAddress").getAsString()));
        // Docs follow the material order: the first records one photo and the second is flagged
        // isWindow.
        JsonArray docs = row.getAsJsonArray("docs");
        assertEquals(1, docs.get(0).getAsJsonObject().get("photos").getAsInt());
        assertEquals(1, docs.get(1).getAsJsonObject().get("isWindow").getAsInt());
    }

    @Test
    public void applyForACompany() {
        Harness.logIn("zhangsan", "123456");
        // A company row for the seeded user is inserted straight into the backend and passed as
        // the BUSINESS bean, so the company becomes the applicant.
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
        // Removed right after submitting, so other tests do not see the extra company.
        backend.table("corps").remove(corp);
        assertEquals("临颍面粉有限公司", row.get("applyUser").getAsString());
        // For a company, the credit code is stored in the idCard field and the row id in
        // companyId.
        assertEquals("91411122MA45YYYY2R", row.get("idCard").getAsString());
        assertEquals("apply-corp", row.get("companyId").getAsString());
    }

    @Test
    public void correctTheMaterialsOfTheSeededCase() throws IOException {
        Harness.logIn("zhangsan", "123456");
        // The seeded case is kept as a live object, and its state and tracks are read again after
        // submitting.
        JsonObject seeded = backend.find("cases", "examineCode", "201708150012");
        MyWorkItemBean workItem = GsonUtils.json2Class(seeded.toString(), MyWorkItemBean.class);
        OnlineBidActivity bid = applyScreen(new Intent().putExtra("REPAIR", workItem));
        assertEquals("结婚登记", text(bid, R.id.tv_item_name));
        assertEquals(2, ((RecyclerView) bid.findViewById(R.id.rv_material_list)).getAdapter().getItemCount());

        uploadFor(bid, 0);
        bid.findViewById(R.id.btn_submit_apply).performClick();
        // Uploading covers only the first material, so the second is still reported as missing.
        assertEquals("请上传“双方近期半身免冠合影照片”或选择窗口提交", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) bid.findViewById(R.id.rv_material_list), 1).findViewById(R.id.btn_window_submit).performClick();
        bid.findViewById(R.id.btn_submit_apply).performClick();
        Harness.waitFor(bid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
        assertEquals("补正材料已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("预审中", seeded.get("state").getAsString());
        JsonArray tracks = seeded.getAsJsonArray("tracks");
        // The last track entry records the correction.
        assertEquals("材料补正", tracks.get(tracks.size() - 1).getAsJsonObject().get("operateCode").getAsString());
    }

    @Test
    public void pickViewAndUploadPhotosOnThePictureScreen() throws IOException {
        // The uuid becomes the owner of the upload record checked at the end.
        PictureSelectorActivity selector = start(PictureSelectorActivity.class, new Intent().putExtra("uuid", "picture-test"));
        selector.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择要上传的材料图片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.rv_material_list);
        row(grid, 0).findViewById(R.id.iv_material).performClick();
        Intent picked = photos("apply_a", "apply_b");
        shadowOf(selector).receiveResult(next(selector, PhotoPickerActivity.class), Activity.RESULT_OK, picked);
        // Two picked photos plus the trailing add cell make 3 cells.
        assertEquals(3, grid.getAdapter().getItemCount());
        // only the last cell, the add button, carries the word
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.tv_add_material).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.tv_add_material).getVisibility());

        // the viewer hands back the photos kept: the first one was deleted there
        row(grid, 0).findViewById(R.id.iv_material).performClick();
        // Only the second photo is kept, which simulates deleting the first in the viewer.
        ArrayList<String> kept = new ArrayList<>(picked.getStringArrayListExtra("SELECTED_PHOTOS").subList(1, 2));
        shadowOf(selector).receiveResult(next(selector, PhotoPagerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", kept));
        // One photo plus the add cell.
        assertEquals(2, grid.getAdapter().getItemCount());

        selector.findViewById(R.id.btn_upload).performClick();
        Harness.waitFor(selector::isFinishing);
        // The result carries the kept paths under UPLOAD_MATERIAL.
        assertEquals(kept, shadowOf(selector).getResultIntent().getStringArrayListExtra("UPLOAD_MATERIAL"));
        assertNotNull(backend.find("uploads", "owner", "picture-test"));
    }

    @Test
    public void anUploadedPictureFromTheWebIsSavedOnceHoweverOftenItsCellIsBound() throws IOException {
        // The bytes of a test photo are served by a local HttpServer; port 0 lets the system
        // choose a free port.
        byte[] png = Files.readAllBytes(Paths.get(photos("web").getStringArrayListExtra("SELECTED_PHOTOS").get(0)));
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        web.start();
        // The URL uses the port actually bound.
        String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/material.png";
        PictureSelectorActivity selector = start(PictureSelectorActivity.class,
                new Intent().putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList(url))));
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.rv_material_list);
        MaterialChoiceAdapter pictures = (MaterialChoiceAdapter) grid.getAdapter();
        // Laying out cell 0 binds it and starts handling its web picture.
        row(grid, 0);
        Harness.waitFor(() -> pictures.getNetPicture().size() > 0);
        // Binding the same cell again, then draining the main looper, must not save the picture a
        // second time.
        pictures.onBindViewHolder((MaterialChoiceAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the server immediately, without a grace delay.
        web.stop(0);
        assertEquals(1, pictures.getNetPicture().size());
    }
}
