/*
 * Shows a title and value pair with a localized Copy button that copies the value text to the
 * clipboard. setTitleValue sets up the texts, the button label and its click handling.
 */
package com.elreto.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class TitleValueAndCopyView extends FrameLayout {
    private TextView title, value, copy_tv;

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once.
     */
    public TitleValueAndCopyView(Context context) {
        this(context, null);
    }

    public TitleValueAndCopyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleValueAndCopyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_title_value_and_copy, this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
        copy_tv = view.findViewById(R.id.copy_tv);
    }

    public void setTitleValue(String titleText, String valueText) {
        title.setText(titleText);
        value.setText(valueText);
        // The copy button is shown and labeled only here, so before the first setTitleValue call
        // it keeps whatever its layout gives it.
        copy_tv.setVisibility(View.VISIBLE);
        copy_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(),"Copy"));
        copy_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the value view's text at click time, not the valueText argument, so any
                // later change to that view is what gets copied.
                ABLEStaticUtils.copyText(getContext(), TitleValueAndCopyView.this.value.getText().toString());
            }
        });
    }


}
