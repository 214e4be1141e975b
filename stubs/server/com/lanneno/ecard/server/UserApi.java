package com.lanneno.ecard.server;

import com.google.gson.JsonObject;

/**
 * Backend stand-in: users (log in).
 */
class UserApi {

    static void register(BackendServer backend) {
        backend.route("dsf/app/user/login.do", request -> {
            String loginName = request.need("loginName", "请输入登录账号");
            JsonObject user = backend.find("users", "loginName", loginName);
            if (user == null) {
                user = backend.find("users", "mobile", loginName);
            }
            if (user == null || !user.get("password").getAsString().equals(request.param("psw"))) {
                throw new BackendServer.Refusal("账号或密码错误");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            return answer;
        });
    }
}
