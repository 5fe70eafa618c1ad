/*
 * Callback receiving the ValueTextModel of the row the user tapped.
 */
package com.elreto.ui.member.view.membermore;

import com.elreto.ui.member.bean.ValueTextModel;

public interface ModifyClickListenerV2 {
    void onModifyOnClickListener(ValueTextModel model);
}
