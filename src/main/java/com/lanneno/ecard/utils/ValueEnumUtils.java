/*
 * Numeric codes for app actions and screens, read through getStatenum.
 */
package com.lanneno.ecard.utils;

public enum ValueEnumUtils {
    LEAVE_CHOICE_DEPT(1),
    LEAVE_WORD_CONSULTATION(2),
    LEAVE_CHOICE_ITEM(3),
    IS_APPOINTMENT_YES(4),
    CHOICE_PICTURE(5),
    UPLOAD_PICTURE(6),
    /**
     * Shares 11 with SCANNER, so the two compare equal by value; ordinal() also differs from the
     * value, since this entry sits out of numeric order.
     */
    LOOK_PICTURE(11),
    IDCARD_AUTHENCATION(7),
    HANDLE_IDCARD_AUTHENCATION(8),
    APPLY_RESULT(9),
    TO_CAMERA(10),
    SCANNER(11),
    NEW_ADDRESS(12),//新增地址
    EDIT_ADDRESS(13),//修改地址
    FIND_PASSWORD(14),//找回密码
    HISTORY_SEARCH(15),//历史搜索
    BIND_BUSINESS_MESSAGE(16),//绑定企业相关信息
    CHOICE_TYPE(17),//选择个人还是企业
    LOGIN(18),//登录后操作
    EXIT_LOGIN(19),//退出登录
    NEW_BUSINESS(20),//绑定新的企业
    EDIT_CONVENICE_SERVICE(21),//编辑便民服务信息
    MY_MESSAGE(22);//我的消息

    private final int value;

    private ValueEnumUtils(int value) {
        this.value = value;
    }

    public int getStatenum() {
        return value;
    }

}
