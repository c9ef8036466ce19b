/*
 * Inflates perfect_reward_lay as the activity's content when created, calling the base onCreate
 * first; it attaches no listeners, data or further behaviour to that layout.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.BaseActivity;

/**
 * 完善奖赏
 */

public class PerfectRewardActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_reward_lay);
    }

    private void initView(){
    }
}
