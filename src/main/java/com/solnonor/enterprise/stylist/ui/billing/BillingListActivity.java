/*
 * Lists the stylist's billings one page at a time and opens BillingDetailActivity for a tapped
 * row. initViews wires the ListView to StylistBillingAdapter over dataList and requests page 0.
 * Each successQueryBillingList appends the Pager's result to dataList and refreshes the adapter.
 * Paging state lives in currPage and hasMore, which the scroll listener reads to decide whether to
 * ask for another page once scrolling stops on the last row. An empty view is shown while nothing
 * has been loaded, and onResume/onPause report the page to MobclickAgent.
 */
package com.solnonor.enterprise.stylist.ui.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.business.billing.BillingContract;
import com.solnonor.enterprise.business.billing.BillingPresenter;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.EncodeUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillingListActivity extends BaseActivity implements BillingContract.View {

    private static final String TAG = BillingListActivity.class.getSimpleName();
    private RelativeLayout mainLayout;
    private RelativeLayout contentFrameView;
    private ListView stylistBillingView;
    private StylistBillingAdapter stylistBillingAdapter;
    private BillingContract.Presenter presenter;
    /**
     * Page counter; advanced only in successQueryBillingList, and only when a full page arrives.
     */
    private int currPage = 0;
    /**
     * The same list instance backs the adapter, and rows accumulate across pages.
     */
    private List<JsonObject> dataList = new ArrayList<>();
    /**
     * Gates the scroll listener; cleared once a short or empty page arrives.
     */
    private boolean hasMore = true;
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checked only when scrolling settles, so flinging past the end does not fire repeated
            // requests mid-scroll.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (hasMore) {
                        loadData(currPage + 1);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_stylist_billing_list);
        initNav();
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.usercenter_stylistbilling_main);
        stylistBillingView = (ListView) findViewById(R.id.usercenter_stylistbilling_deplay_layout);
        stylistBillingAdapter = new StylistBillingAdapter(this, dataList);
        stylistBillingView.setAdapter(stylistBillingAdapter);
        stylistBillingView.setOnScrollListener(onScrollListener);
        // Must exist before loadData below, which dereferences it.
        presenter = new BillingPresenter(this);
        contentFrameView = (RelativeLayout) findViewById(R.id.peaf_billing_common_content_frame);
        loadData(currPage);
    }

    /**
     * 设计师开单表
     */
    public void loadData(int currPage) {
        // The parameter shadows the field; the page is sent as a decimal string, so 0 becomes "0".
        presenter.queryBillingList(currPage + "");
    }

    /**
     * 显示loading...
     */
    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void successQueryBillingDetail(Object object) {

    }

    @Override
    public void failedQueryBillingDetail(String error) {

    }

    @Override
    public void successQueryBillingList(Object object) {
        Pager pager = (Pager) object;
        // Raw list; its elements are added unchecked into the List<JsonObject>, so the adapter
        // assumes they are JsonObjects.
        List data = pager.getResult();
        if (data != null && data.size() > 0) {
            // 15 acts as the page size. A page of 15 rows keeps hasMore true and moves currPage
            // from 0 to 1; a page of 9 sets hasMore false and leaves currPage unchanged.
            if (data.size() < 15) {
                hasMore = false;
            } else {
                hasMore = true;
                currPage++;
            }
            dataList.addAll(data);
            stylistBillingAdapter.notifyDataSetChanged();
        } else {
            // A null or empty result ends paging.
            hasMore = false;
        }
        // Tested against the accumulated list, so an empty later page does not hide rows already
        // shown.
        if (dataList.size() == 0) {
            showEmptyView(contentFrameView, R.drawable.peaf_common_deit_icon_default,
                    "您的开单目前为空");
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void failedQueryBillingList(String error) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successQueryIndexBilling(Object object){

    }

    @Override
    public void failedQueryIndexBilling(String error) {

    }

    @Override
    public void successUpdateBillingByServiceFinish(Object object) {

    }

    @Override
    public void failedUpdateBillingByServiceFinish(String error) {

    }

    /**
     * Extends ArrayAdapter over the activity's dataList, so notifyDataSetChanged after addAll is
     * enough to show new rows.
     */
    public class StylistBillingAdapter extends ArrayAdapter<JsonObject> {
        public StylistBillingAdapter(Context context, List<JsonObject> objects) {
            super(context, R.layout.usercenter_stylist_billing_item, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are inflated once per recycled row and cached in the tag; later binds only
            // look up the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.usercenter_stylist_billing_item, null);
                holder.billingNo = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_billingNo_txt);
                holder.customerName = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_customerName_txt);
                holder.salePerson = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_saleperson_txt);
                holder.billingDate = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_billingdate_txt);
                holder.moneny = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_moneny_txt);
                holder.count = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_count_txt);
                holder.pay = (TextView) convertView
                        .findViewById(R.id.usercenter_stylistbilling_detail_pay_txt);
                holder.billingFromApp = (TextView) convertView.findViewById(R.id.billing_from_app);
                holder.bootomLine = convertView.findViewById(R.id.bootomline);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JsonObject item = getItem(position);
            // Missing keys fall back to the given defaults, such as the placeholder customer and
            // staff names.
            final String billingNo = GsonUtils.optString(item, "billing_no","");
            String name = GsonUtils.optString(item,"name","匿名客户");
            String nickName = GsonUtils.optString(item,"nick_name","匿名");
            String billingDate = GsonUtils.optString(item, "create_time","");
            String isFromAppStr = GsonUtils.optString(item, "is_phone_pay", "0");
            // Both branches are needed because a recycled row keeps the visibility left by its
            // previous item.
            if ("1".equals(isFromAppStr)) {
                holder.billingFromApp.setVisibility(View.VISIBLE);
            } else {
                holder.billingFromApp.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(billingDate)) {
                // An all-digit create_time is read as epoch milliseconds for Date(long), e.g.
                // "1500000000000". Any other value goes through DateUtils.getDate with the
                // "yyyy-MM-dd" pattern.
                if (billingDate.matches("[0-9]+")) {
                    billingDate = DateUtils.getDateTime(new Date(Long.parseLong(billingDate)));
                } else {
                    billingDate = DateUtils.getDate(billingDate,"yyyy-MM-dd");
                }
            } else {
                billingDate = "";
            }
            // Shown through double-to-string, so 88 displays as "88.0"; the discount is shown with
            // a leading minus.
            String moneny = GsonUtils.optDouble(item, "all_price") + "";
            String count = GsonUtils.optDouble(item, "discount_price") + "";
            double paid_in = GsonUtils.optDouble(item, "paid_in");
            String paidIn = paid_in + "";
            GsonUtils.optString(item, "status");
            // The row's number label shows flow_number. Both it and billing_no are captured as
            // finals for the click listener, which passes them under the extra keys that
            // BillingDetailActivity reads.
            final String flowNumber = GsonUtils.optString(item,"flow_number","");
            holder.billingNo.setText(flowNumber);
            holder.customerName.setText(EncodeUtils.urlDeCode(name));
            holder.salePerson.setText(EncodeUtils.urlDeCode(nickName));
            holder.billingDate.setText(billingDate);
            holder.moneny.setText(moneny);
            holder.count.setText("-" + count);
            // Renders a small currency sign followed by a larger amount.
            holder.pay.setText(Html.fromHtml("<small>￥</small><big>" + paidIn + "</big>"));
            // The divider is hidden only when the whole list holds a single row.
            if(dataList.size() == 1){
                holder.bootomLine.setVisibility(View.GONE);
            }else {
                holder.bootomLine.setVisibility(View.VISIBLE);
            }
            // A new listener on every bind captures this position's values, so a recycled view
            // opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(BillingListActivity.this, BillingDetailActivity.class);
                    intent.putExtra("billingNo", billingNo);
                    intent.putExtra("flowNumber", flowNumber);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the cached child views of one row layout, stored as the row view's tag.
     */
    class ViewHolder {
        private TextView billingNo;
        private TextView customerName;
        private TextView salePerson;
        private TextView billingDate;
        private TextView moneny;
        private TextView count;
        private TextView pay;
        private View bootomLine;
        private TextView billingFromApp;
    }

    /**
     * 友盟统计的页面生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The navigation title serves as the analytics page name, paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
