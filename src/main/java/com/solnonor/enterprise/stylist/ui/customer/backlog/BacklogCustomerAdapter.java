/*
 * Binds a list of MemberBean rows for a backlog screen, with each row's action label and warning
 * line chosen by the type string given at construction ("backlog_birthday", "backlog_comment" or
 * "backlog_warning"). The list is held by reference, so the owner fills or clears it and then
 * calls notifyDataSetChanged. Tapping a row's avatar opens CustormerDetailActivity with the member
 * id. Tapping the action button passes only the row position to the onDealAction listener set
 * through setonDealAction.
 */
package com.solnonor.enterprise.stylist.ui.customer.backlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailActivity;

import java.util.ArrayList;

public class BacklogCustomerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself, not a copy, so getCount and getItem show the owner's changes once
	 * it notifies the adapter.
	 */
	private ArrayList<MemberBean> mData;
	private Context mContext;
	/**
	 * This selects the action text and the warning line for every row; a value that matches none
	 * of the three types leaves those views as the layout or a recycled row left them.
	 */
	private String mType;

	public BacklogCustomerAdapter(Context Context, ArrayList<MemberBean> list,String type) {
		mContext = Context;
		mData = list;
		mType = type;
		mInflater = LayoutInflater.from(Context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// A fresh row is inflated and its subviews are cached in a ViewHolder stored as the tag; a
		// recycled row reuses that holder and skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.backlog_customer_item_lay, null);

			holder.mCustomerIcon = view.findViewById(R.id.customer_image);
			holder.mMemberTag = view.findViewById(R.id.members_tag);
			holder.mCustomerName = view.findViewById(R.id.customer_name);
			holder.mTextLevel = view.findViewById(R.id.customer_level);
			holder.mImageLevel = view.findViewById(R.id.image_level);
			holder.mCustomerWarningText = view.findViewById(R.id.customer_warning_text);
			holder.mConsumeTime = view.findViewById(R.id.consume_time);
			holder.mBacklogDeal = view.findViewById(R.id.backlog_deal);
			holder.mConsumeTimeText = view.findViewById(R.id.consume_time_text);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every view below is set again on each bind, and each visibility
		// choice covers both cases.
		final MemberBean itemBean = mData.get(position);

		holder.mCustomerName.setText(itemBean.getName());

		// A new listener is made on each bind so it captures this position's itemBean rather than
		// the bean the recycled view showed before.
		holder.mCustomerIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CustormerDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("memberId", itemBean.getId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		// Sex code "0" and every other value, including null, pass different last arguments to
		// ImageUtils.loadRounded.
		if ("0".equals(itemBean.getCustomerSex())) {
			ImageUtils.loadRounded(itemBean.getImgUrl(), holder.mCustomerIcon, 5, 106);
		} else {
			ImageUtils.loadRounded(itemBean.getImgUrl(), holder.mCustomerIcon, 5, 105);
		}
		if ("0".equals(itemBean.getMemberType())) {
			holder.mMemberTag.setVisibility(View.VISIBLE);
		} else {
			holder.mMemberTag.setVisibility(View.GONE);
		}

		String memberTag = itemBean.getMemberTag();

		// Member tags "0" to "3" each pick a level label and a badge drawable; null or any other
		// value falls back to the same display as "0".
		if ("0".equals(memberTag)){
			holder.mTextLevel.setText("普通客户");
			holder.mImageLevel.setBackgroundResource(R.drawable.common_customer);
		}else if ("1".equals(memberTag)){
			holder.mTextLevel.setText("白银客户");
			holder.mImageLevel.setBackgroundResource(R.drawable.silver_customer);
		}else if ("2".equals(memberTag)){
			holder.mTextLevel.setText("黄金客户");
			holder.mImageLevel.setBackgroundResource(R.drawable.gold_customer);
		}else if ("3".equals(memberTag)){
			holder.mTextLevel.setText("钻石客户");
			holder.mImageLevel.setBackgroundResource(R.drawable.diamonds_customer);
		}else {
			holder.mTextLevel.setText("普通客户");
			holder.mImageLevel.setBackgroundResource(R.drawable.common_customer);
		}

		// If consumeTime is null or empty, the billing creation time is shown in its place.
		String consumeTime = itemBean.getConsumeTime();
		if (!TextUtils.isEmpty(consumeTime)){
			holder.mConsumeTime.setText(consumeTime);
		}else {
			holder.mConsumeTime.setText(itemBean.getBillingCreateTime());
		}


		// Only the comment type overrides the caption beside the time; the other types keep the
		// caption from the layout.
		if ("backlog_comment".equals(mType)) {
			holder.mConsumeTimeText.setText("消费时间");
		}
		if ("backlog_birthday".equals(mType)){
			holder.mBacklogDeal.setText("联系客户");
			holder.mCustomerWarningText.setVisibility(View.GONE);
		}else if ("backlog_comment".equals(mType)){
			holder.mBacklogDeal.setText("我要评价");
			holder.mCustomerWarningText.setVisibility(View.GONE);
		}else if ("backlog_warning".equals(mType)){
			holder.mBacklogDeal.setText("联系客户");
			holder.mCustomerWarningText.setVisibility(View.VISIBLE);
			holder.mCustomerWarningText.setText(itemBean.getWarnDesc());
		}

		// The listener hands over the position and not the bean, so the receiver looks the row up
		// in its own lists by that index.
		holder.mBacklogDeal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dealAction != null){
					dealAction.dealActionClick(position);
				}
			}
		});

		return view;
	}

	class ViewHolder {
		ImageView mCustomerIcon;
		ImageView mMemberTag;
		TextView mCustomerName;
		TextView mTextLevel;
		ImageView mImageLevel;
		TextView mCustomerWarningText;
		TextView mConsumeTime;
		TextView mBacklogDeal;
		TextView mConsumeTimeText;
	}

	/**
	 * Stays null until setonDealAction is called; action taps before then are ignored by the null
	 * check.
	 */
	private onDealAction dealAction;

	public interface onDealAction{
		public void dealActionClick(int position);
	}

	public void setonDealAction(onDealAction dealAction) {
		this.dealAction = dealAction;
	}
}
