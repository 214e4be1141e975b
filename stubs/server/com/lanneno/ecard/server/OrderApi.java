package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;

/**
 * Backend stand-in: appointments and their time slots.
 * Table {@code slots}: the daily time slots of items that take appointments (items with isSupportSubscribe 1):
 * {id, repertoryId, startTime, endTime, num}; the same slots every working day.
 * Table {@code orders}: the bookings: {id, code, userId, orderDate, orderSettingId (a slot id), startTime, endTime,
 * repertoryId, repertoryName, orgnId, orgnName, name, phone, idCard, source, state (已预约 / 已取消)}.
 * A slot's {@code use} on a date is the number of its 已预约 orders on that date.
 */
class OrderApi {

    private static final String BOOKED = "已预约";
    private static final String CANCELLED = "已取消";
    private static final String PAST = "已过期";

    static void register(BackendServer backend) {
        // 今天之后的五个工作日（周一至周五）
        backend.route("dsf/app/order/getNext5Days.do", request -> {
            JsonArray days = new JsonArray();
            LocalDate day = LocalDate.now();
            while (days.size() < 5) {
                day = day.plusDays(1);
                if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                    days.add(day.toString());
                }
            }
            return days;
        });
        // 某事项某日的时段：名额 num 和已约人数 use
        backend.route("dsf/app/order/getTimes.do", request -> {
            String repoId = request.need("repoId", "请选择预约事项");
            String orderDate = request.need("orderDate", "请选择预约日期");
            JsonArray times = new JsonArray();
            for (JsonElement row : backend.table("slots")) {
                JsonObject slot = row.getAsJsonObject();
                if (slot.get("repertoryId").getAsString().equals(repoId)) {
                    JsonObject time = new JsonObject();
                    time.addProperty("orderSettingId", slot.get("id").getAsString());
                    time.addProperty("startTime", slot.get("startTime").getAsString());
                    time.addProperty("endTime", slot.get("endTime").getAsString());
                    time.addProperty("num", slot.get("num").getAsString());
                    time.addProperty("use", String.valueOf(used(backend, slot.get("id").getAsString(), orderDate, null)));
                    times.add(time);
                }
            }
            return times;
        });
        // 预约：json 为 Base64 的 AppointNewParams；满额或本人重复预约同一时段则拒绝；结果为预约号
        backend.route("dsf/app/order/save.do", request -> {
            String userId = request.need("userId", "请先登录");
            String orderDate = request.need("orderDate", "请选择预约日期");
            String slotId = request.need("orderSettingId", "请选择预约时段");
            JsonObject params = JsonParser.parseString(new String(Base64.getDecoder().decode(
                    request.need("json", "缺少参数")), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject slot = backend.row("slots", slotId, "该预约时段不存在");
            if (used(backend, slotId, orderDate, userId) > 0) {
                throw new BackendServer.Refusal("您已预约过该时段，请勿重复预约");
            }
            if (used(backend, slotId, orderDate, null) >= slot.get("num").getAsInt()) {
                throw new BackendServer.Refusal("该时段预约已满，请选择其他时段");
            }
            JsonObject item = backend.find("items", "id", slot.get("repertoryId").getAsString());
            JsonObject orgn = backend.find("orgns", "id", item.get("orgnId").getAsString());
            long id = backend.nextId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("code", Long.parseLong(orderDate.replace("-", "") + id));
            order.addProperty("userId", userId);
            order.addProperty("orderDate", orderDate);
            order.addProperty("orderSettingId", slotId);
            order.addProperty("startTime", slot.get("startTime").getAsString());
            order.addProperty("endTime", slot.get("endTime").getAsString());
            order.addProperty("repertoryId", item.get("id").getAsString());
            order.addProperty("repertoryName", item.get("name").getAsString());
            order.addProperty("orgnId", orgn.get("id").getAsString());
            order.addProperty("orgnName", orgn.get("name").getAsString());
            for (String field : new String[]{"name", "phone", "idCard", "source"}) {
                order.add(field, params.get(field));
            }
            order.addProperty("state", BOOKED);
            backend.table("orders").add(order);
            IndexApi.message(backend, userId, 6, id, item.get("name").getAsString() + " " + orderDate);
            return new JsonPrimitive(order.get("code").getAsLong());
        });
        // 我的预约：未完成（未到日期的已预约）、已完成（已过期或已取消），最新的在前
        backend.route("dsf/app/order/list.do", request -> list(backend, request.need("userId", "请先登录"), true));
        backend.route("dsf/app/order/finishedList.do",
                request -> list(backend, request.need("userId", "请先登录"), false));
        backend.route("dsf/app/order/getDetail.do", request ->
                view(backend.row("orders", request.need("orderInfoId", "缺少参数"), "该预约不存在")));
        // 取消预约：释放该时段的名额
        backend.route("dsf/app/order/cancel.do", request -> {
            JsonObject order = backend.row("orders", request.need("orderInfoId", "缺少参数"), "该预约不存在");
            if (!BOOKED.equals(view(order).get("state").getAsString())) {
                throw new BackendServer.Refusal("该预约" + view(order).get("state").getAsString() + "，不能取消");
            }
            order.addProperty("state", CANCELLED);
            return view(order);
        });
    }

    /** 某时段某日的已预约数（userId 非空时只数此人的） */
    private static int used(BackendServer backend, String slotId, String orderDate, String userId) {
        int count = 0;
        for (JsonElement row : backend.table("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("orderSettingId").getAsString().equals(slotId)
                    && order.get("orderDate").getAsString().equals(orderDate)
                    && BOOKED.equals(order.get("state").getAsString())
                    && (userId == null || order.get("userId").getAsString().equals(userId))) {
                count++;
            }
        }
        return count;
    }

    private static JsonArray list(BackendServer backend, String userId, boolean coming) {
        JsonArray rows = new JsonArray();
        JsonArray orders = backend.table("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = view(orders.get(i).getAsJsonObject());
            if (order.get("userId").getAsString().equals(userId)
                    && BOOKED.equals(order.get("state").getAsString()) == coming) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** 对外的预约：日期已过的已预约记为已过期 */
    private static JsonObject view(JsonObject order) {
        JsonObject copy = order.deepCopy();
        if (BOOKED.equals(order.get("state").getAsString())
                && order.get("orderDate").getAsString().compareTo(LocalDate.now().toString()) < 0) {
            copy.addProperty("state", PAST);
        }
        return copy;
    }
}
