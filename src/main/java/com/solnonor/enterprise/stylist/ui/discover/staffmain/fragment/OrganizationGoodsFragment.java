/*
 * Displays the static organization_goods_lay layout and loads no data; onActivityCreated only
 * defers to the base class.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;

public class OrganizationGoodsFragment extends BaseFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's root element are ignored,
        // because no parent exists to generate layout params.
        View inflate = inflater.inflate(R.layout.organization_goods_lay, null);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
