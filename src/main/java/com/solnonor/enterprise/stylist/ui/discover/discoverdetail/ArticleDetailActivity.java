/*
 * Shows one discover post with an author header, an HTML body, a row of liker avatars and a paged
 * comment list, and lets the user like, reward, share, follow, reply to, copy and delete comments.
 * The post body and the likers sit in a ListView header above the comments, so a single scroll and
 * a single pull-to-refresh cover the whole page. DiscoverDetailPresenter loads the post, the
 * comments and the likers. CommonPresenter sends comments, deletions and follows, and both
 * presenters report back through the view callbacks in this class. The loaded HotCircleBean is
 * shared state that the callbacks edit in place, and isStateChange decides whether that bean goes
 * back to the caller as the result when the screen closes.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SoftKeyBoardListener;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.common.GiftPopupView;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现帖子详情
 */

public class ArticleDetailActivity extends BaseActivity implements DiscoverDetailContract.View, CommonContract.View, View.OnClickListener {

    /**
     * Post id, taken from the deep-link URI's blogId value or from the "blogId" long extra (0 when
     * absent). Every request and the share link use it.
     */
    private Long mBlogId;
    /**
     * Equals "comment" when the caller wants the list scrolled to the first comment once comments
     * arrive. Deep links set it to an empty string.
     */
    private String mComment;
    private DiscoverDetailPresenter mPresenter;
    private CommonPresenter mCommonPresenter;
    /**
     * Post returned by the detail query. It is null until successQueryDiscoverDetail runs, and
     * afterwards its counts and follow and collect flags are edited in place so it can be returned
     * to the caller.
     */
    private HotCircleBean mHotCircleBean;
    private Long mOriginalId;
    private DiscoverItemActionBar mForwardcommentadmirLl;
    /**
     * "0" when nobody is logged in or the post's isLiked is "0", and "-1" when a logged-in user's
     * isLiked holds any other value.
     */
    private String mIsLiked;
    private TextView mArticlePublishTime;
    private TextView mArticleAuthorName;
    private TextView mUserGrade;
    private TextView mArticleTitle;
    private WebView mWebview;
    private TextView mAdmirCount;
    private LinearLayout mAdmirLl;
    private RecyclerView mAdmirRecyclerview;
    private ImageView mAdmirLookmore;
    private TextView mArticleCommentsCount;
    private TextView mFootViewItemTv;
    private ListView mListView;
    private LinearLayout mBrowseMagazineLay;
    private ListViewCommentAdapter mAdapter;
    /**
     * Comment page to request, starting at 1. It is reset to 1 on refresh, a new comment or a
     * deletion, and raised by one each time the load-more footer is reached.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Index worked out in onScroll. It equals the comment count when the load-more footer row is
     * on screen.
     */
    private int lastVisibleItem;
    /**
     * Set once a comment page shorter than pageSize, or an empty page, arrives. It blocks further
     * page requests until page 1 is loaded again.
     */
    private boolean isLastPageCircle;
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList = new ArrayList<>();
    private MySwipeRefreshLayout mRefresh;
    private View mFooterView;
    private View mFooterViewLoadMore;
    /**
     * Footer states handled by changeLoadMoreStatus.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public final static int LOADED_DONE = 2;
    private LinearLayout mMainLay;
    private EditText mQuickCommentEd;
    private ImageView mUserselfIcon;
    /**
     * Id of the comment being replied to. Null means the next comment is top-level. It is cleared
     * when the keyboard hides or a comment is sent.
     */
    private String mRelationCommentId;
    /**
     * Latest liker list, at most seven entries here. It is reassigned by each liker query and
     * edited locally when the user likes the post.
     */
    private ArrayList<AdmirBean> mCommentUserList = new ArrayList<>();
    private ImageView mAttentionIcon;
    private CircleDetailAdmirRecyclerViewAdapter mCircleTopThreeRecyclerViewAdapter;
    /**
     * List instance handed to the liker avatar adapter. It is only cleared and refilled, never
     * reassigned, so the adapter and this field keep referring to the same object.
     */
    private ArrayList<AdmirBean> mAdmirCountArrayList = new ArrayList<>();
    private InputMethodManager mImm;
    private GiftPopupView mGiftPopupView;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int JUMP_TO_MAIN_PAGE = 1;
    private static final int JUMP_TO_SHARE = 2;
    /**
     * Set whenever the user changes the post on this screen; only then does setBackData return the
     * bean with RESULT_OK.
     */
    private boolean isStateChange = false;
    private ImageView mArticleAuthorIcon;
    /**
     * Caller tag from the "from" extra. The value "staffMainActivity" hides the follow icon and
     * stops the author views from opening the author page.
     */
    private String mFrom;
    private String TAG = "ArticleDetailActivity";
    private ImageView mUserLevelIcon;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_nav1);
        // initView must run before initData, because initData hides mAttentionIcon, which initView
        // looks up.
        initNav();
        initView();
        initData();


    }

    private void initData() {
        //处理scheme信息
        Uri uri = getIntent().getData();
        // A deep-link URI takes priority over extras: its query is parsed by CommonTask.dealUrl
        // and blogId is read from the resulting map. mFrom stays null on this path, so the follow
        // icon and the author links keep their default behaviour.
        if (uri != null) {
            mBlogId = Long.valueOf(CommonTask.dealUrl(uri.toString()).get("blogId"));
            mComment = "";

        } else {
            mBlogId = getIntent().getLongExtra("blogId", 0);
            mComment = getIntent().getStringExtra("comment");
            mFrom = getIntent().getStringExtra("from");
            if ("staffMainActivity".equals(mFrom)) {
                mAttentionIcon.setVisibility(View.GONE);
            }
        }


        // Both presenters take this activity as their view. Their results arrive through the
        // callback methods below.
        mPresenter = new DiscoverDetailPresenter(this, this);
        mCommonPresenter = new CommonPresenter(this, this);
        // Three requests are issued back to back: the post detail, comment page 1 of 15, and the
        // first seven likers. successQueryDiscoverDetailComments allows for mHotCircleBean still
        // being null when it runs.
        mPresenter.queryDiscoverDetail(String.valueOf(mBlogId), CommonResources.getCustomerId());
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
        mPresenter.queryDiscoverAdmir(pageNo, 7, String.valueOf(mBlogId));
        String permission = Manifest.permission.READ_PHONE_STATE;
        // The record request is sent only when READ_PHONE_STATE is already granted. Otherwise the
        // permission is requested with request code 5 and a toast explains why; the record call is
        // not retried in this class.
        boolean check = PermissionCheck.check(permission);
        if (check) {
            mPresenter.queryDiscoverDetailRecode(String.valueOf(mBlogId));
        } else {
            PermissionUtils.requestPermission(this, 5, permission, null);
            ToastUtils.showStringToast("对不起，您没有开启状态获取权限！为了更好的为您服务,请开启权限");
        }
    }

    private void initView() {
        // The guard avoids registering twice on the default EventBus. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);



        mListView = findViewById(R.id.listview);
        //设置固定头部view，当前页面为帖子详情
        View view = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.activity_article_detail, null);
        //列表为空的尾部view
        mFooterView = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.activity_discover_comments_default, null);
        //加载更多
        mFooterViewLoadMore = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.recycler_load_more_layout, null);
        // The load-more footer's inner layout is styled once here. changeLoadMoreStatus later only
        // switches its visibility and text.
        mMainLay = mFooterViewLoadMore.findViewById(R.id.main_lay);
        mMainLay.setVisibility(View.VISIBLE);
        mMainLay.setBackgroundColor(getResources().getColor(R.color.c20));
        mMainLay.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.y20), 0, getResources().getDimensionPixelOffset(R.dimen.y20));
        mFootViewItemTv = mFooterViewLoadMore.findViewById(R.id.foot_view_item_tv);


        // The header is added before setAdapter, which older Android versions require. The header
        // takes list position 0, so comment i sits at position i + 1; the item click handler and
        // the scroll-to-comment step rely on this.
        mListView.addHeaderView(view);
        mAdapter = new ListViewCommentAdapter(this, mCommentBeanArrayList);
        mListView.setAdapter(mAdapter);


        //作者头像
        mArticleTitle = view.findViewById(R.id.article_title);
        mArticleAuthorIcon = view.findViewById(R.id.article_author_icon);
        mUserLevelIcon = view.findViewById(R.id.user_level_icon);
        mArticleAuthorName = view.findViewById(R.id.article_author_name);//店长名字
        mArticlePublishTime = view.findViewById(R.id.article_publish_time);//发布时间
        mUserGrade = view.findViewById(R.id.user_grade);//店长等级
        mAttentionIcon = view.findViewById(R.id.attention_icon);
        mAttentionIcon.setOnClickListener(this);
        mArticleAuthorIcon.setOnClickListener(this);
        mArticleAuthorName.setOnClickListener(this);
        mArticlePublishTime.setOnClickListener(this);

        //赞、转发、评论view
        mForwardcommentadmirLl = view.findViewById(R.id.forwardcommentadmir_ll);
        //作者内容
        mWebview = view.findViewById(R.id.webview);
        initWebView(mWebview);

        //头部赞过view
        mAdmirCount = view.findViewById(R.id.admir_count);//赞过头像栏dd人赞过
        mAdmirLl = view.findViewById(R.id.admir_ll);//人赞过整个布局
        mAdmirRecyclerview = view.findViewById(R.id.admir_recyclerview);//赞过用户头像展示
        mAdmirLookmore = view.findViewById(R.id.admir_lookmore);//进入点赞详情
        mAdmirLookmore.setOnClickListener(this);
        //点赞用户头像展示recyclerview


        mAdmirRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // The avatar adapter is given mAdmirCountArrayList, which is why that list is refilled in
        // place and never replaced.
        mCircleTopThreeRecyclerViewAdapter = new CircleDetailAdmirRecyclerViewAdapter(this,mAdmirCountArrayList);
        mAdmirRecyclerview.setAdapter(mCircleTopThreeRecyclerViewAdapter);
        mBrowseMagazineLay = findViewById(R.id.browse_magazine_lay);


        mRefresh = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        //底部评论
        mArticleCommentsCount = view.findViewById(R.id.article_comments_count);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads the post and comment page 1 but leaves the liker row as
                // it is.
                pageNo = 1;
                mPresenter.queryDiscoverDetail(String.valueOf(mBlogId), CommonResources.getCustomerId());
                mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
            }
        });
        // The spinner shows from the start; both the success and the failure comment callbacks
        // turn it off.
        mRefresh.setRefreshing(true);
        mListView.setOnScrollListener(new ListViewScroll());
        //快速评论view
        mQuickCommentEd = findViewById(R.id.quick_comment_ed);

        /**
         * 赞、评论、分享状态监听
         */
        mForwardcommentadmirLl.setOperationOnClickListener(new DiscoverItemActionBar.OperationOnClickListener() {
            @Override
            public void itemLikeStateChange(boolean isLike, int position) {
                // Liking puts the current user's profile at the front of the avatar row without a
                // request. A full list of seven first drops its last entry, so seven likers become
                // the user plus the first six, and the row stays at seven.
                if (isLike) {
                    AdmirBean admirBean = new AdmirBean();
                    admirBean.setAppuserId(CommonResources.getCustomerId());
                    admirBean.setImgUrl(CommonResources.getHeadImageUrl());
                    admirBean.setStaffNickName(CommonResources.getNickName());
                    admirBean.setStaffLvName(CommonResources.getStaffLvName());
                    admirBean.setRank(CommonResources.getRank());
                    if (mCommentUserList.size() >= 7) {
                        mCommentUserList.remove(mCommentUserList.size() - 1);
                    }
                    mCommentUserList.add(0, admirBean);
                    mAdmirCountArrayList.clear();
                    mAdmirCountArrayList.addAll(mCommentUserList);
                    mCircleTopThreeRecyclerViewAdapter.notifyDataSetChanged();
                    isStateChange = true;
                } else {
                    //取消赞，需要重新查询点赞用户信息
                    mPresenter.queryDiscoverAdmir(1, 7, String.valueOf(mBlogId));
                }
            }

            @Override
            public void itemShareClickListener(HotCircleBean hotCircleBean, int position, DiscoverItemActionBar mForwardcommentadmirLl) {
                // The loaded post is shared, not the bean passed in by the action bar. The share
                // screen's result comes back under JUMP_TO_SHARE.
                shareToArticalDetail(mHotCircleBean);
            }

            @Override
            public void itemGiftClickListener(int position) {
                changePositionDataCountOfReward(position);
            }

            @Override
            public void itemCommentOnClickListener(View commentView) {

            }
        });


        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard abandons any draft and any reply target, so the next comment
                // is top-level unless commentReply runs again.
                mQuickCommentEd.setText("");
                mQuickCommentEd.setHint("赶快评论吧");
                mRelationCommentId = null;
            }
        });

        mUserselfIcon = findViewById(R.id.userself_icon);
        // The input bar shows the current user's avatar. The LogIn and Logout subscribers reload
        // it when the account changes.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon,R.drawable.default_user_head_icon,R.color.transparent,0);

        mQuickCommentEd = findViewById(R.id.quick_comment_ed);
        mQuickCommentEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or to an Enter key event. The event
                // argument can be null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // With no customer id the login screen opens and nothing is sent.
                    if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                        startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));
                    } else {
                        String comment = mQuickCommentEd.getText().toString();
                        // Whitespace-only input is rejected. When commentReply has set
                        // mRelationCommentId, the comment is sent as a reply to that comment.
                        if (!TextUtils.isEmpty(comment.trim())) {
                            mCommonPresenter.comment(comment, CommonResources.getCustomerId(), String.valueOf(mBlogId), mRelationCommentId);
                        } else {
                            ToastUtils.showStringToast("请输入评价内容");
                        }
                    }
                    // Returning true consumes the action so the editor does not handle Enter
                    // itself.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds one to the post's reward count string, for example "4" becomes "5". An empty count is
     * left unchanged, but isStateChange is set either way so the bean is still returned. The
     * method expects mHotCircleBean to be loaded.
     */
    private void changePositionDataCountOfReward(int position) {
        isStateChange = true;
        String countOfReward = mHotCircleBean.getCountOfReward();
        if (!TextUtils.isEmpty(countOfReward)) {
            int int1 = Integer.parseInt(countOfReward);
            int i = int1 + 1;
            String s = String.valueOf(i);
            mHotCircleBean.setCountOfReward(s);
        }

    }


    private void initWebView(WebView webView) {

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            //设置混合模式

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 缩放
        webView.getSettings().setSupportZoom(true);
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 允许加载js
        webView.getSettings().setJavaScriptEnabled(true);
        // false：图片会加载.....
        webView.getSettings().setBlockNetworkImage(false);
        // 多媒体自动播放
        if (android.os.Build.VERSION.SDK_INT > 16) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false); // 支持自动播放
        }

        // DOM storage and UTF-8 default encoding apply to the HTML string loaded in
        // successQueryDiscoverDetail.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Together these settings lay the page out at its own declared width and then zoom out to
        // fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The WebView takes focus when the screen opens.
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
    }


    @Override
    public void showLoading() {
        // Delegates to BaseActivity's overload with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * Callbacks left empty have no effect on this screen.
     */
    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String msg) {

    }


    @Override
    public void success(Object data) {

    }

    @Override
    public void successQueryDiscoverDetail(HotCircleBean data) {
        // A response can arrive after the screen has started finishing. Returning early avoids
        // updating views and showing the gift popup on a closing window.
        if (isFinishing()) return;
        //获取到详情后，执行赞、评论、分享操作
        mHotCircleBean = data;
        // The follow icon is shown only when all of these hold: the author id is known, the author
        // is not the current user, isFollowed is "0", and the screen was not opened from the
        // author page. Otherwise the icon keeps its current visibility.
        if (!TextUtils.isEmpty(mHotCircleBean.getStaffAppUserId()) && !mHotCircleBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
            String isFollowedString = "0";
            if (isFollowedString.equals(mHotCircleBean.getIsFollowed())) {
                if (!"staffMainActivity".equals(mFrom)) {
                    mAttentionIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        mOriginalId = mHotCircleBean.getBlogOriginalId();
        String contentType = mHotCircleBean.getContentType();
        //如果是美图，显示浏览美图布局
        if ("1".equals(contentType)) {
            mBrowseMagazineLay.setVisibility(View.VISIBLE);
            mBrowseMagazineLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String blogImgUrl = mHotCircleBean.getBlogImgUrl();
                    // blogImgUrl is a comma-separated list: "a.jpg,b.jpg" gives two images, and
                    // the viewer starts at the first.
                    String[] split = blogImgUrl.split(",");
                    ImageShowDialog imageShowDialog = new ImageShowDialog(ArticleDetailActivity.this, split, "BeautyImageView");
                    imageShowDialog.setCurrentLocation(0);
                    imageShowDialog.show();
                }
            });
        } else {
            mBrowseMagazineLay.setVisibility(View.GONE);
        }
        // The action bar receives the bean together with a fixed type and source tag. It handles
        // the like, share and gift taps and reports them to the listener set in initView.
        mForwardcommentadmirLl.setBeanAndType(mHotCircleBean, 4, "article_detail", 0);
        String isLiked = mHotCircleBean.getIsLiked();
        String coinNum = mHotCircleBean.getCoinNum();
        // A null customer id means nobody is logged in, so the post counts as not liked whatever
        // the server says.
        if (CommonResources.getCustomerId() != null) {
            String liked = "0";
            if (liked.equals(isLiked)) {
                mIsLiked = "0";
            } else {
                mIsLiked = "-1";
            }
        } else {
            mIsLiked = "0";
        }

        // The gift popup appears only when coinNum parses to more than zero; "0" or an empty value
        // shows nothing. A second detail load, such as a refresh, re-initialises the existing
        // popup instead of creating another one.
        if (!TextUtils.isEmpty(coinNum) && Integer.parseInt(coinNum) > 0) {
            if (mGiftPopupView == null) {
                mGiftPopupView = new GiftPopupView(this, String.valueOf(mBlogId));
            } else {
                mGiftPopupView.initData();
            }
            mGiftPopupView.showAtLocation(mMainLay, Gravity.BOTTOM | Gravity.LEFT, (int) getResources().getDimension(R.dimen.x50),
                    (int) getResources().getDimension(R.dimen.y200));
        }

        //显示内容相关

        //作者头像
        ImageLoader.loadCircleImg(mHotCircleBean.getStaffImgUrl(), this, mArticleAuthorIcon,R.drawable.default_user_head_icon,R.color.c5,0);

        // authStatus "3" is checked first, so it takes precedence over rank "L5". Every other
        // combination hides the badge.
        if ("3".equals(mHotCircleBean.getAuthStatus())) {
            mUserLevelIcon.setImageResource(R.drawable.blue_v_icon);
            mUserLevelIcon.setVisibility(View.VISIBLE);
        } else if ("L5".equals(mHotCircleBean.getRank())) {
            mUserLevelIcon.setImageResource(R.drawable.big_v);
            mUserLevelIcon.setVisibility(View.VISIBLE);
        } else {
            mUserLevelIcon.setVisibility(View.GONE);
        }
        //店长等级  不为空就显示
        String staffLvName = "0";
        // Shows "0" when the grade name is empty or is the literal text "null".
        mUserGrade.setText((TextUtils.isEmpty(mHotCircleBean.getStaffLvName()) || "null".equals(mHotCircleBean.getStaffLvName())) ? staffLvName : mHotCircleBean.getStaffLvName());
        //文章标题
        mArticleTitle.setText(mHotCircleBean.getShowTitle());
        //店长姓名
        mArticleAuthorName.setText(Uri.decode(mHotCircleBean.getStaffNickName()));

        //文章发布时间
        mArticlePublishTime.setText(mHotCircleBean.getCreateTimeShow());
        //文章内容
        mWebview.loadDataWithBaseURL(null, mHotCircleBean.getBlogContent(), "text/html", "UTF-8", null);

    }

    @Override
    public void failedQueryDiscoverDetail(String msg) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String msg) {

    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> data, long commentCount) {
        // The total comment count is refreshed on every page, not only on page 1.
        mArticleCommentsCount.setText("共有 " + commentCount + " 条评论");
        mRefresh.setRefreshing(false);
        // Page 1 starts over: the list is cleared, the last-page flag is reset and both footers
        // are removed. The branches below then add back whichever footer fits.
        if (pageNo == 1) {
            mCommentBeanArrayList.clear();
            isLastPageCircle = false;
            mListView.removeFooterView(mFooterView);
            mListView.removeFooterView(mFooterViewLoadMore);
            // The first page and the total are copied into the bean so that a returned bean
            // reflects the current comments.
            if (mHotCircleBean != null) {
                mHotCircleBean.setComments(data);
                mHotCircleBean.setCountOfComment(String.valueOf(commentCount));
            }
        }
        if (data != null && data.size() > 0) {
            mCommentBeanArrayList.addAll(data);
            mAdapter.notifyDataSetChanged();
            // With pageSize 15, a page of 6 marks the end. On pages after the first, the load-more
            // footer is removed then; on page 1 it was already removed above.
            if (data.size() < pageSize) {
                isLastPageCircle = true;
                if (pageNo != 1) {
                    mListView.removeFooterView(mFooterViewLoadMore);
                }
            } else {
                // A full page means more may follow. The footer is added only on page 1, because
                // on later pages it is still attached.
                if (pageNo == 1) {
                    mListView.addFooterView(mFooterViewLoadMore);
                }
                changeLoadMoreStatus(PULLUP_LOAD_MORE);
            }
            // When opened with "comment", the list scrolls to position 1 (the first comment, just
            // below the header) after 500 ms. This happens on every non-empty response, including
            // refreshes and later pages.
            if ("comment".equals(mComment)) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(1);
                    }
                }, 500);
            }

            // The listener is set again on each non-empty response. It reads mCommentBeanArrayList
            // at click time, so it always sees the current comments.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 头部和尾部不响应点击
                    if (position == 0 || position - 1 >= mCommentBeanArrayList.size()) {
                        return;
                    }
                    final CircleCommentsBean commentBean = mCommentBeanArrayList.get(position - 1);
                    String commentUserID = commentBean.getStaffAppUserId();
                    boolean isMyComment;
                    // Whether the comment is the user's own and whether it has media both decide
                    // the dialog's construction.
                    if (commentUserID.equals(CommonResources.getCustomerId())) {
                        isMyComment = true;
                    } else {
                        isMyComment = false;
                    }
                    boolean hasImg;
                    if (!TextUtils.isEmpty(mCommentBeanArrayList.get(position - 1).getMediaUrl())) {
                        hasImg = true;
                    } else {
                        hasImg = false;
                    }
                    final CircleCommentDailog circleCommentDailog = new CircleCommentDailog(ArticleDetailActivity.this, isMyComment, hasImg);
                    String staffNickName = Uri.decode(commentBean.getStaffNickName());
                    String blogNickname = "";
                    // Falls back to the anonymous-user string when the decoded nickname is empty
                    // or the literal text "null".
                    if (!TextUtils.isEmpty(staffNickName) && !"null".equals(staffNickName)) {
                        blogNickname = staffNickName;
                    } else {
                        blogNickname = getString(R.string.beauty_show_customer_anonymous);
                    }
                    circleCommentDailog.setCommentContent(blogNickname + ":" + commentBean.getContent());
                    circleCommentDailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {
                        @Override
                        public void commentReply() {
                            // Logged in here means a non-null customer id. The reply target is
                            // stored, and the editor listener sends it with the next comment.
                            if (CommonResources.getCustomerId() != null) {
                                mRelationCommentId = commentBean.getCommentId();
                                mQuickCommentEd.setFocusable(true);
                                mQuickCommentEd.setFocusableInTouchMode(true);
                                mQuickCommentEd.requestFocus();
                                // Toggling the soft input brings up the keyboard for the focused
                                // editor.
                                mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                mQuickCommentEd.setHint("回复:" + Uri.decode(commentBean.getStaffNickName()));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(ArticleDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            circleCommentDailog.dismiss();
                        }

                        @Override
                        public void commentCopy() {
                            // Only the comment body is copied, not the nickname prefix shown in
                            // the dialog.
                            ClipData clipData = ClipData.newPlainText("Content", commentBean.getContent());
                            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
                            ToastUtils.showStringToast("复制成功");
                            circleCommentDailog.dismiss();
                        }

                        @Override
                        public void commentDelete() {
                            circleCommentDailog.dismiss();
                            final int itemPosition = position;
                            int textNegetiveColor = getResources().getColor(R.color.c1);
                            int textPositiveColor = getResources().getColor(R.color.c8);
                            CommonDialog.Builder builder = new CommonDialog.Builder(ArticleDetailActivity.this);
                            builder.setTitle("温馨提示")
                                    .setContentMessage("删除后不可恢复，确认删除当前评论？")
                                    .setNegetiveTextAttr("不用了", textNegetiveColor)
                                    .setPositiveTextAttr("删除", textPositiveColor)
                                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Deletion goes through CommonPresenter by comment id.
                                            // successDeleteComment reloads page 1, and
                                            // failedDeleteComment only shows a toast.
                                            mCommonPresenter.deleteComment(String.valueOf(commentBean.getCommentId()));
                                        }
                                    }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create()
                                    .show();
                        }

                        @Override
                        public void commentCancle() {
                            circleCommentDailog.dismiss();
                        }
                    });

                    circleCommentDailog.show();
                }
            });
        } else {
            isLastPageCircle = true;
            if (pageNo != 1) {
                mListView.removeFooterView(mFooterViewLoadMore);
            }
            if (pageNo == 1) {
                mListView.addFooterView(mFooterView);
            }
        }
    }

    /**
     * PULLUP_LOAD_MORE and LOADING_MORE show the footer row with their text; LOADED_DONE hides the
     * row. Any other value changes nothing.
     */
    private void changeLoadMoreStatus(int status) {
        switch (status) {
            case PULLUP_LOAD_MORE:// 上拉加载更多
                mMainLay.setVisibility(View.VISIBLE);
                mFootViewItemTv.setText("上拉加载更多...");
                break;
            case LOADING_MORE:// 加载中
                mMainLay.setVisibility(View.VISIBLE);
                mFootViewItemTv.setText("正在加载更多数据...");
                break;
            case LOADED_DONE:// 加载完成

                mMainLay.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void failedQueryDiscoverDetailComments(String msg) {
        mRefresh.setRefreshing(false);
        // The page number is stepped back so the next scroll to the footer asks for the same page
        // again. For example, a failed page 3 leaves pageNo at 2, and the next trigger requests
        // page 3 again. Page 1 stays at 1.
        if (pageNo > 1) {
            pageNo--;
        }
        ToastUtils.showToast(R.string.network_error);

    }

    @Override
    public void successDeleteComment() {
        ToastUtils.showStringToast("评论删除成功");
        isStateChange = true;
        // The list reloads from page 1 so the deleted comment disappears and the count is
        // refreshed.
        pageNo = 1;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    @Override
    public void failedDeleteComment(String msg) {
        ToastUtils.showStringToast("评论删除失败,请稍后再试!");
    }


    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> data, long commentCount) {
        //赞过头像展示
        if (data != null && data.size() > 0) {
            // The row is rebuilt from the server list, which replaces any local like insertion.
            // The commentCount argument is the total number of likers and is shown as text, while
            // data holds only the requested page.
            mCommentUserList = data;
            mAdmirLl.setVisibility(View.VISIBLE);
            mAdmirCount.setText(commentCount + " 人赞过");
            mAdmirCountArrayList.clear();
            mAdmirCountArrayList.addAll(data);
            mCircleTopThreeRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            // No likers hides the whole row, including the count text and the link to the full
            // list.
            mAdmirLl.setVisibility(View.GONE);
        }


    }

    @Override
    public void failedQueryDiscoverAdmir(String msg) {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String msg) {

    }


    @Override
    public void successComment() {
        ToastUtils.showStringToast("评论成功");
        // A new comment reloads page 1 so it appears in the list. The input and the reply target
        // are then reset, the same way a hidden keyboard resets them.
        isStateChange = true;
        pageNo = 1;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        mRelationCommentId = null;
    }

    @Override
    public void failedComment(String msg) {
        // msg is compared with a backend code for users barred from posting, which gets its own
        // message.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }
    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String msg) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> data) {

    }

    @Override
    public void failedAttentionContainRecommend(String msg) {

    }

    @Override
    public void successAttention() {
        ToastUtils.showStringToast("关注成功!");
        if (!"staffMainActivity".equals(mFrom)) {
            // INVISIBLE keeps the icon's space in the header layout.
            mAttentionIcon.setVisibility(View.INVISIBLE);
        }
        mHotCircleBean.setIsFollowed("1");
        isStateChange = true;
    }

    @Override
    public void failedAttention(String msg) {
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("关注失败,请稍后再试!");
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths set the result before the screen closes.
        setBackData();
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        setBackData();
        finish();
    }

    private void setBackData() {
        if (isStateChange) {
            // The launching intent is reused for the result, so its original extras go back along
            // with the bean under "data". Nothing is set when isStateChange is false.
            Intent intent = getIntent();
            intent.putExtra("data", mHotCircleBean);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Drives paging and the swipe-refresh enable state from list scrolling.
     */
    class ListViewScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page when scrolling stops with the load-more footer in view, no last
            // page has been seen and lastVisibleItem is not 0. The footer text switches to loading
            // until the response arrives.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getCount() && !isLastPageCircle && lastVisibleItem != 0) {
                pageNo++;
                changeLoadMoreStatus(LOADING_MORE);
                mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
            }
            // Any scroll state except fling hides the soft keyboard.
            if (scrollState != SCROLL_STATE_FLING) {
                mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            // Swipe refresh is enabled only when the first row is at position 0 and its top sits
            // exactly at the list's top. A downward drag further down the list therefore scrolls
            // rather than refreshes.
            boolean enable = false;
            if (mListView != null && mListView.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            mRefresh.setEnabled(enable);

            // Subtracting 2 removes the header row and turns the count into an index among rows
            // below the header. With 15 comments the rows are header 0, comments 1 to 15 and
            // footer 16; when the footer is visible, first + visible is 17, so the value is 15,
            // which matches the comment count.
            lastVisibleItem = firstVisibleItem + visibleItemCount - 2;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admir_lookmore:
                // Opens the full liker list, passing the post id as a long extra.
                Intent i = new Intent(this, CircleAdmirActivity.class);
                i.putExtra("blogId", mBlogId);
                startActivity(i);
                break;
            case R.id.article_author_icon:
            case R.id.article_author_name:
            case R.id.article_publish_time:
                // The author page opens for a result, and only when this screen was not launched
                // from the author page and the post has loaded.
                if (!"staffMainActivity".equals(mFrom)) {
                    if (mHotCircleBean != null) {
                        Intent intent = new Intent(ArticleDetailActivity.this, StaffMainActivityNew.class);
                        intent.putExtra("targetUserId", mHotCircleBean.getStaffAppUserId());
                        startActivityForResult(intent, JUMP_TO_MAIN_PAGE);
                    }
                }
                break;
            case R.id.attention_icon:
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    // Follows the post's author with the fixed argument "0". A missing customer id
                    // opens login instead.
                    mCommonPresenter.attention(CommonResources.getCustomerId(), mHotCircleBean.getStaffAppUserId(), "0");
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;

        }
    }


    /**
     * Receives every String posted on the default EventBus. Only "collect_0" and "collect_1"
     * change the bean's collected flag; any other string is ignored.
     */
    @Subscribe
    public void changeBean(String staffAppUserId) {
        if ("collect_0".equals(staffAppUserId)) {
            mHotCircleBean.setIsCollected("0");
        } else if ("collect_1".equals(staffAppUserId)) {
            mHotCircleBean.setIsCollected("1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns from the author page matter only when this screen was not opened from that page.
        if (requestCode == JUMP_TO_MAIN_PAGE) {
            if (!"staffMainActivity".equals(mFrom)) {
                // RESULT_OK resets the bean to not followed and shows the follow icon again.
                // Result code 1 hides the icon. Both outcomes mark the state as changed.
                if (resultCode == RESULT_OK) {
                    mHotCircleBean.setIsFollowed("0");
                    mHotCircleBean.setIsVisiable("0");
                    mAttentionIcon.setVisibility(View.VISIBLE);
                    mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                    isStateChange = true;
                } else if (resultCode == 1) {
                    mAttentionIcon.setVisibility(View.GONE);
                    isStateChange = true;
                }
            }


        } else if (requestCode == JUMP_TO_SHARE) {
            // A completed share updates the action bar and the bean's share count, and marks the
            // state as changed.
            if (resultCode == RESULT_OK) {
                isStateChange = true;
                mForwardcommentadmirLl.changeCircleShare();
                changeShareNum();
            }
        }
    }

    /**
     * Adds one to the share count string, treating empty as 0: "" becomes "1" and "9" becomes
     * "10".
     */
    private void changeShareNum() {
        String countOfShare = mHotCircleBean.getCountOfShare();
        int count = 0;
        if (!TextUtils.isEmpty(countOfShare)) {
            count = Integer.parseInt(countOfShare);
        }
        count++;
        mHotCircleBean.setCountOfShare(String.valueOf(count));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The gift popup is dismissed while paused. onResume shows it again if it was ever
        // created.
        if (mGiftPopupView != null && mGiftPopupView.isShowing()) {
            mGiftPopupView.dismiss();
        }
        try {
            // WebView.onPause is called through reflection, and any exception is printed and
            // ignored.
            mWebview.getClass()
                    .getMethod("onPause").invoke(mWebview, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // A popup created earlier is re-initialised and shown again, whatever the current coinNum.
        if (mGiftPopupView != null) {
            mGiftPopupView.initData();
            mGiftPopupView.showAtLocation(mMainLay, Gravity.BOTTOM | Gravity.LEFT, (int) getResources().getDimension(R.dimen.x50),
                    (int) getResources().getDimension(R.dimen.y200));
        }

        try {
            // Resumes the WebView through reflection, matching onPause.
            mWebview.getClass()
                    .getMethod("onResume").invoke(mWebview, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, destroyed and dropped, and the activity leaves the EventBus
        // registered in initView.
        super.onDestroy();
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.destroy();
            mWebview = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void changeStaffIcon(Logout logout) {
        // The two subscribers differ only in event type. Both reload the current user's avatar so
        // the input bar matches the account after a logout or a login.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon,R.drawable.default_user_head_icon,R.color.transparent,0);
    }

    @Subscribe
    public void changeStaffIcon(LogIn logIn) {
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon,R.drawable.default_user_head_icon,R.color.transparent,0);
    }

    private void shareToArticalDetail(HotCircleBean hotCircleBean) {


        // Opens the shared share screen with this post's data. Its RESULT_OK arrives as
        // JUMP_TO_SHARE and updates the share count.
        Intent intent = new Intent(ArticleDetailActivity.this, CommonShareAndSoOnActivity.class);
        String shareChannel = "wxFrirnd_wxQuan_weibo_collect_likeFollow";

        String image_url = hotCircleBean.getShowImg();
        String title = hotCircleBean.getShowTitle();
        // The share link is built from ApiConstant.BASE_URL with the post id as its blogId query
        // value.
        String target_url = ApiConstant.BASE_URL + "share/staffApp/blog?blogId=" + hotCircleBean.getBlogId();
        intent.putExtra("share_channel", shareChannel);

        intent.putExtra("from", "hotCircleFragment");
        intent.putExtra("image_url", image_url);
        intent.putExtra("target_url", target_url);
        intent.putExtra("title", title);
        intent.putExtra("summry", "来自 " + Uri.decode(hotCircleBean.getStaffNickName()));
        intent.putExtra("content", hotCircleBean.getBlogContent());
        intent.putExtra("blogId", String.valueOf(hotCircleBean.getBlogId()));
        intent.putExtra("originalId", String.valueOf(hotCircleBean.getBlogOriginalId()));
        intent.putExtra("isCollected", hotCircleBean.getIsCollected());
        intent.putExtra("sourceType", "article_detail");
        startActivityForResult(intent, JUMP_TO_SHARE);

    }
}
