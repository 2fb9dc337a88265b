/* Stand-in for the AMap map SDK, whose renderer needs native libraries that don't load here: see README. It keeps the camera, the markers and the lines, and takes fixes from Android's LocationManager. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    private static final float MARKER_TOUCH_RADIUS = 24;

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {

        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final LocationListener locationListener = this::onLocationChanged;
    private LatLng target = new LatLng(39.909187, 116.397451);
    private float zoom = 10;
    private float minZoomLevel = 3;
    private float maxZoomLevel = 20;
    private boolean roadArrowEnable = true;
    private boolean trafficEnabled;
    private boolean constructingRoadEnable = true;
    private CustomMapStyleOptions customMapStyleOptions;
    private MyLocationStyle myLocationStyle;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, zoom));
        // Reported once the camera has moved, as the real map does.
        CameraPosition position = getCameraPosition();
        handler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(position);
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    /**
     * animateCamera jumps straight to the target exactly as moveCamera does, while the real map
     * animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomLevel(float minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
        zoom = Math.max(minZoomLevel, zoom);
    }

    public void setMaxZoomLevel(float maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
        zoom = Math.min(maxZoomLevel, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The road-arrow, traffic and construction flags are only stored, and no map layer changes as
     * it would on the real map.
     */
    public void setRoadArrowEnable(boolean enable) {
        roadArrowEnable = enable;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setConstructingRoadEnable(boolean enable) {
        constructingRoadEnable = enable;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyleOptions = options;
    }

    public CustomMapStyleOptions getCustomMapStyleOptions() {
        return customMapStyleOptions;
    }

    /**
     * The style is only stored: no location dot or accuracy circle is drawn, unlike the real map.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * True subscribes to the GPS provider on the main looper; false unsubscribes.
     */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(locationListener);
        if (enabled) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        if (onCameraChangeListener == listener) {
            onCameraChangeListener = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        if (onMapClickListener == listener) {
            onMapClickListener = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void removeOnMarkerClickListener(OnMarkerClickListener listener) {
        if (onMarkerClickListener == listener) {
            onMarkerClickListener = null;
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * The camera stays where it is: this map never moves to the new markers.
     */
    public ArrayList<Marker> addMarkers(List<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            added.add(new Marker(option, this));
        }
        markers.addAll(added);
        return added;
    }

    /**
     * Every marker is returned, on screen or not, while the real call gives only the markers
     * within the visible screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            mapView.removeView(infoWindow);
            infoWindowMarker = null;
        }
    }

    /**
     * Shows the adapter's view for the marker in the MapView, at the marker's point.
     */
    @Override
    public void showInfoWindow(Marker marker) {
        // A null from getInfoWindow shows nothing here, and getInfoContents is never called; the
        // real map then builds a default window around the view from getInfoContents.
        View view = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (view == null) {
            return;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Point point = getProjection().toScreenLocation(marker.getPosition());
        view.setX(point.x);
        view.setY(point.y);
        mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindow = view;
        infoWindowMarker = marker;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    /**
     * A tap goes to the topmost marker under it, else to the map click listener.
     */
    void onTap(Point point) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Point markerPoint = projection.toScreenLocation(markers.get(i).getPosition());
            if (Math.hypot(markerPoint.x - point.x, markerPoint.y - point.y) <= MARKER_TOUCH_RADIUS) {
                // The listener's boolean is ignored, so a false return neither shows the info
                // window nor moves the camera, as the real map's default handling would.
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(markers.get(i));
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    /**
     * Moves the camera by a dragged distance in pixels, without reporting it yet.
     */
    void scrollBy(float x, float y) {
        double degreesPerPixel = Projection.degreesPerPixel(zoom);
        target = new LatLng(target.latitude - y * degreesPerPixel, target.longitude + x * degreesPerPixel);
    }

    private void onLocationChanged(Location location) {
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }
}
