/*
 * Shows a two-column workbench grid. Position 0 is a single header with the user's avatar,
 * nickname, position text and a row of shortcut buttons, and every later position shows one poster
 * from the list the caller passes in. The adapter is the click listener for all header buttons and
 * sends each one, by view id, to an activity in onClick. The group-buying and discount shortcuts
 * check mSetedItems, which the owning screen updates through setGroupByAndNowReduceClickIn; when
 * it is false, a setup prompt dialog opens instead of the screen. The list reference is kept as
 * given, so the owner must change that same list and call notifyDataSetChanged.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustomerModifyActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.MyDiscountActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.MyGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct.AddOrEditProductActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.collectmoney.BillsActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.poster.PosterCategoryActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.poster.PosterDetailActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.staylistmain.OpenStylistStaffMainActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.VerificationActivity;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;

import java.util.ArrayList;

/**
 * 匠人fg
 */

public class RegCraftsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * This is the list instance the owner passed in. Because position 0 is the header, the poster
     * at adapter position p is mDatas.get(p - 1).
     */
    private ArrayList<PosterBean> mDatas; //海报数据
    public RegCraftsRecyclerViewAdapter.ItemNumberOnClickListener mNumberOnClickListener;
    private ArrayList<CollectMoneyBean> mDatasAttention = new ArrayList<>(); //添加数据的集合
    /**
     * Starts true so both shortcuts navigate directly until the owner calls the setter with false.
     * If the owner's query never succeeds, the setter is never called and the flag stays true.
     */
    private boolean mSetedItems = true;//团购和现减有没有设置过项目或者产品,默认是设置过或者网络出错

    public RegCraftsRecyclerViewAdapter(Context context, ArrayList<PosterBean> datas) {
        mContext = context;
        mDatas = datas;
        // One inflater is built from the given context and reused for both row types.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns TYPE_HEADER only for position 0, so every other view type
        // inflates a poster row.
        if (viewType == TYPE_HEADER) {
            return new ViewHolderHeader(mInflater.inflate(R.layout.regcrafts_recyclerview_item_header, parent, false));
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.item_poster_recyclerview, parent, false));
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder class. The header is rebound whenever it comes back into view,
        // which re-sets its listeners and reloads the avatar, nickname and position from
        // CommonResources.
        if (holder instanceof ViewHolderHeader) {
            final ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;

            viewHolderHeader.mRegcraftsReserve.setOnClickListener(this);//预约开单
            viewHolderHeader.mRegcraftsCollectMoney.setOnClickListener(this);//收银
            viewHolderHeader.mRegcraftsCode.setOnClickListener(this);//核销
            viewHolderHeader.mRegcraftsManager.setOnClickListener(this);//管理
            viewHolderHeader.mRegcraftsGroupBy.setOnClickListener(this);//团购
            viewHolderHeader.mRegcraftsReducrCustomer.setOnClickListener(this);//现减
            viewHolderHeader.mRegcraftsShareToReduce.setOnClickListener(this);//限免 点击事件
            viewHolderHeader.mMorePoster.setOnClickListener(this);//更多海报
            viewHolderHeader.mStylistOrder.setOnClickListener(this);//老板排行榜
            viewHolderHeader.mStylistTookeen.setOnClickListener(this);//老板训话

            ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), mContext, viewHolderHeader.mStylistIcon, R.drawable.default_user_head_icon, R.color.c6, R.dimen.y8);
            // The stored nickname is passed through Uri.decode before it is displayed.
            viewHolderHeader.mStylistName.setText(Uri.decode(CommonResources.getNickName()));
            viewHolderHeader.mStylistPostionResume.setText(CommonResources.currentPosition);

        } else if (holder instanceof ViewHolder) {
            // Poster rows are offset by one for the header: position 1 shows mDatas.get(0) and
            // position 10 shows mDatas.get(9).
            ViewHolder viewHolder = (ViewHolder) holder;
            //设置内容
            final PosterBean bean = mDatas.get(position - 1);
            ImageLoader.loadLargeImg(bean.getBackgroundPicture(), mContext, viewHolder.mPosterImg, R.drawable.poster_no_default);
            // A new listener is made on each bind and captures this row's bean. Tapping opens
            // PosterDetailActivity with that poster's id, image url and top and left pixel values
            // under the keys shown.
            viewHolder.mPosterImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PosterDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("imgurl", bean.getBackgroundPicture());
                    intent.putExtra("toppixel", bean.getTopPixel());
                    intent.putExtra("leftpixel", bean.getLeftPixel());
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count is the header plus at most ten posters. With 0 posters it is 1, with 4 it is
        // 5, and with 25 it is 11, so posters after the tenth are not shown in this grid.
        return mDatas.size() > 10 ? 11 : mDatas.size() + 1;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // All header buttons share this listener, so the branch is chosen by view id. Any id not
        // listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.regcrafts_collect_money://收银
                intent = new Intent(mContext, BillsActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.regcrafts_reserve://预约开单
                intent = new Intent(mContext, ReserveActivity.class);
                // ReserveActivity receives an extra whose key and value are both "openStylist".
                intent.putExtra("openStylist","openStylist");
                mContext.startActivity(intent);
                break;
            case R.id.regcrafts_code://核销
                intent = new Intent(mContext, VerificationActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.regcrafts_manager://管理
                intent = new Intent(mContext, ManagementWebActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.regcrafts_group_by://团购
                // When mSetedItems is false, the setup prompt dialog opens instead of
                // MyGroupBuyingActivity. The discount case below follows the same rule for
                // MyDiscountActivity.
                if (mSetedItems) {
                    intent = new Intent(mContext, MyGroupBuyingActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //如果网络请求失败,这里不管点不点都是执行先的跳转
                    showHintProjectOrProduct();
                }
                break;
            case R.id.regcrafts_reducr_customer://现减
                if (mSetedItems) {
                    intent = new Intent(mContext, MyDiscountActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //如果网络请求失败,这里不管点不点都是执行先的跳转
                    showHintProjectOrProduct();
                }
                break;
            case R.id.regcrafts_share_to_reduce://限免 点击事件
                // Only a toast is shown; this shortcut opens no screen.
                ToastUtils.showStringToast("暂未开放,敬请期待!");
                break;
            case R.id.more_poster://更多海报
                intent = new Intent(mContext, PosterCategoryActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.stylist_order://老板排行榜
                intent = new Intent();
                // The ranking page URL is ApiConstant.REQ_BASE_URL plus a fixed path. It is passed
                // with a title to CustomerModifyActivity under the "adHtml" and "title" extras.
                intent.putExtra("adHtml", ApiConstant.REQ_BASE_URL+"rank/staff/ppf/index");
                intent.putExtra("title", "行业前100排行榜");
                intent.setClass(mContext, CustomerModifyActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.stylist_tookeen://老板训话
                mContext.startActivity(new Intent(mContext, OpenStylistStaffMainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 点击团购或者是现减 是否可以跳转
     *
     * @param setedItems
     */
    public void setGroupByAndNowReduceClickIn(boolean setedItems) {
        // Only stores the flag. No rebind is needed because onClick reads it at the moment of the
        // tap.
        mSetedItems = setedItems;
    }

    /**
     * 点击团购或者是现减 提示用户设置项目或者是产品
     */
    public void showHintProjectOrProduct() {
        // Button colors are read from resources on each call. The positive button opens
        // AddOrEditProductActivity, and the negative listener does nothing itself.
        int mColorBlue = mContext.getResources().getColor(R.color.c47);
        int mColorBlack = mContext.getResources().getColor(R.color.c4);
        new CommonDialog.Builder(mContext)
                .setContentMessage("老板,您还未设置项目和产品哦!\n可点击\"收银\"中的【+项目产品】\n完成配置")
                .setNegetiveTextAttr("稍后再说", mColorBlack)
                .setPositiveTextAttr("去设置", mColorBlue)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, AddOrEditProductActivity.class));
                    }
                }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//屏蔽点击
            }
        }).create().show();
    }

    /**
     * The fragment's span lookup also reads these constants, so the header row can span every
     * column.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;


    @Override
    public int getItemViewType(int position) {
        // The header depends only on position, not on data, so an empty list still shows the
        // header alone.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Looks up each header view once when the holder is created; onBindViewHolder then sets their
     * listeners and content.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        private final ImageView mStylistIcon; //头像
        private final TextView mStylistName; //名字
        private final ImageView mStylistOrder; //老板排行榜
        private final TextView mStylistPostionResume;  //岗位及经历
        private final TextView mStylistTookeen;  //老板训话
        private final ImageView mRegcraftsReserve; //预约开单
        private final TextView mReserveNumber; //预约次数数量
        private final ImageView mRegcraftsCollectMoney; //收银
        private final ImageView mRegcraftsCode; //核销
        private final ImageView mRegcraftsManager; //管理
        private final ImageView mRegcraftsGroupBy; //团购
        private final ImageView mRegcraftsReducrCustomer; //现减
        private final ImageView mRegcraftsShareToReduce; //限免
        private final TextView mMorePoster; //更多海报

        public ViewHolderHeader(View itemView) {
            super(itemView);

            mStylistIcon = (ImageView) itemView.findViewById(R.id.stylist_icon);
            mStylistName = (TextView) itemView.findViewById(R.id.stylist_name);
            mStylistOrder = (ImageView) itemView.findViewById(R.id.stylist_order);
            mStylistPostionResume = (TextView) itemView.findViewById(R.id.stylist_postion_resume);
            mStylistTookeen = (TextView) itemView.findViewById(R.id.stylist_tookeen);
            mRegcraftsReserve = (ImageView) itemView.findViewById(R.id.regcrafts_reserve);
            mReserveNumber = (TextView) itemView.findViewById(R.id.reserve_number);
            mRegcraftsCollectMoney = (ImageView) itemView.findViewById(R.id.regcrafts_collect_money);
            mRegcraftsCode = (ImageView) itemView.findViewById(R.id.regcrafts_code);
            mRegcraftsManager = (ImageView) itemView.findViewById(R.id.regcrafts_manager);
            mRegcraftsGroupBy = (ImageView) itemView.findViewById(R.id.regcrafts_group_by);
            mRegcraftsReducrCustomer = (ImageView) itemView.findViewById(R.id.regcrafts_reducr_customer);
            mRegcraftsShareToReduce = (ImageView) itemView.findViewById(R.id.regcrafts_share_to_reduce);
            mMorePoster = (TextView) itemView.findViewById(R.id.more_poster);

        }
    }


    /**
     * Holder for one poster row; it caches the row's single image view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mPosterImg; //海报展示的图片

        public ViewHolder(View itemView) {
            super(itemView);
            mPosterImg = (ImageView) itemView.findViewById(R.id.poster_img);
        }

    }

    /**
     * Stores the callback in the public mNumberOnClickListener field.
     */
    public void setNumberOnClickListener(ItemNumberOnClickListener numberOnClickListener) {
        this.mNumberOnClickListener = numberOnClickListener;
    }

    public interface ItemNumberOnClickListener {
        void itemItemOnClickListener(View view, int amount);
    }

}
