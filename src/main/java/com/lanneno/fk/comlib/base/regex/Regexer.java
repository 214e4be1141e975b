package com.lanneno.fk.comlib.base.regex;

/**
 * 正则表达式封装
 */
public class Regexer {

}
