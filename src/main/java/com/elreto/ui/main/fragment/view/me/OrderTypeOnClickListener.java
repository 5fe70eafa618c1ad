/*
 * Callback that receives the tapped order type's position as a string.
 */
package com.elreto.ui.main.fragment.view.me;

public interface OrderTypeOnClickListener {
    void onItemClick(String position);
}
