/*
 * Supplies AdapterView cells for recharge packages, each showing a price, a coin count and whether
 * it is selected. The list passed to the constructor is stored as is. Each getView reads the
 * bean's isSelected flag, so the highlight follows whatever state the beans hold at refresh.
 */
package com.solnonor.enterprise.stylist.ui.reward.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.reward.bean.RechargeOptionBean;

import java.util.ArrayList;

/**
 * 充值选项item选择
 */

public class RechargeOptionAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RechargeOptionBean> mData;

    public RechargeOptionAdapter(Context context, ArrayList<RechargeOptionBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View layoutView;

        // New cells get a ViewHolder stored as the view tag; recycled cells reuse that tag and
        // skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            layoutView = LayoutInflater.from(mContext).inflate(R.layout.recharge_option_item_lay,null);

            holder.priceCountTv = (TextView) layoutView.findViewById(R.id.price_count);
            holder.meibiCountTv = (TextView) layoutView.findViewById(R.id.meibi_count);
            holder.selectedIcon = (ImageView) layoutView.findViewById(R.id.selected_icon);

            layoutView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            layoutView = view;
        }

        RechargeOptionBean rechargeOptionBean = mData.get(i);

        // The currency sign is at index 0 and the size span covers index 1 to the end. For a
        // remark of "6", the string "￥6" has only the "6" enlarged to the x54 dimension.
        String money="￥"+rechargeOptionBean.getPromotionalRemark();
        Spannable wordSpan=new SpannableString(money);
        wordSpan.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.x54)), 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceCountTv.setText(wordSpan);
        holder.meibiCountTv.setText(rechargeOptionBean.getProductName()
                +"金币");

        // Both branches set the icon and the background, because a recycled cell may arrive
        // carrying the other state.
        if(rechargeOptionBean.isSelected()){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            layoutView.setBackgroundResource(R.drawable.c74_rectangle_bg);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
            layoutView.setBackgroundResource(R.drawable.c4_rectangle_bg);
        }
        return layoutView;
    }

    class ViewHolder{
        TextView priceCountTv;
        TextView meibiCountTv;
        ImageView selectedIcon;
    }
}
