package com.lorvafen.plugins.bobomap.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Starts the example under Robolectric, as a device would run it: mvn test -Dtest=ExampleLauncher.
 * It grants the location permission, feeds a fix, adds two marks, taps one, and the activity
 * prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.1290);
        location.setLongitude(113.2670);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's device counts as an emulator, whose first fix the map drops.
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        activity.getMapView().addMarks(Arrays.asList(
                new BoboMapMarkData("1", true, "越秀公园", 23.1370, 113.2660),
                new BoboMapMarkData("2", false, "北京路", 23.1250, 113.2700)));
        MapView mapView = activity.getMapView().getMapView();
        Point point = mapView.getMap().getProjection().toScreenLocation(new LatLng(23.1370, 113.2660));
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
