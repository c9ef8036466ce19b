/*
 * Shows a staff member's card target: the shared comparison gauge of performance against target,
 * plus two bar charts and one annular view for card categories. The base class
 * BaseStaffTargetFragment supplies mStaffId, mView and mComparisonViewTarget. The query result
 * arrives in the successqueryStaffTarget override, which fills the gauge first and then each chart
 * from its own card list.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.storeinfo.bean.target.CardBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StorageCardBean;
import com.solnonor.enterprise.manager.storeinfo.ui.target.adapter.AnnularComparisonViewTarget;
import com.solnonor.enterprise.manager.storeinfo.ui.target.baseview.BaseStaffTargetFragment;
import com.solnonor.enterprise.manager.storeinfo.ui.target.weight.BarChartTarget;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class StylistCardFragment extends BaseStaffTargetFragment {

    private BarChartTarget barchartStoreTarget;
    private BarChartTarget barchartTimeTarget;
    private AnnularComparisonViewTarget annularcomparisonTarget;

    public StylistCardFragment() {
    }

    /**
     * The id is kept only in the base field. This class does not write it to any bundle.
     */
    public StylistCardFragment(String staffId) {
        mStaffId = staffId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is stored so that initView can look up the chart views from it.
        mView = inflater.inflate(R.layout.fragment_stylist_target_lay, null);
        return mView;
    }

    @Override
    protected void initView() {
        // Base setup runs first, then the three chart views are found inside mView, which
        // onCreateView set.
        super.initView();
        barchartStoreTarget = (BarChartTarget) mView.findViewById(R.id.barchart_store_target);
        barchartTimeTarget = (BarChartTarget) mView.findViewById(R.id.barchart_time_target);
        annularcomparisonTarget = (AnnularComparisonViewTarget) mView.findViewById(R.id.annularcomparison_target);
    }

    @Override
    public void successqueryStaffTarget(StaffTargetBean bean) {
        // When the bean or its card part is missing, the gauge shows zero performance, zero target
        // and 0.00 percentage.
        if (bean != null && bean.getCard() != null) {
            CardBean carddBean = bean.getCard();
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, carddBean.getPerformance(), carddBean.getTarget(), carddBean.getPercentage());
        } else {
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, 0, 0, 0.00);
        }
        // All three charts are made visible in both branches, whether or not card data came back.
        barchartStoreTarget.setVisibility(View.VISIBLE);
        barchartTimeTarget.setVisibility(View.VISIBLE);
        annularcomparisonTarget.setVisibility(View.VISIBLE);
        if (null != bean &&  null!=bean.getCard()) {
            ArrayList<StorageCardBean>  chongzhiarrayCard = bean.getCard().getStorage_card();
            if (chongzhiarrayCard != null && chongzhiarrayCard.size() > 0) {
                // The chart title is the first entry's category name. An empty or null list skips
                // the call, so that chart is not initialised from this result.
                String chongzhiTitle = chongzhiarrayCard.get(0).getCat_name();
                barchartStoreTarget.initOriginData(chongzhiarrayCard, chongzhiTitle);
            }
            ArrayList<StorageCardBean> cikaarrayCard = bean.getCard().getTime_card();
            if (cikaarrayCard != null && cikaarrayCard.size() > 0) {
                String cikaTitle = cikaarrayCard.get(0).getCat_name();
                barchartTimeTarget.initOriginData(cikaarrayCard, cikaTitle);
            }

            ArrayList<StorageCardBean> huliarrayCard = bean.getCard().getHuli_card();
            if (huliarrayCard != null && huliarrayCard.size() > 0) {
                // The annular view is titled by the first entry's sub-category name, not its
                // category name as in the bar charts.
                String huliTitle = huliarrayCard.get(0).getSub_cat_name();
                annularcomparisonTarget.initViewWith(huliarrayCard, huliTitle);
            }

        }else{
            // Without card data, each chart still gets initialised, with an empty list and a fixed
            // literal title.
            ArrayList<StorageCardBean> chongzhiarrayCard = new ArrayList<StorageCardBean>();
            barchartStoreTarget.initOriginData(chongzhiarrayCard,"储值卡");

            ArrayList<StorageCardBean> cikaarrayCard = new ArrayList<StorageCardBean>();
            barchartTimeTarget.initOriginData(cikaarrayCard,"次卡");

            ArrayList<StorageCardBean> huliarrayCard = new ArrayList<StorageCardBean>();
            annularcomparisonTarget.initViewWith(huliarrayCard,"护理卡");
        }
    }

}
