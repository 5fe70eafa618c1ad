/*
 * Abstract menu screen with two tappable rows, one for collected products and one for liked
 * categories. onCreate inflates the layout, then initViews sets the title bar from the intent's
 * "title" extra, wires both rows to this activity's onClick, and fills their labels and icons.
 * Label text comes from LanguageDaoUtils lookups by key. onClick sends each row to an abstract
 * hook, so subclasses decide which screen opens.
 */
package com.elreto.ui.member.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

public abstract class ABLECollectionActivity extends ABLENavigationActivity implements View.OnClickListener {

    private static final String TAG = "ABLEShouCangProductListActicity";

    private ImageView productCollectionImage;
    private ImageView classCollectionImage;

    private TextView productCollectionTitle;
    private TextView classCollectionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_collection);

        initViews();
    }

    private void initViews() {
        final Intent intent = getIntent();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), intent.getStringExtra("title"));

        findViewById(R.id.product_collection_layout).setOnClickListener(this);
        findViewById(R.id.class_collection_layout).setOnClickListener(this);

        productCollectionImage = (ImageView) findViewById(R.id.product_collection_image);
        classCollectionImage = (ImageView) findViewById(R.id.class_collection_image);
        productCollectionTitle  = (TextView) findViewById(R.id.product_collection_title);
        classCollectionTitle = (TextView) findViewById(R.id.class_collection_title);

        // setLang and setIcon must run after the four view fields above are assigned, because both
        // of them use those fields.
        setLang();
        setIcon();
    }

    private void setIcon() {
        productCollectionImage.setImageResource(R.drawable.fine_menu_shoucang);
        classCollectionImage.setImageResource(R.drawable.fine_menu_love);
    }

    private void setLang() {
        // The product row label joins two looked-up strings, "product" then "Collection", with no
        // separator between them.
        productCollectionTitle.setText(LanguageDaoUtils.getStrByFlag(this, "product") + LanguageDaoUtils.getStrByFlag(this, "Collection"));
        classCollectionTitle.setText(LanguageDaoUtils.getStrByFlag(this, "LikeCategory"));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.product_collection_layout) {
            startToShoucang();

        }else if (v.getId() == R.id.class_collection_layout){
            startToLove();
        }
    }

    protected abstract void startToLove();

    protected abstract void startToShoucang();
}
