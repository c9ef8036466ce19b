/*
 * Shows a list of strings, one text row per entry, each drawn in a font loaded once from the app
 * assets when the adapter is built. The caller's list is kept by reference and read on every bind,
 * so changes appear after the adapter is notified.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

/*员工订单管理-最近星星数*/
public class StaffStartsRecyAdapter extends RecyclerView.Adapter<StaffStartsRecyAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> list;
    /**
     * Created once here and shared by every holder, rather than loaded per row.
     */
    private final Typeface typeFace;

    public StaffStartsRecyAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZZDHJW.TTF");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every row; it is inflated with no parent view.
        View view = View.inflate(context, R.layout.staff_starts_recy_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mStaffOrderStarts.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Inner (non-static) so it can read the adapter's typeFace when it is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mStaffOrderStarts;

        public ViewHolder(View view) {
            super(view);

            mStaffOrderStarts = view.findViewById(R.id.staff_order_starts);

            mStaffOrderStarts.setTypeface(typeFace);
        }
    }
}
