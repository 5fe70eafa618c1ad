/*
 * Supplies a seemingly endless banner pager from a BannerBean. getCount reports a very large page
 * count, and instantiateItem maps each page position back onto the banner list with a modulo. Each
 * page is a new ImageView loaded through Glide. Its tap either checks a product on the server
 * before asking the HomePagerOnItemClickListener to open its details, or forwards a link. mCount
 * caches the list size and must be refreshed whenever the bean changes, as the constructor and
 * setBannerBean do, because it is the divisor in instantiateItem.
 */
package com.elreto.ui.main.fragment.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.ui.main.fragment.bean.BannerBean;
import com.google.gson.Gson;

import java.util.Map;

public class HomePagerAdapter extends PagerAdapter {

    private Activity context;
    private BannerBean ableBannerBean;
    /**
     * Holds the banner list size from the last constructor or setBannerBean call; it is 0 when the
     * bean or its list is null.
     */
    private int mCount;
    private HomePagerOnItemClickListener listener;

    public HomePagerAdapter(Activity context, BannerBean ableBannerBean, HomePagerOnItemClickListener listener) {
        this.context = context;
        this.ableBannerBean = ableBannerBean;
        this.listener = listener;
        if (ableBannerBean != null && ableBannerBean.data != null) {
            mCount = ableBannerBean.data.size();
        } else {
            mCount = 0;
        }
    }

    public void setBannerBean(BannerBean ableBannerBean) {
        this.ableBannerBean = ableBannerBean;
        if (ableBannerBean != null && ableBannerBean.data != null) {
            mCount = ableBannerBean.data.size();
        } else {
            mCount = 0;
        }
        // Called after mCount is updated, so pages the pager rebuilds use the new divisor.
        notifyDataSetChanged();
    }

    /**
     * Sets the page count reported for a non-empty list; positions run from 0 to 999999 and cycle
     * through the banners in order.
     */
    public static final int PAGER_COUNT = 1000000;

    @Override
    public int getCount() {
        // 没有图片时不创建页面, 避免对 0 取模
        if (ableBannerBean == null || ableBannerBean.data == null || mCount == 0) {
            return 0;
        }
        return PAGER_COUNT;
    }

    // 初始化视图
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Maps the pager position onto a banner index: with 3 banners, position 7 gives 7 % 3 = 1.
        // The index is captured once, so the click handler below uses the banner that was current
        // when the page was created.
        int currentPosition = position % mCount;
        RequestBuilder<Drawable> builder = Glide.with(context).load(ableBannerBean.data.get(currentPosition).Image + "_40x40.ashx");
        Glide.with(context).load(ableBannerBean.data.get(currentPosition).Image + "_800x800.ashx").thumbnail(builder).into(imageView);

        imageView.setOnClickListener(view -> {

            // For type "2" the banner refers to a product id, which must parse as a number above
            // 0. A null or non-numeric id throws inside the try, leaving postId at 0, so the tap
            // does nothing.
            if (TextUtils.equals(ableBannerBean.data.get(currentPosition).Type, "2")) {
                String eshopProductId = ableBannerBean.data.get(currentPosition).EshopProductId;
                double postId = 0;
                try {
                    postId = Double.parseDouble(eshopProductId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (postId > 0) {
                    // A progress dialog covers the request and is dismissed in both the success
                    // and the failure callback.
                    DiaLogUtils.showProgress(context, true);
                    Map<String, String> parameterMap = ABLEHttpsUrl.getMap(context);
                    parameterMap.put("eshopProductId", "" + eshopProductId);
                    RequestDataTool.getInstance(context).requestDataUseGet("https://shopapi.example/api/eshopproduct/GetDetailV5", parameterMap,
                            new RequestDataTool.SuccessfulRequestData() {
                        @Override
                        public void successJson(String json) {
                            DiaLogUtils.dismissProgress();
                            Gson gson = new Gson();
                            ProductDetailBean bean = null;
                            try {
                                bean = gson.fromJson(json, ProductDetailBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The details page opens only if the response parses and carries a
                            // non-empty posProductId; otherwise the tap ends silently.
                            if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.posProductId)) {
                                if (listener != null) {
                                    listener.startToProductDetailListener(eshopProductId);
                                }
                            }
                        }
                    }, new RequestDataTool.FailRequestData() {
                        @Override
                        public void failUrl(String exception) {
                            DiaLogUtils.dismissProgress();
                        }
                    });
                }
            } else if (TextUtils.equals(ableBannerBean.data.get(currentPosition).Type, "1")) {
                // Type "1" forwards the Link field when it is non-empty and a listener exists; any
                // other Type is ignored.
                String url = ableBannerBean.data.get(currentPosition).Link;
                if (!TextUtils.isEmpty(url) && listener != null) {
                    listener.startToLinkWebListener(url);
                }
            }
        });

        // The page adds its own view to the container and returns that view as its key, which
        // isViewFromObject compares by identity and destroyItem removes.
        container.addView(imageView);

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 数据更新后重建所有页面, 避免旧页面持有过期的位置
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // 销毁视图
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
