/*
 * Binds MemberBean records to customer rows, reusing row views through a holder cached in each
 * view's tag. For each row it loads the avatar, sets the name and shows or hides a store member
 * badge. It then shows or hides a record completion bar and reshapes the row to match. Finally it
 * maps the member tag to a level label and icon and formats the last consume time. The list passed
 * in is held, not copied, so the owner can change it and call notifyDataSetChanged to refresh.
 */
package com.solnonor.enterprise.stylist.ui.customer.list;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Shared with the caller. It may be null, which getCount treats as an empty list.
     */
    private List<MemberBean> data;
    private Context mContext;
    /**
     * Resources used to turn dimension ids into pixel sizes for the row layout.
     */
    private  final Resources mRes;

    public CustomerListAdapter(ArrayList<MemberBean> data, Context context) {
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mRes = mContext.getResources();
    }
    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder  holder = null;
        View view = null;
        // A fresh row is inflated and its child views are looked up once into the holder. A
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new MyViewHolder();
            view = layoutInflater.inflate(R.layout.custormer_info_listitem, null);
            holder.ivItemCustormerlistFace = (ImageView) view.findViewById(R.id.iv_item_custormerlist_face);
            holder.tvItemCustormerlistName = (TextView) view.findViewById(R.id.tv_item_custormerlist_name);
            holder.storeMembersTag = (ImageView) view.findViewById(R.id.store_members_tag);
            holder.notRegis = (ImageView) view.findViewById(R.id.not_regis);
            holder.mUserLeveImageView = (ImageView) view.findViewById(R.id.user_level_icon);
            holder.mUserLevelTextView = (TextView) view.findViewById(R.id.user_level_txt);
            holder.mLastConsumeTime = (TextView) view.findViewById(R.id.last_consume_time);
            holder.mCustomerRecordProgressll = (LinearLayout) view.findViewById(R.id.customer_record_progressll);
            holder.mCustomerRecordProgressbar = (ProgressBar) view.findViewById(R.id.customer_record_progressbar);
            holder.mCustomerRecordProgressint = (TextView) view.findViewById(R.id.customer_record_progressint);
            holder.mSalonLayoutItem = (RelativeLayout) view.findViewById(R.id.salon_layout_item);
            holder.mArrowImage = (ImageView) view.findViewById(R.id.arrow_image);
            holder.mTop = (LinearLayout) view.findViewById(R.id.top);
            view.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
            view = convertView;
        }

        MemberBean memberBean = data.get(position);

        // The sex flag only picks which of two values is passed as the last argument of
        // loadRounded. "0" gets one value, and anything else, including null, gets the other.
        if ("0".equals(memberBean.getCustomerSex())){

            ImageUtils.loadRounded(memberBean.getImgUrl(), holder.ivItemCustormerlistFace,7, 106);
        }else {
            ImageUtils.loadRounded(memberBean.getImgUrl(), holder.ivItemCustormerlistFace,7, 105);
        }

        holder.tvItemCustormerlistName.setText(memberBean.getName().toString() );

        //会员标签
        if (!TextUtils.isEmpty(memberBean.getMemberType())) {
            // The badge shows only when the member type is exactly "0". An empty, null or any
            // other value hides it.
            if ("0".equals(memberBean.getMemberType())) {
                holder.storeMembersTag.setVisibility(View.VISIBLE);
            } else {
                holder.storeMembersTag.setVisibility(View.GONE);
            }
        } else {
            holder.storeMembersTag.setVisibility(View.GONE);
        }

        // 档案完成进度
        String recordCompletion  = memberBean.getRecordCompletion();     // 完善的百分比

        // Every branch below sets visibility, height and margins explicitly, so a recycled row
        // never keeps the layout of the customer it showed before. The bar is hidden when the
        // percentage is empty, null, the text "null" or "100". In that case the row gets a fixed
        // height of y300, and the arrow and top block get y80 top margins.
        if (TextUtils.isEmpty(recordCompletion) || "null".equals(recordCompletion)
                || "100".equals(recordCompletion)) {
            holder.mCustomerRecordProgressll.setVisibility(View.GONE);
            AbsListView.LayoutParams layoutParams= new  AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    mRes.getDimensionPixelOffset(R.dimen.y300));
            holder.mSalonLayoutItem.setLayoutParams(layoutParams);
            holder.mSalonLayoutItem.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.mArrowImage.getLayoutParams();
            params.topMargin = mRes.getDimensionPixelOffset(R.dimen.y80);
            holder.mArrowImage.setLayoutParams(params);

            RelativeLayout.LayoutParams linear = (RelativeLayout.LayoutParams)holder.mTop.getLayoutParams();

            linear.topMargin = mRes.getDimensionPixelOffset(R.dimen.y80);
            holder.mTop.setLayoutParams(linear);

        } else {
            // When the bar is shown, the row wraps its content and uses the smaller y50 margins.
            holder.mSalonLayoutItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.mArrowImage.getLayoutParams();
            params.topMargin = mRes.getDimensionPixelOffset(R.dimen.y50);
            holder.mArrowImage.setLayoutParams(params);

            RelativeLayout.LayoutParams linear = (RelativeLayout.LayoutParams)holder.mTop.getLayoutParams();

            linear.topMargin = mRes.getDimensionPixelOffset(R.dimen.y50);
            holder.mTop.setLayoutParams(linear);
            holder.mCustomerRecordProgressll.setVisibility(View.VISIBLE);
            // Expects a plain integer string. For example, "60" fills the bar to 60 and shows
            // "60%".
            holder.mCustomerRecordProgressbar.setProgress(Integer.parseInt(recordCompletion));
            holder.mCustomerRecordProgressint.setText(recordCompletion + "%");
        }

        // The not-registered icon is hidden for every row.
        holder.notRegis.setVisibility(View.GONE);

        // Tags "0" to "3" map to the plain, silver, gold and diamond levels. Any other value,
        // including null, clears the label and removes the icon background by setting resource 0.
        if ("0".equals(memberBean.getMemberTag())){
            holder.mUserLevelTextView.setText("普通客户");
            holder.mUserLeveImageView.setBackgroundResource(R.drawable.common_customer);
        } else if ("1".equals(memberBean.getMemberTag())){
            holder.mUserLevelTextView.setText("白银客户");
            holder.mUserLeveImageView.setBackgroundResource(R.drawable.silver_customer);
        } else if ("2".equals(memberBean.getMemberTag())){
            holder.mUserLevelTextView.setText("黄金客户");
            holder.mUserLeveImageView.setBackgroundResource(R.drawable.gold_customer);
        } else if ("3".equals(memberBean.getMemberTag())){
            holder.mUserLevelTextView.setText("钻石客户");
            holder.mUserLeveImageView.setBackgroundResource(R.drawable.diamonds_customer);
        } else {
            holder.mUserLevelTextView.setText("");
            holder.mUserLeveImageView.setBackgroundResource(0);
        }

        // The consume time is shown as year-month-day with 24-hour time.
        holder.mLastConsumeTime.setText(DateUtils.getDate(memberBean.getConsumeTime(), "yyyy-MM-dd HH:mm:ss"));

        return view;
    }

    /**
     * Holds the child views found when the row was inflated, so binding skips repeated lookups.
     */
    class MyViewHolder  {

        ImageView ivItemCustormerlistFace;
        TextView tvItemCustormerlistName;


        ImageView storeMembersTag;
        ImageView notRegis;

        ImageView mUserLeveImageView;
        TextView mUserLevelTextView;

        ImageView mArrowImage;
        TextView  mLastConsumeTime;//最后一次到店
        LinearLayout mCustomerRecordProgressll; //进度条最外层布局
        ProgressBar mCustomerRecordProgressbar; //档案完成情况进度
        TextView    mCustomerRecordProgressint;  //档案完成百分比
        /**
         * Row container whose height switches between fixed and wrap content depending on whether
         * the progress bar is shown.
         */
        RelativeLayout mSalonLayoutItem;
        /**
         * Block whose top margin changes together with the row height.
         */
        LinearLayout mTop;

    }
}
