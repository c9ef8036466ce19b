// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.view.TuSdkRelativeLayout): the SDK's RelativeLayout, which loads its child views once inflated.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;


public class TuSdkRelativeLayout extends RelativeLayout {
    public TuSdkRelativeLayout(Context context) {
        super(context);
    }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadView();
    }

    /** Looks up the child views; subclasses extend it. */
    public void loadView() {
    }
}
