/*
 * Holds a latitude and longitude in degrees together with the reverse-lookup address for them, and
 * offers read-only access to all three; the Location constructor passes the fix's coordinates to
 * the main constructor.
 */
package com.lorvafen.plugins.bobomap.models;

import android.location.Location;

import com.amap.api.services.geocoder.RegeocodeAddress;

/**
 * A position and the address that the reverse lookup found for it.
 */
public class BoboMapLocationData {

    private double lat;
    private double lon;
    private RegeocodeAddress address;

    public BoboMapLocationData(double lat, double lon, RegeocodeAddress address) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }

    /**
     * Only latitude and longitude are taken from the Location; its other fields are not kept.
     */
    public BoboMapLocationData(Location location, RegeocodeAddress address) {
        this(location.getLatitude(), location.getLongitude(), address);
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public RegeocodeAddress getAddress() {
        return address;
    }
}
