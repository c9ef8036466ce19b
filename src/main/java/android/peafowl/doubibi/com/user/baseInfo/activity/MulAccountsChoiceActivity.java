/*
 * Shows the accounts passed in the intent, putting the one master account in a header and the rest
 * in a list, and logs in as whichever account the user taps. initData reads the intent extras and,
 * when the screen was opened on demand, asks SubAccountPresenter for a fresh list, which arrives
 * in successSubAccount and refills both lists in place. initView must run after initData because
 * it walks mData. A tap sends that account's phone and password through switchAccount; on success
 * the current user is logged out, the new user info is stored and the screen closes.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.adapter.SubAccountAdapter;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.baseInfo.contract.SubAccountContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.SubAccountPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.LoginApiManager;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class MulAccountsChoiceActivity extends BaseActivity implements View.OnClickListener, SubAccountContract.View {

    /**
     * Holds every account, master and sub; initData replaces it with the "account_list" extra, and
     * successSubAccount clears and refills it.
     */
    private ArrayList<AccountItemBean> mData = new ArrayList<>();
    /**
     * Also decides whether the back layout is shown and whether onBackPressed does anything.
     */
    private boolean isActive;// true：主动查看账号，false：登录触发账号页面
    private SubAccountAdapter mAdapter;
    /**
     * This exact list object is handed to SubAccountAdapter, so it is cleared and refilled rather
     * than reassigned; otherwise notifyDataSetChanged would not show the new entries.
     */
    private ArrayList<AccountItemBean> mSubAccountData = new ArrayList<>();
    /**
     * Set to the last entry whose getIsMaster() is 1; the header's click handlers switch to this
     * account.
     */
    private AccountItemBean mMainAccountItemBean;
    /**
     * Only the latest switch request's subscription is kept, so onDestroy can stop its response
     * from reaching a finished screen.
     */
    private Disposable mSwitchDisposable;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mul_accounts_lay);

        initData();
        initView();
    }

    private void initData() {
        // The cast assumes the caller put an ArrayList of AccountItemBean under this key.
        mData = (ArrayList<AccountItemBean>) getIntent().getSerializableExtra("account_list");
        isActive = getIntent().getBooleanExtra("is_active", false);
        // Only when opened on demand is a server refresh requested; until it returns, the intent's
        // list is what is shown.
        if (isActive){
            SubAccountPresenter subAccountPresenter = new SubAccountPresenter(this);
            HashMap<String, String> data = new HashMap<>();
            data.put("appUserId", CommonResources.getCustomerId());
            data.put("isMaster", CommonResources.getIsMaster());
            subAccountPresenter.getSubAccountList(data);
        }
    }

    private void initView() {
        ImageView mainAccountIcon = (ImageView) findViewById(R.id.main_account_icon);
        findViewById(R.id.main_account_lay).setOnClickListener(this);
        mainAccountIcon.setOnClickListener(this);


        // INVISIBLE rather than GONE keeps the back layout's space in the layout when it is
        // hidden.
        if (isActive){
            findViewById(R.id.go_back_lay).setVisibility(View.VISIBLE);
            findViewById(R.id.go_back_lay).setOnClickListener(this);
        } else {
            findViewById(R.id.go_back_lay).setVisibility(View.INVISIBLE);
        }

        String customerId = CommonResources.getCustomerId();
        // Hour of day as two digits, so parseInt turns "07" into 7.
        String time = DateUtils.getCurrentDate("HH");
        int timeInt = Integer.parseInt(time);

        // The default covers 18:00 to 04:59, e.g. hour 20 or 3 keeps 晚上好; hour 13 falls into the
        // 12-14 branch and gives 中午好.
        String greeting = "晚上好";
        if (timeInt >= 5 && timeInt < 12) {
            greeting = "早上好";
        } else if (timeInt >= 12 && timeInt < 14) {
            greeting = "中午好";
        } else if (timeInt >= 14 && timeInt < 18) {
            greeting = "下午好";
        }
        // Entries with isMaster 1 fill the header, with a later one overwriting an earlier one;
        // all others go into the list in their original order.
        for (int i = 0, len = mData.size(); i < len; i++) {
            AccountItemBean accountItemBean = mData.get(i);
            if (1 == accountItemBean.getIsMaster()) {
                mMainAccountItemBean = accountItemBean;
                showMainAccount(accountItemBean, greeting);
            } else {
                mSubAccountData.add(accountItemBean);
            }
        }


        ListView subAccountList = (ListView) findViewById(R.id.sub_account_list);
        mAdapter = new SubAccountAdapter(this, mSubAccountData, customerId);
        subAccountList.setAdapter(mAdapter);
        subAccountList.setOnItemClickListener(new ItemClick());
    }

    /** Shows the main account's head, name and the greeting; dark for the logged-in account, grey otherwise. */
    private void showMainAccount(AccountItemBean accountItemBean, String greeting) {
        ImageView mainAccountIcon = (ImageView) findViewById(R.id.main_account_icon);
        TextView mainAccountName = (TextView) findViewById(R.id.main_account_name);
        ImageView arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        // Dark text, dark ring colour and a black arrow mark the master as the logged-in account
        // when its appUserId equals the current customer id.
        if (accountItemBean.getAppUserId().equals(CommonResources.getCustomerId())) {
            ImageLoader.loadCircleImgAndNoCache(accountItemBean.getImgUrl(), this, mainAccountIcon,
                    R.drawable.default_user_head_icon, R.color.c3, R.dimen.x6);
            mainAccountName.setTextColor(this.getResources().getColor(R.color.c3));
            arrowIcon.setBackgroundResource(R.drawable.arrow_right_black);
        } else {
            ImageLoader.loadCircleImgAndNoCache(accountItemBean.getImgUrl(), this, mainAccountIcon,
                    R.drawable.default_user_head_icon, R.color.c5, R.dimen.x6);
            mainAccountName.setTextColor(this.getResources().getColor(R.color.c4));
            arrowIcon.setBackgroundResource(R.drawable.arrow_right_gray);
        }
        mainAccountName.setText(accountItemBean.getNickName());
        ((TextView) findViewById(R.id.greeting_text)).setText(greeting + "，" + accountItemBean.getNickName());
    }

    @Override
    public void onClick(View v) {
        // The header layout and its icon both switch to the master account.
        int id = v.getId();
        if (id == R.id.go_back_lay) {
            finish();
        } else if (id == R.id.main_account_lay || id == R.id.main_account_icon) {
            switchAccount(mMainAccountItemBean.getPhone(),mMainAccountItemBean.getPassword());
        }
    }

    /**
     * These view callbacks are left empty; only successSubAccount changes the screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void failed(String hint) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successSubAccount(ArrayList<AccountItemBean> list) {
        // A null or empty result leaves the list taken from the intent on screen.
        if (list != null && list.size() > 0){
            mData.clear();
            mSubAccountData.clear();
            mData.addAll(list);
            for (int i = 0, len = mData.size(); i < len; i++) {
                AccountItemBean accountItemBean = mData.get(i);
                if (1 == accountItemBean.getIsMaster()) {
                    mMainAccountItemBean = accountItemBean;
                    TextView greetingText = (TextView) findViewById(R.id.greeting_text);
                    // Reuses the greeting already in the header by cutting at the full-width
                    // comma, e.g. "早上好，Anna" gives "早上好".
                    showMainAccount(accountItemBean, greetingText.getText().toString().split("，")[0]);
                } else {
                    mSubAccountData.add(accountItemBean);
                }
            }
            // Works because the adapter holds the same mSubAccountData object that was just
            // refilled.
            mAdapter.notifyDataSetChanged();
        }
    }

    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mSubAccountData directly, since the adapter shows that same
            // list in the same order.
            AccountItemBean accountItemBean = mSubAccountData.get(position);
            switchAccount(accountItemBean.getPhone(),accountItemBean.getPassword());
        }
    }

    /**
     * Sends the login name, password and the stored "location_city_code" (empty string if unset),
     * encoded by ParamsUtils, to checkUserInfo. The reply is handled on the main thread.
     */
    public void switchAccount(String username,String password) {
        showLoading("");
        HashMap<String, String> subAccountData = new HashMap<>();
        subAccountData.put("loginName", username);
        subAccountData.put("password", password);
        subAccountData.put("loginCityCode",(String)SPUtils.getAppAttr("location_city_code",""));

        // The request runs on a new thread, but callbacks are observed on the main thread, so they
        // may touch views and show toasts.
        LoginApiManager.create(AccountContract.Service.class)
                .checkUserInfo(ParamsUtils.encoded(subAccountData))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Log.e("DDD","e is "+e.toString());
                        ToastUtils.showStringToast("账号切换失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so onDestroy can cancel a request still in flight.
                        mSwitchDisposable = d;
                    }

                    @Override
                    public void onNext(BackResult<Object> accountBackResult) {
                        // Loading is hidden here as well as in onComplete, so it goes away as soon
                        // as a reply arrives.
                        hideLoading();
                        String errorCode = accountBackResult.getCode();
                        // Only a success code goes on to checkSuccess; codes other than "7006" are
                        // passed to UserCommonTask.showAccountErrorCodeInfo to report.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(errorCode)) {
                            checkSuccess(accountBackResult.getData());
                        } else if ("7006".equals(errorCode)) { // 账号暂停使用
                            ToastUtils.showStringToast("该账号已被暂停使用！");
                        } else {
                            UserCommonTask.showAccountErrorCodeInfo(errorCode);
                        }
                    }
                });
    }

    private void checkSuccess(Object loginBackResult) {
        // Gson gives an untyped JSON object as LinkedTreeMap, so the data is written back to JSON
        // and read again as UserInfoBean. Any other payload, such as null, does nothing and the
        // screen stays open.
        if (loginBackResult instanceof LinkedTreeMap || loginBackResult instanceof JsonObject) {
            // The old session is cleared before initUserInfo stores the new user, so the
            // switched-to account replaces it.
            UserCommonTask.userLogout(this);
            Gson gson = new Gson();
            String loginUserJson = gson.toJson(loginBackResult);
            UserInfoBean userInfo = gson.fromJson(loginUserJson, UserInfoBean.class);
            UserCommonTask.initUserInfo(userInfo);
            ToastUtils.showStringToast("账号切换成功");
            MulAccountsChoiceActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending switch reply from running checkSuccess or finish after the
        // activity is gone.
        if (mSwitchDisposable != null && !mSwitchDisposable.isDisposed()) {
            mSwitchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened from login the back key is ignored, so the user has to pick an account to
        // leave.
        if (isActive){
            super.onBackPressed();
        }
    }
}
