package com.solnonor.enterprise.common.view.largeimage.gesture;

/**
 * Callbacks for drag, scale and fling gestures.
 */
public interface OnGestureListener {
    public void onDrag( float dx, float dy );
        
    public void onScale( float scaleFactor, float focusX, float focusY );
    
    public void onFling( float startX, float startY, float velocityX, float velocityY );
}
