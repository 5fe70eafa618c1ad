/*
 * Binds each banner entry to an image page of an endlessly sliding pager and turns taps into
 * listener callbacks. The base UnlimitedSlidePagerAdapter inflates the banner layout and calls
 * convert for each page. convert sizes the image, loads it with Glide and attaches a click
 * handler. That handler reads the entry's action name and forwards the matching id or URL to the
 * HomeSubLayoutViewOnClickListener.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.fingerth.commonadapter.pageradapter.unlimited.UnlimitedSlidePagerAdapter;

import java.util.List;

public class HomeBannerAdapter extends UnlimitedSlidePagerAdapter<HomeLayoutDataBean.BannerData> {

    private HomeSubLayoutViewOnClickListener listener;
    public HomeBannerAdapter(Context context, List<HomeLayoutDataBean.BannerData> mDatas,HomeSubLayoutViewOnClickListener listener) {
        super(context, mDatas, R.layout.view_home_banner_iv);
        this.listener = listener;
    }

    @Override
    public void convert(PagerHolder holder, int position, HomeLayoutDataBean.BannerData homeBannerBean) {
        ImageView bannerIv = holder.getView(R.id.banner_iv);
        // The image is forced to fill the page in both directions, and FIT_CENTER then scales the
        // whole picture inside it without cropping.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
        bannerIv.setLayoutParams(layoutParams);
        bannerIv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The 40x40-suffixed request becomes a Glide thumbnail that shows until the
        // 800x800-suffixed image arrives; both suffixes are appended directly to the image field.
        RequestBuilder<Drawable> builder = Glide.with(context).load(homeBannerBean.image + "_40x40.ashx");
        Glide.with(context).load(homeBannerBean.image + "_800x800.ashx").thumbnail(builder).into(bannerIv);

        bannerIv.setOnClickListener(view -> {

            // A tap does nothing when the entry has no action or an empty action name, when no
            // listener was supplied, or when the name matches none of the four cases below.
            if (homeBannerBean.action != null && !TextUtils.isEmpty(homeBannerBean.action.name)) {

                if (listener == null) {
                    return;
                }

                switch (homeBannerBean.action.name) {
                    case "NEWSINFO":
                        // Each case returns early when its required field is reported empty by
                        // ABLEStaticUtils.valueIsEmpty or TextUtils.isEmpty, so the listener is
                        // only called with a field that passed that check.
                        if (ABLEStaticUtils.valueIsEmpty(true, homeBannerBean.action.newsId)) {
                            return;
                        }
                        listener.onMessageClick(homeBannerBean.action.newsId);
                        break;
                    case "PDETAIL":
                        if (ABLEStaticUtils.valueIsEmpty(true, homeBannerBean.action.eshopProductId)) {
                            return;
                        }

                        // For product actions, the banner view and product id are passed to
                        // ImageCacheUtils before onItemClick is called.
                        ImageCacheUtils.setBitmapToLocal(context, bannerIv, homeBannerBean.action.eshopProductId);
                        listener.onItemClick(homeBannerBean.action.eshopProductId);
                        break;
                    case "PLIST":
                        if (ABLEStaticUtils.valueIsEmpty(true, homeBannerBean.action.classId)) {
                            return;
                        }
                        // The PLIST and URL cases pass an empty string as the first listener
                        // argument.
                        listener.onMoreClick("", homeBannerBean.action.classId);
                        break;
                    case "URL":
                        if (TextUtils.isEmpty(homeBannerBean.action.url)) {
                            return;
                        }
                        listener.onLinkClick("", homeBannerBean.action.url);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
