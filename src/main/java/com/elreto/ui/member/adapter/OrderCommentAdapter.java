/*
 * Binds one comment form per ordered product: name, image, quantity, price, a star rating, text
 * input, and a strip of attached photo and video tiles. Picking media is delegated: tapping an add
 * control posts a CommentEvent with the product id, and the picked path comes back through
 * setImage, which stores it and rebinds every row. During binding, only the row whose product id
 * matches consumes that pending path. Submitting posts a SubmitCommentEvent once the rating is at
 * least 1. Deleting a tile edits the row's file list and rebinds.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CommentEvent;
import com.elreto.base.eventbus.SubmitCommentEvent;
import com.elreto.base.model.member.CommentOrder;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.comm.StarBarView;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentAdapter extends BaseQuickAdapter<CommentOrder, BaseViewHolder> {

    /**
     * Pending picked path from setImage. The next bind of the matching row consumes it and clears
     * it to null, so it is appended only once.
     */
    private String file;
    /**
     * Overwritten for every video tile inflated in any row, so it only holds the most recently
     * bound player.
     */
    private StandardGSYVideoPlayer gsyVideoPlayer;
    /**
     * Shared by the whole adapter rather than by one row, so paths appended for different products
     * all count toward the same size check in convert.
     */
    private ArrayList<String> newImageList;
    private String eshopProductId;

    private String orderId;
    private Context mContext;

    {
        this.newImageList = new ArrayList<>();
    }

    /**
     * The order id is kept only to be sent with each submitted comment.
     */
    public OrderCommentAdapter(Context mContext, List<CommentOrder> list, String orderId) {
        super(R.layout.item_comment, list);
        this.mContext = mContext;
        this.orderId = orderId;
    }

    /**
     * 接收选中的文件路径及对应的商品id
     * @param file
     * @param eshopProductId
     * @param newImageList
     */
    public void setImage(String file, String eshopProductId, List<String> newImageList) {
        // The third argument is not stored. Only the path and product id are kept, and
        // notifyDataSetChanged makes convert run again so the matching row can pick up the path.
        this.file = file;
        this.eshopProductId = eshopProductId;
        OrderCommentAdapter.this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CommentOrder productInOrder) {
        viewHolder.setText(R.id.tv_shop_name, productInOrder.productName);

        ImageView shopImageIv = viewHolder.getView(R.id.iv_shop_image);
        Glide.with(mContext).load(productInOrder.imgPath).into(shopImageIv);
        // The label text is looked up by flag, then the quantity is appended, for example a label
        // plus ": 2".
        viewHolder.setText(R.id.shop_num, LanguageDaoUtils.getStrByFlag(mContext, "Number") + ": " + productInOrder.quantity);
        viewHolder.setText(R.id.shop_price, productInOrder.showPrice);

        //获取屏幕的宽高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽度的像素值
        int width = wm.getDefaultDisplay().getWidth();
        //获取屏幕高度的像素值
        int height = wm.getDefaultDisplay().getHeight();

        viewHolder.setText(R.id.tv_score, LanguageDaoUtils.getStrByFlag(mContext, "Productrating"));
        viewHolder.setText(R.id.tv_content_count, LanguageDaoUtils.getStrByFlag(mContext, "NoteinputTips"));
        viewHolder.setText(R.id.bt_submit, LanguageDaoUtils.getStrByFlag(mContext, "PostComment"));

        //定义recyclerview类
        RecyclerView rvRecyclerView = viewHolder.getView(R.id.rv_imageview);
        //创建GridLayoutManager对象 四列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        //为RecyclerView设置布局管理器
        rvRecyclerView.setLayoutManager(gridLayoutManager);

        LinearLayout linAdd = viewHolder.getView(R.id.lin_add);
        ImageView addImage = viewHolder.getView(R.id.img_add);
        RelativeLayout layout3 = (RelativeLayout) LayoutInflater.from(mContext).
                inflate(R.layout.layout_item_view, null, false);
        ImageView itembtnAdd = layout3.findViewById(R.id.img_item_add);
        RelativeLayout reImageView = layout3.findViewById(R.id.re_imageview);
        LinearLayout llDelete = layout3.findViewById(R.id.llDelete);

        LinearLayout llFileLayout = viewHolder.getView(R.id.ll_file_layout);
        // Holders are recycled, so old tiles must be cleared before the current row's files are
        // added again.
        llFileLayout.removeAllViews();
        RelativeLayout fileLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_add_image, null, false);
        ImageView iv_add_file = fileLayout.findViewById(R.id.iv_add_file);
        LinearLayout select_img = fileLayout.findViewById(R.id.select_img);
        TextView tv_camera = fileLayout.findViewById(R.id.tv_camera);
        tv_camera.setText(LanguageDaoUtils.getStrByFlag(mContext, "PhotoAnvideo"));

        if(productInOrder.getFilePathList() != null){
            // The add tile appears only while fewer than four files are attached. With four, it is
            // left out and no more can be picked from this row.
            if(productInOrder.getFilePathList().size() < 4){
                llFileLayout.addView(fileLayout);
            }
            for(int i = 0; i < productInOrder.getFilePathList().size(); i++){
                RelativeLayout layout4 = (RelativeLayout) LayoutInflater.from(mContext).
                        inflate(R.layout.layout_item_view, null, false);
                RelativeLayout reAddImg = layout4.findViewById(R.id.re_addimg);
                gsyVideoPlayer = layout4.findViewById(R.id.gsy_comment);
                ImageView imageView = layout4.findViewById(R.id.img_item_add);
                LinearLayout layoutDelete = layout4.findViewById(R.id.llDelete);
                ViewGroup.LayoutParams ll = imageView.getLayoutParams();
                // Each tile is made square at half the screen width, for example 540 by 540 on a
                // 1080-pixel-wide screen. The image view's params object is applied to the tile
                // container.
                ll.height = width / 2;
                ll.width = width / 2;
                reAddImg.setLayoutParams(ll);

                ABLELogUtils.setTag("m_tag_video", "適配器取到--视频路勁為:" + productInOrder.getFilePathList().get(i));
                // A path counts as a video only when its last four characters are exactly ".mp4",
                // case-sensitive. For example, "/x/clip.mp4" becomes a player and "/x/pic.jpg" is
                // loaded as an image.
                if(productInOrder.getFilePathList().get(i).substring(productInOrder.getFilePathList().get(i).length() - 4,
                        productInOrder.getFilePathList().get(i).length()).contentEquals(".mp4")){
                    imageView.setVisibility(View.GONE);
                    gsyVideoPlayer.setVisibility(View.VISIBLE);

                    gsyVideoPlayer.setUp(productInOrder.getFilePathList().get(i), false, "");

                    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                    // The field is reassigned on later iterations, so the full-screen listener
                    // captures this tile's own player in a local variable.
                    final StandardGSYVideoPlayer rowPlayer = gsyVideoPlayer;
                    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rowPlayer.startWindowFullscreen(mContext, false, true);
                        }
                    });

                    ABLELogUtils.setTag("m_tag_video", "1--视频" + productInOrder.getFilePathList().get(i));
                }else {
                    Glide.with(mContext).load(productInOrder.getFilePathList().get(i)).into(imageView);
                    ABLELogUtils.setTag("m_tag_file", "2--图片" + GsonUtil.obj2Json(newImageList));

                }
                // The index is captured per tile. Deleting removes that position from the row's
                // list and rebinds, which rebuilds every tile with fresh indices.
                int finalI = i;
                layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productInOrder.getFilePathList().remove(finalI);
                        OrderCommentAdapter.this.notifyDataSetChanged();
                    }
                });
                // Each tile is inserted at index 0, ahead of the add tile added earlier. With
                // files a, b, c, the strip reads c, b, a, then the add tile.
                llFileLayout.addView(layout4,0);
            }

        }else {
            llFileLayout.addView(fileLayout);
        }
        select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABLELogUtils.e("m_tag_新板", "点击了上传图标:111");
                ABLELogUtils.e("m_tag_新板", "点击eshopProductId为:" + productInOrder.eshopProductId);
                EventBus.getDefault().post(new CommentEvent(String.valueOf(productInOrder.eshopProductId)));
            }
        });

        // Captured before the field is cleared below, so the delete handler still knows which path
        // this preview shows.
        final String pickedFile = file;
        if(!TextUtils.isEmpty(file)){ //有图片时才显示 //没图片的时候显示添加图标
            ABLELogUtils.e("m_tag_newimageview", "接收到图片地址为:222" + file);
            ABLELogUtils.e("m_tag_newimageview", "接收到eshopProductId为:333" + eshopProductId);
            // Only the row whose product id, as a string, equals the one passed to setImage takes
            // the pending path. Other rows see it but leave it untouched.
            if(eshopProductId.contentEquals(String.valueOf(productInOrder.eshopProductId))){

                    if(file.substring(file.length() - 4, file.length()).contentEquals(".mp4")){
                        ABLELogUtils.setTag("m_tag_file", "1--视频" + GsonUtil.obj2Json(file));
                    }else {
                        itembtnAdd.setImageURI(Uri.parse(file));
                        ABLELogUtils.setTag("m_tag_file", "2--图片" + GsonUtil.obj2Json(newImageList));
                    }

                // Clearing the field right after appending stops later binds from adding the same
                // path again.
                newImageList.add(file);
                file = null;
                // The count includes paths from every row, because the list is adapter-wide.
                if (newImageList.size() >= 4){
                    //添加按钮加号隐藏
                    addImage.setVisibility(View.GONE);
                }
            ABLELogUtils.e("m_tag_data", "传进适配器数据源为:" + GsonUtil.obj2Json(newImageList));
            }
        }else{
            // With no pending path, the plain add icon is shown and the preview layout is hidden.
            addImage.setImageResource(R.drawable.ic_add_media);
            reImageView.setVisibility(View.GONE);
            ABLELogUtils.e("m_tag_新板", "顯示添加圖標:222");
        }
        // The container is emptied first, so a recycled holder never shows two preview layouts.
        linAdd.removeAllViews();
        linAdd.addView(layout3, 0);

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABLELogUtils.e("m_tag_新板", "点击了上传图标:111");
                ABLELogUtils.e("m_tag_新板", "点击eshopProductId为:" + productInOrder.eshopProductId);

                EventBus.getDefault().post(new CommentEvent(String.valueOf(productInOrder.eshopProductId)));
            }
        });

        final StarBarView sbvStarbar = viewHolder.getView(R.id.sbv_starbar);
        EditText edtContent = viewHolder.getView(R.id.edt_content);
        RecyclerView recyclerViewPhoto = viewHolder.getView(R.id.recycler_view);
        GridLayoutManager lay = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        //为RecyclerView设置布局管理器
        recyclerViewPhoto.setLayoutManager(lay);

        ABLELogUtils.e("m_tag_newimg", "newimgPath数据源:" + GsonUtil.obj2Json(productInOrder.newimgPath));
        Button btSubmit = viewHolder.getView(R.id.bt_submit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating is truncated to an int, so anything below 1 (for example 0.5) counts
                // as 0. That case shows a localized toast and posts nothing.
                if ((int) sbvStarbar.getStarRating() == 0) {
                    ABLEToastUtils.showToast(mContext, LanguageDaoUtils.getStrByFlag(mContext, "InputProductScore"));
                    return;
                }
                // The adapter does not send the comment itself; the event carries rating, order,
                // product, text and the files attached to this product.
                EventBus.getDefault().post(new SubmitCommentEvent((int) sbvStarbar.getStarRating(),
                        orderId,
                        productInOrder.productId,
                        edtContent.getText().toString(),
                        productInOrder.getFilePathList() != null ? productInOrder.getFilePathList() : new ArrayList<String>()));
                ABLELogUtils.e("m_tag_lujin", "sbvStarbar為:" + sbvStarbar.getStarRating());
                ABLELogUtils.e("m_tag_lujin", "orderId為:" + orderId);
                ABLELogUtils.e("m_tag_lujin", "eshopProductId為:" + productInOrder.eshopProductId);
                ABLELogUtils.e("m_tag_lujin", "edtContent為:" + edtContent.getText().toString());
                ABLELogUtils.e("m_tag_lujin", "newImageList為:" + GsonUtil.obj2Json(newImageList));
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ABLELogUtils.e("m_tag_lujin", "删除按钮:");
                // The path is taken out of the shared list only if it was actually removed from
                // the row's list. The preview is then dropped and all rows are rebound.
                if (productInOrder.getFilePathList() != null && productInOrder.getFilePathList().remove(pickedFile)) {
                    newImageList.remove(pickedFile);
                }
                linAdd.removeView(layout3);
                notifyDataSetChanged();
            }
        });

    }
}
