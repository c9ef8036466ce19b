/*
 * Edits one text value passed in as the "name" extra and sends it back to the caller. The "type"
 * extra, 2 when absent, sets the bar title, whether input is numeric-only, the empty-text message
 * and any format check. On save the text goes back in the "name" extra, the result code is the
 * type itself, and the activity finishes. A type 1 value is also saved as the store name.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

public class SetNameActivity extends BaseActivity {
    private EditText mNameEdit;
    private int mType;
    /**
     * Kept so onPause can hide the keyboard using its window token.
     */
    private View mView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.set_name_lay, null);
        setContentView(mView);
        initView();
    }

    private void initView() {
        initNav();
        navigationView.setRightText(getResources().getString(R.string.save));
        mNameEdit = (EditText) findViewById(R.id.name_edit);
        mType = getIntent().getIntExtra("type", 2);

        String name = getIntent().getStringExtra("name");
        // The to_be_perfected placeholder string is not copied into the field, so a value not yet
        // set starts empty. For a real value the cursor is placed at its end.
        if (name != null && !name.isEmpty()) {
            if (!name.equals(getResources().getString(R.string.to_be_perfected))) {
                mNameEdit.setText(name);
                mNameEdit.setSelection(name.length());
            }
        }

        // Types with no case here get no title from this method.
        if (mType == 2) {
            navigationView.setTitleText("姓名编辑");
        } else if (mType == 1) {
            navigationView.setTitleText("店名编辑");
        } else if (mType == 4) {
            navigationView.setTitleText("修改服务价格");
            // Type 4 limits input to digits.
            mNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mType == 11) {
            navigationView.setTitleText("公司名称");
        } else if (mType == 12) {
            navigationView.setTitleText("营业执照");
        } else if (mType == 13) {
            navigationView.setTitleText("身份证");
        } else if (mType == 14) {
            navigationView.setTitleText("管理员姓名");
        } else if (mType == 15) {
            navigationView.setTitleText("管理员手机号");
        } else if (mType == 5) {
            navigationView.setTitleText("门店电话");
        } else if (mType == 21) {
            navigationView.setTitleText("个性标签");
        } else if (mType == 23) {
            navigationView.setTitleText("职位");
        }
    }

    private void modifyDone() {
        String editString = mNameEdit.getText().toString();
        if (editString.isEmpty()) {
            if (mType == 2) {
                ToastUtils.showStringToast("姓名不能为空！");
            } else if (mType == 1) {
                ToastUtils.showStringToast("店名不能为空！");
            } else if (mType == 4) {
                ToastUtils.showStringToast("服务价格不能为空！");
            } else if (mType == 12) {
                ToastUtils.showStringToast("营业执照不能为空！");
            } else if (mType == 13) {
                ToastUtils.showStringToast("管理员身份证不能为空！");
            } else if (mType == 14) {
                ToastUtils.showStringToast("管理员姓名不能为空！");
            } else if (mType == 15) {
                ToastUtils.showStringToast("管理员手机号不能为空！");
            } else if (mType == 5) {
                ToastUtils.showStringToast("门店电话不能为空！");
            } else if (mType == 21) {
                ToastUtils.showStringToast("个性标签不能为空！");
            } else if (mType == 23) {
                ToastUtils.showStringToast("职位信息不能为空！");
            } else {
                ToastUtils.showStringToast("内容不能为空！");
            }
        } else {
            if (mType == 15) {
                // Accepts three forms. The first is an area code starting with 0 followed by a
                // dash or space, or an area code in brackets, then 6 to 8 digits, e.g.
                // "010-12345678". The second is 6 to 8 digits not starting with 0. The third is 11
                // digits not starting with 0, e.g. "13800138000".
                String match = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$" +
                    "|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$";
                boolean matches = RegexpUtils.validate(editString,match);
                if (!matches) {
                    ToastUtils.showStringToast("手机号格式不正确！");
                    return;
                }
            }
            if (mType == 13) {
                // Accepts 17 digits followed by a digit or x/X, or exactly 15 digits.
                boolean matches = RegexpUtils.validate(editString, "\\d{17}[\\dxX]|\\d{15}");
                if(!matches){
                    ToastUtils.showStringToast("身份证格式不正确!");
                    return;
                }
            }
            if (mType == 1) {
                CommonResources.setStoreName(editString);
            }
            Intent intent = getIntent();
            intent.putExtra("name", editString);
            // The result code is mType, not RESULT_OK, so the caller tells which field was edited
            // from the code and reads the new text from "name".
            setResult(mType, intent);
            finish();
        }
    }

    /**
     * The save text in the bar runs the checks, and the screen closes only once the text passes
     * them.
     */
    @Override public void onRightClick() {
        modifyDone();
    }

    @Override public void onPause() {
        super.onPause();
        CommonTask.hideKeyboard(this, mView.getWindowToken());
    }
}
