/*
 * Collects an organization's certification details and submits them as one request: company
 * avatar, name, business licence number, company type tags, administrator name, ID number and
 * phone, an SMS verification code, and bank account fields. On creation the views and five
 * presenters are built, and then a chain of callbacks runs: company types load first, then the
 * saved certification info, which pre-fills the form and decides whether it can be edited. Text
 * fields are edited in SetNameActivity, which is started for a result and keyed by the MODIFY_*
 * request codes; onActivityResult writes each result back. submit checks every field in a fixed
 * order, then sends the fields as OrgInfoBean JSON plus the comma-joined tag ids through the
 * certification presenter.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.AuthInfosBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.OrgInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.CertificationInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationCertificationContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationCompanyTypeContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.dialog.AuthenticationDialog;
import android.peafowl.doubibi.com.user.baseInfo.presenter.AccountPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.CertificationInfoPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.OrganizationCertificationPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.OrganizationCompanyType;
import android.peafowl.doubibi.com.user.baseInfo.presenter.OrganizationInfoPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.view.GetVerifyCodeView;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FinishActionReceiver;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for five presenter contracts. Each presenter is built with this activity, so
 * every success or failure callback below is invoked here.
 */
public class OrganizationInfoPerfectActivity extends BaseActivity implements View.OnClickListener, OrganizationInfoContract.View, TagGroupView.OnTagClickListener
        , OrganizationCompanyTypeContract.View, AccountContract.View, OrganizationCertificationContract.View, CertificationInfoContract.View {

    /**
     * These text views show either values returned from SetNameActivity or values loaded in
     * CertificationInfoSuccess. submit treats the placeholder text 待完善 the same as empty.
     */
    private ImageView mHeadImage;
    private TextView mCompanyNameTv;
    private TextView mAdminNameTv;
    private TextView mCertificateOfIdentificationTv;
    private TextView mAdminPhoneTv;
    //bank information
    private EditText mBankCardNumEt;
    private EditText mBankNameEt;
    private EditText mBankUserNameEt;


    private TagGroupView mTagGroupView;
    private OrganizationInfoPresenter mPresenter;
    private OrganizationCompanyType mPresenterCompanyType;
    private AccountPresenter mPresenterSms;
    private OrganizationCertificationPresenter mCertificationPresenter;
    private CertificationInfoPresenter mCertificationInfoPresenter;

    private TextView mPhone;

    /**
     * Set by imageUploadSuccess after a new upload, or from the stored head image URL in
     * CertificationInfoSuccess. submit refuses to send while this is empty.
     */
    private String mUploadImageKey;
    /**
     * Registered in initData and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Holds tag ids in selection order. onTagClick toggles them and CertificationInfoSuccess seeds
     * them. submit joins them in this order.
     */
    private ArrayList<String> mSelectTag;
    private CheckBox mStatementCheckbox;
    private TextView mLicenseTv;
    /**
     * The code typed here is what submit sends as verifycode.
     */
    private EditText mVerifyCodeTv;
    private GetVerifyCodeView mGetVerifyCodeView;
    /**
     * Filled by getVerifyCodeSuccess with the code the presenter reports.
     */
    private String verifyCode;
    /**
     * Made visible only when the loaded check status is -1, to show the check reason.
     */
    private TextView mNotPassReason;

    /**
     * Each constant serves both as the "type" extra passed to SetNameActivity and as the request
     * code matched in onActivityResult, so the values must stay distinct. MODIFY_HEAD_VIEW is only
     * matched on the result side.
     */
    public static final int MODIFY_HEAD_VIEW = 0x0a;
    public static final int MODIFY_COMPANY_NAME = 0x0b;
    public static final int MODIFY_BUSINESS_LICENSE = 0x0c;
    public static final int MODIFY_CERTIFICATE_OF_IDENTIFICATION = 0x0d;
    public static final int MODIFY_ADMINISTRATOR_NAME = 0x0e;
    public static final int MODIFY_ADMINISTRATOR_PHONE = 0x0f;


    /**
     * initView must run before initData, because initData calls mPresenterCompanyType, which
     * initView creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_info_perfect_lay);
        initNav();
        initView();
        initData();
    }

    private void initData() {
        IntentFilter filter;
        // The receiver's action and the IntentFilter action must be the same string, or the
        // broadcast is never delivered.
        mReceiver = new FinishActionReceiver(this, "Authentication_finish");
        filter = new IntentFilter("Authentication_finish");
        registerReceiver(mReceiver, filter);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appUserId", CommonResources.getCustomerId());
        // Starts the load chain: company types arrive in companyTypeSuccess, which then requests
        // the saved certification info.
        mPresenterCompanyType.getCompanyType(paramMap);
    }


    private void initView() {
        //bank information
        initBankView();
        mStatementCheckbox = (CheckBox) findViewById(R.id.service_statement_checkbox);
        findViewById(R.id.service_statement).setOnClickListener(this);

        // Created here, before any tag click or info callback can add to it.
        mSelectTag = new ArrayList<>();
        mPresenter = new OrganizationInfoPresenter(this);
        mPresenterCompanyType = new OrganizationCompanyType(this);
        mPresenterSms = new AccountPresenter(this);
        mCertificationPresenter = new OrganizationCertificationPresenter(this);
        mCertificationInfoPresenter = new CertificationInfoPresenter(this);
        mHeadImage = (ImageView) findViewById(R.id.head_image);
        mCompanyNameTv = (TextView) findViewById(R.id.name_text);
        mLicenseTv = (TextView) findViewById(R.id.license_text);
        mAdminNameTv = (TextView) findViewById(R.id.admin_name_text);
        mCertificateOfIdentificationTv = (TextView) findViewById(R.id.certificate_of_identification_text);
        mAdminPhoneTv = (TextView) findViewById(R.id.admin_phone_text);
        mVerifyCodeTv = (EditText) findViewById(R.id.verify_code_text);
        mNotPassReason = (TextView) findViewById(R.id.not_pass_reason);

        mGetVerifyCodeView = (GetVerifyCodeView) findViewById(R.id.organization_get_verify_code);
        mTagGroupView = (TagGroupView) findViewById(R.id.organization_tag_group);

        // Only check status -1 or -2 wires the edit rows, verify-code button, tag clicks and
        // submit button to onClick. Any other status disables tag clicks and leaves those rows
        // without handlers. CertificationInfoSuccess can still enable editing later for status -1.
        String checkStatus =  CommonResources.getCheckStatus();
        if("-1".equals(checkStatus) || "-2".equals(checkStatus)){
            mTagGroupView.setOnTagClickListener(this);

            mGetVerifyCodeView.setOnClickListener(this);
            findViewById(R.id.head_lay).setOnClickListener(this);
            findViewById(R.id.name_lay).setOnClickListener(this);
            findViewById(R.id.license_lay).setOnClickListener(this);
            findViewById(R.id.admin_name_lay).setOnClickListener(this);
            findViewById(R.id.admin_id_lay).setOnClickListener(this);
            findViewById(R.id.admin_phone_lay).setOnClickListener(this);
            findViewById(R.id.submit_btn).setOnClickListener(this);
        }else{
            mTagGroupView.setItemClickable(false);
        }


        ImageUtils.loadRounded("", mHeadImage, 5, 113);

        // Uses the same view id as mAdminPhoneTv, so getVerifyCode reads the administrator phone
        // currently shown.
        mPhone = (TextView) findViewById(R.id.admin_phone_text);

    }

    //bank information
    private void initBankView() {
        mBankUserNameEt = (EditText) findViewById(R.id.real_name);
        mBankCardNumEt = (EditText) findViewById(R.id.bank_card_num);
        mBankNameEt = (EditText) findViewById(R.id.bank_name);
    }


    /**
     * Validates the phone, then starts a 60-second countdown in 1-second ticks (60000 ms / 1000 ms)
     * on the button and requests an SMS code.
     */
    private void getVerifyCode() {
        String phone = mPhone.getText().toString();
        // Among other forms, the pattern accepts 11 digits with a nonzero first digit, or 6 to 8
        // digits with a nonzero first digit. For example, 13812345678 matches the 11-digit branch,
        // while a number starting with 0 and having no area-code separator fails.
        if (!RegexpUtils.validate(phone, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(getString(R.string.peaf_login_phone_err_txt));
            return;
        }
        mGetVerifyCodeView.startTick(60000, 1000);
        // The presenter reports the result through getVerifyCodeSuccess.
        mPresenterSms.queryVcode(phone, AppConstant.VCODE_TYPE_APPLICATION_CERTIFICATION.value, "");

    }

    private void modifyHeadView() {
    }

    /**
     * Opens the shared editor in company-name mode. The current value is passed as "name" only
     * when it is real text, not empty and not the placeholder, so the editor opens blank for
     * unfilled fields.
     */
    private void modifyCompanyName() {
        Intent intent = new Intent(this, SetNameActivity.class);
        intent.putExtra("type", MODIFY_COMPANY_NAME);
        if (!TextUtils.isEmpty(mCompanyNameTv.getText().toString()) && !"待完善".equals(mCompanyNameTv.getText().toString())) {
            intent.putExtra("name", mCompanyNameTv.getText().toString());
        }
        startActivityForResult(intent, MODIFY_COMPANY_NAME);
    }

    /**
     * Same editor flow as modifyCompanyName, for the business licence number.
     */
    private void modifyBusinessLicense() {
        Intent intent = new Intent(this, SetNameActivity.class);
        intent.putExtra("type", MODIFY_BUSINESS_LICENSE);
        if (!TextUtils.isEmpty(mLicenseTv.getText().toString()) && !"待完善".equals(mLicenseTv.getText().toString())) {
            intent.putExtra("name", mLicenseTv.getText().toString());
        }
        startActivityForResult(intent, MODIFY_BUSINESS_LICENSE);
    }

    /**
     * Same editor flow, for the administrator's ID number.
     */
    private void modifyCertificateOfIdentification() {
        Intent intent = new Intent(this, SetNameActivity.class);
        intent.putExtra("type", MODIFY_CERTIFICATE_OF_IDENTIFICATION);
        if (!TextUtils.isEmpty(mCertificateOfIdentificationTv.getText().toString()) && !"待完善".equals(mCertificateOfIdentificationTv.getText().toString())) {
            intent.putExtra("name", mCertificateOfIdentificationTv.getText().toString());
        }
        startActivityForResult(intent, MODIFY_CERTIFICATE_OF_IDENTIFICATION);
    }

    /**
     * Same editor flow, for the administrator's name.
     */
    private void modifyAdministratorName() {
        Intent intent = new Intent(this, SetNameActivity.class);
        intent.putExtra("type", MODIFY_ADMINISTRATOR_NAME);
        if (!TextUtils.isEmpty(mAdminNameTv.getText().toString()) && !"待完善".equals(mAdminNameTv.getText().toString())) {
            intent.putExtra("name", mAdminNameTv.getText().toString());
        }
        startActivityForResult(intent, MODIFY_ADMINISTRATOR_NAME);
    }

    /**
     * Same editor flow, for the administrator's phone.
     */
    private void modifyAdministratorPhone() {
        Intent intent = new Intent(this, SetNameActivity.class);
        intent.putExtra("type", MODIFY_ADMINISTRATOR_PHONE);
        if (!TextUtils.isEmpty(mAdminPhoneTv.getText().toString()) && !"待完善".equals(mAdminPhoneTv.getText().toString())) {
            intent.putExtra("name", mAdminPhoneTv.getText().toString());
        }
        startActivityForResult(intent, MODIFY_ADMINISTRATOR_PHONE);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without sending
     * anything. The order is: statement checkbox, avatar, company name, tags, licence, admin name,
     * ID number, phone, verify code, then the three bank fields.
     */
    private void submit() {
        if (!mStatementCheckbox.isChecked()) {
            ToastUtils.showStringToast("请确定您已经阅读了服务条款声明！");
            return;
        }
        if (TextUtils.isEmpty(mUploadImageKey)) {
            showToast("请上传公司头像");
            return;
        }

        if (TextUtils.isEmpty(mCompanyNameTv.getText().toString()) || "待完善".equals(mCompanyNameTv.getText().toString())) {
            showToast("请完善公司名称");
            return;
        }
        // checkSpecialCharacter returning false means the name is rejected.
        if (!UserCommonTask.checkSpecialCharacter(mCompanyNameTv.getText().toString())) {
            showToast("请输入真实的公司名称");
            return;
        }

        // At least one company type tag must be selected.
        if (mSelectTag.size() == 0) {
            showToast("请选择公司类型");
            return;
        }
        if (TextUtils.isEmpty(mLicenseTv.getText().toString()) || "待完善".equals(mLicenseTv.getText().toString())) {
            showToast("请完善营业执照");
            return;
        }

        //营业执照必须为字母和数字或纯数字
        boolean userLicense = UserCommonTask.containNumOrLetter(mLicenseTv.getText().toString());
        // The licence passes if either check succeeds. It fails only when both containNumOrLetter
        // and isNumeric return false.
        boolean numeric = UserCommonTask.isNumeric(mLicenseTv.getText().toString());

        //执照不是字母加数字，且也不是纯数字，就提示正确格式
        if (!userLicense && !numeric) {
            showToast("营业执照只能是字母加数字，或纯数字");
            return;
        }
        if (TextUtils.isEmpty(mAdminNameTv.getText().toString()) || "待完善".equals(mAdminNameTv.getText().toString())) {
            showToast("请完善管理者姓名");
            return;
        }

        if (!UserCommonTask.checkSpecialCharacter(mAdminNameTv.getText().toString())) {
            showToast("请输入真实的管理者姓名");
            return;
        }
        if (TextUtils.isEmpty(mCertificateOfIdentificationTv.getText().toString()) || "待完善".equals(mCertificateOfIdentificationTv.getText().toString())) {
            showToast("请完善身份证号码");
            return;
        }
        if (TextUtils.isEmpty(mAdminPhoneTv.getText().toString()) || "待完善".equals(mAdminPhoneTv.getText().toString())) {
            showToast("请完善管理者手机号");
            return;
        }
        if (TextUtils.isEmpty(mVerifyCodeTv.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        //bank information
        String bankUserName = mBankUserNameEt.getText().toString();

        // The bank fields are tested with isEmpty, so only zero-length text is rejected here.
        if(bankUserName.isEmpty()) {
            ToastUtils.showStringToast("请输入您的真实姓名");
            return;
        }

        String bankCardNo = mBankCardNumEt.getText().toString();
        if(bankCardNo.isEmpty()){
            ToastUtils.showStringToast("请输入您的银行卡号");
            return;
        }

        String bankName = mBankNameEt.getText().toString();
        if(bankName.isEmpty()) {
            ToastUtils.showStringToast("请输入您的开户银行名称");
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        OrgInfoBean orgInfoBean = new OrgInfoBean();
        // When logged in, the customer id becomes the bean's appUserId.
        if (UserCommonTask.isLogin()) {
            orgInfoBean.setAppUserId(CommonResources.getCustomerId());
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        orgInfoBean.setNickName(mCompanyNameTv.getText().toString());
        orgInfoBean.setImgUrl(mUploadImageKey);
        orgInfoBean.setLicenceNo(mLicenseTv.getText().toString());
        orgInfoBean.setIdCardName(mAdminNameTv.getText().toString());
        orgInfoBean.setIdCardNo(mCertificateOfIdentificationTv.getText().toString());
        orgInfoBean.setPhone(mAdminPhoneTv.getText().toString());
        orgInfoBean.setBankName(bankName);
        orgInfoBean.setBankCardNo(bankCardNo);
        orgInfoBean.setBankUserName(bankUserName);

        // The whole bean is serialized with Gson and sent as one "orgInfo" string parameter.
        String orgInfoJson = new Gson().toJson(orgInfoBean);
        paramMap.put("orgInfo", orgInfoJson);
        // Joins the tag ids with commas. For example, ["3","7","9"] gives "3,7,9". The list cannot
        // be empty here because of the size check above.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mSelectTag.size(); i++) {
            if (i == 0) {
                sb = new StringBuffer(mSelectTag.get(0));
            } else {
                sb.append(",");
                sb.append(mSelectTag.get(i));
            }
        }
        paramMap.put("orgTypes", sb.toString());
        paramMap.put("verifycode", mVerifyCodeTv.getText().toString());

        // The outcome arrives in CertificationSuccess or CertificationFail.
        mCertificationPresenter.toCertification(paramMap);
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Dispatches on view id. The service statement row is always wired in initView. The other ids
     * reach here only if their listeners were attached for an editable status.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_lay) {
            modifyHeadView();
        } else if (id == R.id.name_lay) {
            modifyCompanyName();
        } else if (id == R.id.organization_get_verify_code) {
            getVerifyCode();
        } else if (id == R.id.submit_btn) {
            submit();
        } else if (id == R.id.license_lay) {
            modifyBusinessLicense();
        } else if (id == R.id.admin_name_lay) {
            modifyAdministratorName();
        } else if (id == R.id.admin_id_lay) {
            modifyCertificateOfIdentification();
        } else if (id == R.id.admin_phone_lay) {
            modifyAdministratorPhone();
        }
        //服务声明
         else if (id == R.id.service_statement) {
            startActivity(new Intent(this,ServiceStatementActivity.class));
        }
    }

    /**
     * Results without an Intent (for example, when the editor is closed without returning data)
     * are ignored. resultCode is not consulted, so any returned Intent is applied. Each text
     * branch writes the returned "name" and switches the colour to c4, the same colour used for
     * loaded values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Uploads only the first path in the "images" array. The upload result comes back in
            // imageUploadSuccess or imageUploadFailed.
            if (requestCode == MODIFY_HEAD_VIEW) {
                Bundle bundle = data.getExtras();
                String[] pictures = bundle.getStringArray("images");
                if (pictures != null) {
                    mPresenter.uploadImage(new File(pictures[0]), "");
                }
                return;

            }
            if (requestCode == MODIFY_COMPANY_NAME) {
                String name = data.getStringExtra("name");
                mCompanyNameTv.setText(name);
                mCompanyNameTv.setTextColor(getResources().getColor(R.color.c4));
                return;
            }
            if (requestCode == MODIFY_BUSINESS_LICENSE) {
                String name = data.getStringExtra("name");
                mLicenseTv.setText(name);
                mLicenseTv.setTextColor(getResources().getColor(R.color.c4));
                return;
            }
            if (requestCode == MODIFY_CERTIFICATE_OF_IDENTIFICATION) {
                String name = data.getStringExtra("name");
                mCertificateOfIdentificationTv.setText(name);
                mCertificateOfIdentificationTv.setTextColor(getResources().getColor(R.color.c4));
                return;

            }
            if (requestCode == MODIFY_ADMINISTRATOR_NAME) {
                String name = data.getStringExtra("name");
                mAdminNameTv.setText(name);
                mAdminNameTv.setTextColor(getResources().getColor(R.color.c4));
                return;

            }
            if (requestCode == MODIFY_ADMINISTRATOR_PHONE) {
                String name = data.getStringExtra("name");
                mAdminPhoneTv.setText(name);
                mAdminPhoneTv.setTextColor(getResources().getColor(R.color.c4));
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
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData.
        unregisterReceiver(mReceiver);
    }

    /**
     * Stores the key that submit sends as imgUrl, and displays the image from that key.
     */
    @Override
    public void imageUploadSuccess(String imageKey, String type) {
        mUploadImageKey = imageKey;
        ImageLoader.loadCircleImg(imageKey, this, mHeadImage, R.drawable.default_user_head_icon, R.color.c4, R.dimen.x2);
    }

    @Override
    public void imageUploadFailed() {

    }

    /**
     * Toggles membership by tag id; tagName is unused. For example, clicking tag "3" once adds it,
     * and clicking it again removes it.
     */
    @Override
    public void onTagClick(String tagId, String tagName) {
        if (!mSelectTag.contains(tagId)) {
            mSelectTag.add(tagId);
        } else {
            mSelectTag.remove(tagId);
        }
    }

    /**
     * The tags must be set before checkAutoInfo is called. CertificationInfoSuccess marks selected
     * tags by position, and that only works once the tags exist in the view.
     */
    @Override
    public void companyTypeSuccess(ArrayList<TagBean> list) {
        // Replaces the tag view's contents with the types returned by the presenter.
        mTagGroupView.setTags(list);
        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        mCertificationInfoPresenter.checkAutoInfo(map);
    }

    @Override
    public void companyTypeFail() {

    }

    @Override
    public void getVerifyCodeSuccess(String vCode) {
        verifyCode = vCode;
    }

    /**
     * Stores the returned type, sets the current role id to "6", and posts the response on the
     * default EventBus so subscribers elsewhere can react. It then refreshes the login status and
     * shows the authentication dialog.
     */
    @Override
    public void CertificationSuccess(VerifyResultBean response) {
        CommonResources.setType(response.getType());
        CommonResources.currentRoleId = "6";
        EventBus.getDefault().post(response);
        UserCommonTask.checkLoginStatus();
        new AuthenticationDialog(this).show();
    }

    /**
     * errorCode must be numeric text, because Integer.parseInt throws NumberFormatException
     * otherwise. Codes 8000, 8005 and 8010 map to the string resources with matching names. Any
     * other code falls back to the 8000 message.
     */
    @Override
    public void CertificationFail(String errorCode) {
        int code = Integer.parseInt(errorCode);
        switch (code) {
            case 8000:
                ToastUtils.showLongToast(com.solnonor.enterprise.common.R.string.customer_login_code_8000);
                break;
            case 8005:
                ToastUtils.showLongToast(com.solnonor.enterprise.common.R.string.customer_login_code_8005);
                break;
            case 8010:
                ToastUtils.showLongToast(com.solnonor.enterprise.common.R.string.customer_login_code_8010);
                break;
            default:
                ToastUtils.showLongToast(com.solnonor.enterprise.common.R.string.customer_login_code_8000);
                break;
        }
    }

    /**
     * Does nothing when data is null, when the stored check status is -2, or when the auth info is
     * missing. Otherwise it pre-fills the bank fields, then uses the loaded status to decide
     * editability: -1 re-enables editing and shows the check reason, while any other status locks
     * the bank fields and tags and greys the submit button.
     */
    @Override
    public void CertificationInfoSuccess(AuthInfosBean data) {
        if (data != null && !"-2".equals(CommonResources.getCheckStatus())) {
            AuthInfosBean.AuthInfoBean authInfo = data.getAuthInfo();
            if(authInfo == null){
                return;
            }
            List<AuthInfosBean.OrgTypesBean> orgTypes =data.getOrgTypes();
            String checkStatus = authInfo.getCheckStatus();
            //bank information
            String bankName = authInfo.getBankName();
            String bankCardNo = authInfo.getBankCardNo();
            String bankUserName = authInfo.getBankUserName();
            mBankUserNameEt.setText(bankUserName);
            mBankNameEt.setText(bankName);
            mBankCardNumEt.setText(bankCardNo);

            // Mirrors the wiring in initView, so a status of -1 from the server makes the form
            // editable even if the stored status did not.
            if ("-1".equals(checkStatus)) {
                mTagGroupView.setOnTagClickListener(this);
                mGetVerifyCodeView.setOnClickListener(this);
                findViewById(R.id.head_lay).setOnClickListener(this);
                findViewById(R.id.name_lay).setOnClickListener(this);
                findViewById(R.id.license_lay).setOnClickListener(this);
                findViewById(R.id.admin_name_lay).setOnClickListener(this);
                findViewById(R.id.admin_id_lay).setOnClickListener(this);
                findViewById(R.id.admin_phone_lay).setOnClickListener(this);
                findViewById(R.id.submit_btn).setOnClickListener(this);
                //bank information
                mBankUserNameEt.setFocusable(true);
                mBankCardNumEt.setFocusable(true);
                mBankNameEt.setFocusable(true);

                mTagGroupView.setItemClickable(true);
                mNotPassReason.setVisibility(View.VISIBLE);
                mNotPassReason.setText("审核未通过原因："+authInfo.getCheckReason());

            } else {
                //bank information
                mBankUserNameEt.setFocusable(false);
                mBankCardNumEt.setFocusable(false);
                mBankNameEt.setFocusable(false);

                mTagGroupView.setItemClickable(false);
                findViewById(R.id.submit_btn).setBackgroundResource(R.drawable.gray_btn_normal_bg);
            }


            // Reusing the stored head image URL as the upload key lets submit pass its avatar
            // check without a new upload.
            mUploadImageKey = CommonResources.getHeadImageUrl();

            ImageUtils.loadRounded(CommonResources.getHeadImageUrl(), mHeadImage, 5, 113);
            mLicenseTv.setTextColor(getResources().getColor(R.color.c4));
            mAdminNameTv.setTextColor(getResources().getColor(R.color.c4));
            mCertificateOfIdentificationTv.setTextColor(getResources().getColor(R.color.c4));
            mAdminPhoneTv.setTextColor(getResources().getColor(R.color.c4));
            mCompanyNameTv.setTextColor(getResources().getColor(R.color.c4));
            // The company name comes from the stored nickname, not from authInfo.
            mCompanyNameTv.setText(CommonResources.getNickName());
            mLicenseTv.setText(authInfo.getLicenceNo());
            mAdminNameTv.setText(authInfo.getIdCardName());
            mCertificateOfIdentificationTv.setText(authInfo.getIdCardNo());
            mAdminPhoneTv.setText(authInfo.getPhone());
            // The guard in the loop condition handles a null orgTypes. Index i is used as the tag
            // position, so orgTypes must be in the same order as the tags set in
            // companyTypeSuccess. For example, if orgTypes.get(2) has owner "0", its id is added
            // to mSelectTag and tag 2 is shown as selected.
            for (int i = 0; orgTypes != null && i < orgTypes.size(); i++) {
                if ("0".equals(orgTypes.get(i).getOwner())) {
                    mSelectTag.add(orgTypes.get(i).getId());
                    mTagGroupView.setSelected(i);
                }
            }


        }
    }

    @Override
    public void CertificationInfoFail() {

    }
}
