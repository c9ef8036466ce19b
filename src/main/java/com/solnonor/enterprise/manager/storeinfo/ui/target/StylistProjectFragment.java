/*
 * Shows a staff member's service (project) target: the shared comparison gauge, plus a
 * fixed-header table with a header row and one row per detail entry. Each result rebuilds the row
 * lists in the list field and sets a new MatrixTableAdapter from the target adapter package. When
 * there is no service data, the gauge shows zeros and the table is hidden.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.storeinfo.bean.target.DetailsBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.ServiceBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.ui.target.adapter.MatrixTableAdapter;
import com.solnonor.enterprise.manager.storeinfo.ui.target.baseview.BaseStaffTargetFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StylistProjectFragment extends BaseStaffTargetFragment {

    private TableFixHeaders mTable;
    /**
     * The row lists are kept across results and cleared before each rebuild, so old rows never
     * stay behind.
     */
    List<List<String>> list;

    public StylistProjectFragment() {
    }

    public StylistProjectFragment(String staffId) {
        mStaffId = staffId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_stylist_target_lay, null);
        return mView;
    }

    @Override
    protected void initView() {
        super.initView();
        mTable = (TableFixHeaders) mView.findViewById(R.id.table);
        // mRootView is bound here so the no-service branch can set its background.
        mRootView = (LinearLayout) mView.findViewById(R.id.root_view);
    }

    @Override
    public void successqueryStaffTarget(StaffTargetBean bean) {
        if (bean != null && bean.getService() != null) {
            ServiceBean serviceBean = bean.getService();
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, serviceBean.getPerformance(), serviceBean.getTarget(), serviceBean.getPercentage());
            ArrayList<DetailsBean> details = bean.getService().getDetails();
            // A missing or empty details list hides the table but keeps the gauge values already
            // set.
            if (null != details && details.size() > 0) {
                mTable.setVisibility(View.VISIBLE);
                if (null == list) {
                    list = new ArrayList<>();
                } else {
                    list.clear();
                }
                // 首行为表头，其余每行对应一条明细
                for (int i = 0; i < details.size() + 1; i++) {
                    ArrayList<String> strs = new ArrayList<String>();
                    list.add(strs);
                }
                List<String> strs = list.get(0);
                strs.add("项目分类");
                strs.add("完成率");
                strs.add("完成金额");
                strs.add("目标金额");
                for (int i = 0; i < details.size(); i++) {
                    DetailsBean detailsBean = details.get(i);
                    list.get(i+1).add(detailsBean.getLv3_cat_name());
                    // The fraction is scaled to a percent before formatting. For example, 0.5
                    // becomes the string "50.0", which is passed to getStringFormatString.
                    list.get(i+1).add(CommonUtils.getStringFormatString(String.valueOf(detailsBean.getPercentage()*100.0)));
                    list.get(i+1).add(CommonUtils.getStringFormatString(String.valueOf(detailsBean.getPerformance())));
                    // The target column is written unformatted, unlike the two columns before it.
                    list.get(i+1).add(String.valueOf(detailsBean.getTarget()));
                }
                // A new adapter is built over the rebuilt list on every result, instead of
                // notifying an existing one.
                mTable.setAdapter(new MatrixTableAdapter<>(getContext(), list));
            } else {
                mTable.setVisibility(View.GONE);
            }
        } else {
            // With no service data, the gauge shows zeros, the table is hidden and the root
            // background is set to white.
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, 0, 0, 0.00);
            mTable.setVisibility(View.GONE);
            mRootView.setBackgroundResource(R.color.white);
        }
    }
}
