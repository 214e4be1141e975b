package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Backend stand-in: cases, their tracks and appraisals, on the table {@code cases} (see {@link ApplyApi} for its
 * fields). A case whose state is "办结" is finished; isAppraised 1 and avgStar 1…5 once its applicant rated it.
 * <ul>
 * <li>examine/search.do: the case of that examineCode (null when there is none).</li>
 * <li>examine/list.do: the user's cases, unfinished (state "0") or finished ("1"); with isAppraised, only the
 * finished ones not yet (0) or already (1) rated.</li>
 * <li>examine/getDetail.do: the case of that id, with its track.</li>
 * <li>appraise/save.do: the applicant rates a finished case once; avgStar is the number 1…5 or its label
 * (非常不满意 … 非常满意), stored as the number.</li>
 * </ul>
 */
class ExamineApi {

    static final String FINISHED = "办结";
    /** The labels of 1…5 stars. */
    static final List<String> LEVELS = Arrays.asList("非常不满意", "不满意", "基本满意", "满意", "非常满意");

    static void register(BackendServer backend) {
        backend.route("dsf/app/examine/search.do", request -> {
            JsonObject row = backend.find("cases", "examineCode", request.need("examineCode", "请输入办件编号"));
            return row == null ? JsonNull.INSTANCE : row;
        });
        backend.route("dsf/app/examine/list.do", request -> {
            String userId = request.need("userId", "请先登录");
            boolean finished = "1".equals(request.param("state"));
            String appraised = request.param("isAppraised");
            JsonArray rows = new JsonArray();
            for (JsonElement element : backend.table("cases")) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("userId").getAsString().equals(userId)
                        && FINISHED.equals(row.get("state").getAsString()) == finished
                        && (appraised == null || row.get("isAppraised").getAsString().equals(appraised))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        backend.route("dsf/app/examine/getDetail.do", request -> {
            JsonObject row = backend.row("cases", request.need("id", "缺少办件"), "办件不存在");
            return row;
        });
        backend.route("dsf/appraise/save.do", request -> {
            JsonObject form = request.json();
            JsonObject row = form.has("examineCode") ? backend.find("cases", "examineCode", form.get("examineCode").getAsString()) : null;
            if (row == null) {
                throw new BackendServer.Refusal("办件不存在");
            }
            if (!form.has("userId") || !row.get("userId").getAsString().equals(form.get("userId").getAsString())) {
                throw new BackendServer.Refusal("只能评价本人的办件");
            }
            if (!FINISHED.equals(row.get("state").getAsString())) {
                throw new BackendServer.Refusal("办件尚未办结，不能评价");
            }
            if (row.get("isAppraised").getAsInt() == 1) {
                throw new BackendServer.Refusal("该办件已评价");
            }
            String avgStar = form.has("avgStar") ? form.get("avgStar").getAsString() : "";
            int star = LEVELS.indexOf(avgStar) + 1;
            if (star == 0 && avgStar.matches("[1-5]")) {
                star = Integer.parseInt(avgStar);
            }
            if (star == 0) {
                throw new BackendServer.Refusal("请选择满意度");
            }
            row.addProperty("avgStar", star);
            row.addProperty("isAppraised", 1);
            row.addProperty("appraiseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return row;
        });
    }
}
