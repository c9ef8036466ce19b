/*
 * Binds WorksItemBean items to rows of a load-more RecyclerView list, using the inherited data
 * list, inflater, context, footer status and item click listener. Each row shows the work's image,
 * the author's avatar and decoded name, the decoded blog text, and one stat chosen by the sort
 * type: like count, average score or coin count. In the like modes, tapping the count without a
 * customer id opens LoginActivity. With a customer id, the tap flips the bean's liked state and
 * count locally, reports the blog id and operation to ContentClickListener, and redraws the count.
 * Avatar taps report the author id to the same listener.
 */
package com.solnonor.enterprise.stylist.ui.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;

import java.util.List;

public class WorksRecyclerAdapter extends LoadMoreRecyclerAdapter<WorksItemBean> {

    /**
     * Like icons are built once in initResource and shared by every row; their bounds are preset
     * because setCompoundDrawables draws a drawable at its own bounds.
     */
    private Drawable mCircleLikeNormal;
    private Drawable mCircleLikeSelect;
    private int mSelectedTextColor;
    private int mNormalTextColor;
    /**
     * Fixed at construction: 1 or 2 show likes, 3 shows the average score and 4 shows coins.
     */
    private int mSortType;
    private ContentClickListener mContentClickListener;

    public WorksRecyclerAdapter(Context context, List<WorksItemBean> list, int sortType) {
        super(context, list);
        mSortType = sortType;
        initResource(context);
    }


    /**
     * Resolves the two text colors and both like icons once per adapter; both icons get the same
     * square size from the x50 dimension.
     */
    private void initResource(Context context) {
        mSelectedTextColor = context.getResources().getColor(R.color.c66);
        mNormalTextColor = context.getResources().getColor(R.color.c4);
        int dimension = (int) context.getResources().getDimension(R.dimen.x50);
        mCircleLikeNormal = context.getResources().getDrawable(R.drawable.work_like_normal);
        mCircleLikeNormal.setBounds(0, 0, dimension, dimension);
        mCircleLikeSelect = context.getResources().getDrawable(R.drawable.work_like_selectetd);
        mCircleLikeSelect.setBounds(0, 0, dimension, dimension);
    }

    /**
     * Item rows and the load-more footer use separate layouts and holders, told apart by the
     * inherited view types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.works_item_lay, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders only receive the current loadMoreStatus; item holders are filled by
        // setItemView.
        if (holder instanceof ItemViewHolder) {
            setItemView((ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).setStatus(loadMoreStatus);
        }
    }

    /**
     * Fills one item row; listeners are set again on each bind so they act on the bean now at this
     * position.
     */
    private void setItemView(ItemViewHolder holder, int position) {
        final WorksItemBean bean = mData.get(position);
        //设置作品图片，校验是否有主图片，如果没有则用blog图片
        final String blogImgUrl = bean.getBlogImgUrl();
        final String workMainImg = bean.getWorkMainImg();
        // The image is chosen in order: workMainImg, else the first entry of the comma-separated
        // blogImgUrl (a.jpg,b.jpg gives a.jpg), else an empty url with the default works icon as
        // placeholder.
        if (!TextUtils.isEmpty(workMainImg)) {
            ImageLoader.loadMiddleCirclrImg(workMainImg, mContext, holder.worksImage, R.drawable.works_default_icon);
        } else if (!TextUtils.isEmpty(blogImgUrl)) {
            ImageLoader.loadMiddleCirclrImg(blogImgUrl.split(",")[0], mContext, holder.worksImage, R.drawable.works_default_icon);
        } else {
            ImageLoader.loadMiddleCirclrImg("", mContext, holder.worksImage, R.drawable.works_default_icon);
        }
        //设置作者头像
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.authorImage, R.drawable.default_user_head_icon, R.color.c6, R.dimen.x5);
        //设置作者昵称
        holder.authorName.setText(Uri.decode(bean.getStaffNickName()));
        //设置作品名称
        holder.worksNameTv.setText(Uri.decode(bean.getBlogContent()));
        //根据排序类型显示点赞、评分或金币
        int sortType = mSortType;
        // Types 1 and 2 show the like count with a tap handler; 3 and 4 show plain text with a
        // unit suffix, such as 85分 or 12金币; any other type leaves likeTv unchanged here.
        if (sortType == 1 || sortType == 2) {
            setLikeView(bean, holder.likeTv);
            holder.likeTv.setOnClickListener(new LikeClick(bean));
        } else if (sortType == 3) {        //设置评分筛选
            int avgScore = bean.getAvgScore();
            holder.likeTv.setText(avgScore + "分");
        } else if (sortType == 4) {     //设置金币筛选
            int coinNum = bean.getCoinNum();
            holder.likeTv.setText(coinNum + "金币");
        }
        // Only the author's app user id is passed on, and nothing happens if no
        // ContentClickListener is set.
        holder.authorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentClickListener != null) {
                    mContentClickListener.itemHeadViewClick(bean.getStaffAppUserId());
                }
            }
        });
    }

    /**
     * 设置点赞view
     *
     * @param bean
     */
    private void setLikeView(WorksItemBean bean, TextView likeView) {
        // Empty counts are treated as 0, and a non-numeric count makes Integer.parseInt throw.
        // From 10000 up, the count is shown in whole units of 10000 rounded down, so 23456 gives
        // 2w+; below that, the raw string is shown.
        String isLiked = bean.getIsLiked();
        int countInt;
        String countOfLike;
        if (TextUtils.isEmpty(bean.getCountOfLike())) {
            countOfLike = "0";
        } else {
            countOfLike = bean.getCountOfLike();
        }
        countInt = Integer.parseInt(countOfLike);
        if (countInt >= 10000) {
            countInt = countInt / 10000;
            likeView.setText(countInt + "w+");
        } else {
            likeView.setText(countOfLike);
        }
        //已点赞的
        if ("1".equals(isLiked)) {
            // Only the exact string 1 counts as liked; anything else, null included, gets the
            // normal color and icon.
            likeView.setTextColor(mSelectedTextColor);
            likeView.setCompoundDrawables(mCircleLikeSelect, null, null, null);
        } else {
            likeView.setTextColor(mNormalTextColor);
            likeView.setCompoundDrawables(mCircleLikeNormal, null, null, null);
        }

    }

    /**
     * Holds an item row's views; the whole row forwards clicks to the inherited
     * onItemClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView authorImage;      //作者头像
        TextView authorName;        //作者昵称
        TextView worksNameTv;       //作品明细
        public TextView likeTv;         //点赞数
        private ImageView worksImage;      //作品条目图片

        ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // before layout settles, so such clicks are dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            worksImage = (ImageView) itemView.findViewById(R.id.works_image);
            authorImage = (ImageView) itemView.findViewById(R.id.author_icon);
            authorName = (TextView) itemView.findViewById(R.id.author_name);
            likeTv = (TextView) itemView.findViewById(R.id.like_count);
            worksNameTv = (TextView) itemView.findViewById(R.id.works_name);
        }
    }

    /**
     * Like toggle created per bind; it edits the bean in place, so later rebinds of this item show
     * the new state.
     */
    public class LikeClick implements View.OnClickListener {
        WorksItemBean mBean;

        LikeClick(WorksItemBean bean) {
            mBean = bean;
        }

        @Override
        public void onClick(View v) {
            // With no customer id, the tap only opens LoginActivity and changes nothing.
            if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // Without a ContentClickListener, the tap does nothing.
                if (mContentClickListener != null) {
                    String isLiked = mBean.getIsLiked();
                    String operateType;
                    int countInt;
                    String countOfLike;
                    if (TextUtils.isEmpty(mBean.getCountOfLike())) {
                        countOfLike = "0";
                    } else {
                        countOfLike = mBean.getCountOfLike();
                    }
                    countInt = Integer.parseInt(countOfLike);
                    // A liked bean becomes unliked with operateType -1 and count - 1; any other
                    // becomes liked with 0 and count + 1, so 9999 becomes 10000 and displays as
                    // 1w+.
                    if ("1".equals(isLiked)) {
                        operateType = "-1";
                        mBean.setIsLiked("0");
                        mBean.setCountOfLike(countInt - 1 + "");
                    } else {    //未被点赞
                        operateType = "0";
                        mBean.setIsLiked("1");
                        mBean.setCountOfLike(countInt + 1 + "");
                    }
                    // The listener is told after the bean has already changed, so the new state
                    // shows without waiting for any result.
                    mContentClickListener.itemLikeClick(mBean.getBlogId(), operateType);
                    // v is the clicked likeTv, so it is redrawn directly from the updated bean.
                    setLikeView(mBean, (TextView) v);
                }
            }
        }
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        mContentClickListener = contentClickListener;
    }

    /**
     * itemLikeClick receives the blog id and operateType -1 or 0; itemHeadViewClick receives the
     * author's app user id.
     */
    public interface ContentClickListener {
        void itemLikeClick(String blogId, String operate);

        void itemHeadViewClick(String staffAppUserId);
    }
}
