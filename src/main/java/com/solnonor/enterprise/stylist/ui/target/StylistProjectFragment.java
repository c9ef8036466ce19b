/*
 * Shows the service-item part of a staff target result as a total comparison and a table with one
 * header row plus one row per detail item. successqueryStaffTarget fills the total, rebuilds the
 * shared row list and hands it to a new MatrixTableAdapter. When there are no details, the table
 * is hidden. When the service bean is missing, the total is zeroed, the table hidden and the root
 * view given a white background.
 */
package com.solnonor.enterprise.stylist.ui.target;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MatrixTableAdapter;
import com.solnonor.enterprise.stylist.model.target.DetailsBean;
import com.solnonor.enterprise.stylist.model.target.ServiceBean;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;
import com.solnonor.enterprise.stylist.ui.target.baseview.BaseStaffTargetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人业绩-服务项目
 */

public class StylistProjectFragment extends BaseStaffTargetFragment {

    private TableFixHeaders mTable;
    /**
     * Table text by row, with row 0 as the header; reused across results by clearing rather than
     * replacing.
     */
    List<List<String>> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_stylist_target_lay_stylist, null);
        return mView;
    }

    @Override
    protected void initView() {
        super.initView();
        mTable = ((TableFixHeaders) mView.findViewById(R.id.table));
        mRootView = (LinearLayout) mView.findViewById(R.id.root_view);
    }

    @Override
    public void successqueryStaffTarget(StaffTargetBean staffTargetBean) {
        if (staffTargetBean != null && staffTargetBean.getService() != null) {
            ServiceBean serviceBean = staffTargetBean.getService();
            // 目标合计
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, serviceBean.getPerformance(), serviceBean.getTarget(), serviceBean.getPercentage());

            ArrayList<DetailsBean> detailsBeanList = staffTargetBean.getService().getDetails();
            // A null or empty detail list hides the table but keeps the total already set.
            if (detailsBeanList != null && detailsBeanList.size() > 0) {
                mTable.setVisibility(View.VISIBLE);
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    list.clear();
                }
                // Creates size + 1 empty rows, so three details give four rows: row 0 for the
                // header and rows 1 to 3 for the items.
                for (int i = 0; i < detailsBeanList.size() + 1; i++) {
                    List<String> tempList = new ArrayList<>();
                    list.add(tempList);
                }
                //设置头部数据
                List<String> headList = list.get(0);
                // Four header cells, in the same column order as the item cells filled below.
                headList.add("\u9879\u76ee\u5206\u7c7b");
                headList.add("\u5b8c\u6210\u7387");
                headList.add("\u5b8c\u6210\u91d1\u989d");
                headList.add("\u76ee\u6807\u91d1\u989d");
                for (int i = 0; i < detailsBeanList.size(); i++) {
                    DetailsBean detailsBean = detailsBeanList.get(i);
                    list.get(i + 1).add(detailsBean.getLv3_cat_name());
                    // Percentage is scaled by 100 before formatting, so 0.5 becomes "50.0" before
                    // CommonUtils formats it. The target in the last column is written without
                    // that formatting.
                    list.get(i + 1).add(CommonUtils.getStringFormatString(String.valueOf(detailsBean.getPercentage() * 100.0)));
                    list.get(i + 1).add(CommonUtils.getStringFormatString(String.valueOf(detailsBean.getPerformance())));
                    list.get(i + 1).add(String.valueOf(detailsBean.getTarget()));
                }
                // A new adapter is built on each result over the same list instance.
                mTable.setAdapter(new MatrixTableAdapter<String>(getContext(), list));
            } else {
                mTable.setVisibility(View.GONE);
            }
        } else {
            // 目标合计
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, 0f, 0, 0.0);
            mTable.setVisibility(View.GONE);
            // The white background is set only in this no-data branch.
            mRootView.setBackgroundResource(R.color.white);
        }
    }
}
