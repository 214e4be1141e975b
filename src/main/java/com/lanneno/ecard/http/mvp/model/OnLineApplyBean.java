package com.lanneno.ecard.http.mvp.model;

/**
 * 在线申报的提交数据
 */
public class OnLineApplyBean {
}
