/*
 * Collects an employee's ID-card photos and, when the bank section is active, bank account
 * details, then submits them for personal authentication. On start it reads the launch Intent's
 * extras, registers a finish broadcast receiver, and asks CertificationInfoPresenter for any
 * earlier submission so that CertificationInfoSuccess can prefill the images, the rejection reason
 * and the bank fields. Tapping a card side records that side in the static currentUpload and opens
 * the TakePhoto selector. takeSuccess hands the picked file to OrganizationInfoPresenter, and
 * imageUploadSuccess stores the returned URL for that side. submit validates the form, wraps the
 * user fields as a JSON string inside the launch parameters and sends them through
 * PersonalAuthenticationPresenter; on success it updates the global user state in CommonResources
 * and shows a dialog.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.AuthInfosBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.CertificationInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.PersonalAuthenticationContract;
import android.peafowl.doubibi.com.user.baseInfo.dialog.AuthenticationDialog;
import android.peafowl.doubibi.com.user.baseInfo.presenter.CertificationInfoPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.OrganizationInfoPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.PersonalAuthenticationPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FinishActionReceiver;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.imageselector.SelectorHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料完善页（员工）
 */
public class PersonInfoPerfectActivity extends TakePhotoActivity implements View.OnClickListener,
    OrganizationInfoContract.View, PersonalAuthenticationContract.View,CertificationInfoContract.View {
  /**
   * Static, so every instance of this activity shares it. It marks which card side the next picked
   * image belongs to and travels with the upload request.
   */
  private static String currentUpload;        //当前上传图片的类型
  /**
   * Registered in initData and unregistered in onDestroy, so the two calls must stay paired.
   */
  private BroadcastReceiver mReceiver;        //广播接收器
  private String mPositionName;
  private String mCityCodeStr;
  /**
   * JSON text from the "extendInfo" entry of mParamsMap. After a successful submission it supplies
   * the store name, staff name and service price.
   */
  private String mExtendInfoStr;
  /**
   * Decoded from the "param_string" extra and copied into every submission. It can be null, so
   * every use is null-checked.
   */
  private HashMap<String, String> mParamsMap;

  private SelectorHelper selectorHelper = new SelectorHelper();
  private ImageView mNationEmblem;            //国徽面
  private ImageView mPortrait;                //人像面
  private TextView mNotPassReason;            //未通过审核原因

  private OrganizationInfoPresenter mPresenter;

  private PersonalAuthenticationPresenter mPersonPresenter;
  private CheckBox mStatementCheckbox;
  private LinearLayout mBankInfoLay;
  /**
   * URL of the national-emblem side. It is set by imageUploadSuccess or by the prefill in
   * CertificationInfoSuccess, and submit requires it to be non-empty.
   */
  private String idCardBackImg;
  private EditText mBankUserNameEt;
  private EditText mBankCardNumEt;
  private EditText mBankNameEt;
  /**
   * Controls whether the bank section is shown and validated. It starts from the "isCreateStore"
   * extra, and the isAdmin value in CertificationInfoSuccess can override it.
   */
  private boolean isCreateStore = true;
  /**
   * URL of the portrait side, filled and checked the same way as idCardBackImg.
   */
  private String idCardFrontImg;
  private CertificationInfoPresenter mCertificationInfoPresenter;
  /**
   * The current progress indicator; every showLoading call replaces it.
   */
  private KProgressHUD hud;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.person_info_perfect_lay);
    // initData must run before initView, because initBankView reads isCreateStore and initData
    // sets it from the Intent.
    initData();
    initView();
  }

  private void initData() {
    // The receiver is bound to this activity and listens only for the "Authentication_finish"
    // action.
    mReceiver = new FinishActionReceiver(this, "Authentication_finish");
    IntentFilter filter = new IntentFilter("Authentication_finish");
    registerReceiver(mReceiver, filter);

    String paramStr = getIntent().getStringExtra("param_string");
    mPositionName = getIntent().getStringExtra("position_name");
    mCityCodeStr = getIntent().getStringExtra("city_code_str");
    // The anonymous TypeToken subclass keeps the HashMap<String, String> type that erasure would
    // otherwise lose, so the values decode as strings.
    mParamsMap = new Gson().fromJson(paramStr, new TypeToken<HashMap<String, String>>() {}.getType());
    // extendInfo is kept only when the map has that key. Without it, personAuthenticationSuccess
    // skips the profile fields.
    if (mParamsMap != null && mParamsMap.containsKey("extendInfo")) {
      mExtendInfoStr = mParamsMap.get("extendInfo");
    }
    // 是否显示银行信息
    isCreateStore = getIntent().getBooleanExtra("isCreateStore", true);
  }

  private void initView() {
    findViewById(R.id.go_back).setOnClickListener(this);
    mNationEmblem = (ImageView) findViewById(R.id.national_emblem);
    mPortrait = (ImageView) findViewById(R.id.portrait);
    mNotPassReason = (TextView) findViewById(R.id.not_pass_reason);
    findViewById(R.id.submit_btn).setOnClickListener(this);
    mStatementCheckbox = (CheckBox) findViewById(R.id.service_statement_checkbox);
    findViewById(R.id.service_statement).setOnClickListener(this);
    // The bank EditTexts are bound here only when isCreateStore is already true, which is why
    // initData has to run first.
    initBankView();

    mNationEmblem.setOnClickListener(this);
    mPortrait.setOnClickListener(this);
    mPresenter = new OrganizationInfoPresenter(this);
    mPersonPresenter = new PersonalAuthenticationPresenter(this);
    mCertificationInfoPresenter = new CertificationInfoPresenter(this);
    HashMap<String, String> params = new HashMap<>();
    params.put("appUserId", CommonResources.getCustomerId());
    // Asks for the current customer's existing authentication record. The answer arrives in
    // CertificationInfoSuccess or CertificationInfoFail.
    mCertificationInfoPresenter.checkAutoInfo(params);
  }

  private void initBankView() {
    mBankInfoLay = (LinearLayout) findViewById(R.id.bank_lay);
    // On this branch the bank EditText fields stay null. They are read again only once
    // CertificationInfoSuccess rebinds them and sets isCreateStore to true.
    if (!isCreateStore) {
      mBankInfoLay.setVisibility(View.GONE);
    } else {
      mBankInfoLay.setVisibility(View.VISIBLE);
      mBankUserNameEt = (EditText) findViewById(R.id.real_name);
      mBankCardNumEt = (EditText) findViewById(R.id.bank_card_num);
      mBankNameEt = (EditText) findViewById(R.id.bank_name);
    }
  }

  /**
   * 验证字段--根据不同身份提交相应的字段
   */
  private void submit() {
    // The checks run in a fixed order and stop at the first failure with a toast: the statement
    // checkbox, the emblem image, the portrait image, then the three bank fields if the section is
    // active.
    if (!mStatementCheckbox.isChecked()) {
      ToastUtils.showStringToast("请确定您已经阅读了服务条款声明！");
      return;
    }
    if (TextUtils.isEmpty(idCardBackImg)) {
      ToastUtils.showStringToast("请上传身份证国徽面");
      return;
    }

    if (TextUtils.isEmpty(idCardFrontImg)) {
      ToastUtils.showStringToast("请上传身份证人像面");
      return;
    }
    HashMap<String, String> userInfoMap = new HashMap<>();

    // Bank fields are validated and sent only while the bank section is active; otherwise userInfo
    // carries just the user id and the two image URLs.
    if (isCreateStore) {
      String bankUserName = mBankUserNameEt.getText().toString();
      if (bankUserName.isEmpty()) {
        ToastUtils.showStringToast("请输入您的真实姓名");
        return;
      }
      String bankCardNum = mBankCardNumEt.getText().toString();
      if (bankCardNum.isEmpty()) {
        ToastUtils.showStringToast("请输入您的银行卡号");
        return;

      }
      String bankName = mBankNameEt.getText().toString();
      if (bankName.isEmpty()) {
        ToastUtils.showStringToast("请输入您的开户银行名称");
        return;
      }
      userInfoMap.put("bankUserName", bankUserName);
      userInfoMap.put("bankCardNo", bankCardNum);
      userInfoMap.put("bankName", bankName);
    }

    userInfoMap.put("appUserId", CommonResources.getCustomerId());
    userInfoMap.put("idCardFrontImg", idCardFrontImg);
    userInfoMap.put("idCardBackImg", idCardBackImg);
    HashMap<String, String> params = new HashMap<>();
    // The launch parameters go in first and userInfo is put afterwards, so a "userInfo" key from
    // param_string is always replaced. For example, param_string {"a":"1"} gives params {a=1,
    // userInfo=<JSON of appUserId, both image URLs and any bank fields>}.
    if (mParamsMap != null) {
      params.putAll(mParamsMap);
    }
    params.put("userInfo", GsonUtils.toJson(userInfoMap));
    mPersonPresenter.toPersonAuthentication(params);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.national_emblem) {
      // The side is recorded before the picker opens, because takeSuccess reads it later to tag
      // the upload.
      currentUpload = "nationalEmblem";
      uploadImage();
    } else if (id == R.id.portrait) {
      currentUpload = "portrait";
      uploadImage();
    } else if (id == R.id.go_back) {
      finish();
    } else if (id == R.id.submit_btn) {
      submit();
    } else if (id == R.id.service_statement) {
      startActivity(new Intent(PersonInfoPerfectActivity.this, ServiceStatementActivity.class));
    }
  }

  /**
   * 上传图片
   */
  private void uploadImage() {
    // Limits the pick to one image, cropped to 540 by 350, and passes 202 to choose together with
    // this activity's TakePhoto instance.
    selectorHelper.setLimit(1);
    selectorHelper.setCropWidth(540);
    selectorHelper.setCropHeight(350);
    selectorHelper.choose(202, getTakePhoto());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mReceiver);
  }

  @Override
  public void showLoading() {
    // Dismisses any indicator still showing before the field is overwritten, so an older one is
    // not left on screen with nothing referring to it.
    hideLoading();
    // setCancellable(true) lets the user dismiss the spinner.
    hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setCancellable(true);
    hud.show();
  }

  public void hideLoading() {
    if (hud != null) {
      if (hud.isShowing()) {
        hud.dismiss();
      }
    }
  }

  @Override
  public void hiddenLoading() {
    hideLoading();
  }

  @Override
  public void imageUploadFailed() {

  }

  @Override
  public void imageUploadSuccess(final String imageUrl, String currentUpload) {
    // The side passed back with the upload decides which URL is stored, not the static field. Any
    // value other than the two known ones stores nothing.
    if (currentUpload.equals("nationalEmblem")) {//反面
      idCardBackImg = imageUrl;
      ImageLoader.loadOriginImg(imageUrl, this,mNationEmblem, R.drawable.default_user_head_icon);
    }
    if (currentUpload.equals("portrait")) {//正面
      idCardFrontImg = imageUrl;
      ImageLoader.loadOriginImg(imageUrl, this, mPortrait, R.drawable.default_user_head_icon);
    }
  }

  @Override
  public void takeSuccess(TResult result) {
    super.takeSuccess(result);
    ArrayList<TImage> images = result.getImages();
    // An empty result returns here, which guarantees that features[0] below exists.
    if(images.size()==0){
      return;
    }
    String[] features = new String[images.size()];
    for (int i = 0; i < features.length; i++) {
      features[i] = images.get(i).getCompressPath();
    }
    // Only the first compressed path is uploaded, which matches the limit of 1 set in uploadImage.
    mPresenter.uploadImage(new File(features[0]), currentUpload);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }


  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void showEmptyTips() {

  }

  @Override
  public void failed(String message) {

  }

  @Override
  public void success(Object object) {

  }

  //拍照失败回调
  @Override
  public void takeFail(TResult result, String msg) {
    super.takeFail(result, msg);
  }

  //取消拍照
  @Override
  public void takeCancel() {
    super.takeCancel();
  }

  @Override
  public void personAuthenticationSuccess(VerifyResultBean userData) {
    //更新资料以后重新设置用户信息
    try {
      // Profile fields are updated only when extendInfo was supplied. Position and city code are
      // applied only inside this branch, and only when they are non-empty.
      if (mExtendInfoStr != null && !mExtendInfoStr.isEmpty()) {
        JSONObject object = new JSONObject(mExtendInfoStr);
        String storeName = object.optString("storeName");
        CommonResources.setStoreName(storeName);
        CommonResources.currentStoreName = storeName;
        String staffName = object.optString("staffName");
        CommonResources.setName(staffName);
        if (mPositionName!=null && !mPositionName.isEmpty()) {
          CommonResources.currentPosition = mPositionName;
        }
        if (mCityCodeStr!=null && !mCityCodeStr.isEmpty()) {
          CommonResources.currentCityCode = mCityCodeStr;
        }
        CommonResources.setServicePrice(object.optString("servicePrice"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The type and the fixed role id "3" are set whether or not extendInfo was parsed.
    CommonResources.setType(userData.getType());
    CommonResources.currentRoleId = "3";
    // Posts the result bean on the default EventBus for other subscribers, then rechecks login
    // status before the dialog opens.
    EventBus.getDefault().post(userData);
    UserCommonTask.checkLoginStatus();
    new AuthenticationDialog(this).show();
  }

  @Override
  public void personAuthenticationFail() {
    ToastUtils.showStringToast("提交认证失败");
  }

  @Override
  public void CertificationInfoSuccess(AuthInfosBean authInfosBean) {
    // Each early return leaves the form empty, with the defaults from initData still in force.
    if (authInfosBean == null) {
      return;
    }
    if ("-2".equals(CommonResources.getCheckStatus())) {//"-2"未认证状态
      return;
    }
    AuthInfosBean.AuthInfoBean authInfoBean = authInfosBean.getAuthInfo();
    if (authInfoBean == null) {
      return;
    }
    //组织类型的信息
    authInfosBean.getOrgTypes();
    //checkStatus -1审核未通过
    if("-1".equals(authInfoBean.getCheckStatus())){
      // A "-1" status shows the server's rejection reason. Any other status only changes the
      // submit button's background.
      mNotPassReason.setVisibility(View.VISIBLE);
      mNotPassReason.setText("审核未通过原因：" + authInfoBean.getCheckReason());
    }else{
      findViewById(R.id.submit_btn).setBackgroundResource(R.drawable.gray_btn_normal_bg);
    }
    // Prefilled URLs satisfy submit's image checks, so a resubmission works without uploading
    // either side again.
    idCardBackImg = authInfoBean.getIdCardBackImg();// 国徽面
    idCardFrontImg = authInfoBean.getIdCardFrontImg();// 人像面
    ImageLoader.loadOriginImg(idCardBackImg, this, mNationEmblem, R.drawable.pictorial_default);
    ImageLoader.loadOriginImg(idCardFrontImg, this, mPortrait, R.drawable.pictorial_default);
    // isAdmin decides the bank section here and overrides the Intent value. "0" shows the section
    // and turns on bank validation; any other value hides it and turns validation off.
    if ("0".equals(authInfoBean.getIsAdmin())) {
      mBankInfoLay.setVisibility(View.VISIBLE);
      isCreateStore = true;
      // 银行信息输入框可能尚未初始化
      mBankUserNameEt = (EditText) findViewById(R.id.real_name);
      mBankCardNumEt = (EditText) findViewById(R.id.bank_card_num);
      mBankNameEt = (EditText) findViewById(R.id.bank_name);
      // Saved bank details are copied into the fields so the user can edit and resubmit them.
      String bankName = authInfoBean.getBankName();//银行名字
      String bankCardNo = authInfoBean.getBankCardNo();//卡号
      String bankUserName = authInfoBean.getBankUserName();//真实姓名
      mBankUserNameEt.setText(bankUserName);
      mBankNameEt.setText(bankName);
      mBankCardNumEt.setText(bankCardNo);
    } else {
      mBankInfoLay.setVisibility(View.GONE);
      // With isCreateStore false, submit skips every bank field.
      isCreateStore = false;
    }
  }

  @Override
  public void CertificationInfoFail() {

  }

}
