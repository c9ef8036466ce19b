/*
 * Builds the form that creates or edits a discount activity: title, intro, up to four header
 * images, consume items, a single purchase price, time rules and image-text details. onCreate
 * reads an optional DiscountInfoBean from the intent and fills the form from it. Sub-screens
 * started with startActivityForResult return items, rules and content, which onActivityResult
 * stores in fields. createDiscount checks those fields in order and packs them into a string
 * map. It then passes the map to DiscountPresenter to create or update, or sends it as JSON to
 * DiscountPreviewActivity; the presenter answers through the DiscountContract.View callbacks.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.activity;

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
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountActionSuccess;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountInfoBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountContract;
import com.solnonor.enterprise.stylist.ui.marketing.discount.presenter.DiscountPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.AddGoodsContentActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.AddGroupRulesActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.CreateConsumeItemActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.SimpleConsumeItemAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupContentBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupImgContentBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupRulesBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog.GroupExampleDialog;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.UploadImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateDiscountActivity extends BaseActivity implements View.OnClickListener, UploadImageView.UploadImgListener, DiscountContract.View {

    /**
     * Action of the broadcast that MyReceiver listens for; any sender using it closes this screen.
     */
    public static final String FINISH_ACTION = "FINISH_ACTION";

    /**
     * The request codes tell the returning sub-screens apart in onActivityResult, so each must
     * stay distinct.
     */
    private static final int SET_CONSUME_ITEM = 101;
    private static final int SET_RULES = 102;
    private static final int SET_IMAGE_AND_TEXT = 103;
    private static final int REQUEST_COVER_IMAGE = 104;
    /**
     * Cap on header images; the add entry is hidden once this many image views are in the list,
     * and the picker limit is this minus the images already kept.
     */
    private static final int MAX_IMAGE_COUNT = 4;

    private BroadcastReceiver mReceiver;
    private EditText mActivityTitle;
    private EditText mActivityIntro;
    private EditText mSingleBuyPrice;
    private LinearLayout shareImagesListView;
    private ListView mConsumeItemListView;
    private LinearLayout mConsumeItemLay;
    private RelativeLayout mAddImgLay;
    /**
     * Image strings that go into the "imgUrl" parameter: the URLs of an edited activity, plus each
     * result passed to uploadImgSuccess. A picked local path is only shown, not added here.
     */
    private List<String> mSelectedImages = new ArrayList<>();
    /**
     * Image-text blocks, taken from the edited activity or from AddGoodsContentActivity, and
     * turned into GroupImgContentBean JSON on save.
     */
    private ArrayList<GroupContentBean> mGroupContentList = new ArrayList<>();
    private TextView mTotalPriceTv;

    //传入的立减活动信息
    private DiscountInfoBean mDiscountInfoBean;

    /**
     * Selected consume items; null until the edited activity or CreateConsumeItemActivity supplies
     * them, and createDiscount refuses to continue while it is null.
     */
    private ArrayList<ConsumeItemBean> mConsumeItemsBean;
    /**
     * Time and usage rules; createDiscount and judgeTimeRuleHasError read it only after the
     * null check in createDiscount.
     */
    private GroupRulesBean mRulesBean;
    private DiscountPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_discount_lay);
        // initData must run first because initView reads mDiscountInfoBean to fill the form.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initView is unregistered here, and the field is cleared so
        // this cannot run twice for the same receiver.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter(FINISH_ACTION);
        registerReceiver(mReceiver, intentFilter);
        initNav();
        mPresenter = new DiscountPresenter(this);
        mActivityTitle = (EditText) findViewById(R.id.title_edit);
        mActivityIntro = (EditText) findViewById(R.id.intro_edit);
        findViewById(R.id.add_rules_lay).setOnClickListener(this);
        mSingleBuyPrice = (EditText) findViewById(R.id.single_buy_price);
        findViewById(R.id.add_image_and_text).setOnClickListener(this);
        findViewById(R.id.group_preview).setOnClickListener(this);
        findViewById(R.id.group_consume_lay).setOnClickListener(this);
        mAddImgLay = (RelativeLayout) findViewById(R.id.add_img_lay);
        mAddImgLay.setOnClickListener(this);
        shareImagesListView = (LinearLayout) findViewById(R.id.img_list_view);
        mConsumeItemLay = (LinearLayout) findViewById(R.id.consume_item_list_lay);
        mConsumeItemListView = (ListView) findViewById(R.id.consume_item_list);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price);
        findViewById(R.id.group_example_1).setOnClickListener(this);
        findViewById(R.id.group_example_2).setOnClickListener(this);
        findViewById(R.id.group_example_3).setOnClickListener(this);

        // Edit mode: every field is filled from the passed activity so that saving can send the
        // same values back.
        if (mDiscountInfoBean != null) {
            mActivityTitle.setText(mDiscountInfoBean.getName());
            mActivityIntro.setText(mDiscountInfoBean.getBrief());
            String imgUrlString = mDiscountInfoBean.getImgUrl();
            // The stored images are one comma-joined string, for example "a,b" gives two image
            // views and two entries in mSelectedImages, in the same order.
            String[] imgUrlArr = imgUrlString.split(",");
            for (int i = 0; i < imgUrlArr.length; i++) {
                String url = imgUrlArr[i];
                addImageToList(url);
                mSelectedImages.add(url);
            }
            // setConsumeItem needs the item list set first; it also shows the list and computes
            // the total.
            mConsumeItemsBean = mDiscountInfoBean.getItemsObject();
            setConsumeItem();
            mSingleBuyPrice.setText(String.valueOf(mDiscountInfoBean.getSinglePrice()));
            mRulesBean = new GroupRulesBean();
            mRulesBean.setGroupStartTime(mDiscountInfoBean.getBenefitStartTime());
            mRulesBean.setGroupEndTime(mDiscountInfoBean.getBenefitEndTime());
            mRulesBean.setConsumeStartTime(mDiscountInfoBean.getConsumeStartTime());
            mRulesBean.setConsumeEndTime(mDiscountInfoBean.getConsumeEndTime());
            mRulesBean.setApplicable(mDiscountInfoBean.getApplicable());
            mRulesBean.setReserveDay(mDiscountInfoBean.getReserveDay());
            mRulesBean.setRulesDesc(mDiscountInfoBean.getRulesDesc());
            mRulesBean.setUnavailableDate(mDiscountInfoBean.getUnavailableDate());

            mGroupContentList = mDiscountInfoBean.getImgContentObject();
        }
    }

    /**
     * 接收上个页面传过来的立减活动信息
     */
    private void initData() {
        Intent intent = getIntent();
        // Stays null when no "group_buy_info" extra is present, which puts the screen in create
        // mode.
        mDiscountInfoBean = (DiscountInfoBean) intent.getSerializableExtra("group_buy_info");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first three results are used only on RESULT_OK, so cancelling a sub-screen keeps the
        // earlier values.
        if (requestCode == SET_IMAGE_AND_TEXT && resultCode == RESULT_OK) {
            mGroupContentList = (ArrayList<GroupContentBean>) data.getSerializableExtra("goods_content");
        } else if (requestCode == SET_CONSUME_ITEM && resultCode == RESULT_OK) {
            mConsumeItemsBean = (ArrayList<ConsumeItemBean>) data.getSerializableExtra("selected_items");
            setConsumeItem();
        } else if (requestCode == SET_RULES && resultCode == RESULT_OK) {
            mRulesBean = (GroupRulesBean) data.getSerializableExtra("rules_bean");
        } else if (requestCode == REQUEST_COVER_IMAGE && data != null && data.getExtras() != null) {
            String[] images = data.getExtras().getStringArray("images");
            for (String image : images) {
                addSelectImageToList(image);
            }
        }
    }

    private void setConsumeItem() {
        // An empty or missing list hides the item section and leaves the total text unchanged.
        if (mConsumeItemsBean == null || mConsumeItemsBean.isEmpty()) {
            mConsumeItemLay.setVisibility(View.GONE);
            return;
        }
        mConsumeItemLay.setVisibility(View.VISIBLE);
        SimpleConsumeItemAdapter adapter = new SimpleConsumeItemAdapter(this, mConsumeItemsBean);
        mConsumeItemListView.setAdapter(adapter);
        double totalPrice = 0;
        for (int i = 0; i < mConsumeItemsBean.size(); i++) {
            ConsumeItemBean itemBean = mConsumeItemsBean.get(i);
            // Total value is the sum of price times count, for example "12.5" x 2 plus "30" x 1
            // gives "55.00". A price that is not a number makes parseDouble throw
            // NumberFormatException.
            double price = Double.parseDouble(itemBean.getItemPrice());
            totalPrice += (price * itemBean.getItemNum());
        }
        String priceFormat = String.format("%.2f", totalPrice);
        mTotalPriceTv.setText("总价值 ￥" + priceFormat);
    }

    //添加活动宣传图片
    public void addSelectImageToList(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        UploadImageView imageView = new UploadImageView(this);
        imageView.setUploadImgListener(this);
        imageView.setBitmap(bitmap);
        // The new view goes before the current last child, which stays at the end. With four
        // images plus that child the count is five, so the add entry is hidden.
        shareImagesListView.addView(imageView, shareImagesListView.getChildCount() - 1);
        if (shareImagesListView.getChildCount() == (MAX_IMAGE_COUNT + 1)) {
            mAddImgLay.setVisibility(View.GONE);
        }
    }

    /**
     * Same as addSelectImageToList, but the view gets a stored image key instead of a decoded
     * local bitmap; used to fill in the images of an edited activity.
     */
    public void addImageToList(String imageKey) {
        UploadImageView imageView = new UploadImageView(this);
        imageView.setUploadImgListener(this);
        imageView.setImageKey(imageKey);
        shareImagesListView.addView(imageView, shareImagesListView.getChildCount() - 1);
        if (shareImagesListView.getChildCount() == (MAX_IMAGE_COUNT + 1)) {
            mAddImgLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_rules_lay) {
            Intent intent = new Intent(this, AddGroupRulesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("rules_bean", mRulesBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_RULES);
        } else if (id == R.id.add_image_and_text) {
            Intent intent = new Intent(this, AddGoodsContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods_content", mGroupContentList);
            bundle.putString("type", "discount_activity");
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_IMAGE_AND_TEXT);
        } else if (id == R.id.group_preview) {
            createDiscount(false);
        } else if (id == R.id.group_consume_lay) {
            Intent intent = new Intent(this, CreateConsumeItemActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected_items", mConsumeItemsBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_CONSUME_ITEM);
        } else if (id == R.id.add_img_lay) { //点击添加活动宣传图
            // The picker may return only as many images as slots remain, for example one kept
            // image leaves a limit of 3.
            int limit = MAX_IMAGE_COUNT - (shareImagesListView.getChildCount() - 1);
            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("limit", limit);
            intent.putExtra("cropWidth", 1200);
            intent.putExtra("cropHeight", 900);
            startActivityForResult(intent, REQUEST_COVER_IMAGE);
        } else if (id == R.id.group_example_1) {
            GroupExampleDialog e1 = new GroupExampleDialog(this, 1, R.drawable.discount_example_image1);
            e1.show();
        } else if (id == R.id.group_example_2) {
            GroupExampleDialog e2 = new GroupExampleDialog(this, 2, R.drawable.group_example_image_2);
            e2.show();
        } else if (id == R.id.group_example_3) {
            GroupExampleDialog e3 = new GroupExampleDialog(this, 3, R.drawable.discount_example_image3);
            e3.show();
        }
    }

    /**
     * Always submits to the presenter, whereas the preview click calls the same method with false.
     */
    @Override
    public void onRightClick() {
        createDiscount(true);
    }

    /**
     * Returns true and shows a toast at the first failed check: activity range, activity end
     * against today, consume range, then consume end against today. Every date is compared as
     * yyyy-MM-dd, with the date expected to be later passed first. The caller must make sure
     * mRulesBean is not null.
     */
    private boolean judgeTimeRuleHasError() {
        String activityStartTime = mRulesBean.getGroupStartTime();
        String activityEndTime = mRulesBean.getGroupEndTime();
        if (!DateUtils.compareStringDate(activityEndTime, activityStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("活动结束时间必须晚于开始时间！");
            return true;
        }
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        if (!DateUtils.compareStringDate(activityEndTime, currentDate, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("活动结束时间必须晚于当前时间！");
            return true;
        }

        String consumeStartTime = mRulesBean.getConsumeStartTime();
        String consumeEndTime = mRulesBean.getConsumeEndTime();
        if (!DateUtils.compareStringDate(consumeEndTime, consumeStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费结束时间必须晚于开始时间！");
            return true;
        }

        if (!DateUtils.compareStringDate(consumeEndTime, currentDate, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费结束时间必须晚于当前时间！");
            return true;
        }

        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so a later problem
     * shows only after the earlier ones are fixed.
     */
    private void createDiscount(boolean isSubmit) {
        String title = mActivityTitle.getText().toString();
        String brief = mActivityIntro.getText().toString();
        if (title.isEmpty()) {
            ToastUtils.showStringToast("标题不能为空");
            return;
        }

        if (brief.isEmpty()) {
            ToastUtils.showStringToast("简介不能为空");
            return;
        }

        String singlePrice = mSingleBuyPrice.getText().toString();
        if (singlePrice.isEmpty()) {
            ToastUtils.showStringToast("实际购买价格不能为空");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", CommonResources.currentStaffId);
        map.put("storeId", CommonResources.currentStoreId);
        map.put("companyId", CommonResources.getCompanyId());
        map.put("name", title);
        map.put("brief", brief);

        if (mSelectedImages == null || mSelectedImages.isEmpty()) {
            ToastUtils.showStringToast("活动头图必须添加！");
            return;
        }
        // Joins the images with a leading comma and drops it, for example ["a","b"] gives ",a,b"
        // and then "a,b". The empty check above ensures substring(1) has a character to drop.
        String imgString = "";
        for (String img : mSelectedImages) {
            imgString += ("," + img);
        }

        map.put("imgUrl", imgString.substring(1));

        if (mConsumeItemsBean == null || mConsumeItemsBean.isEmpty()) {
            ToastUtils.showStringToast("至少需要添加一个项目！");
            return;
        }

        Gson gson = new Gson();
        String consumeItemJson = gson.toJson(mConsumeItemsBean);
        map.put("itemsJson", consumeItemJson);

        map.put("singlePrice", singlePrice);

        if (mRulesBean == null) {
            ToastUtils.showStringToast("活动规则不能为空！");
            return;
        }

        map.put("benefitStartTime", mRulesBean.getGroupStartTime());
        map.put("benefitEndTime", mRulesBean.getGroupEndTime());
        map.put("consumeStartTime", mRulesBean.getConsumeStartTime());
        map.put("consumeEndTime", mRulesBean.getConsumeEndTime());
        map.put("reserveDay", mRulesBean.getReserveDay());
        String unAvailableDate = mRulesBean.getUnavailableDate();
        // Optional rule fields go out as empty strings instead of null, so every key is always
        // present in the map.
        if (unAvailableDate == null) {
            map.put("unavailableDate", "");
        } else {
            map.put("unavailableDate", unAvailableDate);
        }

        String applicable = mRulesBean.getApplicable();
        if (applicable == null) {
            map.put("applicable", "");
        } else {
            map.put("applicable", applicable);
        }

        String rulesDesc = mRulesBean.getRulesDesc();
        if (rulesDesc == null) {
            map.put("rulesDesc", "");
        } else {
            map.put("rulesDesc", rulesDesc);
        }

        if (mGroupContentList == null || mGroupContentList.isEmpty()) {
            ToastUtils.showStringToast("图文详情不能为空！");
            return;
        }

        // The time check runs only after the rules bean has passed its null check, because
        // judgeTimeRuleHasError reads it without checking.
        if (judgeTimeRuleHasError()) {
            return;
        }

        List<GroupImgContentBean> imgContentList = new ArrayList<>();
        for (int i = 0; i < mGroupContentList.size(); i++) {
            GroupImgContentBean model = new GroupImgContentBean();
            GroupContentBean content = mGroupContentList.get(i);
            model.setContent(content.getContent());
            model.setImg(content.getImg());
            model.setImgInfo(content.getImageSize());
            imgContentList.add(model);
        }

        String imgContentJson = gson.toJson(imgContentList);
        map.put("imgContentJson", imgContentJson);

        // An empty id means create. The id of the edited activity is used unless its status is 2
        // or 3, in which case saving creates a new activity.
        String editActivityId = "";
        if (mDiscountInfoBean != null) {
            int status = mDiscountInfoBean.getStatus();
            if (2 != status && 3 != status) {
                editActivityId = mDiscountInfoBean.getId();
            }
        }

        // Only a real submit adds "status" and "id"; the preview gets the map without them, with
        // the id passed on its own as "edit_id".
        if (isSubmit) {
            map.put("status", "0");
            if (!editActivityId.isEmpty()) {
                map.put("id", editActivityId);
                mPresenter.updateDiscount(map);
            } else {
                mPresenter.createDiscount(map);
            }
        } else {
            String params = gson.toJson(map);
            Intent intent = new Intent(this, DiscountPreviewActivity.class);
            intent.putExtra("edit_id", editActivityId);
            intent.putExtra("param_string", params);
            startActivity(intent);
        }
    }

    @Override
    public void uploadImgSuccess(String result) {
        mSelectedImages.add(result);
    }

    /**
     * The failed view is removed and the add entry is shown again.
     */
    @Override
    public void uploadImgFailed(View view) {
        shareImagesListView.removeView(view);
        mAddImgLay.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the view, then the first matching image string. Returning right away avoids reading
     * past the shortened list. If no entry matches, the add entry's visibility is left as it was.
     */
    @Override
    public void deleteImg(String imgPath, View view) {
        shareImagesListView.removeView(view);
        int size = mSelectedImages.size();
        for (int i = 0; i < size; i++) {
            if (imgPath.equals(mSelectedImages.get(i))) {
                mSelectedImages.remove(i);
                mAddImgLay.setVisibility(View.VISIBLE);
                return;
            }
        }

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
    public void success(Object object) {

    }

    @Override
    public void createDiscountSuccess(String msg) {
        ToastUtils.showStringToast("立减活动创建成功！");
        DiscountActionSuccess eventBus = new DiscountActionSuccess();
        eventBus.setActionName(AppConstant.DISCOUNT_CREATE_SUCCESS.value);
        EventBus.getDefault().postSticky(eventBus);
        finish();
    }

    @Override
    public void queryDiscountSuccess(Pager<DiscountItemBean> page) {

    }

    /**
     * Posts the same sticky DISCOUNT_CREATE_SUCCESS action as a create, so listeners handle both
     * cases the same way.
     */
    @Override
    public void updateDiscountSuccess(String msg) {
        ToastUtils.showStringToast("立减活动编辑成功！");
        DiscountActionSuccess eventBus = new DiscountActionSuccess();
        eventBus.setActionName(AppConstant.DISCOUNT_CREATE_SUCCESS.value);
        EventBus.getDefault().postSticky(eventBus);
        finish();
    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Inner class, so finish() closes this activity whenever a FINISH_ACTION broadcast arrives
     * while it is registered.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (FINISH_ACTION.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
