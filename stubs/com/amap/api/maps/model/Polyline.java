/* Stand-in for the AMap map SDK, whose renderer needs native libraries that don't load here: see README. */
package com.amap.api.maps.model;

import java.util.List;

/**
 * A line on the map; it stays in its map's list of lines until removed.
 */
public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> lines;

    public Polyline(PolylineOptions options, List<Polyline> lines) {
        this.options = options;
        this.lines = lines;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        lines.remove(this);
    }
}
