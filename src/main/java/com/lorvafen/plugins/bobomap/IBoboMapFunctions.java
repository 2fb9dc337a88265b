package com.lorvafen.plugins.bobomap;

import com.lorvafen.plugins.bobomap.models.BoboMapInitData;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

import java.util.List;

/**
 * What a host calls on the map, whether it holds a BoboMapView or a BoboMapFragment.
 */
public interface IBoboMapFunctions {

    void addMarks(List<BoboMapMarkData> data);

    void startLocation();

    void setPinLoading(boolean loading);

    void setLoc(double lat, double lon);

    boolean isPermission();

    void cancelCurrentSelectedMarker();

    void initMap(BoboMapInitData initData);
}
