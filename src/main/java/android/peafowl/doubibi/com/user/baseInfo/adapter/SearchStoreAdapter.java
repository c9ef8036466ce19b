/*
 * Shows store search results as name-and-address rows, reusing the address search row layout and
 * recycling views through a ViewHolder stored in the tag.
 */
package android.peafowl.doubibi.com.user.baseInfo.adapter;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.SearchStoreBean;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 门店搜索结果列表的适配器
 */

public class SearchStoreAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept as passed, so getCount and getView read the caller's own list. It must not be null.
     */
    private ArrayList<SearchStoreBean> mData;

    public SearchStoreAdapter(Context context, ArrayList<SearchStoreBean> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the same layout ids as AddressSearchAdapter. No row here hides the address
            // text, so it stays visible as inflated.
            convertView = mInflater.inflate(R.layout.address_search_item_layout,null);
            holder.mNameTv = (TextView)convertView.findViewById(R.id.name_text);
            holder.mAddressTv = (TextView) convertView.findViewById(R.id.address_text);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        SearchStoreBean storeInfo = mData.get(position);
        holder.mNameTv.setText(storeInfo.getStoreName());
        // The address is written on every bind so that a recycled row cannot keep another store's
        // address.
        holder.mAddressTv.setText(storeInfo.getAddress());

        return convertView;
    }

    class ViewHolder {
        TextView mNameTv;
        TextView mAddressTv;
    }
}
