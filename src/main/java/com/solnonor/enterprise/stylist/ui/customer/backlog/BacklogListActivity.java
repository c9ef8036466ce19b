/*
 * Shows a paged list of customers for one backlog kind, either comments awaiting a reply or
 * birthday reminders, with the kind taken from the "type" extra ("34" is mapped to the comment
 * kind). onCreate registers with EventBus, builds the adapter over the shared mData and asks
 * BacklogPresenter for page 1. The presenter calls success, which turns comment results into
 * MemberBean rows and merges them into mData. Stopping a scroll on the last row loads the next
 * page, and completion events load the data again. A row's action button opens the comment screen
 * or the contact screen.
 */
package com.solnonor.enterprise.stylist.ui.customer.backlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteCommentCustomer;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerBirthyWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerCustomerWarn;
import com.solnonor.enterprise.stylist.model.customer.CustormerInfoBean;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.comment.customercomment.CustomerCommentActivity;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;
import com.solnonor.enterprise.stylist.ui.customer.contact.CustomerContactActivity;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerSearchListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BacklogListActivity extends BaseActivity implements BacklogContract.View, View.OnClickListener, BacklogCustomerAdapter.onDealAction {

	/**
	 * Shared with mAdapter by reference; change it only on the main thread and then call
	 * notifyDataSetChanged.
	 */
	private ArrayList<MemberBean> mData;
	private BacklogCustomerAdapter mAdapter;
	private BacklogPresenter mPresenter;
	/**
	 * A 1-based page number sent as pageNo; page 1 replaces the lists and higher pages append to
	 * them.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set to true whenever the last response had at least one row, and to false when it had none,
	 * which stops paging.
	 */
	private Boolean hasMore = false;

	private String mType;
	private RelativeLayout mRootFrameView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backlog_list_lay);

		mData = new ArrayList<>();

		// EventBus throws if the same subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		initView();
		getData();
	}
	private void initView() {
		initNav();
		mType = getIntent().getStringExtra("type");
		// The type mapping runs before the adapter is built, so the adapter and getData see
		// "backlog_comment" and not "34".
		if ("34".equals(mType)) {
			mType = "backlog_comment";
		}

		mPresenter = new BacklogPresenter(this);
		String title = getIntent().getStringExtra("title");
		CommonNavigationView nav = findViewById(R.id.peaf_common_nav_menu);
		nav.setTitleText(title);
		findViewById(R.id.search_layout).setOnClickListener(this);
		mRootFrameView = findViewById(R.id.root_frame);
		ListView mListView = findViewById(R.id.customer_listView);
		mAdapter = new BacklogCustomerAdapter(BacklogListActivity.this, mData,mType);
		mAdapter.setonDealAction(this);
		mListView.setAdapter(mAdapter);
        /*上拉加载分页*/
		mListView.setOnScrollListener(scrollListener);
	}



	/**
	 * The comment kind sends only the page and staff id, while the birthday kind adds fixed status
	 * filters and the company id. Any other type sends no request.
	 */
	private void getData(){
		HashMap<String, String> map = new HashMap<>();
		map.put("pageNo", String.valueOf(mCurrentPage));
		map.put("staffId", CommonResources.currentStaffId);

		if ("backlog_comment".equals(mType)) {
			mPresenter.getCustomerCommentList(map);
		}else if ("backlog_birthday".equals(mType)) {
			map.put("warnStatusId","a");
			map.put("progressStatus","0");
			map.put("companyId", CommonResources.getCompanyId());
			mPresenter.getWarningCustomer(map);
		}
	}

	/**
	 * 处理生日提醒完成
	 * @param compliteContactCustomerBirthyWarn
	 */
	@Subscribe
	public void compliteContactCustomerBirthyWarn(CompliteContactCustomerBirthyWarn compliteContactCustomerBirthyWarn){
		// Each completion event requests page 1 again, so the list is replaced and not appended.
		mCurrentPage = 1;
		getData();
	}

	/**
	 * 处理客户关怀完成
	 * @param compliteContactCustomerCustomerWarn
	 */
	@Subscribe
	public void compliteContactCustomerCustomerWarn(CompliteContactCustomerCustomerWarn compliteContactCustomerCustomerWarn){
		mCurrentPage = 1;
		getData();
	}

	/**
	 * 处理评论完成
	 * @param compliteCommentCustomer
	 */
	@Subscribe
	public void compliteCommentCustomer(CompliteCommentCustomer compliteCommentCustomer){
		mCurrentPage = 1;
		getData();
	}

	/**
	 * The payload type tells which request answered: WaitCommentListBean comes from the comment
	 * list and CustormerInfoBean.DataBean from the birthday query.
	 */
	@Override
	public void success(Object o) {
		if (o != null){
			if (o instanceof WaitCommentListBean){
				List<WaitCommentListBean.ResultBean> result = ((WaitCommentListBean)o).getResult();
				// mWaitCommentList is kept aligned index by index with mData so that
				// dealActionClick can pass on the original ResultBean; both lists are cleared only
				// for page 1.
				if (mCurrentPage == 1){
					mWaitCommentList.clear();
				}
				mWaitCommentList.addAll(result);
				setData(switchDataType(result));
			}else if (o instanceof CustormerInfoBean.DataBean){
				CustormerInfoBean.DataBean data = (CustormerInfoBean.DataBean) o;
				setData(data.getResult());
			}
		}
	}

	/**
	 * Example: page 1 returns 10 rows, so mData holds 10 and hasMore is true. Page 2 returns 0
	 * rows, so nothing is appended, hasMore turns false and scrolling stops asking for more.
	 */
	private void setData(List<MemberBean> data){
		if (mCurrentPage == 1) {
			mData.clear();
		}
		if (data != null && data.size() > 0) {
			hasMore = true;
			mData.addAll(data);
		} else {
			hasMore = false;
		}

		// The empty view appears only when no rows exist at all, and the adapter is notified in
		// both branches.
		mAdapter.notifyDataSetChanged();
		if (mData.size() == 0) {
			showEmptyView(mRootFrameView, R.drawable.peaf_customer_nothing_icon, "您还没有客户");
		} else {
			hideEmptyView();
		}
	}

	private List<WaitCommentListBean.ResultBean> mWaitCommentList = new ArrayList<>();
	/**
	 * Copies each comment result into a MemberBean. The billing creation time goes into
	 * consumeTime, and memberType becomes a string so the adapter's "0" check works.
	 */
	private ArrayList<MemberBean> switchDataType(List<WaitCommentListBean.ResultBean> waitCommentList) {
		ArrayList<MemberBean> memberBeans = new ArrayList<>();
		int size = waitCommentList.size();
		for (int i = 0; i < size; i++) {
			WaitCommentListBean.ResultBean data = waitCommentList.get(i);
			MemberBean memberBean = new MemberBean();
			memberBean.setCustomerId(data.getCustomerId());
			memberBean.setMemberTag(data.getMemberTag());
			memberBean.setImgUrl(data.getImgUrl());
			memberBean.setMemberType(String.valueOf(data.getMemberType()));
			memberBean.setConsumeTime(data.getBillingCreateTime());
			memberBean.setName(data.getName());
			memberBean.setId(data.getId());
			memberBean.setPhone(data.getPhone());
			memberBean.setCustomerSex(data.getCustomerSex());

			memberBeans.add(memberBean);
		}
		return memberBeans;
	}


	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page loads only when scrolling has stopped and the last row is visible;
			// with 10 rows, getLastVisiblePosition must be 9.
			if (scrollState == SCROLL_STATE_IDLE) {
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (hasMore) {
						mCurrentPage++;
						getData();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};


	@Override
	public void failed(String message) {
		if (mCurrentPage > 1) {
			mCurrentPage--;
		}
	}

	@Override
	public void backlogSuccess(Object obj) {

	}

	@Override
	public void backlogFailed(String message) {

	}

	@Override
	public void showEmptyTips() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_layout:
				Intent intent = new Intent(BacklogListActivity.this, CustomerSearchListActivity.class);
				intent.putExtra("user_type",mType);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	@Override
	public void showLoading() {
		super.showLoading("");
	}

	@Override
	public void hiddenLoading() {
		super.hideLoading();
	}

	/**
	 * 点击处理
	 */
	@Override
	public void dealActionClick(int position) {
		// Comment mode sends the ResultBean at the same index in mWaitCommentList; birthday mode
		// sends the MemberBean from mData with the type "backlog_birthday".
		if ("backlog_comment".equals(mType)){
			MobclickAgent.onEvent(this, AppConstant.UMENG_ACTION_BACKLOGBRIEF_STAFFCOMMENTDETAIL_CLICK.name);
			Intent intent = new Intent(this,CustomerCommentActivity.class);
			intent.putExtra("from","backlogListActivity");

			Bundle bundle = new Bundle();
			bundle.putSerializable("resultBean",mWaitCommentList.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}else if ("backlog_birthday".equals(mType)){
			Intent intent = new Intent(this,CustomerContactActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type","backlog_birthday");
			bundle.putSerializable("memberBean",mData.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate so that events stop reaching the destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
