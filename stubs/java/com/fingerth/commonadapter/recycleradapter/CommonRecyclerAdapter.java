// Stand-in for the unserved library com.fingerth.commonadapter (recycleradapter.CommonRecyclerAdapter):
// a RecyclerView adapter that holds its list, inflates the item layout chosen by setLayoutId(viewType),
// binds rows through onBind(), and shows an optional header view above and foot view below the rows.
package com.fingerth.commonadapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<Holder> {

    private static final int TYPE_HEADER = 0x7ffff001;
    private static final int TYPE_FOOTER = 0x7ffff002;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public Context context;
    public List<T> mDatas;
    private View headerView;
    private View footView;
    private OnItemClickListener<T> onItemClickListener;

    public CommonRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.mDatas = data == null ? new ArrayList<T>() : data;
    }

    /** Returns the item layout for a row view type. */
    public abstract int setLayoutId(int viewType);

    /** Binds the row at data position {@code position}. */
    public abstract void onBind(Holder holder, int position, T item);

    /** View type of the row at data position {@code position} (header not counted). */
    public int itemViewType(int position) {
        return 0;
    }

    /** Shows the given list's items instead of the current ones (same list: just refreshes). */
    public void addDatas(List<T> data) {
        if (data != mDatas) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFootView(View footView) {
        this.footView = footView;
        notifyDataSetChanged();
    }

    public void setNoFootView() {
        setFootView(null);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mDatas.size() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return itemViewType(position - headerCount());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new Holder(view);
        }
        return new Holder(LayoutInflater.from(context).inflate(setLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        final int dataPosition = position - headerCount();
        final T item = mDatas.get(dataPosition);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(dataPosition, item);
                }
            });
        }
        onBind(holder, dataPosition, item);
    }

    /** In a grid the header and foot rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position);
                }
            });
        }
    }
}
