// Stand-in for the unserved library com.fingerth.commonadapter (pageradapter.unlimited.UnlimitedSlidePagerAdapter):
// a PagerAdapter that repeats its items many times so the pager can slide on endlessly; page p shows
// item p % size, and getMidPosition() gives a start page in the middle that shows item 0.
package com.fingerth.commonadapter.pageradapter.unlimited;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fingerth.commonadapter.pageradapter.PagerHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class UnlimitedSlidePagerAdapter<T> extends PagerAdapter {

    private static final int REPEAT = 1000;

    public Context context;
    public List<T> mDatas;
    private final int layoutId;

    public UnlimitedSlidePagerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.mDatas = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    public abstract void convert(PagerHolder holder, int position, T item);

    @Override
    public int getCount() {
        int size = mDatas.size();
        return size <= 1 ? size : size * REPEAT;
    }

    /** A page near the middle whose item is the first one. */
    public int getMidPosition() {
        int size = mDatas.size();
        if (size <= 1) {
            return 0;
        }
        int mid = getCount() / 2;
        return mid - mid % size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % mDatas.size();
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        convert(new PagerHolder(view), index, mDatas.get(index));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
