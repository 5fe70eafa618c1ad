/*
 * Shows one member property as a row with a title and, depending on its current value, either an
 * image preview or a button that opens the value as a link. setBean stores the property and the
 * listener that whole-row taps later receive. It marks required properties with a leading asterisk
 * and picks the preview or the button from the value's file suffix. Tapping the image opens a zoom
 * screen with the full URL, while tapping the button hands the URL to a chooser of apps that can
 * view it.
 */
package com.elreto.ui.member.view.membermore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

public class FileTextView extends FrameLayout implements View.OnClickListener {
    private TextView title;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;
    /**
     * Set only by setBean; while it is null, taps on the row are ignored.
     */
    private ModifyClickListener listener;
    private ImageView pic;
    private Button button;

    public FileTextView(Context context) {
        super(context);
        initView();
    }

    public FileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FileTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // Inflating with this view as root attaches the layout as its child, so the findViewById
        // calls below search the inflated row.
        View view = View.inflate(getContext(), R.layout.view_file_text, this);
        view.findViewById(R.id.layout).setOnClickListener(this);
        title = view.findViewById(R.id.title);
        button = view.findViewById(R.id.button);
        pic = view.findViewById(R.id.pic);
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean, ModifyClickListener listener) {
        this.listener = listener;
        this.bean = bean;
        // A required value of "1" marks the field as mandatory, so a name "Photo" is shown as
        // "*Photo"; any other value shows the name unchanged.
        if (TextUtils.equals(bean.required, "1")) {
            title.setText("*" + bean.name);
        } else {
            title.setText(bean.name);
        }

        // Only the four exact suffixes jpg, JPG, png and PNG count as images, so "x.jpeg" or
        // "x.Png" goes to the button branch. endsWith is called before any empty check, so
        // currentValue must be non-null here.
        if (bean.currentValue.endsWith("jpg") ||
                bean.currentValue.endsWith("JPG") ||
                bean.currentValue.endsWith("png") ||
                bean.currentValue.endsWith("PNG")) {

            pic.setVisibility(VISIBLE);
            button.setVisibility(GONE);
            String picUrl = bean.currentValue;
            // The main request appends "_200x200.ashx" to the value, so "a.jpg" loads
            // "a.jpg_200x200.ashx", and a "_40x40.ashx" variant is shown first as a quick
            // thumbnail. The spinner drawable fills the view while loading and on error.
            Glide.with(getContext()).
                    load(bean.currentValue + "_200x200.ashx").
                    apply(RequestOptions.placeholderOf(R.drawable.loading_spinner)
                            .error(R.drawable.loading_spinner)
                            .fitCenter())
                    .thumbnail(Glide.with(getContext()).load(bean.currentValue + "_40x40.ashx"))
                    .into(pic);

            pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The zoom screen gets the unresized URL as a one-element array under the
                    // "ImgPath" extra.
                    String[] mImgUrls = new String[]{picUrl};
                    Intent it = new Intent(getContext(), ZoomInImageActivity.class);
                    it.putExtra("ImgPath", mImgUrls);
                    getContext().startActivity(it);
                }
            });
        } else if (!TextUtils.isEmpty(bean.currentValue)) {
            button.setVisibility(VISIBLE);
            button.setText(LanguageDaoUtils.getStrByFlag(getContext(), "View"));
            pic.setVisibility(GONE);
            String url = bean.currentValue;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //系统浏览器打开
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url));
                    // Wrapping the intent in a chooser lets the user pick the viewing app each
                    // time, under a localized "pleaseChoose" title.
                    getContext().startActivity(Intent.createChooser(intent2, LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose")));
                }
            });
        }
    }



    @Override
    public void onClick(View view) {
        // Only the row layout triggers the callback, and only once setBean has supplied both the
        // listener and the bean.
        if (view.getId() == R.id.layout) {
            if (listener != null) {
                if (bean != null) {
                    listener.onModifyOnClickListener(bean);
                }
            }
        }
    }
}
