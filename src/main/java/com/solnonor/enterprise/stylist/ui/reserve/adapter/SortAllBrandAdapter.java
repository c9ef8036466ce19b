/*
 * Lists brands as single-line sort options, coloring the one whose id equals clickId with c2 and
 * the rest with c3. Each row's text view carries the brand id in its tag, so the chosen brand can
 * be read from the tapped view. The selected id is fixed at construction, and rows are recycled
 * via a holder in the row tag.
 */
package com.solnonor.enterprise.stylist.ui.reserve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.BrandBean;

import java.util.ArrayList;

public class SortAllBrandAdapter extends BaseAdapter {
    private ArrayList<BrandBean> brandBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so between calls it holds the holder of the row bound last
     * rather than any per-row state.
     */
    private ViewHolder viewHolder = null;
    private String clickId;

    public SortAllBrandAdapter(Context context, ArrayList<BrandBean> brandBeans, String clickId) {
        this.context = context;
        this.brandBeans = brandBeans;
        this.clickId = clickId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return brandBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return brandBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reserve_choose_staff_type_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mRlSortItem = (RelativeLayout) convertView.findViewById(R.id.rl_sort_item);
            viewHolder.mTxtSort = (TextView) convertView.findViewById(R.id.txt_sort);
            convertView.setTag(viewHolder);
            convertView.setId(position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The selector background is applied on every bind, including for recycled rows.
        convertView.setBackgroundResource(R.drawable.listview_item_bg_and_clickcolor_selector);
        BrandBean bean = brandBeans.get(position);
        String id = bean.getId();
        // Every brand id must be non-null, because equals is called on it. A null clickId matches
        // no row.
        if (id.equals(clickId)) {
            viewHolder.mTxtSort.setTextColor(context.getResources().getColor(R.color.c2));
        } else {
            viewHolder.mTxtSort.setTextColor(context.getResources().getColor(R.color.c3));
        }
        viewHolder.mTxtSort.setText(bean.getName());
        viewHolder.mTxtSort.setTag(id);
        return convertView;
    }

    public class ViewHolder {
        private RelativeLayout mRlSortItem;
        private TextView mTxtSort;
    }
}
