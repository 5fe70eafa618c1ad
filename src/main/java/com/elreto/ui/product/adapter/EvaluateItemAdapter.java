/*
 * Shows the media entries of one review as square cells, each side half the screen width, choosing
 * per URL between a video player and an image loaded with Glide. A URL ending in ".mp4" is treated
 * as video; every other URL goes to the image view. A static helper builds Glide options for
 * taking a single frame from a video.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.ui.product.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.security.MessageDigest;
import java.util.ArrayList;

public class EvaluateItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    /**
     * Reassigned on every bind, so it refers to the player of the row bound most recently.
     */
    private StandardGSYVideoPlayer gsyVideoPlayer;

    public EvaluateItemAdapter(Context context, ArrayList<String> data) {
        super(R.layout.img_evaluate_item, data);
        mContext = context;

        ABLELogUtils.e("m_tag_EvaluateItemAdapter","数据源為:"+data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ABLELogUtils.e("m_tag_EvaluateItemAdapter","EvaluateItemAdapter圖片為:"+item);
        LinearLayout linearLayout = helper.getView(R.id.lin_comment);
        ImageView imageView = helper.getView(R.id.img_item_evaluate);
        gsyVideoPlayer = helper.getView(R.id.gsy_vv);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Cell size comes from the full display width; on a 1080-pixel-wide screen each cell
        // becomes 540 by 540.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        ABLELogUtils.e("m_tag_EvaluateItemAdapter", "width:" + width);
        ABLELogUtils.e("m_tag_EvaluateItemAdapter", "height:" + height);
        ABLELogUtils.e("m_tag_EvaluateItemAdapter", "width/2:" + width / 2);

        //设置布局参数
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(width / 2, width / 2);
        linearLayout.setLayoutParams(layoutParams);

        // Empty strings and strings shorter than four characters skip both branches, so neither
        // the player nor the image view is set for them.
        if (!TextUtils.isEmpty(item) && item.length() >= 4) {
            ABLELogUtils.e("m_tag_EvaluateItemAdapter","后四位为:"+item.substring(item.length() - 4, item.length()));
            // The test is case-sensitive: "clip.mp4" plays as video, while "clip.MP4" goes to
            // Glide as an image.
            if (item.substring(item.length() - 4, item.length()).contentEquals(".mp4")) {//如果后四位的字符串相同则执行一下的内容
                gsyVideoPlayer.setVisibility(View.VISIBLE);
                gsyVideoPlayer.setUp(item, true, "");
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                // A final local copy lets the click handler keep this row's player even after the
                // field moves on to a later row.
                final StandardGSYVideoPlayer rowPlayer = gsyVideoPlayer;
                gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rowPlayer.startWindowFullscreen(mContext, false, true);
                    }
                });

            } else {
                // Hides the player before the URL is loaded into the image view.
                gsyVideoPlayer.setVisibility(View.GONE);
                Glide.with(mContext).load(item).into(imageView);
            }
        }
    }

    /**
     * Builds options that ask Glide for the frame closest to frameTimeMicros, with a
     * transformation that returns the bitmap unchanged.
     */
    public static void loadVideoScreenshot(final Context context, String uri, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(MessageDigest digest) {
                try {
                    digest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                       int outWidth, int outHeight) {
                return toTransform;
            }
        });

    }


}
