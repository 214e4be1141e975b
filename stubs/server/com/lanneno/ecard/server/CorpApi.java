package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Backend stand-in: the user's companies (table {@code corps}: id, webUserId and the fields of the app's
 * BusinessListBean). Binding stores the company for the user and marks the user bindCompany "1"; unbinding the
 * last one marks it "0".
 */
class CorpApi {

    static void register(BackendServer backend) {
        backend.route("dsf/app/user/corps.do", request -> {
            String userId = request.need("webUserId", "请先登录");
            JsonArray list = new JsonArray();
            for (JsonElement row : backend.table("corps")) {
                if (row.getAsJsonObject().get("webUserId").getAsString().equals(userId)) {
                    list.add(row);
                }
            }
            return list;
        });
        backend.route("dsf/app/corp/saveAndBond.do", request -> {
            JsonObject user = backend.row("users", request.need("webUserId", "请先登录"), "用户不存在");
            JsonObject corp = JsonParser.parseString(request.need("webCorpJson", "缺少企业信息")).getAsJsonObject();
            corp.addProperty("id", String.valueOf(backend.nextId()));
            corp.add("webUserId", user.get("id"));
            backend.table("corps").add(corp);
            user.addProperty("bindCompany", "1");
            return corp;
        });
        backend.route("dsf/app/user/unbond.do", request -> {
            JsonObject user = backend.row("users", request.need("webUserId", "请先登录"), "用户不存在");
            JsonObject corp = backend.find("corps", "id", request.need("webCorpId", "缺少企业"));
            if (corp == null || !corp.get("webUserId").equals(user.get("id"))) {
                throw new BackendServer.Refusal("未绑定该企业");
            }
            backend.table("corps").remove(corp);
            if (backend.find("corps", "webUserId", user.get("id").getAsString()) == null) {
                user.addProperty("bindCompany", "0");
            }
            return new JsonObject();
        });
    }
}
