package com.elreto.base.util.sp;

/**
 * The base layer's name for the "basedata" preferences helper. It adds nothing: the static
 * getters and setters (getString/setString, ...) are inherited from
 * com.elreto.ui.main.fragment.util.BaseCacheUtil, so both names read and write the same file and
 * the same cached SharedPreferences.
 */
public class BaseCacheUtil extends com.elreto.ui.main.fragment.util.BaseCacheUtil {
}
