/*
 * Fills item_message_list_view rows with a message's title, its content, a relative time from
 * DateUtilsV2, and a center-cropped image.
 */
package com.elreto.ui.main.fragment.adapter.message;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.message.MessageDetailBean;
import com.elreto.base.util.date.DateUtilsV2;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.ArrayList;

public class MessageListAdapter extends CommonAdapter<MessageDetailBean.MessageListBean> {

    /**
     * Kept for the Glide.with call in convert.
     */
    private Context context;

    public MessageListAdapter(Context context, ArrayList<MessageDetailBean.MessageListBean> mDatas) {
        super(context,mDatas,R.layout.item_message_list_view);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, int position, MessageDetailBean.MessageListBean item) {
        holder.setText(R.id.title_tv,item.title);
        holder.setText(R.id.content_tv,item.content);
        holder.setText(R.id.time,new DateUtilsV2().getRelativeDate(item.time));
        ImageView imageView = holder.getView(R.id.image);
        // Appends size suffixes to the image URL and shows loading_spinner until a result arrives.
        // The "_40x40.ashx" request serves as a quick thumbnail before the "_200x200.ashx" image.
        Glide.with(context).load(item.image + "_200x200.ashx")
                .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner)
                .centerCrop())
                .thumbnail(
                        Glide.with(context).load(item.image + "_40x40.ashx")
                )
                .into(imageView);
    }
}
