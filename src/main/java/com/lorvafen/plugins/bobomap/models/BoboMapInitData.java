/*
 * Carries the settings a map view is set up with: zoom range and starting zoom, feature switches,
 * route options and an optional custom address for the user's own position. Each value is a plain
 * mutable property behind a getter and setter, and nothing checks one value against another.
 */
package com.lorvafen.plugins.bobomap.models;

public class BoboMapInitData {




    /**
     * These constants seed the instance fields below, so a fresh instance starts at zoom 15 within
     * the range 1 to 20.
     */
    public final static int MAX_MAP_ZOOM_LEVEL = 20;
    public final static int MIN_MAP_ZOOM_LEVEL = 1;
    public final static int CURRENT_ZOOM_LEVEL = 15;

    /**
     * The setters store values as given, so a minimum above the maximum, or a starting zoom
     * outside the range, is kept unchanged.
     */
    private int mapMaxZoomLevel = MAX_MAP_ZOOM_LEVEL;
    private int mapMinZoomLevel = MIN_MAP_ZOOM_LEVEL;
    private int initZoomLevel = CURRENT_ZOOM_LEVEL;
    /**
     * The three feature switches default to false, so pin selection, pin address display and route
     * search are off until set. Duration and distance display default to true.
     */
    private boolean enablePinSelect;
    private boolean enableShowPinAddress;
    private boolean enableRouteSearch;
    /**
     * Both this and calRouteFromType are unchecked ints that default to 0; their meaning is
     * decided by the code that reads them.
     */
    private int  routeType;
    private boolean enableShowDuration = true;
    private boolean enableShowDistance = true;
    /**
     * Stays null until setCustomMyAddress is called.
     */
    private String customMyAddress;

    public int getCalRouteFromType() {
        return calRouteFromType;
    }

    public void setCalRouteFromType(int calRouteFromType) {
        this.calRouteFromType = calRouteFromType;
    }

    private int calRouteFromType;


    public int getMapMaxZoomLevel() {
        return mapMaxZoomLevel;
    }

    public void setMapMaxZoomLevel(int mapMaxZoomLevel) {
        this.mapMaxZoomLevel = mapMaxZoomLevel;
    }

    public int getMapMinZoomLevel() {
        return mapMinZoomLevel;
    }

    public void setMapMinZoomLevel(int mapMinZoomLevel) {
        this.mapMinZoomLevel = mapMinZoomLevel;
    }

    public int getInitZoomLevel() {
        return initZoomLevel;
    }

    public void setInitZoomLevel(int initZoomLevel) {
        this.initZoomLevel = initZoomLevel;
    }

    public boolean isEnablePinSelect() {
        return enablePinSelect;
    }

    public void setEnablePinSelect(boolean enablePinSelect) {
        this.enablePinSelect = enablePinSelect;
    }

    public boolean isEnableShowPinAddress() {
        return enableShowPinAddress;
    }

    public void setEnableShowPinAddress(boolean enableShowPinAddress) {
        this.enableShowPinAddress = enableShowPinAddress;
    }

    public boolean isEnableRouteSearch() {
        return enableRouteSearch;
    }

    public void setEnableRouteSearch(boolean enableRouteSearch) {
        this.enableRouteSearch = enableRouteSearch;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public boolean isEnableShowDuration() {
        return enableShowDuration;
    }

    public void setEnableShowDuration(boolean enableShowDuration) {
        this.enableShowDuration = enableShowDuration;
    }

    public boolean isEnableShowDistance() {
        return enableShowDistance;
    }

    public void setEnableShowDistance(boolean enableShowDistance) {
        this.enableShowDistance = enableShowDistance;
    }


    public String getCustomMyAddress() {
        return customMyAddress;
    }

    public void setCustomMyAddress(String customMyAddress) {
        this.customMyAddress = customMyAddress;
    }
}
