/*
 * Declares x, an empty public class with no members.
 */
package com.elreto.ui.member.mvp.order;

public class x {
}
