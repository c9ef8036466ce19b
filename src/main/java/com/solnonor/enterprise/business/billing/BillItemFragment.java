/*
 * Shows one bill, given as a JSON object string in the "bill_data" argument, and lets the user
 * switch between its details and a QR code or mark its service finished. initData fills the views
 * from billData and sets visibilities from the status, member and warning fields. onClick either
 * swaps the two frames, builds a QR image URL or asks BillingPresenter to finish the service. The
 * presenter answers through the BillingContract.View callbacks: success switches the page to the
 * pending-payment look, and failure is forwarded to the ActionClickListener with this bill's
 * number. billData and memberType are shared state read by initData, onClick and the success
 * callback.
 */
package com.solnonor.enterprise.business.billing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.business.R;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ImageUtils;

/**
 * Each #name# placeholder in this JSON template is filled in by a plain String.replace in onClick
 * before the text is put into the QR request URL.
 */
public class BillItemFragment extends BaseFragment implements View.OnClickListener,BillingContract.View {
    /**
     * 扫描绑定条码
     * #type# 业务类型，bind：绑定
     * #companyId# 商家id
     * #memberCardNo# 会员卡号
     * #phone# 手机号码
     * #staffId# 员工id
     */
    private static final String KEY_QR_TPL = "{\"type\":\"#type#\", \"companyId\":\"#companyId#\", \"memberCardNo\":\"#memberCardNo#\", \"phone\":\"#phone#\", \"staffId\":\"#staffId#\"}";

    private View mView;
    private Context mContext;

    TextView itemTitle;
    TextView itemSubTitle;
    TextView followNumber;
    ImageView ItemCustomerImage;
    TextView itemCustomerName;
    ImageView storeMembersTag;
    TextView itemCountPrice;
    TextView itemServiceDetail;
    RelativeLayout itemRemarkFrame;
    LinearLayout itemRemarkItemOne;
    LinearLayout itemRemarkItemTwo;
    private ActionClickListener mActionClickListener;
    Button serviceFinishSubmitBtn;
    ImageView qrCodeChange;
    ImageView orderChange;
    RelativeLayout dialogItemFrame;
    RelativeLayout dialogQrCodeFrame;
    TextView serviceFinishTips;
    ImageView qrCodeImage;

    private JsonObject billData;
    /**
     * Set true only when warn_status_id is non-empty and contains no "0".
     */
    private boolean hsaWarnStatus;
    /**
     * Read in initData and re-read in onClick from the same "member_type" field; "0" selects the
     * member layout.
     */
    private String memberType = null;

    private BillingPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.bill_item_lay, null);
        initView(mView);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData runs after the view exists because it writes into the views found by initView.
        // The presenter is created afterwards and must exist before the finish button is clicked.
        mContext = getActivity();
        initData();

        presenter = new BillingPresenter(this);
    }

    public void initView(View mView) {
        itemTitle = mView.findViewById(R.id.billing_dialog_title);
        itemSubTitle = mView.findViewById(R.id.billing_dialog_sub_title);
        followNumber = mView.findViewById(R.id.billing_dialog_follow_number);
        ItemCustomerImage = mView.findViewById(R.id.billing_dialog_customer_image);
        itemCustomerName = mView.findViewById(R.id.billing_dialog_customer_name);
        storeMembersTag = mView.findViewById(R.id.store_members_tag);
        itemCountPrice = mView.findViewById(R.id.billing_dialog_count_price);
        itemServiceDetail = mView.findViewById(R.id.billing_dialog_service_detail);
        itemRemarkFrame = mView.findViewById(R.id.billing_dialog_remark_frame);
        itemRemarkItemOne = mView.findViewById(R.id.billing_dialog_remark_item_one);
        itemRemarkItemTwo = mView.findViewById(R.id.billing_dialog_remark_item_two);
        qrCodeChange = mView.findViewById(R.id.billing_qr_code_change);
        orderChange = mView.findViewById(R.id.billing_order_change);
        serviceFinishSubmitBtn = mView.findViewById(R.id.service_finish_submit_btn);
        dialogItemFrame = mView.findViewById(R.id.billing_dialog_item_frame);
        dialogQrCodeFrame = mView.findViewById(R.id.billing_dialog_qr_code_frame);
        serviceFinishTips = mView.findViewById(R.id.service_finish_tips);
        qrCodeImage = mView.findViewById(R.id.billing_qr_code_image);

        serviceFinishSubmitBtn.setOnClickListener(this);
        qrCodeChange.setOnClickListener(this);
        orderChange.setOnClickListener(this);
    }


    private void initData() {
        Bundle arguments = getArguments();
        String billDataJson = arguments.getString("bill_data");
        billData = GsonUtils.jsonStrToJson(billDataJson);

        //标题
        String statusId = GsonUtils.optString(billData, "phone_lock_status");
        // A phone_lock_status of "0" shows the pending-payment subtitle and hides the finish
        // button. INVISIBLE still keeps the button's space in the layout. Any other value shows
        // the in-service subtitle and the button.
        if ("0".equals(statusId)){
            itemSubTitle.setText("（待付款）");
            itemSubTitle.setTextColor(getResources().getColor(R.color.c9));
            serviceFinishSubmitBtn.setVisibility(View.INVISIBLE);
        }else {
            itemSubTitle.setText("（服务中）");
            itemSubTitle.setTextColor(getResources().getColor(R.color.c4));
            serviceFinishSubmitBtn.setVisibility(View.VISIBLE);
        }

        //头像
        String sex = GsonUtils.optString(billData, "customerSex");
        // The two avatar loads differ only in their last argument, chosen by whether customerSex
        // is "0".
        if ("0".equals(sex)){
            ImageUtils.loadRounded(GsonUtils.optString(billData, "imageUrl"), ItemCustomerImage, 6,106);
        }else {
            ImageUtils.loadRounded(GsonUtils.optString(billData, "imageUrl"), ItemCustomerImage, 6,105);
        }
        //名字
        itemCustomerName.setText(GsonUtils.optString(billData, "name"));
        //金额
        itemCountPrice.setText(GsonUtils.optString(billData, "all_price"));
        //服务项目
        itemServiceDetail.setText(GsonUtils.optString(billData, "items"));
        //水单号
        followNumber.setText("水单号：" + GsonUtils.optString(billData, "flow_number"));

        //会员备注
        memberType = GsonUtils.optString(billData,"member_type");
        // Members get the remark frame, and the QR toggle is shown only while bind_app_stat is
        // "0". Non-members lose the remark frame and member tag, and their QR toggle and tips are
        // hidden only when phone_lock_status is "-1".
        if("0".equals(memberType)) {//会员显示会员备注内容
            itemRemarkFrame.setVisibility(View.VISIBLE);
            serviceFinishTips.setVisibility(View.INVISIBLE);
            //会员提醒
            String bindAppStat = GsonUtils.optString(billData, "bind_app_stat");
            if("0".equals(bindAppStat)) {//会员未绑定显示二维码
                qrCodeChange.setVisibility(View.VISIBLE);
            }else{//会员已绑定隐藏二维码
                qrCodeChange.setVisibility(View.INVISIBLE);
            }
        } else {//散客隐藏会员备注和会员标识
            itemRemarkFrame.setVisibility(View.INVISIBLE);
            storeMembersTag.setVisibility(View.INVISIBLE);
            if ("-1".equals(statusId)) {
                qrCodeChange.setVisibility(View.INVISIBLE);
                serviceFinishTips.setVisibility(View.INVISIBLE);
            } else {
                serviceFinishTips.setVisibility(View.VISIBLE);
                qrCodeChange.setVisibility(View.VISIBLE);
            }
        }
        String warnStatusId = GsonUtils.optString(billData,"warn_status_id");
        // Warning flags are matched as substrings and override the member branch's frame
        // visibility. Any "0" hides the whole frame. Otherwise "1" shows the first remark row and
        // "a" the second: "1a" shows both, and "a" shows only the second. For a non-member the
        // frame stays INVISIBLE, so only the rows change. A null or empty value uses GONE, which
        // also frees the frame's space.
        if (!TextUtils.isEmpty(warnStatusId)) {
            if (warnStatusId.contains("0")) {
                hsaWarnStatus = false;
                itemRemarkFrame.setVisibility(View.INVISIBLE);
            } else {
                hsaWarnStatus = true;
                if (warnStatusId.contains("1")) {
                    itemRemarkItemOne.setVisibility(View.VISIBLE);
                } else {
                    itemRemarkItemOne.setVisibility(View.INVISIBLE);
                }
                if (warnStatusId.contains("a")) {
                    itemRemarkItemTwo.setVisibility(View.VISIBLE);
                } else {
                    itemRemarkItemTwo.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            itemRemarkFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Sends "0" as phonePayStatus for this bill and store. The outcome arrives in
        // successUpdateBillingByServiceFinish or failedUpdateBillingByServiceFinish.
        if (id == R.id.service_finish_submit_btn) {
            //		受理单
            String billing_no = GsonUtils.optString(billData, "billing_no");
            String storeId = GsonUtils.optString(billData, "store_id");
            presenter.updateBillingByServiceFinish(billing_no, storeId, "0");
        } else if (id == R.id.billing_qr_code_change) {//二维码/明细切换
            // Swaps the details frame for the QR frame, then loads the QR image from a server URL
            // built for this bill.
            dialogItemFrame.setVisibility(View.INVISIBLE);
            dialogQrCodeFrame.setVisibility(View.VISIBLE);
            memberType = GsonUtils.optString(billData,"member_type");
            String url;
            // For members, the filled JSON template goes into the content parameter. For example,
            // the bind type, company id, card number, phone and current staff id replace the five
            // placeholders. Non-members send billingNO and memberId instead. Both URLs request a
            // logo and the colour 000000.
            if("0".equals(memberType)){
                String phone = GsonUtils.optString(billData, "phone");//手机号
                String member_card_no = GsonUtils.optString(billData, "member_card_no");//卡号
                String content = KEY_QR_TPL.replace("#type#", "bind") //扫描绑定
                        .replace("#companyId#", CommonResources.getCompanyId())
                        .replace("#memberCardNo#", member_card_no)
                        .replace("#phone#", phone)
                        .replace("#staffId#", CommonResources.getCustomerId());
                url = ApiConstant.BASE_URL + "billing/getqrcode?content=" + content +"&hasLogo=true&color=000000";
            }else {
                String billingNO = GsonUtils.optString(billData, "billing_no");
                String memberId = GsonUtils.optString(billData, "member_id");
                url = ApiConstant.BASE_URL + "billing/getqrcode?billingNO=" + billingNO + "&memberId=" + memberId +"&hasLogo=true&color=000000";
            }
            //显示二维码
            ImageLoader.loadImgWithUrl(url, mContext, qrCodeImage, R.drawable.pictorial_default);
        } else if (id == R.id.billing_order_change) {//明细/二维码切换
            // Switches back from the QR frame to the details frame.
            dialogItemFrame.setVisibility(View.VISIBLE);
            dialogQrCodeFrame.setVisibility(View.INVISIBLE);
        }
    }
    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.mActionClickListener = actionClickListener;
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String errorMessage) {

    }

    @Override
    public void showLoading() {
        // Shows the base fragment's loading indicator with an empty message.
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void successQueryIndexBilling(Object data) {

    }

    @Override
    public void failedQueryIndexBilling(String code) {

    }

    @Override
    public void successQueryBillingList(Object data) {

    }

    @Override
    public void failedQueryBillingList(String code) {

    }

    @Override
    public void successQueryBillingDetail(Object data) {

    }

    @Override
    public void failedQueryBillingDetail(String code) {

    }

    @Override
    public void successUpdateBillingByServiceFinish(Object data) {
        // After a successful finish, the page takes the same pending-payment look that initData
        // gives a status of "0". Non-members also get the tips and QR toggle, matching initData's
        // non-member case for any status other than "-1".
        itemSubTitle.setText("（待付款）");
        itemSubTitle.setTextColor(getResources().getColor(R.color.c9));
        serviceFinishSubmitBtn.setVisibility(View.INVISIBLE);
        if (!"0".equals(memberType)) {
            serviceFinishTips.setVisibility(View.VISIBLE);
            qrCodeChange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failedUpdateBillingByServiceFinish(String code) {
        // The failure code is forwarded with this bill's billing_no so the host can find and
        // remove the matching page.
        if (mActionClickListener != null)
            mActionClickListener.onUpdateError(code, GsonUtils.optString(billData, "billing_no"));
    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Implemented by BillInfoDialogFragment; onUpdateError receives the failure code and the bill
     * number it applies to.
     */
    public interface ActionClickListener {
        void actionDone(String str);
        void onUpdateError(String code, String billing_no);
    }
}
