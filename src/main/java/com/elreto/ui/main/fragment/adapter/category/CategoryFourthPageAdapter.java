/*
 * Binds banner entries to the pages of an endlessly sliding pager. Each page loads its banner
 * image through Glide. Tapping it posts a CategoryFourthBannerItemClickEvent carrying that banner
 * on the default EventBus, so subscribers react without holding a reference to this adapter.
 */
package com.elreto.ui.main.fragment.adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elreto.base.eventbus.CategoryFourthBannerItemClickEvent;
import com.elreto.base.model.category.CategoryBSXBean;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.fingerth.commonadapter.pageradapter.unlimited.UnlimitedSlidePagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryFourthPageAdapter extends UnlimitedSlidePagerAdapter<CategoryBSXBean.BannerListBean> {

    public CategoryFourthPageAdapter(Context context, List<CategoryBSXBean.BannerListBean> list) {
        super(context, list, R.layout.view_pager_item_category_fourth);
    }

    @Override
    public void convert(PagerHolder holder, int position, CategoryBSXBean.BannerListBean bannerBean) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);

        // The address with the larger suffix is the main request; the small-suffix address loads
        // as a thumbnail shown until the main image arrives.
        Glide.with(context).load(bannerBean.image + "_400x400.ashx")
                .thumbnail(Glide.with(context).load(bannerBean.image + "_40x40.ashx"))
                .into(iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CategoryFourthBannerItemClickEvent(bannerBean));
            }
        });

    }
}
