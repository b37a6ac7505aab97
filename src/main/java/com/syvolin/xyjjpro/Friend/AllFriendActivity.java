/*
 * Builds the friends screen from its layout and a title bar whose back button finishes the
 * activity.
 */
package com.syvolin.xyjjpro.Friend;

import android.os.Bundle;
import android.view.View;

import com.syvolin.xyjjpro.Activity.BaseActivity;
import com.syvolin.xyjjpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The friends screen. FriendBean holds no data, so it shows only its empty text.
 */
public class AllFriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_friend);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setTitle("我的好友");
        // Only onBackClick has behaviour. The title and menu handlers are left empty because the
        // listener requires all three.
        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }
}
