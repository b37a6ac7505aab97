/*
 * Editor for the action bound to a trigger: a titled screen with six tabs, each page a
 * BindFragmentAction that receives the activity, the bind-kind string and its page index. onCreate
 * reads the "title" and "bindEnum" extras, sets the title, makes the back arrow finish, and then
 * calls setViewPager to attach the adapter and link the TabLayout. The tab count and labels both
 * come from the tabs array, so adding or removing an entry changes the number of pages and the
 * index each fragment receives.
 */
package com.syvolin.xyjjpro.Bind;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvolin.xyjjpro.Activity.BaseActivity;
import com.syvolin.xyjjpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 悬浮球动作编辑
 */
public class FloatEditActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;

    private MyPagerAdpater adpater;
    /**
     * Raw "bindEnum" extra passed unchanged to every page. It is null when the extra is absent,
     * and it must be set before setViewPager creates the adapter.
     */
    private String mBindEnumString;

    // 标签名称
    private int[] tabs={R.string.sys_control,R.string.sys_user,R.string.user_app,R.string.kuai,R.string.action,R.string.sys_set};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);

        ButterKnife.bind(this);

        // A missing "title" extra yields null, which is passed straight to setTitle.
        String title=getIntent().getStringExtra("title");
        mBindEnumString=getIntent().getStringExtra("bindEnum");
        mIdTitleBar.setTitle(title);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        setViewPager();

    }

    /**
     * Viewpager及tablayout设置
     */
    private void setViewPager(){
        adpater = new MyPagerAdpater(getSupportFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so the fragments are not
        // recreated while the user moves between neighbouring tabs.
        mIdViewpager.setOffscreenPageLimit(4); // 缓存页面
        mIdViewpager.setAdapter(adpater);
        // Builds one tab per adapter page and takes the tab labels from getPageTitle.
        mTabLayout.setupWithViewPager(mIdViewpager);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_gray), getResources().getColor(R.color.colorAccent));

        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * ViewPager适配
     */
    class MyPagerAdpater extends FragmentPagerAdapter {

        //必须实现的构造方法
        public MyPagerAdpater(FragmentManager fm) {
            super(fm);
        }
        //显示界面
        @Override
        public Fragment getItem(int position) {
            // Called by FragmentPagerAdapter only when no fragment for that position exists yet in
            // the manager. The position, 0 to 5, tells the fragment which category to show.
            return new BindFragmentAction(FloatEditActivity.this, mBindEnumString, position);
        }
        //获取tab标题
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 to 5 indexes tabs directly, so this label and the page index given to
            // getItem always match.
            return getString(tabs[position]);
        }
        //返回有几个界面
        @Override
        public int getCount() {
            return tabs.length;
        }
    }
}
