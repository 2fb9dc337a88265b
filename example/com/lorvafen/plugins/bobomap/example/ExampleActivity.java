/*
 * Puts a BoboMapView in as the whole screen, calls its onCreate, registers this activity as its
 * callback, and only then calls initMap, so the map is created and listened to before it starts.
 * The remaining lifecycle events are each passed on after the matching super call. The three
 * callback methods write what the map reports to standard output.
 */
package com.lorvafen.plugins.bobomap.example;

import android.app.Activity;
import android.os.Bundle;

import com.lorvafen.plugins.bobomap.BoboMapView;
import com.lorvafen.plugins.bobomap.IBoboMapCallback;
import com.lorvafen.plugins.bobomap.models.BoboMapInitData;
import com.lorvafen.plugins.bobomap.models.BoboMapLocationData;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

/**
 * The host's part and no more: shows a BoboMapView, forwards its lifecycle, prints what the map
 * reports, and starts the map with pin selection, pin address and route display on.
 */
public class ExampleActivity extends Activity implements IBoboMapCallback {
    private BoboMapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new BoboMapView(this);
        setContentView(mapView);
        // The map view's own onCreate runs before initMap, in the same order the tests' host uses.
        mapView.onCreate();
        mapView.setMapCallback(this);
        BoboMapInitData initData = new BoboMapInitData();
        initData.setEnablePinSelect(true);
        initData.setEnableShowPinAddress(true);
        initData.setEnableRouteSearch(true);
        mapView.initMap(initData);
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

    public BoboMapView getMapView() {
        return mapView;
    }

    @Override
    public void onLocationChanged(BoboMapLocationData data) {
        // Latitude and longitude are in degrees; the text after them is the formatted form of the
        // address found for this position.
        System.out.println("onLocationChanged: " + data.getLat() + ", " + data.getLon() + " " + data.getAddress().getFormatAddress());
    }

    @Override
    public void onSelectLocationChanged(BoboMapLocationData data) {
        System.out.println("onSelectLocationChanged: " + data.getLat() + ", " + data.getLon() + " " + data.getAddress().getFormatAddress());
    }

    @Override
    public void onMarkerSelected(BoboMapMarkData data) {
        // Distance is in metres and duration in seconds; both are set on the mark once its walk
        // has been routed.
        System.out.println("onMarkerSelected: " + data.getTitle() + ", walk " + data.getDistance() + " m in " + data.getDuration() + " s");
    }
}
