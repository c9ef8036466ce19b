// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.TuSdkMessageHub): the message hub that TuSdk.messageHub() returns (toasts and the status/navigation bar setting).
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

public class TuSdkMessageHub {
    private boolean navigationBarHidden;

    public void applyToViewWithNavigationBarHidden(boolean hidden) {
        navigationBarHidden = hidden;
    }

    public void dismissRightNow() {
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
