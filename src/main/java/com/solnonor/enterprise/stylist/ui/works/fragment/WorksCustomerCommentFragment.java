/*
 * Shows a paged list of customer comments on one work, picked by the worksId argument, under a
 * header row that shows the total count. initView builds the list and the presenter, then asks for
 * page 1. WorksDetailPresenter answers through queryWorkCommentsSuccess or
 * queryWorkCommentsfailed, which add rows to showData (the list CommentsAdapter reads) and show or
 * hide the empty placeholder. When the list comes to rest at its bottom, mPage goes up and the
 * next page is requested, unless isLastRow or isLoadingComments blocks it. Tapping a comment opens
 * a reply dialog whose action checks whether a separate customer app is installed and new enough,
 * then either offers to open it on this work or points the user to the app market.
 */
package com.solnonor.enterprise.stylist.ui.works.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.appUpgrade.AppCheckUpdate;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;
import com.solnonor.enterprise.stylist.ui.works.detail.CommentsAdapter;
import com.solnonor.enterprise.stylist.ui.works.dialog.WorkCommentDownloadDialog;
import com.solnonor.enterprise.stylist.ui.works.dialog.WorksCommentDialog;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;

//顾客作品评论
public class WorksCustomerCommentFragment extends BaseFragment implements WorksDetailContract.View {
    private TextView mTotalCommentTv;
    private ListView mListviewWorksComments;
    private TextView mCommentsNoDefault;
    private View mView;
    private String mWorksId;
    /**
     * The adapter reads this list. Rows are added or cleared in place and the adapter is notified,
     * so the field must keep the same list instance.
     */
    private ArrayList<CommentsItem> showData = new ArrayList<>();
    private CommentsAdapter mCommentsAdapter;
    private WorksDetailPresenter mPresenter;
    /**
     * Sent as pageNo and starts at 1. The scroll listener raises it before each next-page request,
     * and a failure lowers it again so a retry asks for the same page.
     */
    private int mPage = 1;
    private int mPageSize = 50;
    /**
     * Set when a response has no items, which stops the scroll listener from requesting more
     * pages.
     */
    private boolean isLastRow = false;
    /**
     * True from loadComments until either result callback runs, so scrolling cannot start a second
     * request that overlaps the first.
     */
    private boolean isLoadingComments = false;
    /**
     * When false, a toast replaces the reply dialog in onItemClick. Nothing shown here sets it to
     * anything but true.
     */
    private boolean isListViewOnItemClickEnable = true;

    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemClickListener onItemClickListenerNoAudit;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks up views inside mView, which onCreateView has already inflated by the
        // time this callback runs.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.works_customer_comment_lay, null);
        return mView;
    }

    private void initView() {
        if (getArguments() != null) {
            mWorksId = getArguments().getString("worksId");
        }
        // The header is inflated on its own and added before setAdapter. It takes list position 0,
        // so comment rows start at position 1.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_list_head_lay, null);
        mTotalCommentTv = (TextView) view.findViewById(R.id.total_num);
        mListviewWorksComments = (ListView) mView.findViewById(R.id.listview_works_comments);
        mListviewWorksComments.addHeaderView(view);
        mCommentsAdapter = new CommentsAdapter(getActivity(), showData);
        mListviewWorksComments.setAdapter(mCommentsAdapter);
        initListViewOnItemClickListener();
        mListviewWorksComments.setOnScrollListener(new ListViewScroll());
        mCommentsNoDefault = (TextView) mView.findViewById(R.id.comments_no_default);

        mListviewWorksComments.setOnItemClickListener(onItemClickListener);

        // The presenter is made last so that the first loadComments call finds the list, adapter
        // and placeholder already set up.
        mPresenter = new WorksDetailPresenter(this);
        loadComments();
    }

    private void initListViewOnItemClickListener() {
        //评论列表item点击事件
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isListViewOnItemClickEnable) {
                    //头部视图占第0位
                    if (position < 1) {
                        return;
                    }
                    // Subtract the one header row to get the showData index; for example, tapping
                    // position 3 opens showData.get(2).
                    final CommentsItem commentsItem = showData.get(position - 1);
                    String nickName = commentsItem.getNickName();//被评人昵称
                    String content = commentsItem.getContent();//被评的评论
                    // The nickname and the content are joined with a colon, and Uri.decode then
                    // turns percent-escapes back into text before the dialog shows it.
                    final WorksCommentDialog worksCommentDailog = new WorksCommentDialog(getActivity(), Uri.decode(nickName + ":" + content));

                    worksCommentDailog.setAddWorksComments(new WorksCommentDialog.AddWorksComments() {
                        @Override
                        public void addWorksComments() {
                            //跳转到对应作品详情界面
                            worksCommentDailog.dismiss();

                            PackageInfo packageInfo = null;
                            // getPackageInfo throws NameNotFoundException when the package is
                            // missing. The catch leaves packageInfo null, which leads to the
                            // download branch below.
                            try {
                                packageInfo = getActivity().getPackageManager().getPackageInfo("com.doubibi.peafowl.android", 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (packageInfo != null) {//舍豆豆已安装，
                                // A negative compareVersion result means the installed version
                                // name is older than the fixed minimum, so the user is asked to
                                // update instead of being sent on.
                                if (AppCheckUpdate.compareVersion(packageInfo.versionName, "3.9.3") < 0) {
                                    showUpdateOrDownloadDialog(getResources().getString(R.string.work_detail_update_download), getResources().getString(R.string.work_detail_update_download_done));
                                } else {//已安装且为3.9.3以上版本
                                    jumpToCustomerWorksDetailActivity(commentsItem);
                                }
                            } else {//舍豆豆未安装
                                showUpdateOrDownloadDialog(getResources().getString(R.string.work_detail_download), getResources().getString(R.string.work_detail_download_done));
                            }

                        }
                    });
                    worksCommentDailog.show();
                } else {
                    ToastUtils.showStringToast("该作品审核未通过，暂时无法回复");
                }
            }
        };

    }

    //方法 - 跳转到顾客端作品详情
    private void jumpToCustomerWorksDetailActivity(CommentsItem commentsItem) {
        // The intent is implicit, matched by a custom action plus the DEFAULT category, which an
        // activity must list in its intent filter to be started this way.
        Intent intent = new Intent();
        intent.setAction("com.doubibi.peafowl.ui.works.activity.WorksIndexActivity");
        intent.addCategory("android.intent.category.DEFAULT");
        String worksId = (String) commentsItem.getWorksId();
        Bundle bundle = new Bundle();
        bundle.putString("worksId", worksId);
        bundle.putString("from_stylist", "from_stylist");

        intent.putExtras(bundle);
        // The activity is not started here; it starts only after the user confirms in the dialog.
        showJumpVerifyDialog(intent);

    }

    //方法 - 显示跳转验证窗口
    private void showJumpVerifyDialog(final Intent intent) {
        PeafDialog peafDialog = new PeafDialog();
        peafDialog.setMessage("是否打开美聚集顾客端回复？");
        peafDialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int code) {
                // Only code 0 starts the activity; any other code just ends the dialog.
                if (code == 0) {
                    ToastUtils.showLongToast(R.string.work_detail_jump);
                    startActivityForResult(intent, 0);
                }
            }
        });
        peafDialog.show(getActivity().getSupportFragmentManager(), "reserveCancel");

    }


    //方法 - 打开应用市场
    public static void goToMarket(Context context, String packageName) {
        // Any installed store app can handle the market scheme. If none can, startActivity throws
        // ActivityNotFoundException, which is caught and only logged, so the tap does nothing.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //更新或者下载舍豆豆对话框
    private void showUpdateOrDownloadDialog(String title, String description) {
        WorkCommentDownloadDialog.CallBack callBack = new WorkCommentDownloadDialog.CallBack() {
            @Override
            public void doNext(int code) {
                // Only code 0 opens the store page.
                if (code == 0) {
                    //前往商店更新或者下载
                    goToMarket(getActivity(), "com.solnonor.com.doubibi.peafowl.android");
                }
            }
        };
      WorkCommentDownloadDialog  workCommentDownloadDialog = new WorkCommentDownloadDialog(title, description);
        // Touches outside the dialog do not close it, so the user has to choose one of its
        // options.
        workCommentDownloadDialog.setHideWhenTuchOutSilder(false);
        workCommentDownloadDialog.setCallBack(callBack);
        workCommentDownloadDialog.show(getActivity().getSupportFragmentManager(), "workCommentDownloadDialog");

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }



    @Override
    public void queryWorkCommentsSuccess(Pager<CommentsItem> pager) {
        // The flag is cleared first on every response, so the scroll listener can ask for pages
        // again.
        isLoadingComments = false;
        // A null pager or a total of zero is handled as no data.
        if (pager != null && pager.getTotalItems() > 0) {
            //数据不为0条
            mListviewWorksComments.setVisibility(View.VISIBLE);
            mCommentsNoDefault.setVisibility(View.GONE);
            // The header shows the server total, not the number of rows loaded: a total of 120
            // with 50 rows loaded reads 120.
            mTotalCommentTv.setText("共有" + pager.getTotalItems() + "条评论");
            // Page 1 replaces whatever was shown before; later pages are added after the existing
            // rows.
            if (mPage == 1) {
                showData.clear();
            }
            if (mPage == 1 && mCommentsNoDefault.getVisibility() == View.VISIBLE) {
                mCommentsNoDefault.setVisibility(View.GONE);
            }
            ArrayList<CommentsItem> result = pager.getResult();
            showData.addAll(result);
            mCommentsAdapter.notifyDataSetChanged();
        } else {
            // isLastRow stops further scroll requests. The placeholder appears only when page 1
            // comes back empty and nothing is loaded, so an empty later page leaves the rows
            // already shown.
            isLastRow = true;
            if (mPage == 1 && showData.isEmpty()) {
                mListviewWorksComments.setVisibility(View.GONE);
                mCommentsNoDefault.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListViewOnItemClickListenerNoAudit() {
        //评论列表item点击事件(作品审核不通过时)
        onItemClickListenerNoAudit = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.showStringToast("该作品审核未通过，暂时无法回复");
            }
        };
    }

    @Override
    public void successWorksDetail(Works works) {

    }


    @Override
    public void queryWorkCommentsfailed(String msg) {
        isLoadingComments = false;
        // On page 1 with the placeholder hidden, the failure shows the placeholder. Later pages,
        // or a page-1 failure while the placeholder is already showing, get a toast.
        if (mPage == 1 && mCommentsNoDefault.getVisibility() == View.GONE) {
            mCommentsNoDefault.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showStringToast("加载失败");
        }
        // Undoes the scroll listener's increment; for example, a failure on page 3 sets mPage back
        // to 2, so the next scroll asks for page 3 again.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void success(Object data) {
        // Only a JsonObject is handled. Its downloadUrl field is opened with a VIEW intent, and
        // any other type is ignored.
        if(data == null){
            return ;
        }
        if (data instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) data;
            String downloadUrl = GsonUtils.optString(jsonObject, "downloadUrl");
            //打开下载地址
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(downloadUrl);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void delSuccess() {

    }

    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> admirs, long totalCount) {

    }

    @Override
    public void successQueryDiscoverDetail(HotCircleBean hotCircle) {

    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> commentsBeens, long totalCount) {

    }

    @Override
    public void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> scoreBeen, long totalCount, String averageScore) {

    }

    @Override
    public void failedQueryDiscoverDetailComments(String msg) {

    }

    @Override
    public void failedQueryWorkDetailScoreOrder(String msg) {

    }

    //作品详情的评论加载
    private void loadComments() {
        HashMap<String, String> params = new HashMap<>();
        // The type is fixed at "2". The page number and the page size (50) come from the fields.
        params.put("type", "2");
        params.put("worksId", mWorksId);
        params.put("pageNo", String.valueOf(mPage));
        params.put("pageSize", String.valueOf(mPageSize));
        // The flag is set before the call, so it is already true even if the presenter answers at
        // once.
        isLoadingComments = true;
        mPresenter.queryWorkComments(params);
    }


    /**
     * Keeps the index one past the last visible row and uses it to decide when to load the next
     * page.
     */
    private class ListViewScroll implements AbsListView.OnScrollListener {
        private int lastVisibleItem;

        /**
         *
         * @param view
         * @param scrollState
         * AbsListView.OnScrollListener.SCROLL_STATE_IDLE //闲置状态
         * AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL  //手指碰触状态
         * AbsListView.OnScrollListener.SCROLL_STATE_FLING ;//通过拖动翻页
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The list's rows include the header, so the last comment is on screen when
            // lastVisibleItem equals the adapter count plus one. With 50 comments there are 51
            // rows, and first 45 plus 6 visible gives 51.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == mCommentsAdapter.getCount() + 1 && !isLastRow && !isLoadingComments) {
                //滑动到底部时加载下一页
                if (this.lastVisibleItem != 0) {
                    mPage++;
                    loadComments();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
    }

}
