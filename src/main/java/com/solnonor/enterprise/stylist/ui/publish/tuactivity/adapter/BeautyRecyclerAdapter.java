/*
 * A RecyclerView adapter for one row of five grade buttons (none, then one to four) with at most
 * one button highlighted. Creating and binding a holder both clear the row with resetView and then
 * highlight the button at index mCurrentGrade. Tapping a button restyles the row and calls the
 * registered listener. Taps never write mCurrentGrade, so a later bind highlights whatever
 * setmCurrentGrade last stored.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

public class BeautyRecyclerAdapter extends RecyclerView.Adapter<BeautyRecyclerAdapter.BeautyViewHolder> {


    private Context mContext;
    /**
     * Selected grade index, where 0 to 4 map to mBeautyNone to mBeautyFour and 2 is the default;
     * any other value leaves all buttons unhighlighted.
     */
    private int mCurrentGrade = 2;

    public int getmCurrentGrade() {
        return mCurrentGrade;
    }

    public void setmCurrentGrade(int mCurrentGrade) {
        this.mCurrentGrade = mCurrentGrade;
    }

    public BeautyRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BeautyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's XML layout parameters are not
        // applied to the item view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsq_recycler_skin_item_layout, null);
        final BeautyViewHolder holder = new BeautyViewHolder(view);
        // Every button goes back to normal style before the selected one is highlighted;
        // onBindViewHolder repeats this same styling afterwards.
        resetView(holder);
        // There is no default branch, so a grade such as 5 or -1 leaves the whole row in normal
        // style.
        switch (mCurrentGrade) {
            case 0:
                holder.mBeautyNone.setTextColor(mContext.getResources().getColor(R.color.c51));
                holder.mBeautyNone.setBackgroundResource(R.drawable.beauty_grade_shape_select);
                break;
            case 1:
                holder.mBeautyOne.setTextColor(mContext.getResources().getColor(R.color.c51));
                holder.mBeautyOne.setBackgroundResource(R.drawable.beauty_grade_shape_select);
                break;
            case 2:
                holder.mBeautyTwo.setTextColor(mContext.getResources().getColor(R.color.c51));
                holder.mBeautyTwo.setBackgroundResource(R.drawable.beauty_grade_shape_select);
                break;
            case 3:
                holder.mBeautyThree.setTextColor(mContext.getResources().getColor(R.color.c51));
                holder.mBeautyThree.setBackgroundResource(R.drawable.beauty_grade_shape_select);
                break;
            case 4:
                holder.mBeautyFour.setTextColor(mContext.getResources().getColor(R.color.c51));
                holder.mBeautyFour.setBackgroundResource(R.drawable.beauty_grade_shape_select);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BeautyViewHolder beautyViewHolder, int position) {
        resetView(beautyViewHolder);
        // Array order follows grade index, so grade 3 selects grades[3], which is mBeautyThree.
        TextView[] grades = {beautyViewHolder.mBeautyNone, beautyViewHolder.mBeautyOne, beautyViewHolder.mBeautyTwo, beautyViewHolder.mBeautyThree, beautyViewHolder.mBeautyFour};
        // This bounds check plays the role of the missing switch default: an out-of-range grade
        // highlights nothing instead of throwing.
        if (mCurrentGrade >= 0 && mCurrentGrade < grades.length) {
            grades[mCurrentGrade].setTextColor(mContext.getResources().getColor(R.color.c51));
            grades[mCurrentGrade].setBackgroundResource(R.drawable.beauty_grade_shape_select);
        }

        // Listeners are attached on every bind, and each one replaces the listener the button had
        // before, so rebinding does not stack callbacks.
        beautyViewHolder.mBeautyNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap still moves the highlight but reports nothing.
                if (listener != null) {
                    // The none button calls onClear instead of onBeautySkin(0), so grade 0 never
                    // reaches onBeautySkin.
                    listener.onClear();
                }
                // Resetting first leaves only the tapped button highlighted; for example, tapping
                // three after two turns two back to c20 with the normal shape.
                resetView(beautyViewHolder);
                beautyViewHolder.mBeautyNone.setTextColor(mContext.getResources().getColor(R.color.c51));
                beautyViewHolder.mBeautyNone.setBackgroundResource(R.drawable.beauty_grade_shape_select);

            }
        });
        beautyViewHolder.mBeautyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBeautySkin(1);
                }
                resetView(beautyViewHolder);
                beautyViewHolder.mBeautyOne.setTextColor(mContext.getResources().getColor(R.color.c51));
                beautyViewHolder.mBeautyOne.setBackgroundResource(R.drawable.beauty_grade_shape_select);
            }
        });

        beautyViewHolder.mBeautyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The numbers passed to onBeautySkin (1 to 4) match the grade indices in the
                    // grades array, so the caller can pass them back to setmCurrentGrade.
                    listener.onBeautySkin(2);
                }
                resetView(beautyViewHolder);
                beautyViewHolder.mBeautyTwo.setTextColor(mContext.getResources().getColor(R.color.c51));
                beautyViewHolder.mBeautyTwo.setBackgroundResource(R.drawable.beauty_grade_shape_select);
            }
        });
        beautyViewHolder.mBeautyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBeautySkin(3);
                }
                resetView(beautyViewHolder);
                beautyViewHolder.mBeautyThree.setTextColor(mContext.getResources().getColor(R.color.c51));
                beautyViewHolder.mBeautyThree.setBackgroundResource(R.drawable.beauty_grade_shape_select);
            }
        });
        beautyViewHolder.mBeautyFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBeautySkin(4);
                }
                resetView(beautyViewHolder);
                beautyViewHolder.mBeautyFour.setTextColor(mContext.getResources().getColor(R.color.c51));
                beautyViewHolder.mBeautyFour.setBackgroundResource(R.drawable.beauty_grade_shape_select);
            }
        });

    }

    /**
     * Puts all five buttons in the unselected style (color c20, normal shape); creation, binding
     * and every tap call it before highlighting one button.
     */
    public void resetView(BeautyViewHolder holder) {
        holder.mBeautyNone.setTextColor(mContext.getResources().getColor(R.color.c20));
        holder.mBeautyNone.setBackgroundResource(R.drawable.beauty_grade_shape_normal);
        holder.mBeautyOne.setTextColor(mContext.getResources().getColor(R.color.c20));
        holder.mBeautyOne.setBackgroundResource(R.drawable.beauty_grade_shape_normal);
        holder.mBeautyTwo.setTextColor(mContext.getResources().getColor(R.color.c20));
        holder.mBeautyTwo.setBackgroundResource(R.drawable.beauty_grade_shape_normal);
        holder.mBeautyThree.setTextColor(mContext.getResources().getColor(R.color.c20));
        holder.mBeautyThree.setBackgroundResource(R.drawable.beauty_grade_shape_normal);
        holder.mBeautyFour.setTextColor(mContext.getResources().getColor(R.color.c20));
        holder.mBeautyFour.setBackgroundResource(R.drawable.beauty_grade_shape_normal);

    }

    @Override
    public int getItemCount() {
        // The adapter always reports one item, so onBindViewHolder never reads position and the
        // single row holds every grade button.
        return 1;
    }

    class BeautyViewHolder extends RecyclerView.ViewHolder {


        public TextView mBeautyNone;

        public TextView mBeautyOne;

        public TextView mBeautyTwo;

        public TextView mBeautyThree;
        public TextView mBeautyFour;

        /**
         * Looks up the five buttons once by id so that the bind and click code can reach them
         * directly.
         */
        public BeautyViewHolder(View itemView) {
            super(itemView);
            mBeautyNone = (TextView) itemView.findViewById(R.id.beauty_none);
            mBeautyOne = (TextView) itemView.findViewById(R.id.beauty_one);
            mBeautyTwo = (TextView) itemView.findViewById(R.id.beauty_two);
            mBeautyThree = (TextView) itemView.findViewById(R.id.beauty_three);
            mBeautyFour = (TextView) itemView.findViewById(R.id.beauty_four);

        }
    }

    /**
     * Public and read only when a button is tapped, so a listener set after binding, directly or
     * through the setter, still receives later taps.
     */
    public OnBeautyItemClickListener listener;

    public void setOnSkinItemClickListener(OnBeautyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for grade taps: onClear for the none button, and onBeautySkin for grades 1 to 4.
     */
    public interface OnBeautyItemClickListener {
        void onClear();

        //美肤
        void onBeautySkin(int grade);


    }
}
