package com.lanneno.fk.comlib.base.string;

/**
 * 字符串静态工具类
 */
public class StringEx {

    /**
     * 是否为空串
     * @param param
     * @return
     */
    public static boolean isEmpty(String param){
        return param == null || param.length() <= 0;
    }
}
