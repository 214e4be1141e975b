package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Backend stand-in: consultations, complaints and advice (guestType 2, 1, 3).
 * Table {@code consults}: what the app saved (json of dsf/consult/save.do) plus id, state (0 waiting, 1 handled),
 * interactDate, and once handled the reply remarkContent.
 */
class ConsultApi {

    static void register(BackendServer backend) {
        backend.route("dsf/consult/save.do", request -> {
            JsonObject consult = request.json();
            if (!consult.has("title") || consult.get("title").getAsString().trim().isEmpty()) {
                throw new BackendServer.Refusal("标题不能为空");
            }
            consult.addProperty("id", backend.nextId());
            consult.addProperty("state", "0");
            consult.addProperty("interactDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            backend.table("consults").add(consult);
            return consult;
        });
        // 列表：某类（guestType）的留言，可按状态、用户、是否公开筛选，最新的在前，按 startNum/endNum 分页
        backend.route("dsf/consult/list.do", request -> {
            JsonArray rows = new JsonArray();
            JsonArray consults = backend.table("consults");
            for (int i = consults.size() - 1; i >= 0; i--) {
                JsonObject consult = consults.get(i).getAsJsonObject();
                if (matches(consult, "guestType", request.need("guestType", "缺少参数"))
                        && matches(consult, "state", request.param("state"))
                        && matches(consult, "userId", request.param("userId"))
                        && matches(consult, "isPublic", request.param("isPublic"))) {
                    // 公开列表（不按用户）里匿名留言不带留言人
                    rows.add(request.param("userId") == null ? view(consult) : consult);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", BackendServer.page(rows, request));
            return answer;
        });
        backend.route("dsf/consult/detail.do", request -> {
            JsonObject consult = backend.row("consults", request.need("consultId", "缺少参数"), "该留言不存在");
            return view(consult);
        });
    }

    /** 公开的答复：匿名（isAnonymous 0）留言不带留言人（userName 为空，详情显示“留言人：”） */
    private static JsonObject view(JsonObject consult) {
        JsonElement anonymous = consult.get("isAnonymous");
        if (anonymous == null || anonymous.getAsInt() != 0) {
            return consult;
        }
        JsonObject copy = consult.deepCopy();
        copy.addProperty("userName", "");
        return copy;
    }

    /** True when no value is asked for, or the row's field holds it. */
    private static boolean matches(JsonObject row, String field, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        JsonElement cell = row.get(field);
        return cell != null && !cell.isJsonNull() && cell.getAsString().equals(value);
    }
}
