/*
 * Binds a list of résumé entries into RecyclerView rows, each showing a time, a content text and
 * one of two vertical line segments. The constructor keeps the caller's list itself, so
 * getItemCount and onBindViewHolder read it live, and a null list yields zero rows.
 * onBindViewHolder chooses the line segment by position, so the first row draws a different
 * segment from every later row. The click listener is only stored, through its setter, in the
 * public field.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.CurriculumVitaeInfoBean;

import java.util.ArrayList;

/**
 * 履历RecyclerView适配器类
 */
public class ResumeRecyclerViewAdapter extends RecyclerView.Adapter<ResumeRecyclerViewAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, so later changes made by the caller show up once the
     * adapter is notified.
     */
    private ArrayList<CurriculumVitaeInfoBean> mArrayList;

    private Context mContext;
    public ItemItemOnClickListener mItemItemOnClickListener;

    // 构造方法
    public ResumeRecyclerViewAdapter(OpenStylistStaffMainActivity context, ArrayList<CurriculumVitaeInfoBean> arrayList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mArrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params apply.
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.openstylist_staff_main_resume_item, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both branches set both views because a recycled holder keeps the visibility from its
        // previous position. For example, a holder first bound at position 0 and rebound at
        // position 3 must hide mVerticalFirst again.
        if (position == 0) {
            holder.mVerticalFirst.setVisibility(View.VISIBLE);
            holder.mVerticalSecond.setVisibility(View.GONE);
        } else {
            holder.mVerticalFirst.setVisibility(View.GONE);
            holder.mVerticalSecond.setVisibility(View.VISIBLE);
        }

        //替换对应位置的履历时间
        CurriculumVitaeInfoBean timeLineBean = mArrayList.get(position);
        holder.mResumeYear.setText(timeLineBean.getCurriculumVitaeTime());
        holder.mResumeText.setText((timeLineBean.getCurriculumVitaeContent()));
    }

    /**
     * 设置点击事件接口
     */
    public void setItemItemOnClickListener(ItemItemOnClickListener itemItemOnClickListener) {
        mItemItemOnClickListener = itemItemOnClickListener;
    }

    /**
     * 点击事件接口
     */
    public interface ItemItemOnClickListener {
        void itemItemOnClickListener(View view, boolean longClick);
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets text and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mResumeYear;
        private final View mVerticalFirst;
        private final View mVerticalSecond;
        private final TextView mResumeText;

        public ViewHolder(View itemView) {
            super(itemView);
            mResumeYear = (TextView) itemView.findViewById(R.id.resume_year);
            mVerticalFirst = itemView.findViewById(R.id.vertical_first);
            mVerticalSecond = itemView.findViewById(R.id.vertical_second);
            mResumeText = (TextView) itemView.findViewById(R.id.resume_text);
        }
    }
}
