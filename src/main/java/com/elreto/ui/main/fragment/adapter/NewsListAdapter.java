/*
 * Binds news items into list rows in one of two styles, chosen by the stored news-list type. Any
 * type other than 1 gives a big-picture row: an image almost as wide as the screen, the title,
 * time, summary and a localized Detail label. Type 1 gives a compact row: a small image, the
 * labels joined into one string, the title and the time. Both styles load a sized image with a
 * 40x40 thumbnail, or show the spinner drawable when an item has no image.
 */
package com.elreto.ui.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.util.ABLEDateUtils;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class NewsListAdapter extends CommonAdapter<NewsResponseBean.NewsItemBean> {
    private Context context;

    /**
     * layoutID must match the style picked in convert, since both branches look up views such as
     * R.id.image in it. The context must be an Activity because convert casts it.
     */
    public NewsListAdapter(Context context, List<NewsResponseBean.NewsItemBean> newsItemBeans, int layoutID) {
        super(context, newsItemBeans, layoutID);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, int position, NewsResponseBean.NewsItemBean newsItemBean) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        //根據資訊列表的模式去顯示圖片

        if (ABLESharedPreferencesUtils.getNewsListType(context) != 1) {
            //圖片 400 x 400.ashx
            int col = ABLEStaticUtils.getSysWidth((Activity) context) - ABLEStaticUtils.dp2px(context, 20);
            // Width is the screen width minus 20 dp, and height is two thirds of that, multiplied
            // before dividing. At 1080 px wide and 3 px per dp, col = 1080 - 60 = 1020 and rowBig
            // = 2040 / 3 = 680.
            int rowBig = col * 2 / 3;
            layoutParams.width = col;
            layoutParams.height = rowBig;
            imageView.setLayoutParams(layoutParams);

            holder.setText(R.id.title_tv, newsItemBean.title);
            // Only a non-empty image path is loaded.
            if (!TextUtils.isEmpty(newsItemBean.image)) {
                Glide.with(context)
                        .load(newsItemBean.image + "_400x400.ashx")
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).centerCrop())
                        .thumbnail(Glide.with(context).load(newsItemBean.image + "_40x40.ashx"))
                        .into(imageView);
            } else {
                // Clearing first cancels any load still pending for this reused ImageView, so that
                // load cannot later replace the spinner set next.
                Glide.with(context).clear(imageView);
                holder.setImageResource(R.id.image, R.drawable.loading_spinner);
            }
            holder.setText(R.id.release_time, ABLEDateUtils.getDataForNews(newsItemBean.releaseTime));
            holder.setText(R.id.summary, newsItemBean.summary);
            holder.setText(R.id.details, LanguageDaoUtils.getStrByFlag(context, "Detail"));
        } else {
            //圖片 200 x 200.ashx
            layoutParams.width = ABLEStaticUtils.dp2px(context, 120);
            // Compact rows use a fixed image of 120 by 80 dp.
            layoutParams.height = ABLEStaticUtils.dp2px(context, 80);
            imageView.setLayoutParams(layoutParams);

            //處理 Label 資料
            String str = "";
            // Each label name is followed by one space, so labels "a" and "b" give "a b ", and no
            // labels give an empty string.
            if (newsItemBean.labelList != null && newsItemBean.labelList.size() > 0) {
                for (int i = 0; i < newsItemBean.labelList.size(); i++) {
                    str += newsItemBean.labelList.get(i).labelName + " ";
                }
            }
            holder.setText(R.id.label_tv, str);//關鍵字
            holder.setText(R.id.title_tv, newsItemBean.title);
            if (!TextUtils.isEmpty(newsItemBean.image)) {
                Glide.with(context)
                        .load(newsItemBean.image + "_200x200.ashx")
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).centerCrop())
                        .thumbnail(Glide.with(context).load(newsItemBean.image + "_40x40.ashx"))
                        .into(imageView);
            } else {
                Glide.with(context).clear(imageView);
                holder.setImageResource(R.id.image, R.drawable.loading_spinner);
            }
            // The compact row sets no summary or Detail text.
            holder.setText(R.id.release_time, ABLEDateUtils.getDataForNews(newsItemBean.releaseTime));
        }
    }
}
