/*
 * Shows the user's video watch history as a paged list grouped under section headers, and opens
 * the chosen video's detail screen. After the view is inflated, onActivityCreated builds the
 * presenter, the shared data list and the adapter, then asks for page 1 with a page size of "15".
 * Each reply arrives in success as a map from header string to videos. Its keys and videos are
 * appended to one mixed list that the adapter draws as two row types. Scrolling to the last row
 * while idle asks for the next page, until an empty reply sets notMore.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.vedio.VideoHistory;
import com.solnonor.enterprise.stylist.ui.vedio.activity.YoukuVideoDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoHistoryFragment extends BaseFragment implements VedioContract.View {
    private RelativeLayout rootView;
    /**
     * Set when a page comes back empty and cleared by any non-empty page; while it is set,
     * reaching the bottom of the list sends no further request.
     */
    private boolean notMore = false;
    private ListView historyList;
    private VedioContract.Presenter presenter;
    /**
     * Flat list mixing String section headers and VideoHistory rows in display order; the adapter
     * holds this same list, so appending here and then calling notifyDataSetChanged is how new
     * rows appear.
     */
    private List<Object> dataSource;
    private HistoryAdapter adapter;
    private int page = 1; //初始时默认为第一页。每次更多的时候自加1.

    private ImageView defaultPageIcon;
    private TextView defaultPageTipsText;
    private RelativeLayout defaultView;

    public static VideoHistoryFragment newInstance() {
        Bundle args = new Bundle();

        VideoHistoryFragment fragment = new VideoHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_fragemnt_video_history_lay, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initParams needs historyList, which
        // initView has already found; the first request therefore goes out only after the list is
        // wired to its adapter and listeners.
        initParams();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initParams() {
        presenter = new VedioPresenter(this);
        dataSource = new ArrayList<>();
        adapter = new HistoryAdapter(getContext(), dataSource);

        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(onItemClickListener);
        historyList.setOnScrollListener(onScrollListener);
    }

    private void initData() {
        // Page size is passed as the string "15"; page starts at 1 and only success advances it.
        presenter.queryCoursehistory(page, "15");
    }

    @Override
    public void success(Object data) {
        // A null reply changes nothing: page, notMore and the list stay as they were, so the next
        // scroll to the bottom asks for the same page again.
        if (data == null) return;

        Map<String, ArrayList<VideoHistory>> map = (Map<String, ArrayList<VideoHistory>>) data;
        // An empty map on the very first load shows the empty-history view; on a later page it
        // only marks the end of the data.
        if (map.size() == 0 && dataSource.size() == 0) {
            showEmptyTips();
        }
        if (map.size() == 0) {
            notMore = true;
            return;
        }
        // page advances only after a non-empty reply; for example, page 1 returns data, so the
        // next bottom scroll asks for page 2.
        page++;
        notMore = false;
        for (String key: map.keySet()){
            // A header already in the list is not added a second time, so when two pages carry the
            // same key, the later page's videos for it are appended at the end of the list without
            // a new header.
            if(dataSource.indexOf(key)==-1){
                dataSource.add(key);
            }
            dataSource.addAll(map.get(key));
        }
        // A list of zero or one entry holds at most a header and no video, so it counts as empty;
        // two or more entries hide the empty view.
        if (dataSource.size() != 0 && dataSource.size() != 1) {
            hideEmptyView();
        } else {
            showEmptyTips();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void success(Object data, String message) {

    }

    @Override
    public void failed(String message) {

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
        defaultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        defaultView.setVisibility(View.GONE);
    }

    private void initView(View view) {
        historyList = (ListView) view.findViewById(R.id.peaf_vedio_history_list);
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        // The empty-state views are looked up inside rootView and given their icon and text once,
        // here; showEmptyTips and hideEmptyView only toggle defaultView's visibility.
        defaultPageIcon = (ImageView) rootView.findViewById(R.id.peaf_default_page_icon);
        defaultPageTipsText = (TextView) rootView.findViewById(R.id.peaf_default_page_tips_text);
        defaultView = (RelativeLayout) rootView.findViewById(R.id.default_view);

        defaultPageIcon.setImageResource(R.drawable.video_play_defalut_icon);
        defaultPageTipsText.setText("您还没有看过视频哦~");
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows do nothing when tapped; only VideoHistory rows open a detail screen.
            if (dataSource.get(position) instanceof String) return;
            VideoHistory history = (VideoHistory) dataSource.get(position);
            Intent intent = new Intent();
            intent.putExtra("courseId", history.getCourseId());
            intent.putExtra("vedioId", history.getVideoId());
            intent.putExtra("vedioUrl", history.getVideoUrl());
            intent.putExtra("vedioFace", history.getCourseImgUrl());
            intent.putExtra("vedioName", history.getCourseName());
            // An isCrawler value of "2" routes to YoukuVideoDetailActivity and any other value to
            // VedioDetailActivity; both receive the same five extras.
            if (history.getIsCrawler().equals("2")) {
                intent.setClass(getActivity(), YoukuVideoDetailActivity.class);
            } else {
                intent.setClass(getActivity(), VedioDetailActivity.class);
            }
            startActivity(intent);
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            /*
            *  AbsListView view:当前滚动的列表
            *  int scrollState:滚动状态，有三种状态，分别为：SCROLL_STATE_FLING（滚动状态），SCROLL_STATE_IDLE（静止状态），SCROLL_STATE_TOUCH_SCROLL（触屏状态）
            */
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Fires when scrolling stops with the final row visible; for example, with 16 rows
                // the last visible position 15 equals 16 - 1, so the next page is requested.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!notMore) {
                        presenter.queryCoursehistory(page, "15");
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            /*
            *  AbsListView view:当前滚动的列表
            *  firstVisibleItem:当前列表第一个可见的item位置
            *  visibleItemCount:当前可见的item个数
            *  totalItemCount:条目总数
            */

        }
    };

    /**
     * Draws dataSource with two row layouts: String entries become section headers and
     * VideoHistory entries become video rows.
     */
    class HistoryAdapter extends BaseAdapter {
        private Context mContext;
        LayoutInflater layoutInflater;
        private List<Object> historySource;

        public HistoryAdapter(Context context, List<Object> list) {
            this.mContext = context;
            this.historySource = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historySource.size();
        }

        @Override
        public Object getItem(int position) {
            return historySource.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; clicks look rows up by position in dataSource instead.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (historySource.get(position) instanceof String) {
                return VIEW_TYPE_SECTION;
            } else {
                return VIEW_TYPE_VIDEO;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two type constants so the ListView only recycles a convertView into a
            // row of the same type, which keeps the getTag casts below valid.
            return 2;
        }

        private static final int VIEW_TYPE_SECTION = 0x00;
        private static final int VIEW_TYPE_VIDEO = 0x01;

        class ViewHolder {
            ImageView itemFace;
            TextView courseName;
            TextView chapterName;
        }

        class SectionViewHolder {
            TextView historySection;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            SectionViewHolder sectionViewHolder = null;
            if (convertView == null) {
                if (getItemViewType(position) == VIEW_TYPE_SECTION) {
                    convertView = layoutInflater.inflate(R.layout.peaf_vedio_history_item_section_layout, null);
                    sectionViewHolder = new SectionViewHolder();
                    sectionViewHolder.historySection = (TextView) convertView.findViewById(R.id.vedio_history_item_section);
                    convertView.setTag(sectionViewHolder);
                } else {
                    convertView = layoutInflater.inflate(R.layout.peaf_vedio_history_item_layout, null);
                    viewHolder = new ViewHolder();
                    viewHolder.itemFace = (ImageView) convertView.findViewById(R.id.vedio_list_item_face);
                    viewHolder.courseName = (TextView) convertView.findViewById(R.id.history_course_name);
                    viewHolder.chapterName = (TextView) convertView.findViewById(R.id.history_chapter_name);
                    convertView.setTag(viewHolder);
                }
            } else {
                if (getItemViewType(position) == VIEW_TYPE_SECTION) {
                    sectionViewHolder = (SectionViewHolder) convertView.getTag();
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

            }
            if (getItemViewType(position) == VIEW_TYPE_VIDEO) {
                // Each row's image, course name and chapter text are set on every call, so a
                // recycled row never shows an earlier item's content.
                VideoHistory video = (VideoHistory) historySource.get(position);
                ImageLoader.loadMiddleImg(video.getCourseImgUrl(),
                        mContext, viewHolder.itemFace, R.drawable.video_fragment_default);
                viewHolder.courseName.setText(video.getCourseName());
                // Integer.parseInt throws if the chapter field is not a whole number; the number
                // is converted by CommonUtils.num2String and wrapped as 第…章 before the video name.
                viewHolder.chapterName.setText("第" + CommonUtils.num2String(Integer.parseInt(video.getChapter())) + "章 " + video.getVideoName());
            } else {
                String currentDate = (String) historySource.get(position);
                // A header equal to today's date formatted as yyyy-MM-dd is shown as 今日; any other
                // header text is shown as it is.
                if (currentDate.equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                    currentDate = "今日";
                }
                sectionViewHolder.historySection.setText(currentDate);
            }
            return convertView;
        }
    }
}
