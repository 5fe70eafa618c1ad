/*
 * Empty class in the same package as the data binding mapper.
 */
package com.elreto.ahaa766;

public class DataBindingInfo {
}
