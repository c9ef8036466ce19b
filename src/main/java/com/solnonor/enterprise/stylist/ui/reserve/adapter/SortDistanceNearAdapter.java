/*
 * Lists plain sort-option strings, coloring the option at clickPosition with c2 and the others
 * with c3. The chosen index is fixed at construction, while setData can replace the options. After
 * a swap the highlight stays on the same index, for example index 1 of the new list. Rows are
 * recycled via a holder stored in the row tag.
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

import java.util.ArrayList;

public class SortDistanceNearAdapter extends BaseAdapter {
    private ArrayList<String> sorts;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row bound
     * last.
     */
    private ViewHolder viewHolder = null;
    /**
     * An index into sorts. A value outside 0 to size-1, such as -1, highlights no row.
     */
    private int clickPosition;

    public SortDistanceNearAdapter(Context context, ArrayList<String> sorts, int clickPosition) {
        this.sorts = sorts;
        this.context = context;
        this.clickPosition = clickPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return sorts.get(position);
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
        convertView.setBackgroundResource(R.drawable.listview_item_bg_and_clickcolor_selector);
        viewHolder.mTxtSort.setText(sorts.get(position));
        // Both colors are set explicitly so a recycled row does not keep the highlight from its
        // old position.
        if (clickPosition == position) {
            viewHolder.mTxtSort.setTextColor(context.getResources().getColor(R.color.c2));
        } else {
            viewHolder.mTxtSort.setTextColor(context.getResources().getColor(R.color.c3));
        }
        return convertView;
    }

    /**
     * Replaces the options but keeps clickPosition, then asks the attached view to rebind its
     * rows.
     */
    public void setData(ArrayList<String> sorts) {
        this.sorts = sorts;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private RelativeLayout mRlSortItem;
        private TextView mTxtSort;
    }
}
