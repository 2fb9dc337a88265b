/* Stand-in for the AMap search SDK, whose service can't be reached here: see README. It looks places up in a small table of its own and answers on the main looper. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int SUCCESS = 1000;
    private static final int INVALID_PARAMETER = 1901;

    /**
     * Province, city, district, street, latitude, longitude. A row without a district stands for
     * the whole city.
     */
    private static final String[] PLACES = {
            "广东省,广州市,,,23.129163,113.264435",
            "广东省,广州市,越秀区,中山五路,23.128900,113.268500",
            "广东省,广州市,天河区,天河路,23.137300,113.324500",
            "广东省,广州市,海珠区,江南大道中,23.100500,113.272000",
            "广东省,广州市,荔湾区,上下九路,23.118600,113.243600",
            "广东省,深圳市,,,22.543099,114.057868",
            "广东省,深圳市,福田区,深南中路,22.541000,114.080000",
            "广东省,深圳市,南山区,南山大道,22.533300,113.930500",
            "广东省,深圳市,罗湖区,人民南路,22.541000,114.118000",
    };

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the nearest place that has a street, or an error for a point outside valid
     * coordinates.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (String row : PLACES) {
            String[] place = row.split(",");
            double distance = point.distanceTo(pointOf(place));
            if (point.isValid() && !place[3].isEmpty() && distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        RegeocodeAddress address = nearest == null ? null : new RegeocodeAddress(addressOf(nearest), nearest[2]);
        int code = nearest == null ? INVALID_PARAMETER : SUCCESS;
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), code);
            }
        });
    }

    /**
     * Answers every place whose address contains the name, the broadest first.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<String[]> found = new ArrayList<>();
        for (String row : PLACES) {
            String[] place = row.split(",");
            if (addressOf(place).contains(query.getLocationName())) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingInt(place -> addressOf(place).length()));
        List<GeocodeAddress> addresses = new ArrayList<>();
        for (String[] place : found) {
            addresses.add(new GeocodeAddress(pointOf(place)));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(query, addresses), SUCCESS);
            }
        });
    }

    private static String addressOf(String[] place) {
        return place[0] + place[1] + place[2] + place[3];
    }

    private static LatLonPoint pointOf(String[] place) {
        return new LatLonPoint(Double.parseDouble(place[4]), Double.parseDouble(place[5]));
    }
}
