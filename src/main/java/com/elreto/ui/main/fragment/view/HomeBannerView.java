/*
 * Auto-scrolling banner module for the home page: a ViewPager backed by HomeBannerAdapter, with a
 * row of dot indicators, sized from the screen width. setLayoutModuleType sets the height from the
 * banner scale plus the bottom margin, installs the adapter at its middle position, builds one dot
 * per banner and, for more than one banner, starts a handler loop that advances one page every
 * 3000 ms. onPageSelected maps pager positions to dots with a modulo on the banner count. The loop
 * resumes when the view is attached again and is cancelled, with all other queued work, when it is
 * detached.
 */
package com.elreto.ui.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.HomeBannerAdapter;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

public class HomeBannerView extends FrameLayout implements HomeLayoutModuleInterface, ViewPager.OnPageChangeListener {

    private View bannerView;
    private ViewPager bannerVp;
    private LinearLayout bannerPointGroup;
    /**
     * Number of real banners, used for the dots and the modulo in onPageSelected.
     */
    private int mCount;
    private HomeBannerAdapter bannerAdapter;
    /**
     * Start position from the adapter and the wrap-around target of the auto-scroll.
     */
    private int midPos;

    public HomeBannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        bannerView = View.inflate(getContext(), R.layout.view_home_banner,this);
        bannerVp = bannerView.findViewById(R.id.banner_vp);
        bannerPointGroup = bannerView.findViewById(R.id.banner_point_group);
        bannerPointGroup.setVisibility(INVISIBLE);
    }

    @Override
    public void setLayoutModuleType(HomeLayoutDataBean.LayoutModuleType layoutModuleType, HomeSubLayoutViewOnClickListener onClickListener) {

        // Height is the screen width times the banner scale plus the bottom margin; for example, a
        // 1080 px screen, scale 0.5 and a 10 dp margin at density 3 give 540 + 30 = 570 px. The
        // Context must be an Activity, because it is cast to one here.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (ABLEStaticUtils.getSysWidth((Activity) getContext()) * layoutModuleType.bannerType.getScale())+ ABLEStaticUtils.dp2px(getContext(),layoutModuleType.getMarginBottom()));
        bannerView.setLayoutParams(params);

        // Bottom padding equal to the margin leaves the pager itself at exactly the scaled height.
        bannerView.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(),layoutModuleType.getMarginBottom()));

        // With missing or empty data no adapter is set and the dots stay invisible, though the
        // height is still applied.
        if (layoutModuleType.bannerData != null && layoutModuleType.bannerData.size() > 0) {
            bannerAdapter = new HomeBannerAdapter(getContext(), layoutModuleType.bannerData,onClickListener);
            bannerVp.setAdapter(bannerAdapter);
            mCount = layoutModuleType.bannerData.size();
            midPos = bannerAdapter.getMidPosition();
            bannerVp.setCurrentItem(midPos,false);
            setIndexView();
            bannerVp.addOnPageChangeListener(this);
            // The flag makes sure only the first call with several banners starts the loop;
            // repeated calls do not queue extra messages.
            if(layoutModuleType.bannerData.size() > 1 && mHandlerWhat){
                mHandler.sendEmptyMessageDelayed(0,3000);
                mHandlerWhat = false;
            }
        }
    }

    /**
     * True until the loop first starts; afterwards it tells onAttachedToWindow to resume
     * scrolling.
     */
    private boolean mHandlerWhat = true;
    //定义handler刷新广告条
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                try{
                    int currentItem = bannerVp.getCurrentItem();
                    currentItem ++;
                    // The pager moves forward one page and wraps to midPos once the index passes
                    // the adapter count; for example, with a count of 100, 100 becomes 101, which
                    // is above 100, so it jumps back to midPos.
                    if(currentItem > bannerAdapter.getCount()){
                        currentItem = midPos;
                    }
                    bannerVp.setCurrentItem(currentItem);
                }catch(Exception e){
                    e.printStackTrace();
                } finally {
                    // Rescheduled in finally, so a failed step does not stop the loop.
                    mHandler.sendEmptyMessageDelayed(0,3000);
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mHandlerWhat) {
            // Clearing first keeps a re-attach from running two loops at once.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0,3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every queued message and callback on this handler, not only the
        // scroll message.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void setIndexView() {
        int marginSize = ABLEStaticUtils.dp2px(getContext(),8);
        // Dots show only when there is more than one banner.
        if(mCount > 1){
            bannerPointGroup.setVisibility(VISIBLE);
        }
        bannerPointGroup.removeAllViews();
        for (int i = 0; i < mCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.point_style);
            if(i == 0){
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginSize, marginSize);
            // Each dot is 8 dp square, with an 8 dp gap before every dot except the first.
            if(i > 0){
                params.leftMargin = marginSize;
            }
            view.setLayoutParams(params);
            bannerPointGroup.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int childCount = bannerPointGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bannerPointGroup.getChildAt(i).setSelected(false);
        }
        // The modulo maps the large virtual position to a real dot; for example, with 4 banners,
        // position 202 selects dot 2.
        bannerPointGroup.getChildAt(position % mCount).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
