/*
 * Binds browsing-history entries to cards grouped under day headings, with an edit mode that adds
 * a checkbox to each card. setIsEdit switches the mode and rebinds the rows, and leaving edit mode
 * clears an item's isCheck as it is rebound. Checkbox changes, whether tapped directly or toggled
 * by tapping the card, go to CheckboxCallBack with the row position. Outside edit mode, a card tap
 * caches the image and opens the product through ToProductDetailListener. Both listeners are
 * optional and are set after construction.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.model.product.BrowsingHistoryData;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.view.check.SmoothCheckBox;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class BrowsingHistoryProductListRecyclerViewAdapter extends CommonRecyclerAdapter<BrowsingHistoryData.BrowseData> {

    private Context context;
    private ToProductDetailListener listener;
    /**
     * Starts false, so checkboxes stay hidden until setIsEdit(true).
     */
    private boolean isEdit = false;
    private CheckboxCallBack checkboxCallBack;

    public BrowsingHistoryProductListRecyclerViewAdapter(Context context, ArrayList<BrowsingHistoryData.BrowseData> listData) {
        super(context, listData);
        this.context = context;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int setLayoutId(int i) {
        return R.layout.item_product_browsing_history_recycle_view;
    }

    @Override
    public void onBind(Holder holder, int position, BrowsingHistoryData.BrowseData browseData) {
        ImageView itemIcon = (ImageView) holder.getView(R.id.item_image);
        ViewGroup timeLayout = (ViewGroup) holder.getView(R.id.time_layout);
        TextView hasBeenRemoved = holder.getView(R.id.has_been_removed);
        TextView itemPrice = holder.getView(R.id.item_price);
        TextView itemOldPrice = holder.getView(R.id.item_old_price);
        View bottom_line = holder.getView(R.id.bottom_line);
        CardView card_view_layout = holder.getView(R.id.card_view_layout);
        SmoothCheckBox checkbox = holder.getView(R.id.checkbox);
        // In edit mode the box shows the item's stored isCheck without firing its change listener.
        // Outside edit mode the box hides and the item's isCheck is reset, so entering edit mode
        // again starts with nothing checked.
        if (isEdit) {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setCheckedNoListener(browseData.isCheck);
        } else {
            checkbox.setVisibility(View.GONE);
            browseData.isCheck = false;
        }

        // Only the first item of a day shows the header. Chinese labels for today and yesterday
        // become localized strings. Any other day shows characters 5 to 9 of newbrowseDateStr, so
        // that string needs at least 10 characters or substring throws. For a value laid out as
        // YYYY-MM-DD, this yields MM-DD.
        if (browseData.isFirst) {
            timeLayout.setVisibility(View.VISIBLE);
            if (browseData.browseDateStr.contentEquals("今天") || browseData.browseDateStr.contentEquals("今日")) {
                holder.setText(R.id.time_tv, LanguageDaoUtils.getStrByFlag(context, "Today"));
            } else if (browseData.browseDateStr.contentEquals("昨天")) {
                holder.setText(R.id.time_tv, LanguageDaoUtils.getStrByFlag(context, "Yesterday"));
            } else {
                String newStr = browseData.newbrowseDateStr.substring(5, 10);
                holder.setText(R.id.time_tv, newStr);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        // The last item of a group hides its divider line.
        if (browseData.isEnd) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.item_name, browseData.productName);
        // An eshopProductId of 0 shows the removed label. Otherwise the label is INVISIBLE, not
        // GONE, so it keeps its space in the layout.
        if (browseData.eshopProductId == 0) {
            hasBeenRemoved.setVisibility(View.VISIBLE);
            hasBeenRemoved.setText(LanguageDaoUtils.getStrByFlag(context, "HasbeenRemoved"));
        } else {
            hasBeenRemoved.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind, so the position it captures matches the row now
        // shown.
        checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (checkboxCallBack != null) {
                    checkboxCallBack.check(position, isChecked);
                }
            }
        });


        // The price color is set on every bind, so a recycled view never keeps another color.
        itemPrice.setTextColor(context.getResources().getColor(R.color.gray_33));

        itemPrice.setText(browseData.showPrice);
        // The old price shows, struck through, only when grayPrice is non-empty and differs from
        // showPrice. Otherwise it is INVISIBLE and keeps its space.
        if (TextUtils.isEmpty(browseData.grayPrice) || TextUtils.equals(browseData.grayPrice, browseData.showPrice)) {
            itemOldPrice.setVisibility(View.INVISIBLE);
        } else {
            itemOldPrice.setVisibility(View.VISIBLE);
            itemOldPrice.setText(browseData.grayPrice);
            itemOldPrice.getPaint().setFlags(itemOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Appends size suffixes to imgPath to get a 400x400 image, with a 40x40 version shown
        // first as a thumbnail. The gray drawable is shown if the load fails.
        RequestOptions requestOptions = RequestOptions.errorOf(R.drawable.gray_bg).fitCenter();
        Glide.with(context)
                .load(browseData.imgPath + "_400x400.ashx")
                .apply(requestOptions)
                .thumbnail(Glide.with(context).load(browseData.imgPath + "_40x40.ashx"))
                .into(itemIcon);
        card_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a card tap flips the checkbox through the setter that skips the
                // listener, then reports the new state to the callback directly.
                if (isEdit) {
                    checkbox.setCheckedNoListener(!checkbox.isChecked(), true);
                    if (checkboxCallBack != null) {
                        checkboxCallBack.check(position, checkbox.isChecked());
                    }
                } else {
                    // Outside edit mode, only an item with a positive eshopProductId opens
                    // details, and only if a listener is set. The shown image is saved under that
                    // id before navigating.
                    if (listener != null && browseData.eshopProductId > 0) {
                        ImageCacheUtils.setBitmapToLocal(context, itemIcon, browseData.eshopProductId + "");
                        listener.toProductDetailUI(browseData.eshopProductId + "");
                    }
                }
            }
        });
    }

    public void setToProductDetailListener(ToProductDetailListener listener) {
        this.listener = listener;
    }

    public void setCheckboxCallBack(CheckboxCallBack checkboxCallBack) {
        this.checkboxCallBack = checkboxCallBack;
    }

    /**
     * Receives the adapter position and the new checked state for each checkbox change.
     */
    public interface CheckboxCallBack {
        void check(int position, boolean isCheck);
    }
}
