package com.lorvafen.plugins.bobomap.models;

/**
 * One mark on the map. It travels as JSON in its marker's snippet; distance (metres) and duration
 * (seconds) are set once a walk to it has been routed.
 */
public class BoboMapMarkData {

    private String id;
    private boolean active;
    private String title;
    private double lat;
    private double lon;
    private float distance;
    private float duration;

    public BoboMapMarkData(String id, boolean active, String title, double lat, double lon) {
        this.id = id;
        this.active = active;
        this.title = title;
        this.lat = lat;
        this.lon = lon;
    }

    public boolean isActive() {
        return active;
    }

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
