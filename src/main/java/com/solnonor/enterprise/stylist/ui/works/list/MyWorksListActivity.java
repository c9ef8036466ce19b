/*
 * Lists works for the customer id from CommonResources in a grid and opens the matching detail
 * screen on tap. On create it binds the views, logs a visit event, registers with EventBus, and
 * asks WorksListPresenter for up to 100 works from offset 0. The presenter answers through
 * successQueryWorkList or failedQueryWorkList. A WorksEvent of type "refresh" clears the list and
 * repeats the same query. worksDataSource is shared with WorksListItemAdapter, so results are
 * appended to it and the adapter then redraws.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWorksListActivity extends BaseActivity implements WorksListContract.View {

    private static final String TAG = "WorkListActivity";
    /**
     * All works are fetched in one request of this size with page 0, and no further pages are ever
     * requested.
     */
    private static final int PAGE_SIZE = 100;

    @BindView(R.id.peaf_common_nav_menu)
    CommonNavigationView navigationView;

    @BindView(R.id.peaf_works_main_frame)
    RelativeLayout worksMainFrame;
    @BindView(R.id.peaf_work_list_grid)
    GridView gridView;

    private WorksListContract.Presenter presenter;
    private List<Works> worksDataSource = new ArrayList<>();
    private WorksListItemAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_work_list_layout);
        ButterKnife.bind(this);
        MobclickAgent.onEvent(MyWorksListActivity.this, AppConstant.UMENG_ACTION_WORKLISTACTIVITY_IN.name);
        // The guard stops a second registration of the same subscriber, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initNav();
        presenter = new WorksListPresenter(this);
        initWorksList();
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the list and adapter can be changed here
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(WorksEvent event) {
        if (event == null) {
            return;
        }
        // Only "refresh" events act. Clearing the list first keeps the append in
        // successQueryWorkList from duplicating entries.
        if ("refresh".equals(event.getType())) {
            worksDataSource.clear();
            adapter.setWorksDataSource(worksDataSource);
            presenter.queryWorkList(CommonResources.getCustomerId(), PAGE_SIZE, 0);
        }
    }

    private void initWorksList() {

        adapter = new WorksListItemAdapter(this, worksDataSource);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);

        presenter.queryWorkList(CommonResources.getCustomerId(), PAGE_SIZE, 0);

    }


    /**
     * A works item with no blog id opens MyWorksDetailActivity by works id and name. One with a
     * blog id opens WorksDetailActivity tagged "my_work", passing the blog id, works id and grid
     * position.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Works worksBean = worksDataSource.get(position);
            Intent worksIntent;
            String blogId = worksBean.getBlogId();
            //跳转到对应的作品页面
            if(TextUtils.isEmpty(blogId)){
                worksIntent = new Intent(MyWorksListActivity.this, MyWorksDetailActivity.class);
                worksIntent.putExtra("title", worksBean.getWorksName());
                worksIntent.putExtra("worksId", worksBean.getId());
            }else{
                worksIntent = new Intent(MyWorksListActivity.this, WorksDetailActivity.class);
                worksIntent.putExtra("blog_id", blogId);
                worksIntent.putExtra("from","my_work");//明确标记来源
                worksIntent.putExtra("works_id", worksBean.getId());
                worksIntent.putExtra("item_position",position);
            }
            startActivity(worksIntent);


        }
    };

    @Override
    public void onRightClick() {
        super.onRightClick();
    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String message) {
        showToast("网络异常，请稍后再试");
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
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the bus stops referencing the activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void successQueryWorkList(Object object) {
        // A null result still reaches the empty check below. Results are always appended, so any
        // re-query must clear the list first.
        if(object != null) {
            List<Works> workList = (List<Works>) object;
            worksDataSource.addAll(workList);
            // This passes the same list the adapter already holds, so its effect is the
            // notifyDataSetChanged redraw.
            adapter.setWorksDataSource(worksDataSource);
        }
        // The empty view in worksMainFrame shows when nothing has loaded. It is hidden otherwise,
        // so a refresh that finds works removes it.
        if((worksDataSource.size() == 0)){
            super.showEmptyView(worksMainFrame, R.drawable.peaf_works_list_noting_img, "这里空空如也~");
        } else {
            super.hideEmptyView();
        }

    }

    @Override
    public void failedQueryWorkList(String message) {
        showToast("网络异常，请稍后再试");
    }

}
