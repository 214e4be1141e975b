package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Backend stand-in: online applications.
 * <ul>
 * <li>{@code materials} (seed): id, repoId, name — the materials each item of {@code items} needs.</li>
 * <li>{@code applyDrafts} (made at run time): a draft made by create.do — id, repoId, repoName, orgnId,
 * department and docs [{id, name, uuid, isWindow, checked}]; each doc's uuid owns the photos uploaded for it.</li>
 * <li>{@code uploads}: the uploaded files (id, owner, size).</li>
 * <li>{@code cases} (seed): the users' cases, with the fields of the app's WorkItemDetailBean (id, examineCode,
 * state, examineTime, isAppraised, avgStar, orgnId, repoId, repoName, applyUser, department, reason,
 * contactPerson, idCard, expressAddress, mobile, tracks [{examineTime, operateCode, operatorName}]) plus userId,
 * companyId (company applications), docs (what was handed in) and, while in state "预审材料补正", materials
 * [{id, name, uuid}] still to correct.</li>
 * </ul>
 * save.do makes a case in state "预审中" whose examineCode is the pre-review code, and answers the code with a QR
 * image of it (PNG, Base64); complete.do takes the corrected materials and puts the case back into pre-review.
 */
class ApplyApi {

    static final String PRE_REVIEW = "预审中";
    static final String TO_CORRECT = "预审材料补正";

    static void register(BackendServer backend) {
        backend.route("dsf/app/apply/create.do", request -> {
            String repoId = request.need("repoId", "缺少事项");
            JsonObject item = backend.row("items", repoId, "该事项不存在");
            JsonObject draft = new JsonObject();
            draft.addProperty("id", backend.nextId());
            draft.addProperty("repoId", repoId);
            draft.add("repoName", item.get("name"));
            draft.addProperty("orgnId", item.get("orgnId").getAsString());
            draft.add("department", item.get("enforcementBody"));
            JsonObject township = request.param("xzOrgnId") == null ? null : backend.find("orgns", "id", request.param("xzOrgnId"));
            if (township != null) {
                //乡镇办理：由乡镇受理
                draft.addProperty("orgnId", township.get("id").getAsString());
                draft.add("department", township.get("name"));
            }
            JsonArray docs = new JsonArray();
            for (JsonElement row : backend.table("materials")) {
                JsonObject material = row.getAsJsonObject();
                if (material.get("repoId").getAsString().equals(repoId)) {
                    JsonObject doc = new JsonObject();
                    doc.add("id", material.get("id"));
                    doc.add("name", material.get("name"));
                    doc.addProperty("uuid", UUID.randomUUID().toString());
                    doc.addProperty("isWindow", 0);
                    doc.addProperty("checked", false);
                    docs.add(doc);
                }
            }
            draft.add("docs", docs);
            backend.table("applyDrafts").add(draft);
            return draft;
        });
        backend.route("dsf/app/apply/upload.do", request -> {
            String owner = request.need("owner", "缺少上传归属");
            List<byte[]> files = request.files.get("files");
            if (files == null || files.isEmpty()) {
                throw new BackendServer.Refusal("请选择要上传的图片");
            }
            JsonArray stored = new JsonArray();
            for (byte[] content : files) {
                JsonObject file = new JsonObject();
                file.addProperty("id", backend.nextId());
                file.addProperty("owner", owner);
                file.addProperty("size", content.length);
                backend.table("uploads").add(file);
                stored.add(file);
            }
            return stored;
        });
        backend.route("dsf/app/apply/save.do", request -> {
            JsonObject form = request.json();
            JsonObject draft = form.has("id") ? backend.find("applyDrafts", "id", form.get("id").getAsString()) : null;
            if (draft == null) {
                throw new BackendServer.Refusal("申报不存在或已提交");
            }
            JsonObject user = backend.row("users", string(form, "userId"), "请先登录");
            String applyUser = user.get("realName").getAsString();
            String idCard = string(user, "idCard");
            if (string(form, "companyId") != null) {
                JsonObject corp = backend.find("corps", "id", string(form, "companyId"));
                if (corp == null || !corp.get("webUserId").getAsString().equals(user.get("id").getAsString())) {
                    throw new BackendServer.Refusal("未绑定该企业");
                }
                applyUser = corp.get("qyName").getAsString();
                idCard = string(corp, "xyNum");
            }
            JsonArray docs = handedIn(backend, draft.getAsJsonArray("docs"), form.getAsJsonArray("docs"), "请上传材料：");
            backend.table("applyDrafts").remove(draft);

            long id = backend.nextId();
            String now = now();
            String code = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id % 10000);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("examineCode", code);
            row.addProperty("state", PRE_REVIEW);
            row.addProperty("examineTime", now);
            row.addProperty("isAppraised", 0);
            row.add("avgStar", null);
            for (String field : new String[]{"orgnId", "repoId", "repoName", "department"}) {
                row.add(field, draft.get(field));
            }
            row.addProperty("applyUser", applyUser);
            row.addProperty("reason", "");
            row.addProperty("contactPerson", or(string(form, "contactPerson"), user.get("realName").getAsString()));
            row.addProperty("idCard", idCard);
            row.addProperty("expressAddress", or(string(form, "expressAddress"), ""));
            row.addProperty("mobile", or(string(form, "mobile"), string(user, "mobile")));
            JsonArray tracks = new JsonArray();
            tracks.add(track(now, "网上申报", applyUser));
            row.add("tracks", tracks);
            row.add("userId", user.get("id"));
            if (string(form, "companyId") != null) {
                row.addProperty("companyId", string(form, "companyId"));
            }
            row.add("docs", docs);
            backend.table("cases").add(row);

            JsonObject result = new JsonObject();
            result.addProperty("preCode", code);
            result.addProperty("qrDate", qrImage(code));
            return result;
        });
        backend.route("dsf/app/apply/getPrebase.do", request -> {
            JsonObject row = caseToCorrect(backend, request.need("onlineApplyId", "缺少办件"));
            JsonArray materials = new JsonArray();
            for (JsonElement element : row.getAsJsonArray("materials")) {
                JsonObject material = element.getAsJsonObject();
                if (!material.has("uuid")) {
                    material.addProperty("uuid", UUID.randomUUID().toString());
                }
                JsonObject doc = material.deepCopy();
                doc.addProperty("isWindow", 0);
                doc.addProperty("checked", false);
                materials.add(doc);
            }
            JsonObject result = new JsonObject();
            result.add("id", row.get("id"));
            result.add("materials", materials);
            return result;
        });
        backend.route("dsf/app/apply/complete.do", request -> {
            JsonObject form = request.json();
            JsonObject row = caseToCorrect(backend, string(form, "id"));
            JsonArray corrected = handedIn(backend, row.getAsJsonArray("materials"), form.getAsJsonArray("docs"), "请上传补正材料：");
            row.add("corrected", corrected);
            row.remove("materials");
            row.addProperty("state", PRE_REVIEW);
            row.addProperty("reason", "");
            row.getAsJsonArray("tracks").add(track(now(), "材料补正", row.get("applyUser").getAsString()));
            return row;
        });
    }

    /**
     * The needed docs as handed in: each one either chosen for the window (isWindow 1) or with photos uploaded
     * under its uuid; refused with the message and the doc's name otherwise.
     */
    private static JsonArray handedIn(BackendServer backend, JsonArray needed, JsonArray sent, String message) {
        JsonArray docs = new JsonArray();
        for (JsonElement element : needed) {
            JsonObject doc = element.getAsJsonObject();
            JsonObject answer = null;
            for (JsonElement other : sent == null ? new JsonArray() : sent) {
                if (other.getAsJsonObject().get("id").getAsString().equals(doc.get("id").getAsString())) {
                    answer = other.getAsJsonObject();
                }
            }
            boolean window = answer != null && answer.has("isWindow") && answer.get("isWindow").getAsInt() == 1;
            int photos = 0;
            for (JsonElement file : backend.table("uploads")) {
                if (doc.has("uuid") && file.getAsJsonObject().get("owner").getAsString().equals(doc.get("uuid").getAsString())) {
                    photos++;
                }
            }
            if (!window && photos == 0) {
                throw new BackendServer.Refusal(message + doc.get("name").getAsString());
            }
            JsonObject record = new JsonObject();
            record.add("id", doc.get("id"));
            record.add("name", doc.get("name"));
            record.addProperty("isWindow", window ? 1 : 0);
            record.addProperty("photos", window ? 0 : photos);
            docs.add(record);
        }
        return docs;
    }

    private static JsonObject caseToCorrect(BackendServer backend, String id) {
        JsonObject row = id == null ? null : backend.find("cases", "id", id);
        if (row == null) {
            throw new BackendServer.Refusal("办件不存在");
        }
        if (!TO_CORRECT.equals(row.get("state").getAsString())) {
            throw new BackendServer.Refusal("该办件无需补正材料");
        }
        return row;
    }

    private static JsonObject track(String time, String operateCode, String operatorName) {
        JsonObject track = new JsonObject();
        track.addProperty("examineTime", time);
        track.addProperty("operateCode", operateCode);
        track.addProperty("operatorName", operatorName);
        return track;
    }

    /** The QR image of the code: a PNG, Base64. */
    private static String qrImage(String code) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200), "PNG", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
