/*
 * Declares an empty utility class with no fields or methods.
 */
package com.elreto.base.util;

public class GetDataUtils {
}
