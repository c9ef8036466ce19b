/*
 * Screen that shows one published work, its image carousel, author card, interaction counters,
 * admirer avatars and a paged comment list, and lets the viewer comment, reply, like, follow,
 * share, gift or delete. onCreate runs initData, which builds the presenters and reads the intent
 * extras, then initView, which binds views and listeners, then getData, which fires the detail and
 * first-page comment requests. Each presenter answers through the view callbacks below, and those
 * callbacks fill the views and update the shared fields mHotCircleBean, mIsLiked, pageNo and
 * isLastPageCircle. EventBus carries login, logout and collect changes in, and carries like,
 * comment and delete results out to list screens.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.SoftKeyBoardListener;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;
import com.solnonor.enterprise.stylist.common.weight.AdmirWorkOpationrLinearlayout;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.common.GiftPopupView;
import com.solnonor.enterprise.stylist.ui.common.ItemLikeContract;
import com.solnonor.enterprise.stylist.ui.common.ItemLikePresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleAdmirActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleCommentDailog;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleDetailAdmirRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.RecyclerViewCommentAdapter;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverMainActivity;
import com.solnonor.enterprise.stylist.ui.giftadmir.AdmirClearweedDailog;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作品详情界面
 */
public class WorksDetailActivity extends BaseActivity implements WorksDetailContract.View, CommonContract.View, AdmirWorkOpationrLinearlayout.OperationOnClickListener, View.OnClickListener, SlideWorksContract.View, ItemLikeContract.View {

    /**
     * Set once a comment page comes back shorter than pageSize or empty; while true the scroll
     * listener stops asking for more pages. It is reset to false whenever pageNo returns to 1.
     */
    private boolean isLastPageCircle; //圈子根据数据是否是最后一页
    /**
     * Adapter index of the last visible comment row, refreshed on every scroll and read when
     * scrolling stops to decide on loading the next page.
     */
    private int lastVisibleItem;
    private RecyclerViewCommentAdapter mCommentAdapter;
    private TextView mFansCountTv, mWorksCountTv;
    private ViewPager mWorksImgViewPager;
    private List<View> worksPics;
    private ImageView mAdmirLookmore, mStaffImageView, mUserLevelIcon, mAttentionIcon;
    private TextView mAdmirCount, mCommentDefault, mStaffNameTv, mUserGrade;
    private LinearLayout mAdmirLl;                  //打赏布局
    private HotCircleBean mHotCircleBean;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mAdmirRecyclerview, mRecyclerviewComment;
    private ImageView mUserselfIcon;
    private EditText mQuickCommentEd;
    private TextView txtPage, mWorksNameTv;
    private AdmirWorkOpationrLinearlayout mForwardcommentadmirLl;
    /**
     * mIsLiked holds "0" when the viewer has not liked the work and "-1" when they have; it is
     * passed unchanged to the like presenter. mCommentContent keeps the last sent text for the
     * sticky event, and mRelationCommentId holds the comment being replied to, or null for a
     * top-level comment.
     */
    private String mIsLiked, mCommentContent, mRelationCommentId, mFrom;
    private String mBlogId;
    private CommonPresenter mCommonPresenter;    //评论点赞关注
    private ItemLikePresenter mLikePresenter;
    /**
     * Backing list shared by reference with the admirer avatar adapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<AdmirBean> mAdmirCountArrayList = new ArrayList<>();  //打赏布局的数据list
    /**
     * Backing list shared by reference with the comment adapter; page 1 clears it and later pages
     * append to it.
     */
    private ArrayList<CircleCommentsBean> mCommentBeanArrayList = new ArrayList<>();
    private CircleDetailAdmirRecyclerViewAdapter mCircleTopThreeRecyclerViewAdapter;
    private WorksDetailPresenter mPresenter;
    /**
     * pageNo is 1-based and is reset to 1 after every successful comment, voice comment or delete,
     * so the list reloads from the top.
     */
    private int pageNo = 1, pageSize = 15;
    private InputMethodManager mImm;
    /**
     * Created lazily the first time a detail arrives with a positive coin count; after that,
     * onResume shows it again every time.
     */
    private GiftPopupView mGiftPopupView;   //打赏弹窗
    private View mMainLay;
    private AdmirClearweedDailog mAdmirClearweedDailog;
    private String TAG = "WorksDetailActivity";
    private String mWorksId;
    /**
     * Index of this work in the calling list, or -1 when the intent has no "item_position"; like
     * events carry it so that list can update the matching row.
     */
    private int mItemPosition;
    // 语音
    public boolean mStartRecording;   //判断按钮是按下还是松开

    /**
     * The order matters: initData must run first because initView reads mFrom and mBlogId to
     * decide on the delete button, and getData needs the presenters and bound views before any
     * callback can arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_detail_lay);
        initData();
        initView();
        getData();
    }

    private void initView() {
        // The guard stops a second register call, which EventBus rejects with an exception;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initNav();
        mMainLay = findViewById(R.id.main_lay);
        // 轮播图
        mWorksImgViewPager = (ViewPager) findViewById(R.id.works_images_viewpager);
        txtPage = (TextView) findViewById(R.id.txt_page);
        //标题
        mWorksNameTv = (TextView) findViewById(R.id.works_name);
        //打赏布局
        mAdmirLl = (LinearLayout) findViewById(R.id.admir_ll);
        //打赏数量
        mAdmirCount = (TextView) findViewById(R.id.admir_count);
        //打赏头像adapter
        mCircleTopThreeRecyclerViewAdapter = new CircleDetailAdmirRecyclerViewAdapter(this, mAdmirCountArrayList);
        //打赏头像重要视图
        mAdmirRecyclerview = (RecyclerView) findViewById(R.id.admir_recyclerview);
        //打赏重要视图布局
        mAdmirRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdmirRecyclerview.setAdapter(mCircleTopThreeRecyclerViewAdapter);

        //箭头
        mAdmirLookmore = (ImageView) findViewById(R.id.admir_lookmore);
        //全部打赏页面
        mAdmirLookmore.setOnClickListener(this);

        //评论点赞打赏排行控件
        mForwardcommentadmirLl = (AdmirWorkOpationrLinearlayout) findViewById(R.id.forwardcommentadmir_ll);
        //设置管理集点击，确定点赞，排行等方法的回调
        mForwardcommentadmirLl.setOperationOnClickListener(this);
        //加粉丝数，加作品数
        mFansCountTv = (TextView) findViewById(R.id.fans_number);
        mWorksCountTv = (TextView) findViewById(R.id.works_number);
        //作者头像
        mStaffImageView = (ImageView) findViewById(R.id.staff_icon);
        //加V标识
        mUserLevelIcon = (ImageView) findViewById(R.id.user_level_icon);
        //作者名字
        mStaffNameTv = (TextView) findViewById(R.id.staff_name);
        //作者等级
        mUserGrade = (TextView) findViewById(R.id.user_grade);
        //关注按钮
        mAttentionIcon = (ImageView) findViewById(R.id.attention_icon);

        // 评论列表
        mRecyclerviewComment = (RecyclerView) findViewById(R.id.recyclerview_comment);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerviewComment.setLayoutManager(mLinearLayoutManager);

        mCommentAdapter = new RecyclerViewCommentAdapter(this, mCommentBeanArrayList);
        //绑定adapter
        mRecyclerviewComment.setFocusable(false);
        mRecyclerviewComment.setAdapter(mCommentAdapter);

        // Drives paging and keyboard hiding; see RecyclerViewScroll.
        mRecyclerviewComment.setOnScrollListener(new RecyclerViewScroll());

        mCommentDefault = (TextView) findViewById(R.id.comment_default);
        //这是我的头像
        mUserselfIcon = (ImageView) findViewById(R.id.userself_icon);
        //加载这是我的头像
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon, R.drawable.default_user_head_icon, R.color.transparent,  0);
        //快速评论
        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);

        //执行评论事件，回复指定的人
        mQuickCommentEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME Send action and a hardware Enter key, because some
                // keyboards report only the key event; event is null for pure IME actions, hence
                // the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //判断是否登录
                    if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                        // Guests are sent to login, and their text stays in the box.
                        startActivity(new Intent(WorksDetailActivity.this, LoginActivity.class));
                    } else {
                        //获取文字控件中的内容
                        String content = mQuickCommentEd.getText().toString();
                        //判断是否为空值
                        if (!TextUtils.isEmpty(content.trim())) {
                            //文字内容缓存
                            mCommentContent = content;
                            //调用presenter
                            mCommonPresenter.comment(content, CommonResources.getCustomerId(), String.valueOf(mBlogId), mRelationCommentId);
                        } else {
                            // Text made only of whitespace is rejected locally and never reaches
                            // the presenter.
                            ToastUtils.showStringToast("请输入评价内容");
                        }

                    }
                    // Returning true consumes Send/Enter so the EditText does not add a newline;
                    // every other action falls through with false.
                    return true;
                }
                return false;
            }
        });

        // Closing the keyboard cancels any reply in progress: the typed text, the "回复:" hint and
        // mRelationCommentId are all reset, so the next comment is top-level.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                mQuickCommentEd.setText("");
                mQuickCommentEd.setHint("赶快评论吧");
                mRelationCommentId = null;
            }

            @Override
            public void keyBoardShow(int height) {
            }
        });

        // The delete button in the title bar appears only for works opened from the "my_work"
        // screen with a blog id; onRightClick handles its tap.
        navigationView = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
        if ("my_work".equals(mFrom) && !TextUtils.isEmpty(mBlogId)) {
            navigationView.setRightFrameVisible(true);
            navigationView.setRightImageViewVisiable(View.INVISIBLE);
            navigationView.setRightTitleViewVisiable(View.VISIBLE);
            navigationView.setRightText("删除");
        }

        // Built once here and reused by goAdmir, which resets its blog id and listener before each
        // show.
        mAdmirClearweedDailog = new AdmirClearweedDailog(this);
    }

    /**
     * Reads the launch extras; "blog_id" selects the detail query, "works_id" is used for
     * deletion, and a missing "item_position" becomes -1.
     */
    private void initData() {

        mPresenter = new WorksDetailPresenter(this);
        mCommonPresenter = new CommonPresenter(this, this);
        mLikePresenter = new ItemLikePresenter(this);

        Intent intent = getIntent();
        mBlogId = intent.getStringExtra("blog_id");
        mFrom = intent.getStringExtra("from");  //从哪个界面过来
        mWorksId = intent.getStringExtra("works_id");
        mItemPosition = intent.getIntExtra("item_position", -1);

        // Kept so the reply flow can force the keyboard open and successComment can close it.
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }


    /**
     * Fetches the work detail and page pageNo of comments; an empty user id stands for a guest.
     * Login and logout events call it again, and it always reloads comments from the first page.
     */
    private void getData() {
        ////////////////////////////////////请求圈子详情页面数据////////////////////////////////////////
        String staffAppUserId = "";

        // The viewer id is sent so the server can fill viewer-specific flags such as isLiked and
        // isFollowed.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {    //如果当前用户登录了
            staffAppUserId = CommonResources.getCustomerId();
        }

        // The blog id path is preferred; the works id query is only the fallback branch below.
        if (!TextUtils.isEmpty(mBlogId)) {
            mPresenter.queryDiscoverDetail(mBlogId, staffAppUserId);
        } else if (!TextUtils.isEmpty(mWorksId) && TextUtils.isDigitsOnly(mWorksId)) {
            mPresenter.queryWorksDetail(mWorksId, staffAppUserId);//未登录时传空值
        }

        ////////////////////////////////////请求圈子评论列表页面数据////////////////////////////////////////
        //第一页开始请求
        pageNo = 1;
        isLastPageCircle = false;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
    }

    /**
     * 登录成功的操作
     */
    @Subscribe
    public void onLogIn(LogIn logIn) {
        // Reloads so the like and follow flags match the new account.
        getData();
    }

    /**
     * 退出登录操作
     *
     * @param logout
     */
    @Subscribe
    public void onLogOut(Logout logout) {
        // Reloads after logout so viewer-specific flags are dropped.
        getData();
    }


    /**************************************** 自定义title回调 ********************************************/

    //右侧删除点击事件
    @Override
    public void onRightClick() {
        // Only reachable when initView made the right frame visible.
        deleteWorks();
    }

    /**
     * Asks for confirmation; PeafDialog reports the chosen button index to doNext.
     */
    private void deleteWorks() {
        PeafDialog dialog = new PeafDialog();
        dialog.setMessage("您确定要删除作品吗？");
        dialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int position) {
                switch (position) {
                    // Index 0 is the confirm button; every other index dismisses without deleting.
                    // Deletion uses mWorksId, not mBlogId.
                    case 0:   //确定
                        mPresenter.delWorks(mWorksId, CommonResources.getCustomerId());
                        break;
                    default:
                        break;
                }
            }


        });
        // "delWorks" is the fragment tag; on success delSuccess closes this screen.
        dialog.show(getSupportFragmentManager(), "delWorks");
    }

    /**
     * 圈子详情点击转发
     */
    private void shareTo(HotCircleBean hotCircleBean, int headerItemViewType) {
        // Sends the work to the shared share/collect screen; headerItemViewType is accepted but
        // not used here.
        Intent intent = new Intent(this, CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan_weibo_collect_likeFollow");
        // Only the first of the comma-separated image URLs is shared, e.g. "a.jpg,b.jpg" gives
        // "a.jpg".
        String imageUrl = hotCircleBean.getBlogImgUrl().split(",")[0];
        //内容描述
        String informationDesc = hotCircleBean.getBlogContent();
        // Public share link built from the base URL and the numeric blog id.
        String informationUrl = ApiConstant.BASE_URL + "share/staffApp/blog?blogId=" + hotCircleBean.getBlogId();

        intent.putExtra("from", "hotCircleFragment");
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("target_url", informationUrl);
        intent.putExtra("title", informationDesc);
        // Nicknames come URL-encoded, so they are decoded before display.
        intent.putExtra("summry", "来自 " + Uri.decode(hotCircleBean.getStaffNickName()));
        intent.putExtra("content", hotCircleBean.getBlogContent());
        intent.putExtra("blogId", String.valueOf(hotCircleBean.getBlogId()));
        intent.putExtra("originalId", String.valueOf(hotCircleBean.getBlogOriginalId()));
        //是否收藏
        intent.putExtra("isCollected",hotCircleBean.getIsCollected());
        intent.putExtra("sourceType", "works_detail");

        startActivity(intent);

    }


    /**************************************** 作者作品轮播图 ********************************************/

    /**
     * 初始化作品轮播
     */
    private void initSlideViewPager(String blogImgUrlList) {
        // Rebuilds the carousel from a comma-separated URL string; a new list replaces worksPics
        // each time so old views are never reused.
        worksPics = new ArrayList<>();
        if (blogImgUrlList != null) {
            String[] picUrls = blogImgUrlList.split(",");
            for (int i = 0; i < picUrls.length; i++) {
                String url = picUrls[i];//获取图片
                // Empty pieces are skipped, e.g. "a.jpg,,b.jpg" yields two pages, and the counter
                // then reads "1/2".
                if (url != null && url.length() > 0) {
                    // Inflated with no parent because the pager adapter attaches and detaches each
                    // view itself.
                    ImageView worksPic = (ImageView) LayoutInflater.from(this).inflate(R.layout.works_index_item_image, null);
                    worksPics.add(worksPic);
                    ImageLoader.loadLargeImg(url, this, worksPic, R.drawable.works_default_icon);
                }
            }
        }
        mWorksImgViewPager.setAdapter(new SlideImgAdapter(worksPics));
        // The counter starts at the first page; with a null or empty URL string it reads "1/0".
        txtPage.setText("1/" + worksPics.size());
        mWorksImgViewPager.setOnPageChangeListener(new SlideImgChangeListener());
    }

    /**
     * 作者作品轮播图ViewPager改变监听
     */
    private final class SlideImgChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Updates the "current/total" counter from the 0-based position, e.g. pos 1 of 3 images
         * shows "2/3".
         */
        public void onPageSelected(int pos) {
            if (pos >= worksPics.size()) {
                mWorksImgViewPager.setCurrentItem(0);
            }
            txtPage.setText((pos + 1) + "/" + worksPics.size());
        }
    }

    /**
     * 作者作品轮播图ViewPager适配器
     */
    private final class SlideImgAdapter extends PagerAdapter {

        /**
         * Serves the pre-built image views directly; the list must not change while it is
         * attached, since getCount and the views come from it.
         */
        private List<View> itemViews = null;

        public SlideImgAdapter(List<View> itemViews) {
            this.itemViews = itemViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view but keeps it in the list, so the pager can add it back later.
            container.removeView(itemViews.get(position));
        }

        /**
         * Uses the older View-based overload; PagerAdapter's default ViewGroup version calls it,
         * so the page is still added.
         */
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public int getCount() {
            // Page count equals the number of non-empty image URLs.
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, so identity comparison is enough.
            return arg0 == arg1;
        }
    }

    /************************************************RecylerView滚动方法*************************************************************/
    //RecyclerView滚动
    class RecyclerViewScroll extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll so onScrollStateChanged can check it once motion stops.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mCommentAdapter.getItemCount() && !isLastPageCircle) {
                // Asks for the next page only after the list comes to rest with the last row in
                // view and more pages remain. Index 0 is excluded so an empty or one-row list
                // never triggers paging; e.g. with 15 rows, last index 14 + 1 == 15 loads page 2.
                if (lastVisibleItem != 0) { //recycleview有数据的时候，才会加载更多
                    // pageNo moves forward before the request, and
                    // successQueryDiscoverDetailComments appends because it is no longer 1.
                    ++pageNo;
                    mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
                }
            }

            // 2 is RecyclerView.SCROLL_STATE_SETTLING, so the keyboard is hidden when the list
            // becomes idle or starts being dragged.
            if (newState != 2) {//如果没有正在滚动的话
                CommonTask.hideKeyboard(WorksDetailActivity.this, getWindow().getDecorView().getWindowToken());
            }
        }
    }

    /************************************************点击事件*************************************************************/
    @Override
    public void onClick(View v) {
        // Only the admirer "more" arrow is registered with this listener.
        switch (v.getId()) {
            case R.id.admir_lookmore: {   //打赏更多

                Intent intent = new Intent(this, CircleAdmirActivity.class);
                // The all-admirers screen takes the blog id as a long, so mBlogId must hold only
                // digits or parseLong throws.
                intent.putExtra("blogId", Long.parseLong(mBlogId));
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissed here to keep the popup window from outliving the paused window; onResume shows
        // it again.
        if (mGiftPopupView != null && mGiftPopupView.isShowing()) {
            mGiftPopupView.dismiss();
        }

        // Lets the comment adapter stop any work it runs while visible.
        mCommentAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the gift popup again only if a detail with a positive coin count has already
        // created it.
        if (mGiftPopupView != null) {
            mGiftPopupView.initData();
            mGiftPopupView.showAtLocation(mMainLay, (Gravity.BOTTOM | Gravity.LEFT), (int) getResources().getDimension(R.dimen.x50), (int) getResources().getDimension(R.dimen.y200));
        }
    }

    @Override
    public void delSuccess() {
        // Tells list screens to refresh before this screen closes on a successful delete.
        EventBus.getDefault().post(new WorksEvent("refresh"));
        finish();
    }

    /***************************************** 网络请求返回 ******************************************/

    @Override
    public void success(Object object) {

    }

    @Override
    public void successWorksDetail(Works works) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String message) {
    }

    /**
     * 关注操作
     */
    private void attentionAction(HotCircleBean hotCircleBean) {
        // Follows the detail's author; a guest is sent to login.
        if (CommonResources.getCustomerId() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            mCommonPresenter.attention(CommonResources.getCustomerId(), hotCircleBean.getStaffAppUserId(), "0");
        }
    }

    /**
     * Fills the whole header from one detail response: it stores the bean for later handlers,
     * requests the admirer avatars, rebuilds the carousel and sets the title, counts, author name,
     * level, avatar, badge and follow icon, then the counter bar. The count strings (score, like,
     * forward, comment) are parsed with Integer.parseInt, so each must be a plain integer.
     */
    @Override
    public void successQueryDiscoverDetail(HotCircleBean hotCircleBean) {
        //作品详情初始化界面
        mHotCircleBean = hotCircleBean;
        //请求打赏头像
        mPresenter.queryDiscoverAdmir(1, 7, String.valueOf(mBlogId));
        //传入轮播条串
        initSlideViewPager(hotCircleBean.getBlogImgUrl());
        //作品名字
        mWorksNameTv.setText(Uri.decode(hotCircleBean.getBlogContent()));
        //粉丝
        mFansCountTv.setText("粉丝：" + hotCircleBean.getCountOfFans());
        //作品
        mWorksCountTv.setText("作品：" + hotCircleBean.getCountOfWorks());
        //作者名字
        mStaffNameTv.setText(hotCircleBean.getStaffNickName());
        //等级
        mUserGrade.setText(hotCircleBean.getStaffLvName());
        //加载头像
        ImageLoader.loadCircleImg(hotCircleBean.getStaffImgUrl(), this, mStaffImageView, R.drawable.default_user_head_icon, R.color.c6,  R.dimen.x5);
        // Auth status "3" takes priority over rank "L5"; each shows its own badge, and otherwise
        // the badge is removed from layout.
        if ("3".equals(hotCircleBean.getAuthStatus())) {//如果是蓝V，就加Ｖ标识
            mUserLevelIcon.setImageResource(R.drawable.blue_v_icon);
            mUserLevelIcon.setVisibility(View.VISIBLE);
        } else if ("L5".equals(hotCircleBean.getRank())) {
            mUserLevelIcon.setImageResource(R.drawable.big_v);
            mUserLevelIcon.setVisibility(View.VISIBLE);
        } else {
            mUserLevelIcon.setVisibility(View.GONE);
        }
        //如果是我的就不管怎么样都没有关注
        if ("0".equals(hotCircleBean.getIsFollowed()) && !(hotCircleBean.getStaffAppUserId().equals(CommonResources.getCustomerId()))) {     //没有关注
            // The follow icon appears only when the viewer does not follow the author and is not
            // the author; its click reads mHotCircleBean at tap time.
            mAttentionIcon.setVisibility(View.VISIBLE);
            mAttentionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attentionAction(mHotCircleBean);
                }
            });
        } else {
            mAttentionIcon.setVisibility(View.GONE);
        }
        ///////////////////////////////////////设置评论点赞打赏排行数量start/////////////////////////////////////////////
        //转发
        String forward = hotCircleBean.getCountOfForword();
        //评论
        String commnet = hotCircleBean.getCountOfComment();
        //赞
        String praise = hotCircleBean.getCountOfLike();
        //等级排行
        String gradeOrder = hotCircleBean.getAvgScore();
        //打赏排行
        String admirOrder = hotCircleBean.getCoinNum();
        //该作品是否开启打赏
        if (!(TextUtils.isEmpty(admirOrder)) && Integer.parseInt(admirOrder) > 0) {//打赏大于0
            // The coin count must parse as an integer; a positive value creates the gift popup
            // once, and later details only reload its data before showing it.
            if ((mGiftPopupView == null)) {
                mGiftPopupView = new GiftPopupView(this, String.valueOf(mBlogId));
            } else {
                mGiftPopupView.initData();
            }
            // Anchored to the bottom-left of the root layout, offset by the x50 and y200
            // dimensions.
            mGiftPopupView.showAtLocation(mMainLay, (Gravity.BOTTOM | Gravity.LEFT), (int) getResources().getDimension(R.dimen.x50), (int) getResources().getDimension(R.dimen.y200));
        }

        // isMine tells the counter bar the viewer owns this work.
        boolean isMine = hotCircleBean.getStaffAppUserId().equals(CommonResources.getCustomerId());
        String isLiked = hotCircleBean.getIsLiked();    //是否赞过
        // A signed-in viewer gets the server's like flag; a guest always starts as not liked.
        if (CommonResources.getCustomerId() != null) {
            if ("0".equals(isLiked)) {//如果没赞过
                // Not liked: the bar shows the empty like state and mIsLiked becomes "0".
                mForwardcommentadmirLl.setNumber(Integer.parseInt(gradeOrder), admirOrder, Integer.parseInt(praise), Integer.parseInt(forward), Integer.parseInt(commnet), false, isMine);
                mIsLiked = "0";
            } else {
                // Any isLiked value other than "0" counts as liked, stored as "-1".
                mIsLiked = "-1";
                mForwardcommentadmirLl.setNumber(Integer.parseInt(gradeOrder), admirOrder, Integer.parseInt(praise), Integer.parseInt(forward), Integer.parseInt(commnet), true, isMine);
            }
        } else {
            // Guests start unliked, so a like tap sends them to login.
            mIsLiked = "0";
            mForwardcommentadmirLl.setNumber(Integer.parseInt(gradeOrder), admirOrder, Integer.parseInt(praise), Integer.parseInt(forward), Integer.parseInt(commnet), false, isMine);
        }
        ///////////////////////////////////////设置评论点赞打赏排行数量end/////////////////////////////////////////////
    }

    /**
     * 打赏，未登录时跳转到登录界面
     */
    private void goAdmir() {
        // Guests go to login; the coin dialog opens only for signed-in viewers.
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The dialog is shared, so its blog id and listener are set again before each show.
            mAdmirClearweedDailog.setBlogId(mBlogId);
            mAdmirClearweedDailog.setOnAdmirClickListener(new AdmirClearweedDailog.OnAdmirClickListener() {
                @Override
                public void admirSuccess(int coinNum) {
                    // Adds the coins just given to the bar's own total without reloading the
                    // detail.
                    mForwardcommentadmirLl.addCoinNum(coinNum);
                }

                @Override
                public void admirHistory() {

                }
            });
            mAdmirClearweedDailog.show();
        }
    }

    /**
     * 加载评论列表
     *
     * @param commentBeanArrayList 评论list
     * @param mTotalCount          这条圈子评论总数
     */
    @Override
    public void successQueryDiscoverDetailComments(final ArrayList<CircleCommentsBean> commentBeanArrayList, long mTotalCount) {
        // Handles one comment page: page 1 replaces the list, later pages append, and a short or
        // empty page marks the end. The total count goes to the adapter first so it is set before
        // the rows are redrawn.
        mCommentAdapter.setTotalItems(mTotalCount);
        //如果是第一页，就把list清空
        if (pageNo == 1) {
            // Cleared only on page 1, so reloads after a comment or delete do not duplicate rows.
            mCommentBeanArrayList.clear();
        }

        if ((commentBeanArrayList != null) && (commentBeanArrayList.size() > 0)) { //如果后台有数据
            mCommentDefault.setVisibility(View.GONE);   //后台默认评论隐藏
            mCommentBeanArrayList.addAll(commentBeanArrayList);  //添加数组
            mCommentAdapter.notifyDataSetChanged();
            // A page shorter than pageSize is final, e.g. 9 rows with pageSize 15 stops paging.
            if (commentBeanArrayList.size() < pageSize) {  //如果没有填满一页
                isLastPageCircle = true;
            }
            // The row click listener is replaced on every non-empty page.
            mCommentAdapter.setItemItemOnClickListener(new RecyclerViewCommentAdapter.ItemItemOnClickListener() {

                public boolean ifMyComment;  //这个评论是不是我的

                @Override
                public void itemItemOnClickListener(View view, final int position, boolean canCommentPraise) {
                    // The clicked comment is looked up by adapter position in the full comment
                    // list shared with the adapter.
                    final CircleCommentsBean commentBean = mCommentBeanArrayList.get(position);
                    // Decides whether the action dialog offers delete, by comparing the comment
                    // author with the viewer id.
                    if (commentBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {//如果是我的评论
                        ifMyComment = true;
                    } else {    //如果不是我的评论
                        ifMyComment = false;
                    }

                    // canCommentPraise comes from the adapter and is passed through unchanged.
                    final CircleCommentDailog dailog = new CircleCommentDailog(WorksDetailActivity.this, ifMyComment,canCommentPraise);
                    String commentPublisher = Uri.decode(commentBean.getStaffNickName());
                    String commentPublisherNick;      //评论发布人
                    // The literal "null" is treated like a missing name, and the anonymous label
                    // is used.
                    if (TextUtils.isEmpty(commentPublisher) || "null".equals(commentPublisher)) {    //如果名字为空，显示匿名
                        commentPublisherNick = getString(R.string.beauty_show_customer_anonymous);
                    } else {
                        commentPublisherNick = Uri.decode(commentPublisher);
                    }
                    // The dialog shows "nickname:content" as a preview of the selected comment.
                    dailog.setCommentContent(commentPublisherNick + ":" + commentBean.getContent());   //评论
                    //弹出Dialog的四个点击事件
                    dailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {
                        @Override
                        public void commentReply() {
                            //判断登录
                            if (CommonResources.getCustomerId() != null) {
                                //获得评论ID，调用评论接口时用
                                mRelationCommentId = commentBean.getCommentId();
                                //可以获得焦点
                                mQuickCommentEd.setFocusable(true);
                                // Both focus flags are set before requestFocus so the box can take
                                // focus even if it was made unfocusable; the keyboard is then
                                // toggled open.
                                mQuickCommentEd.setFocusableInTouchMode(true);
                                //获得焦点
                                mQuickCommentEd.requestFocus();
                                //强制拉起键盘
                                mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                //修改问候语
                                mQuickCommentEd.setHint("回复:" + Uri.decode(commentBean.getStaffNickName()));
                            } else {
                                // Guests are sent to login instead of starting a reply.
                                Intent intent = new Intent();
                                intent.setClass(WorksDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            dailog.dismiss();
                        }

                        // Copies the raw comment text, without the nickname, to the system
                        // clipboard.
                        @Override
                        public void commentCopy() {
                            //获取系统剪贴板
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                            //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                            ClipData clipData = ClipData.newPlainText("Content", commentBean.getContent());
                            //把剪贴数据放到剪贴板
                            clipboardManager.setPrimaryClip(clipData);
                            //弹吐司
                            ToastUtils.showStringToast("复制成功");
                            dailog.dismiss();
                        }

                        @Override
                        public void commentDelete() {
                            // The action dialog closes before the confirmation opens, so only one
                            // dialog is on screen.
                            dailog.dismiss();
                            final int fposition = position;
                            int dialogCancle = getResources().getColor(R.color.c47);
                            int dialogOK = getResources().getColor(R.color.c8);

                            new CommonDialog.Builder(WorksDetailActivity.this)
                                    .setTitle("温馨提示")
                                    .setContentMessage("删除后不可恢复，确认删除当前评论？")
                                    .setNegetiveTextAttr("不用了", dialogCancle)
                                    .setPositiveTextAttr("删除", dialogOK)
                                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Deletes by comment id; successDeleteComment then
                                            // reloads page 1.
                                            mCommonPresenter.deleteComment(String.valueOf(commentBean.getCommentId()));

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
                    // A new action dialog is built for every tap.
                    dailog.show();
                }
            });
        } else {
            // An empty or null page ends paging; the placeholder shows only when page 1 itself is
            // empty.
            isLastPageCircle = true;
            if (pageNo == 1) {     //第一页无数据显示默认
                mCommentDefault.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 打赏头像
     *
     * @param list
     * @param count
     */
    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> list, long count) {

        // Shows the admirer strip only when the list is non-empty and otherwise hides it; it also
        // adds a small bottom margin to the title when the strip is shown.
        if (list != null && list.size() > 0) {//第一页有数据
            //设置作品名字的下边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWorksNameTv.getLayoutParams();
            // The y5 dimension is read as a pixel offset for the title's bottom margin.
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y5);
            mWorksNameTv.setLayoutParams(params);
            //显示打赏条
            mAdmirLl.setVisibility(View.VISIBLE);
            //点赞人数
            mAdmirCount.setText(mHotCircleBean.getCountOfLike() + " 人赞过");
            //加打赏用户list
            mAdmirCountArrayList.clear();
            // Refilled in place because the adapter holds this same list.
            mAdmirCountArrayList.addAll(list);
            //刷新打赏用户条
            mCircleTopThreeRecyclerViewAdapter.notifyDataSetChanged();
        } else {//第一页无数据，隐藏打赏条
            // Nothing is cleared here, so old avatars stay in the list while hidden.
            mAdmirLl.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading() {
        // Delegates to the base class loader with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void failedDeleteComment(String message) {

    }

    /**
     * 点赞成功
     */
    @Override
    public void successLike() {
        //当前点赞数
        int countOfLike = Integer.parseInt(mHotCircleBean.getCountOfLike());
        // Applies a confirmed like toggle on the client: mIsLiked chooses the branch, the stored
        // count moves by one, the bar is updated and a sticky WorksItemBean tells the calling
        // list. E.g. count "12" with mIsLiked "0" becomes "13" and mIsLiked becomes "-1".
        final WorksItemBean worksItemBean = new WorksItemBean();
        // The list position comes from the intent and is -1 when none was passed.
        worksItemBean.setPositionAtList(mItemPosition);
        if ("0".equals(mIsLiked)) {//点赞成功
            //点赞数+1
            mHotCircleBean.setCountOfLike(String.valueOf(countOfLike + 1));

            //造一个event对象，将加1之后的数字传到列表指定position
            if (mItemPosition >= 0) {
                // The like event is posted only when the caller passed a position, zero or above.
                worksItemBean.setCountOfLike(String.valueOf(countOfLike + 1));
                worksItemBean.setIsLiked("1");

                // Sticky, so a list screen that registers later still receives the last update.
                EventBus.getDefault().postSticky(worksItemBean);//粘性事件，之后注册的订阅者也能收到
            }
            //改为已经点赞
            mIsLiked = "-1";

            //游客时写入到SP中
            if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                // Stores a guest's like state under the blog id; the unlike branch writes "0".
                SPUtils.put(String.valueOf(mBlogId), "1");
            }
            //已赞改为1
            mHotCircleBean.setIsLiked("1");
            //更新点赞数
            mForwardcommentadmirLl.changeLikeNum(true);

        } else {//取消点赞,数字减1
            // Unlike: the count drops by one, e.g. "13" becomes "12", and mIsLiked returns to "0".
            mHotCircleBean.setCountOfLike(String.valueOf(countOfLike - 1));

            worksItemBean.setCountOfLike(String.valueOf(countOfLike - 1));
            worksItemBean.setIsLiked("0");
            // The unlike event is posted with whatever mItemPosition holds.
            EventBus.getDefault().postSticky(worksItemBean);

            //改未点赞
            mIsLiked = "0";

            //游客时写入到SP中
            if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                SPUtils.put(String.valueOf(mBlogId), "0");
            }
            //已赞改为0
            mHotCircleBean.setIsLiked("0");

            // Updates the counter bar; the admirer strip is then requested again.
            mForwardcommentadmirLl.changeLikeNum(false);
        }
        //更新打赏头像
        mPresenter.queryDiscoverAdmir(1, 7, String.valueOf(mBlogId));
    }

    /**
     * 评论成功
     */
    @Override
    public void successComment() {
        //默认评论起始状态设置为隐藏
        mCommentDefault.setVisibility(View.GONE);
        //评论成功吐司
        ToastUtils.showStringToast("评论成功");
        //评论换到了第一页，还原pageNo
        pageNo = 1;
        isLastPageCircle = false;
        //重新请求第一页评论
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));
        //清空内容
        mQuickCommentEd.setText("");
        //把问候语改回来
        mQuickCommentEd.setHint("赶快评论吧");
        //清除被回复的评论ID
        mRelationCommentId = null;
        //隐藏键盘
        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        //通过EventBus通知圈子页面
        CircleCommentsBean acacheBean = new CircleCommentsBean();
        // After a comment succeeds, the list is reloaded from page 1, the input and reply target
        // are reset and the keyboard is closed. A sticky event then carries the cached text and
        // the viewer's nickname to screens registered now or later.
        acacheBean.setContent(mCommentContent);
        acacheBean.setStaffNickName(CommonResources.getNickName());
        EventBus.getDefault().postSticky(acacheBean);  //粘性事件，之后注册的订阅者也能收到

    }

    @Override
    public void failedComment(String message) {   //如果被禁言
        // The presenter's message is compared with the forbid-publish back code to tell a muted
        // user apart from other failures.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(message)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }
    }

    @Override
    public void successAttention() {
        // The icon is made invisible rather than gone, so the header layout does not shift.
        ToastUtils.showStringToast("关注成功!");
        //改为已经关注
        mAttentionIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void failedAttention(String message) {

    }

    @Override
    public void successDeleteComment() {
        // The list reloads from page 1 because deleting shifts every later row.
        ToastUtils.showStringToast("评论删除成功");
        //评论换到了第一页，还原pageNo
        pageNo = 1;
        isLastPageCircle = false;
        //重新请求第一页评论
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));

    }

    /**
     * 收藏状态改变
     */
    @Subscribe
    public void changeBean(String str) {       //更改作品的bean
        // Receives every String event on the bus; only "collect_0" and "collect_1" change the
        // collect flag. mHotCircleBean must already be loaded when one arrives.
        if ("collect_0".equals(str)) {
            mHotCircleBean.setIsCollected("0");
        } else if ("collect_1".equals(str)) {
            mHotCircleBean.setIsCollected("1");
        }
    }


    /**************************************** 评论点赞关注分享等级问答回调接口方法 ********************************************/

    /**
     * 打赏
     */

    @Override
    public void successGetTokenForAdmir(String message) {

    }


    /**
     * 点赞关注（暂无）
     */
    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLike(String message) {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    @Override
    public void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> workDetailScoreBeanList, long totalItems, String op) {

    }

    @Override
    public void failedQueryWorkDetailScoreOrder(String message) {

    }

    @Override
    public void successMakeScoreWork(String message) {
    }

    @Override
    public void failedMakeScoreWork(String message) {
    }

    @Override
    public void successBuyCourseMeibi(String publisherInfo) {

    }

    @Override
    public void failedBuyCourseMeibi(String message) {
    }


    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String message) {

    }

    @Override
    public void itemGradeOrderOnClickListener(View view) {
        // Ignored until the detail has loaded.
        if (mHotCircleBean == null) {
            return;
        }
        // An average score of "0" shows a toast instead of opening the score list.
        if ("0".equals(mHotCircleBean.getAvgScore())) {
            ToastUtils.showStringToast("暂无打分");
        } else {
            // Opens the score list for this blog, passing the author id.
            Intent intent = new Intent(WorksDetailActivity.this, MyDiscoverMainActivity.class);
            intent.putExtra("from", "workdetail_score");
            intent.putExtra("blogId", mBlogId);
            if (mHotCircleBean != null) {
                intent.putExtra("staffAppUserId", mHotCircleBean.getStaffAppUserId());
                startActivity(intent);
            } else {
                ToastUtils.showStringToast("请稍等数据加载完毕");
            }
        }
    }

    @Override
    public void itemLikeFollowOnClickListener(View view, boolean hasBuyStaffCourse) {
        // The counter bar says whether there are gifts to show; only then does the reward list
        // open.
        if (hasBuyStaffCourse) {
            Intent intent = new Intent(this, RewardDetailActivity.class);
            intent.putExtra("blogId", mBlogId);
            startActivity(intent);
        } else {
            ToastUtils.showStringToast("暂无打赏哦");
        }
    }


    /**
     * 点赞
     *
     * @param view
     */
    @Override
    public void itemLikeOnClickListener(View view) {
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            // Sends the current like flag; successLike flips it when the server confirms.
            mLikePresenter.itemLike(CommonResources.getCustomerId(), String.valueOf(mBlogId), mIsLiked);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 分享
     *
     * @param view
     */
    @Override
    public void itemShareOnClickListener(View view) {
        if (CommonResources.getCustomerId() != null) {
            if (mHotCircleBean != null) {
                // Sharing waits until the detail has loaded; taps before that do nothing.
                shareTo(mHotCircleBean, mCommentAdapter.mHeaderItemViewType);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void itemAdmirOrderOnClickListener(View view) {
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Ignored until the detail has loaded; authors cannot send gifts to their own work.
            if (mHotCircleBean == null) {
                return;
            }
            if (!mHotCircleBean.getStaffAppUserId().equals(CommonResources.getCustomerId())) {//如果这个作品不是我的
                goAdmir();
            } else {
                ToastUtils.showStringToast("不能给自己送礼物哟~");
            }
        }
    }


    /******************************************语音评论******************************************/
    @Override
    public void successWorkCommentRecord(String commentId) {
        // A voice comment success is handled like a text one: the recording flag is cleared and
        // page 1 reloads.
        ToastUtils.showStringToast("评论成功");
        mStartRecording = false;
        pageNo = 1;
        isLastPageCircle = false;
        mPresenter.queryDiscoverDetailComments(pageNo, pageSize, String.valueOf(mBlogId));    //重新请求第一页评论

    }

    @Override
    public void failedWorkCommentRecord(String message) {
        ToastUtils.showStringToast("评论失败,请稍后再试");
        // The recording flag is cleared on failure too, so a new recording can start.
        mStartRecording = false;
    }


    /***********************
     * 更换头像监听
     *********************************/
    @Subscribe
    public void changeStaffIcon(Logout logout) {
        // Runs along with onLogOut for the same event, so the viewer's avatar is reloaded after
        // logout.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
    }

    @Subscribe
    public void changeStaffIcon(LogIn logIn) {
        // Runs along with onLogIn, so the avatar is reloaded for the new account.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this, mUserselfIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
    }

    @Override
    public void successSlideWorksList(ArrayList<SlideWorksBean> slideWorksBeanArrayList) {

    }

    @Override
    public void failedSlideWorksList(String s) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> attentionRecomendBeanArrayList) {

    }

    @Override
    public void failedAttentionContainRecommend(String s) {

    }

    @Override
    public void queryWorkCommentsSuccess(Pager<CommentsItem> listPager) {

    }

    @Override
    public void queryWorkCommentsfailed(String msg) {

    }

    @Override
    public void successQueryWorksAdmir(ArrayList<WorksAdmirBean> worksAdmirBeanArrayList) {

    }

    @Override
    public void failedQueryWorksAdmir(String s) {

    }

    @Override
    public void failedQueryDiscoverDetailComments(String s) {
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void failedGetTokenForAdmir(String s) {

    }

    /**
     * 注销EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus stops delivering to this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
