/*
 * Auto-scrolling banner for a category page: a ViewPager backed by CategoryFourthPageAdapter, with
 * a row of dot indicators. setLayoutModuleType installs the adapter and jumps to the adapter's
 * middle position so the user can swipe both ways. It builds one dot per banner and, when there is
 * more than one banner, starts a handler loop that advances one page every 3000 ms. onPageSelected
 * maps the pager position back to a dot with a modulo on the banner count. Attaching to a window
 * restarts the loop once it has been started, and detaching stops it.
 */
package com.elreto.ui.main.fragment.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elreto.base.model.category.CategoryBSXBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.category.CategoryFourthPageAdapter;

public class CategoryFourthBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager bannerVp;
    private LinearLayout bannerPointGroup;
    private CategoryFourthPageAdapter bannerAdapter;
    /**
     * Number of real banners, used for the dot count and for mapping pager positions to dots.
     */
    private int mCount;
    /**
     * Start position reported by the adapter, also used as the wrap-around target of the
     * auto-scroll.
     */
    private int midPos;

    public CategoryFourthBannerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View mHomeBannerView = View.inflate(getContext(), R.layout.view_category_fourth_banner,this);
        bannerVp = mHomeBannerView.findViewById(R.id.banner_vp);
        bannerPointGroup = mHomeBannerView.findViewById(R.id.banner_point_group);
        bannerPointGroup.setVisibility(INVISIBLE);
    }

    public void setLayoutModuleType(CategoryBSXBean.BannerBean bean) {
        // bannerList must be non-null; each call creates a new adapter and adds this view as a
        // page listener again.
        bannerAdapter = new CategoryFourthPageAdapter(getContext(),bean.bannerList);
        bannerVp.setAdapter(bannerAdapter);
        mCount = bean.bannerList.size();
        midPos = bannerAdapter.getMidPosition();
        bannerVp.setCurrentItem(midPos,false);
        setIndexView();
        bannerVp.addOnPageChangeListener(this);
        // mHandlerWhat makes sure the loop is started only once, so later calls do not queue a
        // second message and double the speed.
        if(bean.bannerList.size() > 1 && mHandlerWhat){
            mHandler.sendEmptyMessageDelayed(0,3000);
            mHandlerWhat = false;
        }

    }
    private void setIndexView() {
        int marginSize = ABLEStaticUtils.dp2px(getContext(),8);
        // Dots become visible only for more than one banner; otherwise they stay invisible as set
        // in initView.
        if(mCount > 1){
            bannerPointGroup.setVisibility(VISIBLE);
        }
        bannerPointGroup.removeAllViews();
        for (int i = 0; i < mCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.point_style);
            // The first dot starts selected; onPageSelected updates the selection after that.
            if(i == 0){
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginSize, marginSize);
            // Dots are 8 dp squares with an 8 dp gap before every dot except the first.
            if(i > 0){
                params.leftMargin = marginSize;
            }
            view.setLayoutParams(params);
            bannerPointGroup.addView(view);
        }
    }

    /**
     * True until the loop first starts; once false it tells onAttachedToWindow that the loop
     * should be resumed.
     */
    private boolean mHandlerWhat = true;
    //定义handler刷新广告条
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                try{
                    // The pager moves forward one page, and an index past the adapter count wraps
                    // to midPos; for example, with a count of 100, current item 100 becomes 101,
                    // which is above 100, so the pager jumps back to midPos.
                    int currentItem = bannerVp.getCurrentItem();
                    currentItem ++;
                    if(currentItem > bannerAdapter.getCount()){
                        currentItem = midPos;
                    }
                    bannerVp.setCurrentItem(currentItem);
                }catch(Exception e){
                    e.printStackTrace();
                } finally {
                    // Rescheduled in finally, so the loop keeps running even if a step throws,
                    // until removeMessages cancels it.
                    mHandler.sendEmptyMessageDelayed(0,3000);
                }
            }
        }
    };
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int childCount = bannerPointGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bannerPointGroup.getChildAt(i).setSelected(false);
        }
        // The modulo maps the virtual position onto a real dot; for example, with 3 banners,
        // position 301 selects dot 1.
        bannerPointGroup.getChildAt(position % mCount).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!mHandlerWhat){
            // Pending messages are removed first so that re-attaching never leaves two loops
            // queued.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0,3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while off screen; otherwise queued messages would keep running and keep
        // the view referenced.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
