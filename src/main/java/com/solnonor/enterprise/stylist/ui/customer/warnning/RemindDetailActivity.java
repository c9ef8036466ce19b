/*
 * Shows one customer's avatar, name, level icon and tag from the MemberBean passed in the intent,
 * then loads that customer's reminders through CustomerWarnPresenter and lists them with
 * RemindListAdpter. onCreate must run initView before initData, because the request parameters
 * read memberBean. initData must run before initEventBus, because a ChangeHint event reuses
 * mParams and mPresenter. Results come back through findCustomerRemindSuccess, which refills the
 * list the adapter shares, and the activity stays registered on the default EventBus until
 * onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.customer.warnning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.CustomerRemindItem;
import com.solnonor.enterprise.stylist.model.customer.CustomerReminds;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.model.customer.WarningTypeItem;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerWarnPresenter;
import com.solnonor.enterprise.stylist.ui.customer.warnning.eventbus.ChangeHint;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 提醒详情界面
 */
public class RemindDetailActivity extends BaseActivity implements CustomerWarnContract.View {

    @BindView(R.id.customer_icon)
    ImageView mCustomerIcon;

    @BindView(R.id.customer_name)
    TextView mCustomerName;

    @BindView(R.id.customer_tag)
    TextView mCustomerTag;

    @BindView(R.id.customer_level)
    ImageView mCustomerLevel;

    @BindView(R.id.remind_count)
    TextView mRemindCountTv;

    @BindView(R.id.remind_list)
    ListView mRemindListView;

    /**
     * The same list instance is handed to mAdpter; it is only cleared and refilled, never
     * replaced, so the adapter always reads the current data.
     */
    private ArrayList<CustomerRemindItem> mRemindDatas = new ArrayList<>();

    private RemindListAdpter mAdpter;

    private MemberBean memberBean;

    private CustomerWarnPresenter mPresenter;

    /**
     * Request parameters are built once in initData and overwritten with the same keys on every
     * ChangeHint reload.
     */
    private HashMap<String, String> mParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_detail_lay);
        // Binding comes after setContentView so the annotated views already exist in the inflated
        // layout.
        ButterKnife.bind(this);
        initNav();
        initView();
        initData();
        initEventBus();
    }

    private void initEventBus() {
        // Guarded so that a second call does not register the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so the presenter request starts from the UI thread; the
     * event's content is not read, and any ChangeHint simply reloads the first page of up to 500
     * reminders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChangeHint(ChangeHint hint) {
        mParams.put("memberId", memberBean.getId());
        mParams.put("staffAppUserId", CommonResources.getCustomerId());
        mParams.put("pageNo", "1");
        mParams.put("pageSize", "500");
        mPresenter.findCustomerRemind(mParams);
    }

    private void initView() {
        // 获取客户对象
        memberBean = (MemberBean) getIntent().getSerializableExtra("customer_info");
        // 显示客户头像，名字，级别和类型
        ImageUtils.loadRounded(memberBean.getImgUrl(), mCustomerIcon, 7,104);
        mCustomerName.setText(memberBean.getName());
        // memberTag "0" to "3" picks one of the four level icons; any other value, including null,
        // leaves the image untouched.
        if ("0".equals(memberBean.getMemberTag())) {
            mCustomerLevel.setImageResource(R.drawable.icon_customer_level_one);
        } else if ("1".equals(memberBean.getMemberTag())) {
            mCustomerLevel.setImageResource(R.drawable.icon_customer_level_two);
        } else if ("2".equals(memberBean.getMemberTag())) {
            mCustomerLevel.setImageResource(R.drawable.icon_customer_level_three);
        } else if ("3".equals(memberBean.getMemberTag())) {
            mCustomerLevel.setImageResource(R.drawable.icon_customer_level_four);
        }
        // The tag is shown only when memberType is exactly "0"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(memberBean.getMemberType())) {
            if ("0".equals(memberBean.getMemberType())) {
                mCustomerTag.setVisibility(View.VISIBLE);
            } else {
                mCustomerTag.setVisibility(View.GONE);
            }
        } else {
            mCustomerTag.setVisibility(View.GONE);
        }
        // 显示提醒数量
        mRemindCountTv.setText("");
        // 初始化提醒列表
        mAdpter = new RemindListAdpter(this, mRemindDatas);
        // The adapter wraps mRemindDatas, which stays empty until the request returns.
        mRemindListView.setAdapter(mAdpter);
    }

    private void initData() {
        // The presenter gets this activity as its view, so its results arrive through the
        // callbacks below.
        mPresenter = new CustomerWarnPresenter(this);
        mParams = new HashMap<>();
        //设置请求参数
        mParams.put("memberId", memberBean.getId());
        mParams.put("staffAppUserId", CommonResources.getCustomerId());
        mParams.put("pageNo", "1");
        mParams.put("pageSize", "500");
        // Asks for page 1 with a page size of 500 in a single request; no later page is ever
        // requested.
        mPresenter.findCustomerRemind(mParams);
    }

    @Override
    public void findRemindTypeSuccess(ArrayList<WarningTypeItem> warnningTypeItemArrayList) {
        // no-op
    }

    @Override
    public void findCustomerRemindSuccess(CustomerReminds customerReminds) {
        // The count label shows the server's total, not the number of items in the returned page.
        mRemindCountTv.setText(String.valueOf(customerReminds.getTotal()));
        mRemindDatas.clear();
        // Adding into the shared list keeps the adapter's reference valid, and
        // notifyDataSetChanged then redraws the rows.
        mRemindDatas.addAll(customerReminds.getResult());
        mAdpter.notifyDataSetChanged();
    }

    @Override
    public void success(Object object) {
        // no-op
    }

    @Override
    public void faild() {
        // no-op
    }

    @Override
    public void showEmptyTips() {
        // no-op
    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void failed(String pMsg) {
        // no-op
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus so that a destroyed activity receives no further ChangeHint
        // events.
        EventBus.getDefault().unregister(this);
    }
}
