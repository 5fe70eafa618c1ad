/*
 * Supplies the pages of a product's top banner, one per entry in imagePath. Entries whose URL
 * contains ".mp4" become a video player whose thumbnail is a frame grabbed from the video; all
 * others become square ImageViews loaded at the 800x800 size. Image pages are stored by index in
 * ivList, which getBannarIvlist exposes, and their taps report that index to the listener. Page 0
 * can show a locally cached bitmap for productId as its placeholder while the real image loads.
 */
package com.elreto.ui.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * 商品页面顶部展示图片的适配器
 */
public class ProductTopViewpagerAdapter extends PagerAdapter {

    private Activity context;
    /**
     * Used to find the locally cached bitmap shown as page 0's placeholder.
     */
    private String productId;
    private String[] imagePath;
    private String language_Type;
    private ArrayList<ImageView> ivList = new ArrayList<>();//储存所有的imageview，点击回调用


    /**
     * Both sides equal the screen width, so every image page is a square as wide as the screen.
     */
    private FrameLayout.LayoutParams ivParams;

    /**
     * This adapter's own, so the closed screen's player is not kept. loadVideoScreenshot draws into
     * the thumb of whichever player this holds, so it must be assigned before that call, as the
     * video branch does.
     */
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    private ProductBannarOnItemOnclickListener listener;

    public ProductTopViewpagerAdapter(Activity context, String productId, String[] imagePath, String language_Type,ProductBannarOnItemOnclickListener listener) {
        this.context = context;
        this.productId = productId;
        this.imagePath = imagePath;
        this.language_Type = language_Type;
        this.listener = listener;

        // Replaced by a new player each time a video page is created.
        jzVideoPlayerStandard=new JZVideoPlayerStandard(context);//初始化控件
        ivParams = new FrameLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context), ABLEStaticUtils.getSysWidth(context));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, as both instantiateItem branches return the
        // view they add.
        return view == object;
    }

    @Override
    public int getCount() {
        // One page per path, with no looping; a null array throws here.
        return imagePath.length;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        View iv = LayoutInflater.from(context).inflate(R.layout.view_pager_iv, null);
        ImageView ivs=(ImageView)iv.findViewById(R.id.iv);
        ivs.setLayoutParams(ivParams);
        ivs.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The ternary only decodes the cached file for page 0; other pages get null options. If
        // the file cannot be decoded, decodeFile returns null and the drawable has no bitmap.
        RequestOptions options = position != 0 ? null : RequestOptions.fitCenterTransform().placeholder(new BitmapDrawable(Resources.getSystem(), BitmapFactory.decodeFile(ImageCacheUtils.getBitmapFile(context, productId).getAbsolutePath()))); //placeholder显示临时占位的图片
        // With positions limited to 0..length-1 by getCount, the modulo leaves the index
        // unchanged; e.g. 3 paths and position 2 give 2.
        String url = imagePath[position % imagePath.length];
        ABLELogUtils.e("m_tag_123","返回图片地址为:"+url);
        // The ".mp4" substring may appear anywhere in the URL.
        if (!url.contains(".mp4")) {
            // The placeholder options are applied only for page 0 and only when a cached request
            // exists for this product.
            if (ImageCacheUtils.getDrawableRequest(context, productId) !=null && position == 0 && options != null) {
                Glide.with(context).load(imagePath[position % imagePath.length] + "_800x800.ashx").apply(options).into(ivs);
            } else {
                Glide.with(context).load(imagePath[position % imagePath.length] + "_800x800.ashx").into(ivs);
            }

            try {
                // The list is padded up to position and the view is stored at its position, so
                // re-creating a page replaces its old view; video pages add nothing of their own.
                while (ivList.size() <= position % imagePath.length) {
                    ivList.add(ivs);
                }
                ivList.set(position % imagePath.length, ivs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewGroup.addView(iv);

            ivs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The index passed matches the position of this view in ivList.
                        listener.productBannarOnItemOnclick(position % imagePath.length);
                    }
                }
            });
            return iv;
        }else {
            // setUp gets the video URL; the first frame is then drawn into this new player's
            // thumbnail view.
            jzVideoPlayerStandard=new JZVideoPlayerStandard(context);
            jzVideoPlayerStandard.setUp(url,0, "");
            loadVideoScreenshot(context, url, 1);
            // Clears the player library's static user-action callback.
            JZVideoPlayer.setJzUserAction(null);
           viewGroup.addView(jzVideoPlayerStandard);
            jzVideoPlayerStandard.replayTextView.setText("");
            return  jzVideoPlayerStandard;
        }


    }
    /**
     * Loads the frame at frameTimeMicros; OPTION_CLOSEST asks for the frame nearest that time
     * rather than the nearest sync frame, and Glide shows it in the current player's thumbnail.
     */
    public void loadVideoScreenshot(final Context context, String uri, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // Returns the frame unchanged; the transformation only supplies a disk cache key.
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // The key is the same for every video, built from the package name.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        Glide
                .with(context)
                .load(uri)
                .apply(requestOptions)
                .into(jzVideoPlayerStandard.thumbImageView);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//删除view
        // ivList keeps the removed page's ImageView; it is only replaced when that page is created
        // again.
        container.removeView((View) object);
    }

    public interface ProductBannarOnItemOnclickListener{
         void  productBannarOnItemOnclick(int  position);
    }

    /**
     * Returns the list held by this adapter, not a copy; it can contain filler entries for pages
     * not yet created.
     */
    public ArrayList<ImageView> getBannarIvlist() {
        return ivList;
    }

}
