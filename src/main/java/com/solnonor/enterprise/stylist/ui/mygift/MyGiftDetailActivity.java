/*
 * Shows a single gift from the wall, received as "giftbean", with a header for its icon, name and
 * count above a paged list of the entries for that gift. It builds on BaseRecyclerViewActivity.
 * initView reads the bean and prepares the header before handing over to the base. The overrides
 * then supply the presenter and adapter, fetch pages by gift id, and style the navigation bar.
 * Loaded pages go to successAfter, and the header count is replaced by the server's total.
 */
package com.solnonor.enterprise.stylist.ui.mygift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;
import com.solnonor.enterprise.stylist.model.gift.GiftFromBean;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;

import java.util.ArrayList;

/**
 * Describe 用户收到礼物信息列表
 */
public class MyGiftDetailActivity extends BaseRecyclerViewActivity implements MyGiftContract.View {

    private MyGiftPresenter mPresenter;
    private MyGiftBean mBean;
    private View mViewChild;
    private TextView mGiftDetailCount;

    @Override
    protected void initView() {

        // This must run before addHeader and super.initView because both the header and
        // requestData read mBean. It throws if the extras are missing.
        mBean = (MyGiftBean) getIntent().getExtras().get("giftbean");

        addHeader();

        super.initView();

    }

    /**
     * Reuses the header view if it already exists. The header list is cleared so it never holds
     * the header twice. The view is detached from any previous parent because Android refuses to
     * add a view that already has one.
     */
    private void addHeader() {
        if (mViewChild == null) {
            mViewChild = View.inflate(this, R.layout.activity_my_gift_detail_header, null);
        }
        mHeaderViewArrayList.clear();
        ViewGroup parent = (ViewGroup) mViewChild.getParent();
        if (parent != null) {
            parent.removeView(mViewChild);
        }
        ImageView Icon = (ImageView) mViewChild.findViewById(R.id.gift_detail_icon);
        TextView Name = (TextView) mViewChild.findViewById(R.id.gift_detail_name);
        mGiftDetailCount = (TextView) mViewChild.findViewById(R.id.gift_detail_count);
        ImageLoader.loadOriginImg(mBean.getGiftIcoUrl(), this, Icon, R.drawable.gift_no_default);
        Name.setText(mBean.getGiftName());
        // Shows the bean's own count at first, e.g. 5 becomes "X5", until a loaded page brings the
        // server total.
        mGiftDetailCount.setText("X" + mBean.getGiftNum());

        mHeaderViewArrayList.add(mViewChild);

    }

    @Override
    protected void showDefaultView() {

    }

    @Override
    public void failed(String errMsg) {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    protected void changeUI() {
        initNav();
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
        mPeafCommonNavMenu.setTitleText("我的礼物");
        mRootview.setBackgroundResource(R.color.c47);
    }

    @Override
    protected void initPresenterAdapter() {
        mPresenter = new MyGiftPresenter(this);
        // The adapter shares the base class's mDatas list, so rows it receives through
        // successAfter are the ones the adapter binds.
        mAdapter = new GiftDetailRecyclerViewAdapter(this, mDatas);
    }

    @Override
    protected void requestData() {
        // The gift id is sent as a string alongside the base class's current page size and page
        // number.
        mPresenter.queryGiftFromList(pageSize, pageNo, String.valueOf(mBean.getGiftId()));
    }

    @Override
    public void successQueryGiftFromList(ArrayList<GiftFromBean> list, long totalItmes) {
        // A non-empty page is passed on and the header shows the total. For example, totalItmes 12
        // shows "X12". A null or empty page hides the list only when no rows are loaded.
        if (list != null && list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            successAfter(list);
            mGiftDetailCount.setText("X" + totalItmes);
        } else if (mDatas.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void failedQueryGiftFromList(String errMsg) {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void successQueryMyGift(ArrayList<MyGiftBean> list) {

    }

    @Override
    public void failedQueryMyGift(String errMsg) {

    }

}
