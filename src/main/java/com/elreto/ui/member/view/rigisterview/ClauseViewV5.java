/*
 * An agreement checkbox for the registration form; its label is the property name rendered as
 * HTML. Tapping the label opens currentValue as a link when it has one. getStringForUrl adds no
 * parameter and only reports whether a required clause is checked.
 */
package com.elreto.ui.member.view.rigisterview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.ui.member.R;

import java.util.Map;

public class ClauseViewV5 extends FrameLayout implements BaseRigisterView {
    private CheckBox checkBox;
    private TextView text;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public ClauseViewV5(Context context) {
        super(context);
        initView();
    }


    public ClauseViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClauseViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean getStringForUrl(Map<String, String> params) {
        if (bean != null) {
            if (TextUtils.equals(bean.required, "1")) {
                // A required clause passes only while checked; optional clauses and a view with no
                // bean always pass.
                return checkBox.isChecked();
            }
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_clause, this);
        checkBox = view.findViewById(R.id.clause_check_box);
        text = view.findViewById(R.id.clause_text);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty currentValue makes the label tap do nothing; otherwise it is opened
                // with ACTION_VIEW directly, without a chooser.
                if (!TextUtils.isEmpty(bean.currentValue)){
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(bean.currentValue));
                    getContext().startActivity(intent2);
                }
            }
        });
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        // The name is parsed as HTML, so markup such as "<b>Terms</b>" shows as bold text.
        text.setText(Html.fromHtml(bean.name));
    }
}
