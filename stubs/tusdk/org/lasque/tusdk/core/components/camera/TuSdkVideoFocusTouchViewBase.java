// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.components.camera.TuSdkVideoFocusTouchViewBase): the camera's focus/touch view and its swipe and tap listener.
package org.lasque.tusdk.core.components.camera;

import android.content.Context;
import android.widget.RelativeLayout;

public class TuSdkVideoFocusTouchViewBase extends RelativeLayout {
    private GestureListener gestureListener;

    public TuSdkVideoFocusTouchViewBase(Context context) {
        super(context);
    }

    public void setGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    public interface GestureListener {
        void onLeftGesture();

        void onRightGesture();

        void onClick();
    }
}
