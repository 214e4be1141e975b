package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Backend stand-in: departments, townships, themes, service items, search and collections.
 * <ul>
 * <li>{@code orgns}: departments (orgnType DEPT) and townships (orgnType XZ), each with an online flag isLine, the
 * place of its window (address), phone and workTime; a township also names its service centre (centerId).</li>
 * <li>{@code items}: service items, each of one department (orgnId, enforcementBody), with its themes (typeCodes),
 * who may apply (servType 0 person, 1 company, 2 either), the flags isSupportSubscribe, canWebApplicate, isCharge,
 * isSupportLogistics, isSupportOnlinePay (1 = yes), legalDays and promiseDays, the steps (process), conditions
 * (texts), questions [{question, answer}] and the townships handling it too (townships [{xzId, xzOrgnId}]).</li>
 * <li>{@code themes}: person (type gr) and legal-person (type fr) themes: id, name, code.</li>
 * <li>{@code tips}: the hot search words: id, word.</li>
 * <li>{@code collections}: the users' collected items: id, userId, repoId, collectTime.</li>
 * </ul>
 */
class CatalogueApi {

    static void register(BackendServer backend) {
        // 机构：orgnTypes 为逗号分隔的类型（DEPT 部门，XZ 乡镇），默认部门
        backend.route("dsf/app/orgn/getOrgns.do", request -> {
            String types = request.param("orgnTypes");
            List<String> wanted = Arrays.asList((types == null || types.isEmpty() ? "DEPT" : types).split(","));
            String qhCode = request.param("qhCode");
            JsonArray orgns = new JsonArray();
            for (JsonElement row : backend.table("orgns")) {
                JsonObject orgn = row.getAsJsonObject();
                if (wanted.contains(orgn.get("orgnType").getAsString())
                        && (qhCode == null || qhCode.isEmpty() || qhCode.equals(orgn.get("qhCode").getAsString()))) {
                    orgns.add(orgn);
                }
            }
            return orgns;
        });
        // 事项：某部门（orgnId）或某主题（typeCode）的事项，按 startNum/endNum 分页
        backend.route("dsf/app/repertory/list.do", request -> {
            String orgnId = request.param("orgnId");
            String typeCode = request.param("typeCode");
            JsonArray items = new JsonArray();
            for (JsonElement row : backend.table("items")) {
                JsonObject item = row.getAsJsonObject();
                if ((orgnId == null || orgnId.equals(item.get("orgnId").getAsString()))
                        && (typeCode == null || item.getAsJsonArray("typeCodes").contains(new JsonPrimitive(typeCode)))) {
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", BackendServer.page(items, request));
            return answer;
        });
        // 主题：gr 个人，fr 法人
        backend.route("dsf/app/index/grOrFrList.do", request -> {
            String type = request.need("type", "缺少主题类型");
            JsonArray themes = new JsonArray();
            for (JsonElement row : backend.table("themes")) {
                if (type.equals(row.getAsJsonObject().get("type").getAsString())) {
                    themes.add(row);
                }
            }
            return themes;
        });
        // 乡镇事项：在该乡镇（orgnId）也能办理的事项，带上乡镇便民服务中心、乡镇和乡镇事项的编号
        backend.route("dsf/app/repertory/xzlist.do", request -> {
            JsonObject township = backend.find("orgns", "id", request.need("orgnId", "缺少乡镇"));
            if (township == null || !"XZ".equals(township.get("orgnType").getAsString())) {
                throw new BackendServer.Refusal("该乡镇不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonElement row : backend.table("items")) {
                JsonObject item = row.getAsJsonObject();
                for (JsonElement place : item.has("townships") ? item.getAsJsonArray("townships") : new JsonArray()) {
                    if (place.getAsJsonObject().get("xzOrgnId").equals(township.get("id"))) {
                        JsonObject copy = item.deepCopy();
                        copy.addProperty("xzCenterId", township.get("centerId").getAsString());
                        copy.addProperty("xzOrgnId", township.get("id").getAsString());
                        copy.addProperty("xzId", place.getAsJsonObject().get("xzId").getAsString());
                        items.add(copy);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", items);
            return answer;
        });
        // 办事指南：基本信息和申报指南（标签：文字），办理条件，常见问题，是否已收藏
        backend.route("dsf/app/repertory/getDetail.do", request -> {
            JsonObject item = backend.row("items", request.need("repoId", "缺少事项"), "该事项不存在");
            JsonObject orgn = backend.find("orgns", "id", item.get("orgnId").getAsString());
            if (request.param("xzOrgnId") != null) {
                //乡镇办理：在乡镇便民服务中心受理
                orgn = backend.find("orgns", "id", request.param("xzOrgnId"));
                if (orgn == null) {
                    throw new BackendServer.Refusal("该乡镇不存在");
                }
            }
            int servType = item.get("servType").getAsInt();
            JsonObject base = new JsonObject();
            base.addProperty("事项名称", item.get("name").getAsString());
            base.addProperty("实施主体", item.get("enforcementBody").getAsString());
            base.addProperty("服务对象", new String[]{"自然人", "法人", "自然人、法人"}[servType]);
            base.addProperty("是否收费", item.get("isCharge").getAsInt() == 1 ? "是" : "否");
            base.addProperty("法定办结时限", item.get("legalDays").getAsInt() + "个工作日");
            base.addProperty("承诺办结时限", item.get("promiseDays").getAsInt() + "个工作日");
            base.addProperty("网上预约", item.get("isSupportSubscribe").getAsInt() == 1 ? "支持" : "不支持");
            base.addProperty("网上申报", item.get("canWebApplicate").getAsInt() == 1 ? "支持" : "不支持");
            JsonObject guide = new JsonObject();
            guide.addProperty("受理地点", orgn.get("address").getAsString());
            guide.addProperty("办理时间", orgn.get("workTime").getAsString());
            guide.addProperty("咨询电话", orgn.get("phone").getAsString());
            guide.addProperty("办理流程", item.get("process").getAsString());

            JsonObject detail = new JsonObject();
            for (String field : new String[]{"id", "name", "orgnId", "enforcementBody", "servType",
                    "isSupportSubscribe", "canWebApplicate", "questions"}) {
                if (item.has(field)) {
                    detail.add(field, item.get(field));
                }
            }
            if (item.has("conditions")) {
                JsonArray conditions = new JsonArray();
                for (JsonElement text : item.getAsJsonArray("conditions")) {
                    JsonObject condition = new JsonObject();
                    condition.add("content", text);
                    conditions.add(condition);
                }
                detail.add("conditions", conditions);
            }
            detail.add("base", base);
            detail.add("guide", guide);
            detail.addProperty("isCollected", collection(backend, request.param("userId"), item) == null ? 0 : 1);
            return detail;
        });
        // 搜索：事项名称包含关键字 s
        backend.route("dsf/app/search/search.do", request -> {
            String key = request.need("s", "请输入搜索内容").trim();
            JsonArray items = new JsonArray();
            for (JsonElement row : backend.table("items")) {
                if (row.getAsJsonObject().get("name").getAsString().contains(key)) {
                    items.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", items);
            return answer;
        });
        // 热门搜索
        backend.route("dsf/app/search/getTips.do", request -> {
            JsonArray tips = new JsonArray();
            for (JsonElement row : backend.table("tips")) {
                tips.add(row.getAsJsonObject().get("word"));
            }
            JsonObject answer = new JsonObject();
            answer.add("tips", tips);
            return answer;
        });
        // 收藏或取消收藏：json = {userId, repoId, isCancle}，isCancle 为 1 时取消
        backend.route("dsf/collection/update.do", request -> {
            JsonObject params = request.json();
            String userId = params.get("userId").getAsString();
            backend.row("users", userId, "请先登录");
            JsonObject item = backend.row("items", params.get("repoId").getAsString(), "该事项不存在");
            JsonObject collection = collection(backend, userId, item);
            if (params.get("isCancle").getAsInt() == 1) {
                if (collection != null) {
                    backend.table("collections").remove(collection);
                }
            } else if (collection == null) {
                collection = new JsonObject();
                collection.addProperty("id", backend.nextId());
                collection.addProperty("userId", Long.parseLong(userId));
                collection.add("repoId", item.get("id"));
                collection.addProperty("collectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                backend.table("collections").add(collection);
            }
            return new JsonObject();
        });
    }

    /** The user's collection of that item, or null. */
    private static JsonObject collection(BackendServer backend, String userId, JsonObject item) {
        for (JsonElement row : backend.table("collections")) {
            JsonObject collection = row.getAsJsonObject();
            if (collection.get("userId").getAsString().equals(userId)
                    && collection.get("repoId").equals(item.get("id"))) {
                return collection;
            }
        }
        return null;
    }
}
