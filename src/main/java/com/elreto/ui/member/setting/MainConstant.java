/*
 * Shared constants for album image selection, passing picture path and position to a viewer, and
 * request/result codes.
 */
package com.elreto.ui.member.setting;

public class MainConstant {
    //每次最多选择相册图片的数量
    public static final int MAX_SELECT_PIC_NUM = 10;
    //向查看图片页面传数据
    public static final String PIC_PATH = "pic_path";
    public static final String POSITION = "position";

    public static final int REQUEST_CODE_MAIN = 10;
    public static final int RESULT_CODE_VIEW_IMG = 11;
}
