/*
 * Shows a list of reservation records, one row per ReserveStylistCusInfoBean, with the customer's
 * photo, name, time, phone, store, remark, consumption figures and impression tags. getView fills
 * a recycled ViewHolder from the bean and attaches a ClickListener to each tappable view. Each
 * listener carries a type code and the bean, and forwards the tap to the OnModelClickListener set
 * by the host. Status flag bitmaps are decoded once in the constructor and shared by all rows.
 * compareStaff checks a reservation's operating user against staff ids in CommonResources, to swap
 * in the staff flag and reveal the cancel button.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.stylist.R;
import android.peafowl.doubibi.com.user.common.im.TagStrAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ReserveListAdapter extends ArrayAdapter<ReserveStylistCusInfoBean> {


    private Context context;
    private ArrayList<ReserveStylistCusInfoBean> beans;

    /**
     * Distinct codes that ClickListener switches on to pick a callback; only their distinctness
     * matters.
     */
    private static final int HEAD = 736;
    private static final int CANCEL = 83;
    private static final int CALL = 99;
    private static final int SEND_MSG = 823;
    private static final int SHOW_MORE = 644;

    /**
     * Decoded once per adapter and reused for every row rather than decoded per bind.
     */
    private Bitmap bitmapReserveIcon;
    private Bitmap bitmapFinishIcon;
    private Bitmap bitmapCancelIcoon;
    private Bitmap bitmapStaffReserveIcon;

    private static final String KEY_UP = "UP";
    private static final String KEY_DOWN = "DOWN";
    private TagStrAdapter mTagAdapter;

    private LayoutInflater inflater;

    private OnModelClickListener onModelClickListener;

    public ReserveListAdapter(Context context, ArrayList<ReserveStylistCusInfoBean> beans) {
        // The list is handed to ArrayAdapter, which getItem and getCount read; the same list is
        // also kept in beans.
        super(context, R.layout.usercenter_stylistreserve_item, beans);
        this.context = context;
        this.beans = beans;
        bitmapReserveIcon = ImageUtils.readBitMap(context,
                R.drawable.myreserve_bg_reserved);
        bitmapFinishIcon = ImageUtils.readBitMap(context,
                R.drawable.myreserve_bg_finish);
        bitmapCancelIcoon = ImageUtils.readBitMap(context,
                R.drawable.myreserve_bg_cancel);
        bitmapStaffReserveIcon = ImageUtils.readBitMap(context,
                R.drawable.reserve_staff_operate_flag);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Where a check below has an else, both cases set the view, because recycled rows would
     * otherwise keep the previous bean's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.usercenter_stylistreserve_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReserveStylistCusInfoBean reserveBean = getItem(position);

        String customerName = reserveBean.getCustomerName();
        String reserveTime = reserveBean.getReserveTime();
        String customerMobile = reserveBean.getCustomerMobile();
        String remark = reserveBean.getRemark();
        String storeName = reserveBean.getStoreName();

        String appUserId = reserveBean.getAppUserId();
        // The chat button appears only for an app user id that is non-empty, is not the literal
        // text "null", and differs from the current staff id.
        if (!TextUtils.isEmpty(appUserId) && !"null".equals(appUserId) && !CommonResources.currentStaffId.equals(appUserId)) {
            holder.stylistreserveBtnSendmsgIcon.setVisibility(View.VISIBLE);
            holder.stylistreserveBtnSendmsgIcon.setOnClickListener(new ClickListener(holder, SEND_MSG, reserveBean));
        } else {
            holder.stylistreserveBtnSendmsgIcon.setVisibility(View.GONE);
        }


        if (reserveBean.getIsStoreMember()) {
            holder.storeMembersTag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between members and non-members.
            holder.storeMembersTag.setVisibility(View.INVISIBLE);
        }
        holder.txtReserveStaffStore.setText(storeName);
        if (!TextUtils.isEmpty(remark)) {
            holder.stylistreserveRemark.setText(remark);
            // Any remark containing the substring "null", not only the exact word, is shown as
            // "--".
            if (remark.contains("null")) {
                holder.stylistreserveRemark.setText("--");
            }
        } else {
            holder.stylistreserveRemark.setText("--");
        }

        // Sex "0" passes one final argument to loadRounded; any other value, null included, passes
        // the other.
        if ("0".equals(reserveBean.getCustomerSex())) {
            ImageUtils.loadRounded(reserveBean.getCustomerPhoto(), holder.stylistreserveHeaderImage, 9, 106);
        } else {
            ImageUtils.loadRounded(reserveBean.getCustomerPhoto(), holder.stylistreserveHeaderImage, 9, 105);
        }
        holder.stylistreserveHeaderImage.setOnClickListener(new ClickListener(holder,HEAD,reserveBean));

        if (customerName != null && customerName.length() > 0 && !"null".equals(customerName)) {
            holder.stylistreserveName.setText(customerName);
        } else {
            holder.stylistreserveName.setText(context.getResources().getString(R.string.beauty_show_customer_anonymous));
        }
        // Keeps the first 16 characters, so a 10-character date, a space and HH:mm:ss stops at the
        // minutes; the value must be non-null and at least 16 characters long or this throws.
        holder.stylistreserveTime.setText(reserveTime.subSequence(0, 16));
        holder.stylistreservePhone.setText(customerMobile);

        // The phone block depends on a company-level switch for the call function in the reserve
        // list.
        if (CommonResources.hasSwitch(AppConstant.SWITCH_RESERVE_LIST.value, AppConstant.SWITCH_FUNC_CALL.value, CommonResources.getCompanyId())) {
            holder.llPhone.setVisibility(View.VISIBLE);
        } else {
            holder.llPhone.setVisibility(View.GONE);
        }

        String status = reserveBean.getStatus();
        // Only statuses "2", "0" and "1" change the flag and name color; any other status leaves
        // what the recycled row showed before.
        if ("2".equals(status)) {
            holder.stylistreserveReservedFlag.setImageBitmap(bitmapFinishIcon);
            holder.stylistreserveName.setTextColor(context.getResources().getColor(R.color.c4));
        } else if ("0".equals(status)) {
            holder.stylistreserveName.setTextColor(context.getResources().getColor(R.color.c3));
            holder.stylistreserveReservedFlag.setImageBitmap(bitmapReserveIcon);
        } else if ("1".equals(status)) {
            holder.stylistreserveReservedFlag.setImageBitmap(bitmapCancelIcoon);
            holder.stylistreserveName.setTextColor(context.getResources().getColor(R.color.c4));
        }
        // Checked after status, so a staff-operated reservation's flag replaces the status flag;
        // only these rows show the cancel button.
        if (compareStaff(reserveBean.getOperateUser())) {
            holder.stylistreserveReservedFlag.setImageBitmap(bitmapStaffReserveIcon);
            holder.stylistreserveBtnCancelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stylistreserveBtnCancelIcon.setVisibility(View.GONE);
        }

        // 消费次数，平均消费
        String consumeCount = reserveBean.getConsumeCount();
        if (TextUtils.isEmpty(consumeCount)) {
            holder.consumeCount.setText("--");
        } else {
            holder.consumeCount.setText(consumeCount);
        }
        String avgConsumeMoney = reserveBean.getAvgConsumeMoney();
        if (TextUtils.isEmpty(avgConsumeMoney)) {
            holder.averageConsume.setText("--");
        } else {
            holder.averageConsume.setText("￥" + avgConsumeMoney);
        }

        String evernoteContents = reserveBean.getEvernoteContents();
        String imperessNames = reserveBean.getImperessNames();
        // The note text wins when present. With no note, the label is hidden if impression tags
        // exist, and it shows "--" only when both are empty.
        if (TextUtils.isEmpty(evernoteContents)) {
            if (!TextUtils.isEmpty(imperessNames)) {
                holder.customerTag.setVisibility(View.GONE);
            } else {
                holder.customerTag.setVisibility(View.VISIBLE);
                holder.customerTag.setText("--");
            }
        } else {
            holder.customerTag.setVisibility(View.VISIBLE);
            holder.customerTag.setText(evernoteContents);
        }
        if (TextUtils.isEmpty(imperessNames)) {
            holder.tag.setVisibility(View.GONE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tag.getLayoutParams();
            // With the note label hidden, the tag layout is pulled up by a negative y10 margin.
            // Otherwise the margin read at holder creation is restored, undoing a negative margin
            // left on a recycled row.
            if (holder.customerTag.getVisibility()==View.GONE){
                params.topMargin = -context.getResources().getDimensionPixelOffset(R.dimen.y10);
            } else {
                params.topMargin = holder.tagTopMargin;
            }
            holder.tag.setLayoutParams(params);
            ArrayList<String> tagList = new ArrayList<>();
            // Comma-separated names become one tag each, e.g. "a,b" gives two tags; String.split
            // drops trailing empty entries but keeps inner ones.
            String[] split = imperessNames.split(",");
            for (int i = 0; i < split.length; i++) {
                tagList.add(split[i]);
            }
            // A new tag adapter is built on every bind, and the field keeps only the one made for
            // the last bound row.
            mTagAdapter = new TagStrAdapter(context);
            holder.tag.setTagCheckedMode(0);
            holder.tag.setAdapter(mTagAdapter);
            mTagAdapter.onlyAddAll(tagList);

        }
        // These listeners are attached on every row, including rows where the cancel button is
        // hidden.
        holder.stylistreserveBtnCancelIcon.setOnClickListener(new ClickListener(holder, CANCEL, reserveBean));
        holder.stylistreservePhone.setOnClickListener(new ClickListener(holder,CALL,reserveBean));

        return convertView;
    }

    class ClickListener implements View.OnClickListener {

        private ViewHolder viewHolder;
        private int type;
        private ReserveStylistCusInfoBean data;

        public ClickListener(ViewHolder viewHolder,int type,ReserveStylistCusInfoBean data) {
            this.viewHolder = viewHolder;
            this.type = type;
            this.data = data;
        }

        /**
         * onModelClickListener is read without a null check, so setOnModelClickListener must run
         * before any tap. A head tap fires only for a store member with a non-empty member id, and
         * types without a case do nothing.
         */
        @Override
        public void onClick(View v) {
            switch (type){
                case ReserveListAdapter.HEAD://头像
                    if (data.getIsStoreMember() && !TextUtils.isEmpty(data.getMemberId())){
                        onModelClickListener.onHeadClick(data.getMemberId());
                    }
                    break;
                case ReserveListAdapter.CANCEL://取消预约
                    onModelClickListener.onCacelClick(data.getAppUserId(),data.getId());
                    break;
                case ReserveListAdapter.CALL://打电话
                    onModelClickListener.onTelClick(data.getCustomerMobile());
                    break;
                case ReserveListAdapter.SEND_MSG://发送消息
                    onModelClickListener.onChatClick(data.getAppUserId());
                    break;
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.stylistreserve_header_image)
        ImageView stylistreserveHeaderImage;
        @BindView(R.id.stylistreserve_reserved_flag)
        ImageView stylistreserveReservedFlag;
        @BindView(R.id.stylistreserve_name)
        TextView stylistreserveName;
        @BindView(R.id.store_members_tag)
        ImageView storeMembersTag;
        @BindView(R.id.stylistreserve_btn_sendmsg_icon)
        TextView stylistreserveBtnSendmsgIcon;
        @BindView(R.id.stylistreserve_btn_cancel_icon)
        TextView stylistreserveBtnCancelIcon;
        @BindView(R.id.stylistreserve_phone)
        TextView stylistreservePhone;
        @BindView(R.id.stylistreserve_time)
        TextView stylistreserveTime;
        @BindView(R.id.txt_reserve_staff_store)
        TextView txtReserveStaffStore;
        @BindView(R.id.stylistreserve_remark)
        TextView stylistreserveRemark;
        @BindView(R.id.consume_count)
        TextView consumeCount;
        @BindView(R.id.average_consume)
        TextView averageConsume;
        @BindView(R.id.customer_tag)
        TextView customerTag;
        @BindView(R.id.tag)
        FlowTagLayout tag;
        @BindView(R.id.ll_phone)
        LinearLayout llPhone;

        int tagTopMargin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, while tag still has the margin from the layout, so later
            // binds can restore it.
            tagTopMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).topMargin;
        }
    }

    /**
     * onCacelClick receives the bean's app user id and its reservation id.
     */
    public interface OnModelClickListener {
        void onHeadClick(String memberId);

        void onCacelClick(String appUserId, String id);

        void onTelClick(String phone);

        void onChatClick(String appUser);
    }

    public void setOnModelClickListener(OnModelClickListener onModelClickListener) {
        this.onModelClickListener = onModelClickListener;
    }

    /**
     * True only when staffId is non-empty and matches the "staff_id" value of some map in
     * CommonResources.getMappingDetail().
     */
    public boolean compareStaff(String staffId) {
        boolean isCurrentStaff = false;
        if (!TextUtils.isEmpty(staffId)) {
            for (Map<String, String> map : CommonResources.getMappingDetail()) {
                if (staffId.equals(map.get("staff_id"))) {
                    isCurrentStaff = true;
                    break;
                }
            }
        }
        return isCurrentStaff;
    }

}
