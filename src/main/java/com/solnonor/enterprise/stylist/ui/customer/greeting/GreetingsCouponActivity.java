/*
 * Lets the user choose at most one coupon type from a list loaded through
 * GreetingContract.Presenter, and posts each choice to the default EventBus as a GreetingEvent.
 * onCreate reads the preselected index and the customer count from the Intent, asks the presenter
 * for coupon types, then builds the list. The presenter answers through success(data,
 * requestType), which sets each item's hasSelected flag and fills dataSource. The click listener
 * and CouponAdapter share dataSource, and rows are drawn only from the hasSelected strings. Any
 * change to the selection must therefore update both couponDataSelectedIndex and those flags
 * before notifyDataSetChanged.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.GreetingEvent;
import com.solnonor.enterprise.stylist.model.coupon.CouponType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GreetingsCouponActivity extends BaseActivity implements GreetingContract.View{

    private static final String TAG = GreetingsCouponActivity.class.getSimpleName();
    private List<CouponType> dataSource = new ArrayList<>();
    private GreetingContract.Presenter presenter;
    /**
     * Position in dataSource of the chosen coupon, or -1 when none is chosen. It starts from the
     * Intent and also decides which items are flagged when the list arrives.
     */
    private int couponDataSelectedIndex = -1;//保存上一次操作对象下标
    private RelativeLayout defaultView;
    private ListView couponList;
    private CouponAdapter adapter;
    /**
     * Number of customers who will receive the coupon. A coupon can be chosen only if its
     * remaining count is at least this value. With the Intent default of -1, the check never
     * blocks a non-negative count.
     */
    private int customerSize;
    /**
     * Values stored in each CouponType's hasSelected field. The adapter compares only against
     * KEY_SELECTED, so any other value draws as unselected.
     */
    private static final String KEY_SELECTED = "SELECTED";
    private static final String KEY_UNSELECTED = "UNSELECTED";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_greeting_coupon_layout);
        initNav();
        initData();
        initViews();
    }

    private void initViews() {
        defaultView = (RelativeLayout) findViewById(R.id.default_view);
        couponList = (ListView) findViewById(R.id.lv_coupon_list);
        couponList.setOnItemClickListener(onItemClickListener);
        adapter = new CouponAdapter();
        couponList.setAdapter(adapter);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //在优惠券数量不够的情况下发不了优惠券
            if (customerSize > Integer.parseInt(dataSource.get(position).getCouponCount())){
                showToast("优惠券数量不足");
                return;
            }
            // 优惠券选择结果发送
            if (couponDataSelectedIndex != -1) {
                dataSource.get(couponDataSelectedIndex).setHasSelected(KEY_UNSELECTED);
            }

            // Tapping a different row selects it and posts that coupon with its position. Tapping
            // the chosen row again toggles it off and posts a null coupon with -1, so listeners
            // can clear their choice.
            if (position != couponDataSelectedIndex) {
                couponDataSelectedIndex = position;
                dataSource.get(position).setHasSelected(KEY_SELECTED);
                EventBus.getDefault().post(new GreetingEvent(dataSource.get(position), position, null, 728));
            } else {
                couponDataSelectedIndex = -1;
                EventBus.getDefault().post(new GreetingEvent(null, -1, null, 728));

            }
            adapter.notifyDataSetChanged();
        }
    };

    private void initData(){
        couponDataSelectedIndex = getIntent().getIntExtra("selectedIndex",-1);
        customerSize = getIntent().getIntExtra("customerSize",-1);
        presenter = new GreetingPresenter(this);
        // The result comes back asynchronously through success(data, requestType).
        presenter.queryCouponTypeList("100","1");// 获取优惠券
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
    public void success(Object data) {

    }

    @Override
    public void success(Object data, int requestType) {
        // Only COUPON_TYPE is handled here; every other response is ignored.
        if(GreetingPresenter.COUPON_TYPE == requestType){
            List<CouponType> couponTypeList = (List<CouponType>)data;
            for (int i=0;i<couponTypeList.size();i++){
                // Items are flagged by position, so the index from the Intent must follow the same
                // order as this response.
                if (couponDataSelectedIndex == i) {
                    couponTypeList.get(i).setHasSelected(KEY_SELECTED);
                } else {
                    couponTypeList.get(i).setHasSelected(KEY_UNSELECTED);
                }

            }
            // New items are appended to what dataSource already holds. The empty view is then
            // shown only when the combined list is empty.
            dataSource.addAll(couponTypeList);
            adapter.notifyDataSetChanged();
            if (dataSource.size() == 0) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failed(String message) {
    }

    @Override
    public void showEmptyTips() {
    }

    private class CouponAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CouponAdapter() {
            inflater = LayoutInflater.from(GreetingsCouponActivity.this);
        }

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
            // Every row reports id 0, so the id passed to onItemClick carries nothing; the
            // listener relies on position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A holder is built only when a row is newly inflated and is kept as the view's tag.
            // Recycled rows reuse it, which skips the findViewById calls.
            if (convertView == null) {
                holder = new GreetingsCouponActivity.ViewHolder();
                view = inflater.inflate(R.layout.peaf_couponitem_layout, null);
                holder.tvCouponPrice = (TextView) view.findViewById(R.id.tv_coupon_price);
                holder.tvCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
                holder.tvCouponVaildDate = (TextView) view.findViewById(R.id.tv_coupon_vaild_date);
                holder.tvCouponUsePart = (TextView) view.findViewById(R.id.tv_coupon_use_part);
                holder.couponCount = (TextView) view.findViewById(R.id.tv_coupon_count);
                holder.btnCouponSelected = (TextView) view.findViewById(R.id.btn_coupon_selected);
                holder.couponValidDate = (TextView) view.findViewById(R.id.tv_coupon_valid_date_val);
                holder.couponUseStorePart = (TextView) view.findViewById(R.id.tv_coupon_use_store_val);
                holder.couponUseProject = (TextView) view.findViewById(R.id.tv_coupon_use_project_val);
                holder.couponStopDateTitle = (TextView) view.findViewById(R.id.tv_coupon_stop_date_title);
                holder.couponStopDateVal = (TextView) view.findViewById(R.id.tv_coupon_stop_date_val);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GreetingsCouponActivity.ViewHolder) view.getTag();
            }
            CouponType couponType = (CouponType) getItem(position);
            String validDate = "";
            // A non-empty activityTime gives a validity in days, for example "30" gives "有效期：30天".
            // Otherwise the start-to-end range is shown.
            if (!TextUtils.isEmpty(couponType.getActivityTime())) {
                validDate = "有效期：" + couponType.getActivityTime() + "天";
            } else {
                validDate = "有效期：" + couponType.getActivityStart() + " 至 " + couponType.getActivityEnd();
            }

            couponType.getUseType();

            // The button's label and background come only from the item's hasSelected flag, which
            // the click listener keeps in step with couponDataSelectedIndex.
            if (KEY_SELECTED.equals(couponType.getHasSelected())) {
                holder.btnCouponSelected.setText("已选择");
                holder.btnCouponSelected.setBackgroundResource(R.drawable.c9_stroke_shape_full_color);
            } else {
                holder.btnCouponSelected.setText("选择");
                holder.btnCouponSelected.setBackgroundResource(R.drawable.c9_stroke_shape);
            }

            holder.tvCouponPrice.setText(couponType.getCouponPrice());
            holder.tvCouponName.setText(couponType.getCompanyName() + "  " + couponType.getTagName());
            holder.tvCouponVaildDate.setText(validDate);
            holder.tvCouponUsePart.setText("移动端专用");
            holder.tvCouponName.setTag(couponType.getId());
            // Html.fromHtml renders the remaining count inside a coloured font tag.
            holder.couponCount.setText(Html.fromHtml("剩余<font color='#ff8181'>" + couponType.getCouponCount() + "</font>张"));

            // When bindEndTime is set, the stop-date row is shown, formatted as yyyy-MM-dd, and
            // the validity is shown as activityTime days. Otherwise both stop-date views are
            // hidden and the start-to-end range is shown instead.
            if (!TextUtils.isEmpty(couponType.getBindEndTime())) {
                holder.couponStopDateVal.setVisibility(View.VISIBLE);
                holder.couponStopDateTitle.setVisibility(View.VISIBLE);
                holder.couponStopDateVal.setText(DateUtils.getDate(couponType.getBindEndTime(), "yyyy-MM-dd"));
                holder.couponValidDate.setText(couponType.getActivityTime() + "天");
            } else {
                holder.couponStopDateVal.setVisibility(View.GONE);
                holder.couponStopDateTitle.setVisibility(View.GONE);
                holder.couponValidDate.setText(couponType.getActivityStart() + " 至 " + couponType.getActivityEnd());
            }
            holder.couponUseStorePart.setText(couponType.getUseStoreNames());
            holder.couponUseProject.setText(couponType.getApplyProject());
            return view;
        }
    }

    /**
     * Caches one row's TextViews so that getView only fills in text on recycled rows.
     */
    static class ViewHolder {
        TextView tvCouponPrice;
        TextView tvCouponName;
        TextView tvCouponVaildDate;
        TextView tvCouponUsePart;
        TextView couponCount;
        TextView btnCouponSelected;
        TextView couponValidDate;
        TextView couponUseStorePart;
        TextView couponUseProject;
        TextView couponStopDateTitle;
        TextView couponStopDateVal;
    }
}
