/*
 * Shows the movement history of one box: the box arrives in the intent extras, its track for a
 * chosen day is drawn on the map, and its paged movement records fill the list below. findViews
 * must run first, because it gets aMap from the map view and sets up the adapter that the two
 * loaders use. loadTrack reads the day from mTvFiltrationPeriod, and the date dialog rewrites that
 * text before it reloads the track. loadRecords and onLoadMore share pageNum, which moves forward
 * before each load-more and steps back when that page is empty or fails. Only load-more is wired
 * to the refresh layout, so the first page is requested once, from initData.
 */
package com.prilanor.smartbox.main.activity.location;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.adapter.DisplacementRecordListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.DisplacementPoint;
import com.prilanor.smartbox.networkservice.model.bean.DisplacementRecordBean;
import com.prilanor.smartbox.networkservice.model.response.DisplacementPointListResponse;
import com.prilanor.smartbox.networkservice.model.response.DisplacementRecordListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.MyCustomDatePicker;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/***
 * 功能描述：位移记录
 */

public class ZSLDisplacementRecordActivity extends ZSLAppBaseActivity
        implements OnLoadMoreListener
{
    @BindView(R.id.tv_box_number)
    TextView mTvBoxNumber;
    /**
     * Holds the selected day as yyyy-MM-dd. loadTrack and showTimeSelectDialog both read the day
     * from this text, so no separate date field is kept.
     */
    @BindView(R.id.tv_filtration_period)
    TextView mTvFiltrationPeriod;

    /**
     * Its pattern matches the text built in the dialog's OK handler and the split("-") parse in
     * showTimeSelectDialog, so both must change together.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));

    /**
     * The null initializer is overwritten when the view binding assigns the inflated map view.
     */
    @BindView(R.id.mapview)
    TextureMapView mMapView = null;

    /**
     * Taken from mMapView once in findViews. All drawing in loadTrack goes through it.
     */
    AMap aMap;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout                mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView                      mRecyclerView;
    /**
     * Created in findViews with an empty list, and filled only through updateData calls in
     * loadRecords.
     */
    private DisplacementRecordListAdapter adapter;
    @BindView(R.id.empty)
    View                  viewEmpty;

    @Override
    protected Object getContentLayout()
    {
        return R.layout.activity_displacement_record;
    }

    @Override
    protected void findViews(Bundle savedInstanceState)
    {
        super.findViews(savedInstanceState);
        // The map view gets its own onCreate call with the saved state before getMap is called on
        // it.
        mMapView.onCreate(savedInstanceState); // 创建地图
        // aMap is fetched once and reused for every redraw in loadTrack.
        if (aMap == null)
        {
            aMap = mMapView.getMap();
        }

        // Pull-to-refresh is off, so isRefresh is true only for the first-page request made from
        // initData.
        mSmartRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration()
        {
            @Override
            public Decoration getDecoration(int pos)
            {
                ColorDecoration itemStyle = new ColorDecoration();
                // Every row, whatever its position, gets the same 0.5dp divider below it.
                itemStyle.bottom = DensityUtils.dp2px(activity, 0.5f);
                itemStyle.decorationColor = R.color.dividing_line_color;
                return itemStyle;
            }
        });
        adapter = new DisplacementRecordListAdapter(activity, new ArrayList<>(), R.layout.item_displacement_record);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData()
    {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "位移记录", new int[]{R.drawable.back_image});

        // Starts on today's date, so the first track request covers the current day.
        mTvFiltrationPeriod.setText(dateFormat.format(new Date()));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // If the extras or this key are missing, boxNumberInfo stays null and neither the
            // track nor the records are requested.
            boxNumberInfo = (BoxNumberBean) bundle.getSerializable("boxNumberInfo");
            if (boxNumberInfo != null)
            {
                mTvBoxNumber.setText(boxNumberInfo.getBoxCode());
                loadTrack();
                // First page (pageNum starts at 1), treated as a refresh, with no progress dialog.
                loadRecords(true, false);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Only this callback checks mMapView for null; onResume and onPause call it directly.
        if (mMapView != null)
        {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
        // No refresh listener is set, to match the disabled pull-to-refresh.
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick({
            R.id.ll_time_selector
    })
    @Override
    protected void processClick(View v)
    {
        super.processClick(v);
        switch (v.getId())
        {
            case R.id.ll_time_selector:
                // Passes the current date text, which showTimeSelectDialog splits into year, month
                // and day.
                showTimeSelectDialog(mTvFiltrationPeriod.getText().toString().trim());
                break;
        }
    }

    /**
     * Set once in initData. It supplies boxId to both requests and the fallback map position when
     * a day has no points.
     */
    private BoxNumberBean boxNumberInfo;

    @Override
    public void onLoadMore(RefreshLayout refreshlayout)
    {
        // Advanced before the request. loadRecords steps it back when an appended page comes back
        // empty or fails.
        pageNum++;

        loadRecords(false, false);
    }

    // 时间选择
    private void showTimeSelectDialog(String time)
    {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_time_select, activity);
        dialog.setCanceledOnTouchOutside(true); // 点击外部对话框消失
        dialog.show();

        final MyCustomDatePicker datePicker = (MyCustomDatePicker) dialog.findViewById(R.id.dp_by_select_date);
        // Caps the picker at the current time, so no future day can be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        // Expects exactly yyyy-MM-dd. The month is reduced by one because DatePicker months are
        // zero-based, so "07" becomes index 6.
        String[] array = time.split("-");
        // The change listener is empty; the picked value is read only when OK is pressed.
        datePicker.init(Integer.parseInt(array[0]), Integer.parseInt(array[1]) - 1, Integer.parseInt(array[2]),
                new DatePicker.OnDateChangedListener()
                {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) // 月份比实际少1
                    {

                    }
                });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Turns the zero-based month back into a two-digit string: index 6 becomes 7, then
                // "07". A day of 12 stays "12".
                String month = (datePicker.getMonth() + 1) < 10 ? "0" + (datePicker.getMonth() + 1) : "" + (datePicker.getMonth() + 1);
                String day = datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : "" + datePicker.getDayOfMonth();
                mTvFiltrationPeriod.setText(datePicker.getYear() + "-" + month + "-" + day);
                // Only the track reloads. The records request sends no date, so the list is left
                // as it is.
                loadTrack();
            }
        });
    }

    /**
     * Shared page counter for the records list. It is never reset here, because no refresh can
     * happen after the first load.
     */
    private int pageNum = 1;

    private void loadRecords(final boolean isRefresh, boolean showDialog)
    {
        if (boxNumberInfo != null)
        {
            HashMap<String, Object> mapParams = new HashMap<>();
            mapParams.put("boxId", boxNumberInfo.getBoxId());
            mapParams.put("pageNum", pageNum);
            // Sends boxId and the current pageNum. showDialog controls whether a progress dialog
            // is shown.
            httpClient.get("/api/boxController/getLocationList", DisplacementRecordListResponse.class, mapParams, showDialog,
                    new HttpClient.ResultCallback<DisplacementRecordListResponse>()
                    {
                        @Override
                        public void onData(Response<DisplacementRecordListResponse> response, DisplacementRecordListResponse data)
                        {
                            // Both finish calls are made because the request may have been started
                            // by either a refresh or a load-more.
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            if (data.getStatus() == AppConstants.SUCCESS_CODE)
                            {
                                PageBean<DisplacementRecordBean> pageBean = data.getData();
                                if (pageBean != null)
                                {
                                    List<DisplacementRecordBean> listOderInfo = pageBean.getItems();
                                    if (listOderInfo != null && !listOderInfo.isEmpty())
                                    {
                                        if (isRefresh)
                                        {
                                            viewEmpty.setVisibility(View.GONE);
                                            // Pre-selects the first record, but only on the first
                                            // page.
                                            listOderInfo.get(0).setSelected(true); // 默认选中第一个
                                        }
                                        // isRefresh is passed along with the page, so the adapter
                                        // is told whether this is the first page.
                                        adapter.updateData(listOderInfo, isRefresh);

                                        // A short page marks the end. With pageSize 10, 7 items
                                        // turn load-more off, but exactly 10 leave it on. The next
                                        // request may then come back empty, which turns load-more
                                        // off and rolls pageNum back.
                                        if (listOderInfo.size() < pageBean.getPageSize()) // 全部加载完成
                                        {
                                            mSmartRefreshLayout.setEnableLoadMore(false);
                                        } else
                                        {
                                            mSmartRefreshLayout.setEnableLoadMore(true);
                                        }
                                    } else
                                    {
                                        // An empty first page clears the list and shows the empty
                                        // view; an empty later page only rolls back the counter.
                                        if (isRefresh)
                                        {
                                            adapter.updateData(new ArrayList<DisplacementRecordBean>(), isRefresh);
                                            viewEmpty.setVisibility(View.VISIBLE);
                                        } else
                                        {
                                            // Undoes the increment made in onLoadMore, so the same
                                            // page number is requested again next time.
                                            pageNum--;
                                        }
                                        mSmartRefreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            } else
                            {
                                // On an error status the empty view is shown only for a refresh.
                                // Appended data stays visible and the page number rolls back.
                                if (isRefresh)
                                {
                                    viewEmpty.setVisibility(View.VISIBLE);
                                } else
                                {
                                    pageNum--;
                                }
                                ToastUtils.show(activity, data.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Response<DisplacementRecordListResponse> response,
                                              ZSLOperationCode zslOperationCode)
                        {
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // A failed load-more rolls back its page number. The list and empty
                            // view are left untouched.
                            if (!isRefresh)
                            {
                                pageNum--;
                            }
                            ToastUtils.show(activity, zslOperationCode.getReason());
                        }
                    });
        }
    }

    /**
     * 按所选日期加载位移轨迹并在地图上绘制
     */
    public void loadTrack()
    {
        // The day to show comes from the label, not from the picker, so the initial load and a
        // dialog pick use the same path.
        String orderTime = mTvFiltrationPeriod.getText().toString().trim();
        if (!TextUtils.isEmpty(orderTime))
        {
            HashMap<String, Object> map = new HashMap<>();
            map.put("boxId", boxNumberInfo.getBoxId());
            // todayTime carries the selected day as yyyy-MM-dd.
            map.put("todayTime", orderTime);
            // Shows a progress dialog, unlike the first records request.
            httpClient.get("/api/boxController/getLatLngList", DisplacementPointListResponse.class, map, true,
                    new HttpClient.ResultCallback<DisplacementPointListResponse>()
                    {
                        @Override
                        public void onData(Response<DisplacementPointListResponse> response, DisplacementPointListResponse data)
                        {
                            if (data.getStatus() == AppConstants.SUCCESS_CODE)
                            {
                                final List<DisplacementPoint> displacementPoints = data.getData();
                                if (displacementPoints != null && !displacementPoints.isEmpty())
                                {
                                    List<LatLng> pointList = new ArrayList<>();
                                    // Keeps the server order, so the first point becomes the start
                                    // marker and the last becomes the end marker. Each coordinate
                                    // string goes through Double.parseDouble, which throws on text
                                    // that is not a number.
                                    for (int i = 0; i < displacementPoints.size(); i++)
                                    {
                                        DisplacementPoint displacementPoint = displacementPoints.get(i);
                                        pointList.add(new LatLng(Double.parseDouble(displacementPoint.getLatitude()),
                                                Double.parseDouble(displacementPoint.getLongitude())));
                                    }

                                    // Removes the previous day's line and markers, so a new pick
                                    // replaces the drawing rather than adding to it.
                                    aMap.clear();
                                    PolylineOptions mOverlayOptions = new PolylineOptions();
                                    mOverlayOptions.geodesic(true); // 开启大地曲线
                                    mOverlayOptions.width(32);
                                    mOverlayOptions.color(getResources().getColor(R.color.color_app_basic));
                                    mOverlayOptions.setCustomTexture(
                                            BitmapDescriptorFactory.fromResource(R.drawable.icon_line_fringes));
                                    mOverlayOptions.addAll(pointList);
                                    mOverlayOptions.zIndex(999);
                                    aMap.addPolyline(mOverlayOptions);

                                    // Centers on the last point first and sets zoom 16 in a second
                                    // call. With a single point, the line and both markers share
                                    // that spot.
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(pointList.get(
                                            pointList.size() - 1).latitude, pointList.get(
                                            pointList.size() - 1).longitude))); // 最后一个点
                                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

                                    // Start marker on the first point.
                                    aMap.addMarker(
                                            new MarkerOptions().position(new LatLng(pointList.get(0).latitude, pointList.get(
                                                    0).longitude)).icon(BitmapDescriptorFactory.fromResource(
                                                    R.drawable.icon_starting_point))); // 起点

                                    // End marker on the last point.
                                    aMap.addMarker(new MarkerOptions().position(
                                            new LatLng(pointList.get(pointList.size() - 1).latitude,
                                                    pointList.get(pointList.size() - 1).longitude)).icon(
                                            BitmapDescriptorFactory.fromResource(
                                                    R.drawable.icon_finishing_point))); // 终点
                                } else // 没有数据
                                {
                                    // With no points, the map is cleared and centered on the box's
                                    // own stored latitude and longitude, also at zoom 16.
                                    aMap.clear();
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(boxNumberInfo.getLatitude()), Double.parseDouble(boxNumberInfo.getLongitude())))); // 箱子所在位置
                                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                                }
                            }
                        }

                        // A failed request, like a non-success status above, leaves the current
                        // drawing in place and shows no message.
                        @Override
                        public void onFailure(Response<DisplacementPointListResponse> response,
                                              ZSLOperationCode zslOperationCode)
                        {

                        }
                    });
        }
    }
}
