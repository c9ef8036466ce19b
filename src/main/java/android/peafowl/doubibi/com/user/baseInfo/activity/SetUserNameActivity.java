/*
 * Edits the user's nickname and saves it through UserBaseInfoPresenter. The start text comes from
 * the "hint_name" extra, cut to 20 characters. The save button runs modifyDone, which rejects an
 * empty name or restricted words before setName sends a JSON "staff" map. On success the name is
 * stored in CommonResources and returned in the result intent; the other view callbacks of the
 * contract do nothing.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserBaseInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.UserBaseInfoPresenter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetUserNameActivity extends BaseActivity implements UserBaseInfoContract.View {

    private EditText mNameEdit;
    private UserBaseInfoPresenter mPresenter;
    private View mView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_name_lay);
        // The window's root view; only its window token is used, in onPause.
        mView = getWindow().getDecorView();
        initView();
    }

    private void initView() {
        initNav();
        navigationView.setRightText(getResources().getString(R.string.save));
        navigationView.setTitleText("用户名编辑");
        mPresenter = new UserBaseInfoPresenter(this);
        String hintStr = getIntent().getStringExtra("hint_name");
        mNameEdit = (EditText) findViewById(R.id.name_edit);
        if (!TextUtils.isEmpty(hintStr)) {
            // 最多保留20个字符
            if (hintStr.length() > 20) {
                // A 25-character hint keeps its first 20 characters, and the cursor is then put
                // after the 20th.
                hintStr = hintStr.substring(0, 20);
            }
            mNameEdit.setText(hintStr);
            mNameEdit.setSelection(hintStr.length());
        }
    }

    /**
     * 检测，设置名字
     */
    private void modifyDone() {
        String mNameStr = mNameEdit.getText().toString();
        // Only a zero-length name is rejected; a name of spaces passes.
        if (mNameStr.isEmpty()) {
            ToastUtils.showStringToast("昵称不能为空！");
        } else {
            // The checks are case sensitive, so only the exact lowercase and all-caps forms of the
            // latin word are caught.
            if (mNameStr.contains("示例品牌") || mNameStr.contains("examplebrand") || mNameStr.contains("EXAMPLEBRAND")) {
                ToastUtils.showStringToast("昵称中包含限制词汇，请重新输入");
            } else {
                setName();
            }
        }
    }

    /**
     * 设置名字
     */
    private void setName() {
        Map<String, Object> staff = new HashMap<>();
        String name = mNameEdit.getText().toString();
        // modifyDone has already ruled out an empty name, so in that flow nickName is always sent.
        if (!TextUtils.isEmpty(name)) {
            staff.put("nickName", name);
        }
        staff.put("userType", CommonResources.getUserType());
        staff.put("customerId", CommonResources.getCustomerId());
        HashMap<String, String> params = new HashMap<>();
        // The server receives one parameter, "staff", whose value is the map above as a JSON
        // string.
        params.put("staff", GsonUtils.toJson(staff));

        mPresenter.updateProfile(params);
    }

    @Override
    public void onRightClick() {
        modifyDone();
    }

    @Override
    public void success(Object msg) {
        // The field is read again when success arrives, so the returned name is whatever the field
        // holds at that moment.
        String name = mNameEdit.getText().toString();
        CommonResources.setNickName(name);
        Intent mIntent = getIntent();
        mIntent.putExtra("name", name);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonTask.hideKeyboard(this, mView.getWindowToken());
    }

    @Override
    public void failed(String msg) {
        // Only failure code "8007" shows a message; every other failure is silent and the screen
        // stays open.
        if ("8007".equals(msg)) {
            ToastUtils.showStringToast("这个昵称已被使用");
        }
    }

    @Override
    public void successUpdateUserInfo(BackResult<Map<String, String>> mapBackResult) {

    }

    @Override
    public void successVerify(BackResult o) {

    }

    @Override
    public void successPersonalTags(ArrayList<TagBean> tagBeans) {

    }

    @Override
    public void successInterestTags(ArrayList<TagBean> tagBeans) {

    }

    @Override
    public void imageUploadFailed() {

    }

    @Override
    public void imageUploadSuccess(String imgUrl) {

    }


    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }
}
