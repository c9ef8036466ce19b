/*
 * Lists the rows under a work's detail, either scorings (WorkDetailScoreBean) or rewards
 * (WorksAdmirBean), chosen by the type of the first list item. Each row shows the person's avatar,
 * decoded nickname, time and level, plus a score, rating band, message or coin amount, and opens
 * their profile on tap. The owner id and rating band passed to the constructor decide whether
 * scores appear as numbers or as a band.
 */
package com.solnonor.enterprise.stylist.ui.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;

import java.util.ArrayList;

public class WorkDetailScoreRecyAdapter extends BaseRecyclerViewAdapter<WorkDetailScoreRecyAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Untyped list holding items of one bean kind only, since the first element's type decides how
     * every row is read.
     */
    private ArrayList mDates;
    /**
     * The work owner's user id, compared with CommonResources.getCustomerId() to tell whether the
     * viewer owns the work.
     */
    private String mStaffAppUserId;
    /**
     * Rating band shown in place of numbers when the owner views the scores: "high", "middle", or
     * anything else for the third band.
     */
    private String mOp;

    /**
     * 作品墙细节下的RecyclerView对应的适配器
     *
     * @param context
     * @param dates
     */
    public WorkDetailScoreRecyAdapter(Context context, ArrayList dates, String staffAppUserId, String op) {
        mContext = context;
        mDates = dates;
        mStaffAppUserId = staffAppUserId;
        mOp = op;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the item's root view are not applied.
        return new ViewHolder(View
                .inflate(mContext, R.layout.work_detail_score_recy_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only element 0 is tested and its type picks the cast for every row; bind is reached only
        // when the count is above zero, so element 0 exists.
        if (mDates.get(0) instanceof WorkDetailScoreBean) {
            final WorkDetailScoreBean bean = (WorkDetailScoreBean) mDates.get(position);
            ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, viewHolder.mUserIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
            String coder = Uri.decode(bean.getStaffNickName());
            viewHolder.mUserName.setText(coder);
            viewHolder.mUserTime.setText(bean.getCreateTime());
            // When the viewer owns the work, every row shows the band named by mOp, e.g. "middle"
            // gives "优秀" on all rows; other viewers see the score followed by "分". An empty or
            // null owner id always takes the numeric branch.
            if (!TextUtils.isEmpty(mStaffAppUserId) && mStaffAppUserId.equals(CommonResources.getCustomerId())) {
                if ("high".equals(mOp)) {
                    viewHolder.mUserScore.setText("佳作");
                } else if ("middle".equals(mOp)) {
                    viewHolder.mUserScore.setText("优秀");
                } else {
                    viewHolder.mUserScore.setText("良好");
                }
            } else {
                viewHolder.mUserScore.setText(bean.getScore() + "分");
            }
            viewHolder.mUserGrade.setText(bean.getStaffLvName());
            viewHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", bean.getStaffAppUserId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Reward row: same avatar, name, time and level fields, but the score slot shows
            // message or coins.
            final WorksAdmirBean bean = (WorksAdmirBean) mDates.get(position);
            ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, viewHolder.mUserIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
            String coder = Uri.decode(bean.getStaffNickName());
            viewHolder.mUserName.setText(coder);
            viewHolder.mUserTime.setText(bean.getCreateTime());
            String message = bean.getMessage();
            // The giver's message wins when non-empty; otherwise the coin count is shown, e.g. 20
            // coins with no message shows "20金币".
            if (!TextUtils.isEmpty(message)) {
                viewHolder.mUserScore.setText(message);
            } else {
                viewHolder.mUserScore.setText(bean.getCoinNum() +"金币");
            }
            viewHolder.mUserGrade.setText(bean.getStaffLvName());
            // Tapping opens the giver's profile, the same as for score rows.
            viewHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", bean.getStaffAppUserId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count; an empty or null list means onBindViewHolder never runs, which keeps
        // get(0) above from being reached.
        return mDates == null ? 0 : mDates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mUserIcon;
        private TextView mUserName;
        private TextView mUserTime;
        private TextView mUserScore;
        private LinearLayout mRoot;
        private TextView mUserGrade;

        /**
         * Views are looked up once per inflated row and reused by both kinds of bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mUserIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            mUserName = (TextView) itemView.findViewById(R.id.user_name);
            mUserTime = (TextView) itemView.findViewById(R.id.user_time);
            mUserScore = (TextView) itemView.findViewById(R.id.user_score);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mUserGrade = (TextView) itemView.findViewById(R.id.user_grade);
        }
    }
}
