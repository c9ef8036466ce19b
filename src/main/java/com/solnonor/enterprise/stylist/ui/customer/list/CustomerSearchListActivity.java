/*
 * Shows a paged customer search in one of several modes, chosen by the "user_type" intent extra.
 * The three backlog modes use a BacklogCustomerAdapter whose action button opens a comment or
 * contact screen, and every other mode uses a CustomerListAdapter. Tapping the search button
 * resets paging and calls loadData, which sends the request for the current mode to the presenter.
 * The presenter answers through the CustomerListView callbacks, mainly success, which fills the
 * dataSource list that both adapters read. EventBus events keep member tags in sync and trigger
 * reloads, so the registration in onCreate must be matched by the unregister in onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.customer.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteCommentCustomer;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerBirthyWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerCustomerWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CustomerUpdateEvent;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.comment.customercomment.CustomerCommentActivity;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogCustomerAdapter;
import com.solnonor.enterprise.stylist.ui.customer.contact.CustomerContactActivity;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailActivity;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerPresenter;
import com.solnonor.enterprise.stylist.ui.customer.widget.CustomerTagDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果显示页面
 *
 */
public class CustomerSearchListActivity extends BaseActivity implements CustomerListView, View.OnClickListener,
        CustomerTagDialog.OnTagClickLinstener {

    @BindView(R.id.peaf_common_menu_leftimage)
    ImageView backBtn;
    @BindView(R.id.peaf_common_menu_titleview)
    EditText searchTextView;//搜索框
    @BindView(R.id.peaf_common_menu_rightimage)
    ImageView searchBtn;
    @BindView(R.id.peaf_my_customer_content_frame)
    RelativeLayout contentFrame;
    @BindView(R.id.peaf_my_customer_search_result_list)
    ListView resultListView;
    /**
     * Only one list exists, and the active adapter is built over this same instance, so the list
     * is only ever cleared and refilled, never reassigned.
     */
    private ArrayList<MemberBean> dataSource = new ArrayList<>();
    private CustomerListAdapter adapter;
    private String mSearchStr;
    private CustomerPresenter presenter;
    /**
     * One-based page index: each new search resets it to 1 and the scroll listener increments it,
     * and success checks pageNo == 1 to decide between replacing and appending rows.
     */
    private int pageNo = 1;
    private boolean isLastRow = false;// 是否执行到最后一行
    /**
     * Once this is true, scrolling stops requesting pages until a new search resets it.
     */
    private boolean isNoting = false;// 是否没有更多数据
    /**
     * Row index that onTagClick and updateTagSuccess use to find the member whose tag is being
     * changed.
     */
    private int currentSelectedIndex;
    /**
     * Tag sent in the last update request, kept so that updateTagSuccess can apply it locally once
     * the presenter confirms it.
     */
    private String lastSettingTag;
    private BacklogCustomerAdapter mBacklogCustomerAdapter;
    /**
     * Stays null when the extra is absent, which lands in the plain-list branch everywhere because
     * each comparison is written as "constant".equals(mUserType).
     */
    private String mUserType;
    private String mMTabMemberTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_mycustomer_search_activity_layout);
        ButterKnife.bind(this);
        // EventBus throws if a subscriber registers twice, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The empty view stays visible until success receives a non-empty page and hides it.
        showEmptyView(contentFrame, R.drawable.search_no_customer, "没有搜索到符合条件的客户");
        backBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        presenter = new CustomerPresenter(this, null);
        mUserType = getIntent().getStringExtra("user_type");
        mMTabMemberTag = getIntent().getStringExtra("member_tag");
        // Only one of adapter and mBacklogCustomerAdapter is ever created, and
        // notifyAdapterDataSetChanged repeats this same mode test to pick the non-null one.
        if ("backlog_birthday".equals(mUserType)
                || "backlog_warning".equals(mUserType)
                || "backlog_comment".equals(mUserType)) {
            mBacklogCustomerAdapter = new BacklogCustomerAdapter(this, dataSource, mUserType);
            resultListView.setAdapter(mBacklogCustomerAdapter);
            mBacklogCustomerAdapter.setonDealAction(new BacklogCustomerAdapter.onDealAction() {
                @Override
                public void dealActionClick(int position) {
                    if ("backlog_comment".equals(mUserType)) {
                        MobclickAgent.onEvent(CustomerSearchListActivity.this, AppConstant.UMENG_ACTION_BACKLOGBRIEF_STAFFCOMMENTDETAIL_CLICK.name);

                        Intent intent = new Intent(CustomerSearchListActivity.this, CustomerCommentActivity.class);
                        intent.putExtra("from", "backlogListActivity");
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        // Turns the MemberBean into a WaitCommentListBean.ResultBean by writing it
                        // to JSON and parsing that back, so fields carry over only where the JSON
                        // names match.
                        bundle.putSerializable("resultBean", gson.fromJson(gson.toJson(dataSource.get(position)), WaitCommentListBean.ResultBean.class));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("backlog_birthday".equals(mUserType)) {
                        // The birthday and warning branches open the same contact screen and
                        // differ only in the "type" extra.
                        Intent intent = new Intent(CustomerSearchListActivity.this, CustomerContactActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "backlog_birthday");
                        bundle.putSerializable("memberBean", (Serializable) dataSource.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CustomerSearchListActivity.this, CustomerContactActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberBean", (Serializable) dataSource.get(position));
                        bundle.putString("type", "backlog_warning");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
        } else {
            adapter = new CustomerListAdapter(dataSource, this);
            resultListView.setAdapter(adapter);
        }
        resultListView.setOnScrollListener(onScrollListener);
        // In every mode, tapping a row opens the detail screen for the member at that position in
        // dataSource.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CustomerSearchListActivity.this, CustormerDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("custormerInfoBean", (Serializable) dataSource.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.peaf_common_menu_leftimage) {
            this.onBackPressed();
        } else if (v.getId() == R.id.peaf_common_menu_rightimage) {
            // Clearing before the request removes the old results at once, so they are not shown
            // while the new query loads.
            if (dataSource.size() > 0) {
                dataSource.clear();
                notifyAdapterDataSetChanged();
            }
            // The query text is captured here, so loadData and the event-driven reloads reuse
            // mSearchStr rather than the live text box.
            mSearchStr = searchTextView.getText().toString();
            // 新的搜索从第一页开始
            pageNo = 1;
            // Reset so that paging works again after an earlier search reached its end.
            isNoting = false;
            loadData();
        }
    }


    /**
     * Maps the mode to a presenter call. Birthday sends type "a" with no member tag, warning sends
     * "b" with the tag, comment calls queryCommentCustomer, and any other mode sends no type with
     * the tag. Each call uses the current pageNo.
     */
    private void loadData() {
        if ("backlog_birthday".equals(mUserType)) {
            presenter.searchCustomerInfo(mSearchStr, pageNo, "a", null);
        } else if ("backlog_warning".equals(mUserType)) {
            //流失预警
            presenter.searchCustomerInfo(mSearchStr, pageNo, "b", mMTabMemberTag);
        } else if ("backlog_comment".equals(mUserType)) {
            //待点评的客户
            presenter.queryCommentCustomer(mSearchStr, pageNo);
        } else {
            presenter.searchCustomerInfo(mSearchStr, pageNo, null, mMTabMemberTag);
        }
    }

    /**
     * Delivered on the main thread because it touches the adapter. It updates only the first row
     * whose id matches and then stops; nothing changes when no row matches. It also receives the
     * events that updateTagSuccess posts from this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerUpdateEvent event) {
        if (event != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                if (dataSource.get(i).getId().equals(event.getMemberId())) {
                    dataSource.get(i).setMemberTag(event.getTag());
                    notifyAdapterDataSetChanged();
                    return;
                }
            }
            return;
        }
    }


    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void loadMore(List<MemberBean> memberBeanList) {

    }

    @Override
    public void updatePageError() {

    }

    @Override
    public void faild() {
        // Shown for every failure the presenter reports.
        showToast("获取数据异常，请检查网络设置");
    }

    /**
     * 修改标签成功
     */
    @Override
    public void updateTagSuccess() {
        // Applies the tag locally first, then broadcasts it so that other subscribers, including
        // this activity's onEvent, see the change.
        dataSource.get(currentSelectedIndex).setMemberTag(lastSettingTag);
        notifyAdapterDataSetChanged();

        //发送更新
        EventBus.getDefault().post(new CustomerUpdateEvent(lastSettingTag, dataSource.get(currentSelectedIndex).getId()));
    }

    @Override
    public void success(List<MemberBean> memberBeanList) {
        // A non-empty page hides the empty view and either replaces the list (page 1) or appends
        // to it. A null or empty page marks the end of the data and shows the empty view only on
        // page 1. For example, an empty page 3 sets isNoting and keeps the rows from pages 1 and
        // 2.
        if (memberBeanList != null && memberBeanList.size() > 0) {
            hideEmptyView();
            if (pageNo == 1) {
                dataSource.clear();
            }
            dataSource.addAll(memberBeanList);
            notifyAdapterDataSetChanged();
        } else {
            isNoting = true;
            if (pageNo == 1) {
                showEmptyView(contentFrame, R.drawable.search_no_customer, "没有搜索到符合条件的客户");
            }
        }
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    /**
     * Applies the same mode test as onCreate, because only the adapter for that mode exists.
     */
    private void notifyAdapterDataSetChanged() {
        if ("backlog_birthday".equals(mUserType)
                || "backlog_warning".equals(mUserType)
                || "backlog_comment".equals(mUserType)) {
            mBacklogCustomerAdapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * These three completion handlers use EventBus's default posting-thread delivery and rerun
     * loadData with the stored query from the first page.
     */
    @Subscribe
    public void compliteContactCustomerBirthyWarn(CompliteContactCustomerBirthyWarn compliteContactCustomerBirthyWarn) {
        pageNo = 1;
        isNoting = false;
        this.loadData();
    }

    @Subscribe
    public void compliteContactCustomerCustomerWarn(CompliteContactCustomerCustomerWarn compliteContactCustomerCustomerWarn) {
        pageNo = 1;
        isNoting = false;
        this.loadData();
    }

    @Subscribe
    public void compliteCommentCustomer(CompliteCommentCustomer compliteCommentCustomer) {
        pageNo = 1;
        isNoting = false;
        this.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Paired with onPageEnd in onPause so the analytics page interval is closed each time the
        // activity leaves the foreground.
        MobclickAgent.onPageStart("客户搜索");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("客户搜索");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTagClick(String tag) {
        // Stored before the request so that updateTagSuccess can apply the same tag when the
        // result arrives.
        this.lastSettingTag = tag;
        String memberId = dataSource.get(currentSelectedIndex).getId();
        presenter.updateCustomerTag(memberId, tag);
    }

    /**
     * onScroll only sets a flag when the last item is visible, and onScrollStateChanged waits for
     * SCROLL_STATE_IDLE before requesting. Clearing the flag there means each stop at the bottom
     * produces at most one request.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                isLastRow = false;
                if (!isNoting) {
                    // This request reuses mSearchStr and the current mode through loadData.
                    pageNo++;
                    loadData();
                }
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: with 20 items, first visible 12 and 8 visible, 12 + 8 = 20, so the flag is
            // set. The totalItemCount > 0 check keeps an empty list (0 + 0 == 0) from counting as
            // scrolled to the end.
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
                isLastRow = true;
            }
        }
    };
}
