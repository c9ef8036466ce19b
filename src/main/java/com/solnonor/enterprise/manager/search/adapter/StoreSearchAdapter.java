/*
 * Lists store tree nodes by name and shows an arrow on rows whose node has children. The list
 * passed in is kept by reference, so changes to it appear once the caller notifies the adapter.
 */
package com.solnonor.enterprise.manager.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.data.model.StoreNode;

import java.util.List;

/**
 * 门店树/门店搜索结果列表: 每行一个节点名称, 有下级节点的行带右箭头
 */
public class StoreSearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<StoreNode> dataSource;

    public StoreSearchAdapter(Context context, List<StoreNode> dataSource) {
        this.inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public StoreNode getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false gives the row its layout params without attaching it,
            // since the list attaches rows itself.
            convertView = inflater.inflate(R.layout.peaf_store_search_item_lay, parent, false);
        }
        StoreNode node = dataSource.get(position);
        ((TextView) convertView.findViewById(R.id.store_name)).setText(node.getName());
        ImageView arrow = (ImageView) convertView.findViewById(R.id.store_arrow);
        // Only a null children list hides the arrow; a node whose list exists shows it.
        arrow.setVisibility(node.getChildren() != null ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
