/*
 * Bar of three actions (follow, comment and like), inflated from video_action_lay into this frame,
 * each with a counter. setNumber seeds the three counts and the like state, and the change methods
 * step one count by one and redraw it. Taps on the three areas are forwarded to an optional
 * OperationOnClickListener. Every counter is rendered the same way: values of zero or less show 0,
 * values from 10000 up show whole ten-thousands followed by "w+", and anything in between shows as
 * is. The counts are held only in this view's fields.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

public class VideoActionLayout extends FrameLayout implements View.OnClickListener {

    private View mView;
    private Context mContext;
    private Resources mRes;

    private ImageView mCircleLike;

    private TextView mCircleLikeCount;

    private TextView mCircleCommentCount;

    private TextView mCircleLikeFollowCount;

    private ImageView mCircleLikeFollowPic;

    /**
     * Each displayed count is kept so the change methods can step from the last value; all three
     * start at 0 until setNumber is called.
     */
    private int mCircleLikeFollowCountNum;

    private int mCircleCommentCountNum;

    private int mCircleLikeCountNum;

    private boolean mIsLike;

    /**
     * The only constructor takes attributes, as used when inflating from a layout. The init order
     * matters because initOperation looks up views inside mView, which initView creates.
     */
    public VideoActionLayout(Context $context, AttributeSet $attrs) {
        super($context, $attrs);
        mContext=$context;
        initResource();
        initView();
        initOperation();
    }

    private void initOperation() {
        // Click handlers sit on the follow, comment and like containers, while the icons and
        // counters are kept for later updates.
        mView.findViewById(R.id.circle_like_follow).setOnClickListener(this);
        mCircleLikeFollowPic = (ImageView)mView.findViewById(R.id.circle_like_follow_pic);
        mCircleLikeFollowCount = (TextView)mView.findViewById(R.id.circle_like_follow_count);
        mView.findViewById(R.id.circle_comment).setOnClickListener(this);
        mCircleCommentCount = (TextView)mView.findViewById(R.id.circle_comment_count);
        mView.findViewById(R.id.circle_like_ll).setOnClickListener(this);
        mCircleLike = (ImageView)mView.findViewById(R.id.circle_like);
        mCircleLikeCount = (TextView)mView.findViewById(R.id.circle_like_count);
    }

    private void initResource() {
        mRes=mContext.getResources();
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout's root becomes this frame's single
        // child.
        mView= View.inflate(mContext, R.layout.video_action_lay,null);
        addView(mView);
    }

    /**
     * 设置数字
     * @param likeFollowCount 喜欢跟随
     * @param commentCount 评论数
     * @param likeCount 喜欢数
     * @param isLike 是否已经点赞
     */
    public void setNumber(int likeFollowCount,int commentCount,int likeCount,boolean isLike){
        mCircleLikeFollowCountNum = likeFollowCount;
        mCircleCommentCountNum = commentCount;
        mCircleLikeCountNum = likeCount;
        mIsLike=isLike;
        // For example, 25000 gives 25000 / 10000 = 2 and shows "2w+", 9999 shows "9999", and -3
        // shows "0". The ternary mixes a String with an int, and String.valueOf turns either
        // result into text.
        mCircleLikeFollowCount.setText(String.valueOf(mCircleLikeFollowCountNum>0?(mCircleLikeFollowCountNum>=10000?(mCircleLikeFollowCountNum/10000)+ "w+":mCircleLikeFollowCountNum):0));
        mCircleCommentCount.setText(String.valueOf(mCircleCommentCountNum>0?(mCircleCommentCountNum>=10000?(mCircleCommentCountNum/10000)+ "w+":mCircleCommentCountNum):0));
        mCircleLikeCount.setText(String.valueOf(mCircleLikeCountNum>0?(mCircleLikeCountNum>=10000?(mCircleLikeCountNum/10000)+ "w+":mCircleLikeCountNum):0));
        // The like state decides the icon and counter colour: the selected icon with c51, or the
        // normal icon with black.
        if(mIsLike){
            mCircleLike.setImageResource(R.drawable.circle_like_select);
            mCircleLikeCount.setTextColor(mRes.getColor(R.color.c51));
        }else{
            mCircleLike.setImageResource(R.drawable.circle_like_normal);
            mCircleLikeCount.setTextColor(mRes.getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View $v) {
        // Dispatches by the id of the clicked container; if no listener is set, a click does
        // nothing.
        switch ($v.getId()) {
            case R.id.circle_like_follow:
                if(mOperationOnClickListener!=null){
                    mOperationOnClickListener.itemLikeFollowOnClickListener($v);
                }
                break;
            case R.id.circle_comment:
                if(mOperationOnClickListener!=null){
                    mOperationOnClickListener.itemCommentOnClickListener($v);
                }
                break;
            case R.id.circle_like_ll:
                if(mOperationOnClickListener!=null){
                    mOperationOnClickListener.itemLikeOnClickListener($v);
                }
                break;
        }
    }

    /**
     * 改变跟随数字
     * @param increase false 减1， true 加 1
     */
    public void changeCircleLikeFollowNum(boolean increase){
        if(increase){
            // The pre-increment changes the stored count before formatting, so the new value is
            // shown. Decrementing below zero keeps the negative count but shows 0, and a later
            // increment starts from that negative value.
            mCircleLikeFollowCount.setText(String.valueOf(++mCircleLikeFollowCountNum>0?(mCircleLikeFollowCountNum>=10000?(mCircleLikeFollowCountNum/10000)+ "w+":mCircleLikeFollowCountNum):0));
        }else{
            mCircleLikeFollowCount.setText(String.valueOf(--mCircleLikeFollowCountNum>0?(mCircleLikeFollowCountNum>=10000?(mCircleLikeFollowCountNum/10000)+ "w+":mCircleLikeFollowCountNum):0));
        }
    }
    /**
     * 改变评论数字
     * @param increase false 减1， true 加 1
     */
    public void changeCircleCommentNum(boolean increase){
        // Same stepping and display rules as the follow count.
        if(increase){
            mCircleCommentCount.setText(String.valueOf(++mCircleCommentCountNum>0?(mCircleCommentCountNum>=10000?(mCircleCommentCountNum/10000)+ "w+":mCircleCommentCountNum):0));
        }else{
            mCircleCommentCount.setText(String.valueOf(--mCircleCommentCountNum>0?(mCircleCommentCountNum>=10000?(mCircleCommentCountNum/10000)+ "w+":mCircleCommentCountNum):0));
        }
    }

    /**
     * 改变喜欢数字（该方法还包括改变喜欢改变后的样式）
     * @param increase false 减1，并改变样式； true 加 1，并改变样式
     */
    public void changeCircleLikeNum(boolean increase){
        // Unlike the other two change methods, this one also switches the like icon and colour. An
        // increase always shows the liked style and a decrease the normal one, whatever the
        // previous state.
        if(increase){
            mCircleLikeCount.setText(String.valueOf(++mCircleLikeCountNum>0?(mCircleLikeCountNum>=10000?(mCircleLikeCountNum/10000)+ "w+":mCircleLikeCountNum):0));
            mCircleLike.setImageResource(R.drawable.circle_like_select);
            mCircleLikeCount.setTextColor(mRes.getColor(R.color.c51));
        }else{
            mCircleLikeCount.setText(String.valueOf(--mCircleLikeCountNum>0?(mCircleLikeCountNum>=10000?(mCircleLikeCountNum/10000)+ "w+":mCircleLikeCountNum):0));
            mCircleLike.setImageResource(R.drawable.circle_like_normal);
            mCircleLikeCount.setTextColor(mRes.getColor(R.color.black));
        }
    }

    /**
     * 改变左侧图标
     */
    public void changeLeftIcon(int resId){
        // Replaces only the follow icon; the follow count and its text stay as they are.
        mCircleLikeFollowPic.setImageDrawable(mRes.getDrawable(resId));
    }

    /**
     * Public, and also settable through setOperationOnClickListener; when it is null, clicks are
     * ignored.
     */
    public OperationOnClickListener mOperationOnClickListener;
    public interface OperationOnClickListener{
        /**
         * 关注
         * @param $v
         */
        void itemLikeFollowOnClickListener(View $v);
        /**
         * 评论
         * @param $v
         */
        void itemCommentOnClickListener(View $v);
        /**
         * 点赞
         * @param $v
         */
        void itemLikeOnClickListener(View $v);
    }
   
    public void setOperationOnClickListener(OperationOnClickListener operationOnClickListener) {
        mOperationOnClickListener = operationOnClickListener;
    }
}
