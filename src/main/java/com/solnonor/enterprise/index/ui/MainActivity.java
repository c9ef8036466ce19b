/*
 * Launch screen that decides where the app goes on start. It reads the saved user from shared
 * preferences. If one exists it logs in again through AccountPresenter; otherwise it opens
 * AccountActivity after a one-second delay. The presenter reports back through success and failed.
 * A successful login saves the user, signs in analytics, logs into OpenIM, binds push, and after
 * two seconds opens the manager or stylist home according to job type. Both exits finish this
 * activity, so it does not stay on the back stack.
 */
package com.solnonor.enterprise.index.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.google.gson.Gson;
import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.LoginCustomer;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.index.contract.AccountContract;
import com.solnonor.enterprise.index.presenter.AccountPresenter;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity implements AccountContract.View{
    private static final String TAG = "MainActivity";

    private AccountPresenter accountPresenter;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.peaf_main_layout);

        // The presenter must exist before the login call below, because that call reports back
        // through this view's success and failed.
        accountPresenter=new AccountPresenter(this);
        LoginCustomer user = checkLoginStatus();
        //1、检验用户是否已经登陆过
        if (user!=null){
            accountPresenter.login(user.getPhone(), user.getPassword());
        }else {
            //跳转到登录页面
            forwardToLogin();
        }
    }

    /**
     * 检验用户登录状态
     */
    private LoginCustomer checkLoginStatus() {
        // Any exception while reading or parsing the stored value is logged and treated as no
        // saved user, so a corrupt entry sends the user to the login screen instead of crashing
        // the launch.
        LoginCustomer loginCustomer = null;
        try {
            // Key "currentUser" holds the JSON that success writes after each login; the empty
            // string is the default when nothing was stored.
            Object user = SPUtils.get(this, "currentUser", "");
            if (user!=null){
                loginCustomer=GsonUtils.fromJson(user.toString(), LoginCustomer.class);
            }
            return loginCustomer;
        }catch (Exception e){
            LogUtils.e(TAG,e.toString());
           return null;
        }
    }

    /**
     * 跳转到登录页面
     */
    public void forwardToLogin(){
        // The Handler is made on the main thread, so the runnable runs there one second later;
        // finishing after startActivity removes this screen from the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转到登录页面
                Intent intent = new Intent(MainActivity.this, AccountActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);//放大消失的效果
            }
        }, 1000);
    }

    /**
     * 按职位跳转到主界面
     */
    public void forwardIndex(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转到主界面
                LoginCustomer customer= CommonResources.getCurrentLoginUser();
                // Job type "1" opens the manager home and "0" or "2" the stylist home; with any
                // other value no screen is started, yet this activity still finishes.
                if ("1".equals(customer.getStaffJobType())) {
                    //店长
                    startActivity(new Intent(MainActivity.this, ManagerIndexActivity.class));
                } else if ("0".equals(customer.getStaffJobType()) ||"2".equals(customer.getStaffJobType())) {
                    //设计师
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                }
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);//放大消失的效果
                MainActivity.this.finish();
            }
        }, 2000);

    }

    @Override
    public void success(Object obj) {
        // A non-String result is cast to LoginCustomer; a String result is only acted on when it
        // equals "IM", which repeats the OpenIM login for the current user.
        if (obj!=null){
            if (!(obj instanceof String)) {
                LoginCustomer customer =(LoginCustomer)obj;
                // Saving the JSON here is what lets checkLoginStatus log in again on the next
                // launch.
                SPUtils.put(this,"currentUser",new Gson().toJson(obj));
                MobclickAgent.onProfileSignIn(customer.getCustomerId());
                imLogin(customer);
                CommonTask.pushBinding(((LoginCustomer) obj).getCustomerId());
                forwardIndex();
            }else {
                //Im登陆成功回执
                if ("IM".equals(obj.toString())){
                    imLogin(CommonResources.getCurrentLoginUser());
                }
            }
        }
    }

    /**
     * OPENIM 账号登录
     */
    private void imLogin(LoginCustomer customer) {
        IWxCallback IMcallback = new IWxCallback() {

            @Override
            public void onSuccess(Object... objects) {
                LogUtils.d(TAG,"OpenIM登录成功");
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.d(TAG,"OpenIM正在登录");
            }

            @Override
            public void onError(int errorCode, String msg) {
                 // Error code 1 triggers registering the user with OpenIM through the presenter;
                 // the failure is logged in every case.
                 if (errorCode==1){
                     //注册用户至OpenIM
                     accountPresenter.regUserToOpenIM();
                 }
                LogUtils.d(TAG,"OpenIM登录失败");
            }
        };
        // The OpenIM account is the customer id and user type joined by an underscore, e.g. id
        // "123" with type "2" gives "123_2".
        MessageLoginHelper.getInstance().imLogin(customer.getCustomerId()+"_"+customer.getUserType(), "YOUR_OPENIM_APP_KEY",IMcallback);
    }

    @Override
    public void failed(String code) {
        // Code "IM" only logs, so an OpenIM registration failure does not leave this screen; any
        // other failure sends the user to the login screen.
        if ("IM".equals(code)){
            LogUtils.e(TAG,"注册用户至OPENIM失败");
        }else {
            forwardToLogin();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one in onPageEnd so analytics can
        // pair them.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("启动页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("启动页");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
