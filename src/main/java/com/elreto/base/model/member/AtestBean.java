/*
 * An empty class that declares no fields or methods of its own.
 */
package com.elreto.base.model.member;

public class AtestBean {
}
