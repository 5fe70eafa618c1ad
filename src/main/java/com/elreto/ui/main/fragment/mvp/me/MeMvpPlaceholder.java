/*
 * An empty public class declaring no fields or methods.
 */
package com.elreto.ui.main.fragment.mvp.me;

public class MeMvpPlaceholder {
}
