/*
 * Lists badge groups of one kind for a user. The fragment's arguments give the user id and a type,
 * "community" or "special". After the activity is created, it asks MyBadgePresenter for all
 * badges, keeps only the groups whose medal type matches the type, and refreshes the list. Tapping
 * a group opens MyBadgeDetaiListlActivity with that group's medals and type name.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.BadgeBean;

import java.util.ArrayList;

public class CommunityBadgeFragment extends BaseFragment implements MyBadgeContract.View {
    private View mView;
    private String mAppUserId;
    private MyBadgePresenter mPresenter;
    /**
     * Backing list shared with the adapter; results are added to this same instance so
     * notifyDataSetChanged shows them.
     */
    private ArrayList<BadgeBean> mDatas = new ArrayList<BadgeBean>();
    private MyBadgeListviewAdapter mAdapter;
    private String mType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.badge_listview, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Requires arguments holding "appUserId" and "type"; getArguments() returns null if none
        // were set.
        mAppUserId = getArguments().getString("appUserId");
        mType = getArguments().getString("type");
        ListView lv = (ListView) mView.findViewById(R.id.listview);
        mAdapter = new MyBadgeListviewAdapter(getActivity(), mDatas);
        lv.setAdapter(mAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyBadgeDetaiListlActivity.class);
                // position indexes mDatas directly, matching the adapter's order.
                BadgeBean badgeBean = mDatas.get(position);
                intent.putParcelableArrayListExtra("badgebean", badgeBean.getMedals());
                intent.putExtra("title", badgeBean.getTypeName());
                startActivity(intent);
            }
        });

        mPresenter = new MyBadgePresenter(getActivity(), this);
        mPresenter.queryMyBadge(mAppUserId);
    }

    @Override
    public void success(Object msg) {

    }

    @Override
    public void successQueryMyBadge(ArrayList<BadgeBean> data) {
        if (data != null && data.size() > 0) {
            // medalType 0 is kept for "community" and 1 for "special"; with any other type nothing
            // is added. For example, groups with types [0,1,0] under "community" add the first and
            // third groups.
            if ("community".equals(mType)) {
                for (int i = 0; i < data.size(); i++) {
                    if ("0".equals(String.valueOf(data.get(i).getMedalType()))) {
                        mDatas.add(data.get(i));
                    }
                }
            }
            if ("special".equals(mType)) {
                for (int i = 0; i < data.size(); i++) {
                    if ("1".equals(String.valueOf(data.get(i).getMedalType()))) {
                        mDatas.add(data.get(i));
                    }
                }
            }
            // Runs only when data is non-empty; a null or empty result leaves the list as it was.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void failedQueryMyBadge(String error) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }
}
