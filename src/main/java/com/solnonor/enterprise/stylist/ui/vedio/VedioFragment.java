/*
 * Lists video courses with a type switch, a horizontal category bar, paged loading and a
 * last-watched shortcut. onActivityCreated creates a VedioPresenter, asks it for the last history,
 * the categories and page 1 of courses, and then wires the adapters. Answers arrive in
 * success(obj, type), which branches on the presenter's request constants and fills the shared
 * lists dataSource and categoryDataSource. Changing the segment or the category clears dataSource
 * and resets notMore before a new first-page query. Scrolling to the last row requests the next
 * page until notMore is set, and a VideoEvent from EventBus refreshes the history.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.common.eventbus.VideoEvent;
import com.solnonor.enterprise.stylist.model.vedio.VideoHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频课程
 */
public class VedioFragment extends BaseFragment implements VedioContract.View, SegmentControl.OnSegmentControlClickListener {

    @BindView(R.id.video_name)
    RecyclerView categoryListView;
    @BindView(R.id.video_valid_date)
    ListView vedioListView;
    @BindView(R.id.dialog_frame)
    SegmentControl segmentControl;
    @BindView(R.id.video_price)
    RelativeLayout listViewFrame;
    @BindView(R.id.pay_success_frame)
    RelativeLayout defaultFrame;
    @BindView(R.id.top_nav_menu)
    TextView mLastPlayNameTv;
    @BindView(com.solnonor.enterprise.stylist.R.id.dialog_success_frame)
    LinearLayout mLastPlayLay;

    /**
     * Both adapters are built in initViews over the same list objects that success changes, so
     * those lists are cleared and filled in place and never replaced.
     */
    private VedioListAdapter vedioListAdapter;
    private VedioCategoryAdapter categoryAdapter;

    private VedioContract.Presenter presenter;
    /**
     * Holds the segment index as a string, "0" or "1"; it is passed to later page queries.
     */
    private String currentType = VEDIO_TYPE_OUTER;
    /**
     * Category id sent with course queries; "all" matches the id of the synthetic first row that
     * success puts into the category list.
     */
    private String currentCategory = "all";
    /**
     * Set when a course-list answer is null or empty, which stops paging on scroll; cleared
     * whenever the type or the category changes.
     */
    private boolean notMore = false;
    private static final String VEDIO_TYPE_OUTER = "0";
    private static final String VEDIO_TYPE_INNER = "1";

    /**
     * Category rows as string maps with the keys categoryName, id, clicked and imgUrl; clicked is
     * "1" for the selected row.
     */
    private List<Map<String, String>> categoryDataSource = new ArrayList<>();
    private List<Course> dataSource = new ArrayList<>();
    /**
     * Last watched entry from the presenter; while it is null the shortcut starts hidden and a
     * click on it does nothing.
     */
    private VideoHistory videoHistory;

    public static VedioFragment newInstance() {
        VedioFragment orderFragment = new VedioFragment();
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.solnonor.enterprise.stylist.R.layout.peaf_vedio_fragment_layout_new, container, false);
        ButterKnife.bind(this, rootView);
        // The check keeps a recreated view from registering twice, since EventBus throws when a
        // subscriber that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter has to exist before initData sends its queries; initViews then builds the
        // adapters over the lists those queries fill.
        presenter = new VedioPresenter(this);
        initData();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 当前Fragment是否已添加
     */
    public boolean isActive() {
        return isAdded();
    }

    private void initViews() {
        segmentControl.setOnSegmentControlClickListener(this);
        vedioListAdapter = new VedioListAdapter(getActivity(), dataSource);
        vedioListView.setAdapter(vedioListAdapter);
        vedioListView.setOnItemClickListener(onListViewItemClickListener);
        vedioListView.setOnScrollListener(onScrollListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryListView.setLayoutManager(linearLayoutManager);

        categoryAdapter = new VedioCategoryAdapter(getActivity(), categoryDataSource);
        categoryAdapter.setItemClickListener(onRecyclerViewItemClickListener);
        categoryListView.setAdapter(categoryAdapter);

        initLastPlayView();
    }

    /**
     * Picks the shortcut's first visibility: it is visible only when the "vedio_look_last"
     * preference is not "1" and a history has already loaded; otherwise it is gone.
     */
    private void initLastPlayView() {
        if (!"1".equals(SPUtils.get(getActivity(), "vedio_look_last", ""))) { //没有看过
            if (videoHistory != null) {
                mLastPlayLay.setVisibility(View.VISIBLE);
            } else {
                mLastPlayLay.setVisibility(View.GONE);
            }
        } else {
            mLastPlayLay.setVisibility(View.GONE);
        }

        mLastPlayLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the flag keeps the shortcut hidden from now on, because initLastPlayView
                // and the history branch of success show it only while the flag is not "1".
                if (null != videoHistory) {
                    //记录已经点击过了
                    SPUtils.put(getActivity(), "vedio_look_last", "1");
                    // Hands the saved course id, video id, video URL, cover image and course name
                    // to the detail screen as extras under these keys.
                    Intent intent = new Intent(getActivity(), VedioDetailActivity.class);
                    intent.putExtra("courseId", videoHistory.getCourseId());
                    intent.putExtra("vedioId", videoHistory.getVideoId());
                    intent.putExtra("vedioUrl", videoHistory.getVideoUrl());
                    intent.putExtra("vedioFace", videoHistory.getCourseImgUrl());
                    intent.putExtra("vedioName", videoHistory.getCourseName());
                    LogUtils.e("fragment-tag", videoHistory.getVideoId());
                    startActivity(intent);
                    mLastPlayLay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends three separate presenter requests, and success routes each answer by its request type.
     * The first course page always uses type "0", which is also the starting value of currentType.
     */
    private void initData() {
        presenter.queryLastHistory();
        presenter.queryVedioCategory(currentType);
        fetchDataSource(VEDIO_TYPE_OUTER, currentCategory);
    }


    /**
     * Any non-null VideoEvent re-queries the last history, so the shortcut can pick up a newly
     * watched video.
     */
    @Subscribe
    public void onEventMainThread(VideoEvent event) {
        if (null != event) {
            presenter.queryLastHistory();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the fragment stops receiving VideoEvent
        // once it is destroyed.
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void success(Object obj) {


    }

    @Override
    public void failed(String code) {

    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void success(Object obj, String type) {
        // A null answer hides the shortcut for a history request and stops paging for a course
        // request; a null category answer changes nothing.
        if (null == obj) {

            if (VedioPresenter.REQ_VEDIO_LAST_LOOK.equals(type)) { //去掉无记录视频
                mLastPlayLay.setVisibility(View.GONE);
            }

            if (VedioPresenter.REQ_VEDIO_COURSELIST.equals(type)) {
                //没有数据
                notMore = true;
            }

        } else {

            // Rebuilds the category bar with a synthetic "all" row first, already marked clicked,
            // followed by the fetched categories; two fetched categories give three rows with the
            // first selected.
            if (VedioPresenter.REQ_VEDIO_CATEGORY.equals(type)) {
                categoryDataSource.clear();
                Map<String, String> cateory = new HashMap<>();
                cateory.put("categoryName", "全部");
                cateory.put("id", "all");
                cateory.put("clicked", "1");
                cateory.put("imgUrl", "all");
                categoryDataSource.add(cateory);
                // The cast relies on the presenter delivering a List of string maps for this
                // request type.
                categoryDataSource.addAll((List<Map<String, String>>) obj);
                categoryAdapter.notifyDataSetChanged();

            }
            // Adds each page to dataSource, so pages build up over time; an empty page sets
            // notMore, and the empty-state frame shows only while the whole list is still empty.
            if (VedioPresenter.REQ_VEDIO_COURSELIST.equals(type)) {
                List<Course> courses = (List<Course>) obj;
                if (courses.size() == 0) {
                    notMore = true;
                }
                dataSource.addAll(courses);
                vedioListAdapter.notifyDataSetChanged();
                if (dataSource.size() == 0) {
                    defaultFrame.setVisibility(View.VISIBLE);
                } else {
                    defaultFrame.setVisibility(View.GONE);
                }
            }

            // The history is stored and shown only while the flag is unset; once the shortcut has
            // been clicked, later history answers leave videoHistory as it was.
            if (VedioPresenter.REQ_VEDIO_LAST_LOOK.equals(type)) {
                //最后一次观看 先判断是否已经点击过了
                if (!"1".equals(SPUtils.get(getActivity(), "vedio_look_last", ""))) {
                    // 未被点击
                    mLastPlayLay.setVisibility(View.VISIBLE);
                    videoHistory = (VideoHistory) obj;
                    mLastPlayNameTv.setText("《" + videoHistory.getCourseName() + "》");
                }

            }

        }
    }


    @Override
    public void onSegmentControlClick(int index) {
        // Index 0 or 1 becomes "0" or "1", the same strings as VEDIO_TYPE_OUTER and
        // VEDIO_TYPE_INNER that paging sends; any other index updates currentType but fetches
        // nothing.
        currentType = "" + index;
        // The old list is cleared and notMore is reset before the new query.
        notMore = false;
        dataSource.clear();
        vedioListAdapter.notifyDataSetChanged();
        switch (index) {
            case 0:
                fetchDataSource(VEDIO_TYPE_OUTER, currentCategory);
                break;
            case 1:
                fetchDataSource(VEDIO_TYPE_INNER, currentCategory);
                break;

        }
    }

    /**
     * Always asks for page 1 of the given type and category, and passes null for the two trailing
     * arguments.
     */
    private void fetchDataSource(String type, String category) {
        presenter.queryCourseList(type, 1, category, null, null);
    }


    /**
     * Counts the 15-item pages already loaded and rounds a partial page up: 30 items give 2, 31
     * give 3 and 0 give 0, so the next request asks for page 3, 4 or 1.
     */
    private int getPageNum() {
        if (dataSource.size() % 15 != 0) {
            return (dataSource.size() / 15 + 1);
        }
        return dataSource.size() / 15;
    }


    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Asks for the next page only when scrolling stops with the last row visible and
            // notMore is still false.
            if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && !notMore) {
                presenter.queryCourseList(currentType, getPageNum() + 1, currentCategory, null, null);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position indexes dataSource directly, which works because the list adapter was built
            // over this same list; only the course id goes to the detail screen.
            if (dataSource != null && dataSource.size() != 0) {
                Course course = dataSource.get(position);
                Intent intent = new Intent(getActivity(), VedioDetailActivity.class);
                intent.putExtra("courseId", course.getId());
                startActivity(intent);
            }
        }
    };

    VedioCategoryAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = new VedioCategoryAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int posotion) {
            // Clears every row marked "1" and then marks the tapped row, so exactly one row is
            // selected afterwards.
            for (Map<String, String> tempMap : categoryDataSource) {
                if ("1".equals(tempMap.get("clicked"))) {
                    tempMap.put("clicked", "-1");
                }
            }
            // Empties the course list before the query, so results from the new category are not
            // added after rows from the old one.
            dataSource.clear();
            vedioListAdapter.notifyDataSetChanged();

            // Stores the new id before fetching, so both this request and later paging use the
            // tapped category under the current type.
            currentCategory = categoryDataSource.get(posotion).get("id");
            notMore = false;

            categoryDataSource.get(posotion).put("clicked", "1");
            categoryAdapter.notifyDataSetChanged();
            fetchDataSource(currentType, currentCategory);
        }
    };



}
