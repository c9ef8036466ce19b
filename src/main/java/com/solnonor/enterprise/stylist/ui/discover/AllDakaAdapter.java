/*
 * Binds a list of recommended staff members to rows in a list view, each row showing an avatar, a
 * badge, a decoded nickname and a follow button. getView reuses rows through a ViewHolder kept in
 * the row tag and rebinds their content and click handlers on every call. Taps on the avatar and
 * on the follow button are handed to an AttentionClickListener registered through
 * setAttentionClickListener. The follow button is hidden only on the row whose user id matches the
 * logged-in customer id.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;

import java.util.ArrayList;

public class AllDakaAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to resolve the follow button's text colours in setAttentionView.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference from the constructor, and getCount reads its size on every call, so the
     * list must not be null.
     */
    private ArrayList<RecommendStaffBean> mData;
    /**
     * Stays null until setAttentionClickListener is called, and every click handler checks it, so
     * taps do nothing before then.
     */
    public AttentionClickListener mListener;

    public AllDakaAdapter(Context context, ArrayList<RecommendStaffBean> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row, so the child views are looked up once and cached in
        // a holder saved as the tag; recycled rows read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.daka_item_lay, null);
            holder.userIconImage = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.userLevelIcon = (ImageView) convertView.findViewById(R.id.user_level_icon);
            holder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
            holder.attentionTv = (TextView) convertView.findViewById(R.id.attention_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the listeners of its previous item, so both listeners are set
        // again on each bind and capture this position and bean.
        final RecommendStaffBean itemBean = mData.get(position);
        ImageLoader.loadCircleImg(itemBean.getImgUrl(), mContext, holder.userIconImage,
                R.drawable.default_user_head_icon, R.color.transparent, R.dimen.x1);
        //用户头像监听
        holder.userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The follow TextView is passed along so the listener can update that button
                    // in place.
                    mListener.mainPagerClick(position, itemBean.getAppUserId(), holder.attentionTv);
                }
            }
        });
        String nickName = Uri.decode(itemBean.getNickName());
        holder.userNameTv.setText(nickName);
        String isFollowed = itemBean.getIsFollowed();

        final String appUserId = itemBean.getAppUserId();

        // Logged in and this row is the user's own entry: the button is INVISIBLE and keeps its
        // space. Logged in with another user's row, or not logged in at all: the button is shown
        // with its follow state and a click handler.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            if (!CommonResources.getCustomerId().equals(appUserId)) {
                holder.attentionTv.setVisibility(View.VISIBLE);
                //用户关注状态监听
                setAttentionView(holder.attentionTv, isFollowed);
                holder.attentionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The nickname is decoded again at click time instead of reusing
                            // nickName from the bind.
                            mListener.attentionClick(itemBean.getAppUserId(), Uri.decode(itemBean.getNickName()), holder.attentionTv, position);
                        }
                    }
                });
            } else {
                holder.attentionTv.setVisibility(View.INVISIBLE);
            }
        } else {
            //用户关注状态监听
            holder.attentionTv.setVisibility(View.VISIBLE);
            setAttentionView(holder.attentionTv, isFollowed);
            holder.attentionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.attentionClick(itemBean.getAppUserId(), Uri.decode(itemBean.getNickName()), holder.attentionTv, position);
                    }
                }
            });
        }

        // "3".equals also handles a null status, so null and any other value get big_v and only
        // "3" gets blue_v_icon.
        if ("3".equals(itemBean.getAuthStatus())) {
            holder.userLevelIcon.setImageResource(R.drawable.blue_v_icon);
        } else {
            holder.userLevelIcon.setImageResource(R.drawable.big_v);
        }

        return convertView;
    }

    /**
     * Caches the four child views of a row so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        ImageView userIconImage;
        ImageView userLevelIcon;
        TextView userNameTv;
        TextView attentionTv;
    }

    /**
     * 设置关注状态显示
     *
     * @param attentionTv 要设置的TextView
     * @param isFollowed  服务器获取的状态
     */
    private void setAttentionView(TextView attentionTv, String isFollowed) {
        // Only "0" shows the follow label with c3 styling, and null, "" or "1" all show the
        // followed label with c4 text on the c7 background.
        if ("0".equals(isFollowed)) {
            attentionTv.setText("关注");
            attentionTv.setTextColor(mContext.getResources().getColor(R.color.c3));
            attentionTv.setBackgroundResource(R.drawable.c3_rounder_rectangle_bg);
        } else {
            attentionTv.setText("已关注");
            attentionTv.setTextColor(mContext.getResources().getColor(R.color.c4));
            attentionTv.setBackgroundResource(R.drawable.c7_rounder_rectangle_bg);
        }
    }

    public void setAttentionClickListener(AttentionClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for row taps, which are raised only when a listener is set.
     */
    public interface AttentionClickListener {
        /**
         * @param id       用户id，跳到用户界面所需id
         * @param authorName 用户昵称
         * @param attentionTv     要改变状态的TextView属性
         * @param positon       当前父视图的item位置
         */
        void attentionClick(String id, String authorName,TextView attentionTv, int positon);

        /**
         * The position comes first here, unlike attentionClick, where it comes last.
         */
        void mainPagerClick(int positon, String id, TextView attentionTv);

    }
}
