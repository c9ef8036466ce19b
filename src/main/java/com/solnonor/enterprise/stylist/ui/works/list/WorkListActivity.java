/*
 * Shows the logged-in user's works in a grid and opens a work's detail screen when a cell is
 * tapped. On creation the activity binds its views, registers with the default EventBus, builds
 * the grid adapter over the shared worksDataSource list and asks the presenter for works at offset
 * 0. The presenter answers through successQueryWorkList or failedQueryWorkList, and results are
 * appended to worksDataSource before the adapter is handed that same list. A WorksEvent of type
 * "refresh" empties the list and queries again, and the toolbar's right action opens the publish
 * screen.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.publish.WorksPublishActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkListActivity extends BaseActivity implements WorksListContract.View {

    private static final String TAG = "WorkListActivity";
    private WorksListContract.Presenter presenter;
    /**
     * Shared by the adapter and the click listener: a grid position indexes straight into this
     * list, so the list and the grid must stay in step.
     */
    private List<Works> worksDataSource = new ArrayList<>();
    private WorksListItemAdapter adapter;

    //一次性请求更多数据
    private static final int PAGE_SIZE = 100;
    @BindView(R.id.peaf_common_nav_menu)
    CommonNavigationView navigationView;
    //作品主体内容
    @BindView(R.id.peaf_works_main_frame)
    RelativeLayout worksMainFrame;

    @BindView(R.id.peaf_work_list_grid)
    GridView gridView;

    /**
     * Looks up the tapped Works by grid position and passes its name as "title" and its id as
     * "worksId" to the detail screen.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Works designBean = worksDataSource.get(position);
            Intent intent = new Intent(WorkListActivity.this,MyWorksDetailActivity.class);
            intent.putExtra("title",designBean.getWorksName());
            intent.putExtra("worksId",designBean.getId());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_work_list_layout);
        ButterKnife.bind(this);
        // The isRegistered check keeps a repeated onCreate path from registering this subscriber
        // twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initNav();
        // The presenter has to exist before initWorksList, because that method sends the first
        // query through it.
        presenter = new WorksListPresenter(this);
        initWorksList();
    }
    /**
     * Runs on the main thread, so the list and adapter are only touched from the UI thread. Null
     * events and any type other than "refresh" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(WorksEvent event) {
        if(event != null){
            String type = event.getType();
            if("refresh".equals(type)){
                //清空数据，重新请求，刷新
                worksDataSource.clear();
                adapter.setWorksDataSource(worksDataSource);
                // Clearing first matters because successQueryWorkList appends rather than
                // replaces; without it a refresh would show every work twice.
                presenter.queryWorkList(CommonResources.getCurrentLoginUser().getCustomerId(), PAGE_SIZE, 0);
            }
        }
    }

    /**
     * The adapter is attached before the request, so the grid starts empty and fills once the
     * presenter reports back.
     */
    private void initWorksList() {
        //初始化作品列表数据源
        adapter = new WorksListItemAdapter(this, worksDataSource);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        //请求数据
        presenter.queryWorkList(CommonResources.getCurrentLoginUser().getCustomerId(), PAGE_SIZE, 0);
    }

    /**
     * Generic success callback from the contract; this screen handles its list result in
     * successQueryWorkList instead.
     */
    @Override
    public void success(Object obj) {

    }

    //右键跳出发布页面
    @Override
    public void onRightClick() {
        super.onRightClick();
        startActivity(new Intent(this, WorksPublishActivity.class));
    }

    @Override
    public void failed(String obj) {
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

    /**
     * Left empty because the empty state is shown from successQueryWorkList through showEmptyView.
     */
    @Override
    public void showEmptyTips() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity stops receiving
        // WorksEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The payload is cast to List<Works> without a check. A null payload adds nothing but still
     * reaches the size check below.
     */
    @Override
    public void successQueryWorkList(Object obj) {
        if (obj != null) {
            List<Works> worksList = (List<Works>) obj;
            //一次性获取所有数据
            worksDataSource.addAll(worksList);
            adapter.setWorksDataSource(worksDataSource);
        }
        // Example: a refresh that returns an empty list leaves size 0 and shows the placeholder
        // inside worksMainFrame; a later non-empty result hides it again.
        if (worksDataSource.size() == 0) {
            super.showEmptyView(worksMainFrame, R.drawable.peaf_works_list_noting_img, "这里空空如也~");
        } else {
            super.hideEmptyView();
        }
    }

    @Override
    public void failedQueryWorkList(String obj) {
        showToast("网络异常，请稍后再试");
    }
}
