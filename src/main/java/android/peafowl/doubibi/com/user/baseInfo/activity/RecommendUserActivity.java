/*
 * Shows a grid of recommended users the current customer can pick to follow, then saves the picks.
 * On create it calls UserInfoPresenter.saveTag with the customer id, and successRecommendUser
 * appends any users it receives to mData, the list the grid adapter reads. Tapping a grid cell
 * toggles that bean's selected flag. The submit button joins the selected user ids and sends them
 * with the customer id through UserBaseInfoPresenter.updateUserInfo. On a success code,
 * successUpdateUserInfo adds the returned follow count to the stored one and finishes with
 * RESULT_OK.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.adapter.RecommendUserAdapter;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendTagBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendUserBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserBaseInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.UserBaseInfoPresenter;
import android.peafowl.doubibi.com.user.baseInfo.presenter.UserInfoPresenter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.internal.LinkedTreeMap;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserActivity extends BaseActivity implements View.OnClickListener,
    UserInfoContract.View, UserBaseInfoContract.View {

    /**
     * The adapter and both click paths share this list. Selection is kept on each bean, so the
     * adapter must be notified after every change.
     */
    private ArrayList<RecommendUserBean> mData = new ArrayList<>();
    private RecommendUserAdapter mAdapter;
    private UserBaseInfoPresenter mPresenter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_user_lay);
        // initData runs before initView, so the request goes out before mAdapter exists.
        // successRecommendUser uses mAdapter, so initView must have run by the time results
        // arrive.
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.peaf_common_menu_leftimage).setOnClickListener(this);
        findViewById(R.id.peaf_common_menu_righttext).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.recommend_grid_view);
        mAdapter = new RecommendUserAdapter(this, mData);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new ItemClick());
    }

    private void initData() {
        mPresenter = new UserBaseInfoPresenter(this);
        UserInfoPresenter presenter = new UserInfoPresenter(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("appUserId", CommonResources.getCustomerId());
        presenter.saveTag(param);
    }

    @Override public void hiddenLoading() {

    }

    @Override public void showLoading() {

    }

    @Override public void showEmptyTips() {

    }

    @Override public void success(Object tips) {

    }

    @Override public void failed(String tips) {

    }

    @Override public void successInterestTags(ArrayList<TagBean> data) {

    }

    @Override public void successPersonalTags(ArrayList<TagBean> data) {

    }

    /**
     * Results are appended to the existing list, not swapped in, and the grid is then redrawn.
     */
    @Override public void successRecommendUser(ArrayList<RecommendUserBean> data) {
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void successRecommendTag(ArrayList<RecommendTagBean> data) {

    }

    /**
     * Example: stored follow count "3" and response followCount "2" make the stored value "5". An
     * empty stored value counts as 0, and an absent or empty followCount leaves it untouched. The
     * activity then returns RESULT_OK with its own launch intent. Any other code only shows a
     * failure toast, and the screen stays open.
     */
    @Override public void successUpdateUserInfo(BackResult<Map<String, String>> data) {
        String code = data.getCode();
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
            // The cast relies on the payload being a LinkedTreeMap, the map type Gson builds when
            // it reads a JSON object into a generic Map.
            LinkedTreeMap<String, String> result = (LinkedTreeMap<String, String>) data.getData();
            ToastUtils.showStringToast("保存成功！", Gravity.CENTER);
            if (result.containsKey("followCount")) {
                String count = result.get("followCount");
                if (!TextUtils.isEmpty(count)) {
                    Integer preCount = !TextUtils.isEmpty(CommonResources.getFollowCount())
                        ? Integer.valueOf(CommonResources.getFollowCount()) : 0;
                    String s = String.valueOf(preCount + Integer.valueOf(count));
                    CommonResources.setFollowCount(s);
                }
            }
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            ToastUtils.showStringToast("保存失败！", Gravity.CENTER);
        }
    }

    /**
     * Ids are joined with a leading comma that is then cut off: selected ids 7 and 9 give ",7,9",
     * which becomes "7,9". With nothing selected the string stays empty, the length check fails
     * and no request is sent, with no message to the user.
     */
    private void submit() {
        // Holds only the customer id and is sent as a JSON string under "staff".
        JSONObject staff = new JSONObject();
        try {
            staff.put("customerId", CommonResources.getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String users = "";
        for (int i = 0; i < mData.size(); i++) {
            RecommendUserBean bean = mData.get(i);
            if (bean.isSelected()) {
                users += "," + bean.getUserId();
            }
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("staff", staff.toString());
        if (users.length() > 1) {
            users = users.substring(1);
            if (!TextUtils.isEmpty(users)) {
                data.put("followUsers", users);
            }
            mPresenter.updateUserInfo(data);
        }
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit_btn) {
            submit();
        } else if (id == R.id.peaf_common_menu_righttext
            || id == R.id.peaf_common_menu_leftimage) {
            finish();
        }
    }

    /**
     * The body is empty and super is not called, so the system back key does nothing here. The
     * screen closes only through the menu bar's left image or right text, or after a successful
     * save.
     */
    @Override public void onBackPressed() {

    }

    @Override public void successVerify(BackResult data) {

    }

    @Override public void imageUploadSuccess(String url) {

    }

    @Override public void imageUploadFailed() {

    }

    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Flips the flag, so a second tap on the same cell deselects it.
            RecommendUserBean bean = mData.get(position);
            bean.setSelected(!bean.isSelected());
            mAdapter.notifyDataSetChanged();
        }
    }
}
