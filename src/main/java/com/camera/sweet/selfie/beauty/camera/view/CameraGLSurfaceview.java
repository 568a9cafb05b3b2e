/*
 * A GestureDetector built in the constructor receives every touch and passes recognised gestures
 * to whichever listeners are set; unset listeners are skipped. Flings are classed by the
 * straight-line movement between the first and last events, not by velocity.
 */
package com.camera.sweet.selfie.beauty.camera.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The camera preview surface. Its gestures reach the listeners: a press (down), a long press, a
 * double tap, and a fling that is mostly horizontal (left or right) or mostly vertical (up is
 * "left", down is "right").
 */
public class CameraGLSurfaceview extends GLSurfaceView {
    private LongPressListener longPressListener;
    private OnDownListener onDownListener;
    private OnDoubleClickListener onDoubleClickListener;
    private OnScrollHorizontalListener onScrollHorizontalListener;
    private OnScrollVerticalListener onScrollVerticalListener;
    private final GestureDetector gestureDetector;

    public interface LongPressListener {
        void onLongPress();
    }

    public interface OnDownListener {
        void onDown();
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnScrollHorizontalListener {
        void onScrollHorizontalLeft();

        void onScrollHorizontalRight();
    }

    public interface OnScrollVerticalListener {
        void onScrollVerticalLeft();

        void onScrollVerticalRight();
    }

    public CameraGLSurfaceview(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (onDownListener != null) onDownListener.onDown();
                // This true result becomes onTouchEvent's answer to the down event, so the view
                // keeps getting the move and up events that long press, double tap and fling need.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) longPressListener.onLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) onDoubleClickListener.onDoubleClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector didn't see the down event, and no fling is
                // reported then.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Ties go vertical: a fling 50 right and 50 down counts as vertical and downward,
                // so onScrollVerticalRight fires.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // With no listener the fling is reported as unhandled; a horizontal fling
                    // never falls back to the vertical listener.
                    if (onScrollHorizontalListener == null) return false;
                    if (dx < 0) onScrollHorizontalListener.onScrollHorizontalLeft();
                    else onScrollHorizontalListener.onScrollHorizontalRight();
                } else {
                    if (onScrollVerticalListener == null) return false;
                    // dy < 0 is upward on screen. A fling with no movement at all lands here with
                    // dy 0 and fires onScrollVerticalRight.
                    if (dy < 0) onScrollVerticalListener.onScrollVerticalLeft();
                    else onScrollVerticalListener.onScrollVerticalRight();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes only to the detector and never to the superclass, and the result is
        // whether a gesture claimed the event.
        return gestureDetector.onTouchEvent(event);
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnDownListener(OnDownListener listener) {
        onDownListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        onDoubleClickListener = listener;
    }

    public void setOnScrollHorizontalListener(OnScrollHorizontalListener listener) {
        onScrollHorizontalListener = listener;
    }

    public void setOnScrollVerticalListener(OnScrollVerticalListener listener) {
        onScrollVerticalListener = listener;
    }
}
