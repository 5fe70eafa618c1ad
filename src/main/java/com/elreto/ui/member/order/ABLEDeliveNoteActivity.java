/*
 * Shows an order's delivery notes as swipeable pages, with a row of dots marking the current page.
 * Notes passed in the intent as a serialized OrderDetailBeanV7 are shown at once. Otherwise
 * DeliveNotePresenter fetches them by orderId and calls back onGetDeliveNoteListlistener. Both
 * paths take the same steps: stop the loading animation, set mCount, build the dots, register this
 * activity as page listener and attach an adapter. onPageSelected uses mCount to move the
 * highlight, so mCount and the dots must be set before paging starts.
 */
package com.elreto.ui.member.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.ui.member.R;
import com.elreto.ui.member.adapter.DeliveNoteVpAdapter;
import com.elreto.ui.member.adapter.NewDeliveNoteVpAdapter;
import com.elreto.ui.member.bean.DeliveNoteBean;
import com.elreto.ui.member.mvp.order.delivenote.DeliveNotePresenter;
import com.elreto.ui.member.mvp.order.delivenote.DeliveNoteView;
import com.gyf.immersionbar.ImmersionBar;

public class ABLEDeliveNoteActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, DeliveNoteView {

    private ViewPager vp;

    private LinearLayout pointGroup;
    /**
     * Number of notes and of dots; it is set before setIndexView runs and is the modulus used in
     * onPageSelected.
     */
    private int mCount;
    private OrderDetailBeanV7 deliveryNoteDetails;

    private DeliveNotePresenter presenter;

    private ImageView loadingImage;//加载圖標
    private AnimationDrawable loadingAnima;//加载动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_delive_note);

        // Pads the top_view title bar below the status bar and keeps the status bar icons light.
        ImmersionBar.with(this).titleBar(R.id.top_view).statusBarDarkFont(false).init();

        presenter = new DeliveNotePresenter(this);

        // initView must run before either branch below, because it starts the animation whose
        // drawable removeLoadingAnimation later stops.
        initView();

        setLang();

        String orderId = getIntent().getStringExtra("orderId");

        deliveryNoteDetails = (OrderDetailBeanV7) getIntent().getSerializableExtra("deliveryNoteDetails");
        // The serialized notes are shown when there is at least one; otherwise the presenter
        // loads them for orderId and the loading animation stays until they arrive.
        if (deliveryNoteDetails != null && deliveryNoteDetails.data.deliveryNoteDetails != null && deliveryNoteDetails.data.deliveryNoteDetails.size() > 0) {
            removeLoadingAnimation();
            mCount = deliveryNoteDetails.data.deliveryNoteDetails.size();
            setIndexView();
            vp.addOnPageChangeListener(this);
            NewDeliveNoteVpAdapter adapter = new NewDeliveNoteVpAdapter(this, deliveryNoteDetails.data.deliveryNoteDetails);
            // With more than three notes, two pages on each side of the current one are kept alive
            // instead of the default one; for example, on the third of five notes, all five pages
            // stay built.
            if (deliveryNoteDetails.data.deliveryNoteDetails.size() > 3) {
                vp.setOffscreenPageLimit(2);
            }
            vp.setAdapter(adapter);
        } else {
            presenter.onGetDeliveNoteList(this, orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; fade_out replaces the default exit transition, as
        // the back button in onClick also does.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    private void initView() {
        vp = findViewById(R.id.delive_note_vp);
        findViewById(R.id.back).
                setOnClickListener(this);
        pointGroup = findViewById(R.id.point_group);

        loadingImage = findViewById(R.id.loadingImage);
        loadingAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = pointGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            pointGroup.getChildAt(i).setSelected(false);
        }
        // position % mCount maps the page to a dot, so with 4 notes page 2 selects the third dot.
        // All dots are cleared first so exactly one stays selected.
        pointGroup.getChildAt(position % mCount).setSelected(true);
    }

    @Override
    public void onGetDeliveNoteListlistener(boolean reslut, DeliveNoteBean deliveNoteBean) {
        // On failure the method returns with the loading animation still running and no adapter
        // attached.
        if (!reslut) {
            return;
        }
        removeLoadingAnimation();
        mCount = deliveNoteBean.data.list.size();
        setIndexView();
        vp.addOnPageChangeListener(this);
        // Fetched notes use DeliveNoteVpAdapter with the DeliveNoteBean list, while notes from the
        // intent use NewDeliveNoteVpAdapter.
        DeliveNoteVpAdapter adapter = new DeliveNoteVpAdapter(this, deliveNoteBean.data.list);
        if (deliveNoteBean.data.list.size() > 3) {
            vp.setOffscreenPageLimit(2);
        }
        vp.setAdapter(adapter);
    }

    private void setIndexView() {
        // Each dot is 10dp square, and every dot after the first gets a 10dp left margin, so 3
        // notes give a row 50dp wide. Old dots are removed first, so a second call rebuilds the
        // row rather than appending to it.
        int size = ABLEStaticUtils.dp2px(this, 10);
        if (mCount >= 1) {
            pointGroup.setVisibility(View.VISIBLE);
        }

        pointGroup.removeAllViews();
        for (int i = 0; i < mCount; i++) {
            View view = new View(this);

            view.setBackgroundResource(R.drawable.point_style);
            if (i == 0) {//第一个默认选中
                view.setSelected(true);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                layoutParams.leftMargin = size;
            }
            view.setLayoutParams(layoutParams);
            pointGroup.addView(view);
        }
    }

    private void setLang() {
    }

    /**
     * 加载图动画
     */
    private void loadingAnimation() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setBackgroundResource(com.elreto.base.R.drawable.loading_anim_background);
        // The background set from the animation resource is cast to AnimationDrawable and kept so
        // removeLoadingAnimation can stop it.
        loadingAnima = (AnimationDrawable) loadingImage.getBackground();
        loadingAnima.start();
    }

    /**
     * 移除加载动画
     */
    private void removeLoadingAnimation() {
        loadingAnima.stop();
        loadingImage.setVisibility(View.GONE);
    }
}
