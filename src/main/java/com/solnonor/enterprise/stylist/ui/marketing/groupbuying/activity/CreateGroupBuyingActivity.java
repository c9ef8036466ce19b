/*
 * Lets staff fill in a group-buying offer and either preview it or submit it through
 * GroupBuyPresenter. The offer covers a title, an intro, up to four header images, consumable
 * items, single and group prices, a group size, time rules and image-text details. When started
 * with a serialized "group_buy_info" extra, initData picks the matching group size and initView
 * pre-fills every field, so the same screen also edits an existing offer. The rules, items,
 * image-text and image-picker sub-screens return their results through onActivityResult into
 * shared fields. createGroupBuying then validates those fields in order and builds one string map
 * that serves both preview and submission. Presenter success callbacks post a sticky EventBus
 * event and finish the screen, and a FINISH_ACTION broadcast also finishes it.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.SimpleConsumeItemAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyActionSuccessBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyInfoBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupContentBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupImgContentBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupNumBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupPriceBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupRulesBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyingContract;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog.ChoiceGroupNumDialog;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog.GroupExampleDialog;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter.GroupBuyPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.UploadImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupBuyingActivity extends BaseActivity implements View.OnClickListener,
        UploadImageView.UploadImgListener, GroupBuyingContract.View, ChoiceGroupNumDialog.ChoiceGroupNumListener {

    /**
     * The request codes SET_CONSUME_ITEM, SET_RULES, SET_IMAGE_AND_TEXT and REQUEST_COVER_IMAGE
     * must stay distinct, because onActivityResult routes each result by this value alone.
     */
    private static final int SET_CONSUME_ITEM = 101;

    private static final int SET_RULES = 102;

    private static final int SET_IMAGE_AND_TEXT = 103;

    /**
     * The image row holds the images plus the add button as its last child, so the button is
     * hidden once the row has MAX_IMAGE_COUNT + 1 children.
     */
    private static final int MAX_IMAGE_COUNT = 4;

    private static final int REQUEST_COVER_IMAGE = 104;

    /**
     * Action that MyReceiver listens for; any sender broadcasting it finishes this screen.
     */
    public static final String FINISH_ACTION = "FINISH_ACTION";

    private EditText mActivityTitle;

    private EditText mActivityIntro;

    private EditText mSingleBuyPrice;

    private EditText mGroupBuyPrice;

    /**
     * Header images ready to submit: URLs pre-filled in edit mode plus keys reported by
     * uploadImgSuccess. They are joined with commas into the imgUrl parameter and also set how
     * many more images the picker may return.
     */
    private List<String> mSelectedImages = new ArrayList<>();

    private RelativeLayout mAddImgLay;

    private LinearLayout shareImagesListView;

    private LinearLayout mConsumeItemLay;

    private ListView mConsumeItemListView;

    private TextView mTotalPriceTv;

    private TextView mGroupBuyTypeTv;

    /**
     * Set only by CreateConsumeItemActivity's result or by the edited offer, so it is null until
     * one of those happens.
     */
    private ArrayList<ConsumeItemBean> mConsumeItemsBean;

    private ArrayList<GroupContentBean> mGroupContentList = new ArrayList<>();

    /**
     * Null until the rules screen returns or edit mode builds it; createGroupBuying stops with a
     * toast while it is null.
     */
    private GroupRulesBean mRulesBean;

    /**
     * Always one of the three beans in mGroupOptionList; choiceNumBean keeps it the only one whose
     * selected flag is set.
     */
    private GroupNumBean mSelectedGroupNumBean;

    private ArrayList<GroupNumBean> mGroupOptionList = new ArrayList<>();

    private GroupBuyPresenter mPresenter;

    private GroupBuyInfoBean mGroupBuyInfoBean;

    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_buying_lay);
        // initData must run before initView, because initView reads mGroupBuyInfoBean and
        // mSelectedGroupNumBean, which initData sets.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initView() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter(FINISH_ACTION);
        this.registerReceiver(mReceiver, intentFilter);
        initNav();
        mPresenter = new GroupBuyPresenter(this);
        mActivityTitle = (EditText) findViewById(R.id.title_edit);
        mActivityIntro = (EditText) findViewById(R.id.intro_edit);
        findViewById(R.id.add_rules_lay).setOnClickListener(this);
        mSingleBuyPrice = (EditText) findViewById(R.id.single_buy_price);
        mGroupBuyPrice = (EditText) findViewById(R.id.group_buy_price);
        findViewById(R.id.add_image_and_text).setOnClickListener(this);
        findViewById(R.id.group_preview).setOnClickListener(this);
        findViewById(R.id.group_consume_lay).setOnClickListener(this);
        mAddImgLay = (RelativeLayout) findViewById(R.id.add_img_lay);
        mAddImgLay.setOnClickListener(this);
        shareImagesListView = (LinearLayout) findViewById(R.id.img_list_view);
        mConsumeItemLay = (LinearLayout) findViewById(R.id.consume_item_list_lay);
        mConsumeItemListView = (ListView) findViewById(R.id.consume_item_list);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price);
        mGroupBuyTypeTv = (TextView) findViewById(R.id.group_buy_type);
        findViewById(R.id.group_buy_type_lay).setOnClickListener(this);
        findViewById(R.id.group_example_1).setOnClickListener(this);
        findViewById(R.id.group_example_2).setOnClickListener(this);
        findViewById(R.id.group_example_3).setOnClickListener(this);

        // Edit mode: every input is pre-filled from the offer passed in the intent.
        if(mGroupBuyInfoBean != null) {
            mActivityTitle.setText(mGroupBuyInfoBean.getName());
            mActivityIntro.setText(mGroupBuyInfoBean.getBrief());
            // The stored imgUrl is the comma-joined string built in createGroupBuying, so
            // splitting restores the URLs. They go straight into mSelectedImages because they need
            // no upload.
            String[] imgUrls = mGroupBuyInfoBean.getImgUrl().split(",");
            for(int i = 0; i < imgUrls.length; i++) {
                String imgUrl = imgUrls[i];
                addImageToList(imgUrl);
                mSelectedImages.add(imgUrl);
            }

            mConsumeItemsBean = mGroupBuyInfoBean.getItemsObject();
            setConsumeItem();

            mSingleBuyPrice.setText(String.valueOf(mGroupBuyInfoBean.getSinglePrice()));

            mGroupBuyTypeTv.setText(mSelectedGroupNumBean.getName());
            // Only the first group price entry is shown; initData already mapped its group size to
            // mSelectedGroupNumBean.
            GroupPriceBean groupPrice = mGroupBuyInfoBean.getGroupsPriceObject().get(0);
            mGroupBuyPrice.setText(String.valueOf(groupPrice.getPrice()));

            // Rebuilds a rules bean from the offer so the time checks and the submit path see the
            // existing dates without visiting the rules screen.
            mRulesBean = new GroupRulesBean();
            mRulesBean.setGroupStartTime(mGroupBuyInfoBean.getGroupStartTime());
            mRulesBean.setGroupEndTime(mGroupBuyInfoBean.getGroupEndTime());
            mRulesBean.setConsumeStartTime(mGroupBuyInfoBean.getConsumeStartTime());
            mRulesBean.setConsumeEndTime(mGroupBuyInfoBean.getConsumeEndTime());
            mRulesBean.setApplicable(mGroupBuyInfoBean.getApplicable());
            mRulesBean.setReserveDay(mGroupBuyInfoBean.getReserveDay());
            mRulesBean.setRulesDesc(mGroupBuyInfoBean.getRulesDesc());
            mRulesBean.setUnavailableDate(mGroupBuyInfoBean.getUnavailableDate());

            // Existing image-text content, handed to AddGoodsContentActivity if the user edits it.
            mGroupContentList = mGroupBuyInfoBean.getImgContentObject();
        }
    }

    /**
     * Builds the fixed two-, three- and four-person options in that order, since choiceNumBean's
     * index maps onto this list, with two as the default.
     */
    private void initData() {
        GroupNumBean groupTwo = new GroupNumBean();
        groupTwo.setName("2人团");
        groupTwo.setNum(2);
        groupTwo.setSelected(true);
        mGroupOptionList.add(groupTwo);
        GroupNumBean groupThree = new GroupNumBean();
        groupThree.setName("3人团");
        groupThree.setNum(3);
        groupThree.setSelected(false);
        mGroupOptionList.add(groupThree);
        GroupNumBean groupFour = new GroupNumBean();
        groupFour.setName("4人团");
        groupFour.setNum(4);
        groupFour.setSelected(false);
        mGroupOptionList.add(groupFour);

        mSelectedGroupNumBean = groupTwo;
        mGroupBuyInfoBean = (GroupBuyInfoBean) getIntent().getSerializableExtra("group_buy_info");
        if(mGroupBuyInfoBean != null) {
            // A stored group size other than 2, 3 or 4 leaves the two-person default selected.
            GroupPriceBean groupPrice = mGroupBuyInfoBean.getGroupsPriceObject().get(0);
            int groupNum = groupPrice.getNum();
            if(2 == groupNum) {
                mSelectedGroupNumBean = groupTwo;
            } else if(3 == groupNum) {
                mSelectedGroupNumBean = groupThree;
            } else if(4 == groupNum) {
                mSelectedGroupNumBean = groupFour;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result replaces its field whole rather than merging, since every sub-screen
        // receives the current value and returns the full edited list or bean.
        if(requestCode == SET_IMAGE_AND_TEXT && Activity.RESULT_OK == resultCode) {
            mGroupContentList = (ArrayList<GroupContentBean>) data.getSerializableExtra("goods_content");
        } else if(requestCode == SET_CONSUME_ITEM && Activity.RESULT_OK == resultCode) {
            mConsumeItemsBean = (ArrayList<ConsumeItemBean>) data.getSerializableExtra("selected_items");
            setConsumeItem();
        } else if(requestCode == SET_RULES && Activity.RESULT_OK == resultCode) {
            mRulesBean = (GroupRulesBean) data.getSerializableExtra("rules_bean");
        } else if(requestCode == REQUEST_COVER_IMAGE && data != null && data.getExtras() != null) {
            String[] selectedPhotos = data.getExtras().getStringArray("images");
            for(String imgPath : selectedPhotos) {
                addSelectImageToList(imgPath);
            }
        }
    }

    /**
     * Hides the item section when the list is null or empty; otherwise it rebuilds the adapter and
     * sums price times quantity. Example: items priced "12.5" x2 and "30" x1 give 25 + 30 = 55,
     * shown with two decimals as 55.00. Prices are strings parsed with Double.parseDouble, so a
     * non-numeric price throws.
     */
    private void setConsumeItem() {
        if(mConsumeItemsBean == null || mConsumeItemsBean.isEmpty()) {
            mConsumeItemLay.setVisibility(View.GONE);
        } else {
            mConsumeItemLay.setVisibility(View.VISIBLE);
            SimpleConsumeItemAdapter adapter = new SimpleConsumeItemAdapter(this, mConsumeItemsBean);
            mConsumeItemListView.setAdapter(adapter);
            double totalPrice = 0;
            for(int i = 0; i < mConsumeItemsBean.size(); i++) {
                ConsumeItemBean itemBean = mConsumeItemsBean.get(i);
                double itemPrice = Double.parseDouble(itemBean.getItemPrice());
                totalPrice = totalPrice + itemPrice * itemBean.getItemNum();
            }
            String total = String.format("%.2f",totalPrice);
            mTotalPriceTv.setText("总价值 ￥" + total);
        }
    }

    /**
     * Inserting at childCount - 1 keeps the add button last. Example: a row with three images and
     * the button has 4 children; the new view goes to index 3, the count becomes 5, and the button
     * is hidden.
     */
    public void addSelectImageToList(String imgPath) {
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        UploadImageView imageView = new UploadImageView(this);
        imageView.setUploadImgListener(this);
        imageView.setBitmap(image);
        int size = shareImagesListView.getChildCount();
        shareImagesListView.addView(imageView, size - 1);
        int newSize = shareImagesListView.getChildCount();
        if(newSize == MAX_IMAGE_COUNT + 1) {
            mAddImgLay.setVisibility(View.GONE);
        }
    }

    /**
     * Same placement as addSelectImageToList, but for an image already stored under a URL, so no
     * file is decoded.
     */
    public void addImageToList(String imgUrl) {
        UploadImageView imageView = new UploadImageView(this);
        imageView.setUploadImgListener(this);
        imageView.setImageKey(imgUrl);
        int size = shareImagesListView.getChildCount();
        shareImagesListView.addView(imageView, size - 1);
        int newSize = shareImagesListView.getChildCount();
        if(newSize == MAX_IMAGE_COUNT + 1) {
            mAddImgLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each sub-screen receives the current value so it can be edited, and its result comes
        // back through onActivityResult under the matching request code.
        if(v.getId() == R.id.add_rules_lay) {
            Intent toRules = new Intent(this, AddGroupRulesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("rules_bean", mRulesBean);
            toRules.putExtras(bundle);
            startActivityForResult(toRules, SET_RULES);
        } else if(v.getId() == R.id.add_image_and_text) {
            Intent addContent = new Intent(this, AddGoodsContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods_content", mGroupContentList);
            addContent.putExtras(bundle);
            startActivityForResult(addContent, SET_IMAGE_AND_TEXT);
        } else if(v.getId() == R.id.group_preview) {
            // Preview runs the same validation and parameter building as submit, but sends nothing
            // to the presenter.
            createGroupBuying(false);
        } else if(v.getId() == R.id.group_consume_lay) {
            Intent addContent = new Intent(this, CreateConsumeItemActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected_items", mConsumeItemsBean);
            addContent.putExtras(bundle);
            startActivityForResult(addContent, SET_CONSUME_ITEM);
        } else if(v.getId() == R.id.add_img_lay) {
            // The picker limit is what remains of the four slots after the images in the row,
            // uploads still pending included. For example, one image allows three more. The
            // picker is also asked to crop to 1200 by 900.
            int limitImage = MAX_IMAGE_COUNT - (shareImagesListView.getChildCount() - 1);
            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("limit", limitImage);
            intent.putExtra("cropWidth", 1200);
            intent.putExtra("cropHeight", 900);
            startActivityForResult(intent, REQUEST_COVER_IMAGE);
        } else if(v.getId() == R.id.group_buy_type_lay) {
            // The dialog receives the option list and reports the picked index back through
            // choiceNumBean.
            ChoiceGroupNumDialog dialog = new ChoiceGroupNumDialog(this, mGroupOptionList, this);
            dialog.show();
        } else if(v.getId() == R.id.group_example_1) {
            GroupExampleDialog dialog = new GroupExampleDialog(this, 1, R.drawable.group_example_image_1);
            dialog.show();
        } else if(v.getId() == R.id.group_example_2) {
            GroupExampleDialog dialog = new GroupExampleDialog(this, 2, R.drawable.group_example_image_2);
            dialog.show();
        } else if(v.getId() == R.id.group_example_3) {
            GroupExampleDialog dialog = new GroupExampleDialog(this, 3, R.drawable.group_example_image_3);
            dialog.show();
        }
    }

    @Override
    public void onRightClick() {
        // Submit path: passes true, while the preview button passes false to the same method.
        createGroupBuying(true);
    }

    //根据规则判断时间是否存在错误
    private boolean judgeTimeRuleHasError() {
        // Each check shows a toast and returns at the first failure, so only one message appears.
        // The second and fourth checks compare the end dates against today's date in the same
        // yyyy-MM-dd format.
        String groupStartTime = mRulesBean.getGroupStartTime();
        String groupEndTime = mRulesBean.getGroupEndTime();
        if(!DateUtils.compareStringDate(groupEndTime, groupStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("活动结束时间必须晚于开始时间！");
            return true;
        }
        String currentTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        if(!DateUtils.compareStringDate(groupEndTime, currentTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("活动结束时间必须晚于当前时间！");
            return true;
        }
        String consumeStartTime = mRulesBean.getConsumeStartTime();
        String consumeEndTime = mRulesBean.getConsumeEndTime();
        if(!DateUtils.compareStringDate(consumeEndTime, consumeStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费结束时间必须晚于开始时间！");
            return true;
        }
        if(!DateUtils.compareStringDate(consumeEndTime, currentTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费结束时间必须晚于当前时间！");
            return true;
        }
        return false;
    }

    /**
     * Validates input in a fixed order, stopping at the first failure with a toast while the
     * parameter map is still being filled, so an early return discards the partial map. With
     * isCreate it submits through the presenter as a create or an update. Otherwise it serializes
     * the map to JSON and opens GroupPreviewActivity with it and the edit id.
     */
    private void createGroupBuying(boolean isCreate) {
        String title = mActivityTitle.getText().toString();
        String intro = mActivityIntro.getText().toString();
        if(title.isEmpty()) {
            ToastUtils.showStringToast("标题不能为空");
            return;
        }
        if(intro.isEmpty()) {
            ToastUtils.showStringToast("简介不能为空");
            return;
        }
        String singlePrice = mSingleBuyPrice.getText().toString();
        String groupPrice = mGroupBuyPrice.getText().toString();

        if(singlePrice.isEmpty()) {
            ToastUtils.showStringToast("单独购买价格不能为空");
            return;
        }
        if(groupPrice.isEmpty() || ".".equals(groupPrice)) {
            ToastUtils.showStringToast("拼团价不能为空");
            return;
        }

        // Stays empty unless an edited offer supplies an id, and empty means the offer is sent as
        // a new one.
        String editId = "";
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", CommonResources.currentStaffId);
        params.put("storeId", CommonResources.currentStoreId);
        params.put("companyId", CommonResources.getCompanyId());

        params.put("name", title);
        params.put("brief", intro);
        if(mSelectedImages == null || mSelectedImages.isEmpty()) {
            ToastUtils.showStringToast("活动头图必须添加！");
            return;
        }
        // Joins with a leading comma, then drops the first character: ["a","b"] builds ",a,b" and
        // becomes "a,b". The emptiness check above keeps substring(1) from running on an empty
        // string.
        String imgs = "";
        for(String imgKey : mSelectedImages) {
            imgs = imgs + "," + imgKey;
        }
        imgs = imgs.substring(1);
        params.put("imgUrl", imgs);

        if(mConsumeItemsBean == null || mConsumeItemsBean.isEmpty()) {
            ToastUtils.showStringToast("至少需要添加一个项目！");
            return;
        }
        String consumeItemsJson = new Gson().toJson(mConsumeItemsBean);
        params.put("itemsJson", consumeItemsJson);
        params.put("singlePrice", singlePrice);

        // The group price is sent as a one-element JSON list pairing the chosen group size with
        // the parsed price; a non-numeric price throws from parseDouble.
        GroupPriceBean groupPriceBean = new GroupPriceBean();
        groupPriceBean.setNum(mSelectedGroupNumBean.getNum());
        groupPriceBean.setPrice(Double.parseDouble(groupPrice));
        ArrayList<GroupPriceBean> groupPriceList = new ArrayList<>();
        groupPriceList.add(groupPriceBean);
        String groupPriceJson = new Gson().toJson(groupPriceList);
        params.put("groupsPriceJson", groupPriceJson);

        if(mRulesBean == null) {
            ToastUtils.showStringToast("活动规则不能为空！");
            return;
        }
        // The time checks dereference mRulesBean, so they must follow the null check above.
        if(judgeTimeRuleHasError()) {
            return;
        }
        params.put("groupStartTime", mRulesBean.getGroupStartTime());
        params.put("groupEndTime", mRulesBean.getGroupEndTime());
        params.put("consumeStartTime", mRulesBean.getConsumeStartTime());
        params.put("consumeEndTime", mRulesBean.getConsumeEndTime());
        params.put("reserveDay", mRulesBean.getReserveDay());

        // Optional rule fields go into the map as empty strings when null rather than being left
        // out.
        String unavailableDate = mRulesBean.getUnavailableDate();
        if(unavailableDate == null) {
            params.put("unavailableDate", "");
        } else {
            params.put("unavailableDate", unavailableDate);
        }
        String applicable = mRulesBean.getApplicable();
        if(applicable == null) {
            params.put("applicable", "");
        } else {
            params.put("applicable", applicable);
        }
        String desc = mRulesBean.getRulesDesc();
        if(desc == null) {
            params.put("rulesDesc", "");
        } else {
            params.put("rulesDesc", desc);
        }

        if(mGroupContentList == null || mGroupContentList.isEmpty()) {
            ToastUtils.showStringToast("图文详情不能为空！");
            return;
        }
        // Copies each content entry into the upload bean, mapping imageSize onto imgInfo.
        List<GroupImgContentBean> contentBeanList = new ArrayList<>();
        for(int i = 0; i < mGroupContentList.size(); i++) {
            GroupImgContentBean imgContentBean = new GroupImgContentBean();
            GroupContentBean groupContentBean = mGroupContentList.get(i);
            imgContentBean.setContent(groupContentBean.getContent());
            imgContentBean.setImg(groupContentBean.getImg());
            imgContentBean.setImgInfo(groupContentBean.getImageSize());
            contentBeanList.add(imgContentBean);
        }
        String imgContentListJson = new Gson().toJson(contentBeanList);
        params.put("imgContentJson", imgContentListJson);

        if(mGroupBuyInfoBean != null) {
            int status = mGroupBuyInfoBean.getStatus();
            // status 2 and 3 keep no edit id, so the group is submitted as a new one
            if(2 == status || 3 == status) {
                editId = "";
            } else {
                editId = mGroupBuyInfoBean.getId();
            }
        }

        // Only the submit path sets status "0". A non-empty editId selects an update carrying the
        // id; otherwise the offer is created.
        if(isCreate) {
            params.put("status", "0");
            if(!editId.isEmpty()) {
                params.put("id", editId);
                mPresenter.updateGroupBuy(params);
            } else {
                mPresenter.createGroupBuy(params);
            }
        } else {
            // The preview screen gets the whole map as one JSON string, with editId passed
            // separately.
            String paramsJson = new Gson().toJson(params);
            Intent toPreview = new Intent(this, GroupPreviewActivity.class);
            toPreview.putExtra("edit_id", editId);
            toPreview.putExtra("param_string", paramsJson);
            startActivity(toPreview);
        }
    }

    @Override
    public void uploadImgSuccess(String key) {
        // An image counts toward submission only once its upload reports a key.
        mSelectedImages.add(key);
    }

    @Override
    public void uploadImgFailed(View invalidView) {
        // The failed view is removed so it no longer occupies a place in the row, and the add
        // entry is shown again.
        shareImagesListView.removeView(invalidView);
        mAddImgLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteImg(String key, View imageView) {
        // Removes the view first, then the first matching key. The add button reappears only when
        // a key was found. The break matters because size is cached and removal shifts later
        // indices.
        shareImagesListView.removeView(imageView);
        int size = mSelectedImages.size();
        for(int i = 0; i < size; i++) {
            String imgKey = mSelectedImages.get(i);
            if(key.equals(imgKey)) {
                mSelectedImages.remove(i);
                mAddImgLay.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void success(Object o) {
    }

    @Override
    public void queryGroupBuySuccess(Pager<GroupBuyingItemBean> groupBuyBeanPager) {
    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void createGroupBuySuccess(String obj) {
        ToastUtils.showStringToast("拼团创建成功！");
        GroupBuyActionSuccessBean actionSuccessBean = new GroupBuyActionSuccessBean();
        actionSuccessBean.setActionName(AppConstant.GROUP_BUY_CREATE_SUCCESS.value);
        // Sticky posting lets a subscriber that registers after this screen finishes still receive
        // the event.
        EventBus.getDefault().postSticky(actionSuccessBean);
        finish();
    }

    @Override
    public void updateGroupBuySuccess(String obj) {
        ToastUtils.showStringToast("拼团编辑成功！");
        GroupBuyActionSuccessBean actionSuccessBean = new GroupBuyActionSuccessBean();
        // Update reuses the create-success action name, so subscribers treat both outcomes alike.
        actionSuccessBean.setActionName(AppConstant.GROUP_BUY_CREATE_SUCCESS.value);
        EventBus.getDefault().postSticky(actionSuccessBean);
        finish();
    }

    @Override
    public void failed(String msg) {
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
    public void choiceNumBean(int i) {
        // i indexes mGroupOptionList, where 0, 1 and 2 are the two-, three- and four-person
        // options. Clearing the old flag first keeps exactly one option flagged for the next time
        // the dialog opens.
        mSelectedGroupNumBean.setSelected(false);
        mSelectedGroupNumBean = mGroupOptionList.get(i);
        mSelectedGroupNumBean.setSelected(true);
        mGroupBuyTypeTv.setText(mSelectedGroupNumBean.getName());
    }

    /**
     * Finishes the enclosing activity when FINISH_ACTION arrives; any other action is ignored.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (FINISH_ACTION.equals(action)) {
                CreateGroupBuyingActivity.this.finish();
            }
        }
    }
}
