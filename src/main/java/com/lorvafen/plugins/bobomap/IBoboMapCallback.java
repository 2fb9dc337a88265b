package com.lorvafen.plugins.bobomap;

import com.lorvafen.plugins.bobomap.models.BoboMapLocationData;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

/**
 * What the map reports to its host: the own position, the pin position, each with the address
 * that was found for it, and the selected mark with its walking distance and duration.
 */
public interface IBoboMapCallback {

    void onLocationChanged(BoboMapLocationData data);

    void onSelectLocationChanged(BoboMapLocationData data);

    void onMarkerSelected(BoboMapMarkData data);
}
