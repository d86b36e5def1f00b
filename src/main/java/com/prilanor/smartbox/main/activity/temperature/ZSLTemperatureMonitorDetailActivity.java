/*
 * Shows the warning history of one box, chosen by the TemperatureWarningBean that the list screen
 * passes in the temperatureWarningInfo extra. initData fills the header from that bean and sets
 * the filtration period text to today's formatted date. loadData then turns the period text into
 * startDate and endDate parameters and fetches pages from
 * /api/boxController/getTemperatureWarnListToBox. Tapping the period row opens
 * ZSLTimeSelectorActivity with the current text, and a non-empty result replaces the text and
 * reloads from page 1. Pull-to-refresh and load-more share pageNum with loadData as on the list
 * screen, and each successful reply also updates the warning total.
 */
package com.prilanor.smartbox.main.activity.temperature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.ZSLTimeSelectorActivity;
import com.prilanor.smartbox.main.adapter.TemperatureMonitorDetailsListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureWarningBean;
import com.prilanor.smartbox.networkservice.model.response.TemperatureWarningListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.recyclerviewutils.MyLinearLayoutManager;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * 温度监控详情
 */
public class ZSLTemperatureMonitorDetailActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener /*使用OnRefreshListener即可接收回调*/ {

    @BindView(R.id.tv_box_number)
    TextView mTvBoxNumber;
    @BindView(R.id.tv_warning_time)
    TextView mTvWarningTime;
    @BindView(R.id.tv_current_temperature)
    TextView mTvCurrentTemperature;
    @BindView(R.id.tv_filtration_period)
    TextView mTvFiltrationPeriod;
    @BindView(R.id.tv_warning_total)
    TextView mTvWarningTotal;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    private TemperatureMonitorDetailsListAdapter adapter;

    /**
     * Set once in initData from the intent; while it stays null, loadData sends no request.
     */
    private TemperatureWarningBean warningBean;

    /**
     * Request code that onActivityResult checks, so only the time selector's result triggers a
     * reload.
     */
    private static final int REQUEST_TIME_SELECTOR = 240;

    /**
     * Page numbers start at 1. Refresh and a new period reset it, load-more raises it before the
     * request, and an empty, error or failed load-more reply lowers it again.
     */
    private int pageNum = 1;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_temperature_monitor_detail;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFocusableInTouchMode(false);
        // Same divider as the list screen: every row gets a half-dp bottom strip in the dividing
        // line color.
        UniversalItemDecoration decoration = new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                decoration.decorationColor = R.color.dividing_line_color;
                return decoration;
            }
        };
        mRecyclerView.addItemDecoration(decoration);
        adapter = new TemperatureMonitorDetailsListAdapter(activity, new ArrayList<>(), R.layout.item_temperature_monitor_detail_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "温度监控", new int[]{R.drawable.back_image});

        // The period text doubles as the filter state. loadData reads it back on every request, so
        // its format decides which dates are sent.
        mTvFiltrationPeriod.setText(DensityUtils.formatDate(new Date()));
        // The total starts at zero and is replaced from the server's total on each successful
        // page.
        mTvWarningTotal.setText("报警" + 0 + "次");

        // Without extras or a bean, the box header stays blank and no request is made; loadData
        // sends none without the bean.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        warningBean = (TemperatureWarningBean) extras.getSerializable("temperatureWarningInfo");
        if (warningBean == null) {
            return;
        }
        mTvBoxNumber.setText(warningBean.getBoxCode());
        mTvWarningTime.setText(warningBean.getCreateTime());
        mTvCurrentTemperature.setText(warningBean.getTemperatures() + "℃");
        loadData(true, true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.ll_time_selector)
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.ll_time_selector:
                Bundle bundle = new Bundle();
                // The current period text goes out under the same key that onActivityResult reads
                // the new choice from.
                bundle.putString("selectedFiltrationPeriod", mTvFiltrationPeriod.getText().toString().trim());
                openActivityForResultWithBundle(bundle, ZSLTimeSelectorActivity.class, REQUEST_TIME_SELECTOR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled selector or an empty returned string leaves the
        // period and the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TIME_SELECTOR) {
            String timePeriod = data.getStringExtra("selectedFiltrationPeriod");
            if (!TextUtils.isEmpty(timePeriod)) {
                mTvFiltrationPeriod.setText(timePeriod);
                pageNum = 1;
                loadData(true, true);
            }
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        mSmartRefreshLayout.setEnableLoadMore(false);//恢复上拉状态
        loadData(true, false);

    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        pageNum++;
        loadData(false, false);
    }

    private void loadData(final boolean isRefresh, boolean showLoading) {
        // Without a bean there is no box to ask for, so a pull only ends its indicator.
        if (warningBean == null) {
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore(true);
            return;
        }
        // The period text is read by its shape: one line of two hyphen-separated parts, one line
        // of three parts, or two lines.
        String timePeriod = mTvFiltrationPeriod.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("pageNum", pageNum);
        params.put("boxId", warningBean.getBoxId());
        String[] timePeriods = timePeriod.split("\n");
        // One line of two parts is read as two integers and passed to DensityUtils.getMonthRange,
        // whose two returned strings become startDate and endDate. A null or differently sized
        // result sends no dates. Both parts must be plain integers, since Integer.parseInt throws
        // NumberFormatException otherwise.
        if (timePeriods.length == 1) {
            String[] temps = timePeriods[0].split("-");
            if (temps.length == 2) {
                String[] times = DensityUtils.getMonthRange(Integer.parseInt(temps[0]), Integer.parseInt(temps[1]));
                if (times != null && times.length == 2) {
                    params.put("startDate", times[0]);
                    params.put("endDate", times[1]);
                }
            } else if (temps.length == 3) {
                params.put("startDate", timePeriod);
                params.put("endDate", timePeriod);
            }
        } else if (timePeriods.length == 2) {
            params.put("startDate", timePeriods[0]);
            params.put("endDate", timePeriods[1]);
        }

        httpClient.get("/api/boxController/getTemperatureWarnListToBox", TemperatureWarningListResponse.class, params, showLoading, new HttpClient.ResultCallback<TemperatureWarningListResponse>() {
            @Override
            public void onData(Response<TemperatureWarningListResponse> response, TemperatureWarningListResponse data) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<TemperatureWarningBean> pageBean = data.getData();
                    if (pageBean != null) {
                        // The total is updated on every successful reply that has a page body,
                        // including load-more replies and empty pages.
                        mTvWarningTotal.setText("报警" + pageBean.getTotalNum() + "次");
                        List<TemperatureWarningBean> beans = pageBean.getItems();
                        if (beans != null && !beans.isEmpty()) {
                            adapter.updateData(beans, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // A page shorter than pageSize ends paging: with a page size of 10, 4
                            // items turn load-more off and 10 items keep it on.
                            if (beans.size() < pageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            if (isRefresh) {
                                // An empty first page clears any earlier rows, for instance from a
                                // previous period, and shows the empty view.
                                adapter.updateData(new ArrayList<TemperatureWarningBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // Rolls back the increment from onLoadMore, so a later pull asks
                                // for the same page number again.
                                pageNum--;
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Unlike the list screen, a non-success status leaves the empty view as it is;
                    // only a load-more rolls pageNum back before the message is shown.
                    if (!isRefresh) {
                        pageNum--;
                    }
                    ToastUtils.show(activity,data.getMsg());
                }
            }

            @Override
            public void onFailure(Response<TemperatureWarningListResponse> response, ZSLOperationCode code) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // Only load-more raised pageNum, so only load-more lowers it; a failed refresh
                // keeps page 1 and the current rows.
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.show(activity,code.getReason());
            }
        });
    }
}
