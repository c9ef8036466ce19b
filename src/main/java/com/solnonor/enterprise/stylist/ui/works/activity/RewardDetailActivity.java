/*
 * Shows the people who rewarded one work, fetched once on creation. A request for the first page,
 * ordered by coin count, runs on the io scheduler; results come back on the main thread, replace
 * the list in place and set the empty hint. A failure shows the empty hint and a toast.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.adapter.RyvAdapterAdapter;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打赏详情：一条作品（动态）收到的打赏名单，按金币数排行。blogId 为作品的动态id，
 * 从推送、消息和作品详情进入
 */
public class RewardDetailActivity extends BaseActivity {

    /**
     * Only page 1 is requested, so at most this many givers are shown and there is no loading of
     * more pages.
     */
    private static final int PAGE_SIZE = 50;
    private ArrayList<WorksAdmirBean> mAdmirList = new ArrayList<>();
    private RyvAdapterAdapter mAdapter;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_detail_lay);
        initNav();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reward_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RyvAdapterAdapter(this, mAdmirList);
        recyclerView.setAdapter(mAdapter);
        mEmptyTv = (TextView) findViewById(R.id.reward_detail_empty);
        // The work's id comes from the "blogId" extra and is put into the request as is.
        queryRewardList(getIntent().getStringExtra("blogId"));
    }

    private void queryRewardList(String blogId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("blogId", blogId);
        // Asks the server to sort by coin count.
        params.put("order", "coinNum");
        // Both the success and the error handler call hideLoading, so the loading view always
        // closes once the request ends.
        showLoading("");
        // subscribeOn puts the network call on the io scheduler, and observeOn brings the result
        // back to the main thread where the views can be touched.
        ApiManager.create(SlideWorksContract.Api.class).queryWorksAdmir(ParamsUtils.encoded(params))
                .map(new HttpResultFunc<Pager<WorksAdmirBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pager<WorksAdmirBean>>() {
                    @Override
                    public void accept(Pager<WorksAdmirBean> pager) {
                        hideLoading();
                        mAdmirList.clear();
                        // A null result is treated as an empty list, which shows the empty hint.
                        if (pager.getResult() != null) {
                            mAdmirList.addAll(pager.getResult());
                        }
                        mAdapter.notifyDataSetChanged();
                        mEmptyTv.setVisibility(mAdmirList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        // The hint is shown but the list is not cleared, since the list was not
                        // changed by a failed request.
                        mEmptyTv.setVisibility(View.VISIBLE);
                        ToastUtils.showStringToast("网络异常，请稍后再试");
                    }
                });
    }
}
