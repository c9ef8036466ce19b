/*
 * Runs the diamond wallet screen: a recycler list of diamond history under a header that shows the
 * diamond and cash balances. requestData asks WalletPresenter for the header info and one page of
 * the list at once. The info callback fills the header and rewires the convert button, which
 * either converts through the presenter or explains the rate. A successful conversion resets to
 * the first page, reloads both requests and shows the result dialog; a failed one shows the same
 * dialog in its failure form.
 */
package com.solnonor.enterprise.stylist.ui.cash.wallet;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;
import com.solnonor.enterprise.stylist.model.cash.MeiZuanBean;
import com.solnonor.enterprise.stylist.ui.cash.request.activity.RequestCashActivity;
import com.solnonor.enterprise.stylist.ui.html.CommonHtmlActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * describe:我的钱包
 */

public class WalletActivity extends BaseRecyclerViewActivity implements WalletContract.View {


    private View mViewChild;
    private TextView mMeizuanNum;
    private TextView mMeibiNum;
    private ImageView mCashExtract;
    private WalletPresenter mPresenter;

    /**
     * The header is built and put into mHeaderViewArrayList before the base setup runs.
     */
    @Override
    protected void initView() {
        addHeader();
        super.initView();
    }

    /*
        添加头部View
         */
    private void addHeader() {
        // The header view is inflated once and reused. Clearing the list and detaching the view
        // from any old parent lets it be added again, since Android refuses to add a view that
        // already has a parent.
        if (mViewChild == null) {
            mViewChild = View.inflate(this, R.layout.activity_wallet_header, null);
        }
        mHeaderViewArrayList.clear();
        ViewGroup parent = (ViewGroup) mViewChild.getParent();
        if (parent != null) {
            parent.removeView(mViewChild);
        }
        mMeizuanNum = mViewChild.findViewById(R.id.meizuan_num);
        mMeibiNum = mViewChild.findViewById(R.id.meibi_num);
        mCashExtract = mViewChild.findViewById(R.id.cash_extract);
        TextView meizuanToMoney = mViewChild.findViewById(R.id.meizuan_to_money);
        //点击 美钻转零钱
        mCashExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showStringToast("数据正在加载中...");
            }
        });


        // 加载字体样式
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/miso-regular.ttf");
        mMeizuanNum.setTypeface(typeface);
        mMeibiNum.setTypeface(typeface);

        mMeizuanNum.getPaint().setFakeBoldText(true);
        mMeibiNum.getPaint().setFakeBoldText(true);


        meizuanToMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, RequestCashActivity.class));
            }
        });

        mHeaderViewArrayList.add(mViewChild);

    }

    @Override
    protected void changeUI() {
        super.changeUI();
        //顶部的标题
        initNav();
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
        mPeafCommonNavMenu.setTitleText("我的钱包");
        mPeafCommonNavMenu.setMainColor(R.color.c31);
        mRootview.setBackgroundResource(R.color.c31);

        mPeafCommonNavMenu.setRightFrameVisible(true);
        mPeafCommonNavMenu.setRightTitleViewVisiable(View.VISIBLE);
        mPeafCommonNavMenu.setRightTitleViewStyle(R.dimen.y42, R.color.c4);
        mPeafCommonNavMenu.setRightClick(true);
        mPeafCommonNavMenu.setRightText("美钻说明");
    }


    /**
     * 跳转美钻说明
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(this, CommonHtmlActivity.class);
        intent.putExtra("title", "美钻说明");
        intent.putExtra("htmlurl", ApiConstant.BASE_URL + "detail/coin/diamond");
        startActivity(intent);
    }


    @Override
    protected void initPresenterAdapter() {
        mPresenter = new WalletPresenter(this);
        // The adapter is given the inherited mDatas list.
        mAdapter = new WalletItemRecyclerViewAdapter(this, mDatas);
    }


    /**
     * 请求数据
     */
    @Override
    protected void requestData() {
        mPresenter.queryMyWalletInfo();
        mPresenter.queryMyWalletList(pageSize, pageNo);
    }


    /**
     * 数据返回
     *
     * @param data
     */
    @Override
    public void success(Object data) {

    }

    @Override
    public void successQueryMyWalletInfo(Map<String, Object> data) {
        //头部数据
        String diamondCount = (String) data.get("diamondCount");
        mMeizuanNum.setText(diamondCount);

        String cashCount = (String) data.get("cashCount");
        mMeibiNum.setText(cashCount);

        Map diamonConvertCashInfo = (Map) data.get("diamonConvertCashInfo");

        final boolean canConvert = (boolean) diamonConvertCashInfo.get("canConvert");
        Map convertInfo = (Map) diamonConvertCashInfo.get("convertInfo");

        //需要美钻
        final String needDiamond = (String) convertInfo.get("needDiamond");
        //现金价值
        final String cashValue = (String) convertInfo.get("cashValue");

        // The animated icon shows only above 100 diamonds: "101" loads the GIF, while "100" keeps
        // the static image.
        if (Long.parseLong(diamondCount) > 100L) {
            Glide.with(this).load(R.drawable.meizuan_convert_cash_gif).into(mCashExtract);
        } else {
            mCashExtract.setImageResource(R.drawable.meizuan_convert_cash_default);
        }


        // When conversion is allowed, the whole current diamond count is sent to the presenter;
        // otherwise the hint dialog shows the required diamonds and their cash value.
        mCashExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canConvert) {
                    mPresenter.meizuanConvertMoney(diamondCount);
                } else {
                    new CashExtractHintDailog(WalletActivity.this, needDiamond, cashValue).show();
                }


            }
        });


    }

    @Override
    public void failedQueryMyWalletInfo(String code) {

    }

    @Override
    public void successQueryMyWalletList(ArrayList<MeiZuanBean> data) {
        // An empty or null first page becomes a list holding one blank MeiZuanBean, so the list
        // gets a single row; later empty pages pass through unchanged.
        if (pageNo == 1 && (data == null || data.size() <= 0)) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(new MeiZuanBean());
        }
        successAfter(data);
    }

    @Override
    public void failedQueryMyWalletList(String code) {


    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successMeizuanConvertMoney(Map<String, Object> data) {
        // Resetting to page 1 before requestData reloads both the header balances and the list
        // from the start.
        pageNo = 1;
        requestData();

        Map convertInfo = (Map) data.get("convertInfo");
        // This key is "DiamondUsed" with a capital D, unlike the header's keys; a null value makes
        // the dialog show its failure layout.
        String diamondUsed = (String) convertInfo.get("DiamondUsed");
        String addCash = (String) convertInfo.get("addCash");
        new CashExtractDailog(WalletActivity.this, diamondUsed, addCash).show();
    }

    @Override
    public void failedMeizuanConvertMoney(String code) {
        // Null arguments select CashExtractDailog's failure layout.
        new CashExtractDailog(WalletActivity.this, null, null).show();
    }

    @Override
    public void failed(String code) {
        // Every generic failure shows the same network-error toast, whatever the code.
        ToastUtils.showStringToast("网络异常,操作失败!");
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    protected void showDefaultView() {

    }
}
