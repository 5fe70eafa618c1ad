/*
 * Opens the field editor for one member property, and routes the main, cart, news and bottom-bar
 * hooks through MenuUtils and PublicBottomUtils.
 */
package com.elreto.line.ui.member.information;

import android.content.Intent;

import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.profile.ABLEMemberMoreActivity;

public class MemberMoreActivity extends ABLEMemberMoreActivity {

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(this,index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void toMemberModify(MemberInfoBeanV5.MemberInfoPropV5 item) {
        Intent intent = new Intent(this, MemberModifyActivity.class);
        intent.putExtra("type", item.type);
        // The label name travels with the value here, unlike MemberActivity's call, which sends
        // only type and current value.
        intent.putExtra("name", item.name);//标签名字
        intent.putExtra("currentValue", item.currentValue);//输入框的值
        // The key is the property id prefixed with "f_", so a posPropertyId of 12 gives "f_12".
        intent.putExtra("key", "f_" + item.posPropertyId);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

}
