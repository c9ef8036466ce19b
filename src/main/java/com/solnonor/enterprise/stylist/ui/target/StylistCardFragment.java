/*
 * Shows the card part of a staff target result as a total comparison, two bar charts and one ring
 * chart. successqueryStaffTarget fills the total from the card bean, or with zeros, and makes all
 * three charts visible. It then feeds each chart its list, titled with a name taken from the first
 * entry. When the card is missing, each chart gets an empty list and a fixed title. The chart
 * fields are bound in initView, so results must arrive after it has run.
 */
package com.solnonor.enterprise.stylist.ui.target;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.AnnularComparisonViewTarget;
import com.solnonor.enterprise.stylist.common.weight.barchartarget.BarChartTarget;
import com.solnonor.enterprise.stylist.model.target.CardBean;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;
import com.solnonor.enterprise.stylist.model.target.StorageCardBean;
import com.solnonor.enterprise.stylist.ui.target.baseview.BaseStaffTargetFragment;

import java.util.ArrayList;

/**
 * 个人业绩-卡卷
 */

public class StylistCardFragment extends BaseStaffTargetFragment {

    /**
     * Bar chart for the stored-value card list.
     */
    private BarChartTarget barchartStoreTarget;
    /**
     * Bar chart for the times card list.
     */
    private BarChartTarget barchartTimeTarget;
    /**
     * Ring chart for the care card list.
     */
    private AnnularComparisonViewTarget annularcomparisonTarget;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_stylist_target_lay_stylist, null);
        return mView;
    }

    @Override
    protected void initView() {
        // Runs the base setup first, then binds this layout's three charts.
        super.initView();
        barchartStoreTarget = (BarChartTarget) mView.findViewById(R.id.barchart_store_target);
        barchartTimeTarget = (BarChartTarget) mView.findViewById(R.id.barchart_time_target);
        annularcomparisonTarget = (AnnularComparisonViewTarget) mView.findViewById(R.id.annularcomparison_target);
    }

    @Override
    public void successqueryStaffTarget(StaffTargetBean staffTargetBean) {

        // Total figures come from the card bean; the fallback branch passes zero performance,
        // target and percentage.
        if (staffTargetBean != null && staffTargetBean.getCard() != null) {
            CardBean card = staffTargetBean.getCard();
            // 目标合计
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, card.getPerformance(), card.getTarget(), card.getPercentage());

        } else {
            // 目标合计
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, 0f, 0, 0.0);
        }

        // All three charts are made visible in both branches, even when they end up with empty
        // data.
        barchartStoreTarget.setVisibility(View.VISIBLE);
        barchartTimeTarget.setVisibility(View.VISIBLE);
        annularcomparisonTarget.setVisibility(View.VISIBLE);
        if (staffTargetBean != null && staffTargetBean.getCard() != null) {
            // 储值卡
            ArrayList<StorageCardBean> chargeBeanList = staffTargetBean.getCard().getStorage_card();
            // A null or empty list leaves this chart untouched, keeping whatever it showed before;
            // only the missing-card branch clears the charts.
            if (chargeBeanList != null && chargeBeanList.size() > 0) {
                String name = chargeBeanList.get(0).getCat_name();
                barchartStoreTarget.initOriginData(chargeBeanList, name);
            }
            // 次卡
            ArrayList<StorageCardBean> times_card_list = staffTargetBean.getCard().getTime_card();
            if (times_card_list != null && times_card_list.size() > 0) {
                String name = times_card_list.get(0).getCat_name();
                barchartTimeTarget.initOriginData(times_card_list, name);
            }
            // 护理卡
            ArrayList<StorageCardBean> huli_card_list = staffTargetBean.getCard().getHuli_card();
            if (huli_card_list != null && huli_card_list.size() > 0) {
                // The ring chart takes its title from the sub-category name, while the bar charts
                // use the category name.
                String name = huli_card_list.get(0).getSub_cat_name();
                annularcomparisonTarget.initViewWith(huli_card_list, name);
            }
        } else {
            // card为null的时候，给2个柱状图，1个圆形图赋空值。
            ArrayList<StorageCardBean> chargeBeanList = new ArrayList<>();
            // Each chart is cleared with an empty list and a fixed title.
            barchartStoreTarget.initOriginData(chargeBeanList, "\u50a8\u503c\u5361");

            ArrayList<StorageCardBean> times_card_list = new ArrayList<>();
            barchartTimeTarget.initOriginData(times_card_list, "\u6b21\u5361");

            ArrayList<StorageCardBean> huli_card_list = new ArrayList<>();
            annularcomparisonTarget.initViewWith(huli_card_list, "\u62a4\u7406\u5361");
        }
    }
}
