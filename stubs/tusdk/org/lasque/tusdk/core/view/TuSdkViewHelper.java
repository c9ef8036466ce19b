// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.view.TuSdkViewHelper): the SDK's view helper (alert dialogs).
package org.lasque.tusdk.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;


public class TuSdkViewHelper {
    public interface AlertDelegate {
        void onAlertConfirm(AlertDialog dialog);

        void onAlertCancel(AlertDialog dialog);
    }

    public static AlertDialog alert(final AlertDelegate delegate, Context context, String title, String message,
                                    String cancelTitle, String confirmTitle) {
        if (context == null) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (cancelTitle != null) {
            builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (delegate != null) delegate.onAlertCancel((AlertDialog) dialog);
                }
            });
        }
        if (confirmTitle != null) {
            builder.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (delegate != null) delegate.onAlertConfirm((AlertDialog) dialog);
                }
            });
        }
        return builder.show();
    }
}
