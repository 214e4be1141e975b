/*
 * Gives each constant a fixed string that getStatenum returns. Some strings repeat the constant
 * name exactly, while others are lowercase text that can differ from the name. So name() and
 * getStatenum() can stand in for each other only for the first kind. The shown strings are all
 * distinct, so each string leads back to exactly one constant.
 */
package com.lanneno.ecard.utils;

public enum TagEnumUtils {
    /**
     * From here through COLLECTION, each string is identical to its constant name.
     */
    LEAVE_CHOICE_DEPT("LEAVE_CHOICE_DEPT"),
    LEAVE_CHOICE_ITEM("LEAVE_CHOICE_ITEM"),
    USER_BEAN("USER_BEAN"),
    USER_INFO("USER_INFO"),
    USER_PHONE("USER_PHONE"),
    USER_PASS("USER_PASS"),
    DO_ITEM_DETAIL("DO_ITEM_DETAIL"),
    IS_APPOINTMENT_YES("IS_APPOINTMENT_YES"),
    IS_COMPLAIN("IS_COMPLAIN"),
    COMPLAIN_BEAN("COMPLAIN_BEAN"),
    MY_WANT_IDEA("MY_WANT_IDEA"),
    UPLOAD_MATERIAL("UPLOAD_MATERIAL"),
    POSITION_ITEM("POSITION_ITEM"),
    COMPLAIN_BEAN_TO_MY_OFFICE("COMPLAIN_BEAN_TO_MY_OFFICE"),
    OTHER_COMPLAIN_BEAN("OTHER_COMPLAIN_BEAN"),
    IDEA_TO_DETAIL("IDEA_TO_DETAIL"),
    COMMENT_TO_DETAIL("COMMENT_TO_DETAIL"),
    ONLINE_BIND_SOURSE("ONLINE_BIND_SOURSE"), //指定起点进入
    ONLINE_BIND_PERSON("ONLINE_BIND_PERSON"), //绑定注册个人
    ONLINE_BIND_BUSINESS("ONLINE_BIND_BUSINESS"), //绑定注册企业
    CHANGE_FUNCTION("CHANGE_FUNCTION"),
    CHANGE_EMAIL("CHANGE_EMAIL"), //修改邮箱地址
    CHANGE_PASSWORD("CHANGE_PASSWORD"), //修改密码
    CHANGE_PHONE("CHANGE_PHONE"), //修改手机号
    IS_FINISH("IS_FINISH"),
    CONSULTATION_BEAN("CONSULTATION_BEAN"),

    IS_EDIT_ADDRESS("IS_EDIT_ADDRESS"), //是否是编辑地址
    GET_ADRESS_LIST("GET_ADRESS_LIST"), //获取地址列表
    ADD_ADRESS("ADD_ADRESS"), //添加地址
    SAVE_ADRESS("SAVE_ADRESS"), //修改地址
    DELETE_ADRESS("DELETE_ADRESS"), //删除地址
    SET_DEFAULT("SET_DEFAULT"), //设置默认
    REAUTH("REAUTH"), //重新认证


    PERSEN_SERVICE("PERSEN_SERVICE"), //事务办理
    BUSINESS_SERVICE("BUSINESS_SERVICE"), //事务办理
    DEPT_SERVICE("DEPT_SERVICE"), //事务办理
    XZ_SERVICE("XZ_SERVICE"), //主题服务
    SERVICE("SERVICE"), //便民服务
    MAIN_MENU("MAIN_MENU"), //菜单是否展开
    FUNCTION("FUNCTION"), //功能
    COLLECTION("COLLECTION"), //收藏
    /**
     * Here the string and the name part ways: getStatenum() gives "phone_value" while name() gives
     * "PHONE". valueOf("phone_value") throws IllegalArgumentException, because valueOf matches
     * names only.
     */
    PHONE("phone_value"), //本地手机号
    //下面页面记录
    MAIN_PAGE("main_page"), //主页
    DEPT_LIST("dept_list"), //乡镇列表
    APPOINT_CONDITION("appoint_condition"), //预约页面
    /**
     * These four use uppercase strings equal to their names, unlike the lowercase entries around
     * them.
     */
    MY_APPOINT_LIST("MY_APPOINT_LIST"), //预约列表
    APPOINT_DETAILS("APPOINT_DETAILS"), //预约详情
    CANCLE_APPOINT("CANCLE_APPOINT"), //预约取消
    MY_CONSULT_LIST("MY_CONSULT_LIST"), //咨询列表
    /**
     * From here on, the strings are lowercase, so looking a constant up by its stored string needs
     * a search over values() rather than valueOf.
     */
    LOGIN("login"), //登录
    REGISTER("register"), //注册
    ITEM_SEARCH("item_search"), //关键字搜索
    FIND_PASSWORD("find_password"), //找回密码
    PERSON_BUSINESS_LIST("person_business_list"), //个人/企事业办事
    USER_ID("user_id"), //用户id
    /**
     * 我要诉求的本地缓存名称
     */
    COMPLAIN_LIST("complain_list"),//我的诉求列表本地缓存
    MY_WANT_COMMENT("my_want_comment"),//我的评价
    NO_HANLE_COMPLAIN_LIST("no_hanle_complain_list"),//未处理
    COMPLAIN_IDEA_LIST("complain_idea_list"),//我对意见列表
    SUBMIT_COMPALN("submit_compaln"),//提交投诉
    SUBMIT_COMMENT("submit_comment"),//提交预约评价
    SUBMIT_APPOINT("submit_appoint"),//提交预约
    COMPLAIN_DETAIL("complain_detail"),//投诉详情
    CONSULATATION("consulatation"),//我要咨询
    MY_WANT_WAHT("my_want_waht"),//我要询问
    QUERY_RESULT("query_result"),//查询结果
    COMMENT_DETAIL("comment_detail"),//评价详情
    PRAISE("praise"),//点赞
    CONSULATION_MESSAGE("consulation_message"),//我要咨询的留言信息
    APPLY_NEED_MESSAGE("apply_need_message"),//申请留言信息
    SUBMIT_APPLY_DATA("submit_apply_data"),//申请提交材料
    GET_DEFAULT_AREA("get_default_area"),//获取默认控制区域
    KEY_SEARCH("key_search"),//关键字查询
    MY_WORK_ITEM("my_work_item"),//我要代办事项
    MY_COLLECT("my_collect"),//我的收藏
    HOT_SEARCH("hot_search"),//热门搜索
    BIND_BUSINESS("bind_business"),//绑定企业缓存
    UNBIND_BUSINESS("unbind_business"),//解绑企业缓存
    EDIT_SEX("edit_sex"),//修改性别
    EDIT_NATION("edit_nation"),//修改民族
    EDIT_BIRTHDAY("edit_birthday"),//修改出生年月
    ARTICAL_LIST("artical_list"),//新闻列表
    ARTICAL_DETAIL("artical_detail"),//新闻详情
    REPAIR_INQUIRY_MSG("repair_inquiry_msg"),//维修查询短信信息
    EDIT_HEAD_ICON("edit_head_icon"),//编辑用户头像
    /**
     * The string drops the FIVE_ prefix, so it is not simply the lowercased name.
     */
    FIVE_WORKDAY("workday"),//工作日
    BUSINESS_LIST("business_list"),//查询企事业单位列表
    MESSAGE_LIST("message_list"),//查询用户消息列表
    MESSAGE_READED("message_readed"),//消息已读
    REPAIR_INQUIRY("repair_inquiry"),//维修查询
    CENTRALINTRODUCE("centralintroduce"),//主页中心简介
    CONVENNICES_SERVICE("convennices_service"),//便民服务
    SERVICE_ALL_THEME("service_all_theme"),//所有主题服务
    BUSINESS_BIND_LIST("business_bind_list"),//企事业解绑
    SEND_CODE("send_code"),//发送验证码
    VALIDATE_CODE("validate_code"),//校验验证码
    XZ_LIST("xz_list"),//乡镇
    XZ_ITEM_LIST("xz_item_list"),//乡镇事项
    /**
     * The stored string is not the lowercased constant name, unlike SWZL_DETAIL's string below.
     */
    SWZL_LIST("xszl_list"),
    SWZL_DETAIL("swzl_detail"),
    SERVICE_DETAIL("service_detail");
    /**
     * Assigned once by the constructor and final, so each constant keeps the same string for the
     * life of the process.
     */
    private final String cacheName;

    /**
     * Runs once for each constant, in declaration order, when the enum class is initialized.
     */
    private TagEnumUtils(String name) {
        this.cacheName = name;
    }

    /**
     * Returns the stored string, not name(); for MAIN_PAGE that is "main_page" rather than
     * "MAIN_PAGE".
     */
    public String getStatenum() {
        return cacheName;
    }

}
