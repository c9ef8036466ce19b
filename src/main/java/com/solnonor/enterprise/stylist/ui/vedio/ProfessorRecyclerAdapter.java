/*
 * Shows a list of professor entries in a RecyclerView, followed by one footer row that holds a
 * description text. The item count is the list size plus one, and getItemViewType marks that extra
 * last position as the footer. onCreateViewHolder and onBindViewHolder switch on this type to
 * build and fill the matching holder. Each item row loads the photo, name, position and resume
 * from its ProfessorBean and decides whether the follow icon and the main-page link show. Clicks
 * on those two views are passed, with the row position, to the ItemItemOnClickListener set by the
 * caller.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorListBean;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class ProfessorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once from the constructor's context and reused for every row and footer inflation.
     */
    private final LayoutInflater mInflater;
    private Context mContext;

    /**
     * The type values returned by getItemViewType. The footer type is used for exactly one
     * position, the one just past the last professor.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTTER = 1;

    /**
     * Kept by reference and read on every bind and count. Changes the caller makes to this list
     * show up the next time rows are bound.
     */
    private ArrayList<ProfessorListBean> mProfessorList;
    /**
     * Text for the footer's single TextView, set each time the footer is bound.
     */
    private String mDescription;

    public ProfessorRecyclerAdapter(final Context context, ArrayList<ProfessorListBean> professorList, String des) {
        mContext = context;
        mProfessorList = professorList;
        mDescription = des;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated with the parent passed but not attached, so RecyclerView can add the row
            // itself later.
            return new ViewHolder(mInflater.inflate(R.layout.professor_item_detail, parent,
                    false));
        } else if (viewType == TYPE_FOOTTER) {
            return new ViewHolderFootter(mInflater.inflate(R.layout.professor_bottom, parent, false));
        }
        // getItemViewType only returns TYPE_ITEM or TYPE_FOOTTER, so this line is reached only for
        // some other view type.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the extra slot added by getItemCount. For example,
        // with 3 professors, positions 0 to 2 are items and 3 is the footer; with an empty list,
        // position 0 is the footer.
        if (position == mProfessorList.size()) {
            return TYPE_FOOTTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder professorHolder = (ViewHolder) holder;
            // The position is always below the list size here, because the footer position gets a
            // ViewHolderFootter instead.
            final ProfessorListBean bean = mProfessorList.get(position);
            ProfessorBean professor = bean.getProfessor();
            ImageLoader.loadCircleImg(professor.getProfessorPhoto(), mContext, professorHolder.mProfessorIcon, R.drawable.default_user_head_icon, R.color.c57, R.dimen.y8);
            // The name goes through Uri.decode, so percent-escaped names show as plain text.
            // Position and resume are shown as they arrive.
            professorHolder.mProfessorName.setText(Uri.decode(professor.getProfessorName()));
            professorHolder.mProfessorPosition.setText(professor.getProfessorPosition());
            professorHolder.mProfessorDes.setText(professor.getProfessorResume());
            // Listeners are replaced on every bind, so a recycled holder always reports the
            // position it was last bound to.
            professorHolder.mProfessorAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemAttentionOnClickListener(professorHolder.mProfessorAttention, position);
                    }
                }
            });
            professorHolder.mProfessorMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemOnClickListener(v, position);
                    }
                }
            });
            // Only professors whose platform is "2" show the main-page link. For other platforms
            // both the link and the follow icon are hidden.
            if ("2".equals(professor.getPlatform())) {
                // The follow icon can show only when a customer id is set and differs from the
                // professor's app user id, and then only if isFollow is false. Viewing your own
                // entry, or having no customer id, hides it.
                if (!TextUtils.isEmpty(CommonResources.getCustomerId()) && !CommonResources.getCustomerId().equals(bean.getProfessor().getAppUserId())) {
                    if (!bean.isFollow()) {
                        professorHolder.mProfessorAttention.setVisibility(View.VISIBLE);
                    } else {
                        professorHolder.mProfessorAttention.setVisibility(View.GONE);
                    }
                } else {
                    professorHolder.mProfessorAttention.setVisibility(View.GONE);
                }
                professorHolder.mProfessorMain.setVisibility(View.VISIBLE);
            } else {
                professorHolder.mProfessorAttention.setVisibility(View.GONE);
                professorHolder.mProfessorMain.setVisibility(View.GONE);
            }
            // On the last professor row the divider is hidden. A y40 bottom margin goes on the
            // lowest visible view: the resume when the main link is gone, otherwise the main link
            // itself.
            resetBottomMargins(professorHolder);
            if (position == mProfessorList.size() - 1) {
                professorHolder.mProfessorDivider.setVisibility(View.GONE);
                if (professorHolder.mProfessorMain.getVisibility() == View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) professorHolder.mProfessorDes.getLayoutParams();
                    layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y40);
                    professorHolder.mProfessorDes.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) professorHolder.mProfessorMain.getLayoutParams();
                    layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y40);
                    professorHolder.mProfessorMain.setLayoutParams(layoutParams);
                }
            } else {
                professorHolder.mProfessorDivider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderFootter) {
            ViewHolderFootter footter = (ViewHolderFootter) holder;
            // The footer holds no list data; it only shows the description passed to the
            // constructor.
            footter.mCourseDes.setText(mDescription);
        }
    }

    private void resetBottomMargins(ViewHolder h) {
        RelativeLayout.LayoutParams desParams = (RelativeLayout.LayoutParams) h.mProfessorDes.getLayoutParams();
        desParams.bottomMargin = h.mDesBottomMargin;
        h.mProfessorDes.setLayoutParams(desParams);
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) h.mProfessorMain.getLayoutParams();
        mainParams.bottomMargin = h.mMainBottomMargin;
        h.mProfessorMain.setLayoutParams(mainParams);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no footer. Any non-null list, even an empty one, gives
        // one extra row for the footer.
        return mProfessorList != null ? mProfessorList.size() + 1 : 0;
    }

    /**
     * Public and optional; while it is null, taps on the follow icon and the main link do nothing.
     */
    public ItemItemOnClickListener mItemItemOnClickListener;

    public void setItemItemOnClickListener(ItemItemOnClickListener l) {
        this.mItemItemOnClickListener = l;
    }

    // 定义回调接口
    public interface ItemItemOnClickListener {
        /**
         * Called with the tapped row view and its adapter position when the main link is clicked.
         */
        void itemItemOnClickListener(View itemView, int pos);

        /**
         * Called with the follow icon view, not the row, and the row's position.
         */
        void itemAttentionOnClickListener(View itemView, int pos);
    }

    /**
     * Caches the seven views of a professor row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mProfessorIcon;
        TextView mProfessorName;
        TextView mProfessorPosition;
        TextView mProfessorDes;
        TextView mProfessorMain;
        ImageView mProfessorAttention;
        View mProfessorDivider;
        int mDesBottomMargin;
        int mMainBottomMargin;

        public ViewHolder(View itemView) {
            super(itemView);
            mProfessorIcon = itemView.findViewById(R.id.professor_icon);
            mProfessorName = itemView.findViewById(R.id.professor_name);
            mProfessorPosition = itemView.findViewById(R.id.professor_position);
            mProfessorDes = itemView.findViewById(R.id.professor_des);
            mProfessorMain = itemView.findViewById(R.id.professor_main);
            mProfessorAttention = itemView.findViewById(R.id.professor_attention);
            mProfessorDivider = itemView.findViewById(R.id.professor_divider);
            mDesBottomMargin = ((RelativeLayout.LayoutParams) mProfessorDes.getLayoutParams()).bottomMargin;
            mMainBottomMargin = ((RelativeLayout.LayoutParams) mProfessorMain.getLayoutParams()).bottomMargin;
        }
    }

    /**
     * Caches the footer's description TextView.
     */
    public class ViewHolderFootter extends RecyclerView.ViewHolder {
        TextView mCourseDes;

        public ViewHolderFootter(View itemView) {
            super(itemView);
            mCourseDes = itemView.findViewById(R.id.course_des);
        }
    }
}
