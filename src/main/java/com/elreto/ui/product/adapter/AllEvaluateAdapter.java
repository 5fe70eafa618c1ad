/*
 * Binds each review row with the reviewer's avatar (with a placeholder), product name, time, text
 * and star score, then a horizontal strip built from the review's image and video URLs. Each bind
 * creates a new EvaluateItemAdapter for the strip. A tap on any strip item opens
 * ZoomInImageActivity with the review's images.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.PhotoShowUtils;
import com.elreto.base.util.comm.StarBarView;
import com.elreto.ui.product.R;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluateAdapter extends BaseQuickAdapter<EvaluationBean.DataBean.ItemsBean, BaseViewHolder> {

    /**
     * Context used for loading the avatar, building the strip's layout manager and starting the
     * zoom activity.
     */
    private Context mContext;

    public AllEvaluateAdapter(Context context, List<EvaluationBean.DataBean.ItemsBean> data) {
        super(R.layout.all_evaluate_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationBean.DataBean.ItemsBean item) {
        ImageView imageView = helper.getView(R.id.img_all_evaluate);
        PhotoShowUtils.displayImagePlaceholder(mContext, item.memberHeadImg, R.drawable.me_member_icon, imageView);
        helper.setText(R.id.evaluate_title, item.productName);
        helper.setText(R.id.evaluate_time, item.lastCreateTime);
        helper.setText(R.id.evaluate_content, item.content);
        StarBarView starBarView = helper.getView(R.id.evaluate_starbar);
        //给客户评论星数
        starBarView.setStarRating(item.productScore);
        RecyclerView recyclerView = helper.getView(R.id.rv_img);
        // Images are added before videos, so with 3 images and 1 video, strip positions 0 to 2 are
        // images and position 3 is the video.
        ArrayList<String> listimg = new ArrayList<>();
        if (item.imageList != null) {
            listimg.addAll(item.imageList);
        }
        if (item.videoList != null) {
            listimg.addAll(item.videoList);
        }
        // The strip is only set up when at least one list exists; an empty but non-null list still
        // gets an adapter with no entries.
        if (item.imageList != null || item.videoList != null) {
            final EvaluateItemAdapter imgAdapter = new EvaluateItemAdapter(mContext, listimg);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(imgAdapter);
            // Opens the viewer with every image of the review, whatever position was tapped. Video
            // URLs are never passed, and nothing happens when imageList is null or empty.
            imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击事件
                    if (item.imageList != null && item.imageList.size() > 0) {
                        // The list is copied into a String array, which is the type stored under
                        // the "ImgPath" extra.
                        String[] Images = new String[item.imageList.size()];
                        for (int i = 0; i < item.imageList.size(); i++) {
                            Images[i] = item.imageList.get(i);
                        }
                        Intent intent = new Intent(mContext, ZoomInImageActivity.class);
                        intent.putExtra("ImgPath", Images);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
