/*
 * Lists child categories as tappable names in a RecyclerView; each bind sets the row text and a
 * click listener that posts a CategoryFourthItemClickEvent with that child on the default EventBus
 * for subscribers to receive.
 */
package com.elreto.ui.main.fragment.adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.eventbus.CategoryFourthItemClickEvent;
import com.elreto.base.model.category.CategoryBSXBean;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryFourthRecyclerViewAdapter extends CommonRecyclerAdapter<CategoryBSXBean.ChildBean> {

    public CategoryFourthRecyclerViewAdapter(Context context, List<CategoryBSXBean.ChildBean> list) {
        super(context, list);
    }

    @Override
    public int setLayoutId(int i) {
        // Every row uses the same layout whatever the view type index.
        return R.layout.item_fragment_category_fourth_child_recyclerview;
    }

    @Override
    public void onBind(Holder holder, int position, CategoryBSXBean.ChildBean childBean) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        tvName.setText(childBean.name);
        // Set on each bind because rows are reused; the new listener replaces the one left from
        // the item previously shown there.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CategoryFourthItemClickEvent(childBean));
            }
        });
    }
}
