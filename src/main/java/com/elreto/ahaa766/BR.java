/*
 * Holds the one binding id, _all, with value 0.
 */
package com.elreto.ahaa766;

public class BR {
  public static final int _all = 0;
}
