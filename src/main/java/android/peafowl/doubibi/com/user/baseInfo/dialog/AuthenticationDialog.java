/*
 * Shows a one-button notice dialog with a transparent window background; any route that reaches
 * dismiss sends the broadcast Authentication_finish through the context the dialog was built with,
 * and the button with id know is one such route.
 */
package android.peafowl.doubibi.com.user.baseInfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

public class AuthenticationDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public AuthenticationDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestWindowFeature has to run before setContentView, which is why the no-title request
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.authentication_dialog_lay);
        mContext = context;
        initView();
    }

    private void initView() {
        findViewById(R.id.know).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mContext.sendBroadcast(new Intent("Authentication_finish"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.know) {
            dismiss();
        }
    }
}
