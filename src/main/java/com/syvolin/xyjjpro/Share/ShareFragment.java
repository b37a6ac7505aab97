/*
 * Builds the share library screen: a button that opens ShareSelfActivity, and tabs with one
 * ShareFragment_Detail page per ShareTypeEnum constant. The pages appear in enum declaration
 * order. The pager uses the child fragment manager, so the pages belong to this fragment rather
 * than the activity. mContext falls back to the attached activity when the no-argument constructor
 * was used, and that context is passed to every page.
 */
package com.syvolin.xyjjpro.Share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvolin.xyjjpro.AutoUtils.Enum.ShareTypeEnum;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.StateBarUtil;

import java.util.Arrays;
import java.util.List;

//脚本库Fragment：每个分享类型一页，热门在前
@SuppressLint("ValidFragment")
public class ShareFragment extends Fragment {
    private Context mContext;
    private Activity mActivity;

    @SuppressLint("ValidFragment")
    public ShareFragment(Context context) {
        mContext = context;
    }

    public ShareFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = mActivity;
        }
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        StateBarUtil.setPadding(mContext, view);
        view.findViewById(R.id.id_share_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShareSelfActivity.class));
            }
        });
        // Tab order follows values(), so reordering the enum constants reorders the tabs.
        List<ShareTypeEnum> types = Arrays.asList(ShareTypeEnum.values());
        ViewPager viewPager = view.findViewById(R.id.id_viewpager);
        // The child manager is needed because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), types));
        TabLayout tabLayout = view.findViewById(R.id.id_tablayout);
        // The tabs are built from the adapter's getCount and getPageTitle, and stay in sync with
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<ShareTypeEnum> mList;

        public MyPagerAdapter(FragmentManager fm, List<ShareTypeEnum> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // Afterwards it reuses the existing one.
            return new ShareFragment_Detail(mContext, mList.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getShareTypeName();
        }
    }
}
