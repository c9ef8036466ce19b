/*
 * Binds CollectMoneyBean rows into collect_money_item views. The status fixed at construction
 * picks the fields shown. "0" shows the amount due and the open time with the button text "取单".
 * Any other value shows the amount paid and the end time with "查看". A tap on that button is
 * forwarded to the optional listener with the row position. The caller's list is held by
 * reference, not copied, so the owning fragment and the adapter read the same rows.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;

import java.util.ArrayList;

public class CollecMoneyRecyclerViewAdapter extends BaseRecyclerViewAdapter<CollecMoneyRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The same list object the caller passed in; items the caller adds become visible once the
     * adapter is notified.
     */
    private ArrayList<CollectMoneyBean> mDatasAttention;
    private final LayoutInflater mInflater;
    /**
     * Only the exact string "0" selects the unsettled layout; any other value, including null,
     * selects the settled layout.
     */
    private String mStatus;
    //列表监听
    public ItemNumberOnClickListener mNumberOnClickListener;
    //列表监听接口
    public interface ItemNumberOnClickListener {
        void itemItemOnClickListener(View view, int position);
    }

    public CollecMoneyRecyclerViewAdapter(Context context, ArrayList list,String status) {
        mContext = context;
        mDatasAttention = list;
        mStatus=status;
        mInflater = LayoutInflater.from(mContext) ;
    }
    @Override
    public CollecMoneyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so its layout parameters apply, while
        // RecyclerView still attaches the view itself.
        ViewHolder h = new ViewHolder(mInflater.inflate(R.layout.collect_money_item, parent, false));
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is always one made by onCreateViewHolder, so the cast holds.
        ViewHolder h = (ViewHolder)holder;
        CollectMoneyBean collectMoneyBean = mDatasAttention.get(position);
        // Only the value part inside the font tag is colored. A null flow number is concatenated
        // and shows as the text "null".
        h.mSerialNumber.setText(Html.fromHtml("水单:    <font color='#1e1e1e'>"+collectMoneyBean.getFlow_number()+"</font>"));
        if (("0").equals(mStatus)){
            h.mCollecNumber.setText("取单");
            h.mCollecMoney.setText(Html.fromHtml("待付:    <font color='#ff6923'>¥"+collectMoneyBean.getAll_price()+"</font>"));
            // create_time must hold a number as text; a null or non-numeric value makes
            // Long.parseLong throw during binding.
            String fomatDate=DateUtils.getDateTime(Long.parseLong(collectMoneyBean.getCreate_time()), "yyyy-MM-dd HH:mm:ss");
            h.mSerialNumberTime.setText(Html.fromHtml("开单时间:    <font color='#1e1e1e'>"+fomatDate+"</font>"));
        }else {
            h.mCollecNumber.setText("查看");
            h.mCollecMoney.setText(Html.fromHtml("已付:    <font color='#ff6923'>¥"+collectMoneyBean.getPaid_in()+"</font>"));
            // The settled layout formats pay_end_time instead, under the same parseLong rule.
            String fomatDate = DateUtils.getDateTime(Long.parseLong(collectMoneyBean.getPay_end_time()), "yyyy-MM-dd HH:mm:ss");
            h.mSerialNumberTime.setText(Html.fromHtml("结单时间:    <font color='#1e1e1e'>"+fomatDate+"</font>"));

        }
        //监听器
        h.mCollecNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNumberOnClickListener != null) {
                    mNumberOnClickListener.itemItemOnClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatasAttention.size();
    }

    /**
     * 设置Item增加监听
     *
     */
    public void setNumberOnClickListener(ItemNumberOnClickListener numberOnClickListener) {
        this.mNumberOnClickListener = numberOnClickListener;
    }

    /**
     * Looks up the four text views once per inflated row so rebinding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mSerialNumber;
        private final TextView mCollecMoney;
        private final TextView mCollecNumber;
        private final TextView mSerialNumberTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mSerialNumber = (TextView) itemView.findViewById(R.id.serial_number);
            mCollecMoney = (TextView) itemView.findViewById(R.id.collec_money);
            mSerialNumberTime = (TextView) itemView.findViewById(R.id.serial_number_time);
            mCollecNumber = (TextView) itemView.findViewById(R.id.collec_number);

        }
    }
}
