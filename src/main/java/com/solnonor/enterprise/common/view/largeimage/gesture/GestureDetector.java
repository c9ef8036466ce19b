/*
 * Touch-event consumer that reports scaling and dragging state and notifies a settable
 * OnGestureListener.
 */
package com.solnonor.enterprise.common.view.largeimage.gesture;

import android.view.MotionEvent;

public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent event);
	public boolean isScaling();
	public boolean isDragging();
	public void setOnGestureListener(OnGestureListener listener);
}
