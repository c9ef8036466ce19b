/*
 * Runs the screen for composing a post of text with a set of images, one video or no media, then
 * publishing it or saving it as a draft. Launch extras and draft data fill the shared fields
 * (image list, video path, location, topics, mention list), some before the views are built and
 * some after. Images start uploading in AsyncTasks as soon as they are added, and publishing
 * checks their upload state before handing a parameter map to BeautyPublishPresenter. A video post
 * is instead packed into a VideoPublishBean and handed to UpLoadVideoService. The editor keeps
 * mContentAtUserList in step with every insert and delete so that each @mention's character range
 * stays valid, and child activities return location, topic and mention choices through
 * onActivityResult.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.peafowl.doubibi.com.user.baseInfo.activity.AddressSearchActivity;
import android.peafowl.doubibi.com.user.common.eventbus.VideoPublishSuccess;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.green.hand.library.widget.EmojiBoard;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageDealUtils;
import com.solnonor.enterprise.stylist.common.ImageUploadUtils;
import com.solnonor.enterprise.stylist.common.qiniu.QiniuContract;
import com.solnonor.enterprise.stylist.ui.common.ClickSpan;
import com.solnonor.enterprise.stylist.ui.index.adapter.GridViewForScrollview;
import com.solnonor.enterprise.stylist.ui.publish.adapter.PublishImageAdapter;
import com.solnonor.enterprise.stylist.ui.publish.adapter.WorkCategoryAdapter;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.ContentAtUserBeanNew;
import com.solnonor.enterprise.stylist.ui.publish.bean.TagResultBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.UploadImageBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.BeautyPublishContract;
import com.solnonor.enterprise.stylist.ui.publish.dialog.ImageQualityJudgeDialog;
import com.solnonor.enterprise.stylist.ui.publish.dialog.PublishExitDialog;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.publish.presenter.BeautyPublishPresenter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.TuPictureVideoActivity;
import com.solnonor.enterprise.stylist.ui.publish.view.MyPublishEditText;
import com.solnonor.enterprise.stylist.ui.publish.view.MyVerticalImageSpan;
import com.solnonor.enterprise.stylist.ui.publish.view.PublishLocationLay;
import com.solnonor.enterprise.stylist.ui.publish.view.RecommendTopicLay;
import com.solnonor.enterprise.stylist.ui.publish.view.TInputConnection;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicChooseActivity;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicCategoryItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicContract;
import com.solnonor.enterprise.stylist.ui.topic.presenter.TopicPresenter;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VBlogVideoActivity;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksPresenter;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * mStartMode selects the variant. "work_publish" shows a category grid in place of topics, needs
 * one to three categories and hides the draft button. Any other mode shows the topic chooser and
 * allows drafts, and "vblog_publish" also opens the new post after a successful publish.
 */
public class NormalPublishActivity extends BaseActivity implements View.OnClickListener,
        QiniuContract.View,
        ActivityCompat.OnRequestPermissionsResultCallback,
        PublishImageAdapter.OnImgItemClickListener,
        BeautyPublishContract.View, ImageQualityJudgeDialog.ActionListener,
        PoiSearch.OnPoiSearchListener, PublishLocationLay.OnPoiItemClickListener, TopicContract.View, RecommendTopicLay.OnTopicItemClickListener, WorksContract.View {

    private MyPublishEditText mContentEditText;//非美秀，动态发布编辑框
    private View mView;
    private BeautyPublishPresenter mPresenter;//美秀发布内容的presenter
    /**
     * Request code handled in onActivityResult, where a result carrying a BeautyPublishBean under
     * "data" is appended through setData.
     */
    private int ADD_IMAGE_ACTION = 1;
    /**
     * Request code used when opening ImagePreviewActivity; its "image_list" result replaces the
     * whole image list.
     */
    private int DELETE_IMAGE_ACTION = 2;
    private static final int TOPIC_CHOOSE = 10;//话题的requestCode
    private static final int AT_USER_CHOOSE = 11;//@的requestCode
    private VideoPublishBean draft;//用于编辑草稿的数据
    private int mPublishType;//美秀的类型，图文为0，视频为1，文档为2
    private BeautyPublishBean mPublishBean;//美秀发布集合
    private String mStartMode;
    private WorkCategoryAdapter mWorkCategoryAdapter;
    private TextView mTopicTextView;
    private PublishImageAdapter mAdapter;
    private PublishLocationLay mRecommendLocationLay;
    private EmojiBoard emojiBoard;
    private LinearLayout mBottomLay;
    private TextView mUserLocationTv;
    /**
     * Shared by the grid adapter, the upload tasks and the publish step. Each bean carries its
     * local path and, once uploaded, its key, its "width*height" size and the server's clarity and
     * exists flags.
     */
    private ArrayList<UploadImageBean> mPublishImgList = new ArrayList<>();//上传的图片集合
    /**
     * Beans with an upload task in flight. UploadImage skips them so no bean is queued twice, and
     * each task removes its own bean in onPostExecute.
     */
    private HashSet<UploadImageBean> mUploadingBeans = new HashSet<>();//正在上传的图片
    private String mVideoPath;//视频路径
    private String mVideoResolution;//视频的分辨率
    private String mVideoCoverImageKey;//视频的封面
    private double mLongitude;//位置经度
    private double mLatitude;//位置的纬度
    private String mLocationNameStr;//位置的标签
    /**
     * Guard read by submitPublish to drop repeated taps. Each failure path resets it to false so
     * the user can submit again.
     */
    private boolean isUploading = false;//是否在上传，（图片上传和发布内容）
    /**
     * Set once the user chooses to go on from ImageQualityJudgeDialog. It is never cleared, so
     * later attempts no longer stop on blurry or duplicate images.
     */
    private boolean continuePublish = false;//是否继续发布
    /**
     * Only read when building parameters, where its keys are joined with commas into tagsNames.
     */
    private HashMap<String, String> mSelectedTags = new HashMap<>();//标签集合
    /**
     * Limit for the editor's LengthFilter. addAtUser raises it when a mention would not fit, so it
     * only grows.
     */
    private int mContentMaxLength = 140;//文字最多输入的长度
    private ArrayList<ContentAtUserBeanNew> mContentAtUserList = new ArrayList<>();//文字里@的集合
    private LinearLayout mNineGridLin;
    private SwitchButton mNineGridButton;
    private String mFrom;
    private String deleteIndex;
    private boolean isCheckNineGrid = false;//是否九宫格
    /**
     * Keyed by topic name so that a topic can be picked only once. Insertion order sets the order
     * of the topic chips and of the comma-joined topicName that is sent.
     */
    private LinkedHashMap<String, TopicItemDraftBean> mTopicMap = new LinkedHashMap<>();//话题选中的集合
    private ImageView videoView;
    private RecommendTopicLay mRecommendTopicLay;
    private LinearLayout mMainTopicLay;
    private LinearLayout mWorkCategoryLay;
    private GridViewForScrollview mWorkCategoryGv;
    private ArrayList<CategoryBean> mWorkCategoryData = new ArrayList<>();
    private String draftSaveTime;//草稿保存的时间，随视频发布数据传给上传服务
    private static final int TOPIC_MAX_CHOOSE = 6;//话题最多选中个数
    private static final int SET_LOCATION = 6;//位置
    private ArrayList<String> picList;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.normal_publish_lay, null);
        setContentView(mView);
        // Order matters here. initResource sets mPublishType and the image list, which initView
        // reads to choose the grid, video or text layout. initData writes into views, so it must
        // come after initView.
        initResource();
        initView();
        if ("draft".equals(mFrom) && draft != null) {
            initData(draft);
        }
        // Announces through AppConstant.RESOURCE_CHOOSE_FINISH that this screen has been created.
        sendBroadcast(new Intent(AppConstant.RESOURCE_CHOOSE_FINISH.value));
    }

    /**
     * Reads the launch extras. publish_type defaults to -1 when absent, which matches none of the
     * layout branches in initView, and the draft bean is cast from the "draftData" serializable
     * extra.
     */
    private void initResource() {
        Intent intent = getIntent();
        mPublishType = intent.getIntExtra("publish_type", -1);
        mStartMode = intent.getStringExtra("start_mode");
        mFrom = getIntent().getStringExtra("from");
        deleteIndex = getIntent().getStringExtra("deleteIndex");
        draftSaveTime = getIntent().getStringExtra("draftSaveTime");
        draft = (VideoPublishBean) getIntent().getSerializableExtra("draftData");
        mPresenter = new BeautyPublishPresenter(this);
        // For an image or video post that does not come from a draft, the "data" bean is applied
        // at once, before any view exists. That is why setData and the upload task both check
        // mAdapter for null. Text posts (type 2) and draft launches skip this; a draft is applied
        // later by initData.
        if (mPublishType != 2 && !"draft".equals(mFrom)) {
            mPublishBean = (BeautyPublishBean) intent.getSerializableExtra("data");
            setData(mPublishBean);
        }
    }

    /**
     * Restores a saved draft into the fields and views in this order: nine-grid switch, content
     * with bold mentions, location, topic chips, then media. The mention list is parsed from the
     * stored JSON, so its ranges refer to the restored text.
     */
    private void initData(VideoPublishBean draft) {
        isCheckNineGrid = draft.isCheckNineGrid();
        mNineGridButton.setChecked(isCheckNineGrid);
        if (!TextUtils.isEmpty(draft.getContent())) {
            mContentEditText.setText(draft.getContent());
            String arrayStr2 = draft.getNoticeUserListJson();
            mContentAtUserList = new Gson().fromJson(arrayStr2, new TypeToken<List<ContentAtUserBeanNew>>() {
            }.getType());
            if (mContentAtUserList != null && mContentAtUserList.size() > 0) {
                // Re-applies bold spans over the restored mentions and places the caret at
                // position 0.
                displayShow(0);
            }
        }
        String position = draft.getPosition();
        if (!TextUtils.isEmpty(position)) {
            // The stored position is a URI-encoded "city·place" string, as written by
            // addCommonParamsVideo. Only the part after the first "·" is kept as the place name,
            // so "CityA·Cafe" gives "Cafe". A string without "·" is kept whole, because indexOf
            // returns -1 and the substring then starts at 0.
            String positionName = Uri.decode(position);
            mUserLocationTv.setText(positionName);
            mUserLocationTv.setTextColor(getResources().getColor(R.color.c3));
            mRecommendLocationLay.setVisibility(View.GONE);
            mLocationNameStr = positionName.substring(positionName.indexOf("·") + 1);
            // Latitude and longitude are parsed with Double.valueOf. addCommonParamsVideo writes
            // them together with position, so they are present whenever position is.
            mLatitude = Double.valueOf(draft.getLatitude());
            mLongitude = Double.valueOf(draft.getLongitude());
        }
        String topicNameArray = draft.getTopicName();
        if (!TextUtils.isEmpty(topicNameArray)) {
            // Topic names were saved as one comma-joined string. A plain draft bean is rebuilt for
            // each name, and the map keeps only one entry per repeated name.
            String[] topicNames = topicNameArray.split(",");
            for (int i = 0; i < topicNames.length; i++) {
                TopicItemDraftBean item = new TopicItemDraftBean();
                item.setName(topicNames[i]);
                mTopicMap.put(topicNames[i], item);
            }
            ArrayList<TopicItemDraftBean> topicItemList = new ArrayList<>();
            topicItemList.addAll(mTopicMap.values());
            SpannableString str = buildTopicText(topicItemList);
            if (TextUtils.isEmpty(str.toString())) {
                mTopicTextView.setText("");
                mTopicTextView.setMovementMethod(null);
            } else {
                mTopicTextView.setText(str);
                mTopicTextView.setHighlightColor(Color.TRANSPARENT);
                mTopicTextView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
            }
        }
        // The draft's own type decides whether images or a video are restored.
        mPublishType = draft.getType();
        if (mPublishType == 0) {
            ArrayList<String> imageList = draft.getImagePaths();
            if (imageList != null) {
                int size = imageList.size();
                for (int i = 0; i < size; i++) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.setImageUrl(imageList.get(i));
                    mPublishImgList.add(bean);
                }
                // Restored images have no upload key yet, so each one starts uploading again.
                UploadImage();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mVideoPath = draft.getVideoPath();
            // For a video draft the local video path is loaded into the preview image view, and
            // the resolution and cover key are kept for publishing.
            ImageLoader.loadLocalImage(this, mVideoPath, videoView);
            mVideoResolution = draft.getVideoResolution();
            mVideoCoverImageKey = draft.getVideoCoverImg();
        }
    }

    /**
     * func:获取照片数据。更新视图
     */
    private void setData(BeautyPublishBean publishBean) {
        // Appends images rather than replacing them, so a call from onNewIntent adds to what is
        // already there. For a video only the path, resolution and cover key are taken. When the
        // type is 0 it expects a non-null bean with a non-null image list.
        mPublishBean = publishBean;
        mPublishType = publishBean.getType();
        if (mPublishType == 0) {
            ArrayList<String> imageList = mPublishBean.getImagePaths();
            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                UploadImageBean bean = new UploadImageBean();
                bean.setImageUrl(imageList.get(i));
                mPublishImgList.add(bean);
            }
            UploadImage();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mVideoPath = mPublishBean.getVideoPath();
            mVideoResolution = mPublishBean.getVideoResolution();
            mVideoCoverImageKey = mPublishBean.getVideoCoverImg();
        }
    }

    //附近位置搜索
    private void nearSearch() {
        // Needs the city, latitude and longitude cached by an earlier location fix. When any of
        // them is missing it returns without searching, and the recommended-location row is left
        // as it is.
        String adCode = (String) SPUtils.getAppAttr("location_city", "");//当前城市
        String latStr = (String) SPUtils.getAppAttr("latitude", "");//当前纬度
        String lngStr = (String) SPUtils.getAppAttr("longitude", "");//当前经度
        if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lngStr)) {
            return;
        }
        // Uses an empty keyword and type with the cached city as the third argument, asks for the
        // first page of 15 results and bounds the search to a radius of 1000 around the cached
        // point. Results arrive in onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query("", "", adCode);
        query.setPageSize(15);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(latStr), Double.valueOf(lngStr)), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * func:上传图片
     */
    class UploadImageTask extends AsyncTask<String, String, String> {
        private int mPosition;
        private UploadImageBean mBean;

        /**
         * Runs on the calling thread before execute, so the bean is marked in flight before any
         * later UploadImage call checks it. Keeping the bean rather than the index means the
         * result lands on the right bean even if the list changes during the upload.
         */
        public UploadImageTask(int position) {
            mPosition = position;
            mBean = mPublishImgList.get(position);
            mUploadingBeans.add(mBean);
        }

        @Override
        protected String doInBackground(String... params) {
            // Decodes the local file in the background, passing 1500, 1500 to ImageDealUtils. A
            // null bitmap returns null, which onPostExecute reports as a network error.
            Bitmap localBitmap = ImageDealUtils.decodeFile(params[0], 1500, 1500);
            if (localBitmap != null) {
                // The decoded size is stored as "width*height", for example "1125*1500", and is
                // later sent in imgInfo.
                StringBuffer imgSize = new StringBuffer().append(localBitmap.getWidth()).append("*").append(localBitmap.getHeight());
                mBean.setImageSize(imgSize.toString());
                String json = null;
                json = ImageUploadUtils.upload(NormalPublishActivity.this, localBitmap);
                return json;

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            UploadImageBean bean = mBean;
            mUploadingBeans.remove(mBean);
            // Runs on the main thread. The response is read as JSON with "code", "data" (the
            // upload key), "isClarity" (true when absent) and "exist".
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                            bean.setUploadedKey(data);
                            bean.setIsClarity(jsonObject.optBoolean("isClarity", true));
                            // Here setIsUploading(true) marks a finished upload. publishBeautyShow
                            // treats any bean with this flag false as a failed upload.
                            bean.setIsUploading(true);
                            bean.setExist(jsonObject.optBoolean("exist"));
                        } else {
                            // A success code without a usable key counts as a failure, and no
                            // toast is shown.
                            bean.setIsUploading(false);
                        }
                    } else {
                        bean.setIsUploading(false);
                        ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_fail_tip);
                    }
                } else {
                    bean.setIsUploading(false);
                    ToastUtils.showShortToast(R.string.net_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.setIsUploading(false);
            }
            if (mAdapter != null) {
                // The nine-grid option appears only when there is more than one image. When it is
                // shown the flag follows the switch; otherwise the flag is forced off.
                if (mPublishImgList.size() > 1) {
                    mNineGridLin.setVisibility(View.VISIBLE);
                    if (mNineGridButton.isChecked()) {
                        isCheckNineGrid = true;
                    } else {
                        isCheckNineGrid = false;
                    }
                } else {
                    mNineGridLin.setVisibility(View.GONE);
                    isCheckNineGrid = false;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts one task for each image that has no upload key and is not already in flight, so
     * calling it again after adding or removing images uploads only the new ones. Example: with
     * keys on items 0 and 1, item 2 in flight and item 3 new, only item 3 gets a task.
     */
    private void UploadImage() {
        int size = mPublishImgList.size();
        for (int i = 0; i < size; i++) {
            UploadImageBean bean = mPublishImgList.get(i);
            if (TextUtils.isEmpty(bean.getUploadedKey()) && !mUploadingBeans.contains(bean)) {
                new UploadImageTask(i).execute(bean.getImageUrl());
            }
        }
    }

    /**
     * Wires the click handlers and chooses which sections to show from mStartMode and
     * mPublishType, which initResource must already have set.
     */
    private void initView() {
        TextView textView;
        findViewById(R.id.quit_text).setOnClickListener(this);
        findViewById(R.id.publish_text).setOnClickListener(this);
        findViewById(R.id.save_draft).setOnClickListener(this);
        mMainTopicLay = (LinearLayout) findViewById(R.id.topic_main_lay);
        mWorkCategoryLay = (LinearLayout) findViewById(R.id.work_category_lay);
        textView = (TextView) findViewById(R.id.publish_title);
        // Work publishing shows a title and hides the draft button. All other modes show the draft
        // button and hide the title.
        if ("work_publish".equals(mStartMode)) {
            textView.setText("发作品");
            textView.setVisibility(View.VISIBLE);
            findViewById(R.id.save_draft).setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            findViewById(R.id.save_draft).setVisibility(View.VISIBLE);
        }
        GridView gridView;
        RelativeLayout videoLay;

        initContentView();


        //初始化九宫格
        gridView = (GridView) findViewById(R.id.picture_grid);
        videoView = (ImageView) findViewById(R.id.video_view);
        videoLay = (RelativeLayout) findViewById(R.id.video_lay);
        mNineGridLin = (LinearLayout) findViewById(R.id.nine_grid_lin);
        mNineGridButton = (SwitchButton) findViewById(R.id.nine_grid_button);
        // Keeps isCheckNineGrid in step with the switch. publishBeautyShow reads this flag to
        // decide whether to send slide play mode.
        mNineGridButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isCheckNineGrid = true;
                } else {
                    isCheckNineGrid = false;
                }
            }
        });
        // Type 0 shows the image grid, whose adapter holds mPublishImgList itself. Type 1 shows
        // the video preview, which opens the player on tap, and type 2 shows neither. Any other
        // value leaves the layout defaults.
        if (mPublishType == 0) {
            if (mPublishImgList.size() > 1) {
                mNineGridLin.setVisibility(View.VISIBLE);
            } else {
                mNineGridLin.setVisibility(View.GONE);
            }
            gridView.setVisibility(View.VISIBLE);
            videoLay.setVisibility(View.GONE);
            mAdapter = new PublishImageAdapter(this, mPublishImgList);
            mAdapter.setOnImgItemClickListener(this);
            gridView.setAdapter(mAdapter);
        } else if (1 == mPublishType) {
            gridView.setVisibility(View.GONE);
            mNineGridLin.setVisibility(View.GONE);
            ImageLoader.loadLocalImage(this, mVideoPath, videoView);
            videoLay.setVisibility(View.VISIBLE);
            videoView.setOnClickListener(this);
        } else if (2 == mPublishType) {
            mNineGridLin.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            videoLay.setVisibility(View.GONE);
        }
        //初始化位置
        mRecommendLocationLay = (PublishLocationLay) findViewById(R.id.recommend_location_lay);
        mRecommendLocationLay.setOnPoiItemClickListener(this);
        mUserLocationTv = (TextView) findViewById(R.id.user_location);
        findViewById(R.id.location_lay).setOnClickListener(this);

        // Work mode shows the category grid instead of topics; only one of the two is ever set up.
        if ("work_publish".equals(mStartMode)) {
            setWorkCategoryLay();
        } else {
            setTopicLay();
        }


        //表情和@用户按钮
        findViewById(R.id.emoji_icon).setOnClickListener(this);
        findViewById(R.id.at_user_icon).setOnClickListener(this);


        //键盘框和表情框
        mBottomLay = (LinearLayout) findViewById(R.id.bottom_lay);
        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);
        // The board sends "DEL_ACTION" for delete. backspaceDeal removes a whole mention when the
        // caret sits at its end; otherwise a real DEL key event deletes one char. Any other key is
        // emoji text: mention ranges after the caret are shifted first, then the text is inserted
        // at the caret.
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String keyCode) {
                if (keyCode.equals("DEL_ACTION")) {
                    if (!backspaceDeal()) {
                        mContentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }
                } else {
                    setAddCount(keyCode.length());
                    int index = mContentEditText.getSelectionStart();
                    mContentEditText.getText().insert(index, keyCode);
                }
            }
        });

        // Fetches nearby places for the recommendation row as soon as the screen is built.
        nearSearch();
    }

    /**
     * Topic mode hides the category grid and asks the topic presenter for recommended topics,
     * which come back in successTopicList.
     */
    private void setTopicLay() {
        //话题标签
        mMainTopicLay.setVisibility(View.VISIBLE);
        mWorkCategoryLay.setVisibility(View.GONE);
        mTopicTextView = (TextView) findViewById(R.id.topic_text);
        findViewById(R.id.topic_lay).setOnClickListener(this);
        mRecommendTopicLay = (RecommendTopicLay) findViewById(R.id.recommend_topic_lay);
        mRecommendTopicLay.setRecommendTopicClickListener(this);
        getRecommendTopicData();

    }

    /**
     * The adapter shares mWorkCategoryData, which successCategoryList fills, so the grid updates
     * once the categories arrive.
     */
    private void setWorkCategoryLay() {
        mMainTopicLay.setVisibility(View.GONE);
        mWorkCategoryLay.setVisibility(View.VISIBLE);
        mWorkCategoryGv = (GridViewForScrollview) findViewById(R.id.work_category);
        mWorkCategoryAdapter = new WorkCategoryAdapter(this, mWorkCategoryData);
        mWorkCategoryGv.setAdapter(mWorkCategoryAdapter);
        getWorkCategoryData();
        mWorkCategoryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counts the current picks to cap them at three. With three picked, tapping an
                // unpicked item only shows a toast, while tapping a picked item always unpicks it.
                int s = 0;
                for (int i = 0; i < mWorkCategoryData.size(); i++) {
                    if (mWorkCategoryData.get(i).isSelected()) {
                        s++;
                    }
                }
                CategoryBean bean = mWorkCategoryData.get(position);
                if (s >= 3 && !bean.isSelected()) {
                    ToastUtils.showStringToast("最多选择三个分类！");
                } else {
                    bean.setSelected(!bean.isSelected());
                    mWorkCategoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Installs the editor's length filter, edit hooks and listeners. The EditActionListener routes
     * backspace and committed text through backspaceDeal and onCommitText.
     */
    private void initContentView() {
        mContentEditText = (MyPublishEditText) findViewById(R.id.content_text);
        mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mContentMaxLength)});
        //初始化PublishEdittext
        mContentEditText.setEditActionListener(editActionListener);
        mContentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //计算键盘高度

                int heightDifference = screenHeight - r.bottom;
                // The keyboard counts as shown when the hidden part of the window is more than a
                // third of the screen. Example: a 1920 px screen whose visible frame ends at 1100
                // gives 820 > 640. The bottom toolbar shows only with the keyboard, and opening
                // the keyboard hides the emoji board.
                boolean visible = heightDifference > screenHeight / 3;
                if (visible) {
                    mBottomLay.setVisibility(View.VISIBLE);
                    emojiBoard.setVisibility(View.GONE);
                } else {
                    mBottomLay.setVisibility(View.GONE);
                }
            }
        });

        mContentEditText.setSelectionChangedListener(new MyPublishEditText.SelectionChangedListener() {
            @Override
            public void selectionChange(int selStart, int selEnd) {
                // Parsing a draft with Gson can leave the list null, so it is recreated here
                // before use.
                if (mContentAtUserList == null) {
                    mContentAtUserList = new ArrayList<>();
                }
                int size = mContentAtUserList.size();
                for (int i = 0; i < size; i++) {
                    ContentAtUserBeanNew bean = mContentAtUserList.get(i);
                    int start = bean.getIndexOfContent();
                    int end = bean.getEndIndexOfContent();
                    // A caret or selection lying strictly inside a mention moves to the nearer
                    // edge, so a mention is never split. For a mention [4,12) and caret 6, 6-4=2
                    // is less than 12-6=6, so the caret moves to 4. Only the first matching
                    // mention is handled.
                    if (selStart > start && selEnd < end) {
                        if (Math.abs(selStart - start) < Math.abs(selEnd - end)) {
                            mContentEditText.setSelection(start);
                        } else {
                            mContentEditText.setSelection(end);
                        }
                        break;
                    }
                }
            }
        });

        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing all the text drops every mention, since their ranges no longer point at
                // anything.
                if (TextUtils.isEmpty(s.toString())) {
                    mContentAtUserList.clear();
                }
            }
        });
    }

    /**
     * Returns true when it has deleted a whole mention itself and false when the caller should
     * delete one char. A mention is removed only when the caret is exactly at its end. For a
     * mention [5,12) and caret 12, chars 5 to 11 go, its entry is removed and later mentions move
     * left by 7. For a plain delete it only shifts the later ranges, before the caller deletes.
     */
    private boolean backspaceDeal() {
        Editable content = mContentEditText.getText();
        if (content.length() == 0) {
            return false;
        }
        int size = mContentAtUserList.size();
        // A caret at 0, or no selection, leaves nothing before it to delete.
        int index = Math.max(0, mContentEditText.getSelectionStart());
        if (index <= 0) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            ContentAtUserBeanNew bean = mContentAtUserList.get(i);
            int end = bean.getEndIndexOfContent();
            if (end == index) {
                int lenth = end - bean.getIndexOfContent();
                content.delete(bean.getIndexOfContent(), end);
                if (!mContentAtUserList.isEmpty()) {
                    mContentAtUserList.remove(i);
                    // setSubCount runs after the delete, so the caret is already at the mention's
                    // old start.
                    setSubCount(lenth);
                }
                return true;
            }
        }
        // The char just before the caret decides the shift: 1 for a plain char, 2 for a char
        // judged to be part of an emoji.
        String str = content.subSequence(index - 1, index).charAt(0) + "";//需要被删除的字符
        boolean isNotEmoji = CommonTask.isNotEmojiCharacter(str.charAt(0));
        if (isNotEmoji) {
            setSubCount(1);
        } else {
            setSubCount(2);
        }

        return false;
    }

    /**
     * Moves every mention that starts at or after the caret left by length, but only when the
     * caret is not at the end of the text. Example: caret 3, mention [10,17) and length 2 give
     * [8,15).
     */
    private void setSubCount(int length) {
        int index = mContentEditText.getSelectionStart();
        if (index < mContentEditText.getText().length()) {
            //如果不是文字末尾，则全部更新
            for (int j = 0; j < mContentAtUserList.size(); j++) {
                ContentAtUserBeanNew tem = mContentAtUserList.get(j);
                int start = tem.getIndexOfContent();
                int end = tem.getEndIndexOfContent();
                if (index <= start) {
                    tem.setIndexOfContent(start - length);
                    tem.setEndIndexOfContent(end - length);
                }
            }
        }
    }

    /**
     * Called before an insert. It moves mentions that start at or after the caret right by length,
     * but skips the shift when the caret is at the last char or at the end (text length 20 and
     * caret 19 or 20). Example: caret 3, mention [10,17) and length 2 give [12,19).
     */
    private void setAddCount(int length) {
        int index = mContentEditText.getSelectionStart();
        if (index < mContentEditText.length() - 1) {
            //如果不是文字末尾，则全部更新
            int size = mContentAtUserList.size();
            for (int j = 0; j < size; j++) {
                ContentAtUserBeanNew tem = mContentAtUserList.get(j);
                int start = tem.getIndexOfContent();
                int end = tem.getEndIndexOfContent();
                if (start >= index) {
                    tem.setIndexOfContent(start + length);
                    tem.setEndIndexOfContent(end + length);
                }
            }
        }
    }


    /**
     * Packs the current state as a draft and passes it to the exit dialog.
     */
    @Override
    public void onBackClick() {
        VideoPublishBean draft = packageDraftData();
        if (draft == null) {
            finish();
        } else {
            backClick(draft);
        }
    }

    /**
     * Upload callback from QiniuContract.View. When no video path is set, the uploaded key is
     * passed to publishBeautyShow, where only the empty-post check reads it.
     */
    @Override
    public void fileUploadSuccess(String key, String token) {
        //上传文件成功时会回掉该方法
        if (TextUtils.isEmpty(mVideoPath)) {//没有视频，则为图片或者文字
            publishBeautyShow(key);
        }
    }

    /**
     * Publishes a video by starting UpLoadVideoService with the packed bean and the draft save
     * time, then closes the screen at once, so the upload carries on outside this activity. In
     * work mode it first stops if no category is picked.
     */
    private void videoPublish() {

        VideoPublishBean data = new VideoPublishBean();
        data.setVideoPath(mVideoPath);
        if (!TextUtils.isEmpty(mVideoResolution)) {
            // The resolution may use "x" or "*"; both become "*", and the two numbers set the play
            // angle. "1080x1920" gives width 1080 and height 1920, so the angle is "V"; a square
            // frame also gives "V".
            String resolution = mVideoResolution.replace("x", "*");
            data.setVideoResolution(resolution);
            String[] strings = resolution.split("\\*");
            int width = Integer.valueOf(strings[0]);
            int height = Integer.valueOf(strings[1]);
            if (width > height) {//宽>高 横屏
                data.setPlayAngle("H");
            } else {
                data.setPlayAngle("V");
            }
        }
        if ("work_publish".equals(mStartMode)) {
            boolean choose = false;
            for (int i = 0; i < mWorkCategoryData.size(); i++) {
                if (mWorkCategoryData.get(i).isSelected()) {
                    choose = true;
                }
            }
            if (!choose) {
                ToastUtils.showStringToast("至少选择一个分类！");
                return;
            }
        }
        if (!TextUtils.isEmpty(mVideoCoverImageKey)) {
            data.setVideoCoverImg(mVideoCoverImageKey);
        }
        addCommonParamsVideo(data);
        isUploading = true;
        Intent videoPublish = new Intent(NormalPublishActivity.this, UpLoadVideoService.class);
        videoPublish.putExtra("publish_data", data);
        videoPublish.putExtra("draftSaveTime", draftSaveTime);
        startService(videoPublish);
        finish();
    }

    /**
     * 添加美秀发布公共参数
     */
    private void addCommonParamsVideo(VideoPublishBean videoPublishBean) {
        // Fills the shared post fields on the bean. addCommonParams does the same work into a
        // parameter map, so a change to one usually needs the same change in the other.
        String content = mContentEditText.getText().toString().trim();//内容描述
        videoPublishBean.setAppUserId(CommonResources.getCustomerId());
        videoPublishBean.setContent(contentTrim(content));
        String tagsNames = "";
        // Each name is added after a comma, and the first char is then cut. Tags a and b give
        // ",a,b", which becomes "a,b".
        Iterator iterator = mSelectedTags.keySet().iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            tagsNames = tagsNames + "," + name;
        }
        if (tagsNames.length() > 1) {
            videoPublishBean.setTagsNames(tagsNames.substring(1));
        }

        // Location is sent only when a place name is set. Position is "city·place", URI-encoded,
        // with the city read from the cached location_city value.
        if (!TextUtils.isEmpty(mLocationNameStr)) {
            String cityName = (String) SPUtils.getAppAttr("location_city", "");
            videoPublishBean.setPosition(Uri.encode(cityName + "·" + mLocationNameStr, "utf-8"));
            videoPublishBean.setLatitude(String.valueOf(mLatitude));
            videoPublishBean.setLongitude(String.valueOf(mLongitude));
        }
        StringBuffer topic = new StringBuffer();
        // In work mode the picked categories' mini names go into topicName instead of topics. The
        // trailing comma is removed below, so "a,b," becomes "a,b".
        if ("work_publish".equals(mStartMode)) {
            for (int i = 0; i < mWorkCategoryData.size(); i++) {
                CategoryBean temp = mWorkCategoryData.get(i);
                if (temp.isSelected()) {
                    topic.append(temp.getMiniName());
                    topic.append(",");
                }
            }
        } else {
            if (mTopicMap != null) {
                for (String topicName : mTopicMap.keySet()) {
                    topic.append(topicName);
                    topic.append(",");
                }
            }
        }
        if (!TextUtils.isEmpty(topic.toString())) {
            String result = topic.toString();
            videoPublishBean.setTopicName(result.substring(0, result.length() - 1));
        }
        //复制一份，不改动编辑中的@集合
        ArrayList<ContentAtUserBeanNew> contentAtUserList = new Gson().fromJson(new Gson().toJson(this.mContentAtUserList), new TypeToken<ArrayList<ContentAtUserBeanNew>>() {
        }.getType());
        // Mention positions refer to the untrimmed editor text, but content was trimmed. A mention
        // inserted at position 0 starts with a space that trim removed, so " @Ann hi" with [0,6)
        // becomes "@Ann hi" with [0,5).
        if (contentAtUserList != null && !contentAtUserList.isEmpty()) {
            //如果首个@用户的下标为0，则所有@用户的下标都减1
            if (contentAtUserList.get(0).getIndexOfContent() == 0) {
                for (ContentAtUserBeanNew tem : contentAtUserList) {
                    tem.setIndexOfContent(Math.max(0, tem.getIndexOfContent() - 1));
                    tem.setEndIndexOfContent(tem.getEndIndexOfContent() - 1);
                }
            }
            JsonArray arrayJson = new JsonArray();
            for (int i = 0; i < contentAtUserList.size(); i++) {
                ContentAtUserBeanNew temp = contentAtUserList.get(i);
                // Example: "hi @Ann " trims to 7 chars, so a mention [2,8) is sent ending at 7.
                if (temp.getEndIndexOfContent() > content.length()) {
                    //结束下标超出内容长度时截断到内容末尾
                    temp.setEndIndexOfContent(content.length());
                }
                // A Gson round trip turns each bean into a JsonObject, so the array holds objects
                // rather than quoted strings.
                String str = new Gson().toJson(temp);
                JsonObject respons = new Gson().fromJson(str, new TypeToken<JsonObject>() {
                }.getType());
                arrayJson.add(respons);
            }
            videoPublishBean.setNoticeUserListJson(arrayJson.toString());
        }
    }

    /**
     * 添加美秀发布公共参数
     */
    private void addCommonParams(HashMap<String, String> params) {
        // Map form of addCommonParamsVideo with the same keys: appUserId, content, tagsNames,
        // position, latitude, longitude, topicName and noticeUserListJson. Each optional key is
        // put only when it has a value.
        String content = mContentEditText.getText().toString().trim();//内容描述
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("content", contentTrim(content));
        String tagsNames = "";
        Iterator iterator = mSelectedTags.keySet().iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            tagsNames = tagsNames + "," + name;
        }
        if (tagsNames.length() > 1) {
            params.put("tagsNames", tagsNames.substring(1));
        }

        if (!TextUtils.isEmpty(mLocationNameStr)) {
            String cityName = (String) SPUtils.getAppAttr("location_city", "");
            params.put("position", Uri.encode(cityName + "·" + mLocationNameStr, "utf-8"));
            params.put("latitude", String.valueOf(mLatitude));
            params.put("longitude", String.valueOf(mLongitude));
        }
        StringBuffer topic = new StringBuffer();
        if ("work_publish".equals(mStartMode)) {
            for (int i = 0; i < mWorkCategoryData.size(); i++) {
                CategoryBean temp = mWorkCategoryData.get(i);
                if (temp.isSelected()) {
                    topic.append(temp.getMiniName());
                    topic.append(",");
                }
            }
        } else {
            for (String topicName : mTopicMap.keySet()) {
                topic.append(topicName);
                topic.append(",");
            }
        }
        if (!TextUtils.isEmpty(topic.toString())) {
            String result = topic.toString();
            params.put("topicName", result.substring(0, result.length() - 1));
        }
        //复制一份，不改动编辑中的@集合
        ArrayList<ContentAtUserBeanNew> contentAtUserList = new Gson().fromJson(new Gson().toJson(this.mContentAtUserList), new TypeToken<ArrayList<ContentAtUserBeanNew>>() {
        }.getType());
        if (contentAtUserList != null && !contentAtUserList.isEmpty()) {
            //如果首个@用户的下标为0，则所有@用户的下标都减1
            if (contentAtUserList.get(0).getIndexOfContent() == 0) {
                for (ContentAtUserBeanNew tem : contentAtUserList) {
                    tem.setIndexOfContent(Math.max(0, tem.getIndexOfContent() - 1));
                    tem.setEndIndexOfContent(tem.getEndIndexOfContent() - 1);
                }
            }
            JsonArray arrayJson = new JsonArray();
            for (int i = 0; i < contentAtUserList.size(); i++) {
                ContentAtUserBeanNew temp = contentAtUserList.get(i);
                if (temp.getEndIndexOfContent() > content.length()) {
                    //结束下标超出内容长度时截断到内容末尾
                    temp.setEndIndexOfContent(content.length());
                }
                String str = new Gson().toJson(temp);
                JsonObject respons = new Gson().fromJson(str, new TypeToken<JsonObject>() {
                }.getType());
                arrayJson.add(respons);
            }
            params.put("noticeUserListJson", arrayJson.toString());
        }
    }

    /**
     * Moves every mention left by length and floors each start at zero. Example: length 1 turns
     * [0,6) into [0,5) and [10,17) into [9,16).
     */
    private void setAllSubCount(int length) {
        for (int j = 0; j < mContentAtUserList.size(); j++) {
            ContentAtUserBeanNew tem = mContentAtUserList.get(j);
            int start = tem.getIndexOfContent();
            int end = tem.getEndIndexOfContent();
            start = start - length < 0 ? 0 : start - length;
            tem.setIndexOfContent(start);
            tem.setEndIndexOfContent(end - length);
        }
    }

    /**
     * Resets the guard and hides loading so the user can submit again.
     */
    @Override
    public void fileUploadFail(String key, String token) {
        isUploading = false;
        ToastUtils.showStringToast("视频发布失败！");
        hideLoading();
    }

    /**
     * func  请求推荐话题集合
     */
    private void getRecommendTopicData() {
        // Asks for the first ten topics of the "推荐" category for the current user. The list comes
        // back in successTopicList.
        TopicPresenter presenter = new TopicPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryName", "推荐");
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("pageSize", "10");
        params.put("pageNo", "1");
        presenter.topicSearchByType(params);
    }

    /**
     * func  请求分类标签集合
     */
    private void getWorkCategoryData() {
        // The category list comes back in successCategoryList.
        WorksPresenter presenter = new WorksPresenter(this);
        presenter.queryWorksCategory();
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void successTags(ArrayList<TagBean> worksTagsList) {

    }


    @Override
    public void successTopicCategory(ArrayList<TopicCategoryItemBean> topCategoryList) {

    }

    @Override
    public void successTopicList(List<TopicItemDraftBean> topItemList) {
        // Recommended topics fill the row under the topic chooser; a tap on one comes back through
        // topicItemClick.
        mRecommendTopicLay.initView(topItemList);
    }

    @Override
    public void successSearchTopicList(List<TopicItemDraftBean> topItemList) {

    }

    @Override
    public void successDeleteMyTopic(Object data) {

    }

    @Override
    public void successTagResult(TagResultBean data) {

    }

    /**
     * Publishes a text-only post. After hiding the keyboard it rejects content that is empty once
     * trimmed and, in work mode, a post with no category, resetting isUploading in both cases.
     * Otherwise it shows loading and sends the common parameters with no image keys.
     */
    public void publishTextShow() {
        CommonTask.hideKeyboard(NormalPublishActivity.this, mView.getWindowToken());
        if (contentTrim(mContentEditText.getText().toString().trim()).isEmpty()) {
            isUploading = false;
            ToastUtils.showStringToast("发布内容不能为空！");
            return;
        }
        if ("work_publish".equals(mStartMode)) {
            boolean choose = false;
            for (int i = 0; i < mWorkCategoryData.size(); i++) {
                if (mWorkCategoryData.get(i).isSelected()) {
                    choose = true;
                }
            }
            if (!choose) {
                isUploading = false;
                ToastUtils.showStringToast("至少选择一个分类！");
                return;
            }
        }
        showLoading("");
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);

        mPresenter.publishBeauty(params, null);
    }

    /**
     * Called when the user chooses to go on from ImageQualityJudgeDialog. It runs the normal
     * submit path again with the quality check turned off.
     */
    @Override
    public void actionContinue() {
        continuePublish = true;
        submitPublish();
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed() {
        hideLoading();
        isUploading = false;
    }

    /**
     * For image posts the current state is also stored through SPUtils.saveBeanByFastJson, so it
     * survives a failed publish.
     */
    @Override
    public void failedPublish(String msg) {
        isUploading = false;
        if (mPublishType == 0) {
            VideoPublishBean publishBean = packageDraftData();
            SPUtils.saveBeanByFastJson(NormalPublishActivity.this, publishBean);
        }
    }

    /**
     * Acts on the server code. Success shows a toast, removes the source draft when launched from
     * the draft list, opens the new post in vblog mode, posts an empty sticky BeautyPublishBean,
     * deletes local files and closes. A muted account keeps the screen and its text, a banned
     * account closes it, and any other code allows a retry.
     */
    @Override
    public void successPublish(BackResult<String> result, String msg) {
        hideLoading();
        String code = result.getCode();
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
            ToastUtils.showShortToast(R.string.beauty_show_detail_comment_publish_success);
            if ("draft".equals(mFrom)) {//如果是草稿列表跳过来的
                // Only drafts launched with an index are deleted; the index is the draft's
                // position given by the launching screen.
                if (!TextUtils.isEmpty(deleteIndex)) {
                    DraftService draftService = new DraftService(this);
                    draftService.delete(Integer.parseInt(deleteIndex));
                    VideoPublishSuccess setVideo = VideoPublishSuccess.getIntance();
                    EventBus.getDefault().postSticky(setVideo);
                }
            }
            if ("vblog_publish".equals(mStartMode)) {//如果是星博发布，逻辑特殊
                String data = result.getData();
                // In vblog mode the response data is parsed as a long and passed as blogId; empty
                // data skips opening the post but still closes.
                if (!TextUtils.isEmpty(data)) {
                    Intent intent = new Intent(NormalPublishActivity.this, VBlogVideoActivity.class);
                    intent.putExtra("blogId", Long.parseLong(data));
                    startActivity(intent);
                }
                finish();
            }
            // Files are deleted only on this success path, so any failure before this point keeps
            // the local media.
            EventBus.getDefault().postSticky(new BeautyPublishBean());
            deleteFile();
            finish();
        } else if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(code)) {
            ToastUtils.showStringToast("您已经被禁言，请联系管理员处理！");
            isUploading = false;
        } else if (AppConstant.BACK_CODE_FORBIDLOGIN.value.equals(code)) {
            ToastUtils.showStringToast("您已经被封号，请联系管理员处理！");
            finish();
        } else {
            ToastUtils.showShortToast(R.string.beauty_show_detail_comment_publish_fail);
            isUploading = false;
        }
    }

    /**
     * 删除自己拍摄的视频文件，或者发布的图片文件
     */
    private void deleteFile() {
        // A video that was not picked from local storage ("choseLocalVideo") is removed through
        // CommonUtils. In every other case each image path in the list is deleted if the file
        // exists, which leaves a picked local video in place.
        if ((1 == mPublishType) && !"choseLocalVideo".equals(mFrom)) {
            CommonUtils.DeleteVideoUpdateMedia(NormalPublishActivity.this, mVideoPath);
        } else {
            int size = mPublishImgList.size();
            for (int i = 0; i < size; i++) {
                String filePath = mPublishImgList.get(i).getImageUrl();
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 发布美秀（包括文字图片,文档格式美秀）
     */
    public void publishBeautyShow(String qiniuKey) {
        // Checks run in order: category pick, failed uploads, unfinished uploads, an empty post,
        // then image quality. Only after all of them pass is the request sent.
        CommonTask.hideKeyboard(NormalPublishActivity.this, mView.getWindowToken());
        if ("work_publish".equals(mStartMode)) {
            boolean choose = false;
            for (int i = 0; i < mWorkCategoryData.size(); i++) {
                if (mWorkCategoryData.get(i).isSelected()) {
                    choose = true;
                }
            }
            if (!choose) {
                ToastUtils.showStringToast("至少选择一个分类！");
                return;
            }
        }
        int size = mPublishImgList.size();
        ArrayList<String> uploadedKeys = new ArrayList<>();
        ArrayList<String> sizes = new ArrayList<>();
        ArrayList<UploadImageBean> unClarity = new ArrayList<>();
        ArrayList<UploadImageBean> sameBeans = new ArrayList<>();
        boolean hasOneNotUpload = false;
        // One pass collects the uploaded keys with their sizes, the blurry images (isIsClarity
        // false) and the images the server reported as existing (isExist).
        for (int i = 0; i < size; i++) {
            UploadImageBean bean = mPublishImgList.get(i);
            String key = bean.getUploadedKey();
            if (!TextUtils.isEmpty(key)) {
                uploadedKeys.add(key);
                sizes.add(bean.getImageSize());
            }
            if (!bean.isIsClarity()) {
                unClarity.add(bean);
            }
            if (bean.isExist()) {
                sameBeans.add(bean);
            }
            // A false flag is what UploadImageTask leaves after a failed upload. This check
            // reports failure before the count check below reports unfinished uploads.
            if (!bean.isIsUploading()) {
                hasOneNotUpload = true;
            }
        }
        if (hasOneNotUpload) {
            isUploading = false;
            ToastUtils.showStringToast("图片上传失败，点击图片重新上传！");
            return;
        }
        // Fewer keys than images means some upload is still running.
        if (uploadedKeys.size() < size) {
            ToastUtils.showStringToast("还有图片未上传完成，请稍候！");
            isUploading = false;
            return;
        }
        if (size == 0 && TextUtils.isEmpty(qiniuKey)) {
            isUploading = false;
            ToastUtils.showStringToast("至少选择一张照片！");
            return;
        }

        // Blurry or duplicate images stop the first attempt with a dialog. If the user goes on,
        // actionContinue calls submitPublish again with continuePublish set.
        if ((sameBeans.size() > 0 || unClarity.size() > 0) && !continuePublish) {
            isUploading = false;
            ImageQualityJudgeDialog dialog = new ImageQualityJudgeDialog(this, unClarity, sameBeans);
            dialog.setActionListener(this);
            dialog.show();
        } else {
            isUploading = true;
            showLoading("");
            String keys = "";
            // Keys and sizes are joined in list order, so imgUrl and imgInfo line up. Keys k1, k2
            // with sizes 1125*1500 and 1500*1125 give "k1,k2" and "1125*1500,1500*1125".
            for (String key : uploadedKeys) {
                keys += "," + key;
            }

            final HashMap<String, String> params = new HashMap<>();
            if (keys.length() > 1) {
                keys = keys.substring(1);
                String arraySize = "";
                for (String key : sizes) {
                    arraySize += "," + key;
                }
                arraySize = arraySize.substring(1);
                params.put("imgUrl", keys);
                params.put("imgInfo", arraySize);
            }
            if (unClarity.size() > 0) {
                params.put("imgClarity", "false");
            } else {
                params.put("imgClarity", "true");
            }
            if (sameBeans.size() > 0) {
                params.put("isExisted", "true");
            }
            // Several images with the nine-grid switch off are sent as slide play mode. With one
            // image, or with the switch on, playMode is left out.
            if (mPublishType == 0 && !isCheckNineGrid && mAdapter != null && mPublishImgList.size() > 1) {
                params.put("playMode", "slide");
            }
            addCommonParams(params);

            mPresenter.publishBeauty(params, null);
        }
    }

    /**
     * 封装草稿箱所需要的数据
     */
    public VideoPublishBean packageDraftData() {
        // Captures the whole editor state for drafts and the exit dialog and always returns a new
        // bean. It holds local image paths rather than upload keys, the video fields, and the same
        // common fields as a video publish.
        VideoPublishBean data = new VideoPublishBean();
        data.setType(mPublishType);
        data.setVideoPath(mVideoPath);
        data.setCheckNineGrid(isCheckNineGrid);
        if (!TextUtils.isEmpty(mVideoResolution)) {
            String resolution = mVideoResolution.replace("x", "*");
            data.setVideoResolution(resolution);
            String[] strings = resolution.split("\\*");
            int width = Integer.valueOf(strings[0]);
            int height = Integer.valueOf(strings[1]);
            if (width > height) {//宽>高 横屏
                data.setPlayAngle("H");
            } else {
                data.setPlayAngle("V");
            }

        }
        if (!TextUtils.isEmpty(mVideoCoverImageKey)) {
            data.setVideoCoverImg(mVideoCoverImageKey);
        }
        int size = mPublishImgList.size();
        ArrayList<String> imageUrlList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            UploadImageBean bean = mPublishImgList.get(i);
            imageUrlList.add(bean.getImageUrl());
        }
        data.setImagePaths(imageUrlList);
        addCommonParamsVideo(data);
        return data;
    }


    /**
     * 去除\n \r换行符号
     */
    private String contentTrim(String oriStr) {
        // Strips newline and carriage-return chars from both ends in loops and leaves inner line
        // breaks. Example: "\n\nhi\n" gives "hi".
        while (oriStr.startsWith("\n") || oriStr.startsWith("\r")) {
            oriStr = oriStr.replaceFirst("\n|\r*", "");
        }
        while (oriStr.endsWith("\n") || oriStr.endsWith("\r")) {
            oriStr = oriStr.substring(0, oriStr.length() - 1);
        }
        return oriStr;
    }


    @Override
    public void onClick(View v) {
        // Quit, save-draft and the back key share one rule: an image post with no images or a
        // video post with no path closes at once, and anything else goes through a dialog. In work
        // mode the quit button always asks through workexit.
        switch (v.getId()) {
            case R.id.quit_text://点击退出
                if ("work_publish".equals(mStartMode)) {
                    workexit();
                } else {
                    VideoPublishBean draft = packageDraftData();
                    if (draft.getType() == 0
                            && (draft.getImagePaths() == null || draft.getImagePaths().size() == 0)) {
                        finish();
                    } else if (draft.getType() == 1
                            && TextUtils.isEmpty(draft.getVideoPath())) {
                        finish();
                    } else {
                        backClick(draft);
                    }
                }

                break;
            case R.id.publish_text://点击发布
                submitPublish();
                break;
            case R.id.save_draft://点击存为草稿箱
                VideoPublishBean draftData = packageDraftData();
                if (draftData.getType() == 0
                        && (draftData.getImagePaths() == null || draftData.getImagePaths().size() == 0)) {
                    finish();
                } else if (draftData.getType() == 1
                        && TextUtils.isEmpty(draftData.getVideoPath())) {
                    finish();
                } else {
                    // saveDraft asks for confirmation before writing anything.
                    saveDraft(draftData);
                }
                break;
            case R.id.at_user_icon://点击@用户
                Intent atUser = new Intent(this, AtUserActivity.class);
                // The chosen user comes back in onActivityResult and is inserted by addAtUser.
                startActivityForResult(atUser, AT_USER_CHOOSE);
                break;
            case R.id.emoji_icon://点击表情
                CommonTask.hideKeyboard(this, mView.getWindowToken());
                // The board is shown after 100 ms so the keyboard has time to close. Otherwise the
                // layout listener, still seeing the keyboard, would hide the board again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiBoard.setVisibility(View.VISIBLE);
                    }
                }, 100);
                break;
            case R.id.topic_lay://点击选择话题
                jumpToChooseTopic();
                break;
            case R.id.location_lay://点击选择位置
                // With location permission the fix starts at once behind a loading view. Otherwise
                // the permission result is handed to mPermissionGrant, which then starts the fix.
                if (PermissionCheck.check(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showLoading("");
                    requestLocation();
                } else {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    PermissionUtils.requestMultiPermissions(this, mPermissionGrant, permissions);
                }
                break;
            case R.id.video_view://查看视频
                Intent videoPlay = new Intent(NormalPublishActivity.this, VideoPlayActivity.class);
                videoPlay.putExtra("video_path", mVideoPath);
                startActivity(videoPlay);
                break;
        }
    }

    /**
     * The negative button, labelled confirm, closes the screen; the positive button, labelled
     * cancel, has an empty listener. Work mode offers no draft on exit.
     */
    private void workexit() {
        int c3 = getResources().getColor(R.color.c3);
        int c66 = getResources().getColor(R.color.c66);
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setContentMessage("亲，你确定要退出？当前页面内容将全部消失")
                .setNegetiveTextAttr("确定", c66)
                .setPositiveTextAttr("取消", c3)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        commonDialog.show();

    }

    /**
     * On confirm the bean gets the save time and a millisecond timestamp string and is written by
     * DraftService. On failure the screen stays open with a retry toast.
     */
    private void saveDraft(final VideoPublishBean draftData) {
        int negativeColor = getResources().getColor(R.color.c3);
        int positiveColor = getResources().getColor(R.color.c66);
        String positiveTextMsg = mPublishType == 0 ? "图片确认存入草稿箱" : "视频确认存入草稿箱";
        CommonDialog commonDialog = new CommonDialog.Builder(NormalPublishActivity.this)
                .setContentMessage(positiveTextMsg)
                .setNegetiveTextAttr("取消", negativeColor)
                .setPositiveTextAttr("存草稿", positiveColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DraftService draftService = new DraftService(NormalPublishActivity.this);
                        showLoading();
                        draftData.setmSaveTime(Calendar.getInstance());
                        long currentTime = System.currentTimeMillis();
                        draftData.setCurrentTime(currentTime + "");
                        if (draftService.saveDraft(draftData)) {
                            // 存储成功后再删除原草稿，新草稿排在最前，原草稿后移一位
                            if ("draft".equals(mFrom)) {
                                draftService.delete(Integer.parseInt(deleteIndex) + 1);
                            }
                            ToastUtils.showStringToast(mPublishType == 0 ?
                                    "图片存储成功" : "视频存储成功");
                            hiddenLoading();
                            finish();
                        } else {
                            ToastUtils.showStringToast(mPublishType == 0 ?
                                    "图片存草稿失败，请重试" : "视频存草稿失败，请重试");
                        }
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        commonDialog.show();
    }

    /**
     * Stops at the limit of six. Otherwise it sends the chosen names as "TopicList", plus
     * has_chosen, which is true when the chip text is not empty.
     */
    private void jumpToChooseTopic() {
        if (mTopicMap != null && mTopicMap.size() == TOPIC_MAX_CHOOSE) {
            ToastUtils.showStringToast("最多选择" + TOPIC_MAX_CHOOSE + "个话题!");
            return;
        }
        Intent intent = new Intent(NormalPublishActivity.this, TopicChooseActivity.class);
        String localTopic = mTopicTextView.getText().toString();
        if (mTopicMap != null && mTopicMap.size() > 0) {
            ArrayList<String> sendTopicList = new ArrayList<>();
            sendTopicList.addAll(mTopicMap.keySet());
            intent.putStringArrayListExtra("TopicList", sendTopicList);
        }
        if (TextUtils.isEmpty(localTopic)) {
            intent.putExtra("has_chosen", false);
        } else {
            intent.putExtra("has_chosen", true);
        }
        startActivityForResult(intent, TOPIC_CHOOSE);
    }

    //此方法为话题内删除标签的回调函数
    public void onTopicDelete(String name) {
        // Removes one topic by name and rebuilds the chips from what is left. An empty map clears
        // the text and turns off link clicks.
        mTopicMap.remove(name);
        ArrayList<TopicItemDraftBean> topicItemList = new ArrayList<>();
        topicItemList.addAll(mTopicMap.values());
        StringBuffer topicName = new StringBuffer();
        for (int i = 0; i < topicItemList.size(); i++) {
            if (i == 0)
                topicName.append(topicItemList.get(i).getName());
            else {
                topicName.append(" " + topicItemList.get(i).getName());
            }
        }
        SpannableString str = buildTopicText(topicItemList);
        if (TextUtils.isEmpty(str.toString())) {
            mTopicTextView.setText("");
            mTopicTextView.setMovementMethod(null);
        } else {
            mTopicTextView.setText(str);
            mTopicTextView.setHighlightColor(Color.TRANSPARENT);
            mTopicTextView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * func：权限申请结果返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result, together with mPermissionGrant, to PermissionUtils.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    //获取位置权限的监听器
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {

            // Only the multi-permission code, requested from the location click, is handled; it
            // starts a location fix.
            switch (requestCode) {
                case PermissionUtils.CODE_MULTI_PERMISSION://定位权限
                    requestLocation();
                    break;
            }

        }
    };

    //定位地址
    private void requestLocation() {
        // A one-shot, high-accuracy fix with mock locations disabled. The client is stopped and
        // destroyed in its own first callback, so each call gives at most one result.
        final AMapLocationClient mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mapLocation) {
                hideLoading();
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                if (mapLocation != null) {
                    if (mapLocation.getErrorCode() == 0) {
                        // Coordinates are cached only when both are non-zero, and the city only
                        // when a city code came back. nearSearch and jumpToSearchAddress read
                        // these cached values.
                        if (mapLocation.getLatitude() != 0 && mapLocation.getLongitude() != 0) {
                            SPUtils.putAppAttr("latitude", "" + mapLocation.getLatitude());//纬度
                            SPUtils.putAppAttr("longitude", "" + mapLocation.getLongitude());//经度
                        }
                        mapLocation.getAccuracy();//获取精度信息
                        //定位成功回调信息，设置相关消息
                        if (!TextUtils.isEmpty(mapLocation.getCityCode())) {
                            SPUtils.putAppAttr("location_city_code", mapLocation.getCityCode());//城市代码
                            SPUtils.putAppAttr("location_city", mapLocation.getCity());//城市
                        }
                        jumpToSearchAddress();
                        LogUtils.e("AmapError", mapLocation.getCityCode() + ":" + mapLocation.getCity());
                    } else {
                        //定位失败
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + mapLocation.getErrorCode() + ", errInfo:"
                                + mapLocation.getErrorInfo());
                        // On a failed fix, values cached by an earlier success are used when the
                        // city and longitude are present; otherwise the user is told to turn on
                        // GPS.
                        String adCode = (String) SPUtils.getAppAttr("location_city", "");//当前城市
                        String lngStr = (String) SPUtils.getAppAttr("longitude", "");//当前经度
                        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(lngStr)) {
                            jumpToSearchAddress();
                        } else {
                            ToastUtils.showStringToast("定位失败，检查是否开启了GPS定位！", Gravity.CENTER);
                        }
                    }
                } else {
                    LogUtils.e("AmapError", null);
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }


    private void jumpToSearchAddress() {

        // Opens the address search around the cached city and coordinates, with the extras named
        // "lat" and "log". The coordinates go through Double.parseDouble, so they must be cached
        // before this is called. The choice returns in onActivityResult under SET_LOCATION.
        String adCode = (String) SPUtils.getAppAttr("location_city", "");//当前城市
        String latStr = (String) SPUtils.getAppAttr("latitude", "");//当前纬度
        String lngStr = (String) SPUtils.getAppAttr("longitude", "");//当前经度

        Intent intent = new Intent(NormalPublishActivity.this, AddressSearchActivity.class);
        intent.putExtra("city", adCode);
        intent.putExtra("lat", Double.parseDouble(latStr));
        intent.putExtra("log", Double.parseDouble(lngStr));
        startActivityForResult(intent, SET_LOCATION);
    }


    /**
     * Single entry point for the publish button, onRightClick and actionContinue; the guard drops
     * taps while a publish or upload is under way. Type 0 needs at least one image, type 1 goes to
     * the video service, and type 2 sets the guard itself before publishTextShow. Any other type
     * does nothing.
     */
    private void submitPublish() {
        if (isUploading) {
            return;
        }
        if (0 == mPublishType) {
            if (mPublishImgList.size() == 0) {
                isUploading = false;
                ToastUtils.showStringToast("至少选择一张照片！");
                return;
            }
            publishBeautyShow(null);
        } else if (1 == mPublishType) {
            videoPublish();
        } else if (2 == mPublishType) {
            isUploading = true;
            publishTextShow();
        }
    }

    @Override
    public void onRightClick() {
        submitPublish();
    }


    /**
     * setIntent comes first so that getIntent below sees the new extras. The bean's images are
     * appended to the current list and start uploading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BeautyPublishBean data = (BeautyPublishBean) getIntent().getSerializableExtra("data");
        setData(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code reads its own extra: "data", "image_list", the location extras,
        // "topic_item" or "at_user". Results other than RESULT_OK are ignored.
        if (requestCode == ADD_IMAGE_ACTION && resultCode == RESULT_OK) {
            BeautyPublishBean publishBean = (BeautyPublishBean) data.getSerializableExtra("data");
            setData(publishBean);
        } else if (requestCode == DELETE_IMAGE_ACTION && resultCode == RESULT_OK) {
            ArrayList<UploadImageBean> imageList = (ArrayList<UploadImageBean>) data.getSerializableExtra("image_list");
            // The preview's list, after deletions, replaces the current one. Upload keys travel
            // with the beans, so only beans without a key upload again.
            mPublishImgList.clear();
            mPublishImgList.addAll(imageList);
            if (mPublishImgList.size() > 1) {
                mNineGridLin.setVisibility(View.VISIBLE);
            } else {
                mNineGridLin.setVisibility(View.GONE);
                isCheckNineGrid = false;
            }
            UploadImage();
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == SET_LOCATION && resultCode == RESULT_OK) {
            setLocation(data);
        } else if (requestCode == TOPIC_CHOOSE && resultCode == RESULT_OK) {
            TopicItemDraftBean topicItem = (TopicItemDraftBean) data.getSerializableExtra("topic_item");
            topicSelected(topicItem);
        } else if (requestCode == AT_USER_CHOOSE && resultCode == RESULT_OK) {
            AtUserItemBean atUserItemBean = (AtUserItemBean) data.getSerializableExtra("at_user");
            addAtUser(atUserItemBean);
        }
    }

    /**
     * A "choose nothing" item clears all topics and restores the empty look (right gravity, size
     * x42). A new name is added and the chips are rebuilt with left gravity and size x48, while a
     * repeated name only shows a toast. At six topics the call stops before any of this.
     */
    private void topicSelected(TopicItemDraftBean topicItem) {
        if (mTopicMap != null && mTopicMap.size() == TOPIC_MAX_CHOOSE) {
            ToastUtils.showStringToast("最多选择" + TOPIC_MAX_CHOOSE + "个话题!");
            return;
        }
        if (topicItem.getChooseNothing()) {
            mTopicMap.clear();
            mTopicTextView.setText("");
            mTopicTextView.setMovementMethod(null);
            mTopicTextView.setGravity(Gravity.RIGHT);
            mTopicTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x42));
        } else {
            if (!mTopicMap.containsKey(topicItem.getName())) {
                mTopicMap.put(topicItem.getName(), topicItem);
                ArrayList<TopicItemDraftBean> topicItemList = new ArrayList<>();
                topicItemList.addAll(mTopicMap.values());
                SpannableString str = buildTopicText(topicItemList);
                mTopicTextView.setText(str);
                mTopicTextView.setHighlightColor(Color.TRANSPARENT);
                mTopicTextView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
                StringBuffer topicName = new StringBuffer();
                for (int i = 0; i < topicItemList.size(); i++) {
                    if (i == 0)
                        topicName.append(topicItemList.get(i).getName());
                    else {
                        topicName.append(" " + topicItemList.get(i).getName());
                    }
                }
                mTopicTextView.setGravity(Gravity.LEFT);
                mTopicTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x48));
            } else {
                ToastUtils.showStringToast("您已经选择过这个话题了!");
            }
        }
    }

    /**
     * Builds one line of chips "#name icon ", separated by two spaces, where the word icon is a
     * placeholder. For each chip all four letters get the transparent_topic color, and the first
     * three also get the delete image span of size x70 and the ClickSpan for that name.
     */
    public SpannableString buildTopicText(ArrayList<TopicItemDraftBean> topicItemList) {
        int iconSize = (int) (getResources().getDimension(R.dimen.x70));
        ArrayList<Integer> starCount = new ArrayList<>();
        StringBuffer labelsName = new StringBuffer();
        for (int i = 0; i < topicItemList.size(); i++) {
            String top = "#" + topicItemList.get(i).getName();
            if (i != 0)
                labelsName.append("  " + top + " icon ");
            else {
                labelsName.append(top + " icon ");
            }
            //"icon"占位符的起始下标
            int star = labelsName.length() - 4 - 1;
            // The appended text ends with "icon " (five chars), so star is the index of its "i".
            // For "#ab" the text is "#ab icon " of length 9, so star = 9-4-1 = 4; a second "#cd"
            // adds "  #cd icon ", for length 20 and star 15.
            starCount.add(star);
        }

        String contentStr = labelsName.toString();
        SpannableString str = new SpannableString(contentStr);

        for (int i = 0; i < starCount.size(); i++) {
            ForegroundColorSpan rp = new ForegroundColorSpan(getResources().getColor(R.color.transparent_topic));
            ClickSpan cs = new ClickSpan(topicItemList.get(i).getName(), NormalPublishActivity.this);
            // A new bitmap and drawable are made for each chip.
            Bitmap bitmap = ImageUtils.readBitMap(this, R.drawable.topic_delete);
            BitmapDrawable glideDrawable = new BitmapDrawable(bitmap);
            glideDrawable.setBounds(0, 0, iconSize, iconSize);
            MyVerticalImageSpan imageSpan = new MyVerticalImageSpan(glideDrawable);
            str.setSpan(rp, starCount.get(i), starCount.get(i) + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(imageSpan, starCount.get(i), starCount.get(i) + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(cs, starCount.get(i), starCount.get(i) + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return str;
    }

    /**
     * A "not_show_location" result clears the place and coordinates, so no position is sent, and
     * shows the recommended row again. Any other result takes "lat", "log" and "name" as the
     * chosen place.
     */
    private void setLocation(Intent data) {
        String type = data.getStringExtra("type");
        if ("not_show_location".equals(type)) {
            mLatitude = 0;
            mLongitude = 0;
            mLocationNameStr = "";
            mUserLocationTv.setText("选择位置");
            mUserLocationTv.setTextColor(getResources().getColor(R.color.c4));
            mRecommendLocationLay.setVisibility(View.VISIBLE);
        } else {
            mLatitude = data.getDoubleExtra("lat", 0);
            mLongitude = data.getDoubleExtra("log", 0);
            mLocationNameStr = data.getStringExtra("name");
            mUserLocationTv.setText(mLocationNameStr);
            mUserLocationTv.setTextColor(getResources().getColor(R.color.c3));
            mRecommendLocationLay.setVisibility(View.GONE);
        }

    }

    @Override
    public void successWorksList(List<WorksItemBean> worksList) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void netWorkError() {
        isUploading = false;
        hideLoading();
    }

    /**
     * Hooks the editor's input connection so that backspace and committed text get mention-aware
     * handling.
     */
    TInputConnection.EditActionListener editActionListener = new TInputConnection.EditActionListener() {
        @Override
        public boolean onBackspace() {
            return backspaceDeal();
        }

        @Override
        public boolean onCommitText(CharSequence text) {
            // Typing "@" opens the user picker instead of inserting the char; the picked user is
            // inserted later as a whole mention.
            if ("@".equals(text)) {
                Intent atUser = new Intent(NormalPublishActivity.this, AtUserActivity.class);
                startActivityForResult(atUser, AT_USER_CHOOSE);
            } else {
                // Text is inserted here only if the result stays within mContentMaxLength; later
                // mentions are shifted first, and displayShow re-applies the bold spans. Text that
                // would not fit is dropped, and true is returned either way.
                if (mContentEditText.getText().length() + text.length() <= mContentMaxLength) {
                    setAddCount(text.length());
                    int index = mContentEditText.getSelectionStart();
                    mContentEditText.getText().insert(index, text.toString());
                    displayShow(mContentEditText.getSelectionStart());
                }
            }
            return true;
        }
    };

    private void addAtUser(AtUserItemBean atUserBean) {
        String appNickName = atUserBean.getAppNickName();
        StringBuffer userName = new StringBuffer();
        userName.append(" ");
        userName.append("@");
        userName.append(appNickName);
        userName.append(" ");
        int index = mContentEditText.getSelectionStart();
        int endIndex = index + userName.length();
        setAddCount(userName.toString().length());
        // Example: a limit of 140 with 138 chars and a six-char mention raises the limit to 144.
        if (mContentMaxLength < mContentEditText.getText().length() + userName.length()) {
            mContentMaxLength = mContentEditText.getText().length() + userName.length();
            mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mContentMaxLength)});
        }
        mContentEditText.getText().insert(index, userName.toString());
        ContentAtUserBeanNew contentAtUserBean = new ContentAtUserBeanNew();
        contentAtUserBean.setAppNickName(atUserBean.getAppNickName());
        contentAtUserBean.setAppUserId(atUserBean.getAppUserId());
        contentAtUserBean.setIndexOfContent(index);
        contentAtUserBean.setEndIndexOfContent(endIndex);
        mContentAtUserList.add(contentAtUserBean);
        // The caret is placed at the end of the new mention.
        displayShow(mContentAtUserList.get(mContentAtUserList.size() - 1).getEndIndexOfContent());
    }

    /**
     * Rebuilds the editor text from the plain content plus a bold span over each mention range,
     * then sets the caret, because setText moves it. Every range must lie within the text, or
     * setSpan throws.
     */
    private void displayShow(int position) {
        String content = mContentEditText.getText().toString();
        Spannable ss = new SpannableString(content);
        int size = mContentAtUserList.size();
        for (int i = 0; i < size; i++) {
            ContentAtUserBeanNew contentAtUserBean = mContentAtUserList.get(i);
            int start = contentAtUserBean.getIndexOfContent();
            int end = contentAtUserBean.getEndIndexOfContent();
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mContentEditText.setText(ss);
        mContentEditText.setSelection(position);
    }


    @Override
    public void onImgAdd() {
        // Free slots are the configured maximum minus the images already present; with a maximum
        // of 9 and 4 images, 5 are offered.
        int maxCount = Integer.parseInt(AppConstant.BEAUTY_MAX_IMAGE_COUNT.value) - mPublishImgList.size();

        Intent imageChoose = new Intent(this, TuPictureVideoActivity.class);
        imageChoose.putExtra("max_count", maxCount);
        imageChoose.putExtra("From", "NormalPublish");
        imageChoose.putExtra("chooseItem", 0);
        startActivity(imageChoose);

    }


    /**
     * Opens the preview in delete mode at the tapped position with the current list; changes come
     * back under DELETE_IMAGE_ACTION.
     */
    @Override
    public void onImgClick(int position) {
        Intent preview = new Intent(this, ImagePreviewActivity.class);
        preview.putExtra("image_list", mPublishImgList);
        preview.putExtra("position", position);
        preview.putExtra("type", "delete");
        startActivityForResult(preview, DELETE_IMAGE_ACTION);
    }

    /**
     * Clears the key and sets the flag to true before starting a new task. The bean is then no
     * longer seen as failed, and publishBeautyShow's count check waits for the new upload.
     */
    @Override
    public void onImgRetryUpload(int position) {
        UploadImageBean bean = mPublishImgList.get(position);
        bean.setIsUploading(true);
        bean.setUploadedKey("");
        new UploadImageTask(position).execute(bean.getImageUrl());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * An error or a null result leaves the recommended row as it is. Otherwise the page of places
     * becomes the row's items.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        mRecommendLocationLay.initView(pois);
    }

    /**
     * A null item from the recommendation row opens the full chooser; any other item is added as
     * if it had been chosen there.
     */
    @Override
    public void topicItemClick(TopicItemDraftBean topicBean) {
        if (topicBean == null) {
            jumpToChooseTopic();
        } else {
            topicSelected(topicBean);
        }
    }

    /**
     * A place from the row is taken directly with its title and coordinates. A null item opens the
     * address search instead.
     */
    @Override
    public void poiItemClick(PoiItem poiItem) {
        if (poiItem != null) {
            mLatitude = poiItem.getLatLonPoint().getLatitude();
            mLongitude = poiItem.getLatLonPoint().getLongitude();
            mLocationNameStr = poiItem.getTitle();
            mUserLocationTv.setText(mLocationNameStr);
            mUserLocationTv.setTextColor(getResources().getColor(R.color.c3));
            mRecommendLocationLay.setVisibility(View.GONE);
        } else {
            jumpToSearchAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compares by size and membership only: each item of list1 must be contained in list2. Order
     * is ignored and repeats are not counted, so [a,a] and [a,b] compare equal.
     */
    public static boolean isListEqual(List list1, List list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        for (Object item : list1) {
            if (!list2.contains(item)) {
                return false;
            }
        }
        return true;
    }


    /**
     * PublishExitDialog receives the packed draft with mFrom and deleteIndex, the same values
     * saveDraft uses to replace a draft.
     */
    private void backClick(VideoPublishBean publishBean) {
        PublishExitDialog exitDialog = new PublishExitDialog(this, publishBean, mFrom, deleteIndex);
        exitDialog.show();
    }

    /**
     * Applies the quit-button rule to the back key. A text-only post matches neither empty case,
     * so it always reaches the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if ("work_publish".equals(mStartMode)) {
            workexit();
        } else {
            VideoPublishBean draft = packageDraftData();
            if (draft.getType() == 0
                    && (draft.getImagePaths() == null || draft.getImagePaths().size() == 0)) {
                finish();
            } else if (draft.getType() == 1
                    && TextUtils.isEmpty(draft.getVideoPath())) {
                finish();
            } else {
                backClick(draft);
            }
        }
    }


    /**
     * Appends to the list the adapter already holds instead of replacing it, then refreshes the
     * grid.
     */
    @Override
    public void successCategoryList(ArrayList<CategoryBean> categoryBeen) {
        mWorkCategoryData.addAll(categoryBeen);
        mWorkCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void progressChange(String key, double percent) {

    }
}
