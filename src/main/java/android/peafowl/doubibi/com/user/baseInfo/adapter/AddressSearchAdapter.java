/*
 * Binds a list of map-search Tip results to rows that show a name and an address, recycling row
 * views through a ViewHolder kept in the view tag. A Tip named "不显示位置" is shown as a row with only
 * the name.
 */
package android.peafowl.doubibi.com.user.baseInfo.adapter;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索结果列表的适配器
 */

public class AddressSearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * This empty list is replaced by the constructor's argument, so the list passed in must be
     * non-null for getCount to work.
     */
    private List<Tip> mData = new ArrayList<>();

    public AddressSearchAdapter(Context context, List<Tip> data) {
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
        // The position doubles as the id, so an item's id changes if the list is reordered or
        // edited.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.address_search_item_layout,null);
            holder.mNameTv = (TextView)convertView.findViewById(R.id.name_text);
            holder.mAddressTv = (TextView) convertView.findViewById(R.id.address_text);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        Tip tipItem = mData.get(position);
        String name = tipItem.getName();

        holder.mNameTv.setText(name);
        // Visibility is set in both branches because a recycled row may still have its address
        // hidden from an earlier "不显示位置" item.
        if ("不显示位置".equals(name)) {
            holder.mAddressTv.setVisibility(View.GONE);
        } else {
            holder.mAddressTv.setVisibility(View.VISIBLE);
            holder.mAddressTv.setText(tipItem.getAddress());
        }

        return convertView;
    }

    class ViewHolder {
        TextView mNameTv;
        TextView mAddressTv;
    }
}
