package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: articles, notices, the centre introduction, lost and found, convenience services.
 * Tables: articles (type tzgg 通知公告 / xwdt 新闻动态 / zxjs 中心介绍), lostFounds, conveniences (themes with childs).
 * Lists leave out the content, which the detail paths hand back.
 */
class ArticleApi {

    static void register(BackendServer backend) {
        backend.route("dsf/app/webArticle/getList.do", request -> {
            String type = request.need("type", "缺少文章类型");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : backend.table("articles")) {
                if (type.equals(row.getAsJsonObject().get("type").getAsString())) {
                    rows.add(withoutContent(row.getAsJsonObject()));
                }
            }
            return newestFirst(rows);
        });
        backend.route("dsf/app/webArticle/getDetail.do", request -> {
            JsonObject article = backend.row("articles", request.need("articleId", "缺少文章编号"), "文章不存在");
            return article;
        });
        backend.route("dsf/app/webArticle/getZxjs.do", request -> {
            JsonObject introduce = backend.find("articles", "type", "zxjs");
            if (introduce == null) {
                throw new BackendServer.Refusal("暂无中心介绍");
            }
            return introduce;
        });
        backend.route("dsf/app/webLostFound/getList.do", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : backend.table("lostFounds")) {
                rows.add(withoutContent(row.getAsJsonObject()));
            }
            return newestFirst(rows);
        });
        backend.route("dsf/app/webLostFound/getDetail.do", request -> {
            JsonObject lost = backend.row("lostFounds", request.need("id", "缺少招领编号"), "招领信息不存在");
            return lost;
        });
        backend.route("dsf/app/convenience/list.do", request -> {
            JsonArray themes = new JsonArray();
            for (JsonElement row : backend.table("conveniences")) {
                JsonObject theme = row.getAsJsonObject().deepCopy();
                JsonArray childs = new JsonArray();
                for (JsonElement child : theme.getAsJsonArray("childs")) {
                    JsonObject service = withoutContent(child.getAsJsonObject());
                    service.addProperty("categoryCode", theme.get("code").getAsString());
                    childs.add(service);
                }
                theme.add("childs", childs);
                themes.add(theme);
            }
            return themes;
        });
        backend.route("dsf/app/convenience/detail.do", request -> {
            String id = request.need("id", "缺少服务编号");
            for (JsonElement theme : backend.table("conveniences")) {
                for (JsonElement child : theme.getAsJsonObject().getAsJsonArray("childs")) {
                    if (id.equals(child.getAsJsonObject().get("id").getAsString())) {
                        return child;
                    }
                }
            }
            throw new BackendServer.Refusal("服务不存在");
        });
    }

    private static JsonObject withoutContent(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("content");
        return copy;
    }

    /** Rows by time, newest first (times are "yyyy-MM-dd HH:mm:ss"). */
    private static JsonArray newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        return list;
    }
}
