/*
 * Shows one customer's detail screen: a header bound from a MemberBean, a row of warning labels,
 * and three ViewPager pages for consumption analysis, profile and impression notes. onCreate
 * registers with EventBus and builds the presenter. initData then either binds a bean passed in
 * the intent or asks the presenter to query by memberId, and success binds whatever MemberBean
 * comes back. csData is shared state read by the click listeners and by tag updates.
 * lastSettingTag carries a chosen level from onTagClick to updateTagSuccess. The pager and the tab
 * strip are set together wherever the page changes.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CustomerUpdateEvent;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerPresenter;
import com.solnonor.enterprise.stylist.ui.customer.widget.CustomerTagDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustormerDetailActivity extends BaseActivity implements CustormerDetailView, ViewPager.OnPageChangeListener, CustomerTagDialog.OnTagClickLinstener, TabCategoryView.CategoryClickListener {

    @BindView(R.id.peaf_custimer_info_root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_custormer_the_info_name)
    TextView tvCsName;
    @BindView(R.id.iv_custormer_the_info_face)
    ImageView ivCustormerTheInfoFace;
    @BindView(R.id.store_members_tag)
    ImageView storeMembersTag;
    @BindView(R.id.customer_detail_phone_frame)
    LinearLayout phoneFrame;
    @BindView(R.id.tv_custormer_the_info_phone)
    TextView tvCustormerTheInfoPhone;
    @BindView(R.id.iv_custormer_the_info_phoneimg)
    ImageView ivCustormerTheInfoPhoneimg;
    @BindView(R.id.tv_custormer_the_info_cardSumPriceBalance)
    TextView balance;
    @BindView(R.id.not_regis)
    ImageView isRegin;
    @BindView(R.id.message_layout)
    LinearLayout messageLay;
    @BindView(R.id.tv_custormer_the_info_totalbalance)
    TextView tvtotalbalanceStr;
    @BindView(R.id.viewpager_cuistormer_the_info)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabCategoryView mCategoryLay;
    @BindView(R.id.tv_item_custormerlist_storagecard)
    TextView tvItemCustormerlistStoragecard;
    @BindView(R.id.tv_item_custormerlist_timecard)
    TextView tvItemCustormerlistTimecard;
    @BindView(R.id.warning_lay)
    LinearLayout mWarningLay;
    @BindView(R.id.warning_gv)
    GridView mWarningGridView;

    @BindView(R.id.user_level_icon)
    ImageView mUserLeveImageView;
    @BindView(R.id.user_level_txt)
    TextView mUserLevelTextView;

    /**
     * Null until a bean arrives from the intent or from success. Click listeners read it at click
     * time, so they always see the latest bean.
     */
    protected MemberBean csData;
    private String memberId;
    private List<Fragment> fragmentList = new ArrayList<>();//存放fragment页面集合

    private ArrayList<String> mTitles = new ArrayList<>();//存放导航页的标题

    private CustomerPresenter customerPresenter;
    private CustomerWarningAdapter mWarningAdapter;

    private static final String WARN_STATUS_BORTHDAY = "a";// 关怀状态：过生日
    private static final String WARN_STATUS_LOST = "1";// 流失
    private static final String WARN_STATUS_PRICE = "2";// 余额不足
    /**
     * Level picked in the tag dialog, held until updateTagSuccess applies it. A second pick made
     * before the first reply overwrites it, and that success then applies the newer value.
     */
    private String lastSettingTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custormer_the_info);
        ButterKnife.bind(this);
        // The isRegistered check avoids the exception EventBus throws on a duplicate register.
        // onDestroy undoes this registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter must exist before init, because initData may call queryOneCustomer on it.
        customerPresenter = new CustomerPresenter(null, this);
        init();
        initNav();
    }

    void init() {
        initData();
        // Runs after initData so that memberId is set. It takes the loaded bean's id when a bean
        // is present, and otherwise the intent's memberId.
        initViewpager(csData == null ? memberId : csData.getId());
    }

    @Override
    public void success(Object data) {
        // A null result is ignored and leaves the screen as it was. Any other result is cast to
        // MemberBean, replaces csData and rebinds every header view.
        if(data == null)
            return;
        csData = (MemberBean) data;
        bindDataToUI();
    }

    @Override
    public void faild(String massage) {
        // The passed message is not shown; the same network-error toast appears for any failure.
        Toast.makeText(this, "网络链接异常，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onEventMainThread(String message){
        if(message == "modify"){
            // Index 1 is the profile page, the second one added in initViewpager. If the pages
            // there are reordered, this instanceof check fails and the reload is skipped.
            if(fragmentList.get(1) instanceof CsInfoFeilsFragment){
                CsInfoFeilsFragment csFearlsFragment = (CsInfoFeilsFragment) fragmentList.get(1);
                csFearlsFragment.reload();
            }
        }
    }

    @Override
    public void commitImpNError() {
        Toast.makeText(this,"提交失败",Toast.LENGTH_SHORT).show();
    }
    /**
     * These view callbacks are required by the interface, and this screen takes no action on them.
     */
    @Override
    public void commitImpNOk(String content) {

    }
    @Override
    public void showLoading() {

    }
    @Override
    public void hiddenLoading() {

    }
    @Override
    public void showEmptyTips() {

    }

    @Override
    public void updataSuccess() {

    }

    @Override
    public void updatafailed() {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void deletefailed() {

    }

    @Override
    public void updateTagSuccess() {
        // Applies the level picked in onTagClick to the cached bean and refreshes the badge. It
        // then posts a CustomerUpdateEvent with the tag and id so that other subscribers can
        // update their copy of this customer.
        csData.setMemberTag(lastSettingTag);

        setCustomerLevel(lastSettingTag);

        EventBus.getDefault().post(new CustomerUpdateEvent(lastSettingTag, csData.getId()));
    }

    /**
     * Maps level codes "0" to "3" onto a label and a badge drawable; for example, "2" gives the
     * gold label and drawable. Null or any other code matches no branch and leaves the badge as it
     * was. The equals calls are made on the literal, so null is accepted.
     */
    private void setCustomerLevel(String memberTag){
        if("0".equals(memberTag)) {
            mUserLevelTextView.setText("普通客户");
            mUserLeveImageView.setBackgroundResource(R.drawable.common_customer);
        } else if("1".equals(memberTag)) {
            mUserLevelTextView.setText("白银客户");
            mUserLeveImageView.setBackgroundResource(R.drawable.silver_customer);
        } else if("2".equals(memberTag)) {
            mUserLevelTextView.setText("黄金客户");
            mUserLeveImageView.setBackgroundResource(R.drawable.gold_customer);
        } else if("3".equals(memberTag)) {
            mUserLevelTextView.setText("钻石客户");
            mUserLeveImageView.setBackgroundResource(R.drawable.diamonds_customer);
        }
    }

    @Override
    public void failed(String massage) {

    }

    /**
     * Rebinds every header view from csData. It is called from initData and from success, and it
     * dereferences csData throughout, so csData must be non-null here.
     */
    private void bindDataToUI() {
        tvCsName.setText(csData.getName());
        // Card counts and balance are shown only when both counts are non-empty. For example, a
        // storage count of "2" with an empty time count takes the else branch: it shows "0" and
        // "0", a blank balance and a hidden total label.
        if(!TextUtils.isEmpty(csData.getVipStorageCardCount())&&!TextUtils.isEmpty(csData.getVipTimeCardCount())){
            tvItemCustormerlistStoragecard.setText(csData.getVipStorageCardCount());
            tvItemCustormerlistTimecard.setText(csData.getVipTimeCardCount());
            tvtotalbalanceStr.setVisibility(View.VISIBLE);
            balance.setText("¥" + csData.getCardBalance());
        }else {
            tvItemCustormerlistStoragecard.setText("0");
            tvItemCustormerlistTimecard.setText("0");
            balance.setText("");
            tvtotalbalanceStr.setVisibility(View.GONE);
        }



        //设置标签
        if (csData.getMemberType() == null || "".equals(csData.getMemberType())) {
            storeMembersTag.setVisibility(View.GONE);
        } else {
            // Only a member type of "0" shows the store-member tag; null, empty and every other
            // value hide it.
            if("0".equals(csData.getMemberType())){
                storeMembersTag.setVisibility(View.VISIBLE);
            }else {
                storeMembersTag.setVisibility(View.GONE);
            }
        }


        //判断是否注册
        if (csData.getBindAppStat() == null || "".equals(csData.getBindAppStat())) {
            isRegin.setVisibility(View.GONE);
            messageLay.setVisibility(View.VISIBLE);
        } else {
            // A bind state of "0" shows the not-registered icon and hides the message entry. Null,
            // empty or any other value does the reverse.
            if("0".equals(csData.getBindAppStat())){
                isRegin.setVisibility(View.VISIBLE);
                messageLay.setVisibility(View.GONE);
            }else {
                isRegin.setVisibility(View.GONE);
                messageLay.setVisibility(View.VISIBLE);
            }

        }

        Bitmap bm = ImageUtils.readBitMap(this, R.drawable.salon_detail_btn_tel);
        ivCustormerTheInfoPhoneimg.setImageBitmap(bm);
        ivCustormerTheInfoPhoneimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads csData at click time, so after a rebind the new number is dialed.
                // ACTION_DIAL only opens the dialer with the number filled in, and an empty phone
                // does nothing.
                String phone = csData.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }

        });


        final String imgUrl = csData.getImgUrl();
        // Sex "0" and every other value, including null, pass different last arguments to
        // loadRounded. The URL is passed even when it is empty.
        if ("0".equals(csData.getCustomerSex())) {
            ImageUtils.loadRounded(imgUrl, ivCustormerTheInfoFace, 8, 106);
        } else {
            ImageUtils.loadRounded(imgUrl, ivCustormerTheInfoFace, 8, 105);
        }

        // The enlarge listener is attached only when the URL is non-null, non-empty and not the
        // literal text "null".
        if (imgUrl != null && !imgUrl.equals("null") && !"".equals(imgUrl)) {
            ivCustormerTheInfoFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageShowDialog dialog = new ImageShowDialog(CustormerDetailActivity.this, new String[]{imgUrl}, "CustormerDetailActivity");
                    dialog.setCurrentLocation(0);
                    dialog.show();
                }
            });
        }
        tvCustormerTheInfoPhone.setText(csData.getPhone());

        messageLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(CustormerDetailActivity.this,
                        AppConstant.UMENG_ACTION_CUSTOMEDETAIL_MESSAGE_CLICK.name);
                // The chat id is the customer id with "_0" appended; for example, "123" becomes
                // "123_0".
                Intent intent = MessageLoginHelper.getInstance().getIMKit()
                        .getChattingActivityIntent(csData.getCustomerId() + "_0", AppConstant.OPEN_IM_CUSTOMER_KEY.value);
                startActivity(intent);
            }
        });

        // The call row is shown only when the company from CommonResources.getCompanyId has the
        // customer-detail call switch on.
        if(CommonResources.hasSwitch(AppConstant.SWITCH_CUSTOMER_DETAIL.value,
                AppConstant.SWITCH_FUNC_CALL.value,
                CommonResources.getCompanyId())){
            phoneFrame.setVisibility(View.VISIBLE);
        }else{
            phoneFrame.setVisibility(View.GONE);
        }

        setCustomerLevel(csData.getMemberTag());

        // 预警状态
        ArrayList<String> list = new ArrayList<>();
        String status = csData.getWarnStatusId();

        // Labels are collected in order: birthday when the status contains WARN_STATUS_BORTHDAY,
        // low balance when it contains "c", then the consume description. Both fields skip null,
        // empty and the literal "null". For example, status "ac" with a description yields three
        // labels.
        if (!TextUtils.isEmpty(status) && !"null".equals(status)) {
            if (status.contains(WARN_STATUS_BORTHDAY)) {
                list.add("即将过生日");
            }
            if (status.contains("c") ) {
                list.add("余额不足");
            }

        }
        String desc = csData.getConsumeDesc();
        if (!TextUtils.isEmpty(desc) && !"null".equals(desc)) {
            list.add(desc);
        }
        if (!list.isEmpty()) {
            mWarningLay.setVisibility(View.VISIBLE);
            mWarningAdapter = new CustomerWarningAdapter(this, list);
            // One column per label puts every label in a single row; for example, three labels
            // give three columns. A fresh adapter is built on each bind.
            mWarningGridView.setNumColumns(list.size());
            mWarningGridView.setAdapter(mWarningAdapter);
        } else {
            mWarningLay.setVisibility(View.GONE);
        }
    }



    //初始化返回回来的数据
    void initData() {
        Intent intent = getIntent();
        // A non-empty memberId extra means the customer is fetched through the presenter.
        // Otherwise the intent must carry the serialized bean under "custormerInfoBean"; that bean
        // is bound at once and supplies memberId.
        memberId = intent.getStringExtra("memberId");
        if (TextUtils.isEmpty(memberId)) {
            csData = (MemberBean) intent.getSerializableExtra("custormerInfoBean");
            memberId = csData.getId();

            bindDataToUI();
        } else {
            customerPresenter.queryOneCustomer(memberId);
        }
    }

    //初始化viewpager
    void initViewpager(String memberId) {

        // Titles and fragments are added in the same order, so position i in mTitles names entry i
        // in fragmentList. Calling this method again would append duplicates to both lists.
        mTitles.add("消费分析");
        mTitles.add("客户档案");
        mTitles.add("印象笔记");

        CsInfoAnalysisFragment csInfoAnalysisFragment = new CsInfoAnalysisFragment();
        csInfoAnalysisFragment.setMemberId(memberId);
        fragmentList.add(csInfoAnalysisFragment);

        CsInfoFeilsFragment csInfoFeilsFragment = new CsInfoFeilsFragment();
        csInfoFeilsFragment.setMemberId(memberId);
        fragmentList.add(csInfoFeilsFragment);

        CsInfoImpressionFragment csInfoImpressionFragment = new CsInfoImpressionFragment();
        csInfoImpressionFragment.setMemberId(memberId);
        fragmentList.add(csInfoImpressionFragment);
        //设置适配器

        final CsInfoFragmentAdapter fragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), fragmentList, mTitles);

        viewPager.setAdapter(fragmentAdapter);
        //设置监听
        viewPager.setOnPageChangeListener(this);
        // A limit equal to the page count (three here) keeps every page alive once it is created
        // instead of destroying off-screen ones.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        //开始设置数据
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false);
        mCategoryLay.setCategoryClickListener(this);
        // The "from" extra picks the opening page: "reserve" opens index 2, "commentCompleted"
        // index 1, and anything else index 0. The pager and the tab strip are both set to the same
        // index.
        if ("reserve".equals(getIntent().getStringExtra("from"))) {
            viewPager.setCurrentItem(2);
            mCategoryLay.updateSelectedStatus(2);
        } else if ("commentCompleted".equals(getIntent().getStringExtra("from"))) {
            viewPager.setCurrentItem(1);
            mCategoryLay.updateSelectedStatus(1);
        } else {
            viewPager.setCurrentItem(0);
            mCategoryLay.updateSelectedStatus(0);
        }
        //注册友盟
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if ("消费分析".equals(fragmentAdapter.getPageTitle(position).toString())) {
                    MobclickAgent.onEvent(CustormerDetailActivity.this,
                            AppConstant.UMENG_ACTION_CUSTOMEDETAIL_ADDRECORD_CLICK.name);
                } else if ("客户档案".equals(fragmentAdapter.getPageTitle(position).toString())) {
                    MobclickAgent.onEvent(CustormerDetailActivity.this,
                            AppConstant.UMENG_ACTION_CUSTOMEDETAIL_CSINFOFEILS_CLICK.name);
                } else if ("印象笔记".equals(fragmentAdapter.getPageTitle(position).toString())) {
                    MobclickAgent.onEvent(CustormerDetailActivity.this,
                            AppConstant.UMENG_ACTION_CUSTOMEDETAIL_CSINFOIMPRESSION_CLICK.name);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    //viewpager的滚动事件
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause use the same title for page start and end, so the analytics page
        // period pairs up.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The level dialog is not offered until a bean has been loaded.
        if (csData == null) {
            return;
        }
        MobclickAgent.onEvent(this,
                AppConstant.UMENG_ACTION_CUSTOMEDETAIL_TYPE_CLICK.name);
        CustomerTagDialog dialog = new CustomerTagDialog();
        dialog.setOnTagClickLinstener(this);
        String tag = csData.getMemberTag();
        // The current level is passed as the preset choice, except "1", which is passed as "2".
        // For example, tag "3" presets "3".
        dialog.setOptions("1".equals(tag) ? "2" : tag);
        dialog.show(getSupportFragmentManager(), "tag");
    }

    @Override
    public void onTagClick(String tag) {
        // Stored before the request so that updateTagSuccess can apply it. The request uses
        // memberId, which initData sets in both of its paths.
        lastSettingTag = tag;
        customerPresenter.updateCustomerTag(memberId, tag);
    }

    @Override
    public void onCategoryClick(int position) {
        // Updates the pager and the tab strip together, the same way the opening-page choice does.
        viewPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
