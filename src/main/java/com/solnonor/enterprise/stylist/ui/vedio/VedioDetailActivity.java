/*
 * Shows one course's video player, its strip of episodes, a paged comment list, and the purchase
 * flows for locked episodes. onCreate reads the course id, either from a deep-link URI or from
 * intent extras. initData then asks VedioPresenter for the course and CommentPresenter for comment
 * page 1. When the course arrives, success(Object, String) fills the header and the episode list
 * through initdesc and starts the selected episode with playVedio. Crawled episodes first fetch a
 * fresh link through NewVideoUrlPresenter and play it in successNewVideoUrl. Locked episodes lead
 * to showPriceAndGoBuy, which opens either a price dialog that leads to BuyCourseActivity or a
 * coin dialog that runs a token-then-purchase exchange. course, mDatas, currentPlayIndex, pageNo
 * and isLastRow are shared by all these callbacks, and onBackPressed saves the playback position
 * before leaving.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorListBean;
import com.solnonor.enterprise.common.player.BaseVideoPlayer;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.VideoEvent;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;
import com.solnonor.enterprise.stylist.ui.comment.CommentContract;
import com.solnonor.enterprise.stylist.ui.comment.CommentPresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleCommentDailog;
import com.solnonor.enterprise.stylist.ui.discover.newvideourl.NewVideoUrlContract;
import com.solnonor.enterprise.stylist.ui.discover.newvideourl.NewVideoUrlPresenter;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsPresenter;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.SlideWorksPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five view contracts, so several presenters call back into this one instance. The
 * overloaded success methods are told apart only by parameter type: Object with a message tag,
 * Map, Pager, and the comment beans.
 */
public class VedioDetailActivity extends BaseActivity implements VedioContract.View, View.OnClickListener, CommentContract.View, NewVideoUrlContract.View, SlideWorksContract.View, StatisticsContract.View {

    /**
     * Created lazily in initData. It serves both the course query and saveHistory in
     * onBackPressed.
     */
    private VedioContract.Presenter presenter;
    // bound by VedioDetailActivity_ViewBinding (ButterKnife.bind)
    TabLayout vedioDetailtabLayout;
    ViewPager viewPager;


    private ImageView mCourseSelect;
    private TextView mCourseName;
    private TextView mCourseLecturer;
    private TextView mCourseDetail;
    private TextView mCourseDrowseTimes;
    private TextView mCourseCommentTimes;
    private LinearLayout mCourseList;
    private TextView mCourseListCount;
    private ImageView mCourseAuthorIcon;
    private RecyclerView mCourseListRecy;
    private RecyclerView mCommentList;
    private LinearLayout mCommentHeader;
    private LinearLayout mNoCommentDefault;

    /**
     * Comes from the deep-link query or from the extras. It is sent as sourceId with every comment
     * request and as the id for the course query.
     */
    private String courseId;
    /**
     * Optional episode id from the extras. initdesc uses it to choose the first episode, and
     * onBackPressed falls back to it when the course has no videos.
     */
    private String vedioId;
    private String hasResource;
    /**
     * Compared with "1": for a locked course that value lets playback start without buying (the
     * click handler applies it to episode 0 only).
     */
    private String previewtag;

    /**
     * Stays null until the course query succeeds. With a deep link no course extra is read, so
     * handlers that run before that point see null.
     */
    private Course course;
    /**
     * Set when play() actually starts the player or after a purchase; onConfigurationChanged reads
     * it together with isPause.
     */
    private boolean isPlay;
    private boolean isPause;
    private TextView payPopShowBtn;

    private ArrayList<CourseVideo> mDatas = new ArrayList<>();
    private VedioListRecyAdapter mVedioListRecyAdapter;
    private VedioDailog mDialogPrice;
    private InputMethodManager mImm;
    private StandardViewPlayer player;
    /**
     * Index into mDatas and into course.getVideoList(). initData resets it to 0, initdesc may move
     * it to the episode matching vedioId, and playVedio stores it after each play.
     */
    private int currentPlayIndex;
    private VedioDailogMeibi mDialog;
    private SlideWorksPresenter mPresenter;
    /**
     * Episode count taken from the loaded course. It bounds playVedio and clamps the index in
     * onBackPressed; it stays 0 until the course loads.
     */
    private int videoCount;
    private TextView mCourseCommentEd;
    private int lastVisibleItem;//最后一个条目的position
    private LinearLayoutManager mLinearLayoutManager1;//CommentAdapter的layoutManger
    private int pageNo = 1;//查询第一页
    private CommentAdapter mCommentAdapter;//评论的adapter
    private ArrayList<CommentBean> dataSource = new ArrayList<>();//评论
    private boolean isLastRow = false;//是否加载完毕
    private TextView mCourseCommentCommit;//评论发布
    private EditText mQuickCommentEd;//快速评论
    private TextView mQuickCommentCommit;//快速评论发布
    private RelativeLayout mQuickCommentRl;//快速评论RL
    private CommentPresenter mCommentPresenter;//评论model
    /**
     * Together with mRelationCustomerId, set by the reply action and sent only by
     * quick_comment_commit. Both are cleared after a comment is saved.
     */
    private String mRelationCommentId;//被评论人评论Id
    private String mRelationCustomerId;//被评论人customerId
    /**
     * One instance reused by every play() call. Each call overwrites its url, title and image
     * before player.setUp.
     */
    private VideoData videoData = new VideoData();
    /**
     * Counts short-link requests that answered with code 6005. It starts at 1 and is never reset
     * within this activity.
     */
    private int mRequestTimes = 1;
    private NewVideoUrlPresenter mNewVideoUrlPresenter;
    /**
     * File id of the crawled episode whose link is being fetched. Retries in successNewVideoUrl
     * reuse it through requestNewVideoUrl.
     */
    private String mCurrentCourseVideoFileId;
    private StatisticsPresenter mStatisticsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_vedio_course_detail);

        // Binding happens before any view lookups, so the ButterKnife-bound fields are set first.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the guard. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initResource must run first: initData needs courseId for both requests, and initViews
        // passes previewtag and hasResource to the episode adapter.
        initResource();
        initData();
        initViews();
    }

    private void initResource() {
        Uri data = getIntent().getData();

        // With a deep-link URI only courseId is parsed from it. course, vedioId, hasResource and
        // previewtag then stay null, so the first episode is chosen and previewtag never equals
        // "1".
        if (data != null) {
            courseId = CommonTask.dealUrl(data.toString()).get("courseId");
        } else {
            course = (Course) getIntent().getSerializableExtra("course");
            courseId = getIntent().getStringExtra("courseId");
            vedioId = getIntent().getStringExtra("vedioId");
            hasResource = getIntent().getStringExtra("hasResource");
            previewtag = getIntent().getStringExtra("previewtag");
        }
    }

    private void initViews() {
        mCourseSelect = (ImageView) findViewById(R.id.course_select);
        mCourseName = (TextView) findViewById(R.id.course_name);
        mCourseLecturer = (TextView) findViewById(R.id.course_lecturer);
        mCourseDetail = (TextView) findViewById(R.id.course_detail);
        mCourseDetail.setOnClickListener(this);
        mCourseDrowseTimes = (TextView) findViewById(R.id.course_browse_times);
        mCourseCommentTimes = (TextView) findViewById(R.id.course_comment_times);
        mCourseList = (LinearLayout) findViewById(R.id.course_list);
        mCourseAuthorIcon = (ImageView) findViewById(R.id.course_author_icon);
        mCourseCommentEd = (TextView) findViewById(R.id.course_comment_ed);
        mCourseCommentEd.setOnClickListener(this);
        mCourseListCount = (TextView) findViewById(R.id.course_list_count);
        mCourseCommentCommit = (TextView) findViewById(R.id.course_comment_commit);
        mCourseCommentCommit.setOnClickListener(this);
        mCommentHeader = (LinearLayout) findViewById(R.id.comment_header);
        mNoCommentDefault = (LinearLayout) findViewById(R.id.no_comment_default);
        mCourseListRecy = (RecyclerView) findViewById(R.id.course_list_recy);
        // Horizontal strip of episodes, backed by mDatas. initdesc fills that list in place and
        // changeDatas refreshes it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCourseListRecy.setLayoutManager(linearLayoutManager);
        mVedioListRecyAdapter = new VedioListRecyAdapter(this, mDatas, previewtag, hasResource);
        mCourseListRecy.setAdapter(mVedioListRecyAdapter);
        mVedioListRecyAdapter.setOnItemClickListener(new VedioListRecyAdapter.OnItemClickListener() {
            @Override
            public void onRecyclerItemClick(View view, int position) {
                // mDatas is filled only after the course loads, so course is set whenever an item
                // can be clicked. Example: on a locked course with previewtag "1", tapping item 0
                // plays it and tapping item 2 opens the purchase dialog.
                if ("1".equals(course.getHasResource())) {
                    if (position == 0 && "1".equals(previewtag)) {//收费并且可以试看第一集
                        playVedio(mDatas.get(position).getVideoUrl(), position, 0);
                        changeDatas(position, mDatas);

                    } else {//第二集开始就跳出购买页面
                        showPriceAndGoBuy();
                    }
                } else {//不收费
                    playVedio(mDatas.get(position).getVideoUrl(), position, 0);
                    changeDatas(position, mDatas);
                }
            }
        });

        mCommentList = (RecyclerView) findViewById(R.id.comment_list);
        //创建默认的线性LayoutManager
        mLinearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCommentList.setLayoutManager(mLinearLayoutManager1);

        //添加adapter
        mCommentAdapter = new CommentAdapter(this, dataSource);
        mCommentList.setAdapter(mCommentAdapter);
        // The scroll listener loads further comment pages and collapses the quick-comment box (see
        // RecyclerViewScroll).
        mCommentList.setOnScrollListener(new RecyclerViewScroll());
        mQuickCommentRl = (RelativeLayout) findViewById(R.id.quick_comment_rl);
        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);
        mQuickCommentCommit = (TextView) findViewById(R.id.quick_comment_commit);
        mQuickCommentCommit.setOnClickListener(this);


        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //评论条目点击监听
        mCommentAdapter.setItemClickOnClickListener(new CommentAdapter.ItemOnClickListener() {
            // Recomputed on every click by comparing the comment's customerId with the current
            // user's id, then handed to the dialog.
            public boolean ifMyComment;

            @Override
            public void itemClickOnClickListener(View view, final int position) {
                final CommentBean commentBean = dataSource.get(position);
                if (commentBean.getCustomerId().equals(CommonResources.getCustomerId())) {
                    ifMyComment = true;
                } else {
                    ifMyComment = false;
                }

                final CircleCommentDailog dailog = new CircleCommentDailog(VedioDetailActivity.this, ifMyComment, false);
                // The decoded nickname is replaced by the anonymous label when it is empty or the
                // literal "null". For example, nickname Amy with content "nice" gives "Amy:nice".
                String nickName = Uri.decode(commentBean.getNickName());
                nickName = ((TextUtils.isEmpty(nickName) || "null".equals(nickName))
                        ? getString(R.string.beauty_show_customer_anonymous) : Uri.decode(nickName)) + ":" + commentBean.getContent();
                dailog.setCommentContent(nickName);
                dailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {

                    @Override
                    public void commentReply() {
                        // Replying needs a logged-in user. The stored ids make the next
                        // quick_comment_commit send relationCommentId and relationUserId.
                        if (CommonResources.getCustomerId() != null) {
                            mRelationCommentId = commentBean.getId();
                            mRelationCustomerId = commentBean.getCustomerId();
                            // The pay button is hidden while the reply box is open. The scroll
                            // listener and a successful comment show it again for locked courses.
                            if ("1".equals(course.getIsFree()) && payPopShowBtn.getVisibility() == View.VISIBLE) {
                                payPopShowBtn.setVisibility(View.GONE);
                            }
                            mQuickCommentRl.setVisibility(View.VISIBLE);
                            mQuickCommentEd.setFocusable(true);
                            mQuickCommentEd.setFocusableInTouchMode(true);
                            mQuickCommentEd.requestFocus();
                            // After focusing the field, this call shows the soft keyboard.
                            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            mQuickCommentEd.setHint("回复:" + Uri.decode(commentBean.getNickName()));
                        } else {
                            //去登录
                            Intent intent = new Intent();
                            intent.setClass(VedioDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        dailog.dismiss();
                    }

                    @Override
                    public void commentCopy() {
                        ClipData clip = ClipData.newPlainText("Content", commentBean.getContent());// 复制内容内容到系统剪帖板
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); // 获取系统剪贴板
                        cmb.setPrimaryClip(clip);
                        ToastUtils.showStringToast("复制成功");
                        dailog.dismiss();
                    }

                    @Override
                    public void commentDelete() {
                        dailog.dismiss();
                        final int itemPosition = position;
                        int c1 = getResources().getColor(R.color.c1);
                        int c8 = getResources().getColor(R.color.c8);
                        new CommonDialog.Builder(VedioDetailActivity.this)
                                .setTitle("温馨提示")
                                .setContentMessage("删除后不可恢复，确认删除当前评论？")
                                .setNegetiveTextAttr("不用了", c1)
                                .setPositiveTextAttr("删除", c8)
                                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("id", commentBean.getId());
                                        // The deletion result arrives in successDeleteComment or
                                        // failedDeleteComment. Success reloads comment page 1.
                                        mCommentPresenter.deleteComment(params);
                                    }
                                })
                                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }

                    @Override
                    public void commentCancle() {
                        dailog.dismiss();
                    }
                });
                dailog.show();
            }
        });

        // Assigned after the listeners above are created; they only read it when clicked, by which
        // time it is set.
        payPopShowBtn = (TextView) findViewById(R.id.pay_pop_show_btn);
        payPopShowBtn.setOnClickListener(this);
        // Only looks up the player view. setUp and the control layout happen in play() once an
        // episode URL is known.
        initPlayer();
    }

    @Override
    public void successNewVideoUrl(final String code, String newUrl) {
        //6000:播放得到的短链newUrl   6005:稍后重试   7002,7003,7005:结束本页面
        if ("6000".equals(code)) {
            // Applies the same lock rule as playVedio: on a locked course without preview, the
            // player is set up with the fresh link but not started.
            String title = course.getName();
            if ("1".equals(course.getHasResource())) {
                if ("1".equals(previewtag)) {
                    play(newUrl, course.getName(), course.getImgUrl(), false, null, title, true);
                } else {
                    play(newUrl, course.getName(), course.getImgUrl(), false, null, title, false);
                }
            } else {
                play(newUrl, course.getName(), course.getImgUrl(), false, null, title, true);
            }
        } else if ("6005".equals(code)) {
            // Retry trace: mRequestTimes starts at 1, so five more requests go out (the counter
            // reaches 6), and a sixth 6005 answer calls finishAndBack. Each retry waits 1500 ms on
            // a new Timer, which cancels itself inside run so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (mRequestTimes > 5) {
                        finishAndBack(code);
                    } else {
                        mRequestTimes++;
                        requestNewVideoUrl();
                    }
                }
            }, 1500);
        } else if ("7002".equals(code)) {
            finishAndBack(code);
        } else if ("7003".equals(code)) {
            finishAndBack(code);
        } else if ("7005".equals(code)) {
            finishAndBack(code);
        }
    }

    @Override
    public void failedNewVideoUrl(String msg) {
        ToastUtils.showStringToast("播放地址获取失败了,请稍后再试吧!");
    }

    private void finishAndBack(String code) {
        // Code 7005 gets the video-deleted message; 7002 and 7003 share the other one. The
        // activity closes 1500 ms later.
        if ("7005".equals(code)) {
            ToastUtils.showStringToast("抱歉,作者已将视频删除");
        } else {
            ToastUtils.showStringToast("视频地址找不见了,小编刚刚出门寻找去了...");
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                finish();
            }
        }, 1500);
    }

    private void requestNewVideoUrl() {
        // blogId is the stored crawled file id. The timestamp goes both into the parameter string
        // and separately to the presenter.
        long timestamp = DateUtils.getCurrentDateTime();
        String baseParameters = "blogId=" + mCurrentCourseVideoFileId + "&timestamp=" + timestamp;
        mNewVideoUrlPresenter.queryNewVideoUrl(timestamp, baseParameters);
    }

    @Subscribe
    public void onLogIn(LogIn logIn) {
        initData();
    }

    private void initData() {
        // Presenters are created only once, so repeated initData calls from login events reuse
        // them.
        if (mNewVideoUrlPresenter == null) {
            mNewVideoUrlPresenter = new NewVideoUrlPresenter(this, this);
        }
        if (presenter == null) {
            presenter = new VedioPresenter(this);
        }
        presenter.queryCourse(courseId);
        // Reset before the async course query returns; initdesc may then replace it with the index
        // matching vedioId.
        currentPlayIndex = 0;

        if (mCommentPresenter == null) {
            mCommentPresenter = new CommentPresenter(this);
        }
        // Restarts comment paging. The page-1 response clears dataSource before adding results.
        pageNo = 1;
        isLastRow = false;
        requestComments(pageNo);
        if (mStatisticsPresenter == null) {
            mStatisticsPresenter = new StatisticsPresenter(this, this);
        }
    }

    /**
     * type "4" and sourceId courseId identify this course's comments, the same values
     * commitComment sends. appUserId is added only when someone is logged in.
     */
    private void requestComments(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        params.put("type", "4");
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }
        params.put("sourceId", courseId);
        mCommentPresenter.getCommonCommentList(params);
    }

    /**
     * clickType 1 also opens the purchase dialog for a locked course; every caller shown passes 0.
     * Any index above videoCount - 1 returns at once. For example, with 3 episodes index 3 does
     * nothing, and before the course loads (videoCount 0) every call does nothing.
     */
    public void playVedio(String url, int currentPlayIndex, int clickType) {
        if (currentPlayIndex > videoCount - 1) {
            return;
        }

        String title = course.getName();

        CourseVideo courseVideo = mDatas.get(currentPlayIndex);
        // For a crawled episode nothing plays here. The link is fetched asynchronously and
        // playback happens in successNewVideoUrl.
        if ("1".equals(courseVideo.getIsCrawler())) {//爬取的视频需先获取新的播放地址
            mCurrentCourseVideoFileId = courseVideo.getFileId();
            requestNewVideoUrl();
            if ("1".equals(course.getHasResource()) && clickType == 1) {//是会员付费，并且是点击了结选集
                showPriceAndGoBuy();
            }
        } else {
            // success(Object, String) passes null, so the URL is taken from the episode at the
            // index.
            if (null == url) {
                url = mDatas.get(currentPlayIndex).getVideoUrl();
            }
            // On a locked course the player is always set up, but it starts only when previewtag
            // is "1". This check does not look at the index.
            if ("1".equals(course.getHasResource())) {
                if ("1".equals(previewtag)) {
                    play(url, course.getName(), course.getImgUrl(), false, null, title, true);
                } else {
                    play(url, course.getName(), course.getImgUrl(), false, null, title, false);
                }
                // isFree "1" marks the money-priced path, so the pay button that opens the price
                // dialog is shown.
                if ("1".equals(course.getIsFree())) payPopShowBtn.setVisibility(View.VISIBLE);
                if (clickType == 1) {
                    showPriceAndGoBuy();
                }
            } else {
                play(url, course.getName(), course.getImgUrl(), false, null, title, true);
            }
        }
        // Stored even on the crawled path before the link arrives. Comment callbacks and
        // onBackPressed rely on it to know which episode is current.
        this.currentPlayIndex = currentPlayIndex;
    }

    private void initPlayer() {
        player = (StandardViewPlayer) findViewById(R.id.videoplayer);
    }

    /**
     * Sets the player up with url, name and cover, then applies a fixed control layout. The play
     * flag alone decides whether start() is called.
     */
    private void play(String url, String name, String coverImageUrl, boolean autoStart, File file, String title, boolean play) {
        videoData.setVideoUrl(url);
        videoData.setVideoTitle(name);
        videoData.setVideoImage(coverImageUrl);
        player.setUp(this, videoData);
        player.showCoverImage();
        // The same visibility set is applied now and again in the show callback, so the custom
        // layout survives each time the player toggles its controls.
        player.mui.closeButton.setVisibility(View.GONE);
        player.mui.titleLayout.setVisibility(View.VISIBLE);
        player.mui.videoTitle.setVisibility(View.VISIBLE);
        player.mui.backButton.setVisibility(View.VISIBLE);

        player.mui.playPauseLeft.setVisibility(View.VISIBLE);
        player.mui.volume.setVisibility(View.GONE);
        player.mui.fullscreen.setVisibility(View.GONE);
        player.mui.playTotalLayout.setVisibility(View.GONE);


        // Both callbacks are replaced on every play() call. Only the latest pair refers to the
        // current setup.
        player.setShowCallBack(new BaseVideoPlayer.MediaControl.UIShow() {
            @Override
            public void onShow() {
                player.mui.titleLayout.setVisibility(View.VISIBLE);
                player.mui.videoTitle.setVisibility(View.VISIBLE);
                player.mui.backButton.setVisibility(View.VISIBLE);

                player.mui.playPauseLeft.setVisibility(View.VISIBLE);
                player.mui.volume.setVisibility(View.GONE);
                player.mui.playTotalLayout.setVisibility(View.GONE);

                player.mui.progressLayout.setVisibility(View.VISIBLE);
                player.mui.progress.setVisibility(View.VISIBLE);
                player.mui.closeButton.setVisibility(View.GONE);
                player.mui.fullscreen.setVisibility(View.GONE);
            }
        });

        player.setHideCallBack(new BaseVideoPlayer.MediaControl.UIHide() {
            @Override
            public void onHide() {
                player.mui.titleLayout.setVisibility(View.GONE);
                player.mui.videoTitle.setVisibility(View.GONE);
                player.mui.backButton.setVisibility(View.GONE);

                player.mui.playPauseLeft.setVisibility(View.GONE);
                player.mui.volume.setVisibility(View.GONE);
                player.mui.playTotalLayout.setVisibility(View.GONE);

                player.mui.progressLayout.setVisibility(View.GONE);
                player.mui.progress.setVisibility(View.GONE);
                player.mui.closeButton.setVisibility(View.GONE);
                player.mui.fullscreen.setVisibility(View.GONE);
            }
        });
        // When play is false only the cover is shown and isPlay keeps its previous value.
        if (play) {
            player.start();
            isPlay = true;
        }
    }

    /**
     * 监听屏幕旋转
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Fullscreen is entered only when rotating to landscape while playing and not paused.
        // Rotating back to portrait does nothing here.
        super.onConfigurationChanged(newConfig);

        if (isPlay && !isPause) {
            if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
                //全屏
                player.enterFullScreen(player.getVideoData(), player.getCurrentPosition(), player.autoHideUI);
            }
        }
    }

    @Override
    public void success(Object video, String msg) {
        // msg names the request that succeeded. A saved history posts a VideoEvent; a loaded
        // course drives the whole detail setup.
        if (null == video) {
            return;
        } else if (VedioPresenter.REQ_VEDIO_SAVE_HISTORY.equals(msg)) {
            EventBus.getDefault().post(new VideoEvent());
        } else if (VedioPresenter.REQ_VEDIO_FINDONE.equals(msg)) {
            Course course = (Course) video;
            this.course = course;
            initdesc(course);

            // initdesc has already filled mDatas and chosen currentPlayIndex, so playVedio plays
            // that episode with its own URL.
            videoCount = VedioDetailActivity.this.course.getVideoList().size();
            playVedio(null, currentPlayIndex, 0);

            // For a logged-in user the current user's head image is loaded into the author icon.
            if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mCourseAuthorIcon, R.drawable.default_user_head_icon, R.color.c4, 0);
            }
        }
    }

    private void initdesc(Course course) {
        // An empty course name is replaced by a fixed fallback title.
        mCourseName.setText(TextUtils.isEmpty(course.getName()) ? "美聚集" : course.getName());
        StringBuffer sb = new StringBuffer();
        ArrayList<ProfessorListBean> professorListBeans = course.getProfessorList();
        if (professorListBeans != null) {
            for (int i = 0; i < professorListBeans.size(); i++) {
                ProfessorBean bean = professorListBeans.get(i).getProfessor();
                // Only professors with status "0" are listed, joined by "、". If the last professor
                // is skipped, a trailing "、" is left behind and removed below. Example: A and B
                // with status "0" and C with status "1" give "A(x)、B(y)、", which becomes
                // "A(x)、B(y)".
                if (i == professorListBeans.size() - 1) {
                    if ("0".equals(bean.getStatus())) {
                        sb.append(Uri.decode(bean.getProfessorName()) + "(" + bean.getProfessorPosition() + ")");
                    }
                } else {
                    if ("0".equals(bean.getStatus())) {
                        sb.append(Uri.decode(bean.getProfessorName()) + "(" + bean.getProfessorPosition() + ")、");
                    }
                }
            }
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '、') {
            sb.deleteCharAt(sb.length() - 1);
        }
        mCourseLecturer.setText(sb.toString());
        mCourseDrowseTimes.setText(course.getCourseBrowseRecords());

        ArrayList<CourseVideo> videos = course.getVideoList();
        // The strip is hidden for a null or empty list, and again further down when there is
        // exactly one episode.
        if (videos == null || videos.size() <= 0) {
            mCourseList.setVisibility(View.GONE);
        } else {
            mCourseList.setVisibility(View.VISIBLE);
            mCourseListCount.setText("共 " + videos.size() + " 集");
            mDatas.clear();
            mDatas.addAll(course.getVideoList());

            // If no episode matches vedioId, currentPlayIndex stays as initData set it (0) and no
            // item is marked as playing.
            if (vedioId != null) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (vedioId.equals(mDatas.get(i).getId())) {
                        currentPlayIndex = i;
                        changeDatas(currentPlayIndex, mDatas);
                        break;
                    }
                }
            } else {
                currentPlayIndex = 0;
                changeDatas(currentPlayIndex, mDatas);
            }
            if (videos.size() == 1) {
                mCourseList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 改变数据集
     *
     * @param position
     * @param datas
     */
    private void changeDatas(int position, ArrayList<CourseVideo> datas) {
        // Only the upper bound is checked. Items that were playing (1) become -1, untouched items
        // keep their value, and the item at position becomes 1.
        if (position > datas.size() - 1) {
            return;
        }
        for (CourseVideo courseVideo : datas) {
            if (courseVideo.getPlaying() == 1) {
                courseVideo.setPlaying(-1);
            }
        }
        datas.get(position).setPlaying(1);
        mVedioListRecyAdapter.notifyDataSetChanged();
    }

    @Override
    public void failed(String msg) {
        // Handles failures from any presenter that calls failed(String). It always re-enables both
        // commit buttons, because commitComment disables them before sending.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("saveComment")) {//评论发送失败
                showToast("保存失败");
            }
        }
        mCourseCommentCommit.setClickable(true);
        mQuickCommentCommit.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // Both course_comment_commit and quick_comment_commit submit the text of mQuickCommentEd.
        // Only the quick button attaches the reply target ids.
        if (v.getId() == R.id.pay_pop_show_btn) {
            showPriceAndGoBuy();
        } else if (v.getId() == R.id.course_comment_commit) {
            if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                commitComment(mQuickCommentEd, null, null);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (v.getId() == R.id.course_detail) {
            // Opening the detail needs the loaded course, which is passed on as a serializable
            // extra.
            if (null == this.course) return;
            Intent intent = new Intent(VedioDetailActivity.this, ProfessorDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", this.course);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.quick_comment_commit) {
            if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                commitComment(mQuickCommentEd, mRelationCommentId, mRelationCustomerId);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (v.getId() == R.id.course_comment_ed) {
            // Hides the pay button and opens the quick-comment box with focus and keyboard, the
            // same steps the reply action uses.
            if (payPopShowBtn.getVisibility() == View.VISIBLE) {
                payPopShowBtn.setVisibility(View.GONE);
            }
            mQuickCommentRl.setVisibility(View.VISIBLE);
            mQuickCommentEd.setFocusable(true);
            mQuickCommentEd.setFocusableInTouchMode(true);
            mQuickCommentEd.requestFocus();

            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showClearweedAndGoBuy() {
        // Coin purchase: needs a loaded course and a logged-in user, and pauses playback behind
        // the dialog. Confirming asks for a token, and successGetTokenForAdmir continues the
        // purchase.
        if (null == course) {
            return;
        }
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        } else {
            mDialog = new VedioDailogMeibi(this, course.getCoin(), course.getCoinBalance());
        }

        if (mPresenter == null) {
            mPresenter = new SlideWorksPresenter(VedioDetailActivity.this);
        }
        mDialog.setOnDialogItemClick(new VedioDailogMeibi.OnDialogItemClick() {
            @Override
            public void sure() {
                mPresenter.getTokenForAdmir();
            }
        });
        mDialog.show();
        player.pause();
    }

    private void showPriceAndGoBuy() {
        // The money dialog appears only when the course is locked and isFree is "1". Every other
        // case, unlocked courses included, goes to the coin dialog.
        if ("1".equals(course.getHasResource()) && "1".equals(course.getIsFree())) {
            showMoneyAndGoBuy();
        } else {
            showClearweedAndGoBuy();
        }
    }

    private void showMoneyAndGoBuy() {
        // Confirming opens BuyCourseActivity with request code 0, and onActivityResult handles the
        // outcome. Cancelling resumes playback.
        mDialogPrice = new VedioDailog(VedioDetailActivity.this, course.getPrice(), course.getDiscountPrice(), course.getDiscount());
        mDialogPrice.setOnDialogItemClick(new VedioDailog.OnDialogItemClick() {
            @Override
            public void sure() {
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    Intent intent = new Intent(VedioDetailActivity.this, BuyCourseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course", course);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else {
                    mDialogPrice.dismiss();
                    startActivity(new Intent(VedioDetailActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void cancle() {
                mDialogPrice.dismiss();
                player.start();
            }
        });
        mDialogPrice.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 counts as a purchase; the request code is not checked. The course is
        // marked unlocked locally with "0" before playback resumes.
        if (resultCode == 1) {//购课成功回调
            course.setHasResource("0");
            buyCourseAfterPlay();
        }
    }

    private void buyCourseAfterPlay() {
        // Starts playback and hides the pay button. The coin dialog is closed first if it exists;
        // otherwise the price dialog is closed.
        player.start();
        isPlay = true;
        if (payPopShowBtn.getVisibility() == View.VISIBLE) {
            payPopShowBtn.setVisibility(View.GONE);
        }
        if (null != mDialog) {
            mDialog.dismiss();
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                player.resume();
            }
        } else if (null != mDialogPrice) {
            payPopShowBtn.setVisibility(View.GONE);
            mDialogPrice.dismiss();
            if (mDialogPrice.isShowing()) {
                mDialogPrice.dismiss();
                player.resume();
            }
        }
    }

    //发布评论
    private void commitComment(TextView textView, String relationCommentId, String relationCustomerId) {
        // Both buttons stay disabled until success(Map) or failed(String) re-enables them, which
        // blocks duplicate submits. Whitespace-only text re-enables them at once.
        mCourseCommentCommit.setClickable(false);
        mQuickCommentCommit.setClickable(false);
        String commmentContent = textView.getText().toString();
        if (TextUtils.isEmpty(commmentContent.trim())) {
            showToast("评论内容不能为空");
            mCourseCommentCommit.setClickable(true);
            mQuickCommentCommit.setClickable(true);
            return;
        }
        //构造评论数据
        Map<String, String> params = new HashMap<>();
        // The fields are serialized to one JSON string and sent as the single "comment" parameter,
        // for example {"type":"4","sourceId":courseId,"customerId":...,"content":...}. The
        // relation fields are added only when non-empty.
        params.put("type", "4");
        params.put("sourceId", courseId);
        params.put("customerId", CommonResources.getCustomerId());
        params.put("content", commmentContent);
        //添加被评论人评论Id和CustomerId
        if (!TextUtils.isEmpty(relationCommentId)) {
            params.put("relationCommentId", relationCommentId);
        }
        if (!TextUtils.isEmpty(relationCustomerId)) {
            params.put("relationUserId", relationCustomerId);
        }
        String content = GsonUtils.toJson(params);
        HashMap<String, String> pp = new HashMap<>();
        pp.put("comment", content);
        mCommentPresenter.saveComment(pp);
    }

    @Override
    public void onBackPressed() {
        // The index is clamped to the last episode; with 3 episodes and index 5 it becomes 2. With
        // no episodes the intent's vedioId is used, which is null for deep links. Remote history
        // is saved only when logged in; the local save always runs.
        int videoTag = currentPlayIndex;
        String realVideoId;
        if (currentPlayIndex > videoCount - 1) {
            videoTag = videoCount - 1;
            currentPlayIndex = videoTag;
        }
        if (videoCount == 0) {
            realVideoId = vedioId;
        } else {
            realVideoId = course.getVideoList().get(currentPlayIndex).getId();
        }
        if (UserCommonTask.isLogin()) {
            presenter.saveHistory(realVideoId);
        }
        saveLoaclHistory(realVideoId);
        super.onBackPressed();
    }

    public void saveLoaclHistory(String vedioId) {
        //使用SharedPreferences记录视频的播放进度
        Gson gson = new Gson();
        // Keeps one JSON map from "video_<id>" to the player position cast to int. Example:
        // {"video_a":1200} plus saving b at 3400 gives {"video_a":1200,"video_b":3400}.
        String videoHistory = (String) SPUtils.get(this, "video_history", "");
        if (TextUtils.isEmpty(videoHistory)) {
            Map<String, Integer> map = new HashMap<>();
            map.put("video_" + vedioId, (int) player.getCurrentPosition());
            SPUtils.put(this, "video_history", gson.toJson(map));
        } else {
            Map<String, Integer> map = gson.fromJson(videoHistory, new TypeToken<Map<String, Integer>>() {
            }.getType());
            map.put("video_" + vedioId, (int) player.getCurrentPosition());
            SPUtils.put(this, "video_history", gson.toJson(map));
        }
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
    public void onPause() {
        // Marks the screen paused so rotation does not enter fullscreen, and pauses the player.
        super.onPause();
        isPause = true;
        player.pause();
    }

    @Override
    public void onResume() {
        // Each purchase dialog is checked in turn, pausing when it is showing and starting
        // otherwise. The price-dialog check runs last.
        super.onResume();
        isPause = false;
        if (mDialog != null && mDialog.isShowing()) {
            player.pause();
        } else {
            player.start();
        }

        if (mDialogPrice != null && mDialogPrice.isShowing()) {
            player.pause();
        } else {
            player.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


    //论评commit接口调用成功后的数据回调
    @Override
    public void success(Map<String, String> data) {
        // Re-enables the commit controls and reloads comments from page 1. For a locked episode
        // other than the previewable episode 0, it shows the paywall again. It also clears the
        // reply target and closes the quick box.
        ToastUtils.showStringToast("评论成功!");
        mCourseCommentEd.setClickable(true);
        mCourseCommentCommit.setClickable(true);
        mQuickCommentCommit.setClickable(true);
        dataSource.clear();
        pageNo = 1;
        isLastRow = false;
        requestComments(pageNo);
        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // Example: on a locked course with previewtag "1", a comment on episode 0 shows no
        // paywall, while a comment on episode 1 shows the pay button (when isFree is "1") and any
        // existing coin dialog.
        if ("1".equals(course.getHasResource()) && (currentPlayIndex != 0 || !"1".equals(previewtag))) {
            if ("1".equals(course.getIsFree())) payPopShowBtn.setVisibility(View.VISIBLE);
            if (null != mDialog) {
                mDialog.show();
            }
        }
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        mRelationCommentId = null;
        mRelationCustomerId = null;
        mQuickCommentRl.setVisibility(View.GONE);
        // Posted sticky, so a subscriber that registers later still receives this string event.
        EventBus.getDefault().postSticky("video_detail_comment_success");
    }

    //评论列表接口调用成功后的数据回调
    @Override
    public void success(Pager<CommentBean> commentBeanList) {
        // A page with fewer than 10 results is treated as the last one. Example: 23 comments
        // arrive as pages of 10, 10 and 3, and the third sets LOADED_DONE and isLastRow. Page 1
        // also clears the list and shows the total count.
        if (commentBeanList != null && commentBeanList.getResult() != null && commentBeanList.getResult().size() > 0) {
            if (pageNo == 1) {
                mCommentHeader.setVisibility(View.VISIBLE);
                mCommentList.setVisibility(View.VISIBLE);
                mNoCommentDefault.setVisibility(View.GONE);
                dataSource.clear();
                mCourseCommentTimes.setText("" + commentBeanList.getTotalItems());
            }
            dataSource.addAll(commentBeanList.getResult());
            mCommentAdapter.notifyDataSetChanged();

            if (commentBeanList.getResult().size() < 10) {
                mCommentAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            } else {
                mCommentAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
            }
        } else {
            // An empty or missing result ends paging. On page 1 the header is hidden and the
            // no-comment view is shown.
            mCommentAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
            //没有数据时的通知视图
            if (pageNo == 1) {
                mCommentHeader.setVisibility(View.GONE);
                mNoCommentDefault.setVisibility(View.VISIBLE);
            }
        }
    }

    //评论失败，请求数据接口回调
    @Override
    public void failed() {
        // Reapplies the paywall with the same rule as a successful comment: no paywall for the
        // previewable episode 0, otherwise the pay button and coin dialog.
        if (null == course) {
            return;
        }
        if ("1".equals(course.getHasResource())) {
            if (currentPlayIndex == 0 && "1".equals(previewtag)) {//第一集是可以试看的
            } else {
                if ("1".equals(course.getIsFree())) payPopShowBtn.setVisibility(View.VISIBLE);
                if (null != mDialog) {
                    mDialog.show();
                }
            }
        }
    }

    //快速评论列表滚动监听
    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager1.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // lastVisibleItem 0 means only the first item is in view, so no page is requested.
            // pageNo is incremented before the request so that success(Pager) sees the new page
            // number.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mCommentAdapter.getItemCount() && !isLastRow) {
                if (lastVisibleItem != 0) {
                    mCommentAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    //pageNo自增
                    requestComments(++pageNo);
                }
            }

            //滚动过程，隐藏评论
            if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                // Any state other than settling hides the keyboard and the quick box. For a
                // locked, money-priced course the pay button is shown again.
                mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                mQuickCommentRl.setVisibility(View.GONE);
                if (course != null && "1".equals(course.getIsFree()) && "1".equals(course.getHasResource())) payPopShowBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void success(Object obj) {
    }

    @Override
    public void successDeleteComment(String deleteCommentStr) {
        // Resets paging and reloads page 1. That response clears dataSource, so the deleted
        // comment disappears.
        ToastUtils.showStringToast("评论删除成功");
        pageNo = 1;
        isLastRow = false;
        requestComments(pageNo);
    }

    @Override
    public void failedDeleteComment(String error) {
        ToastUtils.showStringToast("评论删除失败,请稍后再试!");
    }

    ///////////////////////美币相关///////////////////////////////////////
    @Override
    public void successGetTokenForAdmir(String token) {
        // Builds {"courseId","coinNum"} from the loaded course, DES-encrypts it with the received
        // token as key, and sends it to buyCourseMeibi. A JSON error only shows a toast.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", course.getId());
            jsonObject.put("coinNum", course.getCoin());
            String encryptDES = DesUtil.encryptDES(jsonObject.toString(), token);
            mPresenter.buyCourseMeibi(encryptDES);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showStringToast("数据错误,请退出重试!");
        }
    }

    @Override
    public void failedGetTokenForAdmir(String error) {
        // A token failure asks for a new token at once, with no retry limit.
        mPresenter.getTokenForAdmir();
    }

    /**
     * Only the token and coin-purchase results of SlideWorksContract are used on this screen. The
     * list, admire, comment-record and score callbacks are empty.
     */
    @Override
    public void successSlideWorksList(ArrayList<SlideWorksBean> list) {

    }

    @Override
    public void failedSlideWorksList(String error) {

    }

    @Override
    public void successBuyCourseMeibi(String token) {
        // A coin purchase marks the course unlocked locally and closes the coin dialog. Playback
        // is not restarted here.
        ToastUtils.showStringToast("已消耗" + course.getCoin() + "金币");
        course.setHasResource("0");
        mDialog.dismiss();
    }

    @Override
    public void failedBuyCourseMeibi(String error) {
        // On failure the dialog closes and the course stays locked.
        ToastUtils.showStringToast("兑换失败,请稍后再试!");
        mDialog.dismiss();
    }

    //////////////////////////////美币相关/////////////////////////////////////////////////////////////////

    @Override
    public void successQueryWorksAdmir(ArrayList<WorksAdmirBean> list) {

    }

    @Override
    public void failedQueryWorksAdmir(String error) {

    }

    @Override
    public void successWorkCommentRecord(String token) {

    }

    @Override
    public void failedWorkCommentRecord(String error) {

    }

    @Override
    public void successMakeScoreWork(String error) {

    }

    @Override
    public void failedMakeScoreWork(String error) {

    }

    /**
     * Staff and commented-bean results from CommentContract are not used on this screen.
     */
    @Override
    public void success(CommentStaffBean bean) {

    }

    @Override
    public void success(CommentedBean bean) {

    }
}
