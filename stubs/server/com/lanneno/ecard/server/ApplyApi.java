package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Backend stand-in: online applications (material uploads).
 */
class ApplyApi {

    static void register(BackendServer backend) {
        backend.route("dsf/app/apply/upload.do", request -> {
            String owner = request.need("owner", "缺少上传归属");
            List<byte[]> files = request.files.get("files");
            if (files == null || files.isEmpty()) {
                throw new BackendServer.Refusal("请选择要上传的图片");
            }
            JsonArray stored = new JsonArray();
            for (byte[] content : files) {
                JsonObject file = new JsonObject();
                file.addProperty("id", backend.nextId());
                file.addProperty("owner", owner);
                file.addProperty("size", content.length);
                backend.table("uploads").add(file);
                stored.add(file);
            }
            return stored;
        });
    }
}
