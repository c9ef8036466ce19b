/*
 * Custom FrameLayout that paints y-axis tick labels with dashed grid lines and x-axis labels from
 * a list of maps, and separately places a circular image and a name label per entry at a height
 * derived from its "y" value. onMeasure records the size that onDraw and its helpers use. When no
 * data is set, a default image is centered instead. getMaxValue and getAvgValue set both the
 * painted scale and the child positions, so the two stay in step. Clicking an entry's image passes
 * its "x" and "id" to the item listener.
 */
package com.solnonor.enterprise.manager.common.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.manager.R;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PeafLineChart extends FrameLayout {


    /**
     * Entries are read by key: "y" must parse as a float, "x" is the label, "id" is compared with
     * the current staff id, and "img" is the image path. Null selects the placeholder image.
     */
    private List<Map<String, String>> dataSource;

    private static final float DEFAULT_FONT_SIZE = 30f;
    private static final int DEFAULT_COLOR = Color.BLACK;
    /**
     * Number of y tick rows; it is also the divisor in getAvgValue, so the top label equals the
     * step times this count.
     */
    private static final int LABEL_COUNT = 5;


    //================================================================================
    // 坐标轴配置
    //================================================================================

    // x坐标轴
    private boolean enableXAixs = true;// 是否显示x轴
    private int xLabelCount = LABEL_COUNT;// 标签个数
    private float xAixsValueSize = DEFAULT_FONT_SIZE;// 标签字体大小
    private int xAixsValueColor = DEFAULT_COLOR;// 标签颜色

    /**
     * Y labels are drawn at this x, and the plot area starts at the label width plus twice this
     * padding.
     */
    private static final float XVALUE_PADDING = 20;// 轴两端空余的距离

    private Paint xAixsPaint;// 刻度画笔属性

    /**
     * When set, it receives the 0-based entry index rather than a value; otherwise the labels are
     * 1-based indices.
     */
    private ValueFomatter xValueFomatter;// 格式化


    // y坐标轴
    private boolean enableYAixs = true;// 是否显示
    private int yLabelCount = LABEL_COUNT;// 标签个数
    private float yAixsValueSize = DEFAULT_FONT_SIZE;// 标签字体大小
    private int yAixsValueColor = DEFAULT_COLOR;// 标签颜色

    private Paint yAixsPaint;// 刻度画笔属性

    /**
     * When set, it receives each tick value; otherwise the raw float text is drawn, for example
     * "20.0".
     */
    private ValueFomatter yValueFomatter;// 格式化


    // 网格线、曲线画笔

    private Paint graidLinePaint;// 网格画笔属性

    private Paint mainPaint;// 曲线画笔


    /**
     * Taken from the measure-spec sizes in onMeasure, and used by onDraw and the drawing helpers.
     */
    private float width;
    private float height;

    private Canvas canvas;



    public PeafLineChart(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; clearing this flag lets the chart paint itself.
        setWillNotDraw(false);
    }

    public PeafLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public PeafLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec size is taken whatever the mode, so under AT_MOST or UNSPECIFIED it can differ
        // from the final laid-out size.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

    }

    /**
     * The paints are rebuilt on every draw so that size and color fields take effect; the grid
     * paint is configured later in drawGridLine.
     */
    private void initPant() {
        xAixsPaint = new Paint();
        xAixsPaint.setTextSize(xAixsValueSize);
        xAixsPaint.setColor(xAixsValueColor);


        yAixsPaint = new Paint();
        yAixsPaint.setTextSize(yAixsValueSize);
        yAixsPaint.setColor(yAixsValueColor);


        graidLinePaint = new Paint();

        mainPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataSource != null) {


            this.canvas = canvas;


            // 初始化画笔
            initPant();

            // The width of the top tick label fixes where the plot area begins. It is measured
            // with the x-axis paint even though the text is a y value.
            float maxWidth = getMaxWidth(xAixsPaint);
            // Bottom band kept free for the x labels. The same 80 is written in initPic and
            // getYPosition, so the drawn scale and the child positions shift together only if all
            // three change.
            float marginBottom = 80;


            // 绘制x轴刻度
            drawXAixsValue(canvas, maxWidth, marginBottom);
            // 绘制y轴刻度以及网格
            drawYAixsValue(canvas, maxWidth, marginBottom);
        } else {
//            没有数据用饼图来代替
            // 定义画笔
            mainPaint = new Paint();
            // 定义帧矩阵
            Matrix matrix = new Matrix();
            // An identity scale, so bt has the same size as the decoded image.
            matrix.postScale(1, 1);
            // 输出一张图片
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pie_default);
            // 创建新的位图
            Bitmap bt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // 获取输出图片所在矩形位置

            int bitWidth = (int) (width / 2 - bt.getWidth() / 2);

            // Centers the image; for example, a width of 600 and a bitmap 200 wide give a left
            // edge of 200.
            int bitHeight = (int) (height / 2 - bt.getHeight() / 2);
            Rect dstRect = new Rect(bitWidth, bitHeight, bitWidth + bt.getWidth(), bitHeight + bt.getHeight());

            // 执行输出

            canvas.drawBitmap(bt, new Rect(0, 0, bt.getWidth(), bt.getHeight()), dstRect, mainPaint);

        }


    }

    /**
     * 绘制x轴刻度
     *
     * @param canvas         画布
     * @param offset         偏移量
     * @param marginBottom   距离底部间距
     */
    private void drawXAixsValue(Canvas canvas, float offset, float marginBottom) {


        // 绘制x轴文字
        float chartRight = XVALUE_PADDING;
        // Column width per entry. For example, width 1000, offset 60 and padding 20 with 10
        // entries give (1000-60-40)/10 = 90.
        float avgWidth = (width - offset - 2 * chartRight) / dataSource.size();

        // 文字画笔

        Rect bounds = getTextRect(xAixsPaint, "测测测");
        // The bounds come from a fixed three-character sample rather than from each label, so
        // every label shares one centering width and height.
        float textHeight = bounds.height();
        float textWidth = bounds.width();

        for (int i = 0; i < dataSource.size(); i++) {


            // 如果当前有格式化工具
            String text = "";
            if (xValueFomatter != null) {
                text = xValueFomatter.getFormatter(i);
            } else {
                text = (i + 1) + "";
            }


            // The sample width is centered in column i, starting from offset + 40. The baseline is
            // chosen so the text sits around the middle of the 80px bottom band.
            canvas.drawText(text, offset + 2 * chartRight + (avgWidth - textWidth) / 2 + avgWidth * i,
                    height - (marginBottom - textHeight) / 2, xAixsPaint);

        }


        // 绘制X轴线
        canvas.drawLine(offset + 2 * chartRight, height - marginBottom, width, height - marginBottom,
                yAixsPaint);


    }

    /**
     * 绘制Y轴刻度
     *
     * @param canvas         画布
     * @param offset         偏移量
     * @param marginBottom   距离底部间距
     */
    private void drawYAixsValue(Canvas canvas, float offset, float marginBottom) {

        int top = 0;
        float chartBottom = height - marginBottom;

        float chartHeight = chartBottom - top;

        // The rows share the chart height less half the bottom margin. For example, height 580
        // gives chartBottom 500 and (500-40)/5 = 92 per row.
        float yLineHeight = (chartHeight - marginBottom / 2) / yLabelCount;// 标签行间高度

        float maxWidth = offset + XVALUE_PADDING * 2;// 网格线起点的横坐标
        float maxValue = getMaxValue();// 数据最大值
        float avgValue = getAvgValue(maxValue);// 数据划分后的平均值


        for (int i = 0; i < yLabelCount; i++) {

            // 绘制y轴刻度
            String value = "";
            if (yValueFomatter != null) {
                // Row 0 is the top and shows step × count; the last row shows one step, so the
                // labels descend toward the "0" baseline.
                value = yValueFomatter.getFormatter(avgValue * (yLabelCount - i));
            } else {
                value = (avgValue * (yLabelCount - i)) + "";
            }

            // The first row sits at y = 40 and the rows then step by yLineHeight: with the numbers
            // above, they fall at 40, 132, … 408.
            float yLineY = marginBottom / 2 + yLineHeight * i;

            canvas.drawText(value, XVALUE_PADDING, yLineY, yAixsPaint);


            // 绘制网格
            float xLineX = maxWidth;

            // A dashed line runs from the start of the plot area to the full width at each tick
            // row.
            drawGridLine(canvas, xLineX, yLineY, width, yLineY);

        }

        // 绘制基线（0点），因为基线是直接从数据开始，所以要进行多一个0的绘制（Y轴上标签没有0）
        canvas.drawText("0", XVALUE_PADDING, chartBottom, yAixsPaint);

        // 绘制竖直的Y轴线
        canvas.drawLine(maxWidth, 0, maxWidth, height - marginBottom, xAixsPaint);

    }


    /**
     * 绘制网格
     *
     * @param canvas 画布
     * @param startX
     * @param startY
     * @param stopX
     * @param stopY
     */
    private void drawGridLine(Canvas canvas, float startX, float startY, float stopX,
                              float stopY) {

        // This guard lets drawGridLine run even if initPant has not yet created the paint.
        if (graidLinePaint == null) {
            graidLinePaint = new Paint();
        }

        // 先移动到指定位置,然后在设置在绘画
        // 其实第一个是相对于原点，后面的是相对于你移动之后的坐标画
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);


        // The reset clears earlier settings, so every grid line gets the same 1px stroke dashed 5
        // on and 5 off in the x label color.
        graidLinePaint.reset();
        graidLinePaint.setStyle(Paint.Style.STROKE);
        graidLinePaint.setStrokeWidth(1);
        graidLinePaint.setColor(xAixsValueColor);
        graidLinePaint.setAntiAlias(true);
        graidLinePaint.setPathEffect(effects);

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);



        canvas.drawPath(path, graidLinePaint);

    }

    // 初始化图片位置等
    public void initPic() {
        // Removes the children added by earlier calls so that repeated calls do not stack images.
        invalidatePic();

        // After an 800 ms delay, the runnable reads getWidth/getHeight and dataSource as they are
        // at that time, so dataSource must be non-null by then.
        PeafLineChart.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                float height = PeafLineChart.this.getHeight();
                float width = PeafLineChart.this.getWidth();
                float marginBottom = 80;

                Paint paint = xAixsPaint == null ? new Paint() : xAixsPaint;

                // Unlike onDraw, this left offset is the label width plus 80, and the columns run
                // to the full width with no padding; each position then moves 20px left.
                float offset = getMaxWidth(paint) + marginBottom;

                float avgWidth = (width - offset) / dataSource.size();// 标签列间宽度
                float maxValue = getMaxValue();// 数据最大值

                for (int i = 0; i < dataSource.size(); i++) {

                    final Map<String, String> data = dataSource.get(i);

                    ImageView imageView = new ImageView(PeafLineChart.this.getContext());
                    // x must not contain '#', since onClick splits on it and uses the first two
                    // parts as x and id.
                    imageView.setOnClickListener(new OnViewClick(data.get("x") + "#" + data.get("id")));

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(85, 85);

                    imageView.setLayoutParams(params);
                    // Centers the 85px image in column i and moves it 20px left. For example,
                    // avgWidth 90, offset 140 and i = 0 give (90-85)/2 + 140 - 20 = 122.
                    params.leftMargin = (int) ((avgWidth - 85) / 2 + offset + avgWidth * i) - 20;
                    params.topMargin = (int) getYPosition(height, maxValue, Float.parseFloat(dataSource.get(i).get("y")));
                    // ===============
                    PeafLineChart.this.addView(imageView);


                    TextView textView = new TextView(PeafLineChart.this.getContext());

                    String text = data.get("x");
                    textView.setText(text);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is 24 pixels whatever the
                    // screen density.
                    textView.setTextSize(0,24.0f);
                    int color;
                    String staffId = data.get("id");
                    // The entry whose id matches the current staff id gets color c2 and fake bold
                    // text; every other entry is black.
                    if (!TextUtils.isEmpty(CommonResources.currentStaffId) && CommonResources.currentStaffId.equals(staffId)) {
                        color = PeafLineChart.this.getResources().getColor(R.color.c2);
                        textView.setTextColor(color);
                        textView.getPaint().setFakeBoldText(true);
                    }else {
                        color = Color.BLACK;
                        textView.setTextColor(color);
                    }



                    // The centering width comes from the axis paint, not from the TextView's own
                    // paint.
                    Rect bounds = getTextRect(paint, text);

                    int textWidth = bounds.width();


                    FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(textViewParams);
                    textViewParams.leftMargin = (int) ((avgWidth - textWidth) / 2 + offset + avgWidth * i) - 20;
                    // The extra 100 places the name below the 85px image.
                    textViewParams.topMargin = (int) getYPosition(height, maxValue, Float.parseFloat(dataSource.get(i).get("y"))) + 100;
                    // ===============

                    PeafLineChart.this.addView(textView);

                    // 加载图片
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.stylist_default)
                            .transforms(new CropCircleTransformation());
                    // Loads the image through ImageUtils, shows the stylist placeholder until it
                    // arrives, and crops it to a circle.
                    Glide.with(PeafLineChart.this.getContext())
                            .load(ImageUtils.getImgUrl(data.get("img"), -1))
                            .apply(requestOptions)
                            .into(imageView);


                }

            }
        }, 800);


    }

    // 清除图片
    public void invalidatePic() {
        removeAllViews();
    }


    /**
     * Under 1000 the value is truncated to an integer; otherwise it is shown in thousands with two
     * decimals in the default locale, so "2500" becomes "2.50k". Text that is not a number throws.
     */
    private String formatValue(String value) {
        double dvalue = Double.valueOf(value);
        if (dvalue < 1000) {
            return (int) dvalue + "";
        } else {
            double fvalue = dvalue / 1000;

            return String.format("%.2f", fvalue) + "k";
        }
    }

    /**
     * 算出截屏图片的Y点坐标位置
     *
     * @param height        控件高度
     * @param maxValue      最大基准线
     * @param data          数据值
     * @return 返回Y的坐标
     */
    private float getYPosition(float height, float maxValue, float data) {

        float marginBottom = 80;

        // The base for positions is 40px above the bottom band.
        float chartBottom = height - marginBottom - 40;

        int yPoint = (int) data;

        // Values whose integer part is 0, such as 0.7, are fixed 100px above the base.
        if (yPoint == 0) {
            return chartBottom - 100;
        }

        float avgValue = getAvgValue(maxValue);// 数据划分后的平均值

        // A linear map in which the top tick value (step × count) reaches y = 0. For example,
        // height 580 gives a base of 460; max 100 gives step 20, so data 50 maps to 460 - 4.6 × 50
        // = 230.
        float ycoordinate = chartBottom - chartBottom / (avgValue * yLabelCount) * data;

        // 离底部太近时固定放在底部上方
        if (chartBottom - ycoordinate < 80) {
            return chartBottom - 100;
        }


        return ycoordinate;


    }

    /**
     * 获取数据划分后的平均值，并取整为便于显示的刻度值
     *
     * @param max 最大值
     * @return
     */
    private float getAvgValue(float max) {

        // The step starts as max / count truncated to an int, and it is then rounded up to a tidy
        // value.
        int avg = (int) (max / yLabelCount);


        String avgStr = String.valueOf(avg);

        int length = avgStr.length();

        // A single-digit step (max under 50 with 5 rows) just rounds max / count up, so 23 gives
        // ceil(4.6) = 5.
        if (length == 1) {// 如果只长度只有一
            return (float) Math.ceil(max / yLabelCount);
        }

        // A step such as 20 or 300, whose digits after the first are all zero, is kept when count
        // times the step reaches max.
        if (avg % (float) Math.pow(10, avgStr.length() - 1) == 0 && avg * yLabelCount >= max) {
            // 如平均值为10、200且刻度顶端不低于最大值，则直接取该值
            return avg;
        }

        // 第二位为5且其后全为0（如150、2500）且刻度顶端不低于最大值时直接取该值
        if (avgStr.charAt(1) == '5' && avgStr.length() > 2) {

            if (avg % Math.pow(10, avgStr.length() - 2) == 0 && avg * yLabelCount >= max) {
                return avg;
            }
        }


        // Otherwise the step is rebuilt: the leading digit stays, the rest becomes zero, and
        // 10^(n-1) is added, or half of that when the second digit is below 5. Max 670 gives step
        // 134 → 100 + 50 = 150; max 880 gives 176 → 100 + 100 = 200.
        int pd = 1;// 进度值

        int temp = 1;// 进制值

        // Each pass drops one digit. On the last pass, avg % 10 is the original second digit,
        // which picks between ×5 and ×10.
        for (int i = 0; i < length - 1; i++) {

            // 如果小于5（第一位数字），并且长度大于等于2，并且已经走最后第二时
            if (avg % 10 < 5 && length >= 2 && i == (length - 2)) {
                pd *= 5;
            } else {
                pd *= 10;
            }

            avg /= 10;

            temp *= 10;

        }

        int newAvg = avg * temp + pd;

        return newAvg;
    }

    // 获取文字边界
    public Rect getTextRect(Paint paint, String text) {
        Rect rect = new Rect();
        // Fills the rectangle with the tight bounds of the whole string under the given paint's
        // size.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * 获取Y轴刻度值的长度
     *
     * @return
     */
    private float getMaxWidth(Paint paint) {
        float maxValue = getMaxValue();

        // Float concatenation sets the measured text, so 5 × 20.0 becomes "100.0". This can differ
        // from the text yValueFomatter draws.
        String text = yLabelCount * getAvgValue(maxValue) + "";

        return getTextRect(paint, text).width();
    }

    /**
     * 获取Y轴数据的最大值
     *
     * @return
     */
    private float getMaxValue() {
        // The maximum starts at 0, so data that is all negative yields 0. A "y" that is missing or
        // not numeric throws.
        float max = 0;
        for (int i = 0; i < dataSource.size(); i++) {
            float value = Float.parseFloat(dataSource.get(i).get("y"));

            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    public void setDataSource(List<Map<String, String>> dataSource) {
        // This triggers a redraw only; the images and names are added by initPic.
        this.dataSource = dataSource;
        invalidate();
    }

    public void setxValueFomatter(ValueFomatter xValueFomatter) {
        // This takes effect on the next draw, since the setter does not invalidate.
        this.xValueFomatter = xValueFomatter;
    }

    public void setyValueFomatter(ValueFomatter yValueFomatter) {
        this.yValueFomatter = yValueFomatter;
    }

    /**
     * 事件监听
     */
    public interface OnItemClickListener{

        /**
         * Receives the "x" and "id" strings of the clicked entry's image.
         */
        public void onItemClick(String x, String id);
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 点击事件监听器
     */
    private class OnViewClick implements View.OnClickListener{


        private String params;

        public OnViewClick(String params) {
            this.params = params;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (onItemClickListener!=null){

                String[] split = params.split("#");

                onItemClickListener.onItemClick(split[0],split[1]);

            }
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }


}
