/* Stand-in for the AMap map SDK, whose renderer needs native libraries that don't load here: see README. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * A plain projection: the camera target sits at the centre of the view, and each pixel spans
 * 360 / (256 * 2^zoom) degrees of latitude and of longitude.
 */
public class Projection {
    private final LatLng target;
    private final double degreesPerPixel;
    private final int centreX;
    private final int centreY;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.degreesPerPixel = degreesPerPixel(zoom);
        this.centreX = width / 2;
        this.centreY = height / 2;
    }

    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(centreX + (latLng.longitude - target.longitude) / degreesPerPixel),
                (int) Math.round(centreY - (latLng.latitude - target.latitude) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centreY) * degreesPerPixel, target.longitude + (point.x - centreX) * degreesPerPixel);
    }
}
