/*
 * Declares an empty class with no fields or methods.
 */
package com.elreto.ui.member.util;

public class SerializeUtil {
}
