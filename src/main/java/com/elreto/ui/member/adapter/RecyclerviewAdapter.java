/*
 * Feeds a grid of order-detail pictures followed by one trailing add-picture cell. Each ImageData
 * is loaded from its url, or from its local path when url is empty. Once ten pictures are present
 * the add cell disappears. Delete taps do not change the list here: they post a
 * ModificationImageEvent with the cell's position on the default EventBus, while deletItem removes
 * by position and refreshes the grid.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ModificationImageEvent;
import com.elreto.ui.member.R;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerviewAdapter extends BaseQuickAdapter<ABLEOrderDetailActivityV3.ImageData, BaseViewHolder> {

    private Context mContext;
    private List<ABLEOrderDetailActivityV3.ImageData> mList;

    public RecyclerviewAdapter(Context context, List<ABLEOrderDetailActivityV3.ImageData> data) {
        super(R.layout.grid_item, data);
        this.mContext = context;
        this.mList = data;
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the add cell. With 3 pictures this gives 4 cells. With 10
        // pictures it gives 11, which exceeds 10, so only the 10 pictures are returned and the add
        // cell is dropped.
        int itemNum = 1;
        if (mList != null)
            itemNum += mList.size();

        ABLELogUtils.e("m_tag_item", "總數據員為:" + itemNum);

        //達到10項後不再顯示添加項
        if (itemNum > 10) {
            return mList.size();
        } else {
            return itemNum;
        }

    }


    public void deletItem(int position) {
        mList.remove(position);
        // A full refresh rebinds every cell, so the cells after the removed one show their new,
        // shifted positions.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever an earlier item is removed.
        return position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ABLEOrderDetailActivityV3.ImageData item) {
        //訂單查看詳情 GridItem ImageView
        ImageView gridItemPicView = helper.getView(R.id.pic_iv);

        //訂單查看詳情 GridItem "X" Delete
        LinearLayout gridItemDeleteView = helper.getView(R.id.ll_delete);

        ABLELogUtils.setTag("m_tag_item", "總數據員為:" + mList.size());
        // A position past the end of mList is the add cell; positions inside the list show a
        // picture together with its delete button.
        if (helper.getAdapterPosition() < mList.size()) {
            String pathStr = item.path;
            String urlStr = item.url;

            if (!TextUtils.isEmpty(urlStr)) {
                Glide.with(mContext).load(urlStr).into(gridItemPicView);
            } else {
                Glide.with(mContext).load(pathStr).into(gridItemPicView);
            }
            gridItemDeleteView.setVisibility(View.VISIBLE);
        } else {
            ABLELogUtils.d("m_tag_item", "else:" + helper.getAdapterPosition());
            Glide.with(mContext).load(R.drawable.add_picture).into(gridItemPicView);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(gridItemPicView.getLayoutParams());
            // Margins of 50 on every side shrink the add icon inside its cell, and the delete
            // button is hidden for this cell.
            lp.setMargins(50, 50, 50, 50);
            gridItemPicView.setLayoutParams(lp);
            gridItemDeleteView.setVisibility(View.GONE);
        }

        gridItemDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time through getAdapterPosition rather than
                // captured at bind time, so it stays correct after earlier items shift.
                ABLELogUtils.d("m_tag_item", "刪除點擊下標為:" + helper.getAdapterPosition());
                EventBus.getDefault().post(new ModificationImageEvent(helper.getAdapterPosition()));
            }
        });
    }
}
