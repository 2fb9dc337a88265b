package com.lorvafen.plugins.bobomap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.lorvafen.plugins.bobomap.models.BoboMapInitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoboMapViewTest {

    /**
     * A host as an app writes it: it shows a BoboMapView and forwards its lifecycle.
     */
    public static class HostActivity extends Activity {
        BoboMapView mapView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mapView = new BoboMapView(this);
            setContentView(mapView);
            mapView.onCreate();
        }

        @Override
        protected void onResume() {
            super.onResume();
            mapView.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            mapView.onPause();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            mapView.onLowMemory();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            mapView.onDestroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void initMapWithPermissionCentresTheCameraOnTheFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.mapView.initMap(new BoboMapInitData());
        fix(23.1373, 113.3245);
        fix(23.1373, 113.3245);
        AMap map = activity.mapView.getMapView().getMap();
        CameraPosition camera = map.getCameraPosition();
        assertEquals(23.1373, camera.target.latitude, 1e-9);
        assertEquals(113.3245, camera.target.longitude, 1e-9);
        assertEquals(BoboMapInitData.CURRENT_ZOOM_LEVEL, camera.zoom, 0);
    }
}
