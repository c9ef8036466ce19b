/*
 * Shows one interaction notice: a header about the user behind it, with a follow toggle, and below
 * it a recycler list of recommended users who can each be followed. initPresenterAdapter builds
 * the IntervierPresenter, the adapter and a CommonPresenter for row follows. changeUI reads the
 * intent extras that set the title, the header label and where taps lead. requestData asks the
 * presenter for the header user and the recommendations, which come back through
 * successQueryInervierInfo. Header follows go through attentionHeader and row follows through
 * CommonPresenter.attention; their results, and results from the profile screen, update the views
 * and post sticky ChangeAttentionStatusEvent messages.
 */
package com.solnonor.enterprise.stylist.ui.discover.intervier;

import android.content.Intent;
import android.net.Uri;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;
import com.solnonor.enterprise.stylist.common.eventbus.ChangeAttentionStatusEvent;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.intervier.InterVierBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现互动消息页
 */

public class InteractiverActivity extends BaseRecyclerViewActivity<InterVierBean> implements IntervierContract.View, CommonContract.View, View.OnClickListener {
    private IntervierPresenter mPresenter;
    /**
     * Intent extra "type"; it selects the title, the header label and where a tap on user_fans or
     * user_info leads.
     */
    private String mType;
    /**
     * Intent extra "blogType"; for types 37 to 40, "1" opens ArticleDetailActivity and any other
     * value opens DiscoverDetailActivity.
     */
    private String mBlogType;
    /**
     * The user id behind the header, read from the "activityId" extra; it is sent as the follow
     * target and as targetUserId to the profile screen.
     */
    private String mActivityId;
    private ImageView mUserAttention;
    private ImageView mUserHeaderIcon;
    private TextView mUserName;
    private TextView mUserFans;
    private TextView mUserInfo;
    private TextView mUserTags;
    /**
     * Raw nickname from the response; it is URL-decoded with Uri.decode wherever it is shown.
     */
    private String mNickName;
    /**
     * mIsFollow and mPosition record the row follow request that was last sent, so
     * successAttention and failedAttention know which row and which direction to report.
     */
    private String mIsFollow;
    private int mPosition;
    /**
     * Header view, inflated once and reused by addHeader.
     */
    View mViewChild;
    /**
     * Intent extra "blogId"; it is parsed to a long for the detail screens, and an empty value
     * becomes 0.
     */
    private String mBlogId;
    private TextView mUserMainPage;
    /**
     * mLlPositionMainPage, mAppUserIdMainPage and mAttentionViewMainPage remember the row whose
     * profile was opened with request code 1, so onActivityResult can update that row.
     */
    private int mLlPositionMainPage;
    private String mAppUserIdMainPage;
    private ImageView mAttentionViewMainPage;
    private View mLine;
    private String mFrom;
    private String mExtraStr;

    @Override
    protected void initView() {
        // Runs before super.initView(), so mHeaderViewArrayList already holds the header when the
        // base setup continues.
        addHeader();
        super.initView();
    }

    private void addHeader() {
        // Inflates only on the first call; later calls reuse the same view.
        if (mViewChild == null) {
            mViewChild = View.inflate(this, R.layout.activity_interactiver_user_header, null);
        }
        // Clearing first keeps exactly one header in the list however often this runs.
        mHeaderViewArrayList.clear();
        // A view that still has a parent cannot be added to another one, so it is detached before
        // it is reused.
        ViewGroup tempVg = (ViewGroup) mViewChild.getParent();
        if (tempVg != null) {
            tempVg.removeView(mViewChild);
        }
        // Every header child that reacts to taps reports to onClick in this activity.
        mUserHeaderIcon = (ImageView) mViewChild.findViewById(R.id.user_header_icon);
        mUserHeaderIcon.setOnClickListener(this);
        mUserName = (TextView) mViewChild.findViewById(R.id.user_name);
        mUserInfo = (TextView) mViewChild.findViewById(R.id.user_info);
        mUserInfo.setOnClickListener(this);
        mUserFans = (TextView) mViewChild.findViewById(R.id.user_fans);
        mUserFans.setOnClickListener(this);
        mUserTags = (TextView) mViewChild.findViewById(R.id.user_tags);
        mUserAttention = (ImageView) mViewChild.findViewById(R.id.user_attention);
        mUserAttention.setOnClickListener(this);
        mUserMainPage = (TextView) mViewChild.findViewById(R.id.user_main_page);
        mUserMainPage.setOnClickListener(this);
        mLine = mViewChild.findViewById(R.id.line);
        mHeaderViewArrayList.add(mViewChild);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // changeUI labels the right nav text as close, so tapping it just ends the screen.
        finish();
    }

    @Override
    protected void initPresenterAdapter() {
        mActivityId = getIntent().getStringExtra("activityId");
        mPresenter = new IntervierPresenter(this, this);
        mAdapter = new IntervierRecyclerViewAdapter(this, mDatas);
        // A separate presenter for the row follow calls; its results come back through the
        // CommonContract.View methods below, such as successAttention and failedAttention.
        final CommonPresenter presenter = new CommonPresenter(this, this);
        ((IntervierRecyclerViewAdapter) mAdapter).setOnClickListener(new IntervierRecyclerViewAdapter.ItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(final String appUserId, final String nickName, final int position, final String isFollow) {
                // Without a stored customer id the user is sent to log in, and nothing is
                // requested.
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    startActivity(new Intent(InteractiverActivity.this, LoginActivity.class));
                    return;
                }
                // A row that holds the current user's own id cannot be followed.
                if (appUserId.equals(CommonResources.getCustomerId())) {
                    ToastUtils.showStringToast("自己不能关注自己哦");
                    return;
                }
                //判断是否是已关注
                if ("-1".equals(isFollow)) {
                    // An already followed row asks for confirmation before unfollowing; a row that
                    // is not followed is followed straight away.
                    final PeafDialog peafDialog = new PeafDialog();
                    peafDialog.setMessage("确定不再关注" + nickName + "?");
                    peafDialog.setButtons(new String[]{"取消", "确定"});
                    peafDialog.setCallBack(new PeafDialog.CallBack() {
                        @Override
                        public void doNext(int which) {
                            // A callback value of 0 sends the request; any other value only
                            // dismisses the dialog.
                            if (which == 0) {
                                attentionMethod(appUserId, position, isFollow, presenter);
                            } else {
                                peafDialog.dismiss();
                            }
                        }
                    });
                    peafDialog.show(getSupportFragmentManager(), "InteractiverActivity");
                } else {
                    attentionMethod(appUserId, position, isFollow, presenter);
                }
            }

            @Override
            public void itemItemOnClickMainPageListener(String appUserId, int position, ImageView viewById) {
                // Stores the row and its attention icon so the result of the profile screen,
                // request code 1, can be applied to them in onActivityResult.
                mAppUserIdMainPage = appUserId;
                mLlPositionMainPage = position;
                mAttentionViewMainPage = viewById;
                Intent intent = new Intent(InteractiverActivity.this, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", appUserId);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //关注 跳入
        if (requestCode == 0 && mUserAttention.getVisibility() == View.VISIBLE) {
            if (resultCode == 1) {
                mUserAttention.setBackgroundResource(R.drawable.circle_attention_select);
                mUserAttention.setTag("-1");
                EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mActivityId, true));
            } else if (resultCode == -1) {
                mUserAttention.setBackgroundResource(R.drawable.circle_attention_normal_bg);
                mUserAttention.setTag("0");
                EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mActivityId, false));
            }
        }
        // Request code 1 comes from a list row; the same result mapping is applied to the stored
        // icon and to the row's bean in mDatas.
        if (requestCode == 1) {
            if (resultCode == 1) {
                mAttentionViewMainPage.setBackgroundResource(R.drawable.circle_attention_select);
                mDatas.get(mLlPositionMainPage).setIsFollow("-1");
                EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mAppUserIdMainPage, true));
            } else if (resultCode == -1) {
                mAttentionViewMainPage.setBackgroundResource(R.drawable.circle_attention_normal);
                mDatas.get(mLlPositionMainPage).setIsFollow("0");
                EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mAppUserIdMainPage, false));
            }
        }
    }

    private void attentionMethod(String appUserId, int position, String isFollow, CommonPresenter presenter) {
        // Saves the direction and the row for the callbacks; isFollow is passed unchanged as the
        // operation, which the callbacks read as "0" for a follow and anything else for an
        // unfollow.
        mIsFollow = isFollow;
        mPosition = position;
        presenter.attention(CommonResources.getCustomerId(), appUserId, isFollow);
    }

    @Override
    protected void changeUI() {
        mRefreshLayout.setEnabled(false);
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        initNav();
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
        mPeafCommonNavMenu.setHideLeft(-1);
        mPeafCommonNavMenu.setRightFrameVisible(true);
        mPeafCommonNavMenu.setRightTitleViewVisiable(View.VISIBLE);
        mPeafCommonNavMenu.setRightText("关闭");
        mPeafCommonNavMenu.setRightTitleViewStyle(R.dimen.y48, R.color.c20);
        // The extras are read here, and mUserInfo, which this method relabels, must already have
        // been found by addHeader.
        mType = getIntent().getStringExtra("type");
        mBlogType = getIntent().getStringExtra("blogType");
        mBlogId = getIntent().getStringExtra("blogId");
        mFrom = getIntent().getStringExtra("from");
        mExtraStr = getIntent().getStringExtra("extraStr");
        // Types 37 and 38 share one title and label, as do 46, 47 and 48; any type not listed gets
        // the recommendation title and label.
        if ("49".equals(mType)) {
            mPeafCommonNavMenu.setTitleText("新关注");
            mUserInfo.setText("关注了你");
        } else if ("37".equals(mType) || "38".equals(mType)) {
            mPeafCommonNavMenu.setTitleText("新评论");
            mUserInfo.setText("评论了你");
        } else if ("39".equals(mType)) {
            mPeafCommonNavMenu.setTitleText("新点赞");
            mUserInfo.setText("点赞了你");
        } else if ("40".equals(mType)) {
            mPeafCommonNavMenu.setTitleText("新转发");
            mUserInfo.setText("转发了你的动态");
        } else if ("46".equals(mType) || "47".equals(mType) || "48".equals(mType)) {
            mPeafCommonNavMenu.setTitleText("新打赏");
            mUserInfo.setText("打赏了你");
        } else {
            mPeafCommonNavMenu.setTitleText("关注");
            mUserInfo.setText("推荐");
        }
        // When the "list" extra is true the whole header is hidden and only the recommendation
        // list remains; successQueryInervierInfo then skips filling the header.
        if (getIntent().getBooleanExtra("list", false)) {
            mUserHeaderIcon.setVisibility(View.GONE);
            mUserName.setVisibility(View.GONE);
            mUserFans.setVisibility(View.GONE);
            mUserInfo.setVisibility(View.GONE);
            mUserMainPage.setVisibility(View.GONE);
            mUserTags.setVisibility(View.GONE);
            mUserAttention.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mPeafCommonNavMenu.setTitleText("为您推荐");
        }
    }

    @Override
    protected void requestData() {
        // The current customer id and mActivityId go to the presenter, which sends them as
        // appUserId and activeUserId.
        mPresenter.queryInervierInfo(CommonResources.getCustomerId(), mActivityId);
    }

    @Override
    public void successQueryInervierInfo(Map<String, Object> map) {
        // Values come out of a generic map, so each cast expects the type the response carries;
        // fanNum, for instance, arrives as a Double.
        String isFollow = (String) map.get("isFollow");
        mNickName = (String) map.get("nickName");
        String imgUrl = (String) map.get("imgUrl");
        String blogNum = (String) map.get("blogNum");
        Double fanNum = (Double) map.get("fanNum");
        ArrayList<String> arrayList = (ArrayList<String>) map.get("selfTags");
        if (!getIntent().getBooleanExtra("list", false)) {
            ImageLoader.loadCircleImg(imgUrl, this, mUserHeaderIcon, R.drawable.default_user_head_icon, R.color.c7, 0);
            mUserName.setText(Uri.decode(mNickName));
            StringBuilder stringBuilder = new StringBuilder();
            // The Double fan count is cut to an int for display, so 12.0 shows as 12.
            mUserFans.setText("粉丝 " + (new Double(fanNum)).intValue() + "     动态数" + blogNum);
            // Joins the tags with commas and no trailing comma: [a, b, c] becomes a,b,c, and an
            // empty list gives an empty string.
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == arrayList.size() - 1) {
                    stringBuilder.append(arrayList.get(i));
                } else {
                    stringBuilder.append(arrayList.get(i) + ",");
                }
            }
            mUserTags.setText(stringBuilder.toString());
            // An isFollow of "0" shows the follow button tagged "0" and hides the profile link;
            // any other value shows the link instead.
            if ("0".equals(isFollow)) {
                mUserAttention.setVisibility(View.VISIBLE);
                mUserAttention.setTag("0");
                mUserMainPage.setVisibility(View.GONE);
            } else {
                mUserAttention.setVisibility(View.GONE);
                mUserMainPage.setVisibility(View.VISIBLE);
            }
        }
        // Each recommendation becomes an InterVierBean whose isFollow starts as "0"; successAfter
        // then receives the rows for the recycler list.
        ArrayList<Map<String, String>> recommends = (ArrayList<Map<String, String>>) map.get("recommends");
        ArrayList<InterVierBean> arrayL = new ArrayList<>();
        for (int i = 0; i < recommends.size(); i++) {
            Map<String, String> innerMap = recommends.get(i);
            arrayL.add(new InterVierBean(innerMap.get("imgUrl"), innerMap.get("nickName"), innerMap.get("recommendDesc"), innerMap.get("appUserId"), "0", innerMap.get("authStatus"), innerMap.get("rank")));
        }
        successAfter(arrayL);
    }

    @Override
    public void successAttentionHeader() {
        // The button tag still holds the state that was sent as opt, so "0" means a follow just
        // succeeded and anything else an unfollow. The tag and drawable are then flipped, and the
        // change is posted with mActivityId.
        if ("0".equals(mUserAttention.getTag())) {
            ToastUtils.showStringToast("关注成功");
            mUserAttention.setTag("-1");
            mUserAttention.setBackgroundResource(R.drawable.circle_attention_select);
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mActivityId, true));
        } else {
            ToastUtils.showStringToast("取消关注成功");
            mUserAttention.setTag("0");
            mUserAttention.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(mActivityId, false));
        }
    }

    @Override
    public void failedAttentionHeader(String code) {
        // Shows one message for both directions, unlike failedAttention.
        ToastUtils.showStringToast("关注失败,请稍后再试");
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void successAttention() {
        // Uses the row and direction saved by attentionMethod; the bean is updated in place and
        // the list is redrawn.
        InterVierBean interVierBean = mDatas.get(mPosition);
        if ("0".equals(mIsFollow)) {
            ToastUtils.showStringToast("关注成功");
            interVierBean.setIsFollow("-1");
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(interVierBean.getAppUserId(), true));
        } else {
            ToastUtils.showStringToast("取消关注成功");
            interVierBean.setIsFollow("0");
            EventBus.getDefault().postSticky(ChangeAttentionStatusEvent.getIntance(interVierBean.getAppUserId(), false));
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void failedAttention(String code) {
        if ("0".equals(mIsFollow)) {
            ToastUtils.showStringToast("关注失败,请稍后再试");
        } else {
            ToastUtils.showStringToast("取消关注失败,请稍后再试");
        }
    }

    /**
     * IntervierPresenter calls this with null on network errors; nothing is shown.
     */
    @Override
    public void failed(String code) {

    }

    @Override
    public void failedCollect(String code) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    protected void showDefaultView() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String code) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String code) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String code) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String code) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> content) {

    }

    @Override
    public void failedAttentionContainRecommend(String code) {

    }

    /**
     * Called when the info response carries no data; it is left empty, so the header stays
     * unfilled.
     */
    @Override
    public void failedQueryInervierInfo(String code) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_attention:
                // A tag of "-1" means the header user is followed, so unfollowing asks for
                // confirmation first; the tag itself is sent as opt.
                if ("-1".equals(mUserAttention.getTag())) {
                    final PeafDialog peafDialog = new PeafDialog();
                    peafDialog.setMessage("确定不再关注" + Uri.decode(mNickName) + "?");
                    peafDialog.setButtons(new String[]{"取消", "确定"});
                    peafDialog.setCallBack(new PeafDialog.CallBack() {
                        @Override
                        public void doNext(int which) {
                            if (which == 0) {
                                mPresenter.attentionHeader(CommonResources.getCustomerId(), mActivityId, (String) mUserAttention.getTag());
                            } else {
                                peafDialog.dismiss();
                            }
                        }
                    });
                    peafDialog.show(getSupportFragmentManager(), "InteractiverActivity");
                } else {
                    mPresenter.attentionHeader(CommonResources.getCustomerId(), mActivityId, (String) mUserAttention.getTag());
                }
                break;
            // The icon and the profile link both open the header user's profile with request code
            // 0, and onActivityResult applies that result to the header.
            case R.id.user_header_icon:
            case R.id.user_main_page:
                Intent intent = new Intent(this, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", mActivityId);
                startActivityForResult(intent, 0);
                break;
            //用户简介   动态列表跳入
            case R.id.user_fans:
            case R.id.user_info:
                Intent introduceIntent = null;
                // An empty or null blogId becomes 0L, and the detail screens receive the id as a
                // long.
                long blogIdParseLong = TextUtils.isEmpty(mBlogId) ? 0L : Long.parseLong(mBlogId);
                // Type 49 opens the user's profile, and 37 to 40 open an article or discover
                // detail chosen by blogType. Type 46 opens WorksDetailActivity with the id as a
                // String under "blog_id", while 47 and 48 each open one fixed detail screen. For
                // any other type introduceIntent stays null and the tap does nothing.
                if ("49".equals(mType)) {
                    introduceIntent = new Intent(this, StaffMainActivityNew.class);
                    introduceIntent.putExtra("targetUserId", mActivityId);
                } else if ("37".equals(mType) || "38".equals(mType) || "39".equals(mType) || "40".equals(mType)) {
                    if ("1".equals(mBlogType)) {
                        introduceIntent = new Intent(this, ArticleDetailActivity.class);
                    } else {
                        introduceIntent = new Intent(this, DiscoverDetailActivity.class);
                    }
                    introduceIntent.putExtra("blogId", blogIdParseLong);
                } else if ("46".equals(mType)) {
                    introduceIntent = new Intent(this, WorksDetailActivity.class);
                    introduceIntent.putExtra("blog_id", mBlogId);
                } else if ("47".equals(mType)) {
                    introduceIntent = new Intent(this, ArticleDetailActivity.class);
                    introduceIntent.putExtra("blogId", blogIdParseLong);
                } else if ("48".equals(mType)) {
                    introduceIntent = new Intent(this, DiscoverDetailActivity.class);
                    introduceIntent.putExtra("blogId", blogIdParseLong);
                }
                if (introduceIntent != null) {
                    startActivity(introduceIntent);
                }
                break;
        }
    }
}
