/*
 * Lists salary records by month. Each row shows the month followed by the salary_act string, and
 * the formatted final pay amount followed by the salary_yuan string. A tap on a row goes to an
 * optional listener along with the row index. The default color and the two strings are read from
 * resources once in the constructor and reused for every row.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import java.util.ArrayList;

public class SalaryRecyAdapter extends RecyclerView.Adapter<SalaryRecyAdapter.ViewHolder> {
    /**
     * Public and nullable; while it is unset, row taps do nothing at all.
     */
    public OnItemClickListener onItemClickListener;
   private int colorDefault;
   private SalaryActivity salaryActivity;
   private ArrayList<SalaryBean> salaryBeanArrayList;
   private String  salaryAct;
   private String  salaryYuan;



    public SalaryRecyAdapter(SalaryActivity salaryActivity, ArrayList<SalaryBean> salaryBeanArrayList) {
        this.salaryActivity = salaryActivity;
        this.salaryBeanArrayList = salaryBeanArrayList;
        colorDefault = salaryActivity.getResources().getColor(R.color.c4);
        salaryAct = salaryActivity.getResources().getString(R.string.salary_act);
        salaryYuan = salaryActivity.getResources().getString(R.string.salary_yuan);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new ViewHolder(View.inflate(salaryActivity, R.layout.salary_recy_item, null));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the last row hides its divider, e.g. with three records only position 2. INVISIBLE
        // keeps the divider's space, so row heights stay equal. The else branch is needed because
        // holders are reused and a recycled last-row holder would otherwise keep its hidden
        // divider.
        if (position ==salaryBeanArrayList.size()-1) {
            holder.mItemLine.setVisibility(View.INVISIBLE);
        }else {
            holder.mItemLine.setVisibility(View.VISIBLE);
        }
        SalaryBean salaryBean = salaryBeanArrayList.get(position);
        holder.mTvMonth.setText(salaryBean.getMonth()+salaryAct);

        holder.mTvSalary.setText(CommonUtils.getStringFormatString(salaryBean.getFinalPayAmount().getValue())+salaryYuan);
        holder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's text is set to colorDefault only when a listener exists, and before
                // the callback runs. The position passed on is the one captured when the row was
                // bound, not read from the holder at click time.
                if (onItemClickListener != null) {
                    holder.mTvMonth.setTextColor(colorDefault);
                    holder.mTvSalary.setTextColor(colorDefault);
                    onItemClickListener.onRecyclerItemClick(v,position);
                }
            }
        });


    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs against it.
        return salaryBeanArrayList==null?0:salaryBeanArrayList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onRecyclerItemClick(View view, int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
         private View mItemLine;
         private RelativeLayout mItemRl;
         private TextView mTvMonth;
         private TextView mTvSalary;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemRl = itemView.findViewById(R.id.item_rl);
            mTvMonth = itemView.findViewById(R.id.tv_month);
            mTvSalary = itemView.findViewById(R.id.tv_salary);
            mItemLine = itemView.findViewById(R.id.item_line);
        }
    }
}
