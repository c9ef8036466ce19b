/*
 * Hosts a ViewPager that holds one page, chosen from the login state and the role, and swaps that
 * page when login or logout events arrive over EventBus. The page is built lazily. The first time
 * the fragment becomes visible with an empty page list, setContentView creates the pager and
 * adapter and adds the page. mPagerData is the list shared by the adapter and the event handlers,
 * so each change is followed by notifyDataSetChanged.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 容器Fragment，按登录状态和角色切换显示的内容页
 */

public class CraftsmanFragment extends BaseFragment {


    private ViewPager itemPager;
    private FragAdapter mFragAdapter;
    private ArrayList<Fragment> mPagerData = new ArrayList<>();

    private View mView;

    public static CraftsmanFragment newInstance() {
        return new CraftsmanFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. mView is kept so that initView can find the
        // pager later, after this method has returned.
        mView = inflater.inflate(R.layout.craftsman_fragment_lay, null);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception, if
        // onActivityCreated runs again. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private void initView() {
        itemPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mFragAdapter = new FragAdapter(getChildFragmentManager(), mPagerData);
        // The limit is taken from the list size at this moment, and the list is still empty when
        // setContentView calls this.
        itemPager.setOffscreenPageLimit(mPagerData.size());
        itemPager.setAdapter(mFragAdapter);
    }


    private void setContentView() {
        if (itemPager == null) {
            initView();
        }
        // Chooses the one page. A logged-in user whose remark is not "reg" gets IndexFragment;
        // otherwise role id "6" gets OrganizationnFragment; anyone else gets RegCraftsmanFragment.
        // For example, a logged-out user with role "6" sees OrganizationnFragment, while a
        // logged-in "reg" user with role "1" sees RegCraftsmanFragment.
        if (!"reg".equals(CommonResources.getRemark()) && UserCommonTask.isLogin()) {
            mPagerData.add(IndexFragment.newInstance());
        } else if ("6".equals(CommonResources.currentRoleId)) {
            mPagerData.add(new OrganizationnFragment());
        } else {
            mPagerData.add(new RegCraftsmanFragment());
        }
        mFragAdapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can call this before the fragment is attached. With no activity there is no
        // window to style, so nothing is done.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            // setStatusBarColor needs API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                if (getActivity() != null) {
                    Window window = getActivity().getWindow();
                    // The "reg" state gets a white status bar with the light-status flag. Every
                    // other state uses colour c47 with a stable layout.
                    if ("reg".equals(CommonResources.getRemark())) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.setStatusBarColor(Color.WHITE);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.setStatusBarColor(getActivity().getResources().getColor(R.color.c47));
                    }
                }

            }
            // Only the first visible moment fills the pager. Later visibility changes keep the
            // page, and login and logout events replace it instead.
            if (mPagerData.isEmpty()) {
                setContentView();
            }
        }
    }


    public class FragAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            // This is how a new fragment in the same slot actually appears.
            return POSITION_NONE;
        }
    }


    @Subscribe
    public void afterLogIn(LogIn event) {
        // Clearing first keeps the list at a single page, since setContentView always appends.
        mPagerData.clear();
        setContentView();
    }


    @Subscribe
    public void afterLogout(Logout event) {
        mPagerData.clear();
        mPagerData.add(new RegCraftsmanFragment());
        // The adapter is null until the fragment has first been shown. In that case the list still
        // holds the new page.
        if (mFragAdapter != null) {
            mFragAdapter.notifyDataSetChanged();
        }
    }


}
