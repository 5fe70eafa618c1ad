/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.elreto.base.view.confirmorder;

public class ConfirmOrderPlaceholder {
}
