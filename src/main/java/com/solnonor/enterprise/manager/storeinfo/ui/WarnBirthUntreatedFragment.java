/*
 * Shows one store's per-staff warning or customer-record list in a fixed-header table, and opens a
 * staff detail screen when a row is tapped. The "from" argument picks the mode, and initData asks
 * WarnListPresenter for the matching list. The presenter answers through success,
 * successGetStaffCommentWarnList or successGetStaffCustomerRecordList. Each answer keeps its raw
 * list in result or mResultCustomerRecordSourceBean, is turned into string rows in the shared
 * dataSource, and is shown through a single MatrixTableAdapter. itemRowClick looks up the tapped
 * row in the kept list, so a response must arrive before a tap can be handled.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.data.model.CustomerRecordListBean;
import com.solnonor.enterprise.manager.data.model.CustomerRecordSourceBean;
import com.solnonor.enterprise.manager.data.model.WarnListBean;
import com.solnonor.enterprise.manager.data.model.WarningDataSourceBean;
import com.solnonor.enterprise.manager.storeinfo.contract.WarnListContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.WarnListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check on the non-default fragment constructor is turned off here. That constructor's
 * value is therefore also written to the saved state, because the system rebuilds the fragment
 * through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class WarnBirthUntreatedFragment extends BaseFragment implements WarnListContract.View,TableFixHeaders.OnRowClickListener{

    private WarnListPresenter presenter;
    private BaseFrameLayout rootFrame;
    private FragmentActivity mContext;
    /**
     * Passed as the third argument of getStaffWarnList. It is separate from mFrom, which comes
     * from the arguments bundle and selects the mode.
     */
    private String from;
    private WarnListBean data;
    private String companyId;
    private String storeId;
    /**
     * Raw rows of the last warning response. itemRowClick indexes into this list for every mode
     * except customer_record.
     */
    private List<WarningDataSourceBean> result;
    private String mFrom;
    private TableFixHeaders table;
    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * Row matrix shared with the adapter. Responses add to this same list in place and then
     * notify, so the adapter always reads this instance.
     */
    private List<List<String>> dataSource;
    private List<CustomerRecordSourceBean> mResultCustomerRecordSourceBean;

    public WarnBirthUntreatedFragment() {
    }

    public WarnBirthUntreatedFragment(String from) {
        this.from = from;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the empty constructor has run, so `from` is read back from the key
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            from = savedInstanceState.getString("warnFrom");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("warnFrom", from);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_customer_warn_untreated, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The arguments bundle must hold companyId, storeId and from before the view is created.
        // There is no null check on the bundle.
        Bundle bundle = getArguments();
        companyId = bundle.getString("companyId");
        storeId = bundle.getString("storeId");
        // 区分当前是生日预警  点评预警  顾客预警
        mFrom = bundle.getString("from");
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        table = (TableFixHeaders) view.findViewById(R.id.table);
        // Row taps come back to this fragment's itemRowClick.
        table.setOnRowClickListener(this);
        dataSource = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is taken here because it exists by this point. itemRowClick later uses it
        // to start activities.
        mContext = getActivity();
        initData();
    }

    private void initData() {
        // 请求网络
        presenter = new WarnListPresenter(this);
        // birth_warning and customer_warning send the same request with "0". Any other mode value
        // sends no request, and the table stays empty.
        if ("birth_warning".equals(mFrom)) {
            presenter.getStaffWarnList(companyId, storeId, from, "0");
        } else if ("comment_warning".equals(mFrom)) {
            // 员工点评明细(员工分析里)
            presenter.getStaffCommentWarnList(companyId, storeId);
        } else if ("customer_record".equals(mFrom)) {
            // 员工顾客记录明细(员工分析里)
            presenter.getStaffCustomerRecord(companyId, storeId);
        } else if ("customer_warning".equals(mFrom)) {
            // 员工顾客  有未处理  今日服务明细(员工分析里)
            presenter.getStaffWarnList(companyId, storeId, from, "0");
        }
    }

    @Override
    public void success(Object data) {
        // A null response shows the empty view and does not touch the table.
        if (null == data) {
            showEmptyTips();
            return;
        }
        // The cast assumes the presenter delivers a WarnListBean here.
        this.data = (WarnListBean) data;
        showTab(this.data);
    }

    private void showTab(WarnListBean bean) {
        // A null or empty data source shows the empty view and leaves dataSource and the adapter
        // unchanged.
        result = bean.getDataSource();
        if (result == null || result.size() == 0) {
            showEmptyTips();
            return;
        }
        // The bean is serialized to a JSON string and parsed back to a JsonObject, so
        // DataFormatter can build rows from its fields without knowing the bean type.
        JsonObject jsonObject = GsonUtils.jsonStrToJson(GsonUtils.toJson(bean, null, true, null, null,  false));
        // Rows are appended, not replaced. A second response therefore adds its rows after those
        // already in dataSource.
        dataSource.addAll((DataFormatter.formatFixHeadersData(jsonObject)));
        // The first response creates the adapter around dataSource. Later responses only notify
        // it, because it already holds the same list.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getActivity(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showLoading() {
        rootFrame.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootFrame.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        rootFrame.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    public void failed(String errorMessage) {

    }



    /**
     * 点击事件
     *
     * @param row 行
     */
    @Override
    public void itemRowClick(int row) {
        // In every mode the tapped row is mapped to a list entry by subtracting one. For example,
        // table row 3 reads entry index 2.
        String staffId = "";
        WarningDataSourceBean bean = null;
        CustomerRecordSourceBean customerRecordSourceBean = null;
        // 区分当前是生日预警 或 点评预警(员工分析里)
        // bean 是生日预警 或  点评预警的对象  customerRecordSourceBean是顾客记录的对象

        if ("customer_record".equals(mFrom)) {//customer_record
            // customer_record mode reads the customer-record list. The other modes read result, so
            // bean stays null in this mode and customerRecordSourceBean stays null in the others.
            customerRecordSourceBean = mResultCustomerRecordSourceBean.get(row - 1);
            staffId = customerRecordSourceBean .getStaffId();
        } else {
            bean = result.get(row - 1);
            staffId = bean.getStaffId();
        }
        if ("birth_warning".equals(mFrom)) {
            if (null != result && result.size() > 0) {
                String mPositionName = bean.getStaffName();
                Intent intent = null;
                intent = new Intent(mContext, TabActivity.class);
                intent.putExtra("flag", "staffAnalysis");
                intent.putExtra("staffId", staffId);
                // Store and company come from CommonResources here. customer_warning instead
                // passes the storeId and companyId from this fragment's arguments.
                intent.putExtra("storeId", CommonResources.currentStoreId);
                intent.putExtra("companyId",CommonResources.getCompanyId());
                intent.putExtra("title", mPositionName);
                mContext.startActivity(intent);
            }
        } else if ("comment_warning".equals(mFrom)) {
            // 员工点评明细(员工分析里)
            Intent intent = new Intent("android.intent.action.mycommentactivity");
            intent.putExtra("from", "comment_warning");
            intent.putExtra("staffId", staffId);
            intent.putExtra("staffName", bean.getStaffName());
            intent.putExtra("positionName", bean.getPositionName());

            mContext.startActivity(intent);
        } else if ("customer_warning".equals(mFrom)) {
            // 员工顾客  有未处理  今日服务明细(员工分析里)

            Intent intent = new Intent(getActivity(), TabActivity.class);
            intent.putExtra("flag", "staffAnalysis");
            intent.putExtra("storeId", storeId);
            intent.putExtra("staffId", bean.getStaffId());
            intent.putExtra("companyId",companyId );
            intent.putExtra("title", bean.getStaffName());
            startActivity(intent);
        }else if ("customer_record".equals(mFrom)) {
            // 员工顾客记录列表(员工分析里)
            Intent intent = new Intent("android.intent.action.customerlistactivity");// customer_record
            intent.putExtra("staffId", customerRecordSourceBean.getStaffId());
            intent.putExtra("title", customerRecordSourceBean.getStaffName());
            // 列表类型
            intent.putExtra("type", "storestafffragment");
            startActivity(intent);
        }


    }

    @Override
    public void successGetStaffCommentWarnList(WarnListBean bean) {
        // Comment-warning results share showTab with the birth and customer warning path, so they
        // fill result and dataSource in the same way.
        showTab(bean);
    }

    @Override
    public void successGetStaffCustomerRecordList(CustomerRecordListBean bean) {
        // A null bean shows the empty view before showTabCustomerRecord can read its data source.
        if (null == bean ) {
            showEmptyTips();
            return;
        }
        showTabCustomerRecord(bean);
    }

    @Override
    public void failedGetStaffCommentWarnList(String errorMessage) {

    }

    @Override
    public void failedGetStaffCustomerRecordList(String errorMessage) {

    }

    /**
     * Mirrors showTab for customer records. It keeps the CustomerRecordSourceBean list so that
     * itemRowClick can find the staff id for a tapped row.
     */
    private void showTabCustomerRecord(CustomerRecordListBean bean) {
        mResultCustomerRecordSourceBean = bean.getDataSource();
        if (mResultCustomerRecordSourceBean == null || mResultCustomerRecordSourceBean.size() == 0 ) {
            showEmptyTips();
            return;
        }
        // The same JSON round trip as showTab, applied to the customer-record bean, so both row
        // kinds land in the one shared dataSource.
        JsonObject jsonObject = GsonUtils.jsonStrToJson(GsonUtils.toJson(bean, null, true, null, null,  false));
        dataSource.addAll(DataFormatter.formatFixHeadersData(jsonObject));
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getActivity(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }

}
