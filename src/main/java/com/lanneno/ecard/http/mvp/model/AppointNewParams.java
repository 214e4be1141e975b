package com.lanneno.ecard.http.mvp.model;

/**
 * 在线预约参数
 */
public class AppointNewParams {
}
