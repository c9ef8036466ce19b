/*
 * Shows the static service statement layout and sets up the shared navigation bar through
 * BaseActivity's initNav; it does nothing else.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.BaseActivity;

public class ServiceStatementActivity extends BaseActivity {
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_statement_lay);
        initNav();
    }
}
