/*
 * Turns the home screen's callbacks from ABLEHomeFragmentV4 into navigation: each override builds
 * an Intent with string-keyed extras, starts the target screen, and usually follows with a
 * right-to-left slide. Product taps carry a ProductDetailBody, "more" taps open
 * ProductListActivity in one of two modes, and buy-now wraps a single product into the list
 * ConfirmOrderActivity expects. Links are split between an external viewer and the in-app
 * LinkWebActivity depending on their text. startToSearch either posts a MenuHomeEvent on the
 * default EventBus or opens SearchActivity, depending on AppInfoUtils.isHasProductV4.
 * showNotification builds and posts a local notification whose tap opens a product detail screen.
 */
package com.elreto.line.ui.main.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.MenuHomeEvent;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.member.message.NewsCenterActivity;
import com.elreto.line.ui.message.MessageDetailActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.home.ABLEHomeFragmentV4;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends ABLEHomeFragmentV4 {
    @Override
    public void onItemClick(String proId) {
        //点击商品跳转商品详情
        Intent intent=new Intent(getContext(),ProductDetailActivity.class);
        //自定义数据模型
        ProductDetailBody productDetailBody=new ProductDetailBody(proId,0);
        // ProductDetailActivity reads the body back under the key "ProductDetailBody", so the key
        // must match on both sides; putExtra only accepts it because ProductDetailBody is
        // Serializable or Parcelable.
        intent.putExtra("ProductDetailBody",productDetailBody);
        getActivity().startActivity(intent);
        // overridePendingTransition only affects the transition just started, so it must come
        // straight after startActivity; R here is the com.elreto.ui.main.fragment one from the
        // imports.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void onMoreClick(String title, String classId) {
        //点击更多跳转商品列表
        Intent intent=new Intent(getContext(),ProductListActivity.class);
        // This flag picks the plain list mode; onMoreModuleClick opens the same activity with
        // "isHomeRecommended" instead.
        intent.putExtra("isProductListUI",true);
        intent.putExtra("classId",classId);
        intent.putExtra("typeName",title);
        getContext().startActivity(intent);
        // The line module's R is written out in full because the imported R belongs to
        // com.elreto.ui.main.fragment.
        getActivity().overridePendingTransition(com.elreto.line.R.anim.right_to_left, com.elreto.line.R.anim.left_to_left);
    }


    @Override
    public void onMoreModuleClick(String title, String classId) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        // Same target and extras as onMoreClick except for this flag, so ProductListActivity tells
        // the two entry points apart only by which boolean is present.
        intent.putExtra("isHomeRecommended", true);
        intent.putExtra("typeName", title);
        intent.putExtra("classId", classId);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void onMessageClick(String messageId) {
        //点击消息
        Intent intent=new Intent(getActivity(), MessageDetailActivity.class);
        // The message id travels under the key "newsId", which MessageDetailActivity must use to
        // read it.
        intent.putExtra("newsId",messageId);
        startActivity(intent);
    }

    @Override
    public void onLinkClick(String title, String link) {
        // The toast is shown before the branch, so it appears for both external and in-app links.
        ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag("PushWebTips"));//页面跳转中
        ABLELogUtils.e("m_tag_","跳轉地址為:"+link);
        // Any link whose text contains "wa.me" is handed to the system with ACTION_VIEW so another
        // app can open it; every other link loads inside LinkWebActivity with only the "link"
        // extra.
        if(link.contains("wa.me")){
            if (!TextUtils.isEmpty(link)) {
                Uri url = Uri.parse(link);
                Intent in = new Intent(Intent.ACTION_VIEW, url);
                startActivity(in);
            }
        }else{
            Intent linkIntent=new Intent(getContext(),LinkWebActivity.class);
            linkIntent.putExtra("link",link);
            getActivity().startActivity(linkIntent);
            getActivity().overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
        }

    }

    @Override
    public void onItemBuyNowClick( String productId,  String skuId) {
        // A null or empty productId does nothing at all, with no message to the user.
        if (!TextUtils.isEmpty(productId)) {
            ArrayList<ConfirmOrderProductIdsModel> strings = new ArrayList<>();
            // One model per purchase, built with the fixed value 1 between the product and sku
            // ids.
            ConfirmOrderProductIdsModel confirmOrderProductIdsModel = new ConfirmOrderProductIdsModel(productId, 1, skuId);
            strings.add(confirmOrderProductIdsModel);
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            // The ArrayList goes in as a Serializable extra, so its elements must serialize as
            // well.
            intent.putExtra("posChildProducts", strings);
            // "isbuynow" is sent as the string "1", not a boolean, so the receiver must read it as
            // a String.
            intent.putExtra("isbuynow", "1");
            intent.putExtra("removeItemData", "");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String productId, String skuId, String productPic, String productName) {
        new ArrivalNoticeDialog(getActivity(),getFragmentManager(),productId,skuId,productPic,productName).showTDialog();
    }

    @Override
    public void toWhatapp(String url) {
        // Same external-view path as the "wa.me" branch of onLinkClick, without the toast; an
        // empty url is ignored.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    //跳转至登陆
    @Override
    public void toLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }

    @Override
    protected void startToNewsCenter() {
        startActivity(new Intent(getActivity(), NewsCenterActivity.class));
        getActivity().overridePendingTransition(com.elreto.line.R.anim.right_to_left, com.elreto.line.R.anim.left_to_left);
    }

    @Override
    protected void startToSearch() {
        // With product V4 present, no activity starts here; the MenuHomeEvent carries the product
        // menu position from MenuUtils, and whatever subscribes on the default bus acts on it.
        if (AppInfoUtils.isHasProductV4(getContext())) {
            EventBus.getDefault().post(new MenuHomeEvent(MenuUtils.getMenusProductPosition(getActivity())));
        } else {
            //搜索
            startActivity(new Intent(getContext(), SearchActivity.class));
            getActivity().overridePendingTransition(com.elreto.line.R.anim.right_to_left, com.elreto.line.R.anim.left_to_left);
        }
    }

    @Override
    public void toCapture() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        // The scanner opens with a fade instead of the slide used elsewhere.
        getActivity().overridePendingTransition(com.elreto.line.R.anim.fade_in,com.elreto.line.R.anim.fade_out);
    }
    //推送消息
    @Override
    public void showNotification(){
        // The cast needs large_icon to resolve to a bitmap drawable; any other drawable type
        // throws ClassCastException.
        Bitmap largeIcon = ((BitmapDrawable)getContext().getResources().getDrawable(com.elreto.line.R.drawable.large_icon)).getBitmap();
        NotificationManager manager= (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
        builder.setContentTitle(getString(com.elreto.line.R.string.property_name));//标题
        String btip= "设置属性 （头像 、题目 、信息）";
        builder.setContentText(btip);//内容
        //新增通知栏ContentText长文本显示
        builder.setStyle(new NotificationCompat.BigTextStyle().
                bigText(btip));
        builder.setLargeIcon(largeIcon);//设置通知栏大图标
        builder.setSmallIcon(com.elreto.line.R.drawable.large_icon);//设置通知栏小图标

        Intent productIntent;

        // When the application holds a current activity it is used as the Intent's context;
        // otherwise the fragment's activity is used and NEW_TASK with CLEAR_TASK makes the detail
        // screen start as the root of a fresh task.
        if (ABLEBaseApplication.getActivity() !=null) {
            productIntent = new Intent(ABLEBaseApplication.getActivity(), ProductDetailActivity.class);
        } else {
            productIntent = new Intent(getActivity(), ProductDetailActivity.class);
            productIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // The product id is a fixed string, so every notification opens the same product.
        ProductDetailBody body = new ProductDetailBody("49163",0);
        productIntent.putExtra("ProductDetailBody", body);

        // The cast keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative; because it changes every millisecond, FLAG_UPDATE_CURRENT never finds an older
        // PendingIntent with the same request code whose extras it would overwrite.
        int requestCode = (int)System.currentTimeMillis();//使用毫秒去设定PendingIntent避免重叠

        PendingIntent pintent = PendingIntent.getActivity(getActivity() , requestCode , productIntent , PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pintent);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);//设置notification为高优先级
        Notification notification = builder.build();//建立通知
        notification.flags = Notification.FLAG_AUTO_CANCEL;//点选通知后自动清除
        notification.defaults = Notification.DEFAULT_ALL;//设定默认音效、震动与显示设定。
        // The fixed id means a new call replaces the notification already shown instead of adding
        // a second one.
        manager.notify(4660, notification);//通知编号
        ABLEStaticUtils.wakeAndUnlock(true,getActivity());//唤醒螢幕

    }
}
