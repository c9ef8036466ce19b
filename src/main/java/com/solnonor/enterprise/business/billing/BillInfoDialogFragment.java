/*
 * Shows a dialog that pages through several bills, one BillItemFragment per element of the JSON
 * array passed under the "billingData" argument. initData, run from onActivityCreated after
 * initView has found the pager, builds the pages and the adapter. A page whose service-finish
 * update fails calls back into onUpdateError with the bill number. The dialog then finds that
 * bill's index and, one second later, removes it from both billingDataArray and mPagerDataList.
 * The two lists stay index-aligned only because they are built in the same order and always shrink
 * together.
 */
package com.solnonor.enterprise.business.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.business.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BillInfoDialogFragment extends DialogFragment implements BillItemFragment.ActionClickListener, View.OnClickListener{
    /**
     * Pager adapter over a list it does not copy: it holds the same list object as mPagerDataList,
     * so removals made by the dialog are seen on the next notifyDataSetChanged.
     */
    public class FragAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        public FragAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        /**
         * Returning POSITION_NONE for every fragment makes notifyDataSetChanged discard and
         * re-request all pages, so a removed bill's page actually disappears instead of staying
         * cached at its old position.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private Context mContext;

    ViewPager mBillItemPager;

    /**
     * Pages in the same order as billingDataArray; an index into one is an index into the other.
     */
    private ArrayList<Fragment> mPagerDataList = new ArrayList<>();

    TextView dialogIden;

    ImageView dialogCloseView;

    FragAdapter fragAdapter;

    /**
     * Parsed bill list kept so onUpdateError can look up a bill number and remove it together with
     * its page.
     */
    private JsonArray billingDataArray;

    private BillingDialogListener billingDialogListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog has no title bar and stays open on outside touches, so it closes only through
        // the close view or code. A transparent window background lets the inflated layout draw
        // its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View convertView = inflater.inflate(R.layout.bill_info_dialog_lay, null);
        initView(convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData runs here rather than in onCreate because it needs mBillItemPager, which
        // initView sets during onCreateView.
        initData();
    }

    private void initView(View view) {
        dialogIden = view.findViewById(R.id.billing_dialog_iden);
        mBillItemPager = view.findViewById(R.id.viewpager);
        dialogCloseView = view.findViewById(R.id.billing_dialog_close_view);

        dialogCloseView.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the dialog starts, once its window exists: the width is set to the full
        // display width in pixels and the height is kept at its current layout value.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels,getDialog().getWindow().getAttributes().height);
    }


    private void initData() {
        Bundle arguments = getArguments();
        String billingData = arguments.getString("billingData");
        // With no "billingData" argument the method returns before creating the adapter, so the
        // pager stays empty.
        if (billingData == null) {
            return;
        }

        Gson gson = new Gson();
        billingDataArray = gson.fromJson(billingData, new TypeToken<JsonArray>() {}.getType());
        for (int i = 0; i<billingDataArray.size(); i++) {
            BillItemFragment billItemFragment = new BillItemFragment();
            Bundle bundle = new Bundle();
            // Each page gets its own bill as a JSON object string under "bill_data", the key
            // BillItemFragment.initData reads.
            bundle.putSerializable("bill_data", billingDataArray.get(i).getAsJsonObject().toString());
            billItemFragment.setArguments(bundle);
            // Every page reports back to this dialog through ActionClickListener.
            billItemFragment.setActionClickListener(this);
            mPagerDataList.add(billItemFragment);
        }

        fragAdapter = new FragAdapter(getChildFragmentManager(), mPagerDataList);

        mBillItemPager.addOnPageChangeListener(onPageChangeListener);
        // Keeping as many offscreen pages as there are bills keeps every page alive, so a page's
        // QR/details toggle survives paging away and back.
        mBillItemPager.setOffscreenPageLimit(mPagerDataList.size());
        mBillItemPager.setAdapter(fragAdapter);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The "current/total" indicator is refreshed on scroll callbacks. For example, while
            // on the first of three pages it reads "1/3".
            dialogIden.setText((position+1) + "/" + mPagerDataList.size());
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setBillingDialogListener(BillingDialogListener billingDialogListener) {
        this.billingDialogListener = billingDialogListener;
    }

    /**
     * Required by ActionClickListener; no action is taken here.
     */
    @Override
    public void actionDone(String data) {

    }

    @Override
    public void onUpdateError(String code, String billing_no) {
        // A general failure code only shows the "operation failed" toast and leaves the page in
        // place.
        if(AppConstant.BACK_CODE_EXCEPTION.value.equals(code)){//操作异常
            ToastUtils.showStringToast("操作失败");
            return;
        }
        int index = 0;
        int matchIndex = -1;
        // Linear search for the bill whose billing_no matches. When there is no match, matchIndex
        // stays -1 and nothing further happens.
        for(JsonElement object : billingDataArray){
            JsonObject json = object.getAsJsonObject();
            if(billing_no.equals(GsonUtils.optString(json,"billing_no"))){
                matchIndex = index;
                break;
            }
            index++;
        }
        if (matchIndex>=0){
            // Code "-2" shows the "already completed" toast; any other code reaching this point
            // shows the "voided" toast.
            if ("-2".equals(code)){//已完成
                ToastUtils.showStringToast("该单已完成");
            }else {
                ToastUtils.showStringToast("该单已作废");
            }
            final int finalIndex = matchIndex;
            // Removal is delayed by 1000 ms on a Handler tied to the calling thread's Looper, so
            // the toast can be read first. For example, with three bills and a failure on the
            // second, index 1 is removed from both lists, the adapter rebuilds and the indicator
            // total becomes 2.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(BillInfoDialogFragment.this != null){
                        billingDataArray.remove(finalIndex);
                        mPagerDataList.remove(finalIndex);
                        fragAdapter.notifyDataSetChanged();
                        // When the last page has been removed, the host is told the dialog now has
                        // no data.
                        if (mPagerDataList.size()==0 && billingDialogListener != null)
                            billingDialogListener.onDataIsEmpty();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.billing_dialog_close_view)
            dismiss();
    }

    /**
     * The close view goes through this override, so the listener is notified after the dialog has
     * been dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (billingDialogListener != null)
            billingDialogListener.dialogDismiss();
    }

    /**
     * Callbacks to the dialog's host: dialogDismiss after dismiss(), onDataIsEmpty when the last
     * bill has been removed.
     */
    public interface BillingDialogListener {
        void dialogDismiss();
        void onDataIsEmpty();
    }
}
