/*
 * Shows the current login user's SMS recharge records as a paged list. onCreate loads page 1, and
 * each later page is requested when the list is scrolled to its last row. Requests go through the
 * presenter, which answers through success or failed. Those callbacks update the shared paging
 * state (pageNo, isLoading, isLastPage) and append to dataSource. HistoryAdapter reads dataSource
 * directly, so the list changes on screen only after notifyDataSetChanged.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.sms.SmsPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信充值记录：每页15条，滑到底部加载下一页
 */
public class SMSPowerHistoryActivity extends BaseActivity implements MarketingContract.View {

    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 15;

    @BindView(R.id.default_view)
    RelativeLayout defaultView;         //无记录
    @BindView(R.id.sms_power_list)
    ListView smsPowerList;              //充值记录列表

    private MarketingContract.Presenter presenter;

    private List<SmsPackage> dataSource = new ArrayList<>();

    private HistoryAdapter adapter;

    /**
     * Page most recently requested; it is set before each request and stepped back by one on
     * failure, so the next scroll asks for the same page again.
     */
    private int pageNo = 1;

    private boolean isLastPage = false;

    /**
     * Stays true from request until reply, so the many onScroll calls fired while the bottom row
     * stays visible start only one request.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_sms_history_layout);
        ButterKnife.bind(this);
        initNav();
        presenter = new MarketingPresenter(this);
        adapter = new HistoryAdapter();
        smsPowerList.setAdapter(adapter);
        smsPowerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from triggering paging, since page 1
                // comes from onCreate. Example: with 15 rows, the first visible at 10 and 5
                // visible, 10 + 5 >= 15, so page 2 is requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !isLastPage && !isLoading) {
                    loadData(pageNo + 1);
                }
            }
        });
        loadData(1);
    }

    private void loadData(int page) {
        isLoading = true;
        pageNo = page;
        presenter.queryMarketingSMSHistory(CommonResources.getCurrentLoginUser().getCustomerId(), page);
    }

    @Override
    public void success(Object data) {
        isLoading = false;
        // Unchecked cast: the presenter must hand back a list of SmsPackage for this query.
        List<SmsPackage> records = (List<SmsPackage>) data;
        // Example: 15 rows keep paging open, while 7 rows or null close it. If the total is an
        // exact multiple of 15, one more request returns fewer than 15 rows and closes it then.
        if (records == null || records.size() < PAGE_SIZE) {
            isLastPage = true;
        }
        if (records != null) {
            dataSource.addAll(records);
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when no rows have arrived over all pages, not when a later
        // page comes back empty.
        defaultView.setVisibility(dataSource.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void failed(String code) {
        isLoading = false;
        // Undoes the pageNo set in loadData; after a failed page 1 it is 0, so the next load asks
        // for page 1 again.
        pageNo--;
        ToastUtils.showStringToast("网络异常，请检查网络设置");
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {
    }

    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled when convertView is given; every field is rewritten below, so
                // no text from an earlier row remains.
                convertView = LayoutInflater.from(SMSPowerHistoryActivity.this).inflate(R.layout.peaf_item_sms_history, parent, false);
            }
            SmsPackage record = dataSource.get(position);
            ((TextView) convertView.findViewById(R.id.tv_sms_count)).setText(record.getSmsCount() + "条");
            ((TextView) convertView.findViewById(R.id.tv_charge_fee)).setText("￥" + record.getChargeFee());
            ((TextView) convertView.findViewById(R.id.tv_create_time)).setText(record.getCreateTime());
            return convertView;
        }
    }
}
