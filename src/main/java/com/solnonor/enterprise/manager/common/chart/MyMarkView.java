/*
 * Shows a marker above a highlighted chart point, with month, amount and month-over-month change
 * built as HTML from the map attached to the entry.
 */
package com.solnonor.enterprise.manager.common.chart;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.solnonor.enterprise.manager.R;

import java.util.Map;

/**
 * 定义显示覆盖的样式
 */
public class MyMarkView extends MarkerView {
    private static final String TAG = "MyMarkView";
    private TextView markerDesc;
    public MyMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerDesc = (TextView) findViewById(R.id.marker_desc);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data must be a map with month, count, unit and float keys; a missing key
        // makes replace or Double.valueOf throw.
        Map<String,String> data = (Map<String,String>) e.getData();
        String template = "";
        // 月份    ￥或＃    订单增长量 同比
        // 1     销售额  2345   - 3.21
        // 1     件数  123   - 3.21
        String rmbTemp = "<font color=\"black\">{1}月:{3}{2},上月同比</font><font color=\"{5}\">{4}</font>";
        String otherTemp = "<font color=\"black\">{1}月:{2}{3},上月同比</font><font color=\"{5}\">{4}</font>";
        // The ￥ unit is placed before the count and any other unit after it, so ￥ gives ￥2345
        // while a unit u gives 2345u.
        if("￥".equals(data.get("unit"))) {
            template = rmbTemp;
        }else{
            template = otherTemp;
        }
        template = template.replace("{1}", data.get("month"));
        template = template.replace("{2}", data.get("count"));
        template = template.replace("{3}", data.get("unit"));

        // The sign of float picks arrow and color: 3.21 shows ↑3.21% in red, -3.21 shows ↓3.21% in
        // green, and 0 shows -- in black.
        double flow = Double.valueOf(data.get("float"));
        if(flow > 0){
            template = template.replace("{4}", " ↑" + flow + "%");
            template = template.replace("{5}", "red");
        }else if(flow == 0){
            template = template.replace("{4}", " --");
            template = template.replace("{5}", "black");
        }else{
            template = template.replace("{4}", " ↓" + Math.abs(flow) + "%");
            template = template.replace("{5}", "green");
        }
        markerDesc.setText(Html.fromHtml(template));

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    /**
     * A zero x offset and minus the full height put the marker's left edge at the point and its
     * bottom edge on it.
     */
    @Override
    public MPPointF getOffset() {
        // 显示在点的上方
        return new MPPointF(0f, -getHeight());
    }


    /**
     * Also shifts left by the full width, so the marker's right edge sits at the point.
     */
    @Override
    public MPPointF getOffsetRight() {
        // 显示在点的左上方
        return new MPPointF(-getWidth(), -getHeight());
    }

}
