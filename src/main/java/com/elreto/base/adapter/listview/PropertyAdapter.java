/*
 * Binds the options of one product property (property.childs) as list rows, choosing a row layout
 * from property.showType: "0" shows the option's value as text, "1" shows a swatch coloured from
 * the option's image string, and "2" shows an image loaded with Glide. The caller supplies the
 * options chosen so far through setSelectP, and may supply the ids that are still selectable
 * through setCanSelectId or the two-argument setSelectP. None of these setters refresh the list,
 * so the Select* methods see new values only on the next bind. Each row's view_group tag gets a
 * Boolean: true when the option is selected or allowed, and false when an id list is set but lacks
 * the option's id.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.custom.vg.list.CustomAdapter;
import com.elreto.base.R;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;

import java.util.List;

public class PropertyAdapter extends CustomAdapter {
    private LayoutInflater inflater;
    private Context con;
    private PropertyBean.BasePropertyBean property;
    private final Typeface face;
    /**
     * Options chosen so far. Null entries are skipped, and a row counts as selected when its id
     * equals the id of any non-null entry.
     */
    private PropertyBean.ChildsBean[] selectPropertyArr;
    /**
     * Ids that are still allowed. Null means there is no restriction, so every unselected row
     * stays enabled.
     */
    private List<String> listId;

    public PropertyAdapter(Context con, PropertyBean.BasePropertyBean property) {
        this.con = con;
        this.property = property;
        inflater = LayoutInflater.from(this.con);
        // Creating a typeface reads the font asset, so it is done once here and shared by every
        // row instead of being repeated on each bind.
        face = Typeface.createFromAsset(this.con.getAssets(), "fonts/iconfont.ttf");
    }

    /**
     * Replaces only the selection and keeps whatever id list was set earlier.
     */
    public void setSelectP(PropertyBean.ChildsBean[] selectPropertyArr) {

        this.selectPropertyArr = selectPropertyArr;

    }

    /**
     * Passing null removes the restriction.
     */
    public void setCanSelectId(List<String> listId) {
        this.listId = listId;
    }

    /**
     * Replaces both the selection and the id list together. A null listId clears the restriction,
     * the same as setCanSelectId(null).
     */
    public void setSelectP(PropertyBean.ChildsBean[] selectPropertyArr, List<String> listId) {
        this.selectPropertyArr = selectPropertyArr;
        if (listId != null) {
            this.listId = listId;
        } else {
            this.listId = null;
        }
    }

    @Override
    public int getCount() {
        // The row count is the number of options, so property and its childs list must be
        // non-null.
        return property.childs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the option, so callers that need the option must index
        // property.childs.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // property is assigned only in the constructor, so showType cannot change for this
        // adapter. A recycled convertView therefore always carries the holder type of the same
        // branch, and the getTag cast matches. A showType other than "0", "1" or "2" binds nothing
        // and returns convertView as it was received.
        switch (property.showType) {
            case "0"://文字
                ViewHolder0 holder0;
                if (convertView == null) {
                    holder0 = new ViewHolder0();
                    convertView = inflater.inflate(R.layout.item_product_attributes_tv_style, null);
                    holder0.tvAtt = (TextView) convertView.findViewById(R.id.tv_att);
                    holder0.viewGroup = convertView.findViewById(R.id.view_group);
                    // Keeping the holder in the tag lets later binds of this recycled view skip
                    // the findViewById lookups.
                    convertView.setTag(holder0);
                } else {
                    holder0 = (ViewHolder0) convertView.getTag();
                }
                SelectPropertiesText(holder0, position);
                break;
            case "1"://颜色
                ViewHolder1 holder1;
                if (convertView == null) {
                    holder1 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.item_product_attributes_color_style, null);
                    holder1.tvColor = (TextView) convertView.findViewById(R.id.tv_color);
                    holder1.tvColorTop = (TextView) convertView.findViewById(R.id.tv_color_top);
                    holder1.three = (ImageView) convertView.findViewById(R.id.three);
                    holder1.viewGroup = convertView.findViewById(R.id.view_group);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }
                SelectPropertiesColor(holder1, position);
                break;

            case "2"://图片
                ViewHolder2 holder2;
                if (convertView == null) {
                    holder2 = new ViewHolder2();
                    convertView = inflater.inflate(R.layout.item_product_attributes_icon_style, null);
                    holder2.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder2.ivIconTop = (TextView) convertView.findViewById(R.id.iv_icon_top);
                    holder2.three = (ImageView) convertView.findViewById(R.id.three);
                    holder2.viewGroup = convertView.findViewById(R.id.view_group);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }
                SelectPropertiesImage(holder2, position);
                break;
        }
        return convertView;
    }

    public class ViewHolder0 {
        private TextView tvAtt;
        private View viewGroup;
    }

    public class ViewHolder1 {
        private TextView tvColor;
        private TextView tvColorTop;
        private ImageView three;
        private View viewGroup;
    }

    public class ViewHolder2 {
        private ImageView ivIcon;
        private TextView ivIconTop;
        private ImageView three;
        private View viewGroup;
    }

    /**
     * 切换图片形式的属性的显示
     *
     * @param holder2 ViewHolder2
     * @param position 选择的切换元素位置
     */
    private void SelectPropertiesImage(ViewHolder2 holder2, int position) {

        // Holds the index in selectPropertyArr of the entry whose id matches this row's option, or
        // -1 if none matches. For example, with [null, {id "7"}] and option id "7", the null entry
        // is skipped and selectIndex becomes 1.
        int selectIndex = -1;
        if (selectPropertyArr != null) {


            for (int i = 0; i < selectPropertyArr.length; i++) {
                if (selectPropertyArr[i] != null) {
                    if (TextUtils.equals(property.childs.get(position).id, selectPropertyArr[i].id)) {
                        selectIndex = i;
                        break;
                    }
                }
            }
        }


        // Any match marks the row as selected. It shows an icon-font glyph in the colour returned
        // by AppInfoUtils.getButtonColor, makes the three image visible and tags the row true.
        // Color.parseColor throws if that colour string cannot be parsed.
        if (selectIndex >= 0) {//这个是选中状态时才有的效果

            //要显示的东西
            holder2.ivIconTop.setTypeface(face);
            // The entity is drawn as a glyph of the icon font set on the line above.
            holder2.ivIconTop.setText(Html.fromHtml("&#xe61a;"));
            holder2.ivIconTop.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            holder2.three.setVisibility(View.VISIBLE);
            holder2.viewGroup.setTag(true);
        } else {
            //要隐藏的东西
            holder2.three.setVisibility(View.GONE);
            // Clearing the text removes a glyph left over from an earlier bind of this recycled
            // view. The typeface itself stays set.
            holder2.ivIconTop.setText("");


            // Example: with listId ["3","5"], an option with id "5" sets canSelect, which then
            // stays true for the remaining ids. An option with id "4" never matches, so its row
            // gets the gray_6c_66 background over the image and a false tag.
            if (listId != null) {
                boolean canSelect = false;
                for (int j = 0; j < listId.size(); j++) {
                    if (true == canSelect || TextUtils.equals(property.childs.get(position).id, listId.get(j))) {
                        canSelect = true;
                    }
                }
                if (!canSelect) {
                    holder2.ivIconTop.setBackgroundResource(R.color.gray_6c_66);
                    holder2.viewGroup.setTag(false);
                } else {
                    holder2.ivIconTop.setBackgroundResource(R.color.transparent);
                    holder2.viewGroup.setTag(true);
                }
            } else {
                // With no id list, every unselected option is selectable. The background is still
                // reset to transparent because a recycled view may carry the gray background from
                // an earlier bind.
                holder2.ivIconTop.setBackgroundResource(R.color.transparent);
                holder2.viewGroup.setTag(true);

            }
        }

        // If loading fails, Glide shows gray_bg. fitCenter scales the image to fit inside the
        // view.
        RequestOptions requestOptions = RequestOptions.errorOf(R.drawable.gray_bg)
                .fitCenter();
        String img = property.childs.get(position).image;
        // The main request loads the URL with the 110x110 suffix. The 40x40-suffixed URL is shown
        // as a thumbnail until the main image arrives.
        Glide.with(con).load(img + "_110x110.ashx").apply(requestOptions).thumbnail(Glide.with(con).load(img + "_40x40.ashx")).into(holder2.ivIcon);


    }

    /**
     * 切换颜色形式的属性的显示
     *
     * @param holder1 ViewHolder1
     * @param position 选择的切换元素位置
     */
    private void SelectPropertiesColor(ViewHolder1 holder1, int position) {
        // Uses the same search as the image rows: the first non-null selected entry with this
        // option's id sets selectIndex.
        int selectIndex = -1;
        if (selectPropertyArr != null) {


            for (int i = 0; i < selectPropertyArr.length; i++) {
                if (selectPropertyArr[i] != null) {
                    if (TextUtils.equals(property.childs.get(position).id, selectPropertyArr[i].id)) {
                        selectIndex = i;

                        break;
                    }
                }
            }
        }


        if (selectIndex >= 0) {//这个是选中状态时才有的效果

            //要显示的东西
            holder1.tvColorTop.setTypeface(face);
            // This row type uses a different entity from the image rows, drawn with the same icon
            // font.
            holder1.tvColorTop.setText(Html.fromHtml("&#xe61b;"));
            holder1.tvColorTop.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            holder1.viewGroup.setTag(true);

            holder1.three.setVisibility(View.VISIBLE);
        } else {
            //要隐藏的东西
            holder1.three.setVisibility(View.GONE);
            holder1.tvColorTop.setText("");

            // Uses the same enable rule as the image rows, but the gray or transparent background
            // goes on tvColorTop, which overlays the swatch.
            if (listId != null) {
                boolean canSelect = false;
                for (int j = 0; j < listId.size(); j++) {
                    if (true == canSelect || TextUtils.equals(property.childs.get(position).id, listId.get(j))) {
                        canSelect = true;
                    }
                }
                if (!canSelect) {
                    holder1.tvColorTop.setBackgroundResource(R.color.gray_6c_66);
                    holder1.viewGroup.setTag(false);
                } else {
                    holder1.tvColorTop.setBackgroundResource(R.color.transparent);
                    holder1.viewGroup.setTag(true);
                }
            } else {
                holder1.tvColorTop.setBackgroundResource(R.color.transparent);
                holder1.viewGroup.setTag(true);

            }
        }

        // For colour rows, the option's image field holds a colour string. Color.parseColor throws
        // IllegalArgumentException for anything it cannot parse, such as an empty string.
        holder1.tvColor.setBackgroundColor(Color.parseColor(property.childs.get(position).image));

    }

    /**
     * 切换文字形式的属性的显示
     *
     * @param holder viewHolder
     * @param position 选择的切换元素位置
     */
    private void SelectPropertiesText(ViewHolder0 holder, int position) {
        int selectIndex = -1;
        if (selectPropertyArr != null) {


            for (int i = 0; i < selectPropertyArr.length; i++) {
                if (selectPropertyArr[i] != null) {
                    if (TextUtils.equals(property.childs.get(position).id, selectPropertyArr[i].id)) {
                        selectIndex = i;

                        break;
                    }
                }

            }
        }


        if (selectIndex >= 0) {//这个是选中状态时才有的效果

            // Selected text rows use the background from BgUtils.getSelectBg with white text,
            // instead of the glyph overlay used by the other two row types.
            holder.tvAtt.setBackground(BgUtils.getSelectBg(con));
            holder.tvAtt.setTextColor(Color.WHITE);
            holder.viewGroup.setTag(true);
        } else {

            if (listId != null) {
                boolean canSelect = false;
                for (int j = 0; j < listId.size(); j++) {
                    if (true == canSelect || TextUtils.equals(property.childs.get(position).id, listId.get(j))) {
                        canSelect = true;
                    }
                }
                // Disabled rows use the noone drawable but the same gray_24 text colour as enabled
                // unselected rows, so only the background and the tag differ between them.
                if (!canSelect) {
                    holder.tvAtt.setBackgroundResource(R.drawable.drawable_edit_round_noone);
                    holder.tvAtt.setTextColor(con.getResources().getColor(R.color.gray_24));
                    holder.viewGroup.setTag(false);
                } else {
                    holder.viewGroup.setTag(true);
                    holder.tvAtt.setBackgroundResource(R.drawable.drawable_edit_round_noselect_color);
                    holder.tvAtt.setTextColor(con.getResources().getColor(R.color.gray_24));
                }
            } else {
                holder.viewGroup.setTag(true);
                holder.tvAtt.setBackgroundResource(R.drawable.drawable_edit_round_noselect_color);
                holder.tvAtt.setTextColor(con.getResources().getColor(R.color.gray_24));
            }

        }
        // A null or empty value shows a blank label. Setting "" explicitly clears text left in a
        // recycled view.
        if (!TextUtils.isEmpty(property.childs.get(position).value)) {
            holder.tvAtt.setText(property.childs.get(position).value);
        } else {
            holder.tvAtt.setText("");
        }

    }


}
