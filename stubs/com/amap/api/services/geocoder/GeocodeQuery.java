/* Stand-in for the AMap search SDK, whose service can't be reached here: see README. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;

    /**
     * The city is accepted as the real query takes it; the name alone picks the places.
     */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
