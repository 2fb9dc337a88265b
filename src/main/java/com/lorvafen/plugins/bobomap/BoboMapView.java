/*
 * A map widget built on an AMap MapView that shows device markers, an optional centre pin for
 * picking a spot, the user's position and a walking route to a tapped marker. The host calls
 * onCreate, then initMap with its settings. initMap applies the style and asks for location
 * permission. The first accepted location fix, or a geocoded fallback address when permission is
 * denied, centres the camera and sets mapInited, which gates marker adding, pin selection and
 * startLocation. Geocode and route replies come back asynchronously to the listener methods here
 * and are reported through IBoboMapCallback.
 */
package com.lorvafen.plugins.bobomap;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * The view registers itself as the listener for camera, marker, click, location, geocode and route
 * events, so every SDK callback lands in the methods below and shares the fields declared here.
 */
public class BoboMapView extends FrameLayout implements AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, IBoboMapFunctions, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap map;
    /**
     * The SDK result code that the reply handlers treat as success; any other code takes their
     * failure branch.
     */
    private final int MAP_SUCCESS_CODE = 1000;
    /**
     * Compared against the summed walking-step distance; a route at or below it gets no polyline,
     * though its distance is still shown.
     */
    private final int MIN_DISTANCE = 50;

    private MyLocationStyle myLocationStyle;
    private ViewGroup contentView;
    private ProgressBar pinLoadingBar;
    private TextView tvPin;
    private LinearLayout pinLayout;
    private ImageView ivPin;
    private boolean pinChangedLoading = false;
    /**
     * Turns true only in initLocation, after the first accepted fix or the fallback address
     * result. startLocation sets it back to false when permission is missing.
     */
    private boolean mapInited = false;
    private BitmapDescriptor deviceNormal;
    private BitmapDescriptor deviceSelected;
    private BitmapDescriptor deviceDisable;

    private Location location;
    /**
     * Counts skipped fixes on an emulator, where only the first fix is dropped.
     */
    private int locationCount;
    /**
     * Markers from the last non-empty addMarks batch, plus the selected marker carried over from
     * before it.
     */
    private List<Marker> markers;
    private Marker selectMarker;
    private BoboMapInitData initData;
    private GeocodeSearch geocodeSearch;

    /**
     * The reply handler matches replies to this field and to selectLocQuery by reference. A
     * successful reply to an older query of either kind matches neither field and is ignored.
     */
    private RegeocodeQuery locQuery;
    private RegeocodeQuery selectLocQuery;

    /**
     * Set only by initLocation, so later fixes do not move it. It is the route origin when the
     * route-from type is 0, and the target of startLocation.
     */
    private LatLng myLatlng;
    /**
     * Latest pin target; it is the route origin when the route-from type is 1.
     */
    private LatLng selectLatlng;
    private RegeocodeAddress selectAddress;

    private TextView infoWindowView;
    private RouteSearch routeSearch;

    private IBoboMapCallback mapCallback;
    private BoboMapMarkData selectMapMarkData;
    private Polyline polyline;
    private BitmapDescriptor routeTexture;
    /**
     * Outcome of the last permission request, returned by isPermission.
     */
    private boolean isAllPermission;

    private View accessDeniedView;
    private final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * onGeocodeSearched ignores results for any query other than this one.
     */
    private GeocodeQuery customMyAddressQuery;


    public BoboMapView(Context context) {
        super(context);
        initLayout(context);

    }

    public BoboMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BoboMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public BoboMapView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initLayout(context);
    }


    private void initLayout(Context context) {
        // Both privacy flags are reported to the SDK before the layout that holds the MapView is
        // inflated.
        MapsInitializer.updatePrivacyShow(getContext(),true,true);
        MapsInitializer.updatePrivacyAgree(getContext(),true);
        // Inflating with this view as root attaches the layout and returns this view, so
        // contentView ends up being the widget itself.
        onViewCreated(LayoutInflater.from(context).inflate(R.layout.activity_main, this));
    }

    public void onViewCreated(View view) {

        contentView = (ViewGroup) view;

        mapView = view.findViewById(R.id.v_map);
        pinLayout = view.findViewById(R.id.pin_layout);
        pinLoadingBar = pinLayout.findViewById(R.id.bar_loading);
        tvPin = pinLayout.findViewById(R.id.tv_pin);
        ivPin = pinLayout.findViewById(R.id.img_pin);
        tvPin.setVisibility(View.INVISIBLE);
        // Lifts the pin layout by half its measured height; for example, an 80 px tall layout
        // moves up 40 px.
        pinLayout.setY(pinLayout.getY() - SizeUtils.getMeasuredHeight(pinLayout) / 2f);

        // mapInited is false at construction, so the map stays invisible until initMap shows it.
        mapView.setVisibility(mapInited ? VISIBLE : INVISIBLE);
        pinLayout.setVisibility(View.GONE);


        map = mapView.getMap();
    }

    public void onCreate() {
        // The host must call this before anything needs geocoding or routing. Until it runs, the
        // searchers stay null, and address or route requests only show a toast.
        mapView.onCreate(null);
        initSearchers(getContext());
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }


    public void onLowMemory() {
        mapView.onLowMemory();
    }

    public void onDestroy() {
        map.removeOnCameraChangeListener(this);
        map.removeOnMarkerClickListener(this);
        map.setInfoWindowAdapter(null);
        // The map click listener is registered only in debug builds, which matches the condition
        // used in openMyLocation.
        if (AppUtils.isAppDebug()) {
            map.removeOnMapClickListener(this);
        }
        mapView.onDestroy();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Before init, a fix centres the camera. On an emulator the first fix only raises
        // locationCount from 0 to 1 and returns, so the second fix is the one used.
        if (!mapInited) {
            // 模拟器上忽略首次定位结果
            if (DeviceUtils.isEmulator()) {
                if (locationCount == 0) {
                    locationCount++;
                    return;
                }
            }
            initLocation(getLatlng(location));
        }
        // Reverse geocodes only when a callback is set and the fix differs from the last stored
        // one in longitude, latitude or altitude. this.location is stored only inside this branch,
        // so identical repeated fixes trigger no lookup.
        if (mapCallback != null &&
                (this.location == null ||
                        location.getLongitude() != this.location.getLongitude() ||
                        location.getLatitude() != this.location.getLatitude() ||
                        location.getAltitude() != this.location.getAltitude()
                )) {
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            locQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            if (geocodeSearch != null) {
                geocodeSearch.getFromLocationAsyn(locQuery);
            }
            this.location = location;
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mapInited) {
            if (initData.isEnablePinSelect()) {
                // The pin follows the camera. Each finished move re-geocodes the new centre and,
                // if a marker is selected, recomputes its route; this changes the result when the
                // route origin is the pin.
                setSelectLatlng(cameraPosition.target);
                if (selectMarker != null) {
                    calRouteByFromType(new LatLonPoint(selectMarker.getPosition().latitude, selectMarker.getPosition().longitude));
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == MAP_SUCCESS_CODE) {
            final RegeocodeQuery query = result.getRegeocodeQuery();
            RegeocodeAddress address = result.getRegeocodeAddress();
            // Compared by reference, so only the reply to the newest pin query updates the pin
            // text and the spinner.
            if (query == selectLocQuery) {
                setPinChangedLoading(false);
                setSelectAddress(address);
                if (mapCallback != null) {
                    mapCallback.onSelectLocationChanged(new BoboMapLocationData(query.getPoint().getLatitude(), query.getPoint().getLongitude(), address));
                }
            } else if (query == locQuery) {
                // location is set only from real fixes. On the fallback-address path it stays
                // null, so no onLocationChanged is sent there.
                if (mapCallback != null && location != null) {
                    mapCallback.onLocationChanged(new BoboMapLocationData(location,address));
                }
            }
        } else {
            // Any failed reply clears the pin address and its spinner, whichever query it answered.
            setPinChangedLoading(false);
            setSelectAddress(null);
            ToastUtils.showLong("获取地址位置失败");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first geocoded address is used. It centres the map once, then is reverse
        // geocoded through locQuery like a real fix.
        if (rCode == MAP_SUCCESS_CODE && result.getGeocodeQuery() == customMyAddressQuery) {
            List<GeocodeAddress> addressList = result.getGeocodeAddressList();
            if (addressList != null && !addressList.isEmpty()) {
                LatLonPoint latLonPoint = addressList.get(0).getLatLonPoint();
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                if (!mapInited) {
                    initLocation(latLng);
                }
                locQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                if (geocodeSearch != null) {
                    geocodeSearch.getFromLocationAsyn(locQuery);
                }
            }
        }
    }

    @Override
    public void addMarks(List<BoboMapMarkData> data) {
        // Icons and the route texture are built once, on the first call, and reused for every
        // later marker and every selection change.
        if (deviceNormal == null) {
            deviceNormal = BitmapDescriptorFactory.fromResource(R.drawable.device_normal);
        }
        if (deviceSelected == null) {
            deviceSelected = BitmapDescriptorFactory.fromResource(R.drawable.device_selected);
        }
        if (deviceDisable == null) {
            deviceDisable = BitmapDescriptorFactory.fromResource(R.drawable.device_disable);
        }
        if (routeTexture == null) {
            routeTexture = BitmapDescriptorFactory.fromResource(R.drawable.route);
        }
        // 删除非选中的Marker
        if (markers != null && !markers.isEmpty()) {
            // The selected marker is kept so its selection and info window survive a refresh. It
            // joins the new markers list, so a later refresh removes it once it is unselected.
            for (Marker marker : markers) {
                if (selectMarker != marker) {
                    marker.remove();
                }
            }
        }
        // Old markers are removed even before init, but new data is only added once mapInited is
        // true. Data passed earlier is dropped, not queued.
        if (!mapInited) {
            return;
        }
        // With null or empty data, the old markers are cleared and nothing new is added.
        if (data != null && data.size() > 0) {
            List<MarkerOptions> markerOptionsList = new ArrayList<>(data.size());
            for (BoboMapMarkData markData : data) {
                // Each mark is stored as JSON in its snippet, which onMarkerClick parses back.
                // Active marks are draggable and use the normal icon; inactive marks use the
                // disabled icon.
                markerOptionsList.add(new MarkerOptions().draggable(markData.isActive()).position(new LatLng(markData.getLat(), markData.getLon())).title(markData.getTitle()).snippet(GsonUtils.toJson(markData)).icon(markData.isActive() ? deviceNormal : deviceDisable));
            }
            markers = map.addMarkers(markerOptionsList, false);
            if (selectMarker != null) {
                markers.add(selectMarker);
            }
        }
    }

    @Override
    public void startLocation() {
        if (mapInited) {
            if (PermissionUtils.isGranted(LOCATION_PERMISSIONS)) {
                // Flies back to myLatlng, the position captured at init rather than the newest
                // fix, and makes it the pin selection.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatlng, initData.getInitZoomLevel()));
                setSelectLatlng(myLatlng);
            } else {
                // 未授予定位权限时重新请求授权
                mapInited = false;
                // With mapInited cleared, the next fix or fallback result re-centres the map
                // through initLocation.
                openMyLocation();
            }
        }

    }

    @Override
    public void setPinLoading(boolean loading) {
        setPinChangedLoading(loading);
    }

    @Override
    public void cancelCurrentSelectedMarker() {
        unSelectedCurrentMarker();
    }

    @Override
    public void setLoc(double lat, double lon) {
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
    }

    @Override
    public boolean isPermission() {
        return isAllPermission;
    }

    @Override
    public void initMap(BoboMapInitData initData) {
        // mapInited only turns true after the first fix, so calling this again before then
        // re-applies the settings and asks for permission again.
        if (!mapInited) {
            this.initData = initData;
            mapView.setVisibility(View.VISIBLE);
            if (this.initData.isEnablePinSelect()) {
                pinLayout.setVisibility(View.VISIBLE);
            }
            initMap();
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Reachable only in debug builds. It adds one test mark at the tapped point, active or
        // inactive depending on whether the current millisecond is even.
        BoboMapMarkData markData = new BoboMapMarkData("123", System.currentTimeMillis() % 2 == 0, "测试地点", latLng.latitude, latLng.longitude);
        List<BoboMapMarkData> list = new ArrayList<>(1);
        list.add(markData);
        addMarks(list);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String value = marker.getSnippet();
        // 自定义标志点不处理
        if (StringUtils.isTrimEmpty(value)) {
            return true;
        }
        BoboMapMarkData data = GsonUtils.fromJson(value, BoboMapMarkData.class);
        // The previous selection gets its normal or disabled icon back and loses its route line
        // before the new marker is taken.
        unSelectedCurrentMarker();
        this.selectMapMarkData = data;
        this.selectMarker = marker;
        marker.setIcon(deviceSelected);

        // Showing the window calls getInfoWindow, which puts up a placeholder until the walking
        // route reply replaces the text.
        selectMarker.showInfoWindow();
        calRouteByFromType(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // One view is inflated once and shared by every marker, and its text is reset to the
        // placeholder each time it is requested.
        if (infoWindowView == null) {
            infoWindowView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pin_tip, null);
        }
        infoWindowView.setText("计算中...");
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine, because getInfoWindow always supplies the whole window.
        return null;
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // 不处理
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // 不处理
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // A reply that arrives after the selection was cancelled has no mark to report.
        if (selectMapMarkData == null) {
            return;
        }
        if (rCode == MAP_SUCCESS_CODE) {
            List<WalkPath> paths = result.getPaths();
            float totalDistance = 0;
            float totalDuration = 0;
            // Steps from all paths are merged into one point list, while step distances and
            // durations are summed. For example, steps of 30 and 40 give 70, which is above 50, so
            // a line is drawn; steps of 20 and 25 give 45, so none is drawn.
            if (paths != null && paths.size() > 0) {
                List<LatLng> points = new ArrayList<>();
                for (WalkPath path : paths) {
                    List<WalkStep> steps = path.getSteps();
                    if (steps != null && steps.size() > 0) {
                        for (WalkStep step : steps) {
                            totalDistance += step.getDistance();
                            totalDuration += step.getDuration();
                            List<LatLonPoint> latLonPoints = step.getPolyline();
                            if (latLonPoints != null && latLonPoints.size() > 0) {
                                for (LatLonPoint latLonPoint : latLonPoints) {
                                    points.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                                }
                            }
                        }
                    }
                }
                // The old line is removed before deciding whether to draw a new one, so a short
                // route leaves the map without a line.
                if (polyline != null) polyline.remove();
                if (totalDistance > MIN_DISTANCE && initData.isEnableRouteSearch()) {
                    polyline = map.addPolyline(new PolylineOptions().addAll(points).setUseTexture(true).setCustomTexture(routeTexture).width(24).visible(true));
                }
            }
            // Runs even when no paths came back; in that case it shows zero distance and zero
            // duration.
            displayDeviceInfo(totalDistance, totalDuration);
            if (mapCallback != null) {
                selectMapMarkData.setDuration(totalDuration);
                selectMapMarkData.setDistance(totalDistance);
                mapCallback.onMarkerSelected(selectMapMarkData);
            }
        } else {
            ToastUtils.showLong("路径计算失败");
            infoWindowView.setText("点我重试");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        // 不处理
    }



    public void setSelectLatlng(LatLng latLng) {

        selectLatlng = latLng;
        if (geocodeSearch != null) {
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            selectLocQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(selectLocQuery);
            // The spinner stays on until onRegeocodeSearched turns it off, and that reply may be a
            // success or a failure.
            setPinChangedLoading(true);

        } else {
            ToastUtils.showLong("无法获取位置信息");
        }
    }

    public void setSelectAddress(RegeocodeAddress address) {
        this.selectAddress = address;
        if (initData.isEnableShowPinAddress()) {
            if (tvPin.getVisibility() != View.VISIBLE) {
                tvPin.setVisibility(View.VISIBLE);
            }
            String finalAddressName = "";
            String addressName = address != null ? address.getFormatAddress() : null;
            // Cuts off everything up to and including the last occurrence of the district name.
            // For example, with district "West" the address "CityWestMain Rd 5" becomes "Main Rd
            // 5". If the district is not found, the label shows nothing; a null address also
            // leaves the label visible but empty.
            if (!StringUtils.isTrimEmpty(addressName)) {
                String district = address.getDistrict();
                int index = addressName.lastIndexOf(district);
                if (index >= 0) {
                    finalAddressName = addressName.substring(index + district.length());
                }
            }
            tvPin.setText(finalAddressName);
        } else {
            if (tvPin.getVisibility() == View.VISIBLE) {
                tvPin.setVisibility(View.GONE);
            }
        }
    }

    public void setPinChangedLoading(boolean pinChangedLoading) {
        this.pinChangedLoading = pinChangedLoading;
        // Shows the spinner while a pin reverse geocode is pending.
        pinLoadingBar.setVisibility(pinChangedLoading ? View.VISIBLE : View.GONE);
    }

    public void setMapCallback(IBoboMapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    public MapView getMapView() {
        return mapView;
    }

    private void initMap() {
        byte[] styleData = null;
        byte[] styleExtraData = null;

        Context context = getContext();
        if (context != null) {
            try {
                // If a style file cannot be read, its array stays null and is passed to the style
                // options as it is.
                styleData = IOUtil.getBytes(context.getResources().openRawResource(R.raw.style));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                styleExtraData = IOUtil.getBytes(context.getResources().openRawResource(R.raw.style_extra));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        map.setRoadArrowEnable(false);
        map.setTrafficEnabled(false);
        map.setConstructingRoadEnable(false);
        map.setInfoWindowAdapter(this);
        map.setMaxZoomLevel(initData.getMapMaxZoomLevel());
        map.setMinZoomLevel(initData.getMapMinZoomLevel());
        map.setCustomMapStyle(new CustomMapStyleOptions().setStyleData(styleData).setStyleExtraData(styleExtraData).setEnable(true));
        if (initData.isEnablePinSelect()) {
            // Without pin selection no camera listener is set, so camera moves never re-geocode or
            // re-route.
            map.setOnCameraChangeListener(this);
        }
        map.setOnMarkerClickListener(this);
        UiSettings uiSettings = map.getUiSettings();     //实例化UiSettings类对象
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setIndoorSwitchEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);

        // The permission request comes last, so the style, adapter and listeners are in place
        // before any fix can arrive.
        openMyLocation();
    }

    private void initLocation(LatLng latLng) {
        myLatlng = latLng;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, initData.getInitZoomLevel()));
        // The only place mapInited becomes true. It follows the camera move so that the camera is
        // already centred when the flag turns on.
        mapInited = true;
    }


    private void initSearchers(Context context) {

        if (geocodeSearch == null) {
            try {
                geocodeSearch = new GeocodeSearch(context);
                geocodeSearch.setOnGeocodeSearchListener(this);
            } catch (AMapException e) {
                tipErrorMsg("地址编码初始化失败", e, "initSearchers");
            }
        }
        if (routeSearch == null) {
            try {
                routeSearch = new RouteSearch(context);
                routeSearch.setRouteSearchListener(this);
            } catch (AMapException e) {
                tipErrorMsg("路线规划初始化失败", e, "initSearchers");
            }
        }
    }


    private void openMyLocation() {
        // The outcome is delivered to the callbacks below once the request completes.
        PermissionUtils.permission(LOCATION_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {

            @Override
            public void onGranted() {
                isAllPermission = true;
                initMyLocationStyle();
                // Enabling the location layer on the next line starts the fixes that reach
                // onMyLocationChange.
                map.setOnMyLocationChangeListener(BoboMapView.this);
                if (AppUtils.isAppDebug()) {
                    map.setOnMapClickListener(BoboMapView.this);
                }
                map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            }

            @Override
            public void onDenied() {
                isAllPermission = false;
                // 授权失败，使用自定义地址，未设置时默认为广州
                String address = initData.getCustomMyAddress();
                // A configured address is geocoded instead of a real fix; if no geocoder exists,
                // only a toast is shown.
                if (!StringUtils.isTrimEmpty(address)) {
                    customMyAddressQuery = new GeocodeQuery(address, null);
                    if (geocodeSearch != null) {
                        geocodeSearch.getFromLocationNameAsyn(customMyAddressQuery);
                    } else {
                        ToastUtils.showLong("地址解析失败");
                    }
                } else {
                    customMyAddressQuery = new GeocodeQuery("广州市", "020");
                    if (geocodeSearch != null) {
                        geocodeSearch.getFromLocationNameAsyn(customMyAddressQuery);
                    } else {
                        // The access-denied overlay is shown only when the default-city lookup
                        // cannot even be started.
                        accessDenied();
                    }
                }
            }
        }).request();
    }


    private void accessDenied() {

        // Inflated once and reused. Later calls re-add it with match-parent size only if it has
        // been detached.
        if (accessDeniedView == null) {
            accessDeniedView = LayoutInflater.from(getContext()).inflate(R.layout.map_access_denied_layout, contentView, false);
            contentView.addView(accessDeniedView);
        } else if (accessDeniedView.getParent() == null) {
            contentView.addView(accessDeniedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    private void initMyLocationStyle() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);// 定位蓝点展示模式
        myLocationStyle.showMyLocation(true);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
        map.setMyLocationStyle(myLocationStyle);
    }


    private void calRoute(LatLonPoint fromPoint, LatLonPoint toPoint) {
        // Only route type 0 starts a search, a walking one. Other types do nothing, so the info
        // window keeps its placeholder.
        switch (initData.getRouteType()) {
            case 0:
                calWalkRoute(fromPoint, toPoint);
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    private void calRouteByFromType(LatLonPoint toPoint) {
        // Type 0 routes from the init position myLatlng, and type 1 from the pin centre; other
        // values start no route.
        switch (initData.getCalRouteFromType()) {
            case 0:
                calRoute(new LatLonPoint(myLatlng.latitude, myLatlng.longitude), toPoint);
                break;
            case 1:
                calRoute(new LatLonPoint(selectLatlng.latitude, selectLatlng.longitude), toPoint);
                break;
        }
    }

    private void unSelectedCurrentMarker() {
        if (selectMarker != null && selectMapMarkData != null) {
            // Restores the icon according to the mark's active flag, then clears both selection
            // fields together.
            selectMarker.setIcon(selectMapMarkData.isActive() ? deviceNormal : deviceDisable);
            selectMarker = null;
            selectMapMarkData = null;
        }
        // The route line is removed even when no marker was selected.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    private void calWalkRoute(LatLonPoint fromPoint, LatLonPoint toPoint) {

        if (routeSearch != null) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            // 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        } else {
            ToastUtils.showLong("位置规划失败");
        }
    }

    private String displayDistance(float distance) {
        // Above 1000 the value is shown in km with one decimal: 1530 gives "1.5 km". Exactly 1000
        // gives "1000.0 m".
        if (distance > 1000) {
            return StringUtils.format("%.1f km", distance / 1000f);
        } else {
            return StringUtils.format("%.1f m", distance);
        }
    }

    private String[] displayDuration(float duration) {
        // Returns the number and the unit separately so the unit can be styled on its own. For
        // example, 125 gives "2" with the minute unit, and 60 stays as "60" with the seconds unit.
        if (duration > 60) {
            return new String[]{StringUtils.format("%.0f", duration / 60f), "分钟"};
        } else {
            return new String[]{StringUtils.format("%.0f", duration), "秒"};
        }
    }

    private void displayDeviceInfo(float distance, float duration) {
        // With both distance and duration turned off, the window shows only the mark's title.
        if (!initData.isEnableShowDistance() && !initData.isEnableShowDuration()) {
            infoWindowView.setText(selectMapMarkData.getTitle());
            return;
        }
        StringBuffer sb = new StringBuffer();
        if (initData.isEnableShowDistance()) {
            sb.append(displayDistance(distance));
            if (initData.isEnableShowDuration()) {
                sb.append(" / ");
            }
        }
        String[] durationArr = null;
        if (initData.isEnableShowDuration()) {
            durationArr = displayDuration(duration);
            sb.append(durationArr[0]);
        }

        // Builds a walk icon, a space, the text, a space and the unit. The grey colour applies to
        // the unit, the span appended just before it. For example, 1530 and 125 give "1.5 km / 2"
        // followed by a grey minute unit.
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(infoWindowView).appendImage(R.drawable.tip_walk, SpanUtils.ALIGN_CENTER).appendSpace(12).append(sb.toString()).appendSpace(6).append((durationArr != null && durationArr.length >= 2) ? durationArr[1] : "").setForegroundColor(ColorUtils.getColor(android.R.color.darker_gray)).create();
        infoWindowView.setText(spannableStringBuilder);
    }

    private void tipErrorMsg(String msg, Exception e, String tag) {
        e.printStackTrace();
        // Falls back to the class's simple name as the log tag when the given tag is blank.
        LogUtils.dTag(StringUtils.isTrimEmpty(tag) ? getClass().getSimpleName() : tag, msg, e.getMessage());
        ToastUtils.showLong(msg);
    }

    private LatLng getLatlng(Location location) {
        // Altitude is dropped; only latitude and longitude are kept.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
