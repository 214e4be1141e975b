package com.lanneno.fk.comlib.base.dto;

import java.io.Serializable;

/**
 * 数据对象基类
 */
public class BaseDto implements Serializable {
}
