/*
 * Fills each row of a recommended-user list from a RecommendUserBean: a circular avatar, a decoded
 * nickname, a selected or unselected mark, and at most one badge. Row views are recycled through a
 * ViewHolder kept in the view tag, so every field is rewritten on each bind. The adapter reads the
 * bean's selection flag but never changes it.
 */
package android.peafowl.doubibi.com.user.baseInfo.adapter;

import android.content.Context;
import android.net.Uri;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendUserBean;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 推荐用户列表适配器
 */

public class RecommendUserAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held as passed, not copied, so later edits the caller makes to this list are seen on the
     * next bind.
     */
    private ArrayList<RecommendUserBean> mData;

    public RecommendUserAdapter(Context context,ArrayList<RecommendUserBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.recommend_user_item_lay,null);
            holder.userIconImage = (ImageView)convertView.findViewById(R.id.user_icon);
            holder.selectedIconImage = (ImageView) convertView.findViewById(R.id.selected_icon);
            holder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
            holder.userLevelImage = (ImageView) convertView.findViewById(R.id.user_level_icon);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendUserBean userInfo = mData.get(position);
        String imgUrl = userInfo.getAvatar();
        // Every row uses the same default head drawable, transparent colour and x1 size arguments;
        // only the URL differs.
        ImageLoader.loadCircleImg(imgUrl,mContext,holder.userIconImage,R.drawable.default_user_head_icon,
                R.color.transparent,R.dimen.x1);
        String nickname = userInfo.getNickName();
        // The nickname is stored percent-encoded; for example, "a%20b" displays as "a b".
        nickname = Uri.decode(nickname);
        holder.userNameTv.setText(nickname);
        // Both icons are set explicitly so that a recycled row never keeps the previous user's
        // mark.
        if (userInfo.isSelected()) {
            holder.selectedIconImage.setImageResource(R.drawable.attention_selected_icon);
        } else {
            holder.selectedIconImage.setImageResource(R.drawable.attention_normal_icon);
        }

        boolean isVIP = userInfo.isVip();
        String authStatus = userInfo.getAuthStatus();
        // Auth status "3" takes precedence over VIP, so a user with both shows only the blue
        // badge. With neither, the badge view is hidden.
        if ("3".equals(authStatus)) {
            holder.userLevelImage.setImageResource(R.drawable.blue_v_icon);
            holder.userLevelImage.setVisibility(View.VISIBLE);
        } else if (isVIP) {
            holder.userLevelImage.setImageResource(R.drawable.big_v);
            holder.userLevelImage.setVisibility(View.VISIBLE);
        } else {
            holder.userLevelImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView userIconImage;
        ImageView selectedIconImage;
        TextView userNameTv;
        ImageView userLevelImage;
    }
}
