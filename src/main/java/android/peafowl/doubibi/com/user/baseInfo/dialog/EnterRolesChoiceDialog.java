/*
 * Offers two role choices in an untitled dialog with a transparent background: tapping
 * business_lay opens OrganizationInfoPerfectActivity and tapping personal_lay opens
 * StaffInfoPerfectActivity, each launched from the stored context, after which the dialog closes.
 */
package android.peafowl.doubibi.com.user.baseInfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.OrganizationInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.StaffInfoPerfectActivity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

public class EnterRolesChoiceDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public EnterRolesChoiceDialog(@NonNull Context context) {
        super(context);
        // ColorDrawable(0) is a fully transparent color, so only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.enter_roles_choice_lay);
        mContext = context;
        initView();
    }

    private void initView() {
        findViewById(R.id.business_lay).setOnClickListener(this);
        findViewById(R.id.personal_lay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.business_lay) {
            // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed to the
            // constructor must be an Activity for startActivity to succeed.
            mContext.startActivity(new Intent(mContext, OrganizationInfoPerfectActivity.class));
            dismiss();
        } else if (id == R.id.personal_lay) {
            mContext.startActivity(new Intent(mContext, StaffInfoPerfectActivity.class));
            dismiss();
        }
    }
}
