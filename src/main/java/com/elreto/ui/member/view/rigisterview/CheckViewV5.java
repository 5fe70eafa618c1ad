/*
 * A multi-select registration field that lists a property's options as checkboxes and reports the
 * checked ones. The isCheck flags on bean.details hold the selection. setBean seeds those flags
 * from currentValueId, a row tap toggles one, and the adapter redraws the checkboxes from them.
 * getStringForUrl then collects the checked option ids into one parameter value. The list and
 * adapter are built during construction, before any bean exists, so the adapter reports zero rows
 * until setBean runs.
 */
package com.elreto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.ui.member.R;
import com.elreto.ui.member.util.MemberUtils;

import java.util.ArrayList;
import java.util.Map;

public class CheckViewV5 extends FrameLayout implements BaseRigisterView {
    private MemberInfoBeanV5.MemberInfoPropV5 bean;
    private TextView checkTitle;
    private FrameLayout checkLayout;
    /**
     * Created in setCheckUI; setBean and the item click handler call notifyDataSetChanged on it
     * after changing flags.
     */
    private CheckCustomAdapter checkCustomAdapter;

    public CheckViewV5(Context context) {
        super(context);
        initView();
    }

    public CheckViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CheckViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public boolean getStringForUrl(Map<String, String> params) {
        // The value is the list's toString of "detailId_" entries, so checked ids 3 and 7 give
        // "[detailId_3, detailId_7]" under the "f_" key.
        ArrayList<String> strings = new ArrayList<>();
        if (bean != null) {
            String f = "f_" + bean.posPropertyId;
            // bean.details must be non-null here, while the adapter's getCount tolerates null.
            for (int i = 0; i < bean.details.size(); i++) {
                if (bean.details.get(i).isCheck) {
                    strings.add("detailId_" + bean.details.get(i).posDetailId);
                }
            }
            if (strings.size() > 0) {
                ABLELogUtils.i("log", "多选" + strings.toString());
                params.put(f, strings.toString());
            } else {
                // An empty selection is rejected only for required properties; otherwise no
                // parameter is added and the field passes.
                if (TextUtils.equals(bean.required, "1")) {
                    return false;
                }
            }
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_check, this);
        checkTitle = view.findViewById(R.id.check_title);
        checkLayout = view.findViewById(R.id.check_layout);
        setCheckUI();
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        checkTitle.setText(bean.name);
        // Checks every option whose posDetailId occurs in currentValueId as a whole id, not as
        // part of a longer one; flags already true are never cleared.
        if (!TextUtils.isEmpty(bean.currentValueId)) {
            for (int i = 0; i < bean.details.size(); i++) {
                if (MemberUtils.holdsId(bean.currentValueId, String.valueOf(bean.details.get(i).posDetailId))) {
                    bean.details.get(i).isCheck = true;
                }
            }
        }
        // Redraws the list so the flags seeded above, and the newly set bean, show up.
        checkCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Item点击事件
     */
    private class CheckItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox checkBox = view.findViewById(R.id.material_check_box);
            TextView content = view.findViewById(R.id.text_check_tv);
            // The new state is the inverse of what the row's checkbox shows, which getView set
            // from isCheck. The flag is written back and the list redrawn, so the flag and the
            // checkbox stay in step.
            boolean isChecked = !checkBox.isChecked();
            bean.details.get(position).isCheck = isChecked;
            checkCustomAdapter.notifyDataSetChanged();
        }
    }

    private void setCheckUI() {
        CustomListView listView = new CustomListView(getContext(), null);
        listView.setAdapter(checkCustomAdapter = new CheckCustomAdapter(getContext()));
        listView.setOnItemClickListener(new CheckItemClickListener());
        // Returning false leaves long presses unconsumed.
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        // The list is added into the check_layout container from the inflated layout.
        checkLayout.addView(listView);
    }

    /**
     * 多选框
     */
    static class ViewHolderCheck {
        /**
         * Holder cached in each row's tag so recycled rows skip the findViewById lookups.
         */
        CheckBox checkBox;
        TextView titleTv;
    }

    class CheckCustomAdapter extends CustomAdapter {
        private Context context;

        public CheckCustomAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Zero while bean or its details are null, so the list stays empty before setBean.
            return bean == null || bean.details == null ? 0 : bean.details.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; rows read their data straight from bean.details.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderCheck holder;
            // A recycled row carries the holder that was tagged onto it when first inflated.
            if (convertView != null) {
                holder = (ViewHolderCheck) convertView.getTag();
            } else {
                holder = new ViewHolderCheck();
                convertView = View.inflate(context, R.layout.item_register_check_lv, null);
                holder.checkBox = convertView.findViewById(R.id.material_check_box);
                holder.titleTv = convertView.findViewById(R.id.text_check_tv);
                convertView.setTag(holder);
            }
            holder.titleTv.setText(bean.details.get(position).value);
            holder.checkBox.setChecked(bean.details.get(position).isCheck);
            // The checkbox does not take taps itself, so the row's item click handler is the only
            // place where isCheck changes.
            holder.checkBox.setClickable(false);
            return convertView;
        }
    }


}
