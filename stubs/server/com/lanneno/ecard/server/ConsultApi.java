package com.lanneno.ecard.server;

import com.google.gson.JsonObject;

/**
 * Backend stand-in: consultations, complaints and advice (guestType 2, 1, 3).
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
            backend.table("consults").add(consult);
            return consult;
        });
    }
}
