/*
 * Shows a stylist's performance figures for a chosen period along with a category pie chart, and
 * opens a detail screen for one performance type. onCreate binds the views, prepares the WebView
 * and the segment control, creates the presenter and asks it for today's data. The presenter
 * answers through bindingPreformanceDataToUI, which fills the text views, and
 * bindingChartDataToUI, which draws the pie by loading a local HTML page and injecting an ECharts
 * script once the page has finished loading. Each segment tap queries another period and records
 * it in timePart. onClick forwards timePart to the detail screen, together with figures read from
 * the presenter's cachePerformanceResult map.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：我的业绩页面
 */
public class MyPreformanceActivity extends BaseActivity implements MyPreformanceContract.PreformanceView,View.OnClickListener{
    @BindView(R.id.web_view_pie)
    WebView webViewPie;
    @BindView(R.id.txt_pie_tip)
    TextView txtPieTip;
    private SegmentControl segmentControl;
    @BindView(R.id.txt_staff_work_store_name)
    TextView mTxtStaffWorkStoreName;
    @BindView(R.id.txt_achievent_order_value)
    TextView rankingValue; //排名
    @BindView(R.id.txt_achievent_project_value)
    TextView txtProjectValue; //项目业绩
    @BindView(R.id.txt_achievent_sell_value)
    TextView txtSellValue;  //外卖业绩
    @BindView(R.id.txt_achievent_sell_card_value)
    TextView txtSellCardValue;  //售卡充值
    @BindView(R.id.txt_achievement)
    TextView txtAchievementValue;
    @BindView(R.id.txt_achievent_tag)
    TextView txtAchievementTag;
    @BindView(R.id.txt_achievement_project_tag)
    TextView txtProjectValueTag; //项目
    @BindView(R.id.txt_achievement_sell_tag)
    TextView txtSellValueTag; //外卖
    @BindView(R.id.txt_achievement_sell_card_tag)
    TextView txtSellCardValueTag; //售卡
    @BindView(R.id.txt_customer_specified_tag)
    TextView txtCusSpecifiedTag;   //指定
    @BindView(R.id.txt_customer_unspecified_tag)
    TextView txtCusUnspecifiedTag; //非指定
    @BindView(R.id.txt_customer_specified_value)
    TextView txtCustomerSpecified;
    @BindView(R.id.txt_customer_unspecified_value)
    TextView txtCustomerUnspcified;
    @BindView(R.id.txt_customer_value)
    TextView txtTotalCus;
    @BindView(R.id.txt_customer_tag)
    TextView txtCusSumTag; //累计客户量

    private ScrollView mScrollView;

    /**
     * Created in onCreate after initView; the segment listener and onClick dereference it, so
     * neither may fire before onCreate has finished.
     */
    private MyPreformancePresenter presenter; //presenter

    /**
     * Read only by onClick, which passes it to the detail screen under the key timePart; each
     * segment tap overwrites it with the period it queried.
     */
    private int timePart=2;       // 时间段：0本月，1上月，2今日，3昨日
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_my_preformence_activity);
        // Must run before initView and the focus setup, both of which dereference the bound
        // fields.
        ButterKnife.bind(this);
        mScrollView=findViewById(R.id.scroll_view);
        // Lets the ScrollView take focus ahead of its children, so focus stays on the scroll
        // container instead of moving to a child view.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        initView();
        initNav();
        // Created only after the views are ready, because the query below may call back into the
        // binding methods that write to them.
        presenter=new MyPreformancePresenter(this);
        //网络请求
        presenter.queryProformanceInfo(true,MyPreformancePresenter.TODAY);
    }

    /**
     * 初始化各个view
     */
    private void initView() {
        txtProjectValue.setOnClickListener(this);
        txtSellValue.setOnClickListener(this);
        txtSellCardValue.setOnClickListener(this);
        mTxtStaffWorkStoreName.setText(CommonResources.currentStoreName);
        segmentControl = (SegmentControl)this.findViewById(R.id.peaf_profermance_segment_control);
        segmentControl.setOnSegmentControlClickListener(onSegmentControlClickListener);
        //初始化webview
        WebSettings webSettings = webViewPie.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // JavaScript must stay enabled for the javascript: URL that showPie injects to run.
        webSettings.setJavaScriptEnabled(true);
        // The chart stays hidden behind the tip text until bindingChartDataToUI receives a
        // non-empty array.
        webViewPie.setVisibility(View.GONE);
        txtPieTip.setVisibility(View.VISIBLE);
    }


    /**
     * Maps the tapped segment to a period: index 0 is yesterday, 1 is today, 2 is last month and 3
     * is this month. Each case fires the query, relabels the total and stores the period in
     * timePart, and any other index is ignored.
     */
    SegmentControl.OnSegmentControlClickListener onSegmentControlClickListener=new SegmentControl.OnSegmentControlClickListener() {
        @Override
        public void onSegmentControlClick(int index) {
            switch (index){
                //segment第一项
                case 0:
                    //获取昨日业绩
                    presenter.queryProformanceInfo(true,MyPreformancePresenter.YESTERDAY);
                    txtAchievementTag.setText("昨日总业绩");
                    timePart=MyPreformancePresenter.YESTERDAY;
                    break;
                case 1:
                    //获取今日
                    presenter.queryProformanceInfo(true,MyPreformancePresenter.TODAY);
                    txtAchievementTag.setText("今日总业绩");
                    timePart=MyPreformancePresenter.TODAY;
                    break;
                case 2:
                    //上月
                    presenter.queryProformanceInfo(true,MyPreformancePresenter.LASTMONTH);
                    txtAchievementTag.setText("上月总业绩");
                    timePart=MyPreformancePresenter.LASTMONTH;
                    break;
                case 3:
                    //本月
                    presenter.queryProformanceInfo(true,MyPreformancePresenter.THISMONTH);
                    txtAchievementTag.setText("本月总业绩");
                    timePart=MyPreformancePresenter.THISMONTH;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳转查看详情页面
     * @param view
     */
    @Override
    public void onClick(View view) {
        //取出缓存的值
        JsonObject preformanceData3= (JsonObject) presenter.cachePerformanceResult.get("preformanceData3");
        // Cache keys map to periods by their suffix, as used below: 3 is yesterday, 2 today, 1
        // last month and 0 this month. An entry missing from the cache leaves that period's key
        // out of the bundle.
        JsonObject preformanceData2= (JsonObject) presenter.cachePerformanceResult.get("preformanceData2");
        JsonObject preformanceData1= (JsonObject) presenter.cachePerformanceResult.get("preformanceData1");
        JsonObject preformanceData0= (JsonObject) presenter.cachePerformanceResult.get("preformanceData0");
        Intent intent=new Intent(this,MyPremanceDetailActivity.class);
        Bundle bundle=new Bundle();
        //1:项目 ，2外卖，3售卡
        if (view.getId()==R.id.txt_achievent_project_value){
            // Type codes are 1 for project (consumePerformance), 2 for takeout and 3 for card.
            // Each branch reads its own field from every cached period.
            bundle.putInt("performanceType",1);
            // JsonObject.get returns null for an absent member, so a cached object that lacks this
            // field would throw on toString.
            if(preformanceData3!=null)
                bundle.putString("yesterday",preformanceData3.get("consumePerformance").toString());
            if(preformanceData2!=null)
                bundle.putString("today",preformanceData2.get("consumePerformance").toString());
            if(preformanceData1!=null)
                bundle.putString("lastmonth",preformanceData1.get("consumePerformance").toString());
            if(preformanceData0!=null)
                bundle.putString("thismonth",preformanceData0.get("consumePerformance").toString());
        }else if(view.getId()==R.id.txt_achievent_sell_value){
            bundle.putInt("performanceType",2);
            if(preformanceData3!=null)
                bundle.putString("yesterday",preformanceData3.get("takeoutPerformance").toString());
            if(preformanceData2!=null)
                bundle.putString("today",preformanceData2.get("takeoutPerformance").toString());
            if(preformanceData1!=null)
                bundle.putString("lastmonth",preformanceData1.get("takeoutPerformance").toString());
            if(preformanceData0!=null)
                bundle.putString("thismonth",preformanceData0.get("takeoutPerformance").toString());
        }else if(view.getId()==R.id.txt_achievent_sell_card_value){
            bundle.putInt("performanceType",3);
            if(preformanceData3!=null)
                bundle.putString("yesterday",preformanceData3.get("cardPerformance").toString());
            if(preformanceData2!=null)
                bundle.putString("today",preformanceData2.get("cardPerformance").toString());
            if(preformanceData1!=null)
                bundle.putString("lastmonth",preformanceData1.get("cardPerformance").toString());
            if(preformanceData0!=null)
                bundle.putString("thismonth",preformanceData0.get("cardPerformance").toString());
        }
        // Added unconditionally, even when no cached figures were added, so the detail screen
        // always learns which period was on screen.
        bundle.putInt("timePart",timePart);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示饼图
     * @param chartData
     */
    private void showPie(JsonArray chartData) {
        // Swaps the tip for the WebView and reloads pie.html on every call, so each chart is drawn
        // on a freshly loaded page.
        txtPieTip.setVisibility(View.GONE);
        webViewPie.setVisibility(View.VISIBLE);
        webViewPie.loadUrl("file:///android_asset/pie.html");//加载已配置好了的html文件
        // Builds an ECharts pie option as script text; the slice values and names are filled in
        // from chartData below.
        StringBuffer scriptBuffer=new StringBuffer();
        scriptBuffer.append("var dom = document.getElementById(\"main\");\n");
        scriptBuffer.append("    var myChart = echarts.init(dom);\n");
        scriptBuffer.append("    option = null;\n");
        scriptBuffer.append("    option = {\n");
        scriptBuffer.append("        tooltip: {\n");
        scriptBuffer.append("            trigger: 'item',\n");
        scriptBuffer.append("            formatter: \"{b} : ￥{c} ({d}%)\"\n");
        scriptBuffer.append("        },\n");
        scriptBuffer.append("        series: [{\n");
        scriptBuffer.append("                 type: 'pie',\n");
        scriptBuffer.append("                 radius: '65%',\n");
        scriptBuffer.append("                 center: ['50%', '50%'],\n");
        scriptBuffer.append("                 data: [");
        for(int i=0;i<chartData.size();i++){
            // Example: elements {performance:120, cateName:"Cut"} and {performance:80,
            // cateName:"Dye"} give data: [{value: 120, name: "Cut"},{value: 80, name: "Dye"},.
            // performance is copied as its JSON text, so a number stays a number. Every element
            // needs both members.
            JsonObject jsonObject=chartData.get(i).getAsJsonObject();
            // 名称按JSON字符串写入，避免引号等字符破坏脚本
            scriptBuffer.append("{\n" +
                    "value: "+jsonObject.get("performance").toString()+",\n" +
                    "name: "+new JsonPrimitive(jsonObject.get("cateName").getAsString()).toString()+"\n" +
                    "},");
        }
        // Drops the comma after the last entry. With an empty array it would remove the opening
        // bracket instead, which is why bindingChartDataToUI calls this only with at least one
        // element.
        scriptBuffer.delete(scriptBuffer.length()-1,scriptBuffer.length());
        // ECharts assigns the twelve listed colors to the slices in order and cycles through them
        // when there are more slices.
        scriptBuffer.append("],\n" +
                "                 label: {\n" +
                "                 emphasis:{\n" +
                "                 formatter: '{d}%',\n" +
                "                 }\n" +
                "                 },\n" +
                "                 itemStyle: {\n" +
                "                 emphasis: {\n" +
                "                 shadowBlur: 1,\n" +
                "                 shadowOffsetX: 0,\n" +
                "                 shadowColor: 'rgba(0, 0, 0, 0.5)'\n" +
                "                 }\n" +
                "                 },\n" +
                "                 color:['#93dad5', '#9dcf9a', '#7ab9ff', '#95adfe', '#ff9b79', '#ff7e4c', '#ff9b49', '#ffcd90', '#ff8181', '#ffb059', '#be9fdc', '#5fc4d0']\n" +
                "                 }]\n" +
                "    };\n" +
                "\n" +
                "    if (option && typeof option === \"object\") {\n" +
                "        var startTime = +new Date();\n" +
                "        myChart.setOption(option, true);\n" +
                "        var endTime = +new Date();\n" +
                "        var updateTime = endTime - startTime;\n" +
                "        console.log(\"Time used:\", updateTime);\n" +
                "    }");
        //webView加载web资源
        webViewPie.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                //webView完成
                super.onPageFinished(view, url);
                // The script needs the element main and the echarts object from pie.html, so it
                // runs only after the page has finished loading.
                view.loadUrl("javascript:"+scriptBuffer.toString());
            }
        });
    }


    @Override
    protected void onDestroy() {
        //释放资源
        setContentView(R.layout.empty_layout);
        txtAchievementValue=null;
        mScrollView=null;
        mTxtStaffWorkStoreName=null;
        System.gc();
        super.onDestroy();

    }

    /**
     * Empty, because this screen receives its data through bindingPreformanceDataToUI and
     * bindingChartDataToUI.
     */
    @Override
    public void success(Object data) {

    }

    /**
     * Resets every figure to a zero placeholder and restores the fixed labels, including today's
     * total label. Amounts take the ￥0.00 form, while customer counts take 0.
     */
    public void showDeafaltData(){
        txtProjectValue.setText("￥0.00");
        txtSellValue.setText("￥0.00");
        txtSellCardValue.setText("￥0.00");
        txtAchievementValue.setText("￥0.00");
        txtAchievementTag.setText("今日总业绩");
        txtProjectValueTag.setText("项目");
        txtSellValueTag.setText("外卖");
        txtSellCardValueTag.setText("售卡充值");
        txtCusSpecifiedTag.setText("指定");
        txtCusUnspecifiedTag.setText("非指定");
        txtCustomerSpecified.setText("0");
        txtCustomerUnspcified.setText("0");
        txtTotalCus.setText("0");
        txtCusSumTag.setText("累计客户量");
    }

    @Override
    public void failed(String error) {
        // The error code is ignored, so every failure shows the same network-error toast,
        // including server replies with a non-success code.
        showToast("网络请求异常，请稍后再试");
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void bindingPreformanceDataToUI(Object data) {
        //保证数据不为空
        if(data!=null){
            // The cast is unchecked, so the presenter must pass a JsonObject here.
            JsonObject preformanceData= (JsonObject) data;
            String rankingStr=GsonUtils.optString(preformanceData,"ranking");
            // Example: a ranking of 3 shows 第3名, while a missing or empty ranking shows 未排名.
            if(!TextUtils.isEmpty(rankingStr)){
                rankingValue.setText("第"+rankingStr+"名");
            }else {
                rankingValue.setText("未排名");
            }
            // Each figure is shown as the member's JSON text, so 1200.5 appears as 1200.5 while a
            // JSON string value keeps its quotes. A missing member makes get return null, and
            // toString then throws.
            txtProjectValue.setText(preformanceData.get("consumePerformance").toString());
            txtSellValue.setText(preformanceData.get("takeoutPerformance").toString());
            txtSellCardValue.setText(preformanceData.get("cardPerformance").toString());
            txtAchievementValue.setText(preformanceData.get("totalPerformance").toString());
            txtCustomerSpecified.setText(preformanceData.get("assignCustomerNum").toString());
            txtCustomerUnspcified.setText(preformanceData.get("noAssignCustomerNum").toString());
            txtTotalCus.setText(preformanceData.get("totalCustomerNum").toString());
        }else{
            // Null data sets the figures to 0, without the currency sign that showDeafaltData
            // uses.
            rankingValue.setText("未排名");
            txtProjectValue.setText("0");
            txtSellValue.setText("0");
            txtSellCardValue.setText("0");
            txtAchievementValue.setText("0");
            txtCustomerSpecified.setText("0");
            txtCustomerUnspcified.setText("0");
            txtTotalCus.setText("0");
        }
    }

    @Override
    public void bindingChartDataToUI(Object data) {
        if(data!=null){
            JsonArray prefformaceData=(JsonArray) data;
            // A null or empty array leaves the chart area as it was, so either the tip or the
            // previous chart stays on screen.
            if(prefformaceData.size()>0)
                showPie(prefformaceData);
        }
    }


    //统计页面操作
    @Override
    public void onResume() {
        super.onResume();
        // Umeng session and page tracking. onPageStart here and onPageEnd in onPause use the same
        // navigation title, so the start and end of each page visit pair up.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
