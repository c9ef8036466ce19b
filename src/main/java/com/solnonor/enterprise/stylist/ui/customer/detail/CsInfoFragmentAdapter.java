/*
 * Pager adapter that shows a list of fragments with per-page titles; it adds nothing to
 * CommonFragemntPagerAdapter and passes its three constructor arguments straight through.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;

import java.util.List;

/**
 * Fragment 页面适配器，可带每页标题（即通用的 CommonFragemntPagerAdapter）
 */
public class CsInfoFragmentAdapter extends CommonFragemntPagerAdapter {

    public CsInfoFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
