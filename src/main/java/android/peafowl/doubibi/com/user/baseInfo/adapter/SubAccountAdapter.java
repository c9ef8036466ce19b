/*
 * Lists sub-accounts, each row showing a nickname, a circular avatar and an arrow. The row whose
 * app user id equals the id passed at construction is highlighted. Rows are recycled through a
 * ViewHolder in the tag. Both branches set the text colour, avatar and arrow, so a reused row
 * never carries the highlight from another account.
 */
package android.peafowl.doubibi.com.user.baseInfo.adapter;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 分账户列表适配器
 */

public class SubAccountAdapter extends BaseAdapter {
    private ArrayList<AccountItemBean> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Set only in the constructor and never changed here, so highlighting a different account
     * needs a new adapter.
     */
    private String mSelectedCustomerId;

    public SubAccountAdapter(Context context, ArrayList<AccountItemBean> data, String selectedCustomerId) {
        mContext = context;
        mData = data;
        mSelectedCustomerId = selectedCustomerId;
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
            // The inflater is obtained from the context for each new row rather than stored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_account_lay, null);
            holder.accountName = (TextView) convertView.findViewById(R.id.account_name);
            holder.accountIcon = (ImageView) convertView.findViewById(R.id.account_icon);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AccountItemBean subAccount = mData.get(position);
        String userId = subAccount.getAppUserId();
        String userName = subAccount.getNickName();
        holder.accountName.setText(userName);

        // equals is called on the row's id, so each AccountItemBean must have a non-null app user
        // id. A null selected id simply matches no row.
        if (userId.equals(mSelectedCustomerId)) {
            // 选中状态
            holder.accountName.setTextColor(mContext.getResources().getColor(R.color.c3));
            // The selected row uses c3 for both the text and the avatar colour argument, plus the
            // black arrow. Other rows use c4 text, a c5 avatar colour and the gray arrow. Both use
            // the same x5 size argument.
            ImageLoader.loadCircleImgAndNoCache(subAccount.getImgUrl(), mContext, holder.accountIcon, R.drawable.default_user_head_icon,
                    R.color.c3, R.dimen.x5);
            holder.arrowIcon.setBackgroundResource(R.drawable.arrow_right_black);
        } else {
            holder.accountName.setTextColor(mContext.getResources().getColor(R.color.c4));
            ImageLoader.loadCircleImgAndNoCache(subAccount.getImgUrl(), mContext, holder.accountIcon, R.drawable.default_user_head_icon,
                    R.color.c5, R.dimen.x5);
            holder.arrowIcon.setBackgroundResource(R.drawable.arrow_right_gray);
        }

        return convertView;
    }

    class ViewHolder {
        TextView accountName;
        ImageView accountIcon;
        ImageView arrowIcon;
    }
}
