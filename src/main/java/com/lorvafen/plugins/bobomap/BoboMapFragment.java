/*
 * Shows an AMap map inside a fragment and reports the user's location, the address under a center
 * pin, and walking routes to tapped markers through an optional IBoboMapCallback. The view is set
 * up in onViewCreated, but the map only starts once initMap receives a BoboMapInitData. That call
 * loads the style resources, creates the geocode and route searchers and requests location
 * permission. The first accepted location fix, or a geocoded fallback address when permission is
 * denied, centers the camera and sets mapInited, which later steps check. Reverse-geocode replies
 * are told apart by comparing the reply's query object with locQuery or selectLocQuery. Marker
 * taps start a walking route search whose reply draws a polyline and fills the shared info-window
 * view.
 */
package com.lorvafen.plugins.bobomap;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvafen.bobolive.plugins.bobomap.R;
import com.lorvafen.plugins.bobomap.models.BoboMapInitData;
import com.lorvafen.plugins.bobomap.models.BoboMapLocationData;
import com.lorvafen.plugins.bobomap.models.BoboMapMarkData;

import io.dcloud.common.util.IOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is registered as the listener for location, camera, geocode, marker-click,
 * info-window and route callbacks, so every reply reads and writes the same fields below.
 */
@Deprecated
public class BoboMapFragment extends Fragment implements AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, IBoboMapFunctions, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    private ViewGroup contentView;
    private View accessDeniedView;

    private MapView mapView;
    private AMap map;
    /**
     * The last fix sent for reverse geocoding; onMyLocationChange compares new fixes with it to
     * skip repeats.
     */
    private Location location;
    /**
     * Counts fixes dropped on an emulator before initialization; only the value 0 is checked.
     */
    private int locationCount;
    private MyLocationStyle myLocationStyle;
    private GeocodeSearch geocodeSearch;
    /**
     * Only a reverse-geocode reply whose query is this exact object is reported as the device
     * location.
     */
    private RegeocodeQuery locQuery;
    /**
     * Only a reply whose query is this exact object updates the pin address, so each new pin query
     * makes replies to older ones be ignored.
     */
    private RegeocodeQuery selectLocQuery;
    private LinearLayout pinLayout;
    private ProgressBar pinLoadingBar;
    private TextView tvPin;
    private ImageView ivPin;
    private RegeocodeAddress selectAddress;
    private BoboMapInitData initData;
    private LatLng myLatlng;
    private LatLng selectLatlng;
    /**
     * Status code treated as success in every geocode and route reply.
     */
    private final int MAP_SUCCESS_CODE = 1000;
    /**
     * The summed walk distance must exceed this before a route polyline is drawn.
     */
    private final int MIN_DISTANCE = 50;

    private boolean pinChangedLoading;
    /**
     * Becomes true only in initLocation and false again in startLocation when permission is gone;
     * it gates marker adding, pin handling and recentering.
     */
    private boolean mapInited;
    /**
     * Geocode query for the fallback address; onGeocodeSearched reacts only to this object.
     */
    private GeocodeQuery customMyAddressQuery;
    private RouteSearch routeSearch;
    /**
     * The single route line on the map; it is removed before a new one is drawn and whenever the
     * selection is cleared.
     */
    private Polyline polyline;
    private IBoboMapCallback mapCallback;
    private TextView infoWindowView;
    /**
     * Paired with selectMarker: both are set together in onMarkerClick and cleared together in
     * unSelectedCurrentMarker.
     */
    private BoboMapMarkData selectMapMarkData;
    private Marker selectMarker;
    /**
     * Markers from the last addMarks call, plus the selected marker that call kept.
     */
    private List<Marker> markers;
    private BitmapDescriptor deviceNormal;
    private BitmapDescriptor deviceSelected;
    private BitmapDescriptor deviceDisable;
    private BitmapDescriptor routeTexture;
    /**
     * Outcome of the last permission callback; false until a request has answered.
     */
    private boolean isAllPermission;

    private final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public BoboMapFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy calls run here so they come before the MapView and the searchers created
        // later.
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);
        Toast.makeText(getActivity(), "onCreate", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root must be a ViewGroup because accessDenied adds its overlay to it.
        contentView = (ViewGroup) view;
        deviceNormal = BitmapDescriptorFactory.fromResource(R.drawable.device_normal);
        deviceSelected = BitmapDescriptorFactory.fromResource(R.drawable.device_selected);
        deviceDisable = BitmapDescriptorFactory.fromResource(R.drawable.device_disable);
        routeTexture = BitmapDescriptorFactory.fromResource(R.drawable.route);
        mapView = view.findViewById(R.id.v_map);
        pinLayout = view.findViewById(R.id.pin_layout);
        pinLoadingBar = pinLayout.findViewById(R.id.bar_loading);
        tvPin = pinLayout.findViewById(R.id.tv_pin);
        ivPin = pinLayout.findViewById(R.id.img_pin);
        tvPin.setVisibility(View.INVISIBLE);
        // Moves the pin up by half its measured height. If the layout is centered, its bottom edge
        // then sits on the view center, which is the camera target read in onCameraChangeFinish.
        pinLayout.setY(pinLayout.getY() - (SizeUtils.getMeasuredHeight(pinLayout) / 2f));
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // mapInited is false on first creation, so the map stays hidden until initMap makes it
        // visible.
        mapView.setVisibility(mapInited ? View.VISIBLE : View.INVISIBLE);
        pinLayout.setVisibility(View.GONE);
        // Every later method uses this map, so none of them may run before onViewCreated.
        map = mapView.getMap();
        Toast.makeText(getActivity(), "onViewCreated", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        Toast.makeText(getActivity(), "onResume", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        Toast.makeText(getActivity(), "onPause", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
        Toast.makeText(getActivity(), "onLowMemory", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared here; the map-click listener is only cleared in debug builds,
        // matching where openMyLocation registers it.
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);
        mapView.onDestroy();
        if (AppUtils.isAppDebug()) {
            map.setOnMapClickListener(null);
        }
        Toast.makeText(getActivity(), "onDestroy", Toast.LENGTH_SHORT).show();
    }

    /**
     * Before initialization, the first fix on an emulator is dropped and the next fix centers the
     * map through initLocation. Because that sets mapInited, later fixes skip the step. A fix is
     * reverse geocoded only when a callback is set and its longitude, latitude or altitude differs
     * from the last one sent. For example, two fixes with identical values lead to one query.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 模拟器上需要过滤掉第一次定位
        if (!mapInited) {
            if (DeviceUtils.isEmulator() && locationCount == 0) {
                // 第一条无效
                locationCount++;
                return;
            }
            initLocation(getLatlng(location));
        }
        if (mapCallback != null && (this.location == null || location.getLongitude() != this.location.getLongitude() || location.getLatitude() != this.location.getLatitude() || location.getAltitude() != this.location.getAltitude())) {
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // locQuery is replaced on each sent fix, so replies to earlier fixes match neither
            // branch in onRegeocodeSearched and are dropped.
            locQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            if (geocodeSearch != null) {
                geocodeSearch.getFromLocationAsyn(locQuery);
            }
            // The stored fix only changes inside this branch, so with no callback set it stays
            // null and every fix passes the comparison once a callback appears.
            this.location = location;
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs only after initialization with pin selection enabled. It reverse geocodes the new
     * center and, with a marker selected, recomputes the route so a pin-based origin reflects the
     * moved pin.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mapInited && initData.isEnablePinSelect()) {
            setSelectLatlng(cameraPosition.target);
            if (selectMarker != null) {
                calRouteByFromType(new LatLonPoint(selectMarker.getPosition().latitude, selectMarker.getPosition().longitude));
            }
        }
    }

    /**
     * Success replies are routed by query identity. Any failure, whichever query it belongs to,
     * stops the pin spinner, clears the pin address and shows a toast.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == MAP_SUCCESS_CODE) {
            RegeocodeQuery query = result.getRegeocodeQuery();
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (query == selectLocQuery) {
                setPinChangedLoading(false);
                setSelectAddress(regeocodeAddress);
                if (mapCallback != null) {
                    mapCallback.onSelectLocationChanged(new BoboMapLocationData(query.getPoint().getLatitude(), query.getPoint().getLongitude(), regeocodeAddress));
                }
            } else if (query == locQuery) {
                if (mapCallback != null) {
                    // Uses the stored fix, which onMyLocationChange set when it issued this query,
                    // as the location reported with the address.
                    mapCallback.onLocationChanged(new BoboMapLocationData(location, regeocodeAddress));
                }
            }
        } else {
            setPinChangedLoading(false);
            setSelectAddress(null);
            ToastUtils.showLong("获取地址位置失败");
        }
    }

    /**
     * Used when location permission is denied. The first address found for the configured fallback
     * text centers the map, and a failed or empty reply leaves it uninitialized.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == MAP_SUCCESS_CODE) {
            if (geocodeResult.getGeocodeQuery() == customMyAddressQuery) {
                List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
                if (addressList != null && !addressList.isEmpty()) {
                    LatLonPoint latLonPoint = addressList.get(0).getLatLonPoint();
                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    if (!mapInited) {
                        initLocation(latLng);
                    }
                }
            }
        }
    }

    /**
     * Replaces the marker set while keeping the selected marker on the map. New markers are added
     * only after initialization and for a non-empty list. Each marker carries its data as JSON in
     * the snippet so onMarkerClick can rebuild it. Active marks are draggable and use the normal
     * icon, and the others use the disabled one.
     */
    @Override
    public void addMarks(List<BoboMapMarkData> deviceList) {
        // 删除之前的外，如果有选中的，则不进行删除
        if (markers != null && !markers.isEmpty()) {
            for (Marker marker : markers) {
                if (selectMarker != marker) {
                    marker.remove();
                }
            }
        }
        if (mapInited && deviceList != null && deviceList.size() > 0) {
            List<MarkerOptions> markerOptionsList = new ArrayList<>(deviceList.size());
            for (BoboMapMarkData deviceInfo : deviceList) {
                markerOptionsList.add(new MarkerOptions().draggable(deviceInfo.isActive()).position(new LatLng(deviceInfo.getLat(), deviceInfo.getLon())).title(deviceInfo.getTitle()).snippet(GsonUtils.toJson(deviceInfo)).icon(deviceInfo.isActive() ? deviceNormal : deviceDisable));
            }
            markers = map.addMarkers(markerOptionsList, false);
            // The kept selected marker joins the new list, so a later refresh removes it once it
            // is unselected.
            if (selectMarker != null) {
                markers.add(selectMarker);
            }
        }
    }

    /**
     * Does nothing before initialization. With permission, it animates back to myLatlng, which is
     * the first fix or fallback point and is not updated by later fixes, and reverse geocodes it
     * as the pin. Without permission it resets initialization and asks again, so the next fix or
     * fallback recenters the map.
     */
    @Override
    public void startLocation() {
        if (mapInited) {
            if (PermissionUtils.isGranted(LOCATION_PERMISSIONS)) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatlng, initData.getInitZoomLevel()));
                setSelectLatlng(myLatlng);
            } else {
                // 权限有问题要重新初始化
                mapInited = false;
                openMyLocation();
            }
        }
    }

    @Override
    public void setPinLoading(boolean loading) {
        setPinChangedLoading(loading);
    }

    @Override
    public void setLoc(double lat, double lon) {
        // Moves the camera without animation. The pin is only reverse geocoded afterwards if
        // initMap registered the camera listener, which it does only when pin selection is
        // enabled.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
    }

    /**
     * Reflects the last permission callback, while startLocation asks PermissionUtils directly
     * instead.
     */
    @Override
    public boolean isPermission() {
        return isAllPermission;
    }

    @Override
    public void cancelCurrentSelectedMarker() {
        unSelectedCurrentMarker();
    }

    @Override
    public void initMap(BoboMapInitData initData) {
        // mapInited turns true only when a location arrives, so a call made before then runs the
        // setup again with the new data.
        if (!mapInited) {
            this.initData = initData;
            mapView.setVisibility(View.VISIBLE);
            if (this.initData.isEnablePinSelect()) {
                pinLayout.setVisibility(View.VISIBLE);
            }
            initMap();
        }
    }

    /**
     * Registered only in debug builds by openMyLocation. Each tap adds one mark at the tap point,
     * active or not by the parity of the current time, and addMarks drops the previous unselected
     * marks.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // 测试代码
        BoboMapMarkData data= new BoboMapMarkData("123", System.currentTimeMillis() % 2 == 0, "测试地点", latLng.latitude, latLng.longitude);
        List<BoboMapMarkData> dataList = new ArrayList<>(1);
        dataList.add(data);
        addMarks(dataList);
    }

    /**
     * Markers without a snippet are ignored. Otherwise the previous selection's icon is restored,
     * this marker becomes selected, and its info window shows a placeholder until the walking
     * route reply fills it. Both paths return true, marking the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String snippet = marker.getSnippet();
        if (StringUtils.isTrimEmpty(snippet)) {
            return true;
        }
        BoboMapMarkData deviceInfo = GsonUtils.fromJson(snippet, BoboMapMarkData.class);
        unSelectedCurrentMarker();
        selectMapMarkData = deviceInfo;
        selectMarker = marker;
        marker.setIcon(deviceSelected);
        selectMarker.showInfoWindow();
        calRouteByFromType(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // One TextView is inflated once and reused for every marker; the route reply later writes
        // into this same view.
        if (infoWindowView == null) {
            infoWindowView = (TextView) getLayoutInflater().inflate(R.layout.pin_tip, null);
        }
        // Reset to the placeholder each time a window is requested, so a new selection never shows
        // the previous route figures.
        infoWindowView.setText("计算中...");
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // A reply that arrives after the selection was cancelled has no mark to report.
        if (selectMapMarkData == null) {
            return;
        }
        // Distance and duration are summed over every step of every returned path, and all step
        // points are joined into one line. For example, steps of 30 and 40 give 70, which exceeds
        // MIN_DISTANCE, so a line is drawn when route display is enabled, while 30 and 15 give 45
        // and draw nothing. The info text and callback are still updated in both cases.
        if (rCode == MAP_SUCCESS_CODE) {
            List<WalkPath> walkPaths = walkRouteResult.getPaths();
            float totalDistance = 0;
            float totalDuration = 0;
            if (walkPaths != null && walkPaths.size() > 0) {
                List<LatLng> geoList = new ArrayList<>();
                for (WalkPath walkPath : walkPaths) {
                    List<WalkStep> walkSteps = walkPath.getSteps();
                    if (walkSteps != null && walkSteps.size() > 0) {
                        for (WalkStep walkStep : walkSteps) {
                            totalDistance += walkStep.getDistance();
                            totalDuration += walkStep.getDuration();
                            List<LatLonPoint> latLonPoints = walkStep.getPolyline();
                            if (latLonPoints != null && latLonPoints.size() > 0) {
                                for (LatLonPoint latLonPoint : latLonPoints) {
                                    geoList.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                                }
                            }
                        }
                    }
                }
                if (polyline != null) {
                    polyline.remove();
                }
                if (totalDistance > MIN_DISTANCE && initData.isEnableRouteSearch()) {
                    polyline = map.addPolyline(new PolylineOptions().addAll(geoList).setUseTexture(true).setCustomTexture(routeTexture).width(24).visible(true));
                }
            }
            displayDeviceInfo(totalDistance, totalDuration);
            if (mapCallback != null) {
                // The route totals are written into the selected mark's data before it goes to the
                // callback.
                selectMapMarkData.setDuration(totalDuration);
                selectMapMarkData.setDistance(totalDistance);
                mapCallback.onMarkerSelected(selectMapMarkData);
            }
        } else {
            ToastUtils.showLong("路径计算失败");
            // The retry prompt stays in the window; tapping the marker again runs onMarkerClick,
            // which starts a new search.
            infoWindowView.setText("点我重试");
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    /**
     * The point is stored even when no searcher exists. Otherwise a new pin query replaces the
     * previous one and the spinner runs until onRegeocodeSearched clears it.
     */
    public void setSelectLatlng(LatLng selectLatlng) {
        this.selectLatlng = selectLatlng;
        if (geocodeSearch != null) {
            selectLocQuery = new RegeocodeQuery(new LatLonPoint(selectLatlng.latitude, selectLatlng.longitude), 1000, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(selectLocQuery);
            setPinChangedLoading(true);
        } else {
            ToastUtils.showLong("无法获取位置信息");
        }
    }

    /**
     * Shows the part of the formatted address after the last occurrence of the district name. For
     * example, "CityDistrictRoad 1" with district "District" gives "Road 1". If the district is
     * not found or the address is empty or null, the label is blank, and when address display is
     * off the label is hidden.
     */
    public void setSelectAddress(RegeocodeAddress address) {
        this.selectAddress = address;
        if (initData.isEnableShowPinAddress()) {
            if (tvPin.getVisibility() != View.VISIBLE) {
                tvPin.setVisibility(View.VISIBLE);
            }
            String addressDetail = address != null ? address.getFormatAddress() : null;
            if (!StringUtils.isTrimEmpty(addressDetail)) {
                String district = address.getDistrict();
                int index = addressDetail.lastIndexOf(district);
                if (index >= 0) {
                    addressDetail = addressDetail.substring(index + district.length());
                    tvPin.setText(addressDetail);
                } else {
                    tvPin.setText("");
                }
            } else {
                tvPin.setText("");
            }
        } else if (tvPin.getVisibility() == View.VISIBLE) {
            tvPin.setVisibility(View.GONE);
        }
    }

    public void setPinChangedLoading(boolean pinChangedLoading) {
        this.pinChangedLoading = pinChangedLoading;
        pinLoadingBar.setVisibility(pinChangedLoading ? View.VISIBLE : View.GONE);
    }

    public void setMapCallback(IBoboMapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    /**
     * If there is no context or a resource read fails, the style data stays null and is still
     * passed to the map. The searchers are created before openMyLocation because both the denied
     * path and location fixes use geocodeSearch.
     */
    private void initMap() {
        byte[] data = null, extraData = null;
        Context context = getContext();
        if (context != null) {
            try {
                data = IOUtil.getBytes(context.getResources().openRawResource(R.raw.style));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                extraData = IOUtil.getBytes(context.getResources().openRawResource(R.raw.style_extra));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        initSearchers(getContext());
        map.setRoadArrowEnable(false);
        map.setTrafficEnabled(false);
        map.setConstructingRoadEnable(false);
        map.setInfoWindowAdapter(this);
        map.setMaxZoomLevel(initData.getMapMaxZoomLevel());
        map.setMinZoomLevel(initData.getMapMinZoomLevel());
        map.setCustomMapStyle(new CustomMapStyleOptions()
                .setStyleData(data)
                .setStyleExtraData(extraData)
                .setEnable(true));
        // The camera listener is only attached when pin selection is on, so camera moves never
        // trigger pin geocoding otherwise.
        if (initData.isEnablePinSelect()) {
            map.setOnCameraChangeListener(this);
        }
        map.setOnMarkerClickListener(this);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 缩放按钮
        uiSettings.setCompassEnabled(false);// 指北针
        uiSettings.setIndoorSwitchEnabled(true);// 室内地图切换按钮
        uiSettings.setMyLocationButtonEnabled(false);// 定位按钮
        openMyLocation();
    }

    /**
     * The only place mapInited becomes true. myLatlng stays as the origin for route type 0 and the
     * target of startLocation.
     */
    private void initLocation(LatLng latLng) {
        myLatlng = latLng;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, initData.getInitZoomLevel()));
        mapInited = true;
    }

    /**
     * Each searcher is created on its own. A failure leaves it null, and callers check for null
     * and show a toast instead of searching.
     */
    private void initSearchers(@NonNull Context context) {
        try {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            tipErrorMsg("地址编码初始化失败", e, "initSearchers");
        }
        try {
            routeSearch = new RouteSearch(context);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            tipErrorMsg("路线规划初始化失败", e, "initSearchers");
        }
    }

    /**
     * When granted, location display and the location listener are turned on, so fixes flow into
     * onMyLocationChange. When denied, a non-blank fallback address is geocoded toward
     * onGeocodeSearched, and otherwise the access-denied overlay is shown.
     */
    private void openMyLocation() {
        PermissionUtils.permission(LOCATION_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                isAllPermission = true;
                initMyLocationStyle();
                map.setOnMyLocationChangeListener(BoboMapFragment.this);
                if (AppUtils.isAppDebug()) {
                    map.setOnMapClickListener(BoboMapFragment.this);
                }
                map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            }

            @Override
            public void onDenied() {
                isAllPermission = false;
                String address = initData.getCustomMyAddress();
                if (!StringUtils.isTrimEmpty(address)) {
                    customMyAddressQuery = new GeocodeQuery(address, null);
                    if (geocodeSearch != null) {
                        geocodeSearch.getFromLocationNameAsyn(customMyAddressQuery);
                    } else {
                        ToastUtils.showLong("地址解析失败");
                    }
                } else {
                    accessDenied();
                }
            }
        }).request();
    }

    /**
     * The first call inflates the view into contentView. Later calls re-add the same instance
     * when it is no longer shown.
     */
    private void accessDenied() {
        if (accessDeniedView == null){
            accessDeniedView = getLayoutInflater().inflate(R.layout.map_access_denied_layout, contentView, false);
            contentView.addView(accessDeniedView);
        } else if (accessDeniedView.getParent() == null) {
            contentView.addView(accessDeniedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void initMyLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);//连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        myLocationStyle.showMyLocation(true);
        // Zero alpha makes the accuracy circle's fill and stroke invisible, leaving only the
        // location icon.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
        map.setMyLocationStyle(myLocationStyle);
    }

    private LatLng getLatlng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Only route type 0 starts a search; for any other value no reply arrives and the info window
     * keeps its placeholder.
     */
    private void calRoute(LatLonPoint from, LatLonPoint to) {
        int routeType = initData.getRouteType();
        if (routeType == 0) {
            calWalkRoute(from, to);
        }
    }

    /**
     * The origin is either the initial location or the current pin point; any other setting starts
     * no search.
     */
    private void calRouteByFromType(LatLonPoint toLatlonPoint) {
        switch (initData.getCalRouteFromType()) {
            // 从自己出发
            case 0:
                calRoute(new LatLonPoint(myLatlng.latitude, myLatlng.longitude), toLatlonPoint);
                break;
            // 从选择点出发
            case 1:
                calRoute(new LatLonPoint(selectLatlng.latitude, selectLatlng.longitude), toLatlonPoint);
                break;
        }
    }

    /**
     * Clearing the selection also makes late route replies return early in onWalkRouteSearched.
     * The route line is removed even when nothing is selected.
     */
    private void unSelectedCurrentMarker() {
        if (selectMarker != null && selectMapMarkData != null) {
            selectMarker.setIcon(selectMapMarkData.isActive() ? deviceNormal : deviceDisable);
            selectMarker = null;
            selectMapMarkData = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * The reply arrives asynchronously in onWalkRouteSearched, the only route callback with a
     * body.
     */
    private void calWalkRoute(LatLonPoint fromLatlonPoint, LatLonPoint toLatlonPoint) {
        if (routeSearch != null) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromLatlonPoint, toLatlonPoint);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
            routeSearch.calculateWalkRouteAsyn(query);
        } else {
            ToastUtils.showLong("位置规划失败");
        }
    }

    /**
     * Values above 1000 are shown in km with one decimal. For example, 1500 gives "1.5 km" and 800
     * gives "800.0 m".
     */
    private String displayDistance(float distance) {
        // Exactly 1000 is not above the limit, so it gives "1000.0 m".
        if (distance > 1000) {
            return StringUtils.format("%.1f km", distance / 1000);
        }
        return StringUtils.format("%.1f m", distance);
    }

    /**
     * Number and unit are returned apart so displayDeviceInfo can style the unit on its own. For
     * example, 125 gives "2" with minutes, while 45 and exactly 60 stay in seconds.
     */
    private String[] displayDuration(float duration) {
        if (duration > 60) {
            return new String[]{StringUtils.format("%.0f", duration / 60), "分钟"};
        }
        return new String[]{StringUtils.format("%.0f", duration), "秒"};
    }

    /**
     * With both figures disabled, only the mark title is shown. Otherwise the text is the walk
     * icon, the distance, " / " when both are shown, the duration number, then the unit. For
     * example, 1500 and 125 give "1.5 km / 2" followed by the minutes unit. The gray color set
     * last applies to the final append, the unit.
     */
    private void displayDeviceInfo(float distance, float duration) {
        if (!initData.isEnableShowDistance() && !initData.isEnableShowDuration()) {
            infoWindowView.setText(selectMapMarkData.getTitle());
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (initData.isEnableShowDistance()) {
            stringBuffer.append(displayDistance(distance));
            if (initData.isEnableShowDuration()) {
                stringBuffer.append(" / ");
            }
        }
        String[] timeText = null;
        if (initData.isEnableShowDuration()) {
            timeText = displayDuration(duration);
            stringBuffer.append(timeText[0]);
        }
        SpannableStringBuilder text = SpanUtils.with(infoWindowView)
                .appendImage(R.drawable.tip_walk, SpanUtils.ALIGN_CENTER)
                .appendSpace(12)
                .append(stringBuffer.toString())
                .appendSpace(6)
                .append(timeText != null && timeText.length >= 2 ? timeText[1] : "")
                .setForegroundColor(ColorUtils.getColor(android.R.color.darker_gray))
                .create();
        infoWindowView.setText(text);
    }

    /**
     * A blank tag falls back to the class's simple name; the message is logged with the exception
     * text and shown as a toast.
     */
    private void tipErrorMsg(String msg, Exception exception, String tag) {
        exception.printStackTrace();
        LogUtils.dTag(StringUtils.isTrimEmpty(tag) ? getClass().getSimpleName() : tag, msg, exception.getMessage());
        ToastUtils.showLong(msg);
    }

}
