/*
 * Lets the user review and edit their profile (head image, nickname, sex and interest tags), with
 * the phone row opening a separate screen. Starting values come from CommonResources. The interest
 * tags come back from UserBaseInfoPresenter, which reports its results through the View callbacks
 * below. Edits are kept in fields (mUploadImageKey, mSexTag, mSelectedTags) and sent only when the
 * submit button calls saveUserInfo. On success the saved head image and sex are written back to
 * CommonResources and the screen closes. A broadcast with USER_INFO_FINISH_ACTION also closes it,
 * and a type extra of "0" additionally requests certification info so that a rejection reason can
 * be shown.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.AuthInfosBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.CertificationInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserBaseInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.dialog.SingleSelectionDialog;
import android.peafowl.doubibi.com.user.baseInfo.presenter.CertificationInfoPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.UserBaseInfoPresenter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;
import com.solnonor.enterprise.stylist.ui.setting.profile.ModifyPhoneActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息完善界面
 */

public class NewUserInfoPerfectActivity extends BaseActivity implements View.OnClickListener, UserBaseInfoContract.View,
        TagGroupView.OnTagClickListener, CertificationInfoContract.View{

    private TextView mUserNameTv, mUserSexTv, mUserPhoneTv,mNotPassReason;
    private ImageView mHeadImageView;
    private TagGroupView mTagGroupView;

    private UserBaseInfoPresenter mPresenter;
    private CertificationInfoPresenter mCertificationInfoPresenter;
    private SingleSelectionDialog mSexSelectionDialog;
    /**
     * Maps tag id to name for the tags currently selected. It is seeded with the tags the user
     * already owns and toggled by onTagClick, and its keys are what saveUserInfo submits.
     */
    private HashMap<String, String> mSelectedTags = new HashMap<>();//用户已选的标签，新持有标签
    /**
     * Holds the ids of tags the user owned when the list loaded. saveUserInfo compares them with
     * mSelectedTags to decide the tagsChange value.
     */
    private ArrayList<String> mOriginTags = new ArrayList<>();//用户已选的标签，原来所持标签

    /**
     * Holds the options shown in the sex dialog, in the same order as the positions the dialog
     * reports. It is filled only once, when the dialog is first built.
     */
    private ArrayList<HashMap<String, String>> sexArray = new ArrayList<>();

    //要上传的图片参数
    private String mUploadImageKey;
    /**
     * Holds the sex code to submit. It starts as the stored sex and is replaced when the user
     * picks an option in the dialog.
     */
    private String mSexTag;
    /**
     * Registered in initView and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver mReceiver;

    public static final String USER_INFO_FINISH_ACTION = "USER_INFO_FINISH_ACTION";

    public static final int MODIFY_HEAD_VIEW = 1, MODIFY_USER_NAME = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_info_perfect_lay);

        initView();
        initData();
    }

    private void initView(){
        // A type extra of "0" is the only case that fetches certification info, and the result
        // arrives in CertificationInfoSuccess.
        String from = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(from) && "0".equals(from)) {
            mCertificationInfoPresenter=new CertificationInfoPresenter(this);
            HashMap<String,String> map=new HashMap<>();
            map.put("appUserId", CommonResources.getCustomerId());
            mCertificationInfoPresenter.checkAutoInfo(map);
        }
        initNav();

        mReceiver = new UserInfoReceiver();
        IntentFilter intentFilter = new IntentFilter(USER_INFO_FINISH_ACTION);
        registerReceiver(mReceiver, intentFilter);

        // When the screen is reached from registration, the right button shows a skip label and
        // onRightClick just finishes without saving. Otherwise the right button is hidden.
        if (getIntent().getBooleanExtra("is_first", false)){
            navigationView.setRightFrameVisible(true);
            navigationView.setRightText("跳过");
            navigationView.setHideLeft(-1);
        }else {
            navigationView.setRightFrameVisible(false);
            navigationView.setHideLeft(1);
        }

        mNotPassReason=(TextView) findViewById(R.id.not_pass_reason);
        mUserNameTv = (TextView) findViewById(R.id.name_text);
        mUserSexTv = (TextView) findViewById(R.id.sex_text);
        mUserNameTv.setText(Uri.decode(CommonResources.getNickName()));
        mHeadImageView = (ImageView) findViewById(R.id.head_image);
        mUserPhoneTv = (TextView) findViewById(R.id.phone_text);

        findViewById(R.id.head_lay).setOnClickListener(this);
        findViewById(R.id.name_lay).setOnClickListener(this);
        findViewById(R.id.sex_lay).setOnClickListener(this);
        findViewById(R.id.phone_lay).setOnClickListener(this);
        mTagGroupView = (TagGroupView) findViewById(R.id.tag_group);
        mTagGroupView.setOnTagClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        ImageUtils.loadRounded(CommonResources.getHeadImageUrl(), mHeadImageView, 5, 104);
        mUserPhoneTv.setText(CommonResources.getPhone());

        // Any stored value other than the female code, including null, is displayed as male, but
        // mSexTag keeps the raw value.
        mSexTag = CommonResources.getSex();
        if (AppConstant.SEX_TYPE_FEMALE.value.equals(mSexTag)){
            mUserSexTv.setText("女");
        }else {
            mUserSexTv.setText("男");
        }
        CommonResources.getRemark();
    }

    /**
     * 获取标签数据
     */
    private void initData(){
        // The presenter is created here and reused later for the image upload and the profile
        // update.
        mPresenter = new UserBaseInfoPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        mPresenter.getInterestTags(params);
    }

    /**
     * 跳转到选择图片修改头像
     */
    private void modifyHeadView(){
        /**
         * 1.使用 Intent 跳转到 Activity
         */
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // Asks the selector for a single image cropped to 400 by 400. The paths come back in
        // onActivityResult under MODIFY_HEAD_VIEW.
        intent.putExtra("limit", 1);
        intent.putExtra("cropWidth", 400);
        intent.putExtra("cropHeight", 400);
        startActivityForResult(intent, MODIFY_HEAD_VIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the user backs out of either screen, leaves everything unchanged.
        if (data == null){
            return;
        }
        if (requestCode == MODIFY_HEAD_VIEW){
            /**
             * 2.获取选择的图片
             */
            Bundle bundle = data.getExtras();
            String[] pathList = bundle.getStringArray("images");
            if (pathList != null){
                // Only the first returned path is uploaded. The key it produces arrives later in
                // imageUploadSuccess, not here.
                mPresenter.uploadImage(new File(pathList[0]));
            }
        }else if (requestCode == MODIFY_USER_NAME){
            // The new nickname is only displayed here, because saveUserInfo does not put a name
            // into its parameters.
            String name = data.getStringExtra("name");
            mUserNameTv.setText(name);
        }
    }

    /**
     * 修改昵称
     */
    private void modifyName(){
        Intent intent = new Intent(this, SetUserNameActivity.class);
        intent.putExtra("hint_name", mUserNameTv.getText().toString());
        startActivityForResult(intent, MODIFY_USER_NAME);
    }

    /**
     * 修改性别
     */
    private void modifySex(){
        // The dialog and its two options are built on the first call only, and later calls reuse
        // them, which keeps sexArray at exactly two entries.
        if (mSexSelectionDialog == null){
            HashMap<String, String> map;
            map = new HashMap<>();
            map.put("name", "男");
            map.put("code", AppConstant.SEX_TYPE_MALE.value);
            sexArray.add(map);

            map = new HashMap<>();
            map.put("name", "女");
            map.put("code", AppConstant.SEX_TYPE_FEMALE.value);
            sexArray.add(map);

            mSexSelectionDialog = new SingleSelectionDialog(this, sexArray);
            mSexSelectionDialog.show();
            mSexSelectionDialog.setItemSelectListener(new SingleSelectionDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 is male and 1 is female, following the insertion order above. The
                    // choice updates the label and mSexTag, but nothing is saved until submit.
                    HashMap<String, String> hashMap = sexArray.get(position);
                    mSexTag = hashMap.get("code");
                    mUserSexTv.setText(hashMap.get("name"));
                }
            });
        }else {
            mSexSelectionDialog.show();
        }
    }

    /**
     * 提交修改的用户信息到服务器
     */
    private void saveUserInfo(){
        Map<String, String> parasMap = new HashMap<>();
        // The image key is sent only if an upload has succeeded since the screen opened, and sex
        // only if it is non-empty. The staff map is then serialized to a single JSON string.
        if (!TextUtils.isEmpty(mUploadImageKey)){
            parasMap.put("imgUrl", mUploadImageKey);
        }
        if (mSexTag != null && !mSexTag.isEmpty()){
            parasMap.put("sex", mSexTag);
        }
        parasMap.put("userType", CommonResources.getUserType());
        parasMap.put("customerId", CommonResources.getCustomerId());
        HashMap<String, String> parasMaps = new HashMap<>();
        parasMaps.put("staff", GsonUtils.toJson(parasMap));
        //选择的标签
        String selectedIds = "";
        ArrayList<String> selectedIdsList = new ArrayList<>();
        // Ids are joined with a leading comma that substring(1) strips, so ids 3 and 7 give ",3,7"
        // and then "3,7". With nothing selected the string stays empty and interestTags is left
        // out. The order follows HashMap iteration.
        for (String id : mSelectedTags.keySet()){
            selectedIds += ","+id;
            selectedIdsList.add(id);
        }
        if (selectedIds.length() > 1){
            parasMaps.put("interestTags", selectedIds.substring(1));
        }
        // tagsChange is "false" only when the selected ids and the originally owned ids hold the
        // same elements.
        if (getDiff(selectedIdsList, mOriginTags).isEmpty()){
            parasMaps.put("tagsChange", "false");//没变
        }else {
            parasMaps.put("tagsChange", "true");//变了
        }

        mPresenter.updateProfile(parasMaps);

    }

    @Override
    public void onRightClick() {
        finish();
    }

    /**
     * 取出两个ArrayList<String>集合的不同元素
     */
    private static List<String> getDiff(List<String> list1,List<String> list2){
        System.nanoTime();
        List<String> diff = new ArrayList<String>();
        // Returns the elements that appear in only one of the two lists. The longer list seeds a
        // count map at 1, and each match from the shorter list raises its count. Unmatched
        // elements from the shorter list go straight into diff, and map entries still at 1 are
        // appended after. Example: [a,b] and [b,c] have equal size, so the map starts as
        // {a:1,b:1}. b becomes 2, c is unmatched, and then a is added, giving [c,a]. Two empty
        // lists give an empty result.
        List<String> maxList = list1;
        List<String> minList = list2;
        if(list2.size()>list1.size()){
            maxList = list2;
            minList = list1;
        }
        Map<String,Integer> map = new HashMap<String,Integer>(maxList.size());
        for(String string:maxList){
            map.put(string, 1);
        }
        for(String string:minList){
            Integer count = map.get(string);
            if(count!=null){
                map.put(string, ++count);
                continue;
            }
            diff.add(string);
        }
        for(Map.Entry<String, Integer> entry:map.entrySet()){
            if(entry.getValue()==1){
                diff.add(entry.getKey());
            }
        }
        return diff;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_lay){
            modifyHeadView();
        }else if (id == R.id.name_lay){
            modifyName();
        }else if (id == R.id.sex_lay){
            modifySex();
        }else if (id == R.id.submit_btn){
            saveUserInfo();
        }else if (id == R.id.phone_lay){
            // The phone screen is started without a result, so it does not refresh the phone label
            // here.
            Intent intent = new Intent(this, ModifyPhoneActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void successVerify(BackResult result) {

    }

    @Override
    public void success(Object o) {
        showToast("保存成功");
        // The head URL is overwritten only when a new image was uploaded, but sex is always
        // written, so later reads of CommonResources see the saved values.
        if (!TextUtils.isEmpty(mUploadImageKey)){
            CommonResources.setHeadImageUrl(mUploadImageKey);
        }
        CommonResources.setSex(mSexTag);//刷新数据
        finish();
    }

    @Override
    public void successPersonalTags(ArrayList<TagBean> resultList) {

    }

    @Override
    public void successUpdateUserInfo(BackResult<Map<String,String>> back) {
    }

    @Override
    public void failed(String msg) {
        // Every failure shows the same save-failed toast, whatever msg contains.
        ToastUtils.showStringToast("保存失败");
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void imageUploadSuccess(String s) {
        // Keeps the uploaded image key for saveUserInfo and shows the image in the head view right
        // away.
        mUploadImageKey = s;
        ImageLoader.loadCircleImg(mUploadImageKey, this, mHeadImageView, R.drawable.default_user_head_icon, R.color.c4, R.dimen.x2);
    }

    @Override
    public void imageUploadFailed() {

    }

    @Override
    public void successInterestTags(ArrayList<TagBean> resultList) {
        mTagGroupView.setTags(resultList);
        int size = resultList.size();
        for (int i=0; i<size; i++){
            TagBean tag = resultList.get(i);
            // Tags whose owner is "0" are the ones the user already holds. They go into both
            // mOriginTags and mSelectedTags, so an untouched list submits with tagsChange set to
            // false.
            if ("0".equals(tag.getOwner())){
                mOriginTags.add(tag.getId());
                mSelectedTags.put(tag.getId(), tag.getName());
            }
        }
    }

    @Override
    public void onTagClick(String data, String name) {
        // Toggles the tag id, so a second click on the same tag removes it.
        if (this.mSelectedTags.containsKey(data)){
            this.mSelectedTags.remove(data);
        }else {
            this.mSelectedTags.put(data, name);
        }
    }

    public class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast of USER_INFO_FINISH_ACTION closes this screen while the receiver is
            // registered.
            if (USER_INFO_FINISH_ACTION.equals(intent.getAction())){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void CertificationInfoSuccess(AuthInfosBean bean) {
        // The rejection reason is shown only when the stored check status is not "-2" and the
        // returned auth info has check status "-1". Otherwise the reason view keeps its layout
        // visibility.
        if(bean!=null&& !"-2".equals(CommonResources.getCheckStatus())) {
            AuthInfosBean.AuthInfoBean authInfo = bean.getAuthInfo();
            if (authInfo != null) {
                bean.getOrgTypes();//暂时没用处
                if ("-1".equals(authInfo.getCheckStatus())){
                    mNotPassReason.setVisibility(View.VISIBLE);
                    mNotPassReason.setText("审核未通过原因："+authInfo.getCheckReason());
                }
            }

        }
    }

    @Override
    public void CertificationInfoFail() {

    }
}
