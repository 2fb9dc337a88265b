/* Stand-in for the AMap search SDK, whose service can't be reached here: see README. It routes walks itself and answers on the main looper. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    private static final int SUCCESS = 1000;
    private static final int ROUTE_TOO_LONG = 3003;
    private static final double MAX_WALK_DISTANCE = 100000;
    /**
     * Walking pace in metres per second.
     */
    private static final float WALK_SPEED = 1.2f;

    public interface OnRouteSearchListener {

        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * The mode is accepted as the real query takes it; every walk is routed the same way.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * One path of two steps: along the meridian of the start, then along the parallel of the end.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        LatLonPoint corner = new LatLonPoint(to.getLatitude(), from.getLongitude());
        WalkStep first = step(from, corner);
        WalkStep second = step(corner, to);
        boolean tooLong = first.getDistance() + second.getDistance() > MAX_WALK_DISTANCE;
        WalkRouteResult result = tooLong ? null : new WalkRouteResult(Collections.singletonList(new WalkPath(Arrays.asList(first, second))));
        handler.post(() -> {
            if (listener != null) {
                listener.onWalkRouteSearched(result, tooLong ? ROUTE_TOO_LONG : SUCCESS);
            }
        });
    }

    private static WalkStep step(LatLonPoint start, LatLonPoint end) {
        float distance = (float) start.distanceTo(end);
        return new WalkStep(distance, distance / WALK_SPEED, Arrays.asList(start, end));
    }
}
