/*
 * Shows a titled grid of strings for a dashboard tab. setData stores the title and list, then
 * rebuilds the view by inflating its layout into this LinearLayout. It sets the title text and
 * gives the grid a TabContentAdapter over the same list. Nothing is inflated until setData is
 * first called.
 */
package com.solnonor.enterprise.manager.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.fulllistview.FullGridViewInsideLine;
import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;

/**
 * 仪表盘自定义Tab
 */

public class CustomerTab extends LinearLayout {

    private String mTitle;
    private ArrayList<String> mData;

    private View mRootView;
    private Context mContext;

    public CustomerTab(Context context) {
        this(context, null);
    }

    public CustomerTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void initView() {
        // Clearing first keeps repeated setData calls from stacking one inflated layout per call.
        removeAllViews();
        // Passing this as the parent attaches the layout to the tab, so the returned view is the
        // tab itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.customer_tab_layout, this);
        TextView title = (TextView) mRootView.findViewById(R.id.tab_title);
        FullGridViewInsideLine content = (FullGridViewInsideLine) mRootView.findViewById(R.id.tab_content);
        title.setText(mTitle);
        content.setAdapter(new TabContentAdapter(mContext, mData));
    }

    /**
     * The adapter is given this same list object, not a copy.
     */
    public void setData(String title, ArrayList<String> data) {
        mTitle = title;
        mData = data;

        initView();
    }

    class TabContentAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> mData;
        private LayoutInflater inflater;

        public TabContentAdapter(Context context, ArrayList<String> data) {
            mContext = context;
            mData = data;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mData == null ? 0 : mData.size();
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when the grid has none to recycle; the holder cached in the
            // tag saves repeating findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_content_item, null);
                holder = new ViewHolder();
                holder.mText = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(holder); //绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag(); //取出ViewHolder对象
            }

            final String text = mData.get(position);
            holder.mText.setText(text);
            // Text colour alternates by position: even positions use c3 and odd ones c4, read from
            // the enclosing tab's resources.
            if (position % 2 == 0) {
                holder.mText.setTextColor(getResources().getColor(R.color.c3));
            } else {
                holder.mText.setTextColor(getResources().getColor(R.color.c4));
            }

            return convertView;
        }

        //列表项的文本视图
        class ViewHolder {
            TextView mText;
        }
    }
}
