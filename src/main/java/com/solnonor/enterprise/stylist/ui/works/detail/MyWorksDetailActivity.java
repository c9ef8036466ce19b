/*
 * Shows one work's detail screen: its image carousel, its name, its review status, the users who
 * liked it, and its comment tabs, along with a quick comment bar and a delete action. onCreate
 * reads the works id and builds the views, and only then asks WorksDetailPresenter for the detail.
 * successWorksDetail receives the result, stores the blog id, requests the like list, builds the
 * comment fragments and fills the carousel and title. The comment bar sends text to whichever
 * fragment is current, stored in mCurrentFg. mRelationCommentId is set by commentReplay and
 * cleared by commentSuccess, which decides whether a comment is a reply. Delete goes through a
 * confirm dialog, the presenter and delSuccess, which posts a refresh event.
 */
package com.solnonor.enterprise.stylist.ui.works.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.segment.TabSegmentView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleAdmirActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleDetailAdmirRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;
import com.solnonor.enterprise.stylist.ui.works.fragment.WorksCommentFragment;
import com.solnonor.enterprise.stylist.ui.works.fragment.WorksCustomerCommentFragment;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksDetailPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品详情界面，list带入参数，作品id
 */
@SuppressLint({"ClickableViewAccessibility", "HandlerLeak", "InflateParams"})
public class MyWorksDetailActivity extends BaseActivity implements WorksDetailContract.View, View.OnClickListener, TabSegmentView.OnTypeItemClickListener {

    // 显示评论
    private RelativeLayout mQuickCommentRl;
    // Used to show the keyboard in commentReplay and to hide it in commentSuccess.
    private InputMethodManager mImm;
    // 输入框
    private EditText mQuickCommentEd;
    // 发表评论
    private TextView mQuickCommentCommit;
    // 二级评论id
    private String mRelationCommentId;
    // 评论内容
    private String mCommentContent;
    // 作品id
    private String mWorksId;
    // 作品同步id
    private String mBlogId;
    // 作品图片
    private ViewPager worksImgViewPager;
    // 作品名称
    private TextView worksNamteTv;
    // 图片个数
    private TextView txtPage;
    //审核提示
    private LinearLayout validFrame;
    //审核失败原因
    private TextView validFaliedReason;
    //审核失败与审核成功的分割线
    private LinearLayout validSplitLine;
    //轮播视图
    private List<View> worksPics;
    //撤销布局
    private RelativeLayout mSaveImgRl;
    //确定删除布局
    private LinearLayout mSaveImgChose;

    private LayoutInflater inflater;
    // Created in initData and used for every later request: the like list, the detail and
    // deletion.
    private WorksDetailPresenter mPresenter;

    //热赞
    private LinearLayout mHotCommentLay;
    private LinearLayout mAdmirLl;
    private TextView mAdmirCount;
    private RecyclerView mAdmirRecyclerview;
    private ImageView mAdmirLookmore;
    // Built over mAdmirCountArrayList, so the list is updated in place and then
    // notifyDataSetChanged is called, instead of replacing the adapter.
    private CircleDetailAdmirRecyclerViewAdapter mCircleTopThreeRecyclerViewAdapter;
    //分类按钮
    private TabSegmentView mSegmentView;
    //分类展示
    private ViewPager mViewPager;
    // Index 0 is always the comment fragment; index 1, the customer comment fragment, exists only
    // when remark is not "reg". Tab positions in onItemClick index into this list.
    private List<Fragment> mFragmentList = new ArrayList<>();
    private Works mWorksBean;
    // Shared by the recycler adapter, successQueryDiscoverAdmir, createLikeUserIco and the extra
    // that opens CircleAdmirActivity.
    private ArrayList<AdmirBean> mAdmirCountArrayList = new ArrayList<>();
    // Set only in replaceFragment; onClick and onItemClick check its type to route comments and to
    // show the comment bar.
    private Fragment mCurrentFg;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.peaf_works_detail_layout);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The extras must contain "worksId", which is used for the detail query, for deletion and
        // for the customer comment fragment; "title" is shown only until successWorksDetail
        // replaces it with the works name.
        Bundle bundle = getIntent().getExtras();

        // 作品id
        mWorksId = bundle.getString("worksId");
        String title = bundle.getString("title");

        // Views are set up before initData, so that presenter callbacks find every field already
        // bound.
        initView();

        initData();

        navigationView.getTitleView().setText(title);
    }

    /**
     * 数据详情
     */
    private void initData() {
        mPresenter = new WorksDetailPresenter(this);
        String customerId = CommonResources.getCustomerId();
        // The loaded works is handled in successWorksDetail, which then sets off the like query
        // and builds the fragments.
        mPresenter.queryWorksDetail(mWorksId, customerId);
    }

    /**
     * 初始化
     */
    private void initView() {

        // Runs first because the overlay listeners and onRightClick use showAction and hideAction.
        initAnimation();
        //初始化nav
        initNav();

        mHotCommentLay = (LinearLayout) findViewById(R.id.hot_comment_lay);

        mAdmirLl = (LinearLayout) findViewById(R.id.admir_ll);
        mAdmirCount = (TextView) findViewById(R.id.admir_count);
        mCircleTopThreeRecyclerViewAdapter = new CircleDetailAdmirRecyclerViewAdapter(this, mAdmirCountArrayList);
        mAdmirRecyclerview = (RecyclerView) findViewById(R.id.admir_recyclerview);
        mAdmirRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdmirRecyclerview.setAdapter(mCircleTopThreeRecyclerViewAdapter);
        mAdmirLookmore = (ImageView) findViewById(R.id.admir_lookmore);
        mAdmirLookmore.setOnClickListener(this);
        // 图片
        worksImgViewPager = (ViewPager) findViewById(R.id.works_layout_index_img_mainimage);
        // 图片个数
        txtPage = (TextView) findViewById(R.id.txt_page);
        // 作品名称
        worksNamteTv = (TextView) findViewById(R.id.works_name);

        //审核未通过
        validFrame = (LinearLayout) findViewById(R.id.valid_frame);
        validFaliedReason = (TextView) findViewById(R.id.valid_falid_reason);
        validSplitLine = (LinearLayout) findViewById(R.id.valid_frame_split_line);
        // Binds the overlay and its two buttons before the comment bar is set up; the overlay
        // stays hidden until onRightClick shows it.
        noAuditLayout();
        // 输入框
        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);
        // 评论栏
        mQuickCommentRl = (RelativeLayout) findViewById(R.id.quick_comment_rl);
        // Visible at the start because fragment 0, the first one shown, is the comment fragment.
        mQuickCommentRl.setVisibility(View.VISIBLE);
        // 发表按钮
        mQuickCommentCommit = (TextView) findViewById(R.id.quick_comment_commit);
        mQuickCommentCommit.setOnClickListener(this);
        // 键盘输入
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mSegmentView = (TabSegmentView) findViewById(R.id.type_segment_view);
        mSegmentView.setOnTypeItemClickListener(this);

        // With remark "reg" the tab bar is hidden and the hot comment layout is shown instead;
        // initCommentView then adds only the comment fragment, so there is only one tab to show.
        if ("reg".equals(CommonResources.getRemark())) {
            mSegmentView.setVisibility(View.GONE);
            mHotCommentLay.setVisibility(View.VISIBLE);
        } else {
            mSegmentView.setVisibility(View.VISIBLE);
            mHotCommentLay.setVisibility(View.GONE);
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // mCurrentFg is updated before the commit, so a click that follows right away is routed to
        // the new fragment even if the transaction has not run yet.
        mCurrentFg = fragment;
        fragmentTransaction.replace(R.id.main_contain, fragment);
        // commitAllowingStateLoss lets the replace succeed after the activity has saved its state,
        // but the change can then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 审核未通过或没有审核的布局
     */
    private void noAuditLayout() {
        // Tapping the overlay background only hides it; saveImg_sure hides it and closes the
        // screen, and saveImg_cancle hides it and opens the delete dialog.
        mSaveImgRl = (RelativeLayout) findViewById(R.id.saveImg_rl);
        mSaveImgChose = (LinearLayout) findViewById(R.id.saveImg_chose);
        TextView saveImgSure = (TextView) findViewById(R.id.saveImg_sure);
        TextView saveImgCancel = (TextView) findViewById(R.id.saveImg_cancle);
        mSaveImgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRlAndChoose();
            }
        });

        saveImgSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideRlAndChoose();
                finish();
            }
        });

        saveImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRlAndChoose();
                deleteWorks();
            }
        });
    }

    /**
     * 评论item点击后 调出键盘，获取焦点，
     */
    public void commentReplay(String replyContentId, String replyContent) {

        // Kept until commentSuccess clears it, so the next published comment is sent as a reply to
        // this comment id.
        this.mRelationCommentId = replyContentId;// 评论的唯一id
        // 获取焦点
        mQuickCommentEd.setFocusable(true);
        mQuickCommentEd.setFocusableInTouchMode(true);
        mQuickCommentEd.requestFocus();

        // Called with these flags, toggleSoftInput shows the keyboard when it is hidden, now that
        // the input has focus.
        mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // 设置提示文字
        mQuickCommentEd.setHint("回复:" + Uri.decode(replyContent));
    }

    /**
     * 评论成功
     */
    public void commentSuccess() {
        // Re-enables the button that onClick disabled before it handed the comment to the
        // fragment.
        mQuickCommentCommit.setClickable(true);

        ToastUtils.showStringToast("评论成功");
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");

        // Clearing the reply id makes the next comment a top-level one again.
        mRelationCommentId = null;
        // 关闭键盘
        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        CircleCommentsBean item = new CircleCommentsBean();
        item.setContent(mCommentContent);
        item.setStaffNickName(CommonResources.getNickName());
        // Sent as a sticky event, so a subscriber that registers later still receives the last
        // comment posted, with the text saved in onClick and the user's nickname.
        EventBus.getDefault().postSticky(item);
    }

    @Override
    public void failed(String msg) {
        // The msg argument is ignored; a fixed network error text is shown instead.
        ToastUtils.showStringToast("网络链接异常，请稍后再试");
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
    public void showEmptyTips() {
    }

    /**
     * 滑动viewPager
     */
    private void initSlideViewPager(String mainImages) {
        // A new list is built each time; empty entries between commas are skipped, so "a,,b" gives
        // two pages and a null string gives none.
        worksPics = new ArrayList<>();
        if (mainImages != null) {
            String[] imageUrls = mainImages.split(",");
            for (int i = 0; i < imageUrls.length; i++) {
                String url = imageUrls[i];
                if (url == null || url.length() <= 0) {
                    continue;
                }
                ImageView imageView = (ImageView) inflater.inflate(R.layout.works_index_item_image, null);
                worksPics.add(imageView);
                ImageLoader.loadLargeImg(url, this, imageView,
                        R.drawable.works_default_icon);
            }
        }
        // The adapter shares worksPics, the same list that the page counter reads in
        // onPageSelected.
        worksImgViewPager.setAdapter(new SlideImgAdapter(worksPics));
        // 默认取到的作品数组，
        txtPage.setText("1/" + worksPics.size());
        worksImgViewPager.setOnPageChangeListener(new SlideImgChangeListener());
    }

    /**
     * 隐藏页面
     */

    private void hideRlAndChoose() {
        mSaveImgChose.startAnimation(hideAction);
        mSaveImgRl.setVisibility(View.GONE);
    }

    @Override
    public void delSuccess() {
        //通知刷新作品列表
        EventBus.getDefault().post(new WorksEvent("refresh"));
        finish();
    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void successQueryDiscoverDetail(HotCircleBean bean) {
    }

    @Override
    public void failedQueryDiscoverDetailComments(String msg) {
    }

    @Override
    public void queryWorkCommentsSuccess(Pager<CommentsItem> commentsList) {
    }

    @Override
    public void queryWorkCommentsfailed(String message) {
    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> arrayList, long time) {
    }

    @Override
    public void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> arrayList, long time, String staffCount) {
    }

    @Override
    public void failedQueryWorkDetailScoreOrder(String errMsg) {

    }

    @Override
    public void successWorksDetail(Works data) {
        this.mWorksBean = data;
        // The blog id has to be set before initCommentView, which passes it to the comment
        // fragment as "blogId", and before the like query.
        this.mBlogId = mWorksBean.getSyncBlogId();
        // 刷新热赞数据
        mPresenter.queryDiscoverAdmir(1, 7, String.valueOf(mBlogId));
        // Each call appends to mFragmentList and then shows index 0.
        initCommentView();
        initSlideViewPager(mWorksBean.getImageUrls());

        //设置作品名称
        navigationView.getTitleView().setText(mWorksBean.getWorksName());
        worksNamteTv.setText(mWorksBean.getWorksName());
        // 审核状态 "1" 为未审核通过
        if ("1".equals(mWorksBean.getVerifyStatus())) {
            validFrame.setVisibility(View.VISIBLE);
            validFaliedReason.setText("您的作品审核未通过，请重新提交\n原因：" + mWorksBean.getVerifyRemark());
            validSplitLine.setVisibility(View.VISIBLE);
            navigationView.getRightImageView().setImageResource(R.drawable.no_audit_icon);
        } else {
            //右上角删除作品如果审核状态是不是审核失败的状态
            navigationView.getRightTitleView().setText("删除");
        }
    }

    private void initCommentView() {

        WorksCommentFragment worksCommentFragment = new WorksCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("blogId", mBlogId);
        worksCommentFragment.setArguments(bundle);

        mFragmentList.add(worksCommentFragment);
        //如果是以顾客身份登陆 不显示顾客评价，只显示作品评论
        if (!"reg".equals(CommonResources.getRemark())) {
            WorksCustomerCommentFragment worksCustomerCommentFragment = new WorksCustomerCommentFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("worksId", mWorksId);
            worksCustomerCommentFragment.setArguments(bundle1);
            mFragmentList.add(worksCustomerCommentFragment);
        }

        // Shows index 0, the comment fragment, which matches the comment bar being visible from
        // initView.
        replaceFragment(mFragmentList.get(0));
    }

    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> arrayList, long time) {
        // The count shown comes from the works' staffLikeCount, not from the size of the returned
        // list; the list is replaced in place, and an empty or null result hides the section.
        if (arrayList != null && arrayList.size() > 0) {
            mAdmirLl.setVisibility(View.VISIBLE);
            // 用户赞的个数
            mAdmirCount.setText(mWorksBean.getStaffLikeCount() + " 人赞过");
            mAdmirCountArrayList.clear();
            mAdmirCountArrayList.addAll(arrayList);
            mCircleTopThreeRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mAdmirLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_comment_commit:// 发表评论

                // 是否登录
                String customerId = CommonResources.getCustomerId();
                // With no customer id the login screen opens and nothing is sent; the typed text
                // stays in the input.
                if (TextUtils.isEmpty(customerId)) {

                    startActivity(new Intent(this, LoginActivity.class));

                    return;
                }

                String comment = mQuickCommentEd.getText().toString();

                // Text made only of whitespace is rejected, but a valid comment is sent untrimmed.
                if (TextUtils.isEmpty(comment.trim())) {
                    ToastUtils.showStringToast("请输入评价内容");
                    return;
                }

                // 防止快速点击
                mQuickCommentCommit.setClickable(false);// 按钮不能被点击（+点击效果）

                //获取评论内容 最外层评论
                mCommentContent = comment;

                //分发评论,刷新，mRelationCommentId--二级评论id
                if (mCurrentFg instanceof WorksCommentFragment) {
                    ((WorksCommentFragment) mCurrentFg).commentPublish(comment, mRelationCommentId);
                } else {
                    mQuickCommentCommit.setClickable(true);
                }
                break;

            case R.id.admir_lookmore:
                Intent intent = new Intent(this, CircleAdmirActivity.class);
                intent.putExtra("likdeInfo", mAdmirCountArrayList);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onItemClick(int position) {
        // Positions with no fragment are ignored; for example, in "reg" mode the list holds one
        // fragment, so position 1 does nothing.
        if (position >= mFragmentList.size()) {
            return;
        }
        replaceFragment(mFragmentList.get(position));

        //是否展示评论
        if (mCurrentFg instanceof WorksCommentFragment) {
            mQuickCommentRl.setVisibility(View.VISIBLE);

        } else if (mCurrentFg instanceof WorksCustomerCommentFragment) {
            mQuickCommentRl.setVisibility(View.GONE);
        }
    }

    // Entries are appended without clearing the list, and the count uses the list size; for
    // example, three existing entries plus two maps gives "5 人赞过". Each map is read through the
    // keys "appUserImgUrl" and "appUserName".
    public void createLikeUserIco(List<Map<String, String>> maps) {
        if (maps != null && maps.size() > 0) {
            for (int i = 0; i < maps.size(); i++) {

                Map<String, String> map = maps.get(i);

                String imgUrl = map.get("appUserImgUrl");

                // 个人头像
                AdmirBean admirBean = new AdmirBean();
                admirBean.setImgUrl(imgUrl);
                admirBean.setStaffNickName(map.get("appUserName"));
                mAdmirCountArrayList.add(admirBean);
            }
            mAdmirLl.setVisibility(View.VISIBLE);
            // 用户赞的个数
            mAdmirCount.setText(mAdmirCountArrayList.size() + " 人赞过");
            mCircleTopThreeRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mAdmirLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        // Branches on the right title text that successWorksDetail set: "删除" opens the delete
        // dialog, and any other text shows the overlay and slides in its panel.
        if ("删除".equals(navigationView.getRightTitleView().getText().toString())) {
            deleteWorks();
        } else {
            mSaveImgRl.setVisibility(View.VISIBLE);
            mSaveImgChose.startAnimation(showAction);
        }
    }

    /**
     * 删除作品
     */
    private void deleteWorks() {
        PeafDialog peafDialog = new PeafDialog();
        peafDialog.setMessage("您确定要删除作品吗？");
        peafDialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int index) {
                // Only button index 0 sends the delete request; any other index closes the dialog
                // without doing anything, and the result arrives in delSuccess.
                if (index == 0) {
                    mPresenter.delWorks(mWorksId, CommonResources.getCustomerId());
                }
            }
        });
        peafDialog.show(getSupportFragmentManager(), "delWorks");
    }

    // Both animations are assigned in initAnimation, which initView calls before any listener can
    // use them.
    private Animation hideAction;
    private Animation showAction;

    /**
     * 定义组件出现和消失动画
     */
    private void initAnimation() {

        // The panel slides up from one of its own heights below its place to its resting position
        // over 300 ms; fillAfter keeps it at the end position.
        showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        showAction.setDuration(300);
        showAction.setFillAfter(true);

        // The reverse of showAction: it slides the panel down by one of its own heights over 300
        // ms, and fillAfter keeps it there.
        hideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        hideAction.setDuration(300);
        hideAction.setFillAfter(true);
    }

    /**
     * 滑动页面切换
     */
    private final class SlideImgChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // index is zero-based, so selecting the second of three pages shows "2/3".
            txtPage.setText((index + 1) + "/" + worksPics.size());
        }
    }


    /**
     * 滑动图片适配器
     */
    private final class SlideImgAdapter extends PagerAdapter {

        /**
         * The same list as worksPics; each page's view is built once in initSlideViewPager and
         * reused.
         */
        private List<View> itemViews = null;

        public SlideImgAdapter(List<View> itemViews) {
            super();
            this.itemViews = itemViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the stored view for that position; the view is kept in the list, so
            // instantiateItem can attach it again.
            container.removeView(itemViews.get(position));
        }

        /**
         * Attaches the prebuilt view and returns it as the page key, so isViewFromObject can match
         * pages by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page object.
            return view == object;
        }
    }
}
