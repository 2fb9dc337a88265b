/*
 * Robolectric tests for BoboMapView in a plain host Activity, plus static helpers that
 * BoboMapFragmentTest also uses. The helpers grant or deny the location permission, feed GPS fixes
 * through the shadow LocationManager, tap a LatLng by projecting it to a screen point, and drain
 * the main looper so that the map, address and route replies that were posted run. Most tests use
 * startReady, which grants, starts the host, calls initMap and feeds HOME twice. The three lists
 * record the callback's reports for each test instance.
 */
package com.lorvafen.plugins.bobomap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvafen.bobolive.plugins.bobomap.R;
import com.lorvafen.plugins.bobomap.models.BoboMapInitData;
import com.lorvafen.plugins.bobomap.models.BoboMapLocationData;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoboMapViewTest {
    /**
     * Both location permissions are granted and denied together; deny() answers with one denial
     * for each, in this order.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /** The own position: the 天河路 entry of the stand-in's places. */
    static final LatLng HOME = new LatLng(23.1373, 113.3245);
    /** About 667 m north of HOME, on screen at zoom 15. */
    static final LatLng NORTH = new LatLng(23.1433, 113.3245);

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
            // onCreate is passed on right after setContentView; the test that builds a view
            // without this call gets a different denied result.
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

    /**
     * Each list keeps reports in the order they arrive; startReady already causes reports, so
     * tests clear a list before the step they check.
     */
    final List<BoboMapLocationData> locations = new ArrayList<>();
    final List<BoboMapLocationData> selections = new ArrayList<>();
    final List<BoboMapMarkData> selectedMarks = new ArrayList<>();
    final IBoboMapCallback callback = new IBoboMapCallback() {
        @Override
        public void onLocationChanged(BoboMapLocationData data) {
            locations.add(data);
        }

        @Override
        public void onSelectLocationChanged(BoboMapLocationData data) {
            selections.add(data);
        }

        @Override
        public void onMarkerSelected(BoboMapMarkData data) {
            selectedMarks.add(data);
        }
    };
    ActivityController<HostActivity> controller;

    /**
     * utilcode's provider does this when an app starts; Robolectric makes a new app for each test.
     */
    @Before
    public void initUtils() {
        Utils.init(app());
    }

    /**
     * Set by start(); a second start in the same test replaces both.
     */
    BoboMapView view;
    AMap map;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant() {
        shadowOf(app()).grantPermissions(LOCATION);
    }

    static void debugBuild() {
        // Sets FLAG_DEBUGGABLE on the app's own package info, which the lifecycle toast checks and
        // the debug test marker on map taps rely on.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * Answers utilcode's permission screen, which the request started, with a denial.
     */
    @SuppressWarnings("unchecked")
    static void deny() throws ClassNotFoundException {
        // Takes the permission screen that the last request started; a request must have started
        // one, or there is no intent to read.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // Builds that screen and answers with PERMISSION_DENIED for both permissions; idle then
        // runs what the denial posted.
        Robolectric.buildActivity(screen, intent).setup().get().onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
    }

    static void fix(LatLng latLng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        // Each call is one GPS fix sent to the registered listeners; idle then runs the camera
        // move and address lookup it triggers.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    static String toastText() {
        // Reads the message text of the latest toast through its android.R.id.message view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Switches on pin selection, the pin's address label and the walking route; every other flag
     * keeps its default.
     */
    static BoboMapInitData pinAndRoute() {
        BoboMapInitData initData = new BoboMapInitData();
        initData.setEnablePinSelect(true);
        initData.setEnableShowPinAddress(true);
        initData.setEnableRouteSearch(true);
        return initData;
    }

    /**
     * The callback and the AMap are taken before initMap, so reports from the start are recorded.
     * Permission is not granted here: without an earlier grant(), initMap starts the permission
     * screen.
     */
    void start(BoboMapInitData initData) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        view = controller.get().mapView;
        view.setMapCallback(callback);
        map = view.getMapView().getMap();
        view.initMap(initData);
        idle();
    }

    /**
     * Starts with the permission granted and feeds the own position until the map is ready.
     */
    void startReady(BoboMapInitData initData) {
        grant();
        start(initData);
        // Two fixes, because on an emulator the first one does not move the camera.
        fix(HOME);
        fix(HOME);
    }

    static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0; sending the event to the
        // MapView lets its own gesture handling see it.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(MapView mapView, LatLng latLng) {
        // The projection uses the current camera, so the point must be inside the visible map for
        // the tap to land.
        Point point = mapView.getMap().getProjection().toScreenLocation(latLng);
        touch(mapView, MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(mapView, MotionEvent.ACTION_UP, point.x, point.y);
    }

    void tap(LatLng latLng) {
        tap(view.getMapView(), latLng);
    }

    Marker markerAt(LatLng latLng) {
        for (Marker marker : map.getMapScreenMarkers()) {
            // The comparison is exact, so only a marker at the very same doubles matches; null is
            // returned when none does.
            if (marker.getPosition().latitude == latLng.latitude && marker.getPosition().longitude == latLng.longitude) {
                return marker;
            }
        }
        return null;
    }

    static boolean isAt(LatLng actual, LatLng expected) {
        // 1e-9 degrees of latitude is about 0.1 mm on the ground.
        return Math.abs(actual.latitude - expected.latitude) < 1e-9 && Math.abs(actual.longitude - expected.longitude) < 1e-9;
    }

    String pinText() {
        return ((TextView) view.findViewById(R.id.tv_pin)).getText().toString();
    }

    int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    String infoWindowText() {
        MapView mapView = view.getMapView();
        // The shown info window is taken to be the MapView's last child, read as a TextView.
        return ((TextView) mapView.getChildAt(mapView.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void lifecycleReachesTheMapViewAndDestroyDetachesTheListeners() {
        // Built from an attribute set, as layout inflation does; before initMap the map is
        // invisible and the pin layout gone.
        BoboMapView fromLayout = new BoboMapView(app(), Robolectric.buildAttributeSet().build());
        assertEquals(View.INVISIBLE, fromLayout.findViewById(R.id.v_map).getVisibility());
        assertEquals(View.GONE, fromLayout.findViewById(R.id.pin_layout).getVisibility());

        debugBuild();
        startReady(pinAndRoute());
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        controller.pause();
        controller.get().onLowMemory();
        controller.stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onLowMemory", "onDestroy"), view.getMapView().getLifecycleCalls());

        // After destroy, the selections list is cleared and the taps and setLoc that follow add
        // nothing to it: neither tap opens an info window, and the debug map tap adds no test
        // marker, so the one mark stays.
        selections.clear();
        tap(NORTH);
        tap(HOME);
        view.setLoc(NORTH.latitude, NORTH.longitude);
        idle();
        assertFalse(markerAt(NORTH).isInfoWindowShown());
        assertEquals(1, map.getMapScreenMarkers().size());
        assertTrue(selections.isEmpty());
    }

    @Test
    public void initMapShowsTheMapAndAsksForThePermissionOnce() throws IOException {
        BoboMapInitData initData = new BoboMapInitData();
        // The initial zoom of 15 is above the maximum of 12; after the fixes the camera sits at
        // 12, so the maximum wins.
        initData.setMapMinZoomLevel(5);
        initData.setMapMaxZoomLevel(12);
        initData.setInitZoomLevel(15);
        start(initData);
        assertEquals(View.VISIBLE, visibility(R.id.v_map));
        // Pin selection is off in this init data, so only the map becomes visible.
        assertEquals(View.GONE, visibility(R.id.pin_layout));
        assertFalse(map.getUiSettings().isZoomControlsEnabled());
        assertTrue(map.getUiSettings().isIndoorSwitchEnabled());
        try (InputStream style = app().getResources().openRawResource(R.raw.style)) {
            // The length of the style data must equal the size of the raw style resource.
            assertEquals(style.available(), map.getCustomMapStyleOptions().getStyleData().length);
        }
        assertNotNull(map.getCustomMapStyleOptions().getStyleExtraData());
        // Permission was not granted yet, so initMap started the permission screen.
        assertNotNull(shadowOf(app()).getNextStartedActivity());

        grant();
        view.initMap(initData);
        fix(HOME);
        fix(HOME);
        assertEquals(12, map.getCameraPosition().zoom, 0);
        // A later initMap with pin selection on still leaves the pin layout gone, so the first
        // init's settings stay in force.
        view.initMap(pinAndRoute());
        assertEquals(View.GONE, visibility(R.id.pin_layout));
    }

    @Test
    public void grantedFixesCentreTheMapAndReportTheirAddress() {
        grant();
        start(new BoboMapInitData());
        assertTrue(view.isPermission());
        assertEquals(R.drawable.my_location, map.getMyLocationStyle().getMyLocationIcon().getResId());

        fix(HOME);
        // On an emulator the first fix leaves the camera where it was; on a device it already
        // centres on HOME.
        assertEquals(!DeviceUtils.isEmulator(), isAt(map.getCameraPosition().target, HOME));
        fix(HOME);
        assertTrue(isAt(map.getCameraPosition().target, HOME));
        assertEquals(BoboMapInitData.CURRENT_ZOOM_LEVEL, map.getCameraPosition().zoom, 0);
        // Three HOME fixes and one NORTH fix give just two reports, one with HOME's address and
        // one at NORTH, so the repeated HOME fixes add none.
        fix(HOME);
        fix(NORTH);
        assertEquals(2, locations.size());
        assertEquals("广东省广州市天河区天河路", locations.get(0).getAddress().getFormatAddress());
        assertEquals(NORTH.latitude, locations.get(1).getLat(), 0);
    }

    @Test
    public void deniedCentresOnTheCustomAddressOrGuangzhou() throws ClassNotFoundException {
        BoboMapInitData initData = new BoboMapInitData();
        initData.setCustomMyAddress("深圳市");
        start(initData);
        deny();
        assertFalse(view.isPermission());
        // Denied with a custom address, the camera centres on the latitude found for that address.
        assertEquals(22.543099, map.getCameraPosition().target.latitude, 1e-9);

        start(new BoboMapInitData());
        deny();
        // With no custom address, the denied camera falls back to a fixed point in Guangzhou.
        assertEquals(23.129163, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void deniedWithoutGeocoderShowsTheDeniedViewOrTheToast() throws ClassNotFoundException {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // onCreate is never called on this view; two inits, each denied, leave it with two
        // children.
        BoboMapView notCreated = new BoboMapView(activity);
        activity.setContentView(notCreated);
        notCreated.initMap(new BoboMapInitData());
        deny();
        notCreated.initMap(new BoboMapInitData());
        deny();
        assertEquals(2, notCreated.getChildCount());

        BoboMapInitData initData = new BoboMapInitData();
        initData.setCustomMyAddress("深圳市");
        // With a custom address, the denial on a view without onCreate ends in this failure toast
        // instead.
        new BoboMapView(activity).initMap(initData);
        deny();
        assertEquals("地址解析失败", toastText());
    }

    @Test
    public void cameraStopsLookUpThePinAddress() {
        startReady(pinAndRoute());
        // The label shows the part of HOME's address that follows its district.
        assertEquals("天河路", pinText());
        View map = view.getMapView();
        // Dragging up by 100 pixels moves the camera target south, which the latitude check at the
        // end confirms.
        touch(map, MotionEvent.ACTION_DOWN, 160, 200);
        touch(map, MotionEvent.ACTION_MOVE, 160, 150);
        touch(map, MotionEvent.ACTION_UP, 160, 100);
        // Running one task leaves the address lookup pending with the loading bar shown; idle
        // completes it and hides the bar.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, visibility(R.id.bar_loading));
        idle();
        assertEquals(View.GONE, visibility(R.id.bar_loading));
        BoboMapLocationData selected = selections.get(selections.size() - 1);
        // The last pin report is at the camera's new target.
        assertTrue(isAt(new LatLng(selected.getLat(), selected.getLon()), this.map.getCameraPosition().target));
        assertTrue(selected.getLat() < HOME.latitude);
    }

    @Test
    public void pinLabelKeepsWhatFollowsTheDistrict() {
        startReady(pinAndRoute());
        // The label keeps what follows the district in the address: 天河区 is found, leaving 天河路. 越秀区
        // is not in the second address, so the label is empty, and a null address empties it too.
        view.setSelectAddress(new RegeocodeAddress("广东省广州市天河区天河路", "天河区"));
        assertEquals("天河路", pinText());
        view.setSelectAddress(new RegeocodeAddress("广东省广州市天河路", "越秀区"));
        assertEquals("", pinText());
        view.setSelectAddress(null);
        assertEquals("", pinText());

        // Latitude 100 is out of range; the label empties and this failure toast is shown.
        view.setLoc(100, 0);
        idle();
        assertEquals("", pinText());
        assertEquals("获取地址位置失败", toastText());

        BoboMapInitData noAddress = pinAndRoute();
        noAddress.setEnableShowPinAddress(false);
        startReady(noAddress);
        // With the address label switched off, tv_pin is invisible rather than gone.
        assertEquals(View.INVISIBLE, visibility(R.id.tv_pin));
    }

    @Test
    public void onlyTheReplyToTheLatestPinQueryCounts() {
        startReady(pinAndRoute());
        selections.clear();
        // Two setLoc calls before idle give one report at HOME, so the reply to the NORTH query is
        // dropped.
        view.setLoc(NORTH.latitude, NORTH.longitude);
        view.setLoc(HOME.latitude, HOME.longitude);
        idle();
        assertEquals(1, selections.size());
        assertEquals(HOME.latitude, selections.get(0).getLat(), 1e-9);
    }

    @Test
    public void addMarksReplacesAllButTheSelectedMarker() {
        grant();
        start(pinAndRoute());
        BoboMapMarkData active = new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude);
        BoboMapMarkData disabled = new BoboMapMarkData("2", false, "东", HOME.latitude, 113.3300);
        view.addMarks(Arrays.asList(active, disabled));
        // Marks added before the map has its first position are not shown.
        assertTrue(map.getMapScreenMarkers().isEmpty());

        fix(HOME);
        fix(HOME);
        view.addMarks(Arrays.asList(active, disabled));
        Marker north = markerAt(NORTH);
        // An active mark is draggable with the normal icon, and its snippet is the mark as JSON;
        // an inactive mark is not draggable and has the disabled icon.
        assertTrue(north.getOptions().isDraggable());
        assertEquals(R.drawable.device_normal, north.getOptions().getIcon().getResId());
        assertEquals("北", GsonUtils.fromJson(north.getSnippet(), BoboMapMarkData.class).getTitle());
        Marker east = markerAt(new LatLng(HOME.latitude, 113.3300));
        assertFalse(east.getOptions().isDraggable());
        assertEquals(R.drawable.device_disable, east.getOptions().getIcon().getResId());

        // The selected NORTH marker survives the replacement while the unselected east one is
        // removed; once HOME is selected instead, NORTH goes too.
        tap(NORTH);
        view.addMarks(Collections.singletonList(new BoboMapMarkData("3", true, "家", HOME.latitude, HOME.longitude)));
        assertEquals(2, map.getMapScreenMarkers().size());
        assertNotNull(markerAt(NORTH));
        assertNull(markerAt(east.getPosition()));

        tap(HOME);
        view.addMarks(Collections.singletonList(new BoboMapMarkData("3", true, "家", HOME.latitude, HOME.longitude)));
        assertNull(markerAt(NORTH));
    }

    @Test
    public void tappingAMarkerRoutesAWalkToIt() {
        startReady(pinAndRoute());
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        tap(NORTH);
        Marker north = markerAt(NORTH);
        assertEquals(R.drawable.device_selected, north.getOptions().getIcon().getResId());
        assertTrue(north.isInfoWindowShown());
        // Until the walk reply arrives the marker has the selected icon and the info window shows
        // this placeholder.
        assertEquals("计算中...", infoWindowText());

        idle();
        assertEquals(1, map.getPolylines().size());
        assertEquals(R.drawable.route, map.getPolylines().get(0).getOptions().getCustomTexture().getResId());
        BoboMapMarkData selected = selectedMarks.get(0);
        assertEquals("北", selected.getTitle());
        // A walk of about 667 m at 1.2 m/s takes about 556 s, which shows as 9 minutes.
        assertEquals(667, selected.getDistance(), 1);
        assertEquals(selected.getDistance() / 1.2f, selected.getDuration(), 1);
        assertEquals("<img>< >667.2 m / 9< >分钟", infoWindowText());

        // Moving the camera while the mark is selected brings a second onMarkerSelected report.
        view.setLoc(HOME.latitude, 113.3300);
        idle();
        assertEquals(2, selectedMarks.size());
    }

    @Test
    public void walkFromThePinAndTheLineRule() {
        BoboMapInitData fromPin = pinAndRoute();
        // Type 1 routes the walk from the pin instead of the own position.
        fromPin.setCalRouteFromType(1);
        startReady(fromPin);
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        // The pin is put 0.0003 degrees south of NORTH, about 33 m away.
        view.setLoc(23.1430, NORTH.longitude);
        idle();
        tap(NORTH);
        idle();
        assertEquals(33, selectedMarks.get(0).getDistance(), 1);
        assertTrue(map.getPolylines().isEmpty());
        // 33.4 m at 1.2 m/s is about 28 s, which shows in seconds; no polyline is drawn for this
        // walk.
        assertEquals("<img>< >33.4 m / 28< >秒", infoWindowText());

        BoboMapInitData noRoute = pinAndRoute();
        // With route search off, a tap on the mark draws no polyline.
        noRoute.setEnableRouteSearch(false);
        startReady(noRoute);
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        tap(NORTH);
        idle();
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void infoWindowShowsOnlyTheSwitchedOnParts() {
        BoboMapInitData initData = pinAndRoute();
        // The same init data is changed after initMap and later taps follow it, so the flags are
        // read whenever the window is built.
        initData.setEnableShowDuration(false);
        startReady(initData);
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        tap(NORTH);
        idle();
        assertEquals("<img>< >667.2 m< >", infoWindowText());

        initData.setEnableShowDistance(false);
        view.cancelCurrentSelectedMarker();
        tap(NORTH);
        idle();
        // With both distance and duration off, the window shows only the title.
        assertEquals("北", infoWindowText());

        initData.setEnableShowDuration(true);
        tap(NORTH);
        idle();
        assertEquals("<img>< >9< >分钟", infoWindowText());
    }

    @Test
    public void failedWalkOffersARetry() {
        startReady(pinAndRoute());
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北京", 39.9042, 116.4074)));
        tap(new LatLng(39.9042, 116.4074));
        idle();
        // When the walk to this mark fails, a toast is shown and the info window offers a retry.
        assertEquals("路径计算失败", toastText());
        assertEquals("点我重试", infoWindowText());
    }

    @Test
    public void cancelRestoresTheIconAndRemovesTheLine() {
        startReady(pinAndRoute());
        view.addMarks(Collections.singletonList(new BoboMapMarkData("1", true, "北", NORTH.latitude, NORTH.longitude)));
        tap(NORTH);
        idle();
        view.cancelCurrentSelectedMarker();
        // Cancelling after the route is drawn restores the normal icon and removes the line.
        assertEquals(R.drawable.device_normal, markerAt(NORTH).getOptions().getIcon().getResId());
        assertTrue(map.getPolylines().isEmpty());

        tap(NORTH);
        // Cancelling before the reply means the late reply draws no line and reports no second
        // selection.
        view.cancelCurrentSelectedMarker();
        idle();
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(1, selectedMarks.size());
    }

    @Test
    public void startLocationRecentresOrAsksAgain() {
        startReady(pinAndRoute());
        view.setLoc(NORTH.latitude, NORTH.longitude);
        idle();
        view.startLocation();
        idle();
        // startLocation brings the camera back to the own position and reports the pin there.
        assertTrue(isAt(map.getCameraPosition().target, HOME));
        assertEquals(HOME.latitude, selections.get(selections.size() - 1).getLat(), 1e-9);

        shadowOf(app()).denyPermissions(LOCATION);
        // Once the permission is revoked, startLocation starts the permission screen again.
        view.startLocation();
        assertNotNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void setLocMovesTheCameraAndSetPinLoadingTheBar() {
        startReady(pinAndRoute());
        view.setLoc(NORTH.latitude, NORTH.longitude);
        // setLoc moves the camera at once, without idle; setPinLoading shows or hides the loading
        // bar directly.
        assertTrue(isAt(map.getCameraPosition().target, NORTH));
        view.setPinLoading(true);
        assertEquals(View.VISIBLE, visibility(R.id.bar_loading));
        view.setPinLoading(false);
        assertEquals(View.GONE, visibility(R.id.bar_loading));
    }

    @Test
    public void debugTapOnTheMapAddsATestMarker() {
        debugBuild();
        startReady(pinAndRoute());
        LatLng spot = new LatLng(23.1400, 113.3200);
        tap(spot);
        Marker marker = map.getMapScreenMarkers().get(0);
        assertEquals("测试地点", GsonUtils.fromJson(marker.getSnippet(), BoboMapMarkData.class).getTitle());
        // In a debug build a tap on empty map adds a test marker at the tapped point; 1e-4 degrees
        // allows for rounding to whole pixels.
        assertEquals(spot.latitude, marker.getPosition().latitude, 1e-4);
    }
}
