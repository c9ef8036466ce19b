/*
 * Lists years given as strings. Each row shows the year with a "年" suffix, the selected row in
 * black and the rest in the c4 color. The selection lives only in mSelectPosition and changes only
 * through setSelectAttr. A tap reports its index to an optional listener but does not move the
 * highlight by itself.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class YearChangeAdapter extends RecyclerView.Adapter<YearChangeAdapter.ViewHolder> {
    public OnItemClickListener onItemClickListener;
    private Context context;
    private ArrayList<String> arrayList;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectAttr gets a valid index.
     */
    private int mSelectPosition = -1;
    private int colorDefault;
    private int colorSelect;

    public YearChangeAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        colorSelect = context.getResources().getColor(R.color.black);
        colorDefault = context.getResources().getColor(R.color.c4);
    }

    /**
     * The whole list is redrawn only when the index changes, e.g. calling setSelectAttr(2) twice
     * redraws once; an index outside the list highlights nothing.
     */
    public void setSelectAttr(int mSelectPosition) {
        if (this.mSelectPosition!=mSelectPosition) {
            this.mSelectPosition = mSelectPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new ViewHolder(View.inflate(context, R.layout.item_change_year, null));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the last row shows its bottom line, e.g. with four years only position 3. Both
        // branches are set because holders are reused.
        if (position ==arrayList.size()-1) {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.mBottomLine.setVisibility(View.INVISIBLE);
        }
        if (mSelectPosition==position){
            holder.mItemChangeYear.setTextColor(colorSelect);
        }else {
            holder.mItemChangeYear.setTextColor(colorDefault);
        }
        // The raw string gets the suffix appended, so "2020" is shown as "2020年".
        holder.mItemChangeYear.setText(arrayList.get(position)+"年");
        holder.mChangeYearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored and the highlight stays where it was.
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(v, position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return arrayList==null?0:arrayList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onRecyclerItemClick(View view, int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mChangeYearRl;
        private TextView mItemChangeYear;
        private View mBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemChangeYear = itemView.findViewById(R.id.item_change_year);
            mChangeYearRl = itemView.findViewById(R.id.change_year_rl);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
