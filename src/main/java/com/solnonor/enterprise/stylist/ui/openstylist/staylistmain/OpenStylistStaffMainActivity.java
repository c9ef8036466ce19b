/*
 * Builds a stylist's own profile page showing photo, name, position and years, strength tags,
 * rating, impression tags, a short resume, resume photos, works, service price and store, plus
 * discount and group-buy previews and a share action. onCreate binds the views and wires each list
 * to an adapter built over a field list, then fires presenter queries. Each success callback
 * either appends data into those shared lists and notifies the adapter, or hides the section and
 * shows its default view when the data is empty. Clicks open editing and listing screens, and
 * sharing sends a mini-program card through the Umeng share API and records a statistic on
 * success.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.CurriculumVitaeInfoBean;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffInfoBean;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;
import com.solnonor.enterprise.stylist.ui.index.adapter.GridViewForScrollview;
import com.solnonor.enterprise.stylist.ui.index.materialratingbar.MaterialRatingBar;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.CreateDiscountActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.MyDiscountActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.adapter.DiscountListAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.CreateGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.MyGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.GroupBuyingListAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.resume.AddResumeActivity;
import com.solnonor.enterprise.stylist.ui.resume.MyResumeActivity;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsPresenter;
import com.solnonor.enterprise.stylist.ui.works.list.MyWorksListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for both the stylist presenter and the statistics presenter, and as the
 * single click listener for every button on the page, telling them apart by view id.
 */
public class OpenStylistStaffMainActivity extends AppCompatActivity implements OpenStylistContract.View, View.OnClickListener, StatisticsContract.View {

    private ImageView mStaffImage;
    private TextView mStaffName;
    private TextView mEmploymentTime;
    private TextView mStaffGoodAt;
    private TagGroupView mGroupView;
    private MaterialRatingBar mRatingBar;
    private TextView mCommentScore;
    private TagGroupView mGroupViewComments;
    private TextView mResumeLookMore;
    private TextView mResumeDefault;
    private RecyclerView mResumeRecyclerview;
    private ResumeRecyclerViewAdapter mResumeRecyclerViewAdapter;
    /**
     * Handed by reference to the resume adapter; the info callback fills it with at most two
     * entries.
     */
    private ArrayList<CurriculumVitaeInfoBean> mArrayListResume = new ArrayList<>();
    private OpenStylistPresenter mPresenter;
    private GridView mResumePicRecyclerview;
    private ResumePicRecyclerViewAdapter mResumePicRecyclerViewAdapter;
    private TextView mResumeWorksDefault;
    private TextView mWorksLookMore;
    private GridViewForScrollview mWorksRecyclerview;
    private ResumeWorksRecyclerViewAdapter mResumeWorksRecyclerViewAdapter;

    /**
     * Shared by reference with the photo grid adapter and the works adapter; callbacks append to
     * them and notify, and the list objects are never replaced.
     */
    ArrayList<String> arrayListResumePic = new ArrayList<>();
    ArrayList<OpenStylistStaffMainWorksBean> arrayListWork = new ArrayList<>();
    private TextView mProjcetName;
    private TextView mStaffOfStore;
    private TextView mStaffOfStoreAdrress;
    private RecyclerView mDiscountRv;
    private LinearLayout mDiscountDefaultLay;
    private RecyclerView mGroupBuyRv;
    private LinearLayout mGroupBuyDefaultLay;
    private DiscountListAdapter mDiscountAdapter;
    private GroupBuyingListAdapter mGroupBuyingAdapter;
    /**
     * Offer previews follow the same pattern: the query callbacks append page results and notify
     * the adapters built on these lists.
     */
    private ArrayList<DiscountItemBean> mDiscountData = new ArrayList<>();
    private ArrayList<GroupBuyingItemBean> mGroupBuyingData = new ArrayList<>();
    private TextView mDiscountMoreTv;
    private TextView mGroupBuyMoreTv;
    /**
     * Created on the first share in toShare and used by the share listener's success callback.
     */
    StatisticsPresenter mStatisticsPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_stylist_staff_main);
        // Views and adapters must exist before initData, because the presenter callbacks write
        // into them.
        initView();
        initData();


        //设置状态栏字体颜色  android版本号大于5.0
        if (Build.VERSION.SDK_INT >= 21) {
            //获取window
            Window window = getWindow();
            //标志位   字体颜色变为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
        }
    }

    private void initData() {
        // The presenter must be assigned here before getDiscountData and getGroupBuyData call it;
        // four queries then run, each answered by one of the success or failed callbacks below.
        mPresenter = new OpenStylistPresenter(this, this);
        mPresenter.queryOpenStylistInfoDetail();
        mPresenter.queryOpenStylistMainWorks();
        getDiscountData();
        getGroupBuyData();
    }


    //获取折扣优惠数据
    private void getDiscountData() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for page 1 with page size 2 for the current staff member, so the preview requests
        // at most two discounts.
        params.put("staffId", CommonResources.currentStaffId);
        params.put("type", "1");
        params.put("pageSize", "2");
        params.put("pageNo", "1");
        mPresenter.queryDiscountList(params);
    }

    //获取团购优惠数据
    public void getGroupBuyData() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same parameters as the discount query, so at most two group-buy items are
        // requested.
        params.put("staffId", CommonResources.currentStaffId);
        params.put("type", "1");
        params.put("pageSize", "2");
        params.put("pageNo", "1");
        mPresenter.queryGroupBuyList(params);
    }


    private void initView() {
        // Every clickable view registers this activity as its listener, and onClick tells them
        // apart by id.
        findViewById(R.id.recommend_to_customer).setOnClickListener(this);

        mStaffImage = (ImageView) findViewById(R.id.staff_image);
        mStaffName = (TextView) findViewById(R.id.staff_name);
        mEmploymentTime = (TextView) findViewById(R.id.employment_time);
        mStaffGoodAt = (TextView) findViewById(R.id.staff_good_at);
        mGroupView = (TagGroupView) findViewById(R.id.tag_group_goodat);
        mGroupView.setBackgroundResource(R.drawable.openstylist_main_tag_good_at_bg,R.drawable.openstylist_main_tag_good_at_bg);
        mRatingBar = (MaterialRatingBar) findViewById(R.id.ratingbar);
        mCommentScore = (TextView) findViewById(R.id.comment_score);
        mGroupViewComments = (TagGroupView) findViewById(R.id.tag_group_comments);
        mGroupViewComments.setBackgroundResource(R.drawable.openstylist_main_tag_comments_bg,R.drawable.openstylist_main_tag_comments_bg);

        findViewById(R.id.edit_resume).setOnClickListener(this);

        mResumeLookMore = (TextView) findViewById(R.id.resume_look_more);
        mResumeLookMore.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mResumeDefault = (TextView) findViewById(R.id.resume_default);
        mResumeRecyclerview = (RecyclerView) findViewById(R.id.resume_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mResumeRecyclerview.setLayoutManager(linearLayoutManager);
        // The adapter keeps the mArrayListResume reference, so a later addAll plus
        // notifyDataSetChanged is enough to refresh it.
        mResumeRecyclerViewAdapter = new ResumeRecyclerViewAdapter(this, mArrayListResume);
        mResumeRecyclerview.setAdapter(mResumeRecyclerViewAdapter);

        mResumePicRecyclerview = (GridView) findViewById(R.id.resume_pic_recyclerview);
        mResumePicRecyclerViewAdapter = new ResumePicRecyclerViewAdapter(this, arrayListResumePic);
        mResumePicRecyclerview.setAdapter(mResumePicRecyclerViewAdapter);

        mResumeWorksDefault = (TextView) findViewById(R.id.resume_works_default);
        findViewById(R.id.edit_works).setOnClickListener(this);
        mWorksLookMore = (TextView) findViewById(R.id.works_look_more);
        mWorksLookMore.setOnClickListener(this);
        mWorksRecyclerview = (GridViewForScrollview) findViewById(R.id.works_recyclerview);
        mResumeWorksRecyclerViewAdapter = new ResumeWorksRecyclerViewAdapter(this, arrayListWork);
        mWorksRecyclerview.setAdapter(mResumeWorksRecyclerViewAdapter);

        mProjcetName = (TextView) findViewById(R.id.projcet_name);
        mStaffOfStore = (TextView) findViewById(R.id.staff_of_store);
        mStaffOfStoreAdrress = (TextView) findViewById(R.id.staff_of_store_adrress);

        /**
         * 优惠和团购
         */
        mDiscountDefaultLay = (LinearLayout) findViewById(R.id.discount_default_lay);
        mGroupBuyDefaultLay = (LinearLayout) findViewById(R.id.group_buy_default_lay);
        mDiscountRv = (RecyclerView) findViewById(R.id.discount_rv);
        mGroupBuyRv = (RecyclerView) findViewById(R.id.group_buy_rv);
        //创建优惠跳转
        findViewById(R.id.jump_to_discount).setOnClickListener(this);
        //创建团购跳转
        findViewById(R.id.jump_to_group_buy).setOnClickListener(this);

        mDiscountMoreTv = (TextView) findViewById(R.id.discount_look_more);
        mGroupBuyMoreTv = (TextView) findViewById(R.id.group_buy_look_more);

        // Vertical scrolling is turned off for both offer lists, so these short lists never scroll
        // inside themselves.
        mDiscountRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mGroupBuyRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Footers are switched off. The look-more text views below get their click listeners only
        // once data arrives.
        mDiscountAdapter = new DiscountListAdapter(this, mDiscountData, 4);
        mDiscountAdapter.setHasFootView(false);

        mDiscountRv.setAdapter(mDiscountAdapter);

        mGroupBuyingAdapter = new GroupBuyingListAdapter(this, mGroupBuyingData, 4);
        mGroupBuyingAdapter.setHasFootView(false);
        mGroupBuyRv.setAdapter(mGroupBuyingAdapter);

    }

    @Override
    public void successQueryOpenStylistInfoDetail(OpenStylistStaffInfoBean openStylistInfoBean) {
        // Loads the avatar as a circle, with the default head icon as placeholder.
        ImageLoader.loadCircleImg(openStylistInfoBean.getStaffAvatar(), this, mStaffImage, R.drawable.default_user_head_icon, R.color.c6, R.dimen.y1);
        // Uri.decode turns percent-escapes such as %20 back into characters before the nickname is
        // shown.
        mStaffName.setText(Uri.decode(openStylistInfoBean.getStaffNickName()));
        // String.valueOf turns a null value into the text "null", which is why the checks below
        // compare against "null" as well as against empty.
        String positionName = String.valueOf(openStylistInfoBean.getPositionName());
        String engagedYear = String.valueOf(openStylistInfoBean.getEngagedYear());
        if (TextUtils.isEmpty(positionName) || "null".equals(positionName)) {
            positionName = "";
        }
        if (!TextUtils.isEmpty(engagedYear) && !"null".equals(engagedYear)) {
            // For a position and engagedYear 5, the line shows the position, four spaces, then the
            // work-years label for 5. With no year only the position is shown, and with neither
            // the line is empty.
            engagedYear = "    从业" + engagedYear + "年";
        } else {
            engagedYear = "";
        }
        mEmploymentTime.setText(positionName + engagedYear);

        //设置擅长
        ArrayList<String> staffTagsList = openStylistInfoBean.getStaffTagsList();
        ArrayList<String> tagsGoodAtList = new ArrayList<>();
        if (staffTagsList != null && staffTagsList.size() > 0) {
            tagsGoodAtList.addAll(staffTagsList);
            // Only the first six tags are shown, so nine tags become tags 0 to 5 via subList. With
            // no tags, both the tag group and its heading are hidden.
            if (tagsGoodAtList.size() > 6) {
                List<String> stringList = tagsGoodAtList.subList(0, 6);
                setTagData(stringList, mGroupView);
            } else {
                setTagData(tagsGoodAtList, mGroupView);
            }
        } else {
            mGroupView.setVisibility(View.GONE);
            mStaffGoodAt.setVisibility(View.GONE);
        }

        String commentTotalScore = openStylistInfoBean.getCommentTotalScore();

        if (commentTotalScore != null && !commentTotalScore.isEmpty() && !commentTotalScore.equals("null")) {
            // The score is halved and truncated for the star bar: "8.6" gives 4.3 and then 4
            // stars, while the text shows the raw "8.6" with the points suffix. Non-numeric text
            // makes parseDouble throw NumberFormatException. A missing score shows zero stars and
            // 0.
            double rating = Double.parseDouble(commentTotalScore);
            int paxs = (int) (rating / 2);
            mRatingBar.setRating(paxs);

            mCommentScore.setText(commentTotalScore + "   分");
        } else {
            mRatingBar.setRating(0);
            mCommentScore.setText("0   分");
        }
        ArrayList<String> staffImpressList = openStylistInfoBean.getStaffImpressList();
        ArrayList<String> staffImpressTagList = new ArrayList<>();
        if (staffImpressList != null && staffImpressList.size() > 0) {
            staffImpressTagList.addAll(staffImpressList);
            // Impression tags are capped at four. With none, only the tag group is hidden and its
            // heading stays.
            if (staffImpressTagList.size() > 4) {
                List<String> stringList = staffImpressTagList.subList(0, 4);
                setTagData(stringList, mGroupViewComments);
            } else {
                setTagData(staffImpressTagList, mGroupViewComments);
            }
        } else {
            mGroupViewComments.setVisibility(View.GONE);
        }

        /**
         *履历经历
         */
        List<CurriculumVitaeInfoBean> curriculumVitaeInfo = openStylistInfoBean.getCurriculumVitaeInfo();
        // Keeps at most two resume entries, so five entries become the first two. With none, the
        // list and its look-more link are hidden.
        if (curriculumVitaeInfo.size() > 0) {
            if (curriculumVitaeInfo.size() > 2) {
                mArrayListResume.addAll(curriculumVitaeInfo.subList(0, 2));

            } else {
                mArrayListResume.addAll(curriculumVitaeInfo);
            }
            mResumeRecyclerViewAdapter.notifyDataSetChanged();
        } else {

            mResumeRecyclerview.setVisibility(View.GONE);
            mResumeLookMore.setVisibility(View.GONE);
        }

        /**
         * 履历图片
         */
        ArrayList<String> curriculumVitaePhoto = openStylistInfoBean.getCurriculumVitaePhoto();
        if (curriculumVitaePhoto.size() > 0) {
            // Keeps at most three photos. This block must run after the resume block, because the
            // default text is shown only when the resume list was hidden above, which means both
            // are empty.
            if (curriculumVitaePhoto.size() > 3) {
                arrayListResumePic.addAll(curriculumVitaePhoto.subList(0, 3));
            } else {
                arrayListResumePic.addAll(curriculumVitaePhoto);
            }
            mResumePicRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mResumePicRecyclerview.setVisibility(View.GONE);
            //履历和履历图片都为空时，就设置默认展示
            if (mResumeRecyclerview.getVisibility() == View.GONE) {
                mResumeDefault.setVisibility(View.VISIBLE);
            }
        }
        //设置服务项目
        Map staffServiceInfo = (Map) openStylistInfoBean.getStaffServiceInfo();
        String guidePrice = String.valueOf(staffServiceInfo.get("guidePrice"));
        if (!TextUtils.isEmpty(guidePrice) && !"null".equals(guidePrice)) {

            // The price part is wrapped in a font tag so Html.fromHtml colours it; with no price,
            // the not-filled label gets the same colour.
            guidePrice = "洗 剪 吹: <font color='#ff6923'>" + "¥" + guidePrice + "" + "</font>";
        } else {
            guidePrice = "洗 剪 吹: <font color='#ff6923'>" + "未填写" + "" + "</font>";
        }
        mProjcetName.setText(Html.fromHtml(guidePrice));
        mStaffOfStore.setText("门     店: " + staffServiceInfo.get("storeName"));
        mStaffOfStoreAdrress.setText("地     址: " + staffServiceInfo.get("storeAddress"));
    }


    public void setTagData(List<String> staffTagsList, TagGroupView groupView) {
        // Wraps each string in a TagBean carrying only its name and hands the whole list to the
        // group view; an empty list gives an empty tag set.
        int size = staffTagsList.size();
        ArrayList<TagBean> tagBeens = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String result = staffTagsList.get(i);
            TagBean bean = new TagBean();
            bean.setName(result);
            tagBeens.add(bean);

        }
        groupView.setTags(tagBeens);
    }

    /**
     * 作品
     **/
    @Override
    public void successQueryOpenStylistMainWorks(ArrayList<OpenStylistStaffMainWorksBean> openStylistMainWorksList) {

        // Keeps at most six works. With null or empty data, the grid and its look-more link are
        // hidden and the default text is shown.
        if (openStylistMainWorksList != null && openStylistMainWorksList.size() > 0) {
            if (openStylistMainWorksList.size() > 6) {
                arrayListWork.addAll(openStylistMainWorksList.subList(0, 6));
            } else {
                arrayListWork.addAll(openStylistMainWorksList);
            }
            mResumeWorksRecyclerViewAdapter.notifyDataSetChanged();
        } else {

            mWorksRecyclerview.setVisibility(View.GONE);
            mWorksLookMore.setVisibility(View.GONE);
            mResumeWorksDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryGroupBuySuccess(Pager<GroupBuyingItemBean> pager) {
        // A null pager, a null result or an empty result all show the empty layout. Otherwise the
        // rows are appended, and the look-more link is shown and gets its click listener only
        // here.
        if (pager == null || pager.getResult() == null || pager.getResult().size() <= 0) {
            mGroupBuyMoreTv.setVisibility(View.GONE);
            mGroupBuyDefaultLay.setVisibility(View.VISIBLE);
            mGroupBuyRv.setVisibility(View.GONE);
        } else {
            mGroupBuyingData.addAll(pager.getResult());
            mGroupBuyingAdapter.notifyDataSetChanged();
            mGroupBuyDefaultLay.setVisibility(View.GONE);
            mGroupBuyRv.setVisibility(View.VISIBLE);
            mGroupBuyMoreTv.setVisibility(View.VISIBLE);
            mGroupBuyMoreTv.setOnClickListener(this);
        }
    }

    @Override
    public void queryDiscountSuccess(Pager<DiscountItemBean> pager) {
        // Mirrors the group-buy callback, for discounts.
        if (pager == null || pager.getResult() == null || pager.getResult().size() <= 0) {
            mDiscountMoreTv.setVisibility(View.GONE);
            mDiscountDefaultLay.setVisibility(View.VISIBLE);
            mDiscountRv.setVisibility(View.GONE);
        } else {
            mDiscountData.addAll(pager.getResult());
            mDiscountAdapter.notifyDataSetChanged();
            mDiscountDefaultLay.setVisibility(View.GONE);
            mDiscountRv.setVisibility(View.VISIBLE);
            mDiscountMoreTv.setVisibility(View.VISIBLE);
            mDiscountMoreTv.setOnClickListener(this);
        }
    }

    /**
     * A failure leaves the views as they were.
     */
    @Override
    public void failedQueryOpenStylistInfoDetail(String msg) {
    }

    @Override
    public void failedQueryOpenStylistMainWorks(String msg) {
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id, and any id without a case is ignored.
        switch (v.getId()) {

            /**
             * 编辑履历
             *
             * */
            case R.id.edit_resume:
                startActivity(new Intent(this, AddResumeActivity.class));
                break;


            /**
             * 查看更多
             * */
            case R.id.resume_look_more:
                startActivity(new Intent(this, MyResumeActivity.class));

                break;
            //我的作品
            case R.id.works_look_more:
                startActivity(new Intent(this, MyWorksListActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            //向顾客推荐
            case R.id.recommend_to_customer:
                // Builds and sends the share card; the result comes back through umShareListener.
                toShare();
                break;
            //创建优惠
            case R.id.jump_to_discount:
                startActivity(new Intent(this, CreateDiscountActivity.class));
                break;
            //创建团购
            case R.id.jump_to_group_buy:
                startActivity(new Intent(this, CreateGroupBuyingActivity.class));
                break;
            //优惠查看全部
            case R.id.discount_look_more:
                startActivity(new Intent(this, MyDiscountActivity.class));
                break;
            //团购查看全部
            case R.id.group_buy_look_more:
                startActivity(new Intent(this, MyGroupBuyingActivity.class));
                break;
        }
    }

    /**
     * The statistics callbacks are left empty, so the outcome of the share statistic is not acted
     * on here.
     */
    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String error) {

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

    /**
     * 分享
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // On success, shows a toast and records the share under this page's key.
            // mStatisticsPresenter is set at this point because toShare creates it before starting
            // the share that uses this listener.
            Toast.makeText(OpenStylistStaffMainActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            //统计分享
            mStatisticsPresenter.statisticsShare("openstylist_staffmain", "default", "4");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(OpenStylistStaffMainActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(OpenStylistStaffMainActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void toShare() {

        // Created lazily, once, so the listener's onResult has a presenter to report to.
        if (mStatisticsPresenter == null) {
            mStatisticsPresenter = new StatisticsPresenter(this, this);
        }
        // The mini-program page path carries the current staff id and customer id as query
        // parameters.
        String pagePath = "/pages/homepage/homepage?share=app&staffId=" + CommonResources.currentStaffId + "&staffAppUserId=" + CommonResources.getCustomerId();
        UMMin umMin = new UMMin("http://sj.qq.com/myapp/detail.htm?apkName=com.doubibi.peafowl.android");
        UMImage thumb = new UMImage(this, R.drawable.staffmain_or_reserve_share_icon);
        umMin.setThumb(thumb);
        umMin.setTitle("美丽，一直都在；\n时尚，你来不来？");
        umMin.setPath(pagePath);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        // Sends the card to the WEIXIN platform only and reports the outcome to umShareListener.
        new ShareAction(this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
    }

}
