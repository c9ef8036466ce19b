/*
 * Pages dates for a ViewPager. Each page is a seven-column grid built from one inner list of date
 * strings and its matching list of flags. datas and status must match in outer and inner sizes,
 * because the same page and cell indices are used in both. Cell taps go to OnVpItemClickListener
 * with the page index, the cell index and the cell's ll_reserve_date_shape layout.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.view.pullableview.PullableGridView;

import java.util.ArrayList;

public class ReserveDateAdapter extends PagerAdapter{
    /**
     * The constructor or setData replaces these lists; the empty lists are only initial values.
     */
    private ArrayList<ArrayList<String>> datas = new ArrayList<>();
    private ArrayList<ArrayList<Boolean>> status = new ArrayList<>();
    private ReserveDateGVAdapter adapter;
    private Context activity;
    private OnVpItemClickListener onVpItemClickListener;
    public ReserveDateAdapter(Context activity,ArrayList<ArrayList<String>> datas, ArrayList<ArrayList<Boolean>> status){
        this.activity = activity;
        this.datas = datas;
        this.status = status;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the grid view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PullableGridView contentView = new PullableGridView(activity);
        contentView.setNumColumns(7);
        contentView.setHorizontalSpacing(0);
        contentView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new cell adapter is made for each page, and the field keeps only the one created most
        // recently.
        adapter = new ReserveDateGVAdapter(activity, datas.get(position),status.get(position));
        contentView.setAdapter(adapter);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_reserve_date_shape);
                if (onVpItemClickListener != null) {
                    // position is the page index captured when this page was built, and item is
                    // the cell within that page.
                    onVpItemClickListener.onVpItemClick(linearLayout, position, item);
                }
            }
        });
        container.addView(contentView);
        return contentView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the grid that instantiateItem added, since the page object is that view.
        container.removeView((View) object);
    }

    public interface OnVpItemClickListener {
        void onVpItemClick(LinearLayout linearLayout, int position, int item);
    }

    public void setOnVpItemClickListener(OnVpItemClickListener onVpItemClickListener) {
        this.onVpItemClickListener = onVpItemClickListener;
    }
    public void setData(ArrayList<ArrayList<String>> datas , ArrayList<ArrayList<Boolean>> status) {
        this.datas = datas;
        this.status = status;
        // Because getItemPosition returns POSITION_NONE, the ViewPager destroys and rebuilds every
        // page on this call, so pages already on screen show the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
