/*
 * Renders one message-category tab: a title, a count badge and an underline, coloured by whether
 * the tab is selected. The caller fills the tab through setTitle, which also records the tab's
 * position. Later selection changes go through setTitleIsSelected. A tap on the title posts a
 * MessageCategoryTabViewOnClickEvent on the default EventBus, carrying the stored index and
 * activity flag so a listener elsewhere can switch tabs.
 */
package com.elreto.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.MessageCategoryTabViewOnClickEvent;
import com.elreto.base.util.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class MessageCategoryTabView extends FrameLayout implements View.OnClickListener{

    private TextView titleTv;
    private TextView numTv;
    private View line;
    private int index;
    /**
     * Flag passed through unchanged in the click event. It stays false until setActivity is
     * called.
     */
    private boolean isActivity;
    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public MessageCategoryTabView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_message_category_tab,this);
        titleTv = view.findViewById(R.id.title);
        numTv = view.findViewById(R.id.num);
        line = view.findViewById(R.id.line);
        titleTv.setOnClickListener(this);
    }

    /**
     * Stores index for later click events, then styles the tab. A selected tab always hides the
     * badge. An unselected tab shows the count only when it is above zero, so a count of 3 shows
     * "3" while 0 or a negative value hides it.
     */
    public void setTitle(String title,int count,int index,boolean isSelect){
        this.index = index;
        titleTv.setText(title);
        if(isSelect){
            titleTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            line.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            numTv.setVisibility(View.INVISIBLE);
        }else{
            titleTv.setTextColor(getResources().getColor(R.color.gray));
            line.setBackgroundColor(Color.TRANSPARENT);
            if(count>0){
                numTv.setVisibility(View.VISIBLE);
                numTv.setText(count+"");
            }else {
                numTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Restyles colours only. The unselected branch leaves the badge's visibility as it was, so a
     * count hidden by an earlier selection stays hidden.
     */
    public void setTitleIsSelected(boolean isSelect){
        if(isSelect){
            titleTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            line.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            numTv.setVisibility(View.INVISIBLE);
        }else{
            titleTv.setTextColor(getResources().getColor(R.color.gray));
            line.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title has this listener, but the id check keeps other views from posting.
        // Before setTitle runs, index is 0.
        if(v.getId()==R.id.title){
            EventBus.getDefault().post(new MessageCategoryTabViewOnClickEvent(isActivity,index));
        }
    }
}
