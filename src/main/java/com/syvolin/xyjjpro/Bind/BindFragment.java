/*
 * Shows a segmented tab bar above a ViewPager with one page per BindTypeEnum constant, plus a
 * settings icon that opens BindSettingActivity. onCreateView inflates the layout, binds the
 * annotated fields through ButterKnife, pads the top container via StateBarUtil and then calls
 * setViewPager. setViewPager builds the pages and tab titles in the same enum order, so tab index
 * and page index match. A tab tap moves the pager and a page swipe moves the tab. onDestroyView
 * unbinds, so the bound fields are null until the next onCreateView.
 */
package com.syvolin.xyjjpro.Bind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.StateBarUtil;

import java.util.ArrayList;
import java.util.List;

//绑定Fragment
@SuppressLint("ValidFragment")
public class BindFragment extends Fragment {
    @Bind(R.id.id_remain)
    LinearLayout mIdRemain;
    @Bind(R.id.id_tablayout)
    SegmentTabLayout mIdTablayout;
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    @Bind(R.id.id_bind_setting)
    ImageView mIdBindSetting;

    /**
     * Set in onAttach; used as the context when no context was passed to the constructor.
     */
    Activity mActivity;
    private Context mContext;
    private View mView;
    private static final String TAG = "ShareFragment";
    private Intent mIntent;

    /**
     * Only this constructor supplies mContext; the no-argument one leaves it null, and
     * onCreateView then falls back to the attached activity.
     */
    @SuppressLint("ValidFragment")
    public BindFragment(Context context) {
        mContext = context;
    }

    public BindFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is removed from its old parent before a new one is
        // inflated in its place.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }
        if (mContext == null) {
            mContext = getMyActivity();
        }
        // Inflated with no root; the returned view is attached to the container by the fragment
        // manager.
        mView = View.inflate(mContext, R.layout.fragment_bind, null);
        // Binding must come before setPadding and setViewPager, because both read bound fields
        // that are null until this call.
        ButterKnife.bind(this, mView);

        StateBarUtil.setPadding(mContext,mIdRemain);
        setViewPager();//设置viewpager
        return mView;
    }

    //设置viewpager
    private void setViewPager() {
        List<Fragment> mList = new ArrayList<>();
        List<String> mStringList = new ArrayList<>();
        // Pages and titles are added in values() order, so index n in both lists belongs to the
        // same constant; with three constants, tab 1 and page 1 are both the second constant.
        for (BindTypeEnum bteEnum : BindTypeEnum.values()) {
            mList.add(new BindFragmentDetail(mContext,bteEnum));
            mStringList.add(bteEnum.getName());
        }

        String mString[] = mStringList.toArray(new String[mStringList.size()]);
        mIdTablayout.setTabData(mString);
        mIdTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mIdViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The child fragment manager is used because the pages are nested inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), mList);
        mIdViewpager.setAdapter(adapter);

        //滑动监听
        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes instead of tapping.
                mIdTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.id_bind_setting)
    public void onViewClicked() {
        // mContext may be the activity from onAttach when no context was given.
        mIntent = new Intent(mContext, BindSettingActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound fields back to null, matching the binding made in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Serves the fragments already built in setViewPager, returning the same instance for a
     * position instead of creating a new one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number of BindTypeEnum constants, which is also the number of tabs.
            return mList.size();
        }
    }
}
