/*
 * Binds a list of cash-exchange records (RequestCashHistoryBean) into RecyclerView rows, in one of
 * two modes fixed at construction by the type string. In "ongoing" mode a row shows the expected
 * arrival and the apply time; in any other mode it shows the apply time and, when present, the pay
 * time. Each bind picks an account icon by accountType, colours the status text, and gives only
 * the last row a bottom margin. It also wires a row click that opens CommonHtmlActivity on a
 * detail page, passing the record id encrypted through DesUtil. The two icons are built once in
 * the constructor and shared by every row.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashHistoryBean;
import com.solnonor.enterprise.stylist.ui.html.CommonHtmlActivity;

import java.util.ArrayList;

/**
 * Function: 兑换历史 Items
 * <p/>
 */
public class RequestCashHistoryItemAdapter extends BaseRecyclerViewAdapter<RequestCashHistoryItemAdapter.ViewHolder> {

    /**回调监听*/
    public ItemOnClickListener mOnClickListener;

    private Context mContext;
    
    /**
     * Kept as the caller's own list, not copied, so caller edits show up after the adapter is
     * notified.
     */
    private ArrayList<RequestCashHistoryBean> mDatas;

    private LayoutInflater mInflater;

    /**
     * Both icons are used with setCompoundDrawables, which draws nothing unless bounds are set,
     * hence the setBounds calls in the constructor.
     */
    private final Drawable mDrawableWeixin;//微信图标
    private final Drawable mDrawableZhifubao;//支付宝图标

    // ongoing 进行中的兑换 ； history 兑换历史
    private String mType;

    /**
     * A null type, or any value other than "ongoing", selects the history layout in
     * onBindViewHolder.
     */
    public RequestCashHistoryItemAdapter(Context context, ArrayList<RequestCashHistoryBean> datas,String type) {
        mContext = context;
        mDatas = datas;
        mType = type;
        mInflater = LayoutInflater.from(mContext);

        mDrawableWeixin = mContext.getResources().getDrawable(R.drawable.cash_history_weixin);
        mDrawableWeixin.setBounds(0, 0, mDrawableWeixin.getMinimumWidth(), mDrawableWeixin.getMinimumHeight());

        mDrawableZhifubao = mContext.getResources().getDrawable(R.drawable.cash_history_zhifubao);
        mDrawableZhifubao.setBounds(0, 0, mDrawableZhifubao.getMinimumWidth(), mDrawableZhifubao.getMinimumHeight());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the XML layout params apply, with attachToRoot false because
        // RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_request_history_from_recyclerview,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderTemp, int position) {
        // The cast is needed because this signature takes the base RecyclerView.ViewHolder, while
        // onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) holderTemp;
        final RequestCashHistoryBean bean =mDatas.get(position);

        // Only 0 selects the Weixin icon; any other value, such as 1 or -1, falls to the Zhifubao
        // icon.
        if (bean.getAccountType() == 0){//微信
            holder.mCashHistoryName.setCompoundDrawables(mDrawableWeixin,null,null,null);
        }else{//支付宝
            holder.mCashHistoryName.setCompoundDrawables(mDrawableZhifubao,null,null,null);
        }
        holder.mCashHistoryName.setText(bean.getAccountInfo());//3、设置账户
        holder.mCashHistoryMoney.setText(bean.getCashAmount());//4、设置金额

        // Constant-first equals keeps a null mType from throwing and sends it to the history
        // branch.
        if("ongoing".equals(mType)){//兑换进度，即进行中的兑换
            holder.mCashHistoryExceptData.setText("预期"+bean.getExpectTime()+"到账");
            holder.mCashHistoryStartData.setText("申请时间: " + bean.getApplyTime());
            holder.mCashHistoryStatus.setTextColor(mContext.getResources().getColor(R.color.c66));
            holder.mCashHistoryStatus.setText(bean.getStatusMessage());
        }else{//兑换历史
            holder.mCashHistoryExceptData.setText("申请时间: " + bean.getApplyTime());
            String payTime = bean.getPayTime();
            // A null or empty payTime hides the second date line and keeps the status in c66; a
            // non-empty one shows it and switches the status to c4. Visibility is set on both
            // paths because holders are recycled.
            if(!TextUtils.isEmpty(payTime)){
                holder.mCashHistoryStartData.setVisibility(View.VISIBLE);
                holder.mCashHistoryStartData.setText("兑换时间: " + payTime);
                holder.mCashHistoryStatus.setTextColor(mContext.getResources().getColor(R.color.c4));
            }else{
                holder.mCashHistoryStartData.setVisibility(View.GONE);
                holder.mCashHistoryStatus.setTextColor(mContext.getResources().getColor(R.color.c66));
            }
            holder.mCashHistoryStatus.setText(bean.getStatusMessage());
        }

        // 最后一项底部有间距
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)holder.mLinearLayout.getLayoutParams();
        // The margin is reset to 0 on every other row because a recycled holder may carry the
        // margin from a former last row; with 5 items, only position 4 gets the y40 margin.
        if (position == mDatas.size() - 1) {
            linearParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y40);
            holder.mLinearLayout.setLayoutParams(linearParams);
        } else {
            linearParams.bottomMargin = 0;
            holder.mLinearLayout.setLayoutParams(linearParams);
        }

        // A new listener is attached on each bind and captures this row's bean, so a recycled row
        // always opens the record it currently shows.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonHtmlActivity.class);
                intent.putExtra("title","兑换详情");
                // The detail URL is BASE_URL plus "detail/cash/record?id=" plus the record id,
                // turned into a string and encrypted with DesUtil.encryptDES using DesUtil.key.
                intent.putExtra("htmlurl", ApiConstant.BASE_URL + "detail/cash/record?id="
                        + DesUtil.encryptDES(String.valueOf(bean.getId()), DesUtil.key));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder is never called in that case.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the six row views once per inflated row, so each bind only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinearLayout;//内容
        TextView mCashHistoryName;//账户
        TextView mCashHistoryMoney;//金额
        TextView mCashHistoryExceptData;//预期多少多少到账 or 申请时间
        TextView mCashHistoryStartData;//申请时间 or 兑换时间
        TextView mCashHistoryStatus;//审核状态
        public ViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            mCashHistoryName = (TextView) itemView.findViewById(R.id.cash_history_name);
            mCashHistoryMoney =  (TextView) itemView.findViewById(R.id.cash_history_money);
            mCashHistoryExceptData = (TextView) itemView.findViewById(R.id.cash_history_except_data);
            mCashHistoryStartData =  (TextView) itemView.findViewById(R.id.cash_history_start_data);
            mCashHistoryStatus =  (TextView) itemView.findViewById(R.id.cash_history_status);
        }
    }

    /**
     * 设置回调函数的接口
     *
     */
    public interface ItemOnClickListener{
        /**
         * 回调函数
         *
         * @param giftBean 实体类。携带数据
         */
        void itemItemOnClickListener(MyGiftBean giftBean);
    }

    /**
     * 设置回调监听
     *
     * @param onClickListener
     */
    public void setOnClickListener(ItemOnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }
}
