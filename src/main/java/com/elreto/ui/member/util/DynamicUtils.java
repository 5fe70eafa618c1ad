/*
 * Holds string keys for the kinds of dynamic form field, such as text, phone, checkbox, select,
 * file, date and terms; each is matched as an exact string.
 */
package com.elreto.ui.member.util;

public class DynamicUtils {

    public final static String TEXT = "text";// 文本输入框
    public final static String PHONE = "phone"; // 手机号
    public final static String NUM = "num"; // 数字
    public final static String TEXTAREA = "textarea";// 多行文本框
    public final static String CHECKBOX = "checkbox";// checkbox多选
    public final static String SELECT = "select";// select下拉框单选
    public final static String FILE = "file";// 文件上传
    public final static String ADDRESS = "ShippingAddress"; //地址
    public final static String PASSWORD= "password";// 密码
    public final static String CLAUSE = "clause";//条款

    public final static String DATETIME = "datetime";// 日期

}
