/*
 * Lists tag search results by name, reading straight from the list passed in; the activity fills
 * and clears that list in place, then signals with notifyDataSetChanged.
 */
package com.solnonor.enterprise.common.view.tagsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import java.util.ArrayList;

public class SearchTagAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TagBean> mData;

    public SearchTagAdapter(Context context, ArrayList<TagBean> data) {
        this.mContext = context;
        this.mData = data;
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
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A row is inflated only when none is recycled; its name view is cached in a ViewHolder
        // stored as the row's tag, so reused rows skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_tag_item_lay, null);
            vh.mNameTv = (TextView) convertView.findViewById(R.id.tag_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        TagBean bean = mData.get(i);
        vh.mNameTv.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {
        TextView mNameTv;
    }
}
