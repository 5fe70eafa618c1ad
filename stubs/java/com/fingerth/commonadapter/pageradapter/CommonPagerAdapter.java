// Stand-in for the unserved library com.fingerth.commonadapter (pageradapter.CommonPagerAdapter): a
// PagerAdapter that holds its list, inflates one page layout per item and binds it through convert().
package com.fingerth.commonadapter.pageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonPagerAdapter<T> extends PagerAdapter {

    public Context context;
    public List<T> mDatas;
    private final int layoutId;

    public CommonPagerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.mDatas = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    public abstract void convert(PagerHolder holder, int position, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        convert(new PagerHolder(view), position, mDatas.get(position));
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

    /** Pages are rebuilt on notifyDataSetChanged. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
