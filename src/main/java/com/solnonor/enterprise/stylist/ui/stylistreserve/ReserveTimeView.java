/*
 * Shows a reservation schedule as a strip of date labels above a grid of time slots, and pops up a
 * customer detail sheet when a reserved slot is tapped. initData parses a Gson object whose keys
 * pair a date with a time into per-date slot lists, preselects a date and attaches a
 * ReserveDateDetailAdapter to the grid. Label clicks then refill the shared current-date list. The
 * adapter calls back here for slot taps and for the help-other action, which opens
 * ReserveMainActivity. The popup is built lazily on the first slot tap and reused afterwards, so
 * its widgets carry state from one tap to the next.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.PopUtil;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.stylist.R;
import android.peafowl.doubibi.com.user.common.im.TagStrAdapter;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailActivity;
import com.solnonor.enterprise.stylist.ui.reserve.ReserveMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveTimeView extends LinearLayout implements LableHorizontalView.OnLableClickListener, ReserveDateDetailAdapter.OnClickReservedTimeListener, ReserveDateDetailAdapter.OnHelpOtherReserveListener {

    private Context mContext;
    private LableHorizontalView mLableHorizontalView;
    private GridView mChooseDateDetaillView;
    /**
     * Maps each date label to its slots; each slot map holds "name" (the time part of the key),
     * "status" (the JSON text of the value) and an empty "chooseTime".
     */
    private HashMap<String, ArrayList<HashMap<String, String>>> mDataSource = new HashMap<String, ArrayList<HashMap<String, String>>>();
    /**
     * Date labels in the order their first slot was met while iterating the JSON entries; index i
     * here matches the label position i passed to onClick.
     */
    private ArrayList<String> mLableList = new ArrayList<String>();
    /**
     * Slots of the selected date; this one instance is cleared and refilled rather than replaced,
     * so the reference handed to the adapter in initData is the one that receives each new date's
     * slots.
     */
    private ArrayList<HashMap<String, String>> mDateDetailList = new ArrayList<HashMap<String, String>>();
    private String mCurrentDate;
    private ReserveDateDetailAdapter mReserveDateAdapter;
    private HashMap<String, String> chooseTimeMap = new HashMap<String, String>();


    private TagStrAdapter mTagAdapter;
    private ImageView imgCusHeadIcon;
    private TextView txtCusName;
    private TextView txtCusPhone;
    private ImageView cancelIcon;
    private PopUtil popUtil;
    private Bitmap bitmapPhone, bitmapReserveIcon, bitmapFinishIcon, bitmapCancelIcoon, bitmapStaffReserveIcon;
    private ImageView imgStatusIcon;
    private FlowTagLayout tag;
    private ImageView storeMembersTag;
    private TextView customerTime;
    private TextView averageConsume;
    private TextView customerTag;
    private FlowTagLayout llTag;
    private TextView lookMore;
    private LinearLayout llProjectFrame;
    private TextView llProject;
    private TextView txtTime;
    private TextView txtStore;
    /**
     * Top margin of the tag flow layout as inflated, saved so it can be restored after a negative
     * margin was applied for an earlier customer.
     */
    private int mTagTopMargin;

    public ReserveTimeView(Context context) {
        super(context);
        mContext = context;
    }

    public ReserveTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    /**
     * The label strip and the grid must be among the inflated children, because initData and
     * onClick use them without null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLableHorizontalView = (LableHorizontalView) findViewById(R.id.lable_layout);
        mLableHorizontalView.setOnLableClickListener(this);
        mChooseDateDetaillView = (GridView) findViewById(R.id.choose_date_detail);
    }

    /**
     * 所有数据源数据
     *
     * @param jsonObject
     */
    public void initData(JsonObject jsonObject, ArrayList<ReserveStylistCusInfoBean> cusList) {
        // All three collections are emptied so a repeated call replaces the previous schedule
        // instead of appending to it.
        mLableList.clear();
        mDataSource.clear();
        mDateDetailList.clear();
        String nearlyDate = "";
        // Keys containing a space are slots, split into date and time; keys without one are
        // markers, and a marker whose value is "nearlyTag" names the date to preselect. Example:
        // keys "A 09:00" and "A 09:30" give one label A with two slots named 09:00 and 09:30.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = String.valueOf(entry.getKey());
            // String.valueOf on a Gson element yields its JSON text, so a string value keeps its
            // double quotes, which is why the comparisons use quoted literals.
            String value = String.valueOf(entry.getValue());
            if (!key.contains(" ")) {
                if ("\"nearlyTag\"".equals(value)) {
                    nearlyDate = key;
                }
                continue;
            }

            // Only the first two space-separated parts are used; anything after a second space is
            // dropped.
            String[] parts = key.split(" ");

            HashMap<String, String> timeMap = new HashMap<String, String>();
            timeMap.put("name", parts[1]);
            timeMap.put("status", value);
            timeMap.put("chooseTime", "");
            // Later slots of a known date are appended, so the slot order within a date follows
            // entry order.
            if (mDataSource.containsKey(parts[0])) {
                mDataSource.get(parts[0]).add(timeMap);
                continue;
            }
            ArrayList<HashMap<String, String>> timeList = new ArrayList<HashMap<String, String>>();
            timeList.add(timeMap);
            mLableList.add(parts[0]);
            mDataSource.put(parts[0], timeList);
        }
        // Falls back to the first label when no marker matches any label, including when there is
        // no marker at all.
        int selectIndex = 0;
        for (int i = 0; i < mLableList.size(); i++) {
            if (nearlyDate.equals(mLableList.get(i))) {
                selectIndex = i;
                break;
            }
        }
        mLableHorizontalView.initLables(mLableList);
        mLableHorizontalView.setCurrentItem(selectIndex);
        // Needs at least one key containing a space; with none, the label list is empty and this
        // get throws IndexOutOfBoundsException.
        mCurrentDate = mLableList.get(selectIndex);
        mDateDetailList.addAll(mDataSource.get(mCurrentDate));
        // A new adapter replaces any earlier one on every call, and this view registers itself for
        // both of the adapter's callbacks.
        mReserveDateAdapter = new ReserveDateDetailAdapter(mContext, mDateDetailList, mCurrentDate, cusList);
        mReserveDateAdapter.setOnClickReservedTimeListener(this);
        mReserveDateAdapter.setOnclickHelpOtherListener(this);
        mChooseDateDetaillView.setAdapter(mReserveDateAdapter);
    }

    /**
     * Called by the label strip with the tapped label's index, and initData must have run first or
     * the adapter is still null. Example: labels [A, B] and position 1 refill the grid list with
     * B's slots and pass B to the adapter as the chosen date.
     */
    @Override
    public void onClick(View view, int position) {
        mDateDetailList.clear();
        mCurrentDate = mLableList.get(position);
        mDateDetailList.addAll(mDataSource.get(mCurrentDate));
        mReserveDateAdapter.updateChooseDate(mCurrentDate);
    }

    /**
     * Runs once, on the first slot tap; the bitmaps decoded here are reused for every later
     * customer.
     */
    private void initPop() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.reserve_stylist_cus_info_pop, null);
        imgCusHeadIcon = (ImageView) popView.findViewById(R.id.img_cus_head_icon);
        txtCusName = (TextView) popView.findViewById(R.id.txt_name_stylist_reserve);

        ImageView phoneIcon = (ImageView) popView.findViewById(R.id.img_phone_icon);
        bitmapPhone = ImageUtils.readBitMap(mContext, R.drawable.phone_icon);
        phoneIcon.setImageBitmap(bitmapPhone);
        phoneIcon.setOnClickListener(new clickListener());
        txtCusPhone = (TextView) popView.findViewById(R.id.txt_cus_phone);
        txtCusPhone.setOnClickListener(new clickListener());

        storeMembersTag = (ImageView) popView.findViewById(R.id.store_members_tag);
        txtTime = (TextView) popView.findViewById(R.id.txt_time);
        llProjectFrame = (LinearLayout) popView.findViewById(R.id.txt_project_tag_frame);
        llProject = (TextView) popView.findViewById(R.id.ll_project);

        txtStore = (TextView) popView.findViewById(R.id.txt_store);
        customerTime = (TextView) popView.findViewById(R.id.consume_time);
        averageConsume = (TextView) popView.findViewById(R.id.average_consume);
        customerTag = (TextView) popView.findViewById(R.id.customer_tag);
        llTag = (FlowTagLayout) popView.findViewById(R.id.tag);
        // Read before any customer is shown, so it captures the layout's own margin.
        mTagTopMargin = ((LayoutParams) llTag.getLayoutParams()).topMargin;
        lookMore = (TextView) popView.findViewById(R.id.look_more);
        // Uses the same id as llTag, so both fields hold the same view.
        tag = (FlowTagLayout) popView.findViewById(R.id.tag);

        LinearLayout pn = (LinearLayout) popView.findViewById(R.id.customer_phone_frame);
        // The phone row depends on a company-level switch; INVISIBLE keeps its space in the
        // layout, whereas GONE would collapse it.
        if (CommonResources.hasSwitch(AppConstant.SWITCH_RESERVE_LIST.value, AppConstant.SWITCH_FUNC_CALL.value, CommonResources.getCompanyId())) {
            pn.setVisibility(View.VISIBLE);
        } else {
            pn.setVisibility(View.INVISIBLE);
        }
        bitmapReserveIcon = ImageUtils.readBitMap(mContext, R.drawable.myreserve_bg_reserved);
        bitmapFinishIcon = ImageUtils.readBitMap(mContext, R.drawable.myreserve_bg_finish);
        bitmapCancelIcoon = ImageUtils.readBitMap(mContext, R.drawable.myreserve_bg_cancel);
        bitmapStaffReserveIcon = ImageUtils.readBitMap(mContext, R.drawable.reserve_staff_operate_flag);
        cancelIcon = (ImageView) popView.findViewById(R.id.txt_cancel_icon);
        cancelIcon.setOnClickListener(new clickListener());
        imgStatusIcon = (ImageView) popView.findViewById(R.id.img_status_icon);
        // Created last, so a non-null popUtil means every popup widget above is already assigned,
        // which the null check in onClickReservedTime relies on.
        popUtil = new PopUtil(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }


    //重写 钩子方法
    @Override
    public void onClickHelpOtherReserve(String currentSelectTime) {
        Intent intent = new Intent(mContext, ReserveMainActivity.class);
        intent.putExtra("currentSelectTime", currentSelectTime);
        mContext.startActivity(intent);
    }

    /**
     * One listener type serves the phone icon, the phone text and the cancel icon, and tells them
     * apart by view id.
     */
    public class clickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_phone_icon || v.getId() == R.id.txt_cus_phone) {
                // Dials the number currently shown in the popup, which is the last customer
                // displayed.
                callPhoneAction(txtCusPhone.getText().toString());
            } else if (v.getId() == R.id.txt_cancel_icon) {
                popUtil.dismissPop();
            }
        }
    }


    private void callPhoneAction(String phoneString) {
        // The dial action only opens the dialer with the number filled in; it does not place the
        // call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneString));
        mContext.startActivity(intent);
    }

    //GridView点击其中的某个小单元格  弹窗显示该单元格的客户详细信息
    @SuppressLint("SetTextI18n")
    @Override
    public void onClickReservedTime(ReserveStylistCusInfoBean bean) {
        if (popUtil == null) {
            initPop();
        }
        //"isStoreMember": false, true or false
        if (bean.getIsStoreMember()) {
            storeMembersTag.setVisibility(VISIBLE);
            lookMore.setVisibility(View.VISIBLE);
            lookMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean captured here is the one from the tap that set this listener; each
                    // tap replaces the listener.
                    if (bean.getIsStoreMember()) {
                        if (!TextUtils.isEmpty(bean.getMemberId())) {
                            skipToMemberDetail(bean.getMemberId());
                        }
                    }
                }
            });
        } else {
            storeMembersTag.setVisibility(View.GONE);
            lookMore.setVisibility(View.GONE);
        }

        String memberTag = bean.getStoreName();
        //状态 0已预约 2已完成 1已取消
        String status = bean.getStatus();
        // A status outside 0, 1 and 2 leaves the status icon as it was for the previous customer.
        if ("2".equals(status)) {
            imgStatusIcon.setImageBitmap(bitmapFinishIcon);
        } else if ("0".equals(status)) {
            imgStatusIcon.setImageBitmap(bitmapReserveIcon);
        } else if ("1".equals(status)) {
            imgStatusIcon.setImageBitmap(bitmapCancelIcoon);
        }
        if ("0".equals(bean.getCustomerSex())) {
            // Both calls differ only in their last argument, chosen by whether the sex value is
            // "0".
            ImageUtils.loadRounded(bean.getCustomerPhoto(), imgCusHeadIcon, 3, 106);
        } else {
            ImageUtils.loadRounded(bean.getCustomerPhoto(), imgCusHeadIcon, 3, 105);
        }
        imgCusHeadIcon.setOnClickListener(new OnClickListener() {
            @Override                    //如果是会员的话跳到会员详情，否则不跳转
            public void onClick(View v) {
                if (bean.getIsStoreMember()) {
                    if (!TextUtils.isEmpty(bean.getMemberId())) {
                        skipToMemberDetail(bean.getMemberId());
                    }
                }
            }
        });
        txtCusName.setText(bean.getCustomerName());


        String str = bean.getRemark();
        if (TextUtils.isEmpty(str)) {
            llProject.setText("--");
        } else {
            llProject.setText(str);
        }

        // Runs after the status icon is chosen, so a reservation whose operator is a mapped staff
        // member shows the staff flag in place of its status icon.
        if (compareStaff(bean.getOperateUser())) {
            imgStatusIcon.setImageBitmap(bitmapStaffReserveIcon);
        }
        txtCusPhone.setText(bean.getCustomerMobile());
        txtTime.setText(DateUtils.getDate(bean.getReserveTime(), "yyyy-MM-dd HH:mm"));
        txtStore.setText(memberTag);
        String consumeCount = bean.getConsumeCount();
        if (TextUtils.isEmpty(consumeCount)) {
            customerTime.setText("--");
        } else {
            customerTime.setText(consumeCount);
        }

        String evernoteContents = bean.getEvernoteContents();
        String impressNames = bean.getImperessNames();
        // Visibility is reset first because an earlier customer may have hidden this view. Notes
        // present are shown; notes and impressions both empty show "--"; notes empty but
        // impressions present hide the line and move the tag row up.
        customerTag.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(evernoteContents)) {
            if (TextUtils.isEmpty(impressNames)) {
                customerTag.setText("--");
            } else {
                customerTag.setVisibility(View.GONE);
            }
        } else {
            customerTag.setText(evernoteContents);
        }

        if (TextUtils.isEmpty(impressNames)) {
            llTag.setVisibility(GONE);
        } else {
            llTag.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) llTag.getLayoutParams();
            // With the note line hidden, a negative margin of the y3 dimension pulls the tags up;
            // otherwise the saved margin is restored, since the same params object carries over
            // from the previous customer.
            if (customerTag.getVisibility() == View.GONE) {
                layoutParams.topMargin = -mContext.getResources().getDimensionPixelOffset(R.dimen.y3);
            } else {
                layoutParams.topMargin = mTagTopMargin;
            }
            llTag.setLayoutParams(layoutParams);

            ArrayList<String> list = new ArrayList<>();
            // Comma-separated impression names become tags, e.g. "a,b" gives [a, b]; split drops
            // trailing empty pieces.
            String[] tags = impressNames.split(",");
            for (int i = 0; i < tags.length; i++) {
                list.add(tags[i]);
            }

            llTag.setVisibility(View.VISIBLE);
            // A fresh tag adapter is attached each time, replacing the previous customer's tags.
            mTagAdapter = new TagStrAdapter(mContext);
            tag.setTagCheckedMode(0);
            tag.setAdapter(mTagAdapter);
            mTagAdapter.onlyAddAll(list);
        }

        String avgConsumeMoney = bean.getAvgConsumeMoney();
        if (TextUtils.isEmpty(avgConsumeMoney)) {
            averageConsume.setText("--");
        } else {
            // A non-empty amount is shown with the ￥ sign in front and no number formatting.
            averageConsume.setText("￥" + avgConsumeMoney);
        }
        // The parent must be a View, as the cast requires; the popup is shown only after all
        // fields are filled.
        popUtil.showAtLocation((View) getParent(), Gravity.NO_GRAVITY);
    }

    /**
     * True only when operateUser is non-empty and equals the "staff_id" of some entry in the staff
     * mapping list; a null or empty operator returns false without reading the list.
     */
    public boolean compareStaff(String operateUser) {
        if (!TextUtils.isEmpty(operateUser)) {
            List<Map<String, String>> mapList = CommonResources.getMappingDetail();
            for (Map<String, String> map : mapList) {
                String staffId = map.get("staff_id");
                if (operateUser.equals(staffId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void skipToMemberDetail(String memberId) {
        // The popup is closed before CustormerDetailActivity is started with the member id as the
        // extra "memberId".
        popUtil.dismissPop();                     //关闭popwindow
        Intent intent = new Intent();
        intent.setClass(mContext, CustormerDetailActivity.class);
        intent.putExtra("memberId", memberId);
        mContext.startActivity(intent);
    }
}
