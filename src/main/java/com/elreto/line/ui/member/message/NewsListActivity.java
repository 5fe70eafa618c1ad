/*
 * Opens a news item's detail screen with its title and content, and handles leaving the list,
 * launching StartActivity first when HomeActivity.getMain() returns null.
 */
package com.elreto.line.ui.member.message;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.start.StartActivity;
import com.elreto.ui.member.news.ABLENewsListActivity;

public class NewsListActivity extends ABLENewsListActivity {
    @Override
    public void toNewsDetail(String title, String content) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // NewsDetailActivity is handed the text itself under the title and content keys, not an id
        // to load it by.
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }

    @Override
    public void exitThis(){
        if (HomeActivity.getMain() == null){
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }
}
