/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.elreto.ui.member.mvp.profile.v3;

public class ProfileV3Stub {
}
