/*
 * Splash screen shown at launch. onCreate tries to restore the saved login in the background,
 * shows one of three backgrounds with a 4 s zoom and fade-in, warms the hot-music cache and
 * reports a start-up log. Two delayed posts share msgHandle: after 100 ms a message starts Baidu
 * statistics on a new thread, and after 3000 ms JumpToMain opens HomeActivity and finishes this
 * activity. onDestroy clears both posts, so leaving early cancels the jump and the deferred init.
 * Umeng session tracking follows onResume and onPause.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.baidu.mobstat.StatService;
import com.solnonor.enterprise.common.applog.service.AppLogContract;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.LoginApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicCache;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Random;

public class StartUpActivity extends Activity {
    /**
     * Message code the handler switches on; it is sent once, 100 ms after onCreate.
     */
    private final int MSG_INIT_APP = 1;
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper. It
     * carries both the init message and the JumpToMain runnable, which is why one
     * removeCallbacksAndMessages call in onDestroy cancels both.
     */
    private Handler msgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_APP:
                    /**
                     * 初始化日志和百度统计在子线程进行
                     */
                    Observable.create(new ObservableOnSubscribe<Object>() {

                        // Runs on the new thread chosen by subscribeOn. It never calls the
                        // emitter, so the observer's onNext and onComplete are not reached.
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                            /**
                             * 初始化百度统计
                             */
                            StatService.start(StartUpActivity.this);
                        }
                    })
                            //将被观察者切换至新线程,使操作（在被观察者中）在子线程执行，防止阻塞主线程
                            .subscribeOn(Schedulers.newThread())
                            //将观察者切换至主线程，保证在主线程接收观察者发送的数据
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Object integer) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only an exception thrown inside subscribe gets here,
                                    // delivered on the main thread because of observeOn.
                                    Log.e(AppConstant.TAG.value, "onError: 初始化日志与百度统计失败", e);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_up_layout);
        //检查登录状态
        checkLoginStatus();
        // The login check runs asynchronously and does not hold the splash, whose length is fixed
        // by the 3000 ms post below.
        initView();
        new MusicCache(this).cacheHotMusic("1", "-1");
        //上报启动日志
        new AppLogContract().reportAppLog(this);
        // handleMessage receives this 100 ms later and starts statistics off the main thread.
        msgHandle.sendEmptyMessageDelayed(MSG_INIT_APP, 100);

        // Leaves after 3 s, while the 4 s background animation is still running. If the activity
        // is destroyed first, onDestroy removes this runnable and no jump happens.
        msgHandle.postDelayed(new JumpToMain(), 3000);
    }


    private void initView() {
        View iv = findViewById(R.id.start_bg);
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        // The time-seeded nextInt(3) gives an index from 0 to 2 into bgs, so each launch shows one
        // of the three start backgrounds.
        int ran = rand.nextInt(3);
        int[] bgs = new int[]{R.drawable.start_bg1, R.drawable.start_bg2, R.drawable.start_bg3};
        iv.setBackgroundResource(bgs[ran]);

        // true makes both child animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);

        // Grows from 100% to 110% wide and 108% high, pivoting on the view's own centre (0.5, 0.5
        // relative to self).
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(4000);
        // Fades from 5% to full opacity over the same 4 s. fillAfter keeps the last frame instead
        // of snapping back.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.05f, 1f);
        alphaAnimation.setDuration(4000);
        alphaAnimation.setFillAfter(true);

        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        // No start time is set, so the set begins on the view's first drawn frame.
        iv.setAnimation(animationSet);
    }

    /**
     * Restores the session silently. Phone plus password takes priority, then a WeChat id, and
     * otherwise nothing is sent. Each value defaults to "", so a missing key counts as absent.
     * Example: phone set, password empty and wxId set sends only wxId.
     */
    public void checkLoginStatus() {
        String mLoginName = (String) SPUtils.get("userPhone", "");
        String mPwd = (String) SPUtils.get("userPwd", "");
        String wxId = (String) SPUtils.get("wxId", "");//微信id
        HashMap<String, String> params = new HashMap<>();

        //判断有无本地存储登录用户信息
        if (!TextUtils.isEmpty(mLoginName) && !TextUtils.isEmpty(mPwd)) {//已登录用户

            params.put("loginName", mLoginName);
            params.put("password", mPwd);

        } else if (!TextUtils.isEmpty(wxId)) {//微信登录用户

            params.put("wxId", wxId);

        } else {//未登录用户
            // With no stored credentials no request is made, and the splash still moves on to
            // HomeActivity.
            return;
        }
        // Added in both login cases. The city code is read from app attributes, not from the user
        // keys above.
        params.put("loginCityCode", (String) SPUtils.getAppAttr("location_city_code", ""));

        // The map goes through ParamsUtils.encoded before it reaches queryUserInfo.
        Observable<BackResult<UserInfoBean>> observable = LoginApiManager.create(AccountContract.Service.class).queryUserInfo(ParamsUtils.encoded(params));
        // The request runs on a new thread, the result arrives on the main thread, and
        // unsubscription runs on the io scheduler.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<UserInfoBean> userInfoBeanBackResult) {
                        // Only a response whose code equals BACK_CODE_SUCCESS updates the user
                        // info. Other codes leave the local user state unchanged.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(userInfoBeanBackResult.getCode())) {
                            UserCommonTask.initUserInfo(userInfoBeanBackResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so Umeng can time the visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending message and runnable, so this cancels both the jump
        // and the deferred init if the user leaves before they fire.
        msgHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * An inner (non-static) class, so it can call jumpToHome on this activity instance.
     */
    class JumpToMain implements Runnable {
        @Override
        public void run() {
            jumpToHome();
        }
    }

    /**
     * Opens the home screen with a fade and finishes the splash, so Back does not return to it.
     */
    private void jumpToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Must follow startActivity so the fade replaces the default transition.
        overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_out);
        StartUpActivity.this.finish();
    }
}
