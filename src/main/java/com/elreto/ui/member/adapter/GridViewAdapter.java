/*
 * Shows the same image grid as a BaseAdapter for a GridView. Image cells load a url or a local
 * path and end with an "add picture" cell, and the grid holds at most 10 images. The list passed
 * to the constructor is held by reference. deletItem removes an entry from it and redraws the
 * grid. Tapping a delete area posts a ModificationImageEvent with the cell's position and logs
 * that index.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ModificationImageEvent;
import com.elreto.ui.member.R;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ABLEOrderDetailActivityV3.ImageData> mList;

    public GridViewAdapter(Context mContext, ArrayList<ABLEOrderDetailActivityV3.ImageData> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One extra slot for the "add picture" item, dropped once the list holds 10 images
        int count = mList == null ? 1 : mList.size() + 1;
        // Example: 10 images give a count of 11, so this returns 10 and drops the add slot; 4
        // images give 5 cells; a null list gives 1.
        return count > 10 ? mList.size() : count;
    }

    @Override
    public Object getItem(int position) {
        // Only image positions have an entry here; the trailing add slot at index size has none in
        // the list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 删除列表中指定位置
     */
    public void deletItem(int position) {
        // ArrayList.remove(int) shifts later entries down by one, so the redraw is what gives the
        // remaining cells' listeners their new positions.
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is inflated every time, so the add cell's margined
        // params can never end up on an image cell.
        convertView = inflater.inflate(R.layout.grid_item, parent, false);

        ImageView iv = (ImageView) convertView.findViewById(R.id.pic_iv);
        LinearLayout ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);

        // Any position past the last image, or any position when the list is null, is drawn as the
        // add cell.
        if (mList != null && position < mList.size()) {
            String path = mList.get(position).path;
            String url = mList.get(position).url;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(url).into(iv);
            } else {
                Glide.with(mContext).load(path).into(iv);
            }
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            // Trailing "add picture" item
            Glide.with(mContext).load(R.drawable.add_picture).into(iv);
            // The new RelativeLayout params keep the inflated size but add 50 px margins on all
            // sides, shrinking the add icon within the cell.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv.getLayoutParams());
            lp.setMargins(50, 50, 50, 50);
            iv.setLayoutParams(lp);
            ll_delete.setVisibility(View.GONE);
        }
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one given to getView for this cell; the log line records the
                // same index.
                EventBus.getDefault().post(new ModificationImageEvent(position));
                ABLELogUtils.setTag("m_tag_pos", "下标为：" + position);
            }
        });
        return convertView;
    }
}
