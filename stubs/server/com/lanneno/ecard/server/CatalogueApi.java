package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Backend stand-in: departments, townships, themes, service items, search and collections.
 * Table {@code orgns}: departments (orgnType DEPT) and townships (orgnType XZ), each with an online flag isLine.
 * Table {@code items}: service items, each of one department (orgnId).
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
        // 事项：某部门（orgnId）的事项，按 startNum/endNum 分页
        backend.route("dsf/app/repertory/list.do", request -> {
            String orgnId = request.param("orgnId");
            JsonArray items = new JsonArray();
            for (JsonElement row : backend.table("items")) {
                JsonObject item = row.getAsJsonObject();
                if (orgnId == null || orgnId.equals(item.get("orgnId").getAsString())) {
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("content", BackendServer.page(items, request));
            return answer;
        });
    }
}
