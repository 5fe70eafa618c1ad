/*
 * Presents one member-info property as a titled single-choice list and writes the chosen option
 * into a parameter map. Selection state lives in the isCheck flags of bean.details, and setBean,
 * the click listener, the adapter and getStringForUrl all share those flags. setBean marks the
 * option matching currentValueId, a tap clears every flag and toggles the tapped row, and the
 * adapter redraws the checkboxes from the flags. The constructor builds the list and its adapter,
 * so setBean can notify radioCustomAdapter right away.
 */
package com.elreto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.ui.member.R;

import java.util.Map;

public class RadioViewV5 extends FrameLayout implements BaseRigisterView {
    private TextView radioTitle;
    private FrameLayout radioLayout;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;
    private RadioCustomAdapter radioCustomAdapter;

    public RadioViewV5(Context context) {
        super(context);
        initView();
    }

    public RadioViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadioViewV5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public boolean getStringForUrl(Map<String, String> map) {
        if (bean != null) {
            String key = "f_" + bean.posPropertyId;
            // The first checked option wins and is stored as "detailId_" plus posDetailId under
            // "f_" plus posPropertyId. For example, property 7 with option 31 checked gives f_7 =
            // detailId_31. With nothing checked, no entry is added and the method returns false
            // only if required is "1".
            for (int i = 0; i < bean.details.size(); i++) {
                if (bean.details.get(i).isCheck) {
                    map.put(key, "detailId_" + bean.details.get(i).posDetailId);
                    return true;
                }
            }
            if (TextUtils.equals(bean.required, "1")) {
                return false;
            }
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_radio, this);
        radioTitle = view.findViewById(R.id.radio_title);
        radioLayout = view.findViewById(R.id.radio_layout);
        setRadioUI();
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        radioTitle.setText(bean.name);
        // Only the first option whose posDetailId equals currentValueId is marked. Flags already
        // set on other options are left unchanged.
        if (!TextUtils.isEmpty(bean.currentValueId)) {
            for (int i = 0; i < bean.details.size(); i++) {
                if (TextUtils.equals(bean.details.get(i).posDetailId, bean.currentValueId)) {
                    bean.details.get(i).isCheck = true;
                    break;
                }
            }
        }
        // The list must be redrawn here: before setBean, getCount reports zero rows because bean
        // is null.
        radioCustomAdapter.notifyDataSetChanged();
    }

    private void setRadioUI() {
        // The list is created in code and added into radioLayout during construction, so
        // radioCustomAdapter exists before setBean can be called.
        CustomListView listView = new CustomListView(getContext(),null);
        radioCustomAdapter = new RadioCustomAdapter(getContext());
        listView.setAdapter(radioCustomAdapter);
        listView.setOnItemClickListener(new PItemClickListener());
        // Returning false leaves the long press unconsumed.
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                //此处不需要长按删除；
                return false;
            }
        });
        radioLayout.addView(listView);
    }

    /**
     * 单选项的点击事件
     */
    private class PItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            SmoothCheckBox checkBox = view.findViewById(R.id.smoothCheckBox);
            TextView textTv = view.findViewById(R.id.text_tv);
            // The new state is the inverse of the tapped row's checkbox. Tapping the
            // already-selected row therefore clears every option and leaves none chosen.
            boolean ischeck = !checkBox.isChecked();

            // Every flag is cleared before the tapped one is set, so at most one option stays
            // checked.
            for (int j = 0; j < bean.details.size(); j++) {
                bean.details.get(j).isCheck = false;

            }
            bean.details.get(i).isCheck = ischeck;
            radioCustomAdapter.notifyDataSetChanged();
        }
    }

    class RadioCustomAdapter extends CustomAdapter {

        private Context context;

        // 构造器
        public RadioCustomAdapter(Context context) {
            this.context = context;
        }

        // 返回数据的总数
        @Override
        public int getCount() {
            int num = 0;
            // There are zero rows while bean or its details are null, so the list stays empty
            // until setBean.
            if (bean != null) {
                if (bean.details != null) {
                    num = bean.details.size();
                }
            }
            return num;
        }

        // 返回对应position的位置
        @Override
        public Object getItem(int position) {
            // The item is just the position; this class reads option data from bean.details by
            // index instead.
            return position;
        }

        // 创建cell的view
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Rows are recycled. A new row is inflated, with its ViewHolder stored as the tag,
            // only when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.item_register_radio_lv, null);
                viewHolder.checkBox = view.findViewById(R.id.smoothCheckBox);
                viewHolder.titleTv = view.findViewById(R.id.text_tv);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.titleTv.setText(bean.details.get(position).value);
            // The checkbox does not take clicks itself, and its state is re-applied from isCheck
            // on every bind. Selection changes therefore go through PItemClickListener.
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setChecked(bean.details.get(position).isCheck);
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    static class ViewHolder {     // 在这里定义cell上控件的对象
        SmoothCheckBox checkBox;
        TextView titleTv;
    }
}
