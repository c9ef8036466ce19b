/*
 * Lists the child items of one category, either projects or products, each with a name and a
 * price, and keeps one row highlighted as selected. Callers load content through setdata for
 * projects or setdataP for products, and each call sets mIsProject. That flag picks the list read
 * by getItemCount and onBindViewHolder, the price entry shown and the key passed on. Each load
 * clears the selection and redraws the whole list, and a click hands the row's map, position, key
 * and mode to ItemItemOnClickListener before moving the highlight.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.neworder.ProductInfo;
import com.solnonor.enterprise.stylist.model.neworder.ProjectInfoBean;

import java.util.ArrayList;
import java.util.Map;

//分类子项目适配器

public class CategotySonItemRecyclerViewAdapter extends RecyclerView.Adapter<CategotySonItemRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private Context mContext;
    private LinearLayout mLastRootSelect;
    private Resources mRes;
    private ArrayList<ProductInfo> mProductInfos =new ArrayList<ProductInfo>();
    private ArrayList<ProjectInfoBean> mProjectinfobean =new ArrayList<ProjectInfoBean>();
    public ItemItemOnClickListener mItemItemOnClickListener;
    /**
     * Selected position, or -1 for none; both loaders reset it.
     */
    private int mLastPosition =-1;
    private  String mProjectKey;
    /**
     * True after setdata and false after setdataP; before either call it is false, so the product
     * list, empty at the start, is shown.
     */
    private boolean  mIsProject;
    private String mProductKey;
    private TextView mLastNameSon;
    private TextView mLastNameSonPrice;

    public CategotySonItemRecyclerViewAdapter(Context context, ArrayList<ProjectInfoBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = data;
        initRes();
    }
    private void initRes() {
        mRes = mContext.getResources();
    }


    private ArrayList<ProjectInfoBean> mData;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.new_order_category_son_iten_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both item types are read as maps; a project row shows its "sumPrice" entry and a product
        // row its "unitPrice" entry, each after a "¥" prefix.
        Map<String,Object> map ;
        if (mIsProject){
             map = mProjectinfobean.get(position);
            holder.mNameSon.setText(String.valueOf(map.get("name")));
            holder.mNameSonPrice.setText("¥"+map.get("sumPrice"));
        }else {
             map = mProductInfos.get(position);
            holder.mNameSon.setText(String.valueOf(map.get("name")));
            holder.mNameSonPrice.setText("¥"+map.get("unitPrice"));
        }
        // Colours are set in both branches because row views are reused, and a recycled view that
        // once held the highlight would otherwise keep it. Binding the selected row also refreshes
        // the stored views that the next click will un-highlight.
        if (mLastPosition == position){
            holder.mRoot.setBackgroundColor(mRes.getColor(R.color.c62));
            holder.mNameSon.setTextColor(mRes.getColor(R.color.black));
            holder.mNameSonPrice.setTextColor(mRes.getColor(R.color.black));
            mLastRootSelect = holder.mRoot;
            mLastNameSon = holder.mNameSon;
            mLastNameSonPrice = holder.mNameSonPrice;
        } else {
            holder.mRoot.setBackgroundColor(mContext.getResources().getColor(R.color.c59));
            holder.mNameSon.setTextColor(mRes.getColor(R.color.c4));
            holder.mNameSonPrice.setTextColor(mRes.getColor(R.color.c4));
        }
        // Captured so the click handler can pass this row's map.
        final Map<String, Object> finalMaps = map;
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemItemOnClickListener != null) {
                    if (mIsProject){
                        mItemItemOnClickListener.itemItemOnClickListener(view, finalMaps,position,mProjectKey,mIsProject);

                    }else {
                        mItemItemOnClickListener.itemItemOnClickListener(view, finalMaps,position,mProductKey,mIsProject);

                    }

                    // The earlier row is un-highlighted only when a different row is clicked;
                    // clicking the selected row again still calls the listener but changes no
                    // colours.
                    if (mLastRootSelect != null && mLastPosition != -1  && mLastPosition!=position) {
                        mLastRootSelect.setBackgroundColor(mRes.getColor(R.color.c59));
                        mLastNameSon.setTextColor(mRes.getColor(R.color.c4));
                        mLastNameSonPrice.setTextColor(mRes.getColor(R.color.c4));
                    }

                    if (mLastPosition != position) {
                        holder.mRoot.setBackgroundColor(mRes.getColor(R.color.c62));
                        holder.mNameSon.setTextColor(mRes.getColor(R.color.black));
                        holder.mNameSonPrice.setTextColor(mRes.getColor(R.color.black));
                        mLastPosition = position;
                        mLastRootSelect = holder.mRoot;
                        mLastNameSon = holder.mNameSon;
                        mLastNameSonPrice = holder.mNameSonPrice;

                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mIsProject){
            return  mProjectinfobean.size();
        }else {
            return  mProductInfos.size();
        }
    }


    /**
     * Replaces the project list by reference, stores its key, switches to project mode and clears
     * the selection before redrawing.
     */
    public void setdata(ArrayList<ProjectInfoBean> data,String key,boolean isProject){

        mProjectinfobean = data;
        mProjectKey = key;
        mIsProject = isProject;
        mLastRootSelect=null;
        mLastPosition=-1;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setdata for the product list and its key, switching to product mode.
     */
    public void setdataP(ArrayList<ProductInfo> data,String key,boolean isProject){

        mProductInfos = data;
        mProductKey = key;
        mIsProject = isProject;
        mLastRootSelect=null;
        mLastPosition=-1;
        notifyDataSetChanged();
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener itemItemOnClickListener) {
        this.mItemItemOnClickListener = itemItemOnClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mRoot;
        private final TextView mNameSon;
        private final TextView mNameSonPrice;

        public ViewHolder(View view) {
            super(view);
            mRoot = (LinearLayout) view.findViewById(R.id.root);
            mNameSon = (TextView) view.findViewById(R.id.name_son);
            mNameSonPrice = (TextView) view.findViewById(R.id.name_son_price);
        }
    }

    public interface ItemItemOnClickListener {
        public void itemItemOnClickListener(View view, Map<String,Object> map, int position, String Key, boolean isProject);
    }
}
