/* Stand-in for the AMap map SDK, whose renderer needs native libraries that don't load here: see README. */
package com.amap.api.maps.model;

/**
 * A marker that its map created from its options; the map does what it asks.
 */
public class Marker {
    private final MarkerOptions options;
    private final Host host;

    /**
     * What a marker asks of the map that holds it.
     */
    public interface Host {

        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
