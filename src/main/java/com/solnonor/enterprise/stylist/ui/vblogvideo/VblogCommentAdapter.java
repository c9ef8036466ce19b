/*
 * Binds video-blog comments into a RecyclerView: avatar, URL-decoded nickname, content, time, and
 * a one-line preview of the comment being answered when there is one. Tapping a row opens
 * VblogCommentReplayDialog, and its reply, copy and delete choices are handled here. Reply and
 * delete are forwarded to the ItemClick listener set through setItemClick, so the adapter changes
 * no data itself. Delete is offered only when the comment's author id equals the signed-in
 * customer id, and reply sends signed-out users to LoginActivity.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.RelationDetailBean;

import java.util.ArrayList;

public class VblogCommentAdapter extends RecyclerView.Adapter<VblogCommentAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList;
    /**
     * Receives reply and delete requests. When it is null those actions only close their dialogs.
     */
    public ItemClick mItemClick;

    public VblogCommentAdapter(Context context, ArrayList<CircleCommentsBean> mCommentBeanArrayList) {
        mContext = context;
        this.mCommentBeanArrayList = mCommentBeanArrayList;
    }

    @Override
    public VblogCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.vblog_item_comment, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Nickname and time text are URL-decoded with Uri.decode before display, while the content
        // is shown as stored.
        final CircleCommentsBean bean = mCommentBeanArrayList.get(position);
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.mVblogCommentUserIcon, R.drawable.default_user_head_icon,R.color.c4, 0);
        holder.mVblogCommentUserName.setText(Uri.decode(bean.getStaffNickName()));
        holder.mVblogCommentContent.setText(bean.getContent());

        // A non-null relation detail means this comment answers another one. Its author name is
        // cut to five characters for the preview.
        RelationDetailBean relationDetail = bean.getRelationDetail();
        if (relationDetail != null) {
            holder.mLevelTwoReview.setVisibility(View.VISIBLE);
            String nickName = Uri.decode(relationDetail.getStaffNickName());

            String nickNameShow = "";

            // Names of five or more characters get the first five plus "...:", so "abcdefg"
            // becomes "abcde...:" and "abcde" also becomes "abcde...:". Shorter names just get
            // ":".
            if (nickName.length() >= 5) {
                nickNameShow = nickName.substring(0, 5) + "...:";
            } else {
                nickNameShow = nickName + ":";
            }

            holder.mVblogCommentReplayContent.setText(nickNameShow + relationDetail.getContent());
        } else {
            holder.mLevelTwoReview.setVisibility(View.GONE);
        }
        holder.mVblogCommentUserName.setText(Uri.decode(bean.getStaffNickName()));
        holder.mVblogCommentTime.setText(Uri.decode(bean.getCreateTimeShow()));

        holder.mItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否为该用户的评论
                boolean isOwnComments;
                // Ownership decides whether the dialog offers delete. This calls equals on the
                // comment's author id, so that id must not be null.
                if (bean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
                    isOwnComments = true;
                } else {
                    isOwnComments = false;
                }
                // A new dialog is built on every tap, and its listener is set right after show().
                final VblogCommentReplayDialog vblogCommentReplayDialog = new VblogCommentReplayDialog(mContext, isOwnComments, bean);
                vblogCommentReplayDialog.show();
                vblogCommentReplayDialog.setOnDialogItemClick(new VblogCommentReplayDialog.OnDialogItemClick() {
                    @Override
                    public void commentReply() {

                        // With no signed-in customer id, the tap opens LoginActivity and leaves
                        // the dialog open. Otherwise it hands the comment id and decoded author
                        // name to the listener and closes the dialog.
                        if(CommonResources.getCustomerId()==null){
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            mContext.startActivity(intent);

                        }else{
                            if (mItemClick != null) {
                                mItemClick.clickReply(bean.getCommentId(), Uri.decode(bean.getStaffNickName()));
                            }
                            vblogCommentReplayDialog.dismiss();
                        }

                    }

                    @Override
                    public void commentCopy() {
                        // Copies the raw comment content as plain text labelled "Content", then
                        // confirms with a toast.
                        ClipData clip = ClipData.newPlainText("Content", bean.getContent());
                        ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(clip);

                        ToastUtils.showStringToast("复制成功");
                        vblogCommentReplayDialog.dismiss();

                    }

                    @Override
                    public void commentDelete() {
                        // The action dialog closes first, then a confirmation dialog opens. Only
                        // its positive button forwards the comment id, as a string, to
                        // clickDelete.
                        vblogCommentReplayDialog.dismiss();
                        int normal = mContext.getResources().getColor(R.color.c1);
                        int bold = mContext.getResources().getColor(R.color.c8);
                        new CommonDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setContentMessage("删除后不可恢复，确认删除当前评论？")
                                .setNegetiveTextAttr("不用了", normal)
                                .setPositiveTextAttr("删除", bold)

                                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mItemClick != null) {
                                            mItemClick.clickDelete(String.valueOf(bean.getCommentId()));
                                        }
                                    }
                                })
                                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mCommentBeanArrayList == null) {
            return 0;
        }

        return mCommentBeanArrayList.size();
    }

    /**
     * Holds the row's views, looked up once per created holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mVblogCommentUserIcon;
        TextView mVblogCommentUserName;
        TextView mVblogCommentTime;
        TextView mVblogCommentContent;
        TextView mVblogCommentReplayContent;
        LinearLayout mItemRoot;
        LinearLayout mLevelTwoReview;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemRoot = itemView.findViewById(R.id.item_root);
            mVblogCommentUserIcon = itemView.findViewById(R.id.vblog_comment_user_icon);
            mVblogCommentUserName = itemView.findViewById(R.id.vblog_comment_user_name);
            mVblogCommentTime = itemView.findViewById(R.id.vblog_comment_time);
            mVblogCommentContent = itemView.findViewById(R.id.vblog_comment_content);
            mLevelTwoReview = itemView.findViewById(R.id.level_two_review);
            mVblogCommentReplayContent = itemView.findViewById(R.id.vblog_comment_replay_content);

        }
    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    /**
     * Callbacks the host implements. clickReply receives the comment id and the decoded nickname
     * of the author being answered.
     */
    public interface ItemClick {
        public void clickReply(String commentId, String replyNickName);

        public void clickDelete(String s);
    }
}
