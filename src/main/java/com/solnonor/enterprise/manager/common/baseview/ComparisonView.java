/*
 * Card view that shows a title, a dashboard gauge with a percentage and a list of labelled value
 * rows built from a JSON array. initData turns the items into row maps and computes a ratio. For
 * member-transition data the ratio is the third item; otherwise it is the second item divided by
 * the third. The ratio is scaled against a 150% or 180% maximum chosen by mMaxPercent before
 * initView is called. initView inflates the layout once, highlights a store index in the revenue
 * title, shows a one-off hint for two named cards keyed by app version, fills the gauge and
 * rebuilds the rows. setMaxPercent must come before the data setters to affect the scale, and
 * setListener only after a data load, because it uses views found in initView.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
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
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.AppPackageManager;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.DashboardView.DashboardView;

import java.util.ArrayList;
import java.util.HashMap;

public class ComparisonView extends LinearLayout {
    /**
     * Read at tap time; when it is null, taps on the root do nothing, and that includes clearing
     * the hint.
     */
    public onItemClick mOnSelfClick;
    private RelativeLayout mRoot;
    private TextView mCheckMore;
    private View mRootView;
    private Context mContext;
    /**
     * Seven tick labels up to 180%, used when mMaxPercent is anything but 150.
     */
    private String[] mScaleStrArray = new String[]{"0%", "30%", "60%", "90%", "120%", "150%", "180%"};
    /**
     * Tick labels used when mMaxPercent is 150.
     */
    private String[] mScaleStrArray1 = new String[]{"0%", "30%", "50%", "70%", "90%", "100%", "150%",};
    /**
     * Defaults to 0, which selects the 180% scale.
     */
    private int mMaxPercent;
    private ActionCheckMoreListener mCheckMoreListener;
    /**
     * Appended to the resolved title in every initData call. Only the four-argument setter with
     * the revenue id changes it, and it is never cleared.
     */
    private String mStoreIndex = "";

    public ComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public void initView(String zoneName, int progressColor, String compareLocation, String compareValue,
                         int percent, String[] scaleStrArray, ArrayList<HashMap<String, String>> tempArray) {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.comparison_lay, this);
        }
        TextView zone_name = (TextView) mRootView.findViewById(R.id.zone_name);
        final TextView newFunction = (TextView) mRootView.findViewById(R.id.new_function);
        // substring(4) treats the first four characters as the title prefix. It wraps what
        // follows, such as an appended store index, in a coloured font tag for Html.fromHtml.
        if(zoneName!=null && zoneName.startsWith(getResources().getString(R.string.revenue_statistics))){
            zoneName = getResources().getString(R.string.revenue_statistics)+"<font color=\"#7ab9ff\">"+zoneName.substring(4)+"</font>";
            zone_name.setText(Html.fromHtml(zoneName));
        }else{
            zone_name.setText(zoneName);
            // The hint key combines the card name with the app version name, so a hint dismissed
            // under one version appears again after the version changes.
            if("项目业绩".equals(zoneName) && SPUtils.getAppAttr(mContext,"project_performance_"+ AppPackageManager.getVerName(mContext),"")=="") {
                newFunction.setVisibility(VISIBLE);
                newFunction.setText("项目金额增加金额占比,数量占比");
            }else if("会员转化率".equals(zoneName) && SPUtils.getAppAttr(mContext,"customer_transition_"+AppPackageManager.getVerName(mContext),"")==""){
                newFunction.setVisibility(VISIBLE);
                newFunction.setText("查看每月新增会员数");
            }
        }

        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);


        mCheckMore = (TextView) mRootView.findViewById(R.id.check_more);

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

        // Captured for the click handler. In the revenue branch it holds the HTML form, which
        // matches neither hint name.
        final String finalZoneName = zoneName;
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelfClick != null) {
                    mOnSelfClick.onComparsionClick(ComparisonView.this);
                    // Hides the hint and stores the current staff id under the same
                    // version-specific key read above, so the stored attribute is no longer empty.
                    if(newFunction.getVisibility()==VISIBLE){
                        newFunction.setVisibility(GONE);
                        if("项目业绩".equals(finalZoneName)){
                            SPUtils.putAppAttr(mContext,"project_performance_"+AppPackageManager.getVerName(mContext), CommonResources.currentStaffId);
                        }else if("会员转化率".equals(finalZoneName)){
                            SPUtils.putAppAttr(mContext,"customer_transition_"+AppPackageManager.getVerName(mContext), CommonResources.currentStaffId);
                        }
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the rows from scratch, with stacked labels on the left and values on the right,
     * each bottom-aligned with its label. The three fixed ids allow at most three rows.
     */
    private void setDescribeText(ArrayList<HashMap<String, String>> tempArray) {
        String money_format = mContext.getResources().getString(R.string.money_format);
        int textSizeBig = mContext.getResources().getDimensionPixelSize(R.dimen.x36);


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
            // "1234.5" formats as "1234.50" inside the money_format pattern, and the first
            // character is given the x36 size.
            if ("money_format".equals(value_type)) {
                //设置第一个字符样式
                String valString = String.format(money_format, String.format("%.2f", Double.valueOf(v)));

                //将首位字符变小一号
                SpannableString msp = new SpannableString(valString);
                msp.setSpan(new AbsoluteSizeSpan(textSizeBig), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setText(msp);
            } else if ("people_format".equals(value_type)) {
                value.setText(v + "人");
            } else {

                // Any other type shows the raw string unchanged.
                value.setText(v);
            }


            valeParams.addRule(RelativeLayout.ALIGN_BOTTOM, labels[i]);
            valeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            describeLay.addView(value, valeParams);
        }

    }

    /**
     * 设置点击查看更多的监听
     */
    public void setActionCheckMoreListener(ActionCheckMoreListener checkMoreListener) {
        this.mCheckMoreListener = checkMoreListener;
    }

    /**
     * 设置数据 环形图
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     */
    public void setComparisonViewData(int zoneName, int progressColor, JsonArray jsonArray) {
        initData(zoneName, progressColor, jsonArray, "money_format");

    }

    /**
     * 设置数据 环形图
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     * @param value_type 营业额统计时作为门店序号拼在区域名称后，否则为数值格式
     */
    public void setComparisonViewData(int zoneName, int progressColor, JsonArray jsonArray, String value_type) {

        // For the revenue card the fourth argument is a store index, not a format: it is kept in
        // mStoreIndex and the rows use money_format.
        if (R.string.revenue_statistics == zoneName) {
            mStoreIndex = value_type;

            initData(zoneName, progressColor, jsonArray, "money_format");
        } else {
            initData(zoneName, progressColor, jsonArray, value_type);
        }

    }

    private void initData(int zoneName, int progressColor, JsonArray jsonArray, String value_type) {
        Resources resources = mContext.getResources();
        // With mStoreIndex "2", the title is the revenue string followed by "2", and initView then
        // splits it for colouring.
        String zoneNameStr = resources.getString(zoneName) + mStoreIndex;
        int progressColorInt = resources.getColor(progressColor);

        String compareLocation;
        String compareValue;
        String name;
        String value;
        String value_type_sub;

        ArrayList<HashMap<String, String>> tempArray = new ArrayList<>();
        // Member-transition branch: the first size-1 items become rows, and the rate is read from
        // index 2. That is the excluded last item when the array holds three entries, and its name
        // becomes the gauge caption.
        if (getResources().getString(R.string.transtion_member).equals(zoneNameStr)) {

            // 最后一项是转化率，不放入描述列表
            int count = jsonArray.size() - 1;
            for (int i = 0; i < count; i++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                name = jsonObject.get("name").getAsString();
                value = jsonObject.get("value").getAsString();
                value_type_sub = value_type;

                HashMap<String, String> tempMap = new HashMap<>();
                tempMap.put("name", name);
                tempMap.put("value", value);
                tempMap.put("value_type", value_type_sub);
                tempArray.add(tempMap);
            }
            float compareValueF = ((JsonObject) jsonArray.get(2)).get("value").getAsFloat();
            compareValue = String.format("%.1f", compareValueF * 100) + "%";
            compareLocation = ((JsonObject) jsonArray.get(2)).get("name").getAsString();
            // The needle position is the rate divided by the scale maximum, capped at 100. A rate
            // of 1.2 gives 1.2/1.5 = 80 on the 150 scale, and 1.2/1.8 = 66 after truncation on the
            // 180 scale.
            if (mMaxPercent == 150) {
                int percent = (int) ((compareValueF / 1.5) * 100);
                if (percent > 100) {
                    percent = 100;
                }
                //设置View
                initView(zoneNameStr, progressColorInt, compareLocation, compareValue, percent, mScaleStrArray1, tempArray);

            } else {
                int percent = (int) ((compareValueF / 1.8) * 100);
                if (percent > 100) {
                    percent = 100;
                }
                //设置View
                initView(zoneNameStr, progressColorInt, compareLocation, compareValue, percent, mScaleStrArray, tempArray);
            }

        } else {

            // Needs at least three items: index 1 is the current value and index 2 the previous
            // month's.
            int count = jsonArray.size();
            for (int i = 0; i < count; i++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                name = jsonObject.get("name").getAsString();
                value = jsonObject.get("value").getAsString();
                value_type_sub = value_type;
                HashMap<String, String> tempMap = new HashMap<>();
                tempMap.put("name", name);
                tempMap.put("value", value);
                tempMap.put("value_type", value_type_sub);
                tempArray.add(tempMap);
            }
            //判断对比是否存在
            float curValue = Float.valueOf(tempArray.get(1).get("value"));
            float lastValue = Float.valueOf(tempArray.get(2).get("value"));

            compareLocation = resources.getString(R.string.compare_last_month);
            float compareValueF = 0;
            // A zero previous value skips the division, so the gauge shows 无法对比 with no caption
            // and percent 0.
            if (lastValue == 0) {
                compareValue = "无法对比";
                compareLocation = "";
            } else {
                // Example: current 1200 and last 1000 give 1.2, shown as "120.0%".
                compareValueF = curValue / lastValue;
                compareValue = String.format("%.1f", compareValueF * 100) + "%";
            }

            //设置View
            if (mMaxPercent == 150) {
                int percent = (int) ((compareValueF / 1.5) * 100);
                if (percent > 100) {
                    percent = 100;
                }
                //设置View
                initView(zoneNameStr, progressColorInt, compareLocation, compareValue, percent, mScaleStrArray1, tempArray);

            } else {
                int percent = (int) ((compareValueF / 1.8) * 100);
                if (percent > 100) {
                    percent = 100;
                }
                //设置View
                initView(zoneNameStr, progressColorInt, compareLocation, compareValue, percent, mScaleStrArray, tempArray);
            }

        }

    }

    public void setListener(Object object) {

        // Only null has an effect: it hides check-more and removes the root click. A later
        // initView call reinstalls the click listener, so this must follow each data load.
        if (object == null) {
            mCheckMore.setVisibility(View.GONE);
            mRoot.setOnClickListener(null);
        }


    }

    /**
     * Read by initData, so it applies from the next data setter call onwards; only 150 selects the
     * narrower scale.
     */
    public void setMaxPercent(int maxPercent) {
        mMaxPercent = maxPercent;
    }

    /**
     * Listener for taps on the root layout.
     */
    public void setOnItemClick(onItemClick onItemClick) {
        mOnSelfClick = onItemClick;
    }


    public interface onItemClick {
        void onComparsionClick(View view);
    }
}
