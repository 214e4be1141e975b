/*
 * Registers five address routes on BackendServer: list and getDefault filter by userId, save
 * updates the row named by id or appends a new one, setDefault clears isDefault on the user's
 * other rows, and delete removes the row.
 */
package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in: delivery addresses (table {@code addresses}: id, webUserId, acceptName, phone, area, adress,
 * isDefault). A user has at most one default address.
 */
class AddressApi {

    static void register(BackendServer backend) {
        backend.route("dsf/app/adress/list.do", request -> {
            String userId = request.need("userId", "请先登录");
            JsonArray list = new JsonArray();
            for (JsonElement row : backend.table("addresses")) {
                if (row.getAsJsonObject().get("webUserId").getAsString().equals(userId)) {
                    list.add(row);
                }
            }
            return list;
        });
        backend.route("dsf/app/adress/save.do", request -> {
            JsonObject form = request.json();
            JsonObject address;
            if (form.has("id")) {
                address = backend.row("addresses", form.get("id").getAsString(), "该地址不存在");
            } else {
                address = new JsonObject();
                address.addProperty("id", backend.nextId());
                backend.table("addresses").add(address);
            }
            address.addProperty("webUserId", Long.parseLong(form.get("webUserId").getAsString()));
            for (String field : new String[]{"acceptName", "phone", "area", "adress"}) {
                address.addProperty(field, form.get(field).getAsString());
            }
            address.addProperty("isDefault", form.has("isDefault") && form.get("isDefault").getAsBoolean());
            return address;
        });
        backend.route("dsf/app/adress/setDefault.do", request -> {
            JsonObject address = backend.row("addresses", request.need("adressId", "缺少地址"), "该地址不存在");
            for (JsonElement row : backend.table("addresses")) {
                JsonObject other = row.getAsJsonObject();
                if (other.get("webUserId").equals(address.get("webUserId"))) {
                    other.addProperty("isDefault", other == address);
                }
            }
            return address;
        });
        backend.route("dsf/app/adress/delete.do", request -> {
            JsonObject address = backend.row("addresses", request.need("adressId", "缺少地址"), "该地址不存在");
            backend.table("addresses").remove(address);
            return new JsonObject();
        });
        backend.route("dsf/app/adress/getDefault.do", request -> {
            String userId = request.need("userId", "请先登录");
            for (JsonElement row : backend.table("addresses")) {
                JsonObject address = row.getAsJsonObject();
                if (address.get("webUserId").getAsString().equals(userId) && address.get("isDefault").getAsBoolean()) {
                    return address;
                }
            }
            return new JsonObject();
        });
    }
}
