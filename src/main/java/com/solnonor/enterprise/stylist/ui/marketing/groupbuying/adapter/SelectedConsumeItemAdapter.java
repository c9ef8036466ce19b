/*
 * Lists selected consume items, each row showing a name, an original price, an adjustable count
 * and a delete button, and reports deletes and count changes to an ItemActionListener. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag and rebinds the data and both
 * listeners on every call. The adapter keeps a reference to the list it was given, so changes made
 * to that list show up once the adapter is notified.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.CountView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;

public class SelectedConsumeItemAdapter extends BaseAdapter {

    private ArrayList<ConsumeItemBean> mData;
    private LayoutInflater mLayoutInflater;

    private ItemActionListener mActionListener;

    public SelectedConsumeItemAdapter(Context context, ArrayList<ConsumeItemBean> data){
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setActionListener(ItemActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The row index doubles as the id, so ids shift when earlier rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.selected_consume_item_lay, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.item_price);
            viewHolder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_btn);
            viewHolder.countView = (CountView) convertView.findViewById(R.id.count_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConsumeItemBean item = mData.get(position);
        viewHolder.nameTv.setText(item.getItemName());
        viewHolder.priceTv.setText("原价 ￥" + item.getItemPrice());
        // Fresh listeners are attached on every bind so a recycled row reports its current
        // position rather than the one it was created for; setCount runs while the recycled row's
        // previous listener is still attached.
        viewHolder.countView.setCount(item.getItemNum());
        viewHolder.countView.setCountChangeListener(new CountChange(position));
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes are dropped while no listener has been set; count changes follow the
                // same rule in CountChange.
                if (mActionListener != null) {
                    mActionListener.itemDelete(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView nameTv;
        TextView priceTv;
        CountView countView;
        ImageView deleteImage;
    }

    class CountChange implements CountView.CountChangeListener{
        int mPos;
        CountChange(int position) {
            mPos = position;
        }
        @Override
        public void countChange(int count) {
            if (mActionListener != null) {
                mActionListener.itemCountChange(mPos, count);
            }
        }
    }

    public interface ItemActionListener{
        void itemDelete(int position);
        void itemCountChange(int position, int count);
    }
}
