/*
 * Shows a grid of picked or uploaded images in a RecyclerView, each cell built from grid_item,
 * followed by one trailing "add picture" cell while fewer than 10 images are held. setmEntityList
 * swaps in the list and refreshes everything. onCreateViewHolder records the context that
 * onBindViewHolder then uses for Glide. Tapping a cell's delete area posts a
 * ModificationImageEvent carrying that cell's position on the default EventBus.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.eventbus.ModificationImageEvent;
import com.elreto.ui.member.R;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Assigned in onCreateViewHolder, so it is set before any bind; it is the parent
     * RecyclerView's context.
     */
    private Context mContext;
    private List<ABLEOrderDetailActivityV3.ImageData> mList;

    /**
     * Keeps the caller's list reference and redraws every cell; passing null leaves only the add
     * cell.
     */
    public void setmEntityList(List<ABLEOrderDetailActivityV3.ImageData> entityList) {
        this.mList = entityList;
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {

        // A position equal to the list size is the extra add slot, as is position 0 when the list
        // is null.
        if (mList != null && position < mList.size()) {
            // A non-empty remote url wins over the local path, so an already uploaded image loads
            // from the network.
            String path = mList.get(position).path;
            String url = mList.get(position).url;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(url).into(holder.iv);
            } else {
                Glide.with(mContext).load(path).into(holder.iv);
            }
            // Puts back the params captured at inflation, because a recycled holder may still
            // carry the margined params set by the add branch below.
            holder.iv.setLayoutParams(holder.ivParams);
            holder.delImage.setVisibility(View.VISIBLE);
        } else {
            // Trailing "add picture" item
            Glide.with(mContext).load(R.drawable.add_picture).into(holder.iv);
            // Copies the current width and height into new params with 50 px margins on each side,
            // so the add icon sits smaller inside the cell.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.iv.getLayoutParams());
            lp.setMargins(50, 50, 50, 50);
            holder.iv.setLayoutParams(lp);
            holder.delImage.setVisibility(View.GONE);
        }
        // The position is fixed at bind time. The add cell also gets this listener, but its delete
        // area is GONE and cannot be tapped.
        holder.delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ModificationImageEvent(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot for the "add picture" item, dropped once the list holds 10 images
        int count = mList == null ? 1 : mList.size() + 1;
        // Examples: 3 images give 4 cells; 9 give 10; 10 give a count of 11, so only the 10 images
        // show and there is no add slot. A null list gives 1 and never reaches mList.size().
        return count > 10 ? mList.size() : count;
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        /**
         * These are the params from inflation, kept so that onBindViewHolder can undo the add
         * cell's margins.
         */
        private ViewGroup.LayoutParams ivParams;

        private LinearLayout delImage;

        public ChatViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.pic_iv);
            ivParams = iv.getLayoutParams();

            delImage = (LinearLayout) view.findViewById(R.id.ll_delete);

        }
    }
}
