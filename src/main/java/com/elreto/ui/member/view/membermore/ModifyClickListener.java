/*
 * Callback receiving the member property of the row the user tapped.
 */
package com.elreto.ui.member.view.membermore;

import com.elreto.base.model.member.MemberInfoBeanV5;

public interface ModifyClickListener {
    void onModifyOnClickListener(MemberInfoBeanV5.MemberInfoPropV5 bean);
}
