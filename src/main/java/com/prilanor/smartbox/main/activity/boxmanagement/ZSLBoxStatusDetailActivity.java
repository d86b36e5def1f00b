/*
 * Shows one box's live status, its temperature curve for a chosen day and a paged list of door
 * open/close times, and sends commands to the box. The box passed in the launching intent supplies
 * the id for three GET requests, which are issued first from initData and again on
 * pull-to-refresh; each callback writes its result straight into the views. The detail response
 * fills boxDetail, which the command buttons read to choose a command code, and a successful
 * command reloads the detail and, for data collection, also the chart and the list. The date text
 * view holds the day sent with the temperature request, and pageNumber tracks the list page across
 * refresh and load-more.
 */
package com.prilanor.smartbox.main.activity.boxmanagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.adapter.BoxStatusDetailListAdapter;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.OpenCloseTimeBean;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureLineChartBean;
import com.prilanor.smartbox.networkservice.model.response.BoxNumberResponse;
import com.prilanor.smartbox.networkservice.model.response.OpenCloseTimeListResponse;
import com.prilanor.smartbox.networkservice.model.response.TemperatureLineChartResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.MyCustomDatePicker;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.math.BigDecimal;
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
import unnamed.ToastUtils;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 箱子详情
 */

public class ZSLBoxStatusDetailActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * 箱子信息
     */
    private BoxNumberBean boxInfo;

    /**
     * 箱子实时状态凭条数据
     */
    private BoxNumberBean boxDetail;

    /**
     * 盒子当前状态 - 左侧内容
     */
    @BindView(R.id.tv_box_number)
    TextView mTvBoxNumber;

    @BindView(R.id.tv_box_model_name)
    TextView mTvBoxModelName;

    /**
     * Its image follows the isAlarm flag of the last detail response, and a click sends the alarm
     * command, type 0.
     */
    @BindView(R.id.iv_alarm)
    ImageView mIvAlarm;

    @BindView(R.id.tv_current_temperature)
    TextView mTvCurrentTemperature;

    @BindView(R.id.tv_current_electric_quantity)
    TextView mTvCurrentElectricQuantity;

    /**
     * 盒子当前状态 - 中间内容
     */
    @BindView(R.id.tv_online)
    TextView mTvOnline;

    /**
     * Icon and the text beside it follow isWakeUp; a click sends command type 1, whose code
     * depends on that same flag.
     */
    @BindView(R.id.btn_wakeup_awaken)
    ImageView mIvWakeUp;

    @BindView(R.id.tv_wakeup_awaken)
    TextView mTvWakeUp;

    /**
     * Disabled while isWakeUp is 0, so a data-collection command (type 2) can only be sent from
     * here while that flag is non-zero.
     */
    @BindView(R.id.iv_data_acquisition)
    ImageView mIvDataAcquisition;

    /**
     * 温度曲线-选择要请求的时间
     */
    @BindView(R.id.tv_filtration_period)
    TextView mTvFiltrationPeriod;

    /**
     * 温度曲线 - 分析图
     */
    @BindView(R.id.lineChart)
    LineChart lineChart;

    /**
     * 使用列表
     */
    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * Hidden, with no list request, when the box category is non-empty and differs from
     * "jr_password_box".
     */
    @BindView(R.id.ll_open_close_time)
    LinearLayout mLlOpenCloseTime;

    /**
     * Pull-to-refresh reloads all three sections from page 1; load-more fetches only the next page
     * of the open/close list.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * 使用列表适配器
     */
    private BoxStatusDetailListAdapter mAdapter;

    /**
     * The same yyyy-MM-dd form is built by the picker's OK handler, split again by showDatePicker
     * and sent as the "day" parameter, so these three must stay in step.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));

    /**
     * 当前列表页数
     */
    private int pageNumber = 1;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_box_status_details;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The base call runs first, which is presumably where the bound views used below become
        // available.
        super.findViews(savedInstanceState);

        // Only settings that do not depend on the data are applied here; axis labels, zoom and the
        // data set are set on each load in showTemperatureChart.
        setupLineChart(lineChart);

        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every item, whatever its position, gets the same 0.5dp bottom divider in the
        // dividing-line color.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration style = new ColorDecoration();
                style.bottom = DensityUtils.dp2px(activity, .5f);
                style.decorationColor = R.color.dividing_line_color;
                return style;
            }
        });

        // The adapter starts with an empty list; loadOpenCloseTimes later fills it through
        // updateData.
        mAdapter = new BoxStatusDetailListAdapter(activity, new ArrayList<OpenCloseTimeBean>(), R.layout.item_box_status_details_list);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "箱子详情", R.drawable.back_image);

        // Defaults the filter to today, so the first temperature request asks for the current day.
        mTvFiltrationPeriod.setText(dateFormat.format(new Date()));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras or no "boxNumberInfo" entry nothing is loaded, and boxDetail stays
            // null, so every command click returns early.
            boxInfo = (BoxNumberBean) bundle.getSerializable("boxNumberInfo");
            if (boxInfo != null) {
                loadBoxDetails(false);
                loadTemperatureList(false);
                // Only this first list load shows a loading dialog; the refresh path passes false
                // for it.
                loadOpenCloseTimes(true, true);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The activity itself handles both gestures through onRefresh and onLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    @OnClick({R.id.btn_wakeup_awaken, R.id.iv_alarm, R.id.iv_data_acquisition, R.id.ll_time_selector})
    protected void processClick(View v) {
        super.processClick(v);

        // Maps each control to a command type: wake button 1, alarm bell 0, data collection 2; the
        // time selector opens the date picker instead.
        switch (v.getId()) {
            case R.id.btn_wakeup_awaken:
                sendBoxCommand(1);
                break;
            case R.id.iv_alarm:
                sendBoxCommand(0);
                break;
            case R.id.iv_data_acquisition:
                sendBoxCommand(2);
                break;
            case R.id.ll_time_selector: {
                // An empty filter text is replaced with today so the picker always receives a
                // yyyy-MM-dd string to split.
                String currentTime = mTvFiltrationPeriod.getText().toString().trim();
                if (TextUtils.isEmpty(currentTime)) {
                    currentTime = dateFormat.format(new Date());
                    mTvFiltrationPeriod.setText(currentTime);
                }
                showDatePicker(currentTime);
            }
            break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts the list at page 1.
        pageNumber = 1;
        // Load-more stays off until the list response decides from the page size whether more
        // pages exist.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadBoxDetails(false);
        loadTemperatureList(false);
        loadOpenCloseTimes(true, false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; every failure path of loadOpenCloseTimes steps
        // it back so a retry asks for the same page.
        pageNumber++;
        loadOpenCloseTimes(false, false);
    }

    private void showDatePicker(String currentDate) {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_time_select, activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final MyCustomDatePicker datePicker = (MyCustomDatePicker) dialog.findViewById(R.id.dp_by_select_date);

        /**
         * DatePicker 根据提供的现有日期和回调初始化。
         * @param year 初始化 DatePicker 年值。
         * @param monthOfYear 初始化 DatePicker 月份值，基于 0 的值，例如 Calendar.JANUARY。
         * @param dayOfMonth 初始化 DatePicker 的日值。
         * @param onDateChangedListener DatePicker 的每日属性更改侦听器
         */
        datePicker.setMaxDate(System.currentTimeMillis());
        // The stored text splits into year, month and day; the month is reduced by one because
        // DatePicker months are 0-based, so "-03-07" opens on month index 2, day 7.
        String[] dateItem = currentDate.split("-");
        // The change listener does nothing; the picked date is read only when OK is tapped.
        datePicker.init(Integer.parseInt(dateItem[0]), Integer.parseInt(dateItem[1]) - 1, Integer.parseInt(dateItem[2]), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel leaves the filter text and the chart unchanged.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Converts the 0-based month back and pads to two digits: getMonth() 2 becomes 3
                // and then "03"; a day of 7 becomes "07".
                String monthStr = (datePicker.getMonth() + 1) < 10 ? "0" + (datePicker.getMonth() + 1) : "" + (datePicker.getMonth() + 1);
                String dayStr = datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : "" + datePicker.getDayOfMonth();

                // Rebuilt in yyyy-MM-dd so the next picker opening can split it and the
                // temperature request can send it as the day.
                String selectDate = datePicker.getYear() + "-" + monthStr + "-" + dayStr;
                mTvFiltrationPeriod.setText(selectDate);
                // The chart is reloaded with a loading dialog for the newly chosen day.
                loadTemperatureList(true);
            }
        });
    }

    /**
     * 温度曲线
     */
    private void setupLineChart(final LineChart chart) {

        //不绘制边框
        chart.setDrawBorders(false);

        //禁用描述文本
        chart.getDescription().setEnabled(false);

        //当没有值可用于绘制时，显示的文本
        chart.setNoDataText("暂无数据");

        //是否绘制背景色块
        chart.setDrawGridBackground(false);

        //是否应在折线图上启用触摸手势
        chart.setTouchEnabled(true);

        //设置为true以启用图表的拖动
        chart.setDragEnabled(true);

        //禁止缩放
        chart.setScaleEnabled(false);

        //启用双指缩放
        chart.setPinchZoom(true);

        //禁用右边的默认y轴
        chart.getAxisRight().setEnabled(false);

        //设置数据绘图动画X轴
        chart.animateX(2500);
        //设置数据绘图动画Y轴
        chart.animateY(2000);

        //设置图例是否显示
        chart.getLegend().setEnabled(false);

        //是否在右侧或者左侧绘制y轴标签，设置false则都不显示
        chart.getAxisRight().setEnabled(false);

        // Only the left axis is used: dashed grid lines of 20 on and 5 off, labels at least 1
        // apart, 3 labels, and 10 percent headroom above the highest value.
        YAxis y = chart.getAxisLeft();
        y.enableGridDashedLine(20f, 5f, 0f);
        y.setGranularity(1f);
        //设置Y轴颜色
        y.setTextColor(activity.getResources().getColor(R.color.color_808080));
        y.setSpaceTop(10f);
        //设置数据分割线数目
        y.setLabelCount(3);

        //设置y轴刻度
        y.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates toward zero to one decimal place: 23.78 shows as 23.7℃ and -3.46 as
                // -3.4℃.
                return new BigDecimal(value).setScale(1, BigDecimal.ROUND_DOWN) + "℃";
            }
        });

        //点击表中单个对象展示标记气泡视图
        DetailsMarkerView mv = new DetailsMarkerView(activity, R.layout.linechart_marker);
        // Binding the marker to the chart lets it keep its bubble within the chart's bounds.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * 方法描述：折线样式
     *
     * @param lineDataSet 数据集
     */
    private void styleDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        //设置颜色
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);

        //设置折线宽度
        lineDataSet.setLineWidth(3.0f);
        lineDataSet.setCircleRadius(3.0f);

        //隐藏表格值
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10.0f);

        //隐藏中心空白圆点
        lineDataSet.setDrawFilled(false);

        //隐藏高亮中心点
        lineDataSet.setHighlightLineWidth(1.0f);
        lineDataSet.setFormSize(15.0f);
        lineDataSet.setDrawValues(false);

        // A null mode falls back to a cubic Bezier curve; showTemperatureChart always passes
        // LINEAR, so that branch is not reached from this class.
        if (mode == null) {
            //默认贝塞尔曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            //模式
            lineDataSet.setMode(mode);
        }
    }

    /**
     * 显示温度曲线
     */
    public void showTemperatureChart(List<TemperatureLineChartBean> list, String label, int color) {
        // Drops the previous day's data so the new set replaces it instead of adding to it.
        lineChart.clear();

        List<Entry> entries = new ArrayList<>();
        List<String> hours = new ArrayList<>();
        // The x value of each point is its list index, not its time; hours is filled in the same
        // order so the index formatter can label index i with hours[i].
        for (int i = 0; i < list.size(); i++) {
            TemperatureLineChartBean temperatureLineChartBean = list.get(i);
            entries.add(new Entry(i, (float) temperatureLineChartBean.getTemperatureValue()));
            // A createTime of a date and a time separated by one space contributes only its time
            // part to the label; any other shape falls back to the bind time.
            String[] items = temperatureLineChartBean.getCreateTime().split(" ");
            if (items != null && items.length == 2) {
                hours.add(items[1]);
            } else {
                hours.add(temperatureLineChartBean.getBindTime());
            }
        }

        //绘制标签(点)之间的最小间隔
        XAxis x = lineChart.getXAxis();
        x.setGranularityEnabled(true);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        // With granularity 3, neighbouring x labels are at least three points apart, so dense days
        // are not crowded with labels.
        x.setGranularity(3.0f);
        x.setLabelCount(hours.size());
        x.setValueFormatter(new IndexAxisValueFormatter(hours));

        //可见坐标范围
        float _xVisibleRange = hours.size() / 10.0f;
        // Aims for about ten points on screen: 45 points gives a zoom of 4.5, while 6 points gives
        // 0.6, which is raised to 1 so a short day is never zoomed out.
        float xVisibleRange = _xVisibleRange < 1 ? 1: _xVisibleRange;

        // Because zoom multiplies the current scale, the first call collapses any zoom left by an
        // earlier load before the second applies the new factor.
        lineChart.zoom(0f, 1f, 0f, 0f);
        lineChart.zoom(xVisibleRange, 1f, 0f, 0f);

        LineDataSet lineDataSet = new LineDataSet(entries, label);
        styleDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);

        // Value labels are turned off on the data as well as on the set, so points carry no number
        // text and values are shown only through the marker.
        LineData data = new LineData(lineDataSet);
        data.setDrawValues(false);

        lineChart.setData(data);
	}

    /**
     * 获取箱子详情
     */
    private void loadBoxDetails(boolean isShowDialog) {
        // Does nothing without boxInfo; the box id is the only request parameter.
        if (boxInfo != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("boxId", boxInfo.getBoxId());

            // The boolean chooses whether a loading dialog is shown; every caller in this class
            // passes false.
            httpClient.get("/api/boxInfo/getBoxDetails", BoxNumberResponse.class, params, isShowDialog, new HttpClient.ResultCallback<BoxNumberResponse>() {
                @Override
                public void onData(Response<BoxNumberResponse> response, BoxNumberResponse result) {
                    // A status other than SUCCESS_CODE leaves the previous values on screen with no
                    // message. The temperature list, by contrast, shows a message in that case.
                    if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                        boxDetail = result.getData();
                        if (boxDetail != null) {
                            // Missing text fields show as empty strings; the temperature and
                            // battery fields below fall back to 0℃ and 0%.
                            mTvBoxNumber.setText(TextUtils.isEmpty(boxDetail.getBoxCode()) ? "" : boxDetail.getBoxCode());
                            mTvBoxModelName.setText(TextUtils.isEmpty(boxDetail.getBoxModelName()) ? "" : boxDetail.getBoxModelName());
                            // An isAlarm of 0 shows the gray bell, and any other value the green
                            // one.
                            mIvAlarm.setImageResource(boxDetail.getIsAlarm() == 0 ? R.drawable.icon_bell_gray : R.drawable.icon_bell_green);
                            mTvCurrentTemperature.setText(TextUtils.isEmpty(boxDetail.getTemperatures()) ? "0℃" : boxDetail.getTemperatures() + "℃");

                            mTvCurrentElectricQuantity.setText(TextUtils.isEmpty(boxDetail.getBatteryStatus()) ? "0%" : boxDetail.getBatteryStatus() + "%");
                            mTvOnline.setText(boxDetail.getIsOnline() == 0 ? "不在线" : "在线");
                            // An isWakeUp of 0 shows the wake-up icon and the text 休眠; any other
                            // value shows the awaken icon and 唤醒.
                            mIvWakeUp.setImageResource(boxDetail.getIsWakeUp() == 0 ? R.drawable.icon_wakeup : R.drawable.icon_awaken);
                            mTvWakeUp.setText(boxDetail.getIsWakeUp() == 0 ? "休眠" : "唤醒");
                            mIvDataAcquisition.setImageResource(boxDetail.getIsWakeUp() == 0 ? R.drawable.icon_data_acquisition_gray : R.drawable.icon_data_acquisition_green);
                            // Kept in step with the icon, so the gray data-collection icon also
                            // cannot be clicked.
                            mIvDataAcquisition.setEnabled(boxDetail.getIsWakeUp() != 0);
                        }
                    }
                }

                @Override
                public void onFailure(Response<BoxNumberResponse> response, ZSLOperationCode code) {
                    // Transport-level failures show the reason carried by the operation code, and
                    // the views keep their current values.
                    ToastUtils.show(activity, code.getReason());

                }

            });
        }
    }

    /**
     * 获取温度列表
     *
     * @param isShowDialog 是否显示加载框
     */
    private void loadTemperatureList(boolean isShowDialog) {
        if (boxInfo != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("boxId", boxInfo.getBoxId());
            // The day comes from the filter text, so the picker, the refresh and a data-collection
            // command all ask for whatever day is shown there.
            params.put("day", mTvFiltrationPeriod.getText().toString().trim());

            httpClient.get("/api/boxInfo/getTemperatureList", TemperatureLineChartResponse.class, params, isShowDialog, new HttpClient.ResultCallback<TemperatureLineChartResponse>() {
                @Override
                public void onData(Response<TemperatureLineChartResponse> response, TemperatureLineChartResponse result) {
                    if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                        List<TemperatureLineChartBean> temperatureList = result.getData();
                        // A missing or empty list clears the chart, which then shows the 暂无数据 text
                        // set in setupLineChart.
                        if (temperatureList == null || temperatureList.isEmpty()) {
                            lineChart.clear();
                        } else {
                            showTemperatureChart(temperatureList, "温度", getResources().getColor(R.color.color_app_basic));
                        }
                    } else {
                        // Unlike the box detail request, a non-success status here shows the
                        // server message.
                        ToastUtils.show(activity, result.getMsg());
                    }
                }

                @Override
                public void onFailure(Response<TemperatureLineChartResponse> response, ZSLOperationCode code) {
                    ToastUtils.show(activity, code.getReason());
                }
            });
        }
    }

    /**
     * 获取开关门时间
     *
     * @param isShowDialog 是否显示加载框
     */
    private void loadOpenCloseTimes(final boolean isRefresh, boolean isShowDialog) {
        // The category check runs before any request; an empty category counts as one that has
        // open/close times.
        if (!TextUtils.isEmpty(boxInfo.getBoxCategoryDic()) && !TextUtils.equals(boxInfo.getBoxCategoryDic(), "jr_password_box")) {
            mLlOpenCloseTime.setVisibility(View.GONE);
            // The refresh indicator still has to be closed here, because no response callback will
            // arrive to close it.
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {



            if (boxInfo != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("boxId", boxInfo.getBoxId());
                // Sends the page number already set by onRefresh, onLoadMore or the
                // data-collection command.
                params.put("pageNum", pageNumber);

                httpClient.get("/api/boxInfo/getOpenList", OpenCloseTimeListResponse.class, params, isShowDialog, new HttpClient.ResultCallback<OpenCloseTimeListResponse>() {
                    @Override
                    public void onData(Response<OpenCloseTimeListResponse> response, OpenCloseTimeListResponse result) {
                        // Both indicators are finished on every response, since the callback does
                        // not track which gesture started the request.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            PageBean<OpenCloseTimeBean> pageBeans = result.getData();
                            if (pageBeans != null) {
                                List<OpenCloseTimeBean> list = pageBeans.getItems();
                                // An empty first page clears the adapter and shows the empty view;
                                // in both cases there is nothing more to load.
                                if (list == null || list.isEmpty()) {
                                    if (isRefresh) {
                                        mAdapter.updateData(new ArrayList<OpenCloseTimeBean>(), isRefresh);
                                        viewEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        // An empty load-more page undoes the increment from onLoadMore,
                                        // so the next load-more asks for the same page again
                                        // instead of skipping one. For example, if page 3 comes
                                        // back empty, pageNumber returns to 2 and the next pull
                                        // asks for 3 again.
                                        pageNumber--;
                                    }
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mAdapter.updateData(list, isRefresh);
                                    if (isRefresh) {
                                        viewEmpty.setVisibility(View.GONE);
                                    }
                                    // A page shorter than the page size is treated as the last:
                                    // with a page size of 10, 7 items turn load-more off, while 10
                                    // items keep it on.
                                    if (list.size() < pageBeans.getPageSize()) {
                                        mSmartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mSmartRefreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            }
                        } else {
                            // On a failed refresh the empty view is shown, but the items already
                            // in the adapter are kept; a failed load-more steps its page back.
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageNumber--;
                            }
                            ToastUtils.show(activity, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<OpenCloseTimeListResponse> response, ZSLOperationCode code) {
                        // Both indicators are finished here too, so a failed request never leaves
                        // the header or footer spinning.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Only a load-more has advanced the page, so only that case is stepped
                        // back.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        ToastUtils.show(activity, code.getReason());

                    }
                });
            }
        }
    }

    /**
     * 设备唤醒、休眠、数据采集、报警
     */
    private void sendBoxCommand(final int type) {
        // Before any detail response there is no box code or state to build a command from, so
        // clicks are ignored.
        if (boxDetail == null) {
            return;
        }
        // An isOnline of 0 blocks every command type with a message and sends no request.
        if (boxDetail.getIsOnline() == 0) {
            ToastUtils.show(activity, "当前设备不在线，请勿操作!");
        } else {
            String boxNumber = boxDetail.getBoxCode();
            // No request is made without a box code.
            if (!TextUtils.isEmpty(boxNumber)) {
                HashMap<String, Object> params = new HashMap<>();
                // The member id is read from the shared user info store and sent with the box
                // code.
                params.put("memberId", userInfoStore.getMemberId(activity));
                params.put("boxCode", boxNumber);

                // type：0 报警，1 唤醒/休眠，2 数据采集
                if (type == 0) {
                    // The code depends on the current flag: isAlarm 0 sends 3 and any other value
                    // sends 4; in the same way, isWakeUp 0 sends 1 and otherwise 2, and data
                    // collection always sends 5.
                    params.put("command", boxDetail.getIsAlarm() == 0 ? 3 : 4);
                } else if (type == 1) {
                    params.put("command", boxDetail.getIsWakeUp() == 0 ? 1 : 2);
                } else if (type == 2) {
                    params.put("command", 5);
                }

                // Commands are posted as a form with a loading dialog shown.
                httpClient.postForm("/api/box/commandExcute", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override
                    public void onData(Response<BaseResponse> response, BaseResponse result) {
                        // The server message is shown whether or not the status is SUCCESS_CODE.
                        ToastUtils.show(activity, result.getMsg());

                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            // Reloading the detail refreshes isAlarm and isWakeUp, so the next
                            // click on the same control picks the opposite code.
                            loadBoxDetails(false);
                            if (type == 2) {
                                loadTemperatureList(false);
                                // The page is reset here because this path skips onRefresh, which
                                // would normally reset it.
                                pageNumber = 1;
                                loadOpenCloseTimes(true, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, ZSLOperationCode code) {
                        ToastUtils.show(activity, code.getReason());
                    }
                });
            }
        }
    }
}
