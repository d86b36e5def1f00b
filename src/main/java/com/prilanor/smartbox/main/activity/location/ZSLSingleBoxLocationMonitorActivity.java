/*
 * Shows where one box is on an AMap map. Once location permission is held, the box passed in the
 * launching intent under "boxNumberInfo" is fetched from /api/box/info and drawn as a marker with
 * its info window open. When there is no box bean, or the server sends no coordinates, the phone's
 * own location is tracked instead. Three permission paths end in the same choice between
 * loadBoxLocation and startLocation: onPermissionsGranted, the result for request code 165 and the
 * activity result for code 166. The map view receives each activity lifecycle call, and the
 * location client built in findViews is released in onDestroy.
 */
package com.prilanor.smartbox.main.activity.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.response.BoxNumberResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.HttpClient;
import unnamed.MarkerInfoWindowAdapter;
import unnamed.MarkerManager;
import unnamed.ToastUtils;

/**
 * @describe 单柜定位监控
 */
public class ZSLSingleBoxLocationMonitorActivity extends ZSLAppBaseActivity {
    /**
     * Assigned by the generated view binding from R.id.mapview, so it is null before binding and
     * after unbind; onDestroy checks it for null before use.
     */
    @BindView(R.id.mapview)
    TextureMapView mMapView;
    /**
     * Taken once from mMapView in findViews; both the box marker and the phone-location marker are
     * drawn on this single map.
     */
    private AMap aMap;

    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Created in initLocation and set back to null by destroyLocation; startLocation and
     * stopLocation use it without a null check, so they only work between findViews and onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Read from the intent in initData. When it is null, every permission-success path locates the
     * phone instead of asking the server.
     */
    BoxNumberBean boxNumberBean;
    /**
     * Silences the failure toast for the first failed or null callback only. It is cleared only on
     * a failure, so the first failure is always silent, even after earlier successes.
     */
    private boolean firstLocation = true;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // This is the array that requestAppPermissions(permissions) asks for again when request
        // code REQUEST_CODE_SETTINGS returns.
        permissions = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_single_box_location_monitor;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Forwarded before getMap, with the bundle that onSaveInstanceState filled, so the map
        // view is created and restores its own state.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Builds the client and attaches the listener but does not start it; starting waits for
        // one of the permission paths.
        initLocation();

        // 自定义弹窗
        aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(activity));
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "定位监控", R.drawable.back_image, "位移记录");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extra is missing, boxNumberBean stays null and the screen only tracks the
            // phone's location.
            boxNumberBean = (BoxNumberBean) extras.getSerializable("boxNumberInfo");
        }
    }

    // 位移记录
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Bundle bundle = new Bundle();
        // The bean is forwarded as it is, which may be null when the launching intent carried
        // none.
        bundle.putSerializable("boxNumberInfo", boxNumberBean);
        openActivityWithBundle(bundle, ZSLDisplacementRecordActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 165 is handled; it is the code used by the requestPermissions call in
        // onActivityResult.
        switch (requestCode) {
            case 165:
                // Index 0 is fine location and index 1 is coarse, in the order of that request.
                // Both must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //权限请求成功
                    if (boxNumberBean != null) {
                        loadBoxLocation(boxNumberBean);
                    } else {
                        startLocation();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 仍可再次请求权限，不提示
                } else {
                    // Reached when at least one of the two permissions reports no rationale to
                    // show, as happens after the user chose not to be asked again. The user is
                    // then pointed to the settings screen.
                    ToastUtils.show(activity, "请前往设置界面打开GPS定位权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 166 checks both permissions again directly rather than relying on the result code.
        // If either is still missing, both are requested under code 165, which
        // onRequestPermissionsResult handles.
        if (requestCode == 166) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //权限请求成功
                if (boxNumberBean != null) {
                    loadBoxLocation(boxNumberBean);
                } else {
                    startLocation();
                }
            } else {
                // 没有权限，申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 165);
            }
        } else if (requestCode == REQUEST_CODE_SETTINGS) {
            //请求权限回调结果处理
            requestAppPermissions(permissions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is released before the map view. destroyLocation does nothing when
        // the client is already null.
        destroyLocation();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map view state into the bundle that findViews later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The same box-or-phone choice as the two permission result paths above.
        if (boxNumberBean != null) {
            loadBoxLocation(boxNumberBean);
        } else {
            startLocation();
        }
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // The listener is attached once here, so every later startLocation reports to
        // locationListener.
        locationClient.setLocationListener(locationListener);
    }

    /**
     * @describe 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous locating with a 300000 ms interval, one update every five minutes, and a
        // 30000 ms (30 s) network timeout, with address lookup, Wi-Fi scan and cache on.
        // setOnceLocationLatest is false here, unlike the nearby-branch screen.
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。Battery_Saving，低功耗模式。Device_Sensors，仅设备模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(300000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // This is a static setter, so HTTPS applies to every location client in the process, not
        // only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The stored option is applied again on every start, so changes made to locationOption
        // after initLocation take effect on the next start.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check turns a second call into a no-op. Clearing both fields drops the last
        // references this activity holds.
        if (null != locationClient) {
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Runs for every update of the continuous client. A success passes the position to
     * MarkerManager with a camera move and zoom 16, and the client keeps running, so this repeats
     * at each interval.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // In the AMap location SDK, error code 0 means success; any other code is handled
                // as a failure.
                if (aMapLocation.getErrorCode() == 0) {
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    MarkerManager.getInstance(activity, aMap).addMarker(latLng).moveCamera(latLng).zoomTo(16);
                } else {
                    if (firstLocation) {
                        firstLocation = false;
                    } else {
                        ToastUtils.show(activity, "定位失败\n错误信息:" + aMapLocation.getErrorInfo() + "\n错误描述:" + aMapLocation.getLocationDetail());
                    }
                }
            } else {
                if (firstLocation) {
                    firstLocation = false;
                } else {
                    ToastUtils.show(activity, "定位失败");
                }
            }
        }
    };

    /**
     * Requests the box by boxId. Both coordinate strings must be non-empty; they are parsed with
     * Double.parseDouble. For example, an empty latitude falls back to startLocation, while a null
     * data object changes nothing on screen.
     */
    private void loadBoxLocation(BoxNumberBean boxNumberBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("boxId", boxNumberBean.getBoxId());

        httpClient.get("/api/box/info", BoxNumberResponse.class, params, true, new HttpClient.ResultCallback<BoxNumberResponse>() {
            @Override
            public void onData(Response<BoxNumberResponse> response, BoxNumberResponse boxNumberResponse) {
                // Any status other than AppConstants.SUCCESS_CODE only shows the server message.
                if (boxNumberResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    BoxNumberBean data = boxNumberResponse.getData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getLatitude()) && !TextUtils.isEmpty(data.getLongitude())) {
                            // clear removes every marker on the map, including one placed earlier
                            // from the phone location.
                            aMap.clear();
                            //根据中心点坐标来设置地图缩放级别
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())), 16f));
                            //构建Marker图标
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_box);
                            //构建MarkerOption，用于在地图上添加Marker
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .title("")
                                    .snippet("")
                                    .position(new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())))
                                    .icon(bitmapDescriptor)
                                    .draggable(false)
                                    .visible(true)
                                    .anchor(0.5f, 0.5f);
                            //在地图上添加Marker，并显示
                            Marker marker = aMap.addMarker(markerOptions);
                            // The response bean is attached to the marker as its object before the
                            // info window is opened.
                            marker.setObject(data);
                            marker.showInfoWindow();
                        } else {
                            //盒柜定位失败，则获取手机定位
                            startLocation();
                        }
                    }
                } else {
                    ToastUtils.show(activity, boxNumberResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Response<BoxNumberResponse> response, ZSLOperationCode operationCode) {
                // A transport failure only shows the reason. Unlike missing coordinates, it does
                // not fall back to the phone's location.
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }
}
