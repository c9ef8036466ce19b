/*
 * Displays the outcome of a coin recharge from the Intent extras written by
 * MeibiRechargeCenterActivity. result_type chooses the success layout, which shows recharge_count
 * and balance_count with the coin suffix, or the failed layout, which has a support-call link. The
 * buttons in both layouts just finish the screen.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;

public class RechargeResultActivity extends BaseActivity implements View.OnClickListener{

    public int mType;
    /**
     * Values for the result_type extra. Callers must use these constants for the layout to match.
     */
    public static final int RECHARGE_SUCCESS =1;
    public static final int RECHARGE_FAILED = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_result_lay);
        initView();
    }

    private void initView(){
        initNav();
        Intent i = getIntent();
        // A missing result_type defaults to success. Any value other than RECHARGE_SUCCESS shows
        // the failed layout.
        mType = i.getIntExtra("result_type",1);
        RelativeLayout successLay = (RelativeLayout)findViewById(R.id.recharge_success_lay);
        LinearLayout failedLay = (LinearLayout) findViewById(R.id.recharge_failed_lay);
        ImageView iconImg = (ImageView) findViewById(R.id.indicate_icon);
        TextView indicateTv = (TextView) findViewById(R.id.indicate_text);
        if(mType == RECHARGE_SUCCESS){
            successLay.setVisibility(View.VISIBLE);
            failedLay.setVisibility(View.GONE);
            iconImg.setImageResource(R.drawable.recharge_success_icon);
            indicateTv.setText("充值完成");
            // Missing counts show as 0金币.
            int rechargeCount = i.getIntExtra("recharge_count",0);
            int balanceCount = i.getIntExtra("balance_count",0);
            TextView rechargeTv = (TextView) findViewById(R.id.recharge_count_text);
            TextView balanceTv = (TextView) findViewById(R.id.meibi_balance_text);
            rechargeTv.setText(rechargeCount+"金币");
            balanceTv.setText(balanceCount+"金币");
            findViewById(R.id.success_text).setOnClickListener(this);
        }else{
            successLay.setVisibility(View.GONE);
            failedLay.setVisibility(View.VISIBLE);
            iconImg.setImageResource(R.drawable.recharge_failed_icon);
            // The phone link listener is set only in failed mode, since only that layout offers
            // it.
            findViewById(R.id.phone_text).setOnClickListener(this);
            indicateTv.setText("亲，很抱歉，充值失败了！");
            findViewById(R.id.failed_text).setOnClickListener(this);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is used.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.success_text:
                finish();
                break;
            case R.id.failed_text:
                finish();
                break;
            case R.id.phone_text:
                callPhone("000-00000000");
                break;
            default:
                break;
        }
    }
}
