/*
 * Runs a countdown on a button. While it runs, each tick disables the button and shows the
 * remaining count followed by 秒后重发. When the time runs out, the button is re-enabled with 重新发送.
 * CountDownTimer calls onTick and onFinish once the caller starts it. The type field picks the
 * look: TEXT_TIMER changes only the text color, and any other value swaps the background drawable.
 */
package com.solnonor.enterprise.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.solnonor.enterprise.common.R;

/**
 * 倒计时扩展计时器实现，用于倒计时显示
 */
public class TimeCountUtil extends CountDownTimer {
    private Button btn; //设置倒计时控件

    private int disableColor; //控件不可点击时的颜色

    private int enableColor; //控件可点击时的颜色

    private int type; //控件倒计时显示时的类型，TEXT_TIMER表示倒计时显示在文本， BUTTON_TIMER表示倒计时显示在按钮上

    public static final int TEXT_TIMER = 1; //倒计时显示在文本

    public static final int BUTTON_TIMER = 2;//倒计时显示在按钮

    /**
     * Default values a caller can pass: 60 seconds in total, ticking every second.
     */
    public static final long MILLISINFUTURE = 1000 * 60; //总时长60秒

    public static final long COUNTDOWNINTERVAL = 1000;//倒计时的间隔

    private long millisInFuture; //倒计时的总时长

    private long countDownInterval; //倒计时的时间间隔

    /**
     * This constructor leaves type and both colors at 0, so onTick and onFinish always take the
     * background-drawable branch.
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 倒计时计数器的构造函数
     *
     * @param millisInFuture    倒计时的总时长，以ms为单位
     * @param countDownInterval 倒计时的时间间隔，以ms为单位
     * @param enableColor       控件可点击时的颜色值
     * @param disableColor      控件不可点击时的颜色值
     * @param type              倒计时显示在TextView,传TEXT_TIMER; 倒计时显示在按钮，传BUTTON_TIMER
     * @param btn               需要显示倒计时的按钮
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, int enableColor, int disableColor, int type, Button btn) {
        super(millisInFuture, countDownInterval);
        this.enableColor = enableColor;
        this.disableColor = disableColor;
        this.type = type;
        this.btn = btn;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void onTick(long millisUntilFinished) { //计时过程，更新进度
        // The button stays unclickable for every tick, not only the first, until onFinish restores
        // it.
        btn.setClickable(false);//防止重复点击
        // Integer division truncates. With 59,400 ms left and a 1000 ms interval it shows 59. The
        // number counts intervals, so it equals seconds only when the interval is 1000.
        btn.setText(millisUntilFinished / countDownInterval + "秒后重发");
        if (type == TEXT_TIMER) {//显示在文本
            btn.setTextColor(disableColor);
        } else {//显示在按钮
            btn.setBackgroundResource(R.drawable.peaf_disabled_rounded_corner_selector);
        }
    }

    @Override
    public void onFinish() { //计时完毕，重置计时器
        btn.setText("重新发送");
        btn.setClickable(true);
        if (type == TEXT_TIMER) { //显示在文本
            btn.setTextColor(enableColor);
        } else {//显示在按钮
            btn.setBackgroundResource(R.drawable.peaf_c9color_and_8px_rounded_corner_selector);
        }
    }

}
