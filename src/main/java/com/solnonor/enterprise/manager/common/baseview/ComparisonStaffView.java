/*
 * Card view that shows a title, a dashboard gauge and up to three labelled value rows built from a
 * JSON array. initData copies each item's name, value and value_type into maps and reads the third
 * item's value as a ratio that drives the gauge text and needle. It also picks the gauge caption
 * from the from field. initView inflates the layout once and fills the gauge and title, and
 * setDescribeText rebuilds the rows from scratch on every call. Taps on the root layout are
 * forwarded to the OnItemClick listener if one is set.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.DashboardView.DashboardView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ComparisonStaffView extends LinearLayout {
    /**
     * Read when the card is tapped, so it can be assigned at any time.
     */
    public OnItemClick itemClick;
    private View mRootView;
    private Context mContext;
    /**
     * Five fixed tick labels handed to the gauge on every initView call.
     */
    private String[] mScaleStrArray = new String[]{"0%", "25%", "50%", "75%", "100%"};
    private String compareStr;
    /**
     * Chooses the gauge caption in initData. It is set only by the five-argument setter and keeps
     * its value for later calls.
     */
    private String from;

    public ComparisonStaffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public void initView(String zoneName, int progressColor, String compareLocation, String compareValue,
                         int percent, String[] scaleStrArray, ArrayList<HashMap<String, String>> tempArray) {
        // Inflated once with this view as parent, so repeated loads reuse the same children.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.comparison_lay, this);
        }
        RelativeLayout rootView = (RelativeLayout) mRootView.findViewById(R.id.root);

        //区域名称
        TextView zone_name = (TextView) mRootView.findViewById(R.id.zone_name);
        zone_name.setText(zoneName);
        // The check-more entry is hidden on every load of this card.
        mRootView.findViewById(R.id.check_more).setVisibility(View.GONE);


        //dashboardview
        DashboardView dashboardView = (DashboardView) mRootView.findViewById(R.id.dashboardView);
        dashboardView.setProgressColor(progressColor);
        //环形图中间的显示的文案
        dashboardView.setText(compareLocation);
        //环形图下方百分比
        dashboardView.setPercentText(compareValue);
        dashboardView.setScaleStrArray(scaleStrArray);
        dashboardView.setPercent(percent);
        dashboardView.invalidate();

        //区域描述
        setDescribeText(tempArray);

        // Replaces the previous root listener on each call rather than stacking them.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClick != null) {
                    itemClick.onClick(ComparisonStaffView.this);
                }
            }
        });
    }

    private void setDescribeText(ArrayList<HashMap<String, String>> tempArray) {
        String money_format = mContext.getResources().getString(R.string.money_format);
        int textSizeBig = mContext.getResources().getDimensionPixelSize(R.dimen.x36);


        // Three fixed ids, one per row, so a fourth item would index past this array. The ids also
        // let each value align to its own label.
        int[] labels = {R.id.label_one, R.id.label_two, R.id.label_three};
        Resources resources = mContext.getResources();//这里获取到所有资源

        //设置区域描述
        float staffTextSize = resources.getDimension(R.dimen.x42);//从资源中获取对应的尺寸
        int margin = (int) resources.getDimension(R.dimen.x30);

        int c4 = resources.getColor(R.color.c4);
        int c3 = resources.getColor(R.color.c3);

        //区域描述布局
        RelativeLayout describeLay = (RelativeLayout) mRootView.findViewById(R.id.describe_lay);
        //清空所有View 重新设置
        describeLay.removeAllViews();

        // Zero means no row has been placed yet, so the first label gets no BELOW rule and sits at
        // the top. Each later label goes below the previous one.
        int topId = 0;
        int count = tempArray.size();
        for (int i = 0; i < count; i++) {
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            HashMap<String, String> map = tempArray.get(i);


            //拼接参数
            TextView label = new TextView(mContext);
            label.setId(labels[i]);
            label.setText(map.get("name"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, staffTextSize);
            label.setTextColor(c4);
            label.setPadding(0, margin, margin, margin);

            labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (topId != 0) {
                labelParams.addRule(RelativeLayout.BELOW, topId);
            }

            describeLay.addView(label, labelParams);
            topId = labels[i];

            RelativeLayout.LayoutParams valeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView value = new TextView(mContext);
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, staffTextSize);
            value.setTextColor(c3);
            value.setPadding(margin, margin, margin, margin);
            //判断需要拼接什么数据
            String v = map.get("value");
            String value_type = map.get("value_type");
            // Money: "1234.5" becomes "1234.50" and is inserted into the money_format resource
            // pattern. The first character then gets the x36 size while the rest uses x42.
            if ("money_format".equals(value_type)) {
                //设置第一个字符样式
                String valString = String.format(money_format, String.format("%.2f", Float.valueOf(v)));

                //将首位字符变小一号
                SpannableString msp = new SpannableString(valString);
                // The span covers index 0 to 1, so the formatted string must not be empty.
                msp.setSpan(new AbsoluteSizeSpan(textSizeBig), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setText(msp);

            } else if ("people_format".equals(value_type)) {
                // Counts get the 人 suffix appended to the raw value.
                value.setText(v + "人");

            } else {//百分比
                // Any other type is read as a fraction: "0.853" times 100 formats as "85.3%", and
                // "0.05" as "5.0%".
                float res = Float.parseFloat(v) * 100;
                DecimalFormat df1 = new DecimalFormat("##0.0");
                String s1 = df1.format(res);
                value.setText(s1 + "%");
            }


            // The value sits on the right edge, bottom-aligned with the label of the same row.
            valeParams.addRule(RelativeLayout.ALIGN_BOTTOM, labels[i]);
            valeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            describeLay.addView(value, valeParams);
        }

    }

    /**
     * 设置数据 环形图
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name、value 和 value_type
     */
    public void setComparisonViewData(int zoneName, int progressColor, JsonArray jsonArray) {
        // Leaves from as it was, so a caption chosen by an earlier five-argument call still
        // applies.
        initData(zoneName, progressColor, jsonArray, "money_format");

    }


    /**
     * 设置数据 环形图
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name、value 和 value_type
     */
    public void setComparisonViewData(int zoneName, int progressColor, JsonArray jsonArray, String value_type, String from) {
        // Must be set before initData runs, since the caption is chosen there.
        this.from = from;
        initData(zoneName, progressColor, jsonArray, value_type);

    }

    private void initData(int zoneName, int progressColor, JsonArray jsonArray, String value_type) {
        Resources resources = mContext.getResources();
        // Both ids are resources: zoneName is a string id, and progressColor is a colour id
        // resolved here to an int.
        String zoneNameStr = resources.getString(zoneName);
        int progressColorInt = resources.getColor(progressColor);

        int count = jsonArray.size();
        ArrayList<HashMap<String, String>> tempArray = new ArrayList<>();
        String name;
        String value;
        for (int i = 0; i < count; i++) {


            JsonObject jsonObject = (JsonObject) jsonArray.get(i);

            name = jsonObject.get("name").getAsString();
            value = jsonObject.get("value").getAsString();
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("name", name);
            tempMap.put("value", value);
            // Each item must carry name, value and value_type; a missing key makes get return null
            // and the getAsString call fail.
            tempMap.put("value_type", jsonObject.get("value_type").getAsString());
            tempArray.add(tempMap);
        }
        //判断需要赋值的字符
        float compareValue = Float.valueOf(tempArray.get(2).get("value"));

        // An unknown or null from falls through to the default caption.
        if ("target".equals(from)) {
            compareStr = getContext().getString(R.string.target_complete_percent);

        } else if ("comment_early_warning".equals(from)) {
            compareStr = getContext().getString(R.string.customer_warn_comment_count);

        } else if ("customer_record".equals(from)) {
            compareStr = getContext().getString(R.string.dont_complete_last_mouth);

        } else {
            compareStr = getContext().getString(R.string.complete_last_mouth);
        }
        // Example: 0.5 gives "50.0%" and percent 50, while 1.5 gives "150.0%" and its percent is
        // clamped from 150 to 100.
        String compareValueStr = String.format("%.1f", compareValue * 100) + "%";
        int percent = (int) (compareValue * 100);

        // Only the upper bound is clamped; the text keeps the unclamped figure.
        if (percent > 100) {
            percent = 100;
        }


        //设置View
        initView(zoneNameStr, progressColorInt, compareStr, compareValueStr, percent, mScaleStrArray, tempArray);

    }


    public void setOnItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;

    }


    public interface OnItemClick {
        void onClick(View view);
    }
}
