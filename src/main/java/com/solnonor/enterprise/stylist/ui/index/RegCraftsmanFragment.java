/*
 * Runs the workbench screen. It inflates a layout holding a two-column grid, builds a
 * RegCraftsRecyclerViewAdapter over its own mDatas list, and makes the header row span both
 * columns. Once the activity exists, it registers with EventBus, wires its views, then creates
 * PosterPresenter and requests recommended posters; successQueryPosterRecomend refills mDatas in
 * place and notifies the adapter. Each onResume asks the presenter whether group-buying and
 * discount items are set and passes any change on to the adapter. Two overlays can cover the grid:
 * an unverified-user panel, hidden by a VerifyResultBean event, and a share prompt, hidden when
 * the share screen returns result code 1.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.StaffInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.WxBindingActivity;
import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;
import com.solnonor.enterprise.stylist.ui.openstylist.poster.PosterContract;
import com.solnonor.enterprise.stylist.ui.openstylist.poster.PosterPresenter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 匠人工作台
 */

public class RegCraftsmanFragment extends BaseFragment implements PosterContract.View, View.OnClickListener {

    private View mView;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PosterBean> mDatas = new ArrayList<>(); //recommend集合
    private RecyclerView mRecyclerView;
    /**
     * Mirrors the value last pushed to the adapter. Both start true, so the adapter is called only
     * when a response reports something different.
     */
    private boolean mLastSetedItems = true;
    private RelativeLayout mShowNoIdentification; //为未认证的界面
    private RelativeLayout mOpenstylistShare; //老板版分享点击
    private RegCraftsRecyclerViewAdapter mRegCraftsRecyclerViewAdapter;
    private PosterPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.reg_craftsman_fg_lay, null);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when this instance is not yet subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅事件
        }
        initView();
        initData();
    }

    @Override
    public void onResume() {
        // The query runs on every resume, so a change made on another screen is picked up.
        // mPresenter is created in onActivityCreated, which the fragment lifecycle runs before
        // onResume.
        super.onResume();
        //每次显示这个界面都去和后台请求活动是否设置 如果刚设置过来,那么点击团购和现减的时候就不用提醒了
        mPresenter.queryGroupByAndNowReduceCount();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, because the event handler touches view fields
        // that belong to this view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 请求首页recommemd 数据
     */
    private void initData() {
        // Created after initView, so the adapter already exists when poster or marketing results
        // call back into this fragment.
        mPresenter = new PosterPresenter(getActivity(), this);
        mPresenter.queryPosterRecomend();
    }


    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mShowNoIdentification = (RelativeLayout) mView.findViewById(R.id.show_no_identification);
        mOpenstylistShare = (RelativeLayout) mView.findViewById(R.id.openstylist_share);
        mView.findViewById(R.id.openstylist_share_go).setOnClickListener(this);// 分享赚收益点击
        mShowNoIdentification.setOnClickListener(this);
        // Role id "2" shows the unverified overlay. Only a VerifyResultBean event hides it again.
        if ("2".equals(CommonResources.currentRoleId)) {
            mShowNoIdentification.setVisibility(View.VISIBLE);
        }

        // A share flag of "-1" shows the share prompt. onActivityResult sets the flag to "0", so a
        // later initView skips the prompt.
        if ("-1".equals(CommonResources.getStaffIsShare())) {
            //没有分享过,去老板版上分享相关页面分享
            showMustShare();
        }

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRegCraftsRecyclerViewAdapter = new RegCraftsRecyclerViewAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(mRegCraftsRecyclerViewAdapter);

        // The header spans all columns (2 here) while each poster takes one, which gives two
        // posters per grid row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mRegCraftsRecyclerViewAdapter.getItemViewType(position);
                return type == RegCraftsRecyclerViewAdapter.TYPE_HEADER
                        ? gridLayoutManager.getSpanCount() : 1;

            }
        });

        //设置item间距
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.y30);
        int spacingInPixels1 = getResources().getDimensionPixelOffset(R.dimen.y12);
        mRecyclerView.addItemDecoration(new RecyclerItemRegcreftsDecoration(spacingInPixels, spacingInPixels, spacingInPixels1, spacingInPixels1));

    }

    /**
     * 订阅事件,认证成功时,隐藏未认证的页面
     *
     * @param resultBean
     */
    @Subscribe
    public void onEventMainThread(VerifyResultBean resultBean) {
        // Any posted VerifyResultBean hides the overlay; the bean's contents are not read.
        mShowNoIdentification.setVisibility(View.GONE);
    }

    /**
     * 没有分享过,去老板版上分享相关页面分享,的时候,展示这个页面
     */
    private void showMustShare() {
        mOpenstylistShare.setVisibility(View.VISIBLE);
        final TextView openstylistTitle = (TextView) mView.findViewById(R.id.openstylist_title);
        // HTML markup makes the trailing label render in gray (#8e8e8e).
        openstylistTitle.setText(Html.fromHtml("匠心会员:  <font color='#8e8e8e'>原价</font>"));

        final TextView originPrice = (TextView) mView.findViewById(R.id.openstylist_origin_price);
        // ORs in the strike-through flag so the existing paint flags are kept and the original
        // price is drawn crossed out.
        originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * This screen does nothing for these contract callbacks, or for the other empty ones below.
     */
    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String message) {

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
    public void successQueryPosterCategory(ArrayList<PosterCategoryBean> categoryBeens) {

    }

    @Override
    public void failedQueryPosterCategory(String message) {

    }

    @Override
    public void successQueryPosterFromCategory(ArrayList<PosterBean> categoryBeens) {

    }

    @Override
    public void failedQueryPosterFromCategory(String message) {

    }

    @Override
    public void successQueryPosterRecomend(ArrayList<PosterBean> posterBeens) {
        // A null or empty result leaves the current list and grid unchanged, so existing posters
        // are not cleared.
        if (posterBeens != null && posterBeens.size() > 0) {
            mDatas.clear();
            mDatas.addAll(posterBeens);
            mRegCraftsRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void failedQueryPosterRecomend(String message) {

    }

    @Override
    public void failedQueryGroupByAndNowReduceCount(String message) {

    }


    @Override
    public void successQueryGroupByAndNowReduceCount(Map<String, Object> object) {
        // Reads setedItems from the nested "marketingDetail" map through String.valueOf and
        // parseBoolean. Only a case-insensitive "true" gives true; a missing key becomes "null"
        // and so gives false.
        Map<String, Object> marketingDetailMap = (Map<String, Object>) object.get("marketingDetail");
        boolean setedItems = Boolean.parseBoolean(String.valueOf(marketingDetailMap.get("setedItems")));
        // Forwards only a changed value. For example, a true response while the last value is true
        // makes no call.
        if (mLastSetedItems != setedItems) {
            mRegCraftsRecyclerViewAdapter.setGroupByAndNowReduceClickIn(setedItems);//设置团购和现减点击事件
            mLastSetedItems = setedItems;
        }
    }

    @Override
    public void successOpenstylistShareAfterUsestylistTools(String message) {

    }

    @Override
    public void failedOpenstylistShareAfterUsestylistTools(String message) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_no_identification: //如果还未验证
                // If "userPhone" is missing (read as "") or empty, the user goes to
                // WxBindingActivity; otherwise to StaffInfoPerfectActivity.
                if (TextUtils.isEmpty((String) SPUtils.get("userPhone", ""))) {
                    startActivity(new Intent(getActivity(), WxBindingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StaffInfoPerfectActivity.class));
                }
                break;

            case R.id.openstylist_share_go: //老板版分享点击
                //打开编辑页面
                Intent intent = new Intent(getActivity(), NewUserShareActivity.class);
                intent.putExtra("sourceType", "openstylist_firstusertools");
                // onActivityResult checks only the result code, not the request code 0 passed
                // here.
                startActivityForResult(intent, 0);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 hides the share prompt and stores "0" so initView will not show it again.
        if (resultCode == 1) {
            mOpenstylistShare.setVisibility(View.GONE); //分享成功,隐藏分享页面
            CommonResources.setStaffIsShare("0");
        }
    }

}
