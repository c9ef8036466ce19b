/*
 * Fragment that only inflates origanzation_fg_lay and keeps the root view in mView; it binds no
 * data and adds nothing to the base lifecycle.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;

public class OrganizationnFragment extends BaseFragment {


    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means no container layout parameters are applied to the
        // root; the fragment machinery attaches the returned view itself.
        mView = inflater.inflate(R.layout.origanzation_fg_lay,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
