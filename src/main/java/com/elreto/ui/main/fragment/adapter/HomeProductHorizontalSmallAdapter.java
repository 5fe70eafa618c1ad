/*
 * Lays out products two per page in a ViewPager and inflates a fresh two-card view for each page.
 * getCount turns the list size into a page count. instantiateItem maps page p to list indices 2p
 * and 2p+1, fills whichever of those exist, and empties a card whose index is past the end. Each
 * card carries its list index as its tag, and the shared onClick reads that tag back to find the
 * product, store its image and report its id to the listener.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

import java.util.List;

public class HomeProductHorizontalSmallAdapter extends PagerAdapter implements View.OnClickListener {
    public Context context;
    /**
     * Kept by reference; getCount, instantiateItem and onClick all index into this same list.
     */
    private List<ProductListData> mDatas;
    private HomeSubLayoutViewOnClickListener listener;

    public HomeProductHorizontalSmallAdapter(Context context, List<ProductListData> productListData, HomeSubLayoutViewOnClickListener listener) {
        this.context = context;
        this.mDatas = productListData;
        this.listener = listener;
    }

    /**
     * The page count is size / 2 rounded up, computed as the last index divided by two, plus one.
     * For 5 items the last index is 4, 4 / 2 = 2, giving 3 pages. For 4 items, 3 / 2 = 1, giving 2
     * pages. An empty list gives 0 pages.
     */
    @Override
    public int getCount() {
        // 每頁顯示兩個商品
        int number = 0;

        if (mDatas.size() > 0) {
            int lastIndex = mDatas.size() - 1;

            int dou = lastIndex / 2;

            number = dou + 1;
        }

        return number;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its root view, which instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int page = position;

        // Page 2 covers list indices 4 and 5. endPosition may lie past the end of the list, which
        // the size checks below handle.
        int beginPosition = page * 2;
        int endPosition = beginPosition + 1;


        // Inflated with no parent and added to the container only after all binding is done.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_product_list_small, null);

        CardView cardView1 = view.findViewById(R.id.card_view_layout1);
        RelativeLayout relativeLayout1 = view.findViewById(R.id.image_layout1);
        ImageView itemIcon1 = view.findViewById(R.id.item_image1);
        TextView name1 = view.findViewById(R.id.item_name1);
        TextView oldPrice1 = view.findViewById(R.id.item_old_price1);
        TextView price1 = view.findViewById(R.id.item_price1);

        CardView cardView2 = view.findViewById(R.id.card_view_layout2);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.image_layout2);
        ImageView itemIcon2 = view.findViewById(R.id.item_image2);
        TextView name2 = view.findViewById(R.id.item_name2);
        TextView oldPrice2 = view.findViewById(R.id.item_old_price2);
        TextView price2 = view.findViewById(R.id.item_price2);


        // Both image areas get their layout params from ParamsUtils_C2, so the two cards on a page
        // are sized alike.
        relativeLayout1.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));
        relativeLayout2.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        itemIcon1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        itemIcon2.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The tag is the list index, read back as an int in onClick. It is set even when that
        // index has no product, which is why onClick checks the size again.
        cardView1.setTag(beginPosition);
        cardView2.setTag(endPosition);

        cardView1.setOnClickListener(this);
        cardView2.setOnClickListener(this);


        // The first card is bound only when the page's first index holds a product.
        if (mDatas.size() > beginPosition) {
            Glide.with(context)
                    .load(mDatas.get(beginPosition).imgPath + "_400x400.ashx")
                    .thumbnail(Glide.with(context).load(mDatas.get(beginPosition).imgPath + "_40x40.ashx"))
                    .into(itemIcon1);

            name1.setText(mDatas.get(beginPosition).productName);

            price1.setText(mDatas.get(beginPosition).showPrice);

            if (TextUtils.equals("766", "766")) {
                // A product with both a shown and an old price gets the ahha_money colour; one
                // missing either price stays gray_33.
                if (!TextUtils.isEmpty(mDatas.get(beginPosition).showPrice) && !TextUtils.isEmpty(mDatas.get(beginPosition).grayPrice)) {
                    price1.setTextColor(context.getResources().getColor(R.color.ahha_money));
                } else {
                    price1.setTextColor(context.getResources().getColor(R.color.gray_33));
                }
            } else {
                price1.setTextColor(context.getResources().getColor(R.color.gray_33));
            }


            // Visible and struck through only when the old price is non-empty and differs from
            // showPrice; otherwise INVISIBLE, so the card height holds.
            if (!TextUtils.isEmpty(mDatas.get(beginPosition).grayPrice)) {
                if (!TextUtils.equals(mDatas.get(beginPosition).grayPrice, mDatas.get(beginPosition).showPrice)) {
                    oldPrice1.setVisibility(View.VISIBLE);
                    oldPrice1.setText(mDatas.get(beginPosition).grayPrice);
                    oldPrice1.getPaint().setFlags(oldPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    oldPrice1.setVisibility(View.INVISIBLE);
                }
            } else {
                oldPrice1.setVisibility(View.INVISIBLE);
            }
        } else {
            cardView1.removeAllViews();
            cardView2.setBackgroundColor(Color.TRANSPARENT);
        }


        // The second card is filled the same way from endPosition. On the last page of an
        // odd-length list that index has no product, so the card is emptied and made transparent.
        if (mDatas.size() > endPosition) {
            Glide.with(context)
                    .load(mDatas.get(endPosition).imgPath + "_400x400.ashx")
                    .thumbnail(Glide.with(context).load(mDatas.get(endPosition).imgPath + "_40x40.ashx"))
                    .into(itemIcon2);

            name2.setText(mDatas.get(endPosition).productName);

            price2.setText(mDatas.get(endPosition).showPrice);

            if (TextUtils.equals("766", "766")) {
                if (!TextUtils.isEmpty(mDatas.get(endPosition).showPrice) && !TextUtils.isEmpty(mDatas.get(endPosition).grayPrice)) {
                    price2.setTextColor(context.getResources().getColor(R.color.ahha_money));
                } else {
                    price2.setTextColor(context.getResources().getColor(R.color.gray_33));
                }
            } else {
                price2.setTextColor(context.getResources().getColor(R.color.gray_33));
            }

            if (!TextUtils.isEmpty(mDatas.get(endPosition).grayPrice)) {
                if (!TextUtils.equals(mDatas.get(endPosition).grayPrice, mDatas.get(endPosition).showPrice)) {
                    oldPrice2.setVisibility(View.VISIBLE);
                    oldPrice2.setText(mDatas.get(endPosition).grayPrice);
                    oldPrice2.getPaint().setFlags(oldPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    oldPrice2.setVisibility(View.INVISIBLE);
                }
            } else {
                oldPrice2.setVisibility(View.INVISIBLE);
            }
        } else {
            cardView2.removeAllViews();
            cardView2.setBackgroundColor(Color.TRANSPARENT);
        }

        // The view is both added to the container and returned, so destroyItem later receives the
        // same object to remove.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing.
        if (listener == null) return;
        // Both cards share this handler. The view id tells which card was hit and its tag gives
        // the list index; for example, the second card on page 1 carries index 3.
        if (v.getId() == R.id.card_view_layout1) {
            int position = (int) v.getTag();

            if (mDatas.size() > position) {
                // An empty or "0" id makes the card do nothing. Otherwise the card's image is
                // stored locally under the id before the listener gets the id.
                if (TextUtils.isEmpty(mDatas.get(position).eshopProductId) || TextUtils.equals("0", mDatas.get(position).eshopProductId)) {
                    return;
                }

                // v is the card, so findViewById looks for the image only inside that card.
                ImageCacheUtils.setBitmapToLocal(context, (ImageView) v.findViewById(R.id.item_image1), mDatas.get(position).eshopProductId);
                listener.onItemClick(mDatas.get(position).eshopProductId);
            }
        } else if (v.getId() == R.id.card_view_layout2) {
            int position = (int) v.getTag();

            if (mDatas.size() > position) {
                if (TextUtils.isEmpty(mDatas.get(position).eshopProductId) || TextUtils.equals("0", mDatas.get(position).eshopProductId)) {
                    return;
                }

                ImageCacheUtils.setBitmapToLocal(context, (ImageView) v.findViewById(R.id.item_image2), mDatas.get(position).eshopProductId);
                listener.onItemClick(mDatas.get(position).eshopProductId);
            }
        }
    }
}
