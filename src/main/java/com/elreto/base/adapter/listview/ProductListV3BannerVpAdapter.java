/*
 * Supplies the pages of a banner ViewPager, one ImageView per entry of a ProductListBannerBean,
 * sized by layout params built in the constructor. instantiateItem loads each image through Glide
 * with a thumbnail request and attaches a click handler that acts on the entry's Type. The
 * returned view is also the page key: isViewFromObject compares against it and destroyItem removes
 * it.
 */
package com.elreto.base.adapter.listview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elreto.base.R;
import com.elreto.base.model.product.ProductListBannerBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;

public class ProductListV3BannerVpAdapter extends PagerAdapter {
    private Context context;
    private ProductListBannerBean bean;
    private OnClickProductListV3BannerListener listV3BannerListener;
    /**
     * Built once in the constructor and shared by every page view.
     */
    private ViewGroup.LayoutParams params;

    public ProductListV3BannerVpAdapter(Context context, ProductListBannerBean bean, OnClickProductListV3BannerListener listV3BannerListener) {
        this.context = context;
        this.bean = bean;
        this.listV3BannerListener = listV3BannerListener;
        // The context must be an Activity, since it is cast for ABLEStaticUtils.getSysWidth. The
        // height is 200 dp converted to pixels by dp2px.
        params = new ViewGroup.LayoutParams(ABLEStaticUtils.getSysWidth((Activity) context), ABLEStaticUtils.dp2px(context, 200));
    }

    @Override
    public int getCount() {
        // Any exception, such as a null bean or data list, yields zero pages instead of
        // propagating.
        try {
            return bean.data.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The modulo keeps pos inside the data even when the pager asks for a position past the
        // list: with 3 banners, position 4 maps to entry 1.
        final int pos = position % bean.data.size();
        ImageView view = new ImageView(context);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.white_f8);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //先加载缩略图，再加载大图
        RequestBuilder thumbnail = Glide.with(context).load(bean.data.get(pos).Image + "_40x40.ashx");
        Glide.with(context).load(bean.data.get(pos).Image + "_800x800.ashx").thumbnail(thumbnail).into(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens a product and Type 1 a link, and any other Type makes the tap a
                // no-op.
                switch (bean.data.get(pos).Type) {
                    case 2://商品
                        if (!TextUtils.isEmpty(bean.data.get(pos).EshopProductId)) {
                            final String productId = bean.data.get(pos).EshopProductId;
                            // The id must parse as a number above zero: "123" passes, while "0",
                            // "-5" or "abc" (which leaves inputPid at 0) are ignored.
                            double inputPid = 0;
                            try {
                                inputPid = Double.parseDouble(productId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (inputPid > 0) {
                                // The image is cached only when a listener is present, and before
                                // that listener is told.
                                if (null != listV3BannerListener) {
                                    //保存图片到本地
                                    ImageCacheUtils.setBitmapToLocal(context, (ImageView) v, productId);
                                    listV3BannerListener.onClickBannerProductDetail(productId);
                                }
                            }
                        }
                        break;
                    case 1://专题
                        final String link = bean.data.get(pos).Link;
                        // Empty or null links are dropped before they reach the listener.
                        if (!TextUtils.isEmpty(link)) {
                            if (null != listV3BannerListener)
                                listV3BannerListener.onClickBannerProductDetailWebView(link);
                        }
                        break;
                }
            }
        });
        // PagerAdapter requires instantiateItem to attach its page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
