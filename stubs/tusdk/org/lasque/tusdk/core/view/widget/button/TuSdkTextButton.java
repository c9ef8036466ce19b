// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.view.widget.button.TuSdkTextButton): the SDK's text button (a TextView with a drawable).
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;


public class TuSdkTextButton extends TextView {
    public TuSdkTextButton(Context context) {
        super(context);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
