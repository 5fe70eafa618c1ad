package com.elreto.ui.member.mvp.profile.send;

/**
 * 空的占位类
 */
public class Placeholder {

}
