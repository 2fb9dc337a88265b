/*
 * Robolectric tests for BoboMapFragment inside a FragmentActivity, reusing BoboMapViewTest's
 * static helpers for permissions, GPS fixes, taps and looper draining. Each test first calls
 * add(), then drives the fragment with initMap, fixes, marks and taps, and checks the AMap state,
 * toasts or view tree that result. Granted tests feed HOME twice after initMap, because on an
 * emulator the first fix leaves the camera where it was.
 */
package com.lorvafen.plugins.bobomap;

import static com.lorvafen.plugins.bobomap.BoboMapViewTest.HOME;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.NORTH;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.app;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.deny;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.fix;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.grant;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.idle;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.isAt;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.pinAndRoute;
import static com.lorvafen.plugins.bobomap.BoboMapViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.Utils;
import com.lorvafen.bobolive.plugins.bobomap.R;
import com.lorvafen.plugins.bobomap.models.BoboMapInitData;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoboMapFragmentTest {
    /**
     * These four are set by add(); a second add() in the same test replaces them all with a new
     * activity and fragment.
     */
    ActivityController<FragmentActivity> controller;
    BoboMapFragment fragment;
    MapView mapView;
    AMap map;

    @Before
    public void initUtils() {
        Utils.init(app());
    }

    /**
     * Adds the fragment to a FragmentActivity, as a host app does.
     */
    void add() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new BoboMapFragment();
        // commitNow attaches the fragment at once so its view exists; idle then runs the work it
        // posted before v_map is looked up.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        mapView = fragment.getView().findViewById(R.id.v_map);
        map = mapView.getMap();
    }

    @Test
    public void addingItShowsTheMapLayoutAndItsLifecycleToasts() {
        // Marks the app debuggable before the fragment is added; the toast checks below and the
        // tap checks after destroy run under this flag.
        BoboMapViewTest.debugBuild();
        grant();
        add();
        // Until initMap runs, the map view in the layout stays invisible.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.v_map).getVisibility());
        fragment.initMap(pinAndRoute());
        fix(HOME);
        fix(HOME);
        fragment.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        // Pause, low memory, stop and destroy are driven through the activity so that the fragment
        // passes them on.
        controller.pause();
        controller.get().onLowMemory();
        controller.stop().destroy();
        // The toasts include onViewCreated, which the MapView's own list of calls below does not.
        for (String toast : new String[]{"onCreate", "onViewCreated", "onResume", "onPause", "onLowMemory", "onDestroy"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onLowMemory", "onDestroy"), mapView.getLifecycleCalls());

        // After destroy, neither tap opens an info window, and in this debug build the map tap
        // adds no test marker, so the one mark stays the only marker.
        tap(mapView, NORTH);
        tap(mapView, HOME);
        assertEquals(1, map.getMapScreenMarkers().size());
        assertFalse(map.getMapScreenMarkers().get(0).isInfoWindowShown());
    }

    @Test
    public void initMapMakesTheSearchersForTheDeniedPaths() throws ClassNotFoundException {
        add();
        BoboMapInitData initData = new BoboMapInitData();
        initData.setCustomMyAddress("深圳市");
        // Denied with a custom address, the camera moves to the latitude found for that address.
        fragment.initMap(initData);
        deny();
        assertFalse(fragment.isPermission());
        assertEquals(22.543099, map.getCameraPosition().target.latitude, 1e-9);

        // A second fragment is given two inits, each answered by a denial; the assertion fixes its
        // root at three children afterwards.
        add();
        fragment.initMap(new BoboMapInitData());
        deny();
        fragment.initMap(new BoboMapInitData());
        deny();
        assertEquals(3, ((ViewGroup) fragment.getView()).getChildCount());
    }

    @Test
    public void aCancelledOrReplacedSelectionLeavesNothingBehind() {
        grant();
        add();
        // A fresh BoboMapViewTest is used only for its recording callback.
        fragment.setMapCallback(new BoboMapViewTest().callback);
        fragment.initMap(pinAndRoute());
        fix(HOME);
        fix(HOME);
        LatLng east = new LatLng(HOME.latitude, 113.3300);
        List<BoboMapMarkData> marks = Arrays.asList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude), new BoboMapMarkData("2", true, "东", east.latitude, east.longitude));
        fragment.addMarks(marks);
        tap(mapView, NORTH);
        // Cancelling before idle lets the walk reply arrive must still leave no polyline once that
        // reply is handled.
        fragment.cancelCurrentSelectedMarker();
        idle();
        assertTrue(map.getPolylines().isEmpty());

        // After NORTH is selected, re-adding the two marks keeps the selected marker and adds both
        // new ones: three markers. Once east is selected, re-adding again keeps only east plus two
        // new ones, still three; if the old NORTH selection also stayed, there would be four.
        tap(mapView, NORTH);
        fragment.addMarks(marks);
        tap(mapView, east);
        fragment.addMarks(marks);
        assertEquals(3, map.getMapScreenMarkers().size());
    }

    @Test
    public void setLocMovesTheCameraOnceGranted() {
        grant();
        add();
        fragment.initMap(pinAndRoute());
        fix(HOME);
        fix(HOME);
        assertTrue(fragment.isPermission());
        // Once permission is granted and the map is ready, setLoc alone moves the camera target to
        // the given point.
        fragment.setLoc(NORTH.latitude, NORTH.longitude);
        assertTrue(isAt(map.getCameraPosition().target, NORTH));
    }
}
