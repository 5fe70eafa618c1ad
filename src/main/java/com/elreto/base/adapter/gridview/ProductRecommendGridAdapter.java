/*
 * Binds the items of a RecommendProductListBean to grid cells showing an image, a name, prices and
 * a discount badge, and forwards taps to a ToProductDetailListener. getView reuses a
 * ProdouctViewHolder from the view tag and parses the two price strings. From them it picks
 * regular or sale price display and computes the percent off. It then attaches a click handler
 * that caches the cell image under the product id before asking the listener to open that product.
 */
package com.elreto.base.adapter.gridview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.adapter.ProdouctViewHolder;
import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.model.product.RecommendProductListBean;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.params.ParamsUtils;

public class ProductRecommendGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Every count and lookup goes through bean.data.items, so bean, data and items must be
     * non-null.
     */
    private RecommendProductListBean bean;
    private ToProductDetailListener listener;

    public ProductRecommendGridAdapter(Context context, RecommendProductListBean bean, ToProductDetailListener listener) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * Replaces the data without calling notifyDataSetChanged, so the caller must do that for the
     * grid to redraw.
     */
    public void setBean(RecommendProductListBean bean) {
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.data.items.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.data.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        final ProdouctViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_product_grid_view, null);
            holder = new ProdouctViewHolder();
            holder.itemIcon1 = (ImageView) view.findViewById(R.id.item_image);
            holder.itemzhekouBgLayout = (FrameLayout) view.findViewById(R.id.bg_zhekou_layout);
            holder.zhekou_view_bg = view.findViewById(R.id.zhekou_view_bg);
            holder.itemZhekou = (TextView) view.findViewById(R.id.item_zhekou);
            holder.itemName = (TextView) view.findViewById(R.id.item_name);
            holder.itemOldPrice = (TextView) view.findViewById(R.id.item_old_price);
            holder.itemPrice = (TextView) view.findViewById(R.id.item_price);
            holder.viewGroup = (LinearLayout) view.findViewById(R.id.view_group);
            holder.image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);
            view.setTag(holder);
        } else {
            holder = (ProdouctViewHolder) view.getTag();
        }
        //写死
        holder.image_layout.setLayoutParams(ParamsUtils.getGridViewItemLinearLayoutLayoutParams(context));
        // Both layout params come from ParamsUtils and are applied on every bind, for new and
        // recycled cells alike.
        holder.itemIcon1.setLayoutParams(ParamsUtils.getGridViewItemRelativeLayoutLayoutParams(context));
        holder.image_layout.setBackgroundColor(Color.TRANSPARENT);
        String ProductName = bean.data.items.get(pos).ProductName;
        String ImgPath = bean.data.items.get(pos).ImgPath;
        String SalesPrice = bean.data.items.get(pos).SalesPrice;
        String Price = bean.data.items.get(pos).Price;

        holder.itemName.setText(ProductName);
        // If SalesPrice fails to parse, the defaults 0 and 1 stay in place. That forces the
        // regular-price branch and a discount of 100, which the badge check then hides.
        double doubleSalesPrice = 0;
        double doublePrice = 1;
        try {
            doubleSalesPrice = Double.parseDouble(SalesPrice);
            doublePrice = Double.parseDouble(Price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: SalesPrice "80" with Price "100" takes this branch, while "100" with "100", or
        // "0" with "100", falls to the else.
        if (!TextUtils.isEmpty(SalesPrice) && doubleSalesPrice > 0 && doubleSalesPrice != doublePrice) {//有活动价且与原价不相等时，才显示活动价
            holder.itemOldPrice.setVisibility(View.VISIBLE);

            holder.itemPrice.setText(bean.data.items.get(pos).SalesPriceStr);
            holder.itemPrice.setTextColor(context.getResources().getColor(R.color.red_money));
            holder.itemOldPrice.setText(bean.data.items.get(pos).PriceStr);
            // The strike flag is only ever added, but the else branch hides the old-price view, so
            // a recycled cell shows no stale strike.
            holder.itemOldPrice.getPaint().setFlags(holder.itemOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中间线
        } else {
            holder.itemOldPrice.setVisibility(View.INVISIBLE);
            holder.itemPrice.setText(bean.data.items.get(pos).PriceStr);
            holder.itemPrice.setTextColor(Color.BLACK);

        }

        FingerthGlideUtils.loadC(context, ImgPath + "_400x400.ashx", holder.itemIcon1);
        // Percent off, truncated toward zero: 80 over 100 gives 100 - 80 = 20, shown as "20%"
        // above "OFF".
        int zhekou = (int) (100 - ((doubleSalesPrice / doublePrice) * 100));
        holder.itemZhekou.setText(zhekou + "%\nOFF");

        // Replacing '#' with '#aa' puts an alpha byte in front of a six-digit button color, which
        // Color.parseColor reads as #AARRGGBB.
        holder.zhekou_view_bg.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor().replace("#", "#aa")));
        // The badge shows only for a discount strictly between 0 and 100. Equal prices give 0, a
        // missing sale price gives 100, and a sale price above the regular price gives a negative
        // value, so all three hide it.
        if (zhekou > 0 && zhekou < 100) {
            holder.itemZhekou.setVisibility(View.VISIBLE);
            holder.itemzhekouBgLayout.setVisibility(View.VISIBLE);
            holder.zhekou_view_bg.setVisibility(View.INVISIBLE);
        } else {
            holder.itemZhekou.setVisibility(View.GONE);
            holder.itemzhekouBgLayout.setVisibility(View.GONE);
            holder.zhekou_view_bg.setVisibility(View.GONE);
        }

        //保存图片到本地
        holder.viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caching happens before the listener is called, keyed by the same ProductId that
                // is passed to it.
                ImageCacheUtils.setBitmapToLocal(context, holder.itemIcon1, bean.data.items.get(pos).ProductId);
                listener.toProductDetailUI(bean.data.items.get(pos).ProductId);
            }
        });
        return view;
    }
}
