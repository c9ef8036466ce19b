/*
 * Shows the medals from the "badges" argument as a grid and opens MyBadgeDetailActivity for a
 * tapped medal. A null or empty list hides the grid and reveals the no_badge_default placeholder
 * instead.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;

/**
 * @function: 特殊徽章
 */
public class SpecialBadgeFragment extends BaseFragment {

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout parameters are not
        // applied. The view is kept for initView.
        mView = inflater.inflate(R.layout.activity_my_badge_list, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onCreateView, because initView reads mView.
        initView();
    }

    private void initView() {
        GridView gridView = (GridView) mView.findViewById(R.id.mybadge);

        // Needs arguments to be set; MyBadgesActivity supplies them under "badges". The list is
        // final so the click listener can capture it.
        final ArrayList<MedalsBean> badges = getArguments().getParcelableArrayList("badges");
        if (badges!=null&&badges.size() > 0) {
            gridView.setAdapter(new MyBadgeGridViewAdapter(getActivity(), badges, "SpecialBadgeFragment"));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), MyBadgeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped medal is passed as a Parcelable under "medalsbean", the same key
                    // TypeBadgeRecyclerViewAdapter uses.
                    bundle.putParcelable("medalsbean", badges.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            mView.findViewById(R.id.no_badge_default).setVisibility(View.VISIBLE);
        }
    }
}
