/*
 * Feeds a list of warning label strings into a list-style view such as a grid, one text row per
 * string. The adapter keeps the caller's list reference, so its count and items follow that list.
 * getView inflates a row layout once and then reuses it through a ViewHolder stored in the view's
 * tag.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class CustomerWarningAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mCategoryWarningList;

    public CustomerWarningAdapter(Context context, ArrayList<String> list){
        mInflater =LayoutInflater.from(context);
        mCategoryWarningList =list;
    }

    @Override
    public int getCount() {
        return mCategoryWarningList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryWarningList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View mInflaterView = convertView;
        // A null convertView means there is no recycled row, so the row is inflated and its
        // TextView looked up once. A recycled row returns its holder from the tag, which skips the
        // lookup.
        if(convertView==null){
            holder = new ViewHolder();
            mInflaterView = mInflater.inflate(R.layout.warning_item_lay,null);
            holder.warningContentTv = (TextView) mInflaterView.findViewById(R.id.warning_content);
            mInflaterView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        String name = mCategoryWarningList.get(position);
        holder.warningContentTv.setText(name);
        return mInflaterView;
    }
    /**
     * Caches the row's TextView so that rebinding a recycled row only sets its text.
     */
    class ViewHolder{
        TextView warningContentTv;

    }
}
