/*
 * Static helpers over the private SharedPreferences file "baseInfo": read one of five user keys by
 * a numeric flag, write any key as an int or a string, wipe the file, and parse the stored user
 * info into a UserInfoBean. Every method opens the same file by name, so values written here are
 * what the readers see.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.fk.comlib.base.other.GsonUtils;

public class CommPersonMsg {
    public static String getPerosnMsg(Context context, int flag) {
        SharedPreferences sp = context.getSharedPreferences("baseInfo", Context.MODE_PRIVATE);
        String perosnMsg = null;
        // Flags 0 to 4 select user info, phone, password, user id and bound business; a missing
        // key yields "", and any other flag yields null.
        if (flag==0){
            perosnMsg = sp.getString(TagEnumUtils.USER_INFO.getStatenum(), "");
        }else if (flag==1){
            perosnMsg = sp.getString(TagEnumUtils.USER_PHONE.getStatenum(), "");
        }else if (flag==2){
            perosnMsg = sp.getString(TagEnumUtils.USER_PASS.getStatenum(), "");
        }else if (flag==3){
            perosnMsg = sp.getString(TagEnumUtils.USER_ID.getStatenum(), "");
        }else if (flag==4){
            perosnMsg = sp.getString(TagEnumUtils.BIND_BUSINESS.getStatenum(), "");
        }
        return perosnMsg;
    }

    public static void cacheCommPersonMsg(Context context, int flag, String values,String key) {
        SharedPreferences sp = context.getSharedPreferences("baseInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        //flag=0认为是存int型数据的，其他的一律是String
        if (flag == 0) {
            // Here flag only picks the stored type, unlike in getPerosnMsg; Integer.valueOf throws
            // NumberFormatException for non-numeric or null values, and then nothing is saved.
            ed.putInt(key, Integer.valueOf(values));
        } else {
            ed.putString(key, values);
        }
        // commit writes synchronously on the calling thread.
        ed.commit();
    }

    //退出登录时候清空登录以后的本地缓存
    public static void cleanSPCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences("baseInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Removes every key in the file, not only the ones written at login.
        ed.clear();
        ed.commit();
    }

    public static UserInfoBean getUserBean(Context context) {
        UserInfoBean userInfoBean=null;
        //获取个人信息
        if (!StringUtils.isNull(CommPersonMsg.getPerosnMsg(context,0))) {
            String perosnMsg = CommPersonMsg.getPerosnMsg(context, 0);
            // Returns null when no user info is stored; the preference is read twice before it is
            // parsed.
            userInfoBean = GsonUtils.json2Class(perosnMsg, UserInfoBean.class);
        }
        return userInfoBean;
    }
}
