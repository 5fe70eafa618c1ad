/*
 * Declares only the static int constant _all, set to 0.
 */
package com.elreto.ui.main.fragment;

public class BR {
  public static final int _all = 0;
}
