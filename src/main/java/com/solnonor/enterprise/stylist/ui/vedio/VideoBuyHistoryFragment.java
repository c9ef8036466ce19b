/*
 * Shows one kind of course purchase history as a paged list, chosen by the "type" argument.
 * "meibi" loads through queryCourseBuyHistory and any other value through
 * queryCourseBuyMoneyHistory, asking for 15 rows per request. onCreateView finds the views; then
 * onActivityCreated reads the argument, creates the presenter and adapter, and requests page 1.
 * The presenter answers through success, which appends rows to dataSource (a list the adapter
 * shares by reference), advances page, and sets notMore once an empty page arrives. Stopping a
 * scroll at the last row asks for the next page until then, and tapping a row opens
 * VedioDetailActivity for its course id.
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
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.vedio.BuyHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录fragment
 */
public class VideoBuyHistoryFragment extends BaseFragment implements VedioContract.View {
    private String mType;
    private ListView historyList;
    private RelativeLayout rootView;
    private ImageView defaultPageIcon;
    private TextView defaultPageTipsText;
    private RelativeLayout defaultView;
    private List<Object> dataSource;
    private HistoryAdapter adapter;
    private VedioContract.Presenter presenter;
    /**
     * Set when a response brings no rows and cleared by any non-empty one; while set, it stops
     * scroll-triggered requests.
     */
    private boolean notMore = false;
    /**
     * The page number for the next request; it starts at 1 and grows by one per non-empty
     * response.
     */
    private int page = 1;
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only BuyHistory objects are ever added to dataSource, so this cast holds for every
            // position.
            BuyHistory item = (BuyHistory) dataSource.get(position);
            Intent intent = new Intent(getActivity(), VedioDetailActivity.class);
            intent.putExtra("courseId", item.getCourseId());
            startActivity(intent);
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Fires when scrolling stops with the last row visible. On an empty list both
                    // sides are -1, so it fires then too unless notMore is set.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && !notMore) {
                        if ("meibi".equals(mType)) {
                            presenter.queryCourseBuyHistory(page, "15");
                        } else {
                            presenter.queryCourseBuyMoneyHistory(page, "15");
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * The type is stored in the arguments Bundle and read back in initParams.
     */
    public static VideoBuyHistoryFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        VideoBuyHistoryFragment fragment = new VideoBuyHistoryFragment();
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
        // Must run after onCreateView, because initParams attaches the adapter and listeners to
        // the historyList found in initView.
        initParams();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initParams() {
        mType = getArguments().getString("type");
        presenter = new VedioPresenter(this);
        dataSource = new ArrayList<>();
        // The adapter gets the same list object, so appending to dataSource in success is enough
        // before notifyDataSetChanged.
        adapter = new HistoryAdapter(getContext(), dataSource, mType);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(onItemClickListener);
        historyList.setOnScrollListener(onScrollListener);
    }

    private void initData() {
        if ("meibi".equals(mType)) {
            presenter.queryCourseBuyHistory(page, "15");
        } else {
            presenter.queryCourseBuyMoneyHistory(page, "15");
        }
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
    public void success(Object data) {
        // A null response changes nothing, not even the empty view.
        if (data == null) return;
        List<BuyHistory> historyList = (List<BuyHistory>) data;
        // An empty page marks the end without advancing page. After pages 1 and 2 return rows,
        // page is 3; if page 3 comes back empty, notMore turns true and page stays 3.
        if (historyList.size() == 0) {
            notMore = true;
        } else {
            page++;
            notMore = false;
            for (BuyHistory history : historyList) {
                dataSource.add(history);
            }
        }
        // The empty view depends on the total rows held, not on this response, so an empty later
        // page keeps the loaded rows on screen.
        if (dataSource.size() == 0) {
            showEmptyTips();
        } else {
            hideEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void success(Object data, String msg) {

    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    public void hideEmptyView() {
        defaultView.setVisibility(View.GONE);
    }

    private void initView(View view) {
        historyList = (ListView) view.findViewById(R.id.peaf_vedio_history_list);
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        defaultPageIcon = (ImageView) rootView.findViewById(R.id.peaf_default_page_icon);
        defaultPageTipsText = (TextView) rootView.findViewById(R.id.peaf_default_page_tips_text);
        defaultView = (RelativeLayout) rootView.findViewById(R.id.default_view);
        defaultPageIcon.setImageResource(R.drawable.video_buy_default_icon);
        // The empty view's icon and tip text are fixed here and are the same for both purchase
        // types.
        defaultPageTipsText.setText("该分类下暂无视频~");
    }

    /**
     * Adapter over the shared list; its mType only chooses how the price line is worded.
     */
    class HistoryAdapter extends BaseAdapter {
        private Context mContext;
        private List<Object> historySource;
        LayoutInflater layoutInflater;
        private static final int VIEW_TYPE_VIDEO = 1;
        private String mType;

        public HistoryAdapter(Context mContext, List<Object> historySource, String type) {
            this.mContext = mContext;
            this.historySource = historySource;
            layoutInflater = LayoutInflater.from(mContext);
            mType = type;
        }

        @Override
        public int getCount() {

            return historySource.size();
        }

        @Override
        public Object getItem(int i) {
            return historySource.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the click listener finds rows by position, not by id.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_VIDEO;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // 创建或复用item视图
            ViewHolder holder;
            // A row is inflated only when the list offers no recycled view; otherwise the holder
            // stored in the view's tag is reused.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.peaf_vedio_buy_history_item_layout, null);
                holder = new ViewHolder();
                holder.itemFace = (ImageView) view.findViewById(R.id.vedio_list_item_face);
                holder.courseName = (TextView) view.findViewById(R.id.history_course_name);
                holder.priceView = (TextView) view.findViewById(R.id.price);
                holder.validDateView = (TextView) view.findViewById(R.id.valid_date);
                holder.buyDate = (TextView) view.findViewById(R.id.buy_date);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //对每个元素赋值
            BuyHistory history = (BuyHistory) historySource.get(i);
            ImageLoader.loadMiddleImg(history.getImgUrl(), mContext, holder.itemFace, R.drawable.video_fragment_default);
            holder.courseName.setText(history.getCourseName());
            // "meibi" rows show the amount followed by 金币; all other types show it after a yuan
            // sign.
            if ("meibi".equals(mType)) {
                holder.priceView.setText("消费:" + history.getPayMoney() + "金币");
            } else {

                holder.priceView.setText("消费:￥" + history.getPayMoney());
            }

            holder.validDateView.setText("有效期：" + history.getPriceTime() + "天");
            holder.buyDate.setText("购买日期：" + history.getPaidTime());
            return view;
        }

        class ViewHolder {
            ImageView itemFace;
            TextView courseName;
            TextView priceView;
            TextView validDateView;
            TextView buyDate;
        }
    }
}
