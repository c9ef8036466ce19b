/*
 * Archive tab of the customer detail screen. It shows the member's newest consumption, a grid of
 * service items and the stylist's own totals and categories. The host has to pass the member id
 * through setMemberId before onActivityCreated, which sends that id to
 * AnalysisFragmentPresenter. The presenter answers through ArchivesOK or ArchivesError on the main
 * thread. A collapsible service-item section is toggled between the arrow icon and the expanded
 * layout.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.SimpleListItemAdapter;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.ArchivesBean;
import com.solnonor.enterprise.stylist.model.customer.ArchivesDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:客户Activity中 档案Fragment
 */

public class CsInfoAnalysisFragment extends Fragment implements ArchivesFragmetnView, View.OnClickListener {
    TextView tvConsumptionTime;//消费时间
    TextView tvFragmentConsumptionStore;//消费门店
    TextView tvFragmentConsumptionConsumption;//消费金额
    ImageView tvFragmentConsumptionServiceitem;//服务项目(箭头向下)
    TextView myValuesDate;
    TextView tvFragmentConsumptionCumulative;//累计消费
    TextView tvFragmentConsumptionBilling;//累计开单
    TextView tvFragmentConsumptionAverageConsumption;//平均消费
    private ArchivesDataBean data;
    RelativeLayout relayoutServiceItemUp;//服务项目
    RelativeLayout relayoutReserviceItemDown;//点击此处 展开服务项目的布局
    FullGridView listView;//不规则布局
    TextView tvIsnull;
    ScrollView scroview;
    private AnalysisFragmentPresenter presenter;
    private static final String TAG = "CsInfoAnalysisFragment";
    /**
     * Category list that is fed to the tag adapter, and cleared when the response has no
     * categories.
     */
    private List<ArchivesDataBean.DataBean.CateGoryBean> listData = new ArrayList<>();


    private String mId;
    FlowTagLayout mArchivesFlowtaglayout;
    private ExpenseTagAdapter mColorTagAdapter;

    /**
     * Stores the id and returns it; it must be called before
     * onActivityCreated, or the request is sent with a null memberId.
     */
    public String setMemberId(String id) {
        this.mId = id;
        return mId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_archives_consumption, container, false);
        // Created before initView so that the presenter exists when onActivityCreated sends the
        // request.
        presenter = new AnalysisFragmentPresenter(getActivity(), this);
        initView(view);
        init();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested here, after onCreateView, so that every widget the callbacks write to is
        // already bound.
        presenter.getArchivesData(mId);
        LogUtils.e(TAG, "onActivityCreated: CsInfoAnalysisFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void initView(View view) {
        mArchivesFlowtaglayout = (FlowTagLayout) view.findViewById(R.id.archives_flowtaglayout);
        // Starts with no data; categories are added later in ArchivesOK through onlyAddAll.
        mColorTagAdapter = new ExpenseTagAdapter(getActivity(), null);
        mArchivesFlowtaglayout.setAdapter(mColorTagAdapter);

        tvConsumptionTime = (TextView) view.findViewById(R.id.tv_fragment_consumption_time);
        tvFragmentConsumptionStore = (TextView) view.findViewById(R.id.tv_fragment_consumption_store);
        tvFragmentConsumptionConsumption = (TextView) view.findViewById(R.id.tv_fragment_consumption_consumption);
        tvFragmentConsumptionServiceitem = (ImageView) view.findViewById(R.id.tv_fragment_consumption_serviceitem);
        myValuesDate = (TextView) view.findViewById(R.id.my_values_date);
        tvFragmentConsumptionCumulative = (TextView) view.findViewById(R.id.tv_fragment_consumption_cumulative);
        tvFragmentConsumptionBilling = (TextView) view.findViewById(R.id.tv_fragment_consumption_billing);
        tvFragmentConsumptionAverageConsumption = (TextView) view.findViewById(R.id.tv_fragment_consumption_average_consumption);
        listView = (FullGridView) view.findViewById(R.id.listview_archives);
        relayoutReserviceItemDown = (RelativeLayout) view.findViewById(R.id.relayou_reserviceitem_down);
        relayoutServiceItemUp = (RelativeLayout) view.findViewById(R.id.relayout_consumption_serviceitem);
        tvIsnull = (TextView)view.findViewById(R.id.archives_consumption_text_isnull);
        scroview = (ScrollView) view.findViewById(R.id.scroview);
        view.findViewById(R.id.llt_arrow_up).setOnClickListener(this);
    }





    /**
     * 对控件事件处理
     */
    public void init() {

        // The service-item section starts collapsed; the down row expands it and the llt_arrow_up
        // click collapses it again.
        relayoutServiceItemUp.setVisibility(View.GONE);
        relayoutReserviceItemDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvFragmentConsumptionServiceitem.setVisibility(View.GONE);
                relayoutServiceItemUp.setVisibility(View.VISIBLE);
            }
        });
    }




    @Override
    public void ArchivesOK(ArchivesBean archivesBean) {
        data = archivesBean.getData();
      // Time, store and amount are only filled when the newest trend exists; otherwise these views
      // keep their layout defaults.
      if(archivesBean.getData().getData() != null && archivesBean.getData().getData().getNewestTrends() != null){
          tvConsumptionTime.setText(archivesBean.getData().getData().getNewestTrends().getTime());//消费时间
          tvFragmentConsumptionStore.setText(archivesBean.getData().getData().getNewestTrends().getStoreName());//消费门店
          tvFragmentConsumptionConsumption.setText("¥" + archivesBean.getData().getData().getNewestTrends().getConsume());//消费金额

          // Both null and the empty string count as "no projects" and show the empty-data text.
          if(archivesBean.getData().getData().getNewestTrends().getProjectList() != null &&
                  !"".equals(archivesBean.getData().getData().getNewestTrends().getProjectList())){
              tvIsnull.setText("");
              String projectList = archivesBean.getData().getData().getNewestTrends().getProjectList();
              // The project string is comma-separated, and each piece becomes one grid row; for
              // example "cut,dye" gives two rows.
              String[] projectLists = projectList.split(",");

              if(projectLists != null && projectLists.length>0){

                  SimpleListItemAdapter adapter = new SimpleListItemAdapter(getActivity(),projectLists);
                  listView.setAdapter(adapter);
              }

          }else{
              tvIsnull.setText("暂无数据");
          }
      }


        if (archivesBean.getData().getData() == null) {
            return;
        }
        myValuesDate.setText(archivesBean.getData().getData().getStartDate());

        if(archivesBean.getData().getData().getMine() != null
                && archivesBean.getData().getData().getMine().getCateGory() != null
                ){
            // addAll adds onto whatever the list already holds; setByMe below then clears it and
            // adds the current categories again.
            listData.addAll(archivesBean.getData().getData().getMine().getCateGory());
        } else{
            // Clearing the list leaves no categories, while setByMe still fills the totals when
            // the "mine" data exists.
            listData.clear();
        }
        mColorTagAdapter.onlyAddAll(listData);

        setByMe(archivesBean.getData());

        // Scrolls back near the top after the content has been filled in.
        scroview.smoothScrollTo(10,10);

    }

    void setByMe(ArchivesDataBean dataBean) {
        // Leaves the totals untouched when there is no personal ("mine") data.
        if (dataBean.getData().getMine() == null) {
            return;
        }
        if (listData == null) {
            return;
        }
        tvFragmentConsumptionCumulative.setText("¥" + dataBean.getData().getMine().getTotalCost());//累计消费
        tvFragmentConsumptionBilling.setText(dataBean.getData().getMine().getTotalOrder());//累计开单
        tvFragmentConsumptionAverageConsumption.setText("¥" + dataBean.getData().getMine().getAverageCost());//平均消费
        // Clearing before adding again leaves exactly the current response's categories in the
        // list.
        listData.clear();
        if (dataBean.getData().getMine() != null && dataBean.getData().getMine().getCateGory() != null) {
            listData.addAll(dataBean.getData().getMine().getCateGory());
        }
    }


    @Override
    public void ArchivesError() {
        // Null check because the response can arrive after the fragment has been detached, and
        // then no Context is available for the toast.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络连接异常，请稍后再试", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Reverses the expand handler in init: the arrow is shown again and the service-item
        // layout is hidden.
        if(i == R.id.llt_arrow_up){
            tvFragmentConsumptionServiceitem.setVisibility(View.VISIBLE);
            relayoutServiceItemUp.setVisibility(View.GONE);

        }
    }
}
