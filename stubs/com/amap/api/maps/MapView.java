/* Stand-in for the AMap map SDK, whose renderer needs native libraries that don't load here: see README. It draws nothing; taps and drags reach its AMap. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final float TOUCH_SLOP = 8;

    private final List<String> lifecycleCalls = new ArrayList<>();
    private AMap map;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Lifecycle calls are only logged, and no renderer is started, paused or freed.
     */
    public void onCreate(Bundle savedInstanceState) {
        lifecycleCalls.add("onCreate");
    }

    public void onResume() {
        lifecycleCalls.add("onResume");
    }

    public void onPause() {
        lifecycleCalls.add("onPause");
    }

    public void onLowMemory() {
        lifecycleCalls.add("onLowMemory");
    }

    public void onDestroy() {
        lifecycleCalls.add("onDestroy");
        getMap().setMyLocationEnabled(false);
    }

    /**
     * The lifecycle calls this view has had, in order.
     */
    public List<String> getLifecycleCalls() {
        return lifecycleCalls;
    }

    /**
     * Only one-finger taps and drags are handled, so pinch, double-tap zoom and fling do nothing,
     * unlike on the real map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > TOUCH_SLOP;
                if (dragging) {
                    getMap().scrollBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    getMap().moveCamera(CameraUpdateFactory.newLatLng(getMap().getCameraPosition().target));
                } else {
                    getMap().onTap(new Point((int) event.getX(), (int) event.getY()));
                }
                break;
        }
        return true;
    }
}
