/*
 * Shows the current user's gift wall as a four-column grid and reloads it through MyGiftPresenter
 * every time the screen starts. Results replace the contents of mData, which the grid adapter
 * shares, and then the adapter is notified. An empty result or a failed query hides the grid and
 * the divider and shows the placeholder layout instead. Tapping a gift sends that MyGiftBean as a
 * Parcelable under "giftbean" to MyGiftDetailActivity.
 */
package com.solnonor.enterprise.stylist.ui.mygift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.gift.GiftFromBean;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;

import java.util.ArrayList;

/**
 * Describe 我的礼物,展示礼物墙列表
 */
public class MyGiftActivity extends BaseActivity implements MyGiftContract.View {

    private RecyclerView mRecy;
    /**
     * Shared with MyGiftRecyclerViewAdapter and only changed in place, never reassigned, so the
     * adapter keeps seeing the current items.
     */
    private ArrayList<MyGiftBean> mData = new ArrayList<>();
    private MyGiftRecyclerViewAdapter mGiftRecyclerViewAdapter;
    private MyGiftPresenter presenter;
    private LinearLayout mGiftNoDefault;
    private View mDivide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        initNav();
        initView();
    }

    /**
     * Creates the presenter on first use and reuses it on later starts.
     */
    private void initData() {
        if (presenter == null) {
            presenter = new MyGiftPresenter(this);
        }
        presenter.QueryMyGift();
    }

    private void initView() {
        mDivide = findViewById(R.id.divide);
        mGiftNoDefault = (LinearLayout) findViewById(R.id.gift_no_default);
        mRecy = (RecyclerView) findViewById(R.id.recy);
        // Four columns, matching the adapter's rule of hiding the right divider on every fourth
        // cell.
        mRecy.setLayoutManager(new GridLayoutManager(this, 4));
        mGiftRecyclerViewAdapter = new MyGiftRecyclerViewAdapter(this, mData);
        mRecy.setAdapter(mGiftRecyclerViewAdapter);
        mGiftRecyclerViewAdapter.setOnClickListener(new MyGiftRecyclerViewAdapter.ItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(MyGiftBean bean) {
                Intent intent = new Intent(MyGiftActivity.this, MyGiftDetailActivity.class);
                Bundle bundle = new Bundle();
                // The key "giftbean" must match the one MyGiftDetailActivity reads back.
                bundle.putParcelable("giftbean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void failed(String errMsg) {
        failedQueryMyGift(errMsg);
    }

    @Override
    public void success(Object o) {
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the wall whenever the user comes back to
        // this screen.
        initData();
    }

    @Override
    public void successQueryMyGift(ArrayList<MyGiftBean> list) {
        // The presenter only calls this method with a non-empty list, but an empty list is handled
        // anyway. In that case the old items stay in mData while the grid is hidden.
        if (list.size() > 0) {
            mData.clear();
            mData.addAll(list);
            mGiftRecyclerViewAdapter.notifyDataSetChanged();
            mRecy.setVisibility(View.VISIBLE);
            mGiftNoDefault.setVisibility(View.GONE);
            mDivide.setVisibility(View.VISIBLE);
        } else {
            //如果数据为空,显示空view
            mRecy.setVisibility(View.GONE);
            mGiftNoDefault.setVisibility(View.VISIBLE);
            mDivide.setVisibility(View.GONE);
        }
    }

    @Override
    public void failedQueryMyGift(String errMsg) {
        // Any query-specific failure shows the same empty state as an empty result.
        mRecy.setVisibility(View.GONE);
        mGiftNoDefault.setVisibility(View.VISIBLE);
        mDivide.setVisibility(View.GONE);
    }

    @Override
    public void successQueryGiftFromList(ArrayList<GiftFromBean> list, long totalItmes) {

    }

    @Override
    public void failedQueryGiftFromList(String errMsg) {

    }

    @Override
    public void showEmptyTips() {

    }
}
