/*
 * Binds a list of wallet records to a RecyclerView and picks one of three row layouts from each
 * record's add type. getItemViewType maps the add type to a view-type code, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder picks its branch by the holder's
 * class, so these three steps must stay in step. Gift rows show the giver's avatar, the gift
 * image, a plus-signed coin amount and the time, and tapping the avatar opens the staff main page.
 * Conversion rows show the cash amount, a minus-signed coin amount and the time.
 */
package com.solnonor.enterprise.stylist.ui.cash.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.cash.ConvertCashMessageBean;
import com.solnonor.enterprise.stylist.model.cash.MeiZuanBean;
import com.solnonor.enterprise.stylist.model.cash.RewardMessageBean;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;

public class WalletItemRecyclerViewAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor stores the caller's list itself, and getItemCount and every bind read it
     * directly, so a caller that changes the list must also notify the adapter.
     */
    private ArrayList<MeiZuanBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * View-type codes returned by getItemViewType; 0 stands for any other add type and selects the
     * default layout.
     */
    private final int ITEM_TYPE_GIFT = 1, ITEM_TYPE_EXTRACT = 2;
    public WalletItemRecyclerViewAdapter.ItemOnClickListener mOnClickListener;

    public WalletItemRecyclerViewAdapter(Context mContext, ArrayList<MeiZuanBean> mDatas){
        this.mContext = mContext;
        this.mDatas = mDatas;
        // One inflater is built from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: addType 1 gives view type 1 (gift), 2 gives 2 (conversion), and any other
        // value, such as 3, gives 0, which onCreateViewHolder sends to the default layout.
        int addType =  mDatas.get(position).getAddType();
        if(1 == addType){
            return ITEM_TYPE_GIFT;
        } else if( 2 == addType){
            return ITEM_TYPE_EXTRACT;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself; the
        // parent is still passed so the root's layout params are applied.
        if(viewType == ITEM_TYPE_GIFT){
            return new WalletItemRecyclerViewAdapter.ViewHolder(
                    mInflater.inflate(R.layout.item_wallet_from_recyclerview, parent, false));
        } else if(viewType == ITEM_TYPE_EXTRACT){
            return new WalletItemRecyclerViewAdapter.ViewHolderExtract(
                    mInflater.inflate(R.layout.item_wallet_extract_from_recyclerview, parent, false));
        } else {
            return new WalletItemRecyclerViewAdapter.ViewHolderDefault(
                    mInflater.inflate(R.layout.item_wallet_default_from_recyclerview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeiZuanBean data = mDatas.get(position);
        // The branch follows the holder class rather than re-reading addType, so each holder class
        // must match exactly one view type; default holders fall through and get no binding.
        if(holder instanceof WalletItemRecyclerViewAdapter.ViewHolder){
            final WalletItemRecyclerViewAdapter.ViewHolder viewHolder = (WalletItemRecyclerViewAdapter.ViewHolder) holder;
            // Gift rows need getRewardMessage to be non-null, or the first getter below throws.
            final RewardMessageBean rewardMessageBean = data.getRewardMessage();
            // 员工头像
            ImageLoader.loadCircleImg(rewardMessageBean.getStaffImg(), mContext,
                    viewHolder.mAdmirGiftIcon, R.drawable.default_user_head_icon,
                    R.color.c4, 0);
            // 礼物图片
            ImageLoader.loadOriginImg(rewardMessageBean.getGiftImgUrl(), mContext,
                    viewHolder.mAdmirGiftImg,  R.drawable.gift_no_default);
            // 魅赚涨幅
            viewHolder.mAdmirGiftMeizuanNum.setText("+" + data.getAddCoin());
            // 打赏时间
            viewHolder.mAdmirGiftTime.setText(data.getCreateTime());
            // 赞赏记录跳转到员工主页
            viewHolder.mAdmirGiftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new listener is set on each bind, so a recycled holder opens the page for
                    // the row it currently shows, not an earlier one.
                    Intent intent=new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", rewardMessageBean.getStaffAppUserId());
                    mContext.startActivity(intent);
                }
            });
        } else if(holder instanceof WalletItemRecyclerViewAdapter.ViewHolderExtract){
            final WalletItemRecyclerViewAdapter.ViewHolderExtract viewHolder = (WalletItemRecyclerViewAdapter.ViewHolderExtract) holder;
            // Conversion rows likewise need getConvertCashMessage to be non-null; for example,
            // addNum 5 and addCoin 50 show the transfer label with ¥5, and -50.
            final ConvertCashMessageBean messageBean = data.getConvertCashMessage();
            // 转入零钱
            viewHolder.mAdmirGiftName.setText("转入零钱 ¥" + messageBean.getAddNum());
            // 魅赚减少
            viewHolder.mAdmirGiftMeizuanNum.setText("-" + data.getAddCoin());
            // 转入时间
            viewHolder.mAdmirGiftTime.setText(data.getCreateTime());
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in mDatas, including those with an unknown add type, which appear as
        // the empty default layout.
        return mDatas.size();
    }

    /**
     * Holder for gift rows; each id must exist in item_wallet_from_recyclerview, or findViewById
     * returns null and binding fails on that view.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mAdmirGiftIcon;
        ImageView mAdmirGiftImg;
        TextView mAdmirGiftNum;
        TextView mAdmirGiftMeizuanNum;
        TextView mAdmirGiftTime;
        public ViewHolder(View view) {
            super(view);
            mAdmirGiftIcon = (ImageView) view.findViewById(R.id.admir_gift_icon);
            mAdmirGiftImg = (ImageView) view.findViewById(R.id.admir_gift_img);
            mAdmirGiftNum = (TextView) view.findViewById(R.id.admir_gift_num);
            mAdmirGiftMeizuanNum = (TextView) view.findViewById(R.id.admir_gift_meizuan_num);
            mAdmirGiftTime = (TextView) view.findViewById(R.id.admir_gift_time);
        }
    }

    /**
     * Holder for rows of any other add type; it keeps no child views, and onBindViewHolder leaves
     * it as inflated.
     */
    class ViewHolderDefault extends RecyclerView.ViewHolder{
        public ViewHolderDefault(View view) {
            super(view);
        }
    }

    /**
     * Holder for conversion rows, looked up in item_wallet_extract_from_recyclerview using some of
     * the same ids as the gift layout.
     */
    class ViewHolderExtract extends RecyclerView.ViewHolder{
        ImageView mAdmirGiftIcon;
        TextView mAdmirGiftName;
        TextView mAdmirGiftMeizuanNum;
        TextView mAdmirGiftTime;
        public ViewHolderExtract(View view) {
            super(view);
            mAdmirGiftIcon = (ImageView) view.findViewById(R.id.admir_gift_icon);
            mAdmirGiftName = (TextView) view.findViewById(R.id.admir_gift_name);
            mAdmirGiftMeizuanNum = (TextView) view.findViewById(R.id.admir_gift_meizuan_num);
            mAdmirGiftTime = (TextView) view.findViewById(R.id.admir_gift_time);
        }
    }

    /**
     * Callback type for item clicks that carries a MyGiftBean; an instance is stored through
     * setOnClickListener.
     */
    public interface ItemOnClickListener{
        void itemItemOnClickListener(MyGiftBean data);
    }

    public void setOnClickListener(WalletItemRecyclerViewAdapter.ItemOnClickListener listener){
        this.mOnClickListener = listener;
    }
}
