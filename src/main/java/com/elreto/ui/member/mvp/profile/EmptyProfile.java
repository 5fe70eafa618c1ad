/*
 * Declares a class with no fields, constructors or methods, so it carries no state.
 */
package com.elreto.ui.member.mvp.profile;

public class EmptyProfile {
}
