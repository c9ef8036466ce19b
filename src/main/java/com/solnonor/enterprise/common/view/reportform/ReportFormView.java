/*
 * Draws a horizontal bar chart that compares an earlier and a current amount for three categories
 * (项目, 外卖, 充值) against a six-step x axis, with a legend for the two periods and the money unit.
 * The constructor loads all sizes and colors once and seeds default axis labels and period names,
 * so the view can draw before any data arrives. updateReportView parses the six amounts, picks a
 * unit and scale through getMaxNum and setMoneyUnitAndLadderList, swaps the period names and
 * invalidates. onDraw reads this shared state and delegates each category row to drawCategoryView
 * and drawProgressView.
 */
package com.solnonor.enterprise.common.view.reportform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solnonor.enterprise.common.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReportFormView extends View {
    /**
     * Number of axis steps. The tick spacing in onDraw, the size of the ladder list and the top of
     * the scale all derive from it.
     */
    private static final int INCOME_LADDER = 6;// 收益阶梯数
    private Resources mRes;
    private ArrayList<String> incomeLadderList;// 收益阶梯
    private ArrayList<String> sectionArray;// 时间区间
    private double projectBeforeMoney, projectAfterMoney;// 项目金额
    private double productBeforeMoney, productAfterMoney;// 外卖金额
    private double cardBeforeMoney, cardAfterMoney;// 卡金额
    private float startX, startY;// 开始坐标
    private float horLineLength, verLineLength;// 横线和竖线的长度
    private float xOffset;
    private float yOffset;
    /**
     * Raw money value that a full-length bar represents, i.e. the sixth tick. It is 60000 until
     * setMoneyUnitAndLadderList replaces it with six steps times the unit rate.
     */
    private double maxNum = 60000;// 最大
    private float progressHeight;// 进度条高度
    private float triangleHeight;
    private float px32, px48, px18, px36, px62, px52, px38, px16;
    private float px10, px2, px3;
    private float px90, px115, px220, px680;
    private float px330, px450, px525, px725;
    private int C3, C4, C5, C10, C14;
    /**
     * Unit label drawn after 单位：, chosen together with the scale.
     */
    private String moneyUnit = "（万元）";
    /**
     * The only values of currentSection that updateReportView handles.
     */
    private final int DAY_SECTION = 0;
    private final int MONTH_SECTION = 1;
    private final int QUARTER_SECTION = 2;

    public ReportFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRes = context.getResources();
        incomeLadderList = new ArrayList<String>();
        sectionArray = new ArrayList<String>();
        projectBeforeMoney = 0;
        projectAfterMoney = 0;
        productBeforeMoney = 0;
        productAfterMoney = 0;
        cardBeforeMoney = 0;
        cardAfterMoney = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // onDraw reads every field this fills, so the call must finish before the first draw.
        initResource();
    }

    /**
     * 初始化资源
     */
    private void initResource() {
        //获取横竖坐标的长度
        horLineLength = mRes.getDimensionPixelSize(R.dimen.x915);
        verLineLength = mRes.getDimensionPixelSize(R.dimen.y788);
        startX = mRes.getDimensionPixelSize(R.dimen.x150);
        startY = mRes.getDimensionPixelSize(R.dimen.y910);
        xOffset = mRes.getDimensionPixelSize(R.dimen.x70);
        yOffset = mRes.getDimensionPixelSize(R.dimen.y85);
        px2 = mRes.getDimensionPixelSize(R.dimen.x2);
        px3 = mRes.getDimensionPixelSize(R.dimen.x3);
        px10 = mRes.getDimensionPixelSize(R.dimen.x10);
        px16 = mRes.getDimensionPixelSize(R.dimen.x16);
        px18 = mRes.getDimensionPixelSize(R.dimen.x18);
        px32 = mRes.getDimensionPixelSize(R.dimen.x32);
        px36 = mRes.getDimensionPixelSize(R.dimen.x36);
        px38 = mRes.getDimensionPixelSize(R.dimen.x38);
        px48 = mRes.getDimensionPixelSize(R.dimen.x48);
        px52 = mRes.getDimensionPixelSize(R.dimen.x52);
        px62 = mRes.getDimensionPixelSize(R.dimen.x62);

        px90 = mRes.getDimensionPixelSize(R.dimen.x90);
        px115 = mRes.getDimensionPixelSize(R.dimen.x115);
        px220 = mRes.getDimensionPixelSize(R.dimen.x220);
        px330 = mRes.getDimensionPixelSize(R.dimen.x330);
        px525 = mRes.getDimensionPixelSize(R.dimen.x525);
        px450 = mRes.getDimensionPixelSize(R.dimen.x450);
        px725 = mRes.getDimensionPixelSize(R.dimen.x725);
        px680 = mRes.getDimensionPixelSize(R.dimen.x680);
        progressHeight = mRes.getDimensionPixelSize(R.dimen.y40);
        triangleHeight = mRes.getDimensionPixelSize(R.dimen.y20);
        C3 = mRes.getColor(R.color.c3);
        C4 = mRes.getColor(R.color.c4);
        C5 = mRes.getColor(R.color.c5);
        C10 = mRes.getColor(R.color.c10);
        C14 = mRes.getColor(R.color.c14);
        // Defaults that match DAY_SECTION and a 1–6 ladder. This gives the first onDraw two period
        // names and six labels to read.
        sectionArray.add("昨天");
        sectionArray.add("今天");
        incomeLadderList.add("1");
        incomeLadderList.add("2");
        incomeLadderList.add("3");
        incomeLadderList.add("4");
        incomeLadderList.add("5");
        incomeLadderList.add("6");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 更新报表
     *
     * @param projectBeforeMoney 同期项目金额
     * @param projectAfterMoney  当前项目金额
     * @param productBeforeMoney 同期外卖金额
     * @param productAfterMoney  当前外卖金额
     * @param cardBeforeMoney    同期卡金额
     * @param cardAfterMoney     当前卡金额
     */
    public void updateReportView(String projectBeforeMoney, String projectAfterMoney, String productBeforeMoney,
                                 String productAfterMoney, String cardBeforeMoney, String cardAfterMoney, int currentSection) {
        // Double.parseDouble throws on null or malformed text. Because the fields are assigned in
        // order, amounts before the bad one are already updated when it throws.
        this.projectBeforeMoney = Double.parseDouble(projectBeforeMoney);
        this.projectAfterMoney = Double.parseDouble(projectAfterMoney);
        this.productBeforeMoney = Double.parseDouble(productBeforeMoney);
        this.productAfterMoney = Double.parseDouble(productAfterMoney);
        this.cardBeforeMoney = Double.parseDouble(cardBeforeMoney);
        this.cardAfterMoney = Double.parseDouble(cardAfterMoney);
        // 设置单位和阶梯
        double[] moneys = {this.projectBeforeMoney, this.projectAfterMoney, this.productBeforeMoney, this.productAfterMoney, this.cardBeforeMoney, this.cardAfterMoney};
        // The largest of the six amounts sets both the unit and the axis scale. It is never below
        // 0, because getMaxNum starts from 0.
        setMoneyUnitAndLadderList(getMaxNum(moneys));
        // 时间区间
        sectionArray.clear();
        if (currentSection == DAY_SECTION) {
            sectionArray.add("昨天");
            sectionArray.add("今天");
        } else if (currentSection == MONTH_SECTION) {
            sectionArray.add("上月");
            sectionArray.add("今月");
        } else if (currentSection == QUARTER_SECTION) {
            sectionArray.add("上季");
            sectionArray.add("当季");
        }
        // 更新界面
        invalidate();
    }

    /**
     * 设置收益阶梯
     *
     * @param maxNum 最大值
     */
    private void setMoneyUnitAndLadderList(double maxNum) {
        // rate converts raw amounts into the chosen unit. The local maxNum is rescaled so the
        // ladder labels read in that unit.
        double rate = 1;
        if (maxNum / (10 * 1000) < 2) {// 元
            moneyUnit = "（元）";
        } else if (maxNum / (100 * 10 * 1000) < 2) {// 万元
            rate = 10 * 1000;
            maxNum = maxNum / rate;
            moneyUnit = "（万元）";
        } else if (maxNum / (100 * 10 * 1000) > 1) {// 百万元以上
            rate = 100 * 10 * 1000;
            maxNum = maxNum / rate;
            moneyUnit = "（百万元）";
        }
        // Rounds the step up past its leading digit. For a max of 15000 (元, rate 1): average is
        // 2500 with four digits, so three passes give addCount 1000 and average 2. The result is
        // 2*1000+1000 = 3000, giving a ladder of 3000…18000 and a field maxNum of 18000.
        int average = (int) ((maxNum) / INCOME_LADDER);
        String averageString = String.valueOf(average);
        int length = averageString.length();
        int addCount = 1;
        for (int i = 0; i < length - 1; i++) {
            addCount *= 10;
            average /= 10;
        }
        // Adding addCount makes six steps always exceed the input. Example: 45000 becomes 4.5 万元,
        // average is (int)0.75 = 0 with one digit, so the step is 1, the ladder is 1…6 and the
        // field maxNum is 60000. All-zero amounts give the same ladder with rate 1 and a field
        // maxNum of 6.
        average = average * addCount + addCount;
        incomeLadderList.clear();
        for (int i = 1; i <= INCOME_LADDER; i++) {
            incomeLadderList.add(String.valueOf(average * i));
            if (i == INCOME_LADDER) {
                // Stored back in raw units (step times rate), so drawProgressView can divide raw
                // amounts by it. The qualifier is needed because the parameter shadows the field.
                ReportFormView.this.maxNum = average * i * rate;
            }
        }
    }

    /**
     * 获取最大数值
     *
     * @param moneys 所有的金额
     */
    private double getMaxNum(double[] moneys) {
        // Starting at 0 means all-negative input yields 0.
        int size = moneys.length;
        double temp = 0;
        for (int i = 0; i < size; i++) {
            if (!(temp > moneys[i])) {
                temp = moneys[i];
            }
        }
        return temp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画笔
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(px3);
        // One Paint is shared by every shape and text in this pass. The axes meet at (startX,
        // startY), and each one runs past the origin by yOffset or xOffset.
        paint.setColor(C5);
        // 画y轴
        canvas.drawLine(startX, startY + yOffset, startX, startY - verLineLength, paint);
        // 画x轴
        canvas.drawLine(startX - xOffset, startY, startX + horLineLength, startY, paint);
        // 画箭头
        Path path = new Path();
        //横坐标箭头
        path.moveTo(startX + horLineLength + triangleHeight, startY);
        path.lineTo(startX + horLineLength, startY - triangleHeight / 2);
        path.lineTo(startX + horLineLength, startY + triangleHeight / 2);
        path.close();
        canvas.drawPath(path, paint);
        // Reusing the Path for the vertical arrow requires clearing it first. Each arrow tip sits
        // triangleHeight beyond its axis end.
        path.reset();
        //纵坐标箭头
        path.moveTo(startX, startY - triangleHeight - verLineLength);
        path.lineTo(startX - triangleHeight / 2, startY - verLineLength);
        path.lineTo(startX + triangleHeight / 2, startY - verLineLength);
        path.close();
        canvas.drawPath(path, paint);
        // 项目
        paint.setTextSize(px36);
        float imgLeft = px62;
        float fristTextTop = px220;
        drawCategoryView(imgLeft, fristTextTop, "项目", canvas, paint);
        // drawProgressView sets only colors and inherits the px38 text size that drawCategoryView
        // just left on the paint, so each pair must run in this order.
        drawProgressView(startX, fristTextTop, projectBeforeMoney, projectAfterMoney, canvas, paint);
        // 外卖
        float secondTextTop = px450;
        drawCategoryView(imgLeft, secondTextTop, "外卖", canvas, paint);
        drawProgressView(startX, secondTextTop, productBeforeMoney, productAfterMoney, canvas, paint);
        // 充值
        float thridTextTop = px680;
        drawCategoryView(imgLeft, thridTextTop, "充值", canvas, paint);
        drawProgressView(startX, thridTextTop, cardBeforeMoney, cardAfterMoney, canvas, paint);
        // x轴上坐标点
        float averageLength = (horLineLength - px90) / INCOME_LADDER;
        for (int i = 1; i <= INCOME_LADDER; i++) {
            float x = i * averageLength + startX;
            float y = startY + px38 + px16;
            paint.setTextSize(px36);
            paint.setColor(C5);
            paint.setTextAlign(Paint.Align.CENTER);
            // Labels are in the scaled unit, while bars divide raw amounts by the raw maxNum. Both
            // still line up: for example, tick 3 labelled 3 (万元) marks 30000.
            canvas.drawText(incomeLadderList.get(i - 1), x, y, paint);
            // 画刻度线
            paint.setStrokeWidth(px2);
            canvas.drawLine(x, startY, x, startY - px10, paint);
        }
        // 时间区域
        paint.setTextAlign(Paint.Align.LEFT);
        // Legend: a px48 by px32 swatch in each bar color, the earlier period at px330 and the
        // current one at px525. Each swatch is followed by its period name, and the unit text
        // shares the same baseline.
        float zoneStartY = startY + px115;
        paint.setColor(C10);
        canvas.drawRect(px330, zoneStartY, px330 + px48, zoneStartY + px32, paint);
        paint.setTextSize(px32);
        paint.setColor(C4);
        canvas.drawText(sectionArray.get(0), px330 + px48 + px18, zoneStartY + px32, paint);
        paint.setColor(C14);
        canvas.drawRect(px525, zoneStartY, px525 + px48, zoneStartY + px32, paint);
        paint.setTextSize(px32);
        paint.setColor(C4);
        canvas.drawText(sectionArray.get(1), px525 + px48 + px18, zoneStartY + px32, paint);

        // 单位
        String text = "单位：" + moneyUnit;
        canvas.drawText(text, px725, zoneStartY + px32, paint);
    }

    /**
     * 绘制项目/外卖/充值
     *
     * @param left   绘制的左边距坐标
     * @param top    绘制的上边距坐标
     * @param text   绘制文本
     */
    private void drawCategoryView(float left, float top, String text, Canvas canvas, Paint paint) {
        paint.setTextSize(px38);
        paint.setColor(C4);
        canvas.drawText(text, left, top + px38, paint);
    }

    /**
     * 画出进度信息
     */
    private void drawProgressView(float left, float top, double oldCount, double count, Canvas canvas, Paint paint) {
        // Locale.US formats with comma grouping, e.g. 45000 becomes "45,000", whatever the device
        // locale.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        float effectiveLineLength = (horLineLength - px90);
        // Bar length is proportional to the amount. With maxNum 60000, an amount of 45000 fills
        // three quarters of the effective length.
        float oldOffsetX = (float) ((oldCount / maxNum) * effectiveLineLength);
        float offsetX = (float) ((count / maxNum) * effectiveLineLength);
        // 同期
        paint.setColor(C10);
        // The earlier-period bar sits just above the row's top and the current bar starts px52
        // below it. Each value's text is drawn in its bar's color.
        canvas.drawRect(left, top - progressHeight, left + oldOffsetX, top, paint);
        String oldCountString = nf.format(oldCount);
        // Shifts the label left of the bar end by an estimate of half its width, counting px48 per
        // character. The result is clamped so the text never starts left of the y axis, which
        // matters for short or zero bars.
        float oldTextX = left + oldOffsetX - (oldCountString.length() * px48) / 2;
        if (oldTextX - left < 0) {
            oldTextX = left;
        }
        canvas.drawText(oldCountString, oldTextX, top - progressHeight - px10, paint);
        // 当期
        paint.setColor(C14);
        canvas.drawRect(left, top + px52, left + offsetX, top + px52 + progressHeight, paint);
        String countString = nf.format(count);
        // Same centring estimate and clamp as for the earlier-period label.
        float textX = left + offsetX - (countString.length() * px48) / 2;
        if (textX - left < 0) {
            textX = left;
        }
        canvas.drawText(countString, textX, top + px52 - px10, paint);
    }

}
