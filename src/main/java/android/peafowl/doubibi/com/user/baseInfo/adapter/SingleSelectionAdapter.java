/*
 * Shows a single-choice list in which each item is a string map and only its "name" entry is
 * displayed. Rows are recycled through a ViewHolder stored in the tag.
 */
package android.peafowl.doubibi.com.user.baseInfo.adapter;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单选列表适配器
 */

public class SingleSelectionAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    /**
     * Public, so callers may read or replace the items directly; each item must be a non-null map.
     */
    public ArrayList<HashMap<String, String>> mData;

    public SingleSelectionAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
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
        // The id is just the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.single_selection_item_lay, null);
            holder.mContentTv = (TextView) convertView.findViewById(R.id.content_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> item = mData.get(position);
        // Other keys in the map are ignored. If "name" is absent, get returns null, which TextView
        // shows as empty text.
        holder.mContentTv.setText(item.get("name"));

        return convertView;
    }

    class ViewHolder {
        TextView mContentTv;
    }
}
