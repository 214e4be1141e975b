package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Backend stand-in: the home page, messages and the list of collections.
 * The home page is built from {@code themes} (personal gr / business fr) and {@code orgns} (departments, townships).
 * Table {@code messages}: {id, userId, type, objectId, title, isView (0 unread, 1 read), time}; type 1 预审通过,
 * 2 预审不通过, 3 不予受理, 4 不予批准, 5 办结 (objectId a case id), 6 预约成功, 7 预约提醒 (objectId an order id).
 * Other parts add messages with {@link #message} (an appointment booked).
 */
class IndexApi {

    static void register(BackendServer backend) {
        // 首页：个人、企业办事主题，本区划的部门（orgnTypes）和乡镇
        backend.route("dsf/app/index/home.do", request -> {
            String qhCode = request.param("qhCode");
            JsonObject home = new JsonObject();
            home.add("grList", content(themes(backend, "gr")));
            home.add("frList", content(themes(backend, "fr")));
            home.add("orgns", content(orgns(backend, request.param("orgnTypes") == null ? "DEPT" : request.param("orgnTypes"), qhCode)));
            home.add("xzOrgns", content(orgns(backend, "XZ", qhCode)));
            return home;
        });
        // 我的消息：最新的在前
        backend.route("dsf/app/message/list.do", request -> {
            String userId = request.need("userId", "请先登录");
            JsonArray rows = new JsonArray();
            JsonArray messages = backend.table("messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    rows.add(messages.get(i));
                }
            }
            return rows;
        });
        // 消息已读
        backend.route("dsf/app/message/read.do", request -> {
            JsonObject message = backend.row("messages", request.need("noticeId", "缺少消息"), "该消息不存在");
            message.addProperty("isView", 1);
            return message;
        });
        // 我的收藏：收藏的事项，按 startNum/endNum 分页（收藏和取消由 CatalogueApi 的 collection/update.do 做）
        backend.route("dsf/collection/list.do", request -> {
            String userId = request.need("userId", "请先登录");
            JsonArray items = new JsonArray();
            for (JsonElement row : backend.table("collections")) {
                JsonObject collection = row.getAsJsonObject();
                if (collection.get("userId").getAsString().equals(userId)) {
                    items.add(backend.find("items", "id", collection.get("repoId").getAsString()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", BackendServer.page(items, request));
            return answer;
        });
    }

    /** Adds an unread message for the user (an appointment booked). */
    static void message(BackendServer backend, Object userId, int type, Object objectId, String title) {
        JsonObject message = new JsonObject();
        message.addProperty("id", backend.nextId());
        message.addProperty("userId", String.valueOf(userId));
        message.addProperty("type", type);
        message.addProperty("objectId", String.valueOf(objectId));
        message.addProperty("title", title);
        message.addProperty("isView", 0);
        message.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.table("messages").add(message);
    }

    private static JsonArray themes(BackendServer backend, String type) {
        JsonArray themes = new JsonArray();
        for (JsonElement row : backend.table("themes")) {
            if (row.getAsJsonObject().get("type").getAsString().equals(type)) {
                themes.add(row);
            }
        }
        return themes;
    }

    private static JsonArray orgns(BackendServer backend, String type, String qhCode) {
        JsonArray orgns = new JsonArray();
        for (JsonElement row : backend.table("orgns")) {
            JsonObject orgn = row.getAsJsonObject();
            if (orgn.get("orgnType").getAsString().equals(type)
                    && (qhCode == null || qhCode.equals(orgn.get("qhCode").getAsString()))) {
                orgns.add(orgn);
            }
        }
        return orgns;
    }

    private static JsonObject content(JsonArray rows) {
        JsonObject list = new JsonObject();
        list.add("content", rows);
        return list;
    }
}
