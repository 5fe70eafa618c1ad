/*
 * Contract for form fields that write their value into a parameter map.
 */
package com.elreto.ui.member.view.rigisterview;

import java.util.Map;

public interface BaseRigisterView {
    boolean getStringForUrl(Map<String, String> params);

}
