/*
 * Runs an order-taking screen: it logs the current staff member in, loads the project and product
 * catalogs, lets the user tap catalog items into a list of lines with amounts, keeps a running
 * total, and submits the lines as a held order, either stopping there or going on to
 * PayforOrderActivity. Work is chained through NewOrderPresenter callbacks: onCreate calls
 * newOrderLogin, successNewOrderLogin asks for the catalogs, and successQueryNewOrderData builds
 * the category lists and, when a billing number came in the intent, asks for that held order,
 * which successQueryStayOrder loads. mIsinit picks the mode: true is a fresh order kept in
 * totalItemMap; false is an existing order whose loaded lines stay in totalItemMap while lines
 * picked now go to the queryStayOrderNewOrder collections. Each set is a map from item name to a
 * line map plus two index-aligned lists, names in display order and "true"/"false" price flags,
 * which the total, adapter and submit code walk by position.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.FinishCollectMoney;
import com.solnonor.enterprise.stylist.model.neworder.ProjectInfoBean;
import com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct.AddOrEditProductActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.openorder.NewOrderContract;
import com.solnonor.enterprise.stylist.ui.openstylist.openorder.NewOrderPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开单页合并打开
 */
public class OpenOrderLoginActivity extends BaseActivity implements NewOrderContract.View, View.OnClickListener, SegmentControl.OnSegmentControlClickListener {

    /**
     * Created in onCreate after the views exist; every server call goes through it, and its
     * results come back through the NewOrderContract.View callbacks below.
     */
    private NewOrderPresenter mPresenter;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mSonRecyclerView;
    /**
     * Flow number passed in the intent; shown instead of the server-generated one when an existing
     * order is being edited.
     */
    private String mFlowNo;
    private TextView mFlowNumber;

    /**
     * Parses the catalog JSON and staff info, and serializes the billing header sent on submit.
     */
    private Gson gson = new Gson();
    /**
     * Project category names, index-aligned with the value list built beside it in
     * successQueryNewOrderData; mCatoregryNameP is the same for products.
     */
    private ArrayList<String> mCatoregryName;
    private ArrayList<String> mCatoregryNameP;
    /**
     * Empty starting list for the sub-item adapter; the category click listener later hands that
     * adapter a category's own item list.
     */
    ArrayList<ProjectInfoBean> mdata = new ArrayList<>();
    private CategotySonItemRecyclerViewAdapter mCategotySonItemRecyclerViewAdapter;
    /**
     * Item name to line map. In new-order mode these are catalog items the user picked; in edit
     * mode they are the held order's loaded lines. Keying by name means two items with the same
     * name share one line.
     */
    Map<String, Map<String, Object>> totalItemMap = new HashMap<>();
    // 项目 ，产品，服务
    Map<String, Map<String, Object>> queryStayOrderNewOrderTotalItemMap = new HashMap<>();
    /**
     * Lines deleted from totalItemMap, each flagged delFlag true and kept so that an edit-mode
     * submit can still send them, or revive one if the same name is added again.
     */
    Map<String, Map<String, Object>> stayOrderDeletetotalItemMap = new HashMap<>();
    /**
     * Filled by successStayOrder for the payment screen: item name to a one-entry map from amount
     * to price string.
     */
    Map<String, Map<String, String>> theForCrashMoneyTotalItemMap = new HashMap<>();
    /**
     * Item names in the same order they were added to theForCrashMoneyTotalItemMap, passed to the
     * payment screen as name_arraylist.
     */
    ArrayList<String> theForCrashMoneyTotalItemArrayList = new ArrayList<>();
    private TextView mTotalItemPrice;
    //    项目 ，产品，服务
    private ArrayList<String> totalKaysArraylist = new ArrayList<>();
    // 此单子下项目 ，产品，服务
    private ArrayList<String> queryStayOrderNewOrderTotalKaysArraylist = new ArrayList<>();
    //哪些是项目
    private ArrayList<String> totalKaysSomeOneIsProject = new ArrayList<>();
    //这个单子下哪些是项目
    private ArrayList<String> queryStayOrderNewOrderTotalKaysSomeOneIsProject = new ArrayList<>();
    /**
     * Receives both sets of collections: the new-order or loaded lines, and the lines added while
     * editing, so it can show them together and report which set a tapped row belongs to.
     */
    private TotalItemRecyclerViewAdapter mTotalItemRecyclerViewAdapter;
    private RecyclerView mTotalItemRecyclerview;
    /**
     * Last computed total of both line sets; stayOrder refuses to submit below 0.1 and
     * successStayOrder passes it on as pay_amount.
     */
    private double mTotalItemSumPrice;
    /**
     * The held order's billingInfo map from the server; re-serialized unchanged as the billing
     * header on an edit-mode submit, and its id is used for deletion.
     */
    private Map<String, Object> mBillingInfo;
    /**
     * A non-empty value switches the screen into edit mode once the catalogs have loaded.
     */
    private String mBillingNo;
    /**
     * Set by onClick so that successStayOrder and failedStayOrder know whether the submit was a
     * plain hold or a hold followed by payment.
     */
    private boolean mIsContinueCrashMoney;
    private SegmentControl mSegmentControl;
    /**
     * Whether the staff was appointed; written into the appoint field of each submitted line's
     * assistStaffDetail, toggled by the segment control or taken from the loaded order.
     */
    private boolean mIsPoint;
    /**
     * Makes only the first loaded line with a non-empty assistStaffDetail set the segment control
     * and mIsPoint.
     */
    private boolean mGetIsAppPoint;
    /**
     * Raw staffInfo JSON from the catalog response; getBilling and getItemJson each parse it again
     * when building the submission.
     */
    private String mStaffInfo;
    private TextView mEditOrderNumber;
    /**
     * True for a new order, false when editing a held order; read from the "isInnit" extra and
     * forced to false once a billing number is present.
     */
    private boolean mIsinit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_order_login);
        // Defaults to new-order mode when the caller passes no extra.
        mIsinit = getIntent().getBooleanExtra("isInnit", true);
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBillingNo = getIntent().getStringExtra("billing_no");
        mFlowNo = getIntent().getStringExtra("flow_no");
        //初始化顶部导航
        initNav();
        // Views and adapters must exist before the presenter starts, because its callbacks write
        // straight into them.
        this.initView();

        mPresenter = new NewOrderPresenter(this, this);
        String userPwd = (String) SPUtils.get("userPwd", "");
        // Logs in with the stored password, or an empty string when none is stored; the load chain
        // continues in successNewOrderLogin.
        mPresenter.newOrderLogin(CommonResources.currentStaffId, userPwd);
    }

    /**
     * Binds the total label, flow number, the hold, checkout and edit-number buttons, the
     * appointment segment control, and the three lists: categories, items of the chosen category,
     * and the order lines.
     */
    private void initView() {
        mTotalItemPrice = (TextView) findViewById(R.id.total_item_price);
        mFlowNumber = (TextView) findViewById(R.id.flow_number);
        View stayOrderView = findViewById(R.id.stay_order);
        stayOrderView.setOnClickListener(this);
        View viewById = findViewById(R.id.crash_order);
        viewById.setOnClickListener(this);

        mEditOrderNumber = (TextView) findViewById(R.id.edit_order_number);
        mEditOrderNumber.setOnClickListener(this);

        mSegmentControl = (SegmentControl) findViewById(R.id.order_point_segment_control);
        mSegmentControl.setOnSegmentControlClickListener(this);

        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        mTotalItemRecyclerview = (RecyclerView) findViewById(R.id.total_item_recyclerview);
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSonRecyclerView = (RecyclerView) findViewById(R.id.category_sonitem_recyclerview);
        LinearLayoutManager sonlinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mSonRecyclerView.setLayoutManager(sonlinearLayoutManager);
        // Starts empty; items appear only after a category is tapped.
        mCategotySonItemRecyclerViewAdapter = new CategotySonItemRecyclerViewAdapter(this, mdata);
        mSonRecyclerView.setAdapter(mCategotySonItemRecyclerViewAdapter);


        LinearLayoutManager totallinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mTotalItemRecyclerview.setLayoutManager(totallinearLayoutManager);
        mTotalItemRecyclerViewAdapter = new TotalItemRecyclerViewAdapter(this,
                totalKaysSomeOneIsProject, totalKaysArraylist, totalItemMap,
                queryStayOrderNewOrderTotalKaysSomeOneIsProject,
                queryStayOrderNewOrderTotalKaysArraylist, queryStayOrderNewOrderTotalItemMap);
        // Starts in new-order display; successQueryStayOrder switches it to false once a held
        // order's lines are loaded.
        mTotalItemRecyclerViewAdapter.setIsInit(true);
        mTotalItemRecyclerview.setAdapter(mTotalItemRecyclerViewAdapter);
    }

    /**
     * Closes this screen whenever a FinishCollectMoney event is posted, including the sticky one
     * this class posts after holding or deleting an order.
     */
    @Subscribe
    public void finishCollectMoney(FinishCollectMoney finishCollectMoney) {
        finish();
    }


    @Override
    public void success(Object obj) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void successQueryNewOrderData(final Map<String, Object> successMap) {

        // In new-order mode, when both catalogs come back as the empty JSON object "{}", nothing
        // can be picked, so a dialog is shown and the rest of the setup is skipped.
        if (mIsinit && "{}".equals(String.valueOf(successMap.get("projectInfo")))
                && "{}".equals(String.valueOf(successMap.get("productInfo")))) {
            PeafDialog smsDialog = new PeafDialog();
            smsDialog.setMessage("老板,您还未设置项目和产品哦!\n可点击\"收银\"中的【+项目产品】\n完成配置");

            smsDialog.setButtons(new String[]{
                    "稍后再说", "去设置"});
            smsDialog.setCallBack(new PeafDialog.CallBack() {

                @Override
                public void doNext(int index) {
                    // Index 0 opens AddOrEditProductActivity; any other index only closes. This
                    // screen is finished either way.
                    if (index == 0) {
                        startActivity(new Intent(OpenOrderLoginActivity.this, AddOrEditProductActivity.class));
                        finish();
                    } else {
                        finish();
                    }
                }
            });
            smsDialog.show(getSupportFragmentManager(), "smsDialog");
            return;
        }

        // Requests the held order; the reply arrives later in successQueryStayOrder, which fills
        // totalItemMap once the catalog lists below are ready.
        if (!TextUtils.isEmpty(mBillingNo)){
            mPresenter.queryStayOrder(CommonResources.getCompanyId(),
                    CommonResources.currentStoreId, mBillingNo);
            mIsinit = false;
        }
        // Edit mode makes the navigation bar's right side clickable (onRightClick asks to delete
        // the held order) and hides the flow-number edit control.
        if (!mIsinit){
            navigationView.setHideRight(1);
            navigationView.setHideRightBtn(1);
            navigationView.setRightClick(true);
            mEditOrderNumber.setVisibility(View.INVISIBLE);
        }
        final String flowNumber = String.valueOf(successMap.get("flowNumber"));

        final String projectInfo = String.valueOf(successMap.get("projectInfo"));
        final String productInfo = String.valueOf(successMap.get("productInfo"));
        mStaffInfo = String.valueOf(successMap.get("staffInfo"));

        // A new order shows the server's next flow number; an edited order keeps the number passed
        // in the intent.
        if (mIsinit){
            mFlowNumber.setText(flowNumber);
        }else{
            mFlowNumber.setText(mFlowNo);
        }
        mCatoregryName = new ArrayList<>();
        final ArrayList mCatoregryValue = new ArrayList<ArrayList>();
        // getClass() drops the generic arguments, so Gson fills a plain HashMap whose nested
        // arrays and objects become lists and maps with numbers as Double; category order follows
        // HashMap iteration, not the JSON order.
        Type mType = new HashMap<String, ArrayList<Map<String, Object>>>().getClass();

        final Map<String, ArrayList<Map<String, Object>>> projectInfoMap =
                gson.fromJson(projectInfo, mType);
        // Builds index-aligned name and value lists; the category click listener relies on
        // position i of both referring to the same category.
        for (String key : projectInfoMap.keySet()) {
            mCatoregryName.add(key);
            mCatoregryValue.add(projectInfoMap.get(key));
        }
        if (mCatoregryName != null && mCatoregryName.size() >= 1) {
            mCatoregryName.subList(0, 1);
        }

        mCatoregryNameP = new ArrayList<>();
        final ArrayList mCatoregryValueP = new ArrayList<ArrayList>();
        Type mTypeP = new HashMap<String, ArrayList<Map<String, Object>>>().getClass();

        final Map<String, ArrayList<Map<String, Object>>> productInfoMap =
                gson.fromJson(productInfo, mTypeP);
        for (String key : productInfoMap.keySet()) {
            mCatoregryNameP.add(key);
            mCatoregryValueP.add(productInfoMap.get(key));
        }
        if (mCatoregryNameP != null && mCatoregryNameP.size() >= 1) {
            mCatoregryNameP.subList(0, 1);
        }

        // Given both name lists; a click reports a position plus whether it was in the project or
        // the product part, and that pair selects the value list below.
        CategotyRecyclerViewAdapter mCategotyRecyclerViewAdapter = new CategotyRecyclerViewAdapter(this,
                mCatoregryName, mCatoregryNameP);
        mRecyclerView.setAdapter(mCategotyRecyclerViewAdapter);
        mCategotyRecyclerViewAdapter.setItemItemOnClickListener(new CategotyRecyclerViewAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(View rootView, int position, boolean isProject) {
                if (isProject) {
                    ArrayList mdata = (ArrayList) mCatoregryValue.get(position);
                    mCategotySonItemRecyclerViewAdapter.setdata(mdata, mCatoregryName.get(position), isProject);
                } else {
                    ArrayList mdata = (ArrayList) mCatoregryValueP.get(position);
                    mCategotySonItemRecyclerViewAdapter.setdataP(mdata, mCatoregryNameP.get(position), isProject);
                }

                // The drawer is opened only while the layout is on screen.
                if (mDrawerLayout.isShown()) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }

            }
        });
        // 添加 ，（ 服务。，项目。产品）
        mCategotySonItemRecyclerViewAdapter.setItemItemOnClickListener(new CategotySonItemRecyclerViewAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(View rootView, Map<String, Object> mData, int position,
                                                String itemTypeName, boolean isService) {

                // Closes the drawer first so the updated order list is visible after a pick.
                mDrawerLayout.closeDrawers();

                String itemName = String.valueOf(mData.get("name"));

                // The item name is the key in both maps. A name absent from both becomes a new
                // line with amount "1"; otherwise the existing line's amount goes up by one.
                // Example: tapping the same item three times gives one line with amount 3. The
                // catalog map itself receives the amount, so re-adding after a delete restarts it
                // at "1".
                if (!totalItemMap.containsKey(itemName)
                        && !queryStayOrderNewOrderTotalItemMap.containsKey(itemName)) {
                    mData.put("amount", "1");

                    if (!mIsinit) {
                        // In edit mode fresh picks go into the separate collections, so they are
                        // submitted through getItemJson while the loaded lines keep their server
                        // form.
                        queryStayOrderNewOrderTotalKaysSomeOneIsProject.add(String.valueOf(isService));
                        queryStayOrderNewOrderTotalKaysArraylist.add(itemName);
                        queryStayOrderNewOrderTotalItemMap.put(itemName, mData);
                    } else {
                        totalKaysSomeOneIsProject.add(String.valueOf(isService));
                        totalKaysArraylist.add(itemName);
                        totalItemMap.put(itemName, mData);
                    }
                } else {
                    Map<String, Object> values;
                    if (totalItemMap.containsKey(itemName)) {
                        values = totalItemMap.get(itemName);
                    } else {
                        values = queryStayOrderNewOrderTotalItemMap.get(itemName);
                    }

                    // The amount may be stored as text such as "2.0", so it is parsed as a double
                    // and truncated. Example: "2.0" gives 2, incremented and stored as "3".
                    String amount = String.valueOf(values.get("amount"));
                    int input = 0;
                    if (!TextUtils.isEmpty(amount)) {
                        input = (int) Double.parseDouble(amount);
                    }
                    input++;
                    values.put("amount", String.valueOf(input));
                }
                // The total is recomputed from every line rather than adjusted by the change.
                mTotalItemRecyclerViewAdapter.notifyDataSetChanged();
                changeTotalMoneyAndTextView();

            }
        });

        mTotalItemRecyclerViewAdapter.setItemItemOnClickListener(new TotalItemRecyclerViewAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemReduceOnClickListener(boolean isQueryStayOrder,
                                                      String projectName,
                                                      final TextView view,
                                                      TextView viewPrice,
                                                      String projectId,
                                                      final int position) {
                // isQueryStayOrder tells which set the row belongs to; position indexes that set's
                // name list and flag list.
                if (!isQueryStayOrder) {
                    String mKey = totalKaysArraylist.get(position);
                    Map<String, Object> totalItemMapValues = totalItemMap.get(mKey);
                    String input = String.valueOf(totalItemMapValues.get("amount"));
                    int inputInt = (int) Double.parseDouble(input);
                    //禁止输入负数
                    if (inputInt > 1) {
                        inputInt--;
                        totalItemMapValues.put("amount", String.valueOf(inputInt));
                        view.setText(String.valueOf(inputInt));

                        // The amount never goes below 1 here; removing a line is done only by
                        // delete. In new-order mode the line total goes to totalSumPrice or
                        // totalUnitPrice, which getItemJson later sends as totalPrice and paidIn.
                        // In edit mode costPrice times amount is written straight into totalPrice
                        // and paidIn, since loaded lines are sent as they are. Example: costPrice
                        // 30, amount 3 down to 2, gives "60.0".
                        String boolSumPriceOrUnitPrice = totalKaysSomeOneIsProject.get(position);
                        double price = computeItemPrice(mIsinit, totalItemMapValues, totalKaysSomeOneIsProject.get(position));
                        if (mIsinit) {
                            if ("true".equals(boolSumPriceOrUnitPrice)) {
                                totalItemMapValues.put("totalSumPrice", String.valueOf(price));
                            } else {
                                totalItemMapValues.put("totalUnitPrice", String.valueOf(price));
                            }
                        } else {
                            totalItemMapValues.put("totalPrice", String.valueOf(price));
                            totalItemMapValues.put("paidIn", String.valueOf(price));
                        }
                    }

                } else {
                    String mKey = queryStayOrderNewOrderTotalKaysArraylist.get(position);
                    Map<String, Object> totalItemMapValues = queryStayOrderNewOrderTotalItemMap.get(mKey);
                    String input = String.valueOf(totalItemMapValues.get("amount"));
                    int inputInt = (int) Double.parseDouble(input);
                    //禁止输入负数
                    if (inputInt > 1) {
                        inputInt--;
                        totalItemMapValues.put("amount", String.valueOf(inputInt));
                        view.setText(String.valueOf(inputInt));

                        String boolSumPriceOrUnitPrice = queryStayOrderNewOrderTotalKaysSomeOneIsProject.get(position);
                        // Lines added during editing are catalog items, so they are always priced
                        // by sumPrice or unitPrice, never by costPrice.
                        double price = computeItemPrice(true, totalItemMapValues, queryStayOrderNewOrderTotalKaysSomeOneIsProject.get(position));
                        if ("true".equals(boolSumPriceOrUnitPrice) ) {
                            totalItemMapValues.put("totalSumPrice", String.valueOf(price));
                        } else {
                            totalItemMapValues.put("totalUnitPrice", String.valueOf(price));
                        }
                    }
                }
                changeTotalMoneyAndTextView();
            }

            @Override
            public void itemItemAddOnClickListener(final boolean isQueryStayOrder,
                                                   String projectName, final TextView view,
                                                   TextView viewPrice, String projectId,
                                                   final int position) {

                // Same bookkeeping as the reduce listener, with no upper bound on the amount.
                if (!isQueryStayOrder) {
                    String mKey = totalKaysArraylist.get(position);
                    Map<String, Object> totalItemMapValues = totalItemMap.get(mKey);
                    String input = String.valueOf(totalItemMapValues.get("amount"));
                    int inputInt = (int) Double.parseDouble(input);
                    inputInt++;
                    totalItemMapValues.put("amount", String.valueOf(inputInt));
                    view.setText(String.valueOf(inputInt));

                    String boolSumPriceOrUnitPrice = totalKaysSomeOneIsProject.get(position);
                    double price = computeItemPrice(mIsinit, totalItemMapValues,
                            totalKaysSomeOneIsProject.get(position));
                    if (mIsinit) {
                        if ("true".equals(boolSumPriceOrUnitPrice)) {
                            totalItemMapValues.put("totalSumPrice", String.valueOf(price));
                        } else {
                            totalItemMapValues.put("totalUnitPrice", String.valueOf(price));
                        }
                    } else {
                        totalItemMapValues.put("totalPrice", String.valueOf(price));
                        totalItemMapValues.put("paidIn", String.valueOf(price));
                    }

                } else {
                    String mKey = queryStayOrderNewOrderTotalKaysArraylist.get(position);
                    Map<String, Object> totalItemMapValues = queryStayOrderNewOrderTotalItemMap.get(mKey);
                    String input = String.valueOf(totalItemMapValues.get("amount"));
                    int inputInt = (int) Double.parseDouble(input);
                    inputInt++;
                    totalItemMapValues.put("amount", String.valueOf(inputInt));
                    view.setText(String.valueOf(inputInt));

                    String boolSumPriceOrUnitPrice = queryStayOrderNewOrderTotalKaysSomeOneIsProject.get(position);
                    double price = computeItemPrice(true, totalItemMapValues,
                            queryStayOrderNewOrderTotalKaysSomeOneIsProject.get(position));
                    if ("true".equals(boolSumPriceOrUnitPrice)) {
                        totalItemMapValues.put("totalSumPrice", String.valueOf(price));
                    } else {
                        totalItemMapValues.put("totalUnitPrice", String.valueOf(price));
                    }
                }

                changeTotalMoneyAndTextView();
            }

            @Override
            public void itemItemDeleteOnClickListener(boolean isQueryStayOrder,
                                                      String projectName, TextView viewCount,
                                                      TextView viewPrice, String projectId,
                                                      int position) {

                // The three structures of one set are removed together to keep their indexes
                // aligned. The removed line is kept in stayOrderDeletetotalItemMap with delFlag
                // true; stayOrder reads that map only in edit mode.
                if (!isQueryStayOrder) {
                    String mKey = totalKaysArraylist.get(position);
                    Map<String, Object> totalItemMapValues = totalItemMap.get(mKey);
                    //递交这个单子时作为特征
                    totalItemMapValues.put("delFlag", true);
                    stayOrderDeletetotalItemMap.put(totalKaysArraylist.get(position), totalItemMapValues);

                    totalItemMap.remove(mKey);
                    totalKaysArraylist.remove(position);
                    totalKaysSomeOneIsProject.remove(position);

                } else {
                    // Lines picked during this edit are dropped outright, as the held order on the
                    // server does not contain them.
                    String mKey = queryStayOrderNewOrderTotalKaysArraylist.get(position);
                    queryStayOrderNewOrderTotalItemMap.remove(mKey);
                    queryStayOrderNewOrderTotalKaysArraylist.remove(position);
                    queryStayOrderNewOrderTotalKaysSomeOneIsProject.remove(position);
                }

                mTotalItemRecyclerViewAdapter.notifyDataSetChanged();
                changeTotalMoneyAndTextView();
            }
        });
    }

    @Override
    public void onRightClick() {
        showChoseHint();
    }
    /**
     * Adds both sets. Example: a loaded line with costPrice 50 and amount 2 plus an added line
     * with sumPrice 30 and amount 1 shows "¥130.0", since the double is concatenated as it is.
     */
    private void changeTotalMoneyAndTextView() {
        mTotalItemSumPrice = changeTotalItemPrice(mIsinit) + changeNewOrderInStayOrderTotalItemPrice();
        mTotalItemPrice.setText("¥" + mTotalItemSumPrice);
    }


    /**
     * isInit selects the pricing rule used by computeItemPrice for the totalItemMap lines; the
     * edit-mode caller passes false so loaded lines use costPrice.
     */
    private double changeTotalItemPrice(boolean isInit) {
        double totalItemSumPrice = 0;
        for (int i = 0; i < totalKaysArraylist.size(); i++) {
            totalItemSumPrice = totalItemSumPrice + computeItemPrice(isInit, totalItemMap.get(totalKaysArraylist.get(i)), totalKaysSomeOneIsProject.get(i));
        }

        return totalItemSumPrice;
    }

    /**
     * Lines added while editing are catalog items, so they are always priced with isInit true.
     */
    private double changeNewOrderInStayOrderTotalItemPrice() {
        double totalItemSumPrice = 0;
        for (int i = 0; i < queryStayOrderNewOrderTotalKaysArraylist.size(); i++) {
            totalItemSumPrice = totalItemSumPrice + computeItemPrice(true, queryStayOrderNewOrderTotalItemMap.get(queryStayOrderNewOrderTotalKaysArraylist.get(i)), queryStayOrderNewOrderTotalKaysSomeOneIsProject.get(i));
        }

        return totalItemSumPrice;
    }


    /**
     * With isInit true the flag "true" selects sumPrice and any other flag selects unitPrice; with
     * isInit false costPrice is used. The price is multiplied by the parsed amount. Example:
     * sumPrice "88" and amount "2" give 176.0.
     */
    private double computeItemPrice(boolean isInit, Map<String, Object> dataMap, String boolSumPriceOrUnitPrice) {

        String priceString;
        double price = 0;
        if (isInit) {
            if ("true".equals(boolSumPriceOrUnitPrice) ) {
                priceString = String.valueOf(dataMap.get("sumPrice"));
            } else {
                priceString = String.valueOf(dataMap.get("unitPrice"));
            }
        } else {

            priceString = String.valueOf(dataMap.get("costPrice"));
        }
        // String.valueOf turns a missing key into the text "null", so both that text and an empty
        // string count as a price of 0.
        if (!TextUtils.isEmpty(priceString) && !"null".equals(priceString)) {
            price = Double.parseDouble(priceString);
        }
        String input = String.valueOf(dataMap.get("amount"));
        double amount = 0;
        if (!TextUtils.isEmpty(input)) {
            amount = Double.parseDouble(input);
        }

        double cost = price * amount;
        return cost;
    }

    @Override
    public void successStayOrder(String billNo) {
        // A plain hold shows a toast, posts the sticky close event for screens listening for it,
        // and finishes.
        if (!mIsContinueCrashMoney) {
            ToastUtils.showStringToast("挂单成功");
            EventBus.getDefault().postSticky(FinishCollectMoney.getIntance());
            finish();
        } else {
            // Checkout rebuilds the payment summary from scratch each time, so repeated submits do
            // not pile up entries.
            theForCrashMoneyTotalItemMap.clear();
            theForCrashMoneyTotalItemArrayList.clear();
            // Loaded lines are keyed by itemName and carry costPrice; lines added during the edit
            // are keyed by name and carry sumPrice when present, otherwise unitPrice. Each inner
            // map holds one entry from amount to unit price, for example {"2": "50"}.
            if (!mIsinit) {
                for (String key : totalItemMap.keySet()) {
                    Map<String, Object> values = totalItemMap.get(key);
                    Map<String, String> mapValues = new HashMap<>();
                    mapValues.put(String.valueOf(values.get("amount")), String.valueOf(values.get("costPrice")));
                    theForCrashMoneyTotalItemMap.put(String.valueOf(values.get("itemName")), mapValues);
                    theForCrashMoneyTotalItemArrayList.add(String.valueOf(values.get("itemName")));
                }
                for (String key : queryStayOrderNewOrderTotalItemMap.keySet()) {
                    Map<String, Object> values = queryStayOrderNewOrderTotalItemMap.get(key);
                    Map<String, String> mapValues = new HashMap<>();
                    if (values.containsKey("sumPrice")) {
                        mapValues.put(String.valueOf(values.get("amount")), String.valueOf(values.get("sumPrice")));
                    } else {
                        mapValues.put(String.valueOf(values.get("amount")), String.valueOf(values.get("unitPrice")));
                    }
                    theForCrashMoneyTotalItemMap.put(String.valueOf(values.get("name")), mapValues);
                    theForCrashMoneyTotalItemArrayList.add(String.valueOf(values.get("name")));
                }

            } else {
                // New-order lines all come from the catalog, so they use name and sumPrice or
                // unitPrice.
                for (String key : totalItemMap.keySet()) {
                    Map<String, Object> values = totalItemMap.get(key);
                    Map<String, String> mapValues = new HashMap<>();
                    if (values.containsKey("sumPrice")) {
                        mapValues.put(String.valueOf(values.get("amount")), String.valueOf(values.get("sumPrice")));
                    } else {
                        mapValues.put(String.valueOf(values.get("amount")), String.valueOf(values.get("unitPrice")));
                    }
                    theForCrashMoneyTotalItemMap.put(String.valueOf(values.get("name")), mapValues);
                    theForCrashMoneyTotalItemArrayList.add(String.valueOf(values.get("name")));
                }
            }
            String strmapValues = CommonUtils.map2String(theForCrashMoneyTotalItemMap);
            Intent intent = new Intent(this, PayforOrderActivity.class);
            intent.putExtra("billing_no", billNo);
            // The last computed total is passed as text, and the flow number is read from the
            // label so an edited number is used.
            intent.putExtra("pay_amount", String.valueOf(mTotalItemSumPrice));
            intent.putExtra("total_items", strmapValues);
            intent.putExtra("app_point", mIsPoint);
            intent.putStringArrayListExtra("name_arraylist", theForCrashMoneyTotalItemArrayList);
            intent.putExtra("flow_no", mFlowNumber.getText().toString());
            startActivity(intent);
        }


    }

    @Override
    public void failedStayOrder(String billNo, String msg) {
        if (!mIsContinueCrashMoney) {
            // A message containing the duplicate marker gets the duplicate-flow-number toast in
            // both modes; otherwise the prefix tells whether a hold or a checkout failed.
            if (!TextUtils.isEmpty(msg) && msg.contains("已存在")) {
                ToastUtils.showStringToast("挂单失败,水单号重复,请修改");
            } else {
                ToastUtils.showStringToast("挂单失败:" + msg);
            }
        } else {
            if (!TextUtils.isEmpty(msg) && msg.contains("已存在")) {
                ToastUtils.showStringToast("挂单失败,水单号重复,请修改");
            } else {
                ToastUtils.showStringToast("结算失败:" + msg);
            }

        }
        LogUtils.i("failedStayOrder", billNo);
    }

    @Override
    public void failedQueryNewOrderData(String msg) {
        ToastUtils.showStringToast(msg != null ? msg : "加载失败");
    }

    @Override
    public void successQueryStayOrder(Map<String, Object> successMap) {


        // billingInfo is kept for resubmission and deletion; each entry of billingConsumeList
        // becomes one loaded line.
        mBillingInfo = (Map<String, Object>) successMap.get("billingInfo");
        ArrayList<Map<String, Object>> billingConsumeList = (ArrayList<Map<String, Object>>) successMap.get("billingConsumeList");

        for (int i = 0; i < billingConsumeList.size(); i++) {
            Map<String, Object> mData = billingConsumeList.get(i);
            // paidPrice is cleared on every loaded line before it is stored.
            mData.put("paidPrice", "");
            // A service value of "1" gives the price flag "true", matching the flag used for
            // catalog picks.
            if ("1".equals(mData.get("service"))) {
                totalKaysSomeOneIsProject.add("true");
            } else {
                totalKaysSomeOneIsProject.add("false");
            }
            // Only the assistStaffDetail key is acted on; its text is parsed into a JSONArray and
            // stored back, which changeAppPoint later needs because it casts that value to
            // JSONArray.
            for (String key : mData.keySet()) {
                if ("assistStaffDetail".equals(key)) {
                    try {
                        JSONArray jsonArray = new JSONArray(String.valueOf(mData.get("assistStaffDetail")));
                        if (!mGetIsAppPoint) {
                            if (jsonArray.length() > 0) {
                                // The first line with a non-empty staff array decides the segment
                                // control and mIsPoint from its first entry's appoint value.
                                if ("true".equals(String.valueOf(jsonArray.getJSONObject(0).get("appoint")))) {
                                    mSegmentControl.setCurrentIndex(1);
                                    mIsPoint = true;
                                } else {
                                    mSegmentControl.setCurrentIndex(0);
                                    mIsPoint = false;

                                }
                                mGetIsAppPoint = true;
                            }

                        }
                        mData.put("assistStaffDetail", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Loaded lines are keyed by itemName, unlike catalog picks, which use name.
            String projectKey = String.valueOf(mData.get("itemName"));
            totalKaysArraylist.add(projectKey);
            totalItemMap.put(projectKey, mData);

        }

        // Loaded lines are priced with costPrice, which is why false is passed.
        double totalItemSumPrice = changeTotalItemPrice(false);
        mTotalItemSumPrice = totalItemSumPrice;
        mTotalItemPrice.setText("¥" + mTotalItemSumPrice);

        mTotalItemRecyclerViewAdapter.setIsInit(false);
        mTotalItemRecyclerViewAdapter.notifyDataSetChanged();


    }

    @Override
    public void failedQueryStayOrder(String msg) {
        ToastUtils.showStringToast(msg != null ? msg : "加载失败");
    }

    @Override
    public void successDeleteStayOrder(String successMsg) {
        // The order was deleted on the server, so other screens listening are told to close and
        // this one finishes.
        EventBus.getDefault().postSticky(FinishCollectMoney.getIntance());
        finish();
    }

    @Override
    public void failedDeleteStayOrder(String msg) {
        ToastUtils.showStringToast("删除失败请稍后再试!");
    }

    @Override
    public void successNewOrderLogin(String userData) {
        // Second step of the load chain: after login succeeds the catalogs are requested, with
        // null as the third argument.
        mPresenter.queryNewOrderData(CommonResources.getCompanyId(),
                CommonResources.currentStoreId, null);
    }

    @Override
    public void failedNewOrderLogin(String msg) {
        ToastUtils.showStringToast(msg != null ? msg : "加载失败");
    }

    @Override
    public void successPayForOrder(String falg, String falgString) {

    }

    @Override
    public void failedPayForOrder(String msg) {

    }

    @Override
    public void successCheckPayForOrderResult(String msg) {

    }

    @Override
    public void failedCheckPayForOrderResult(String msg) {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stay_order:
                stayOrder();
                // The flag tells successStayOrder and failedStayOrder whether to stop after
                // holding or go on to the payment screen.
                mIsContinueCrashMoney = false;
                break;
            case R.id.crash_order:
                stayOrder();
                mIsContinueCrashMoney = true;
                break;
            case R.id.edit_order_number:
                ChangeFlowNumber();
                break;
            default:
                break;
        }

    }

    /**
     * Opens a dialog prefilled with the current number; a confirmed value replaces the label,
     * which getBilling and the payment intent both read.
     */
    private void ChangeFlowNumber() {
        ChangeFlowNumberDailog changeFlowNumberDailog = new ChangeFlowNumberDailog(this, mFlowNumber.getText().toString());
        changeFlowNumberDailog.setOnDialogItemClick(new ChangeFlowNumberDailog.OnDialogItemClick() {
            @Override
            public void addSure(String number) {
                mFlowNumber.setText(number);
            }
        });
        changeFlowNumberDailog.show();
    }

    private void stayOrder() {
        // Rejects totals below 0.1, so an empty order or one priced at zero is never submitted.
        if (mTotalItemSumPrice < 0.1) {
            ToastUtils.showStringToast("应付金额不能为零");
            return;
        }
        if (mIsinit) {
            // New order: each line is converted with getItemJson in display order, and the header
            // comes from getBilling.
            JSONArray jsonItems = new JSONArray();
            for (int i = 0; i < totalKaysSomeOneIsProject.size(); i++) {
                String projectKey = totalKaysArraylist.get(i);
                Map<String, Object> mapValues = totalItemMap.get(projectKey);
                jsonItems.put(getItemJson(mapValues, Boolean.parseBoolean(totalKaysSomeOneIsProject.get(i))));
            }
            mPresenter.stayOrder(getBilling(), jsonItems.toString());
        } else {
            // Edit mode resends the loaded billingInfo as the header.
            String billing = gson.toJson(mBillingInfo);
            JSONArray jsonItems = new JSONArray();

            for (int i = 0; i < queryStayOrderNewOrderTotalKaysSomeOneIsProject.size(); i++) {
                String mKey = queryStayOrderNewOrderTotalKaysArraylist.get(i);
                // If a line added now has the same name as a loaded line deleted earlier, the
                // deleted entry is revived with delFlag "false" and the new amount and totals, so
                // the original line is updated instead of a second line being sent; it is then
                // removed from the delete map so the last loop does not send it again. Example:
                // loaded line "A" deleted and re-added with amount 2 is sent once, amount 2.
                if (stayOrderDeletetotalItemMap.containsKey(mKey)) {
                    Map<String, Object> deletetotalItemMapValues = stayOrderDeletetotalItemMap.get(mKey);
                    Map<String, Object> newTotalItemMapValues = queryStayOrderNewOrderTotalItemMap.get(mKey);

                    deletetotalItemMapValues.put("delFlag", "false");
                    deletetotalItemMapValues.put("amount", newTotalItemMapValues.get("amount"));
                    if ("1".equals(newTotalItemMapValues.get("service"))) {
                        deletetotalItemMapValues.put("totalPrice", newTotalItemMapValues.get("totalSumPrice"));
                        deletetotalItemMapValues.put("paidIn", newTotalItemMapValues.get("totalSumPrice"));
                    } else {
                        deletetotalItemMapValues.put("totalPrice", newTotalItemMapValues.get("totalUnitPrice"));
                        deletetotalItemMapValues.put("paidIn", newTotalItemMapValues.get("totalUnitPrice"));
                    }
                    changeAppPoint(deletetotalItemMapValues);
                    jsonItems.put(new JSONObject(deletetotalItemMapValues));
                    stayOrderDeletetotalItemMap.remove(mKey);
                } else {
                    Map<String, Object> mapValues = queryStayOrderNewOrderTotalItemMap.get(mKey);
                    jsonItems.put(getItemJson(mapValues, Boolean.parseBoolean(queryStayOrderNewOrderTotalKaysSomeOneIsProject.get(i))));
                }
            }

            // Remaining loaded lines are sent in their server form, with only the appoint flag
            // refreshed.
            for (String key : totalItemMap.keySet()){
                Map<String, Object> mapValues = totalItemMap.get(key);
                changeAppPoint(mapValues);
                jsonItems.put(new JSONObject(mapValues));
            }

            // Loaded lines still deleted are sent last with delFlag true.
            for (String key : stayOrderDeletetotalItemMap.keySet()) {
                Map<String, Object> mapValues = stayOrderDeletetotalItemMap.get(key);
                changeAppPoint(mapValues);
                jsonItems.put(new JSONObject(mapValues));
            }
            mPresenter.stayOrder(billing, jsonItems.toString());
        }
    }

    /**
     * Sets appoint on each entry of the line's assistStaffDetail array to mIsPoint. The value must
     * already be a JSONArray, as successQueryStayOrder makes it; a failing entry is logged and the
     * rest are still updated.
     */
    private void changeAppPoint(Map<String, Object> deletetotalItemMapValues) {
        JSONArray jsonArray = (JSONArray) deletetotalItemMapValues.get("assistStaffDetail");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (mIsPoint) {
                    jsonObject.put("appoint", true);
                } else {
                    jsonObject.put("appoint", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for confirmation; on the positive button the held order is deleted using its billing
     * number and the id from mBillingInfo, and successDeleteStayOrder closes the screen.
     */
    private void showChoseHint() {
        int colorPositive = getResources().getColor(R.color.black);
        int colorNegative = getResources().getColor(R.color.c4);
        new CommonDialog.Builder(this)
                .setContentMessage("确定删除当前单子吗?")
                .setNegetiveTextAttr("取消", colorNegative)
                .setPositiveTextAttr("确定", colorPositive)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteStayOrder(CommonResources.getCompanyId(), CommonResources.currentStoreId, mBillingNo, String.valueOf(mBillingInfo.get("id")));
                    }
                }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    /**
     * Builds a new order line from a catalog item map: catalog id becomes itemId and name becomes
     * itemName. isSumPrice true sends totalSumPrice and sumPrice with service "1"; false sends
     * totalUnitPrice and unitPrice with service "0" and the product's specification and unit. A
     * JSONException is caught and logged, and whatever fields were already put are returned.
     */
    public JSONObject getItemJson(Map<String, Object> valuesMap, boolean isSumPrice) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", "-1");
            json.put("itemId", valuesMap.get("id"));
            json.put("itemName", valuesMap.get("name"));
            json.put("itemNo", "itemNo");
            json.put("discountPrice", "0");
            json.put("amount", valuesMap.get("amount"));
            if (isSumPrice) {
                json.put("totalPrice", valuesMap.get("totalSumPrice"));
                json.put("paidIn", valuesMap.get("totalSumPrice"));
            } else {
                json.put("totalPrice", valuesMap.get("totalUnitPrice"));
                json.put("paidIn", valuesMap.get("totalUnitPrice"));
            }
            // The staff detail is a one-element array parsed fresh from mStaffInfo, with appoint
            // set from mIsPoint.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject(mStaffInfo);
            if (mIsPoint) {
                jsonObject.put("appoint", true);
            } else {
                jsonObject.put("appoint", false);
            }

            jsonArray.put(jsonObject);
            json.put("assistStaffDetail", jsonArray);
            json.put("projectMirror", String.valueOf(DateUtils.getCurrentDateTime()));
            json.put("projectConsumeType", "0");
            json.put("consumeTimeAmount", "0");
            json.put("type", "0");
            json.put("unitType", "1");
            json.put("itemTypeId", valuesMap.get("itemTypeId"));
            json.put("rebate", "-1");
            json.put("extraPrice", "0");
            json.put("paidPrice", "");
            json.put("priceType", "0");
            json.put("expendPrice", "");
            json.put("fixedPrice", "0");

            json.put("status", "0");
            json.put("paidStatus", "0");
            json.put("isGift", "0");
            json.put("rework", "-1");
            json.put("delFlag", "false");

            if (isSumPrice) {
                json.put("costPrice", valuesMap.get("sumPrice"));
                json.put("service", "1");
                json.put("itemSpecification", "");
                json.put("unit", "");
                json.put("itemTypeName", "服务项目");
                json.put("unitLev1", "");
            } else {
                json.put("costPrice", valuesMap.get("unitPrice"));
                json.put("service", "0");
                json.put("itemSpecification", valuesMap.get("specification"));
                json.put("unit", valuesMap.get("unitPrice"));
                json.put("itemTypeName", "产品");
                json.put("unitLev1", valuesMap.get("unit"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Builds the header for a new held order: flow number from the label, categoryId and deptId
     * from staffInfo, company and store from CommonResources, an empty billingNo and id "-1",
     * returned as a JSON string.
     */
    public String getBilling() {

        // Same raw-HashMap parsing as the catalogs, so nested values arrive as generic maps, lists
        // and Double numbers.
        Type mType = new HashMap<String, ArrayList<Map<String, Object>>>().getClass();
        Map<String, Object> mStaffInfoMap = gson.fromJson(mStaffInfo, mType);

        Map<String, Object> billinginfo = new HashMap<>();
        billinginfo.put("flowNumber", String.valueOf(mFlowNumber.getText().toString()));
        billinginfo.put("categoryId", mStaffInfoMap.get("categoryId"));
        billinginfo.put("deptId", mStaffInfoMap.get("deptId"));
        billinginfo.put("billingNo", "");
        billinginfo.put("companyId", CommonResources.getCompanyId());
        billinginfo.put("storeId", CommonResources.currentStoreId);
        billinginfo.put("id", "-1");
        billinginfo.put("type", "0");
        billinginfo.put("memberType", "1");
        billinginfo.put("customerSex", "0");
        billinginfo.put("isOldCustomer", "0");
        return gson.toJson(billinginfo);

    }

    @Override
    public void onSegmentControlClick(int index) {

        // Index 0 clears and index 1 sets the appointment flag; any other index leaves it
        // unchanged.
        switch (index) {
            case 0:
                mIsPoint = false;
                break;
            case 1:
                mIsPoint = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
