/*
 * A TextView that works as a send-code button. startTick disables it and starts a CountDownTimer
 * that rewrites the label each interval. When the timer finishes, the button is enabled again with
 * a retry label. Detaching the view cancels the timer.
 */
package android.peafowl.doubibi.com.user.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.peafowl.doubibi.com.user.R;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：startTick 后倒计时显示剩余秒数且不可点击，倒计时结束后恢复为“获取验证码”
 */
public class GetVerifyCodeView extends TextView {

    private CountDownTimer mTimer;

    public GetVerifyCodeView(Context context) {
        this(context, null);
    }

    public GetVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.get_verify_code);
    }

    /**
     * 开始倒计时
     *
     * @param millisInFuture    倒计时总时长，毫秒
     * @param countDownInterval 刷新间隔，毫秒
     */
    public void startTick(long millisInFuture, long countDownInterval) {
        // Cancelling any running timer first stops two timers from writing the label in turn when
        // the button is started again.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Disabled at once rather than on the first tick, so a quick second tap cannot trigger a
        // second send.
        setEnabled(false);
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down. For example, with 60000 ms and a 1000 ms interval,
                // the first tick often arrives at about 59990 ms and shows 59, not 60.
                setText(getResources().getString(R.string.verify_code_count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(R.string.get_verify_code_again);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops callbacks to a view that is no longer shown. CountDownTimer.cancel does not call
        // onFinish, so a view reattached after a mid-countdown detach stays disabled.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
