package com.lanneno.ecard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.Random;

/**
 * Backend stand-in: users (register, log in, recover the password, change their data) and SMS codes.
 * SMS codes are random, kept per mobile in table {@code smsCodes}; head pictures are kept in table
 * {@code headPics} and served back on GET {@code dsf/app/user/headPic/<id>}.
 */
class UserApi {

    private static final Random RANDOM = new Random();
    /** GET path of a stored head picture (table headPics): this prefix and the picture's id. */
    private static final String HEAD_PIC = "dsf/app/user/headPic/";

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
            return record(user);
        });
        backend.route("dsf/app/user/register.do", request -> {
            JsonObject form = request.json();
            for (String field : new String[]{"loginName", "password", "realName", "mobile"}) {
                if (!form.has(field) || form.get(field).getAsString().trim().isEmpty()) {
                    throw new BackendServer.Refusal("请填写完整的注册信息");
                }
            }
            if (backend.find("users", "loginName", form.get("loginName").getAsString()) != null) {
                throw new BackendServer.Refusal("该账号已存在");
            }
            if (backend.find("users", "mobile", form.get("mobile").getAsString()) != null) {
                throw new BackendServer.Refusal("该手机号已注册");
            }
            form.addProperty("id", backend.nextId());
            form.addProperty("ifReal", "0");
            form.addProperty("bindCompany", "0");
            backend.table("users").add(form);
            return new JsonObject();
        });
        backend.route("dsf/app/sms/generateCode.do", request -> {
            String mobile = request.need("mobile", "请输入手机号");
            JsonObject sms = backend.find("smsCodes", "mobile", mobile);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("mobile", mobile);
                backend.table("smsCodes").add(sms);
            }
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return new JsonObject();
        });
        backend.route("dsf/app/sms/validateCode.do", request -> {
            JsonObject sms = backend.find("smsCodes", "mobile", request.need("mobile", "请输入手机号"));
            if (sms == null) {
                throw new BackendServer.Refusal("请先获取验证码");
            }
            if (!sms.get("code").getAsString().equalsIgnoreCase(request.param("validateCode"))) {
                throw new BackendServer.Refusal("验证码错误");
            }
            return new JsonObject();
        });
        backend.route("dsf/app/user/findPassWord.do", request -> {
            JsonObject user = backend.find("users", "mobile", request.need("mobilePhone", "请输入手机号"));
            if (user == null) {
                throw new BackendServer.Refusal("该手机号未注册");
            }
            user.addProperty("password", request.need("newPassword", "请输入新密码"));
            return new JsonObject();
        });
        backend.route("dsf/app/user/bindMobie.do", request -> {
            JsonObject user = accountUser(backend, request);
            String mobile = request.need("newMobile", "请输入新手机号");
            if (!user.get("mobile").getAsString().equals(request.param("oldMobile"))) {
                throw new BackendServer.Refusal("原手机号不正确");
            }
            if (backend.find("users", "mobile", mobile) != null) {
                throw new BackendServer.Refusal("该手机号已注册");
            }
            user.addProperty("mobile", mobile);
            return new JsonObject();
        });
        backend.route("dsf/app/user/bindEmail.do", request -> {
            JsonObject user = accountUser(backend, request);
            user.addProperty("email", request.need("newEmail", "请输入新邮箱"));
            return new JsonObject();
        });
        backend.route("dsf/app/user/bindPsw.do", request -> {
            JsonObject user = accountUser(backend, request);
            if (!user.get("password").getAsString().equals(request.param("oldPsw"))) {
                throw new BackendServer.Refusal("原密码错误");
            }
            user.addProperty("password", request.need("newPsw", "请输入新密码"));
            return new JsonObject();
        });
        backend.route("dsf/app/user/reaAuth.do", request -> {
            JsonObject user = accountUser(backend, request);
            List<byte[]> files = request.files.get("files");
            if (files == null || files.isEmpty()) {
                throw new BackendServer.Refusal("请上传身份证照片");
            }
            JsonObject reaAuth = new JsonObject();
            reaAuth.add("userId", user.get("id"));
            JsonArray photos = new JsonArray();
            for (byte[] file : files) {
                photos.add(Base64.getEncoder().encodeToString(file));
            }
            reaAuth.add("photos", photos);
            backend.table("reaAuths").add(reaAuth);
            user.addProperty("ifReal", "1");
            return new JsonObject();
        });
        backend.route("dsf/app/user/headPic.do", request -> {
            JsonObject user = accountUser(backend, request);
            List<byte[]> files = request.files.get("files");
            if (files == null || files.isEmpty()) {
                throw new BackendServer.Refusal("请选择头像图片");
            }
            JsonObject headPic = new JsonObject();
            headPic.addProperty("id", backend.nextId());
            headPic.add("userId", user.get("id"));
            headPic.addProperty("content", Base64.getEncoder().encodeToString(files.get(0)));
            backend.table("headPics").add(headPic);
            user.addProperty("headPicUrl", backend.getBaseUrl() + HEAD_PIC + headPic.get("id").getAsString());
            return record(user);
        });
        backend.bytes(HEAD_PIC, id -> {
            JsonObject headPic = backend.find("headPics", "id", id);
            return headPic == null ? null : Base64.getDecoder().decode(headPic.get("content").getAsString());
        });
        backend.route("dsf/app/user/updateSex.do", request -> {
            JsonObject user = accountUser(backend, request);
            user.addProperty("sex", Integer.parseInt(request.need("sex", "请选择性别")));
            return record(user);
        });
        backend.route("dsf/app/user/updateNation.do", request -> {
            JsonObject user = accountUser(backend, request);
            user.addProperty("nation", request.need("nation", "请选择民族"));
            return record(user);
        });
        backend.route("dsf/app/user/updateBirthday.do", request -> {
            JsonObject user = accountUser(backend, request);
            user.addProperty("birthday", request.need("birthDay", "请选择出生日期"));
            return record(user);
        });
    }

    /** The user's record as login answers it (no password). */
    private static JsonObject record(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    /** The user named by parameter userId (account paths; ID photos of reaAuth.do go to table reaAuths). */
    private static JsonObject accountUser(BackendServer backend, BackendServer.Request request) {
        return backend.row("users", request.need("userId", "请先登录"), "用户不存在");
    }
}
