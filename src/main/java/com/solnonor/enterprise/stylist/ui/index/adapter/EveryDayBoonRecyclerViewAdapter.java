/*
 * RecyclerView adapter for daily reward tasks. Each row shows the task name, its coin and
 * experience reward, and an action button whose label comes from the task name and reach count.
 * Every button reports to the single listener set through setItemItemOnClickListener, and the
 * clicked view carries the task name as its tag so the listener can tell rows apart. A task whose
 * disabled value is not "0" shows "明天再来" and cannot be clicked.
 */
package com.solnonor.enterprise.stylist.ui.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.everydayboon.EveryDayBoonBean;

import java.util.ArrayList;

public class EveryDayBoonRecyclerViewAdapter extends BaseRecyclerViewAdapter<EveryDayBoonRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's own list is kept, so the caller's changes to it show after a notify call.
     */
    private ArrayList<EveryDayBoonBean> mDatas;
    private final LayoutInflater mInflater;

    /** 构造函数 */
    public EveryDayBoonRecyclerViewAdapter(Context context, ArrayList<EveryDayBoonBean> datas){
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    /** 添加监听接口 */
    public EveryDayBoonRecyclerViewAdapter.ItemItemOnClickListener mItemItemOnClickListener;

    @Override
    public EveryDayBoonRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EveryDayBoonRecyclerViewAdapter.ViewHolder(mInflater.inflate(R.layout.everyday_boon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder, so this cast to the concrete ViewHolder
        // always succeeds.
        EveryDayBoonRecyclerViewAdapter.ViewHolder viewHolder = (EveryDayBoonRecyclerViewAdapter.ViewHolder) holder;

        EveryDayBoonBean everyDayBoonBean = mDatas.get(position);
        viewHolder.mItemName.setText(everyDayBoonBean.getName());//标题
        // Example: maxcoin 10 and maxpoint 5 give "(金币+10,经验值+5)".
        viewHolder.mItemDesc.setText("(金币+"+everyDayBoonBean.getMaxcoin()+",经验值+"+everyDayBoonBean.getMaxpoint()+")");//描叙
        // The last row hides its divider. The else branch restores it because holders are recycled
        // between positions.
        if (position == mDatas.size()-1) {
            viewHolder.mDividerLine.setVisibility(View.GONE);//隐藏分割线
        } else {
            viewHolder.mDividerLine.setVisibility(View.VISIBLE);//显示分割线
        }
            // Style, label and clickability are reset on every bind, since a recycled holder may
            // still show the disabled look of another task.
            viewHolder.mItemIsget.setBackgroundResource(R.drawable.everyday_isget_bg);
            String name = everyDayBoonBean.getName();
            viewHolder.mItemName.setText(name);
            // The name stored as tag lets the shared listener identify the task from the clicked
            // view alone.
            viewHolder.mItemIsget.setTag(name);
            if ("完善资料".equals(name)) {
                viewHolder.mItemIsget.setText("去完善"+everyDayBoonBean.getReachCount());
            }else if ("发表评论".equals(name)) {
                viewHolder.mItemIsget.setText("去评论"+everyDayBoonBean.getReachCount());
            }else {
                // Example: name 分享 with reach count 2 gives "去分享2".
                viewHolder.mItemIsget.setText("去"+everyDayBoonBean.getName()+everyDayBoonBean.getReachCount());
            }
            viewHolder.mItemIsget.setClickable(true);
            // OnItemClick reads the listener field when clicked, so a listener set after binding
            // still receives clicks.
            viewHolder.mItemIsget.setOnClickListener(new OnItemClick());
            // Any value other than "0", null included, overrides the label, style and clickability
            // set above.
            if (!"0".equals(everyDayBoonBean.getDisabled())) {
                viewHolder.mItemIsget.setBackgroundResource(R.drawable.everyday_isget_bg_select);
                viewHolder.mItemIsget.setText("明天再来");
                viewHolder.mItemIsget.setClickable(false);
            }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mItemName;
        TextView mItemDesc;
        TextView mItemIsget;
        View mDividerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemName = itemView.findViewById(R.id.item_name);
            mItemDesc = itemView.findViewById(R.id.item_desc);
            mItemIsget = itemView.findViewById(R.id.item_isget);
            mDividerLine = itemView.findViewById(R.id.divider_line);

        }
    }

    class OnItemClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // A click is dropped while no listener is set.
            if(mItemItemOnClickListener != null){
                mItemItemOnClickListener.itemItemOnClickListener(v);
            }
        }
    }

    /** 设置点击的监听 */
    public void setItemItemOnClickListener(ItemItemOnClickListener mItemItemOnClickListener){
        this.mItemItemOnClickListener = mItemItemOnClickListener;
    }

    /** 声明点击接口 */
    public interface ItemItemOnClickListener {
        public void itemItemOnClickListener(View v);
    }
}
