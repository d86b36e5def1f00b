/*
 * Lists service branches near the phone. The first successful fix is stored and stops the location
 * client, then page 1 of /api/manageUser/list is requested for that latitude and longitude. Each
 * list request also reverse-geocodes the stored point to fill the current-address text.
 * Pull-to-refresh restarts from page 1 and load-more asks for the next page, both reusing the
 * stored fix, while tapping the refresh icon spins it and starts a new fix. pageNum is shared
 * state: load-more advances it before the request, and every empty or failed load-more rolls it
 * back.
 */
package com.prilanor.smartbox.main.activity.nearbybranch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxActivity;
import com.prilanor.smartbox.main.adapter.NearbyBranchAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;
import com.prilanor.smartbox.networkservice.model.response.NearbyBranchListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * @describe 附近网点
 */
public class ZSLNearbyBranchActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Filled with the formatted address from the reverse-geocode callback and left unchanged when
     * no address comes back.
     */
    @BindView(R.id.tv_current_location)
    TextView mTvCurrentLocation;
    /**
     * The view binding wires its click to processClick.
     */
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Only a refresh changes it: it is shown for an empty page or a failed status and hidden for a
     * page with items. Load-more never touches it.
     */
    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * Starts empty. The item-click handler indexes its dataList directly by position.
     */
    private NearbyBranchAdapter adapter;

    /**
     * Created lazily on the first startLocation and then reused. The next location callback
     * dismisses it, whatever the outcome.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in initLocation. Its callback writes into mTvCurrentLocation.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Last successful fix, null until the first one. While it is null, every list request ends at
     * once with the GPS toast.
     */
    private AMapLocation currentLocation;
    /**
     * Page number sent to the server, starting at 1. Each refresh and each new fix resets it to 1.
     */
    private int pageNum = 1;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Silences the failure toast for the first failed or null callback only. Successes never reset
     * it.
     */
    private boolean firstLocation = true;


    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        permissions = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_nearby_branch;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row gets the same bottom gap, DensityUtils.dp2px(activity, 5.0f), whatever its
        // position.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public UniversalItemDecoration.Decoration getDecoration(int position) {
                UniversalItemDecoration.Decoration decoration = new UniversalItemDecoration.Decoration();
                decoration.bottom = DensityUtils.dp2px(activity, 5.0f);
                return decoration;
            }
        });
        // Starts with an empty list, which the first successful response fills.
        adapter = new NearbyBranchAdapter(activity, new ArrayList<NearbyBranchBean>(), R.layout.item_nearby_branch);
        mRecyclerView.setAdapter(adapter);

        // Builds the client and geocoder without starting to locate; starting waits for the
        // permission grant.
        initLocation();
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "附近网点", R.drawable.back_image);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // This activity is both listeners, so a pull-down calls onRefresh and a pull-up calls
        // onLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped branch bean under "nearbyBranchInfo", taken from
                // adapter.dataList by position.
                bundle.putSerializable("nearbyBranchInfo", adapter.dataList.get(position));
                openActivityWithBundle(bundle, ZSLSmartBoxActivity.class);
            }
        });
    }

    @OnClick({R.id.iv_refresh})
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.iv_refresh: {
                // The linear interpolator keeps the spin at a constant speed. The list reloads
                // only when the fix started below succeeds.
                Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotaterepeat);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                if (operatingAnim != null) {
                    mIvRefresh.startAnimation(operatingAnim);
                }
                startLocation();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // A permission grant only starts locating; the list load waits for the first successful
        // fix.
        startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_SETTINGS runs the permission request again for the same array.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            //请求权限回调结果处理
            requestAppPermissions(permissions);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more stays off until the response shows whether a full page came back.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadNearbyBranches(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before loading, and rolled back if the page comes back empty or fails.
        // Example: pages 1 and 2 are loaded, load-more asks for 3 and gets nothing, and pageNum
        // returns to 2, so the next attempt asks for 3 again.
        pageNum++;
        loadNearbyBranches(false, false);
    }

    /**
     * isRefresh chooses between replacing and appending, and whether pageNum is rolled back.
     * isShowLoading goes straight to httpClient.get and is true only for the load that follows a
     * new fix.
     */
    private void loadNearbyBranches(final boolean isRefresh, boolean isShowLoading) {
        if (currentLocation != null) {
            LatLonPoint latLonPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
            // Reverse-geocodes within a 200 m radius in AMap coordinates. The address arrives
            // asynchronously in onRegeocodeSearched, independent of the list request.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);

            HashMap<String, Object> params = new HashMap<>();
            params.put("latitude", currentLocation.getLatitude());
            params.put("longitude", currentLocation.getLongitude());
            params.put("pageNum", pageNum);

            httpClient.get("/api/manageUser/list", NearbyBranchListResponse.class, params, isShowLoading, new HttpClient.ResultCallback<NearbyBranchListResponse>() {
                @Override
                public void onData(Response<NearbyBranchListResponse> response, NearbyBranchListResponse nearbyBranchListResponse) {
                    // Both indicators are finished on every response, because the same callback
                    // serves refresh and load-more.
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);

                    if (nearbyBranchListResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                        PageBean<NearbyBranchBean> pageBean = nearbyBranchListResponse.getData();
                        if (pageBean != null) {
                            List<NearbyBranchBean> nearbyBranchBeans = pageBean.getItems();
                            // On refresh, an empty page empties the list and shows the empty view;
                            // on load-more, it only rolls pageNum back. In both cases load-more is
                            // switched off.
                            if (nearbyBranchBeans == null || nearbyBranchBeans.isEmpty()) {
                                if (isRefresh) {
                                    adapter.updateData(new ArrayList<NearbyBranchBean>(), isRefresh);
                                    viewEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    pageNum--;
                                }
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                adapter.updateData(nearbyBranchBeans, isRefresh);
                                if (isRefresh) {
                                    viewEmpty.setVisibility(View.GONE);
                                }
                                // A short page is taken as the last. Example: with pageSize 10,
                                // seven items switch load-more off, while exactly ten keep it on,
                                // so the next load-more may come back empty and roll back.
                                if (nearbyBranchBeans.size() < pageBean.getPageSize()) {
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }
                    } else {
                        // With a failed status, only a refresh shows the empty view. On load-more
                        // the current list stays and pageNum rolls back.
                        if (isRefresh) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pageNum--;
                        }
                        ToastUtils.show(activity, nearbyBranchListResponse.getMsg());
                    }
                }

                @Override
                public void onFailure(Response<NearbyBranchListResponse> response, ZSLOperationCode operationCode) {
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // A transport failure rolls back a load-more page but leaves the empty view as
                    // it is, even on refresh.
                    if (!isRefresh) {
                        pageNum--;
                    }
                    ToastUtils.show(activity, operationCode.getReason());
                }
            });
        } else {
            // Without a fix no request is made. The indicators are still finished so the pull
            // gestures end, and a load-more page is rolled back.
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore(true);
            if (!isRefresh) {
                pageNum--;
            }
            ToastUtils.show(activity, "定位失败，请确认GPS定位是否打开");
        }
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // The geocoder only updates the address text, and only when the result carries a non-null
        // address.
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                if (address != null) {
                    mTvCurrentLocation.setText(address.getFormatAddress());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * @describe 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Same settings as the single-box screen apart from setOnceLocationLatest, which is true
        // here. Although locating is continuous with a 300000 ms (five-minute) interval, the
        // listener stops the client after its first success.
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。Battery_Saving，低功耗模式。Device_Sensors，仅设备模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(300000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(true);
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
        // Each start shows the loading dialog, which is created once with outside touches disabled
        // and closed by the next location callback.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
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
        // The null check turns a second call into a no-op.
        if (null != locationClient) {
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The dialog is closed on every callback, including failures and null results.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Stopping on success means each startLocation leads to at most one list
                    // reload; after a failure the client keeps running and may still succeed at a
                    // later interval.
                    stopLocation();
                    currentLocation = aMapLocation;
                    // Loads the list from page 1 as a refresh with the loading indicator shown.
                    pageNum = 1;
                    loadNearbyBranches(true, true);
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
}
