/*
 * Feeds a ViewPager whose pages each show two products side by side, taken from a shared list at
 * indices 2p and 2p+1 for page p. When hasMore is set, the card just past the last product becomes
 * a "see more" tile and the last product's image is dimmed. Each card stores its data index as a
 * tag. The single click handler uses that tag to report either a product id or a more-click to the
 * SubLayoutViewOnClickListener.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.elreto.ui.product.R;
import com.elreto.ui.product.view.interfac.SubLayoutViewOnClickListener;

import java.util.List;

public class ProductHorizontalSmallAdapter extends PagerAdapter implements View.OnClickListener {
    private List<ProductListData> mDatas;
    /**
     * When true, a "see more" tile fills the first empty card of the final page and the last
     * product is shaded.
     */
    private boolean hasMore;
    public Context context;
    private SubLayoutViewOnClickListener listener;


    public ProductHorizontalSmallAdapter(Context context, List<ProductListData> datas, boolean hasMore, SubLayoutViewOnClickListener listener) {
        this.context = context;
        this.mDatas = datas;
        this.hasMore = hasMore;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Two products per page, so the count rounds up: 5 products give 1 + 4 / 2 = 3 pages, 4
        // give 1 + 3 / 2 = 2, and an empty list gives none.
        int length = 2;
        int size = mDatas.size();
        if (size <= 0) {
            return 0;
        } else {
            return 1 + (size - 1) / length;
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Inflates a fresh page, fills both cards from the list, adds it to the container and returns
     * the view itself as the page key, which isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 1 maps to indices 2 and 3, page 2 to 4 and 5; position 0 would give 0 by the same
        // product anyway.
        int index1 = 0;
        if (position != 0) {
            index1 = position * 2;
        }
        int index2 = index1 + 1;
        // Inflated without a parent; the page only joins the container at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.view_product_list_small, null);
        CardView itemContainer1 = (CardView) view.findViewById(R.id.card_view_layout1);
        RelativeLayout imageLayout1 = (RelativeLayout) view.findViewById(R.id.image_layout1);
        ImageView itemImage1 = (ImageView) view.findViewById(R.id.item_image1);
        TextView itemName1 = (TextView) view.findViewById(R.id.item_name1);
        TextView itemOldPrice1 = (TextView) view.findViewById(R.id.item_old_price1);
        TextView itemPrice1 = (TextView) view.findViewById(R.id.item_price1);

        CardView itemContainer2 = (CardView) view.findViewById(R.id.card_view_layout2);
        RelativeLayout imageLayout2 = (RelativeLayout) view.findViewById(R.id.image_layout2);
        ImageView itemImage2 = (ImageView) view.findViewById(R.id.item_image2);
        TextView itemName2 = (TextView) view.findViewById(R.id.item_name2);
        TextView itemOldPrice2 = (TextView) view.findViewById(R.id.item_old_price2);
        TextView itemPrice2 = (TextView) view.findViewById(R.id.item_price2);

        imageLayout1.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));
        imageLayout2.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        // The tags carry the data indices that onClick reads back to find the product.
        itemContainer1.setTag(index1);
        itemContainer2.setTag(index2);

        itemContainer1.setOnClickListener(this);
        itemContainer2.setOnClickListener(this);


        if (mDatas.size() > index1) {

            // Both image sizes come from appending a suffix to imgPath; the 40x40 version shows as
            // a thumbnail until the 400x400 one arrives.
            Glide.with(context)
                    .load(mDatas.get(index1).imgPath + "_400x400.ashx")
                    .thumbnail(Glide.with(context).load(mDatas.get(index1).imgPath + "_40x40.ashx"))
                    .into(itemImage1);

            itemName1.setText(mDatas.get(index1).productName);
            itemPrice1.setTextColor(context.getResources().getColor(R.color.gray_33));
            itemPrice1.setText(mDatas.get(index1).showPrice);

            // The old price is struck through only when it is present and differs from showPrice;
            // otherwise it is made invisible, which keeps its space in the layout.
            if (!TextUtils.isEmpty(mDatas.get(index1).grayPrice) && !TextUtils.equals(mDatas.get(index1).grayPrice, mDatas.get(index1).showPrice)) {
                itemOldPrice1.setVisibility(View.VISIBLE);
                itemOldPrice1.setText(mDatas.get(index1).grayPrice);
                itemOldPrice1.getPaint().setFlags(itemOldPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                itemOldPrice1.setVisibility(View.INVISIBLE);
            }

            // Slot one holds the last product when the list size equals index2. With 5 products
            // and hasMore, page 2 has index1 4, so that image is shaded gray with a multiply
            // filter.
            if (hasMore && mDatas.size() == index2) {
                itemImage1.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
            }

        } else {
            // With no product for slot one, its card is emptied and given the more tile, but only
            // when hasMore is set.
            if (hasMore) {
                itemContainer1.removeAllViews();
                View viewMoreItems = getMoreItems();
                itemContainer1.addView(viewMoreItems);
            }
        }
        if (mDatas.size() > index2) {

            Glide.with(context)
                    .load(mDatas.get(index2).imgPath + "_400x400.ashx")
                    .thumbnail(Glide.with(context).load(mDatas.get(index2).imgPath + "_40x40.ashx"))
                    .into(itemImage2);

            itemName2.setText(mDatas.get(index2).productName);
            itemPrice2.setTextColor(context.getResources().getColor(R.color.gray_33));
            itemPrice2.setText(mDatas.get(index2).showPrice);

            if (!TextUtils.isEmpty(mDatas.get(index2).grayPrice) && !TextUtils.equals(mDatas.get(index2).grayPrice, mDatas.get(index2).showPrice)) {
                itemOldPrice2.setVisibility(View.VISIBLE);
                itemOldPrice2.setText(mDatas.get(index2).grayPrice);
                itemOldPrice2.getPaint().setFlags(itemOldPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                itemOldPrice2.setVisibility(View.INVISIBLE);
            }

            // Same shading for slot two, which applies when index2 is the final index, as with 6
            // products on page 2.
            if (hasMore && mDatas.size() == index2 + 1) {
                itemImage2.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
            }

        } else {
            // The second card is always emptied here. With 5 products, page 2 has index2 5, equal
            // to the size, so with hasMore it shows the more tile; without hasMore the card just
            // turns transparent.
            itemContainer2.removeAllViews();
            if (mDatas.size() == index2 && hasMore) {
                View viewMoreItems = getMoreItems();
                itemContainer2.addView(viewMoreItems);
            } else {
                itemContainer2.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, since that view is the page key.
        container.removeView((View) object);
    }


    @Override
    public void onClick(View v) {
        // Without a listener, taps do nothing.
        if (listener == null)
            return;

        if (v.getId() == R.id.card_view_layout1) {
            // The tag is the Integer set in instantiateItem, unboxed to int.
            int index1 = (int) v.getTag();
            if (mDatas.size() > index1) {
                // eShopProductId  返回的是 eshopProductId
                if (TextUtils.isEmpty(mDatas.get(index1).eshopProductId) || TextUtils.equals("0", mDatas.get(index1).eshopProductId)) {
                    return;
                }
                //当商品存在的时候，才转图片
                ImageCacheUtils.setBitmapToLocal(context, (ImageView) v.findViewById(R.id.item_image1), mDatas.get(index1).eshopProductId);
                listener.onItemClick(mDatas.get(index1).eshopProductId);

            } else {
                // A first card past the data can only hold the more tile, so the tap is reported
                // as a more-click.
                listener.onMoreClick();
            }
        } else if (v.getId() == R.id.card_view_layout2) {
            int index2 = (int) v.getTag();
            if (mDatas.size() > index2) {
                if (TextUtils.isEmpty(mDatas.get(index2).eshopProductId) || TextUtils.equals("0", mDatas.get(index2).eshopProductId)) {
                    return;
                }
                //当商品存在的时候，才转图片
                ImageCacheUtils.setBitmapToLocal(context, (ImageView) v.findViewById(R.id.item_image2), mDatas.get(index2).eshopProductId);
                listener.onItemClick(mDatas.get(index2).eshopProductId);
            } else if (mDatas.size() == index2) {
                listener.onMoreClick();
            }
        }
    }

    /**
     * Inflates a new tile on each call, since one view can't be added to two cards, and labels it
     * with the localized text stored under the "seeMore" flag.
     */
    private View getMoreItems() {
        View moreView = View.inflate(context, R.layout.view_more_items, null);
        TextView textView = (TextView) moreView.findViewById(R.id.more_item_tv);
        textView.setText(LanguageDaoUtils.getStrByFlag(context, "seeMore"));
        return moreView;
    }
}
