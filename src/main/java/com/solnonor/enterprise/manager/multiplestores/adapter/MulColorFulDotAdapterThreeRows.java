/*
 * Feeds a ListView legend for category sales, one row per CategorySaleBean with a colored dot, the
 * category name, a value and a percentage. setType picks which figures a row shows: anything other
 * than BY_AMOUNT falls back to paid money. Dot colors repeat through the supplied array, and
 * setDataSource swaps the list and redraws it.
 */
package com.solnonor.enterprise.manager.multiplestores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.multiplestores.bean.CategorySaleBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MulColorFulDotAdapterThreeRows extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CategorySaleBean> mData = new ArrayList<>();
    private int[] colors;

    public static final int BY_MONEY = 1;
    public static final int BY_AMOUNT = 2;

    /**
     * The default 0 matches neither constant, so rows show money figures until setType(BY_AMOUNT)
     * is called.
     */
    private int mType = 0;

    public MulColorFulDotAdapterThreeRows(Context mContext, int[] colors, ArrayList<CategorySaleBean> data) {
        this.colors = colors;
        // Replaces the list made by the field initializer; passing null makes getCount throw.
        this.mData = data;
        inflater = LayoutInflater.from(mContext);
    }

    public void setType(int type) {
        mType = type;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.colorful_dot_item_three_rows, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategorySaleBean categorySaleBean = mData.get(position);
        // Colors wrap by position; with 5 colors, position 7 uses colors[2]. An empty colors array
        // makes the modulo throw ArithmeticException.
        if (position > colors.length - 1) {
            holder.dotView.setTextColor(colors[position % colors.length]);
        } else {
            holder.dotView.setTextColor(colors[position]);
        }
        holder.nameView.setText(categorySaleBean.getCategoryName());
        if(mType==BY_AMOUNT){
            //按成交量
            holder.valueView.setText(BigDecimal.valueOf(categorySaleBean.getTotalConsumeAmount())
                    .toPlainString());
            holder.tvPercent.setText(categorySaleBean.getTotalConsumeAmountRate());
        }else{
            //按成交额
            holder.valueView.setText(BigDecimal.valueOf(categorySaleBean.getTotalPaidMoney())
                    .toPlainString());
            holder.tvPercent.setText(categorySaleBean.getTotalPaidMoneyRate());
        }
        return convertView;
    }

    public void setDataSource(ArrayList<CategorySaleBean> data) {
        mData = data;
        // Redraws the list against the new data; the caller's list is used directly, not copied.
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views on each recycled row, so getView avoids repeating the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView dotView;
        TextView nameView;
        TextView valueView;
        TextView tvPercent;

        public ViewHolder(View convertView) {
            dotView = (TextView) convertView.findViewById(R.id.tv_dot);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            valueView = (TextView) convertView.findViewById(R.id.tv_value);
            tvPercent = (TextView) convertView.findViewById(R.id.tv_percent);
        }
    }
}
