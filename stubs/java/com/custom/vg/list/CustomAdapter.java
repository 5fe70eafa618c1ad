// Stand-in for the unserved library com.custom.vg.list (CustomAdapter): the adapter of CustomListView;
// subclasses give the count, items and row views, and notifyDataSetChanged() rebuilds the list.
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
