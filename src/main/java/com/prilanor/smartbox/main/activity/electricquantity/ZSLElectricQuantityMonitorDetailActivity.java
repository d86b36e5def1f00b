/*
 * Shows one box's battery warnings, filtered by a time period, starting from the bean that the
 * list screen passes in. initData fills the header from that bean, and the initial load, the
 * time-selector result, pull-to-refresh and load-more all lead to loadWarningList. loadWarningList
 * reads the period text from mTvFiltrationPeriod and turns it into start and end dates. That label
 * therefore doubles as the filter state: it starts as today's formatted date,
 * ZSLTimeSelectorActivity can replace it, and every later request parses it again. Refresh resets
 * pageNum to 1, load-more raises it, and an empty or failed load-more steps it back; each
 * successful page also updates the warning total.
 */
package com.prilanor.smartbox.main.activity.electricquantity;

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
import com.prilanor.smartbox.main.adapter.ElectricQuantityMonitorDetailListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.ElectricQuantityWarningBean;
import com.prilanor.smartbox.networkservice.model.response.ElectricQuantityWarningListResponse;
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
 * The activity serves as the refresh layout's refresh and load-more listener.
 */
public class ZSLElectricQuantityMonitorDetailActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tv_box_number)
    TextView mTvBoxNumber;
    @BindView(R.id.tv_warning_time)
    TextView mTvWarningTime;
    @BindView(R.id.tv_current_electric_quantity)
    TextView mTvCurrenTelectricQuantity;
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

    private ElectricQuantityMonitorDetailListAdapter adapter;
    /**
     * Set once in initData from the intent extras. It stays null when the screen opens without
     * one, and loadWarningList then returns early.
     */
    private ElectricQuantityWarningBean warningBean;

    /**
     * pageNum is the 1-based page asked for next; it is shared by refresh, load-more and the
     * period change.
     */
    private int pageNum = 1;
    /**
     * Passed to the time selector and matched in onActivityResult; results that carry any other
     * request code are ignored.
     */
    private final static int timeSelectorRequestCode = 241;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_electric_quantity_monitor_detail;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        //禁止RecyclerView自动关联滑动
        //定义recyclerView的样式LinearLayoutManager
        MyLinearLayoutManager manager = new MyLinearLayoutManager(activity);
        // Scrolling is turned off on the list's own layout manager.
        manager.setScrollEnabled(false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setFocusableInTouchMode(false);

        //recyclerView的分割线
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getDecoration(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                // Every row gets a 0.5 dp bottom divider, converted to pixels.
                decoration.bottom= DensityUtils.dp2px(activity,0.5f);
                decoration.decorationColor=R.color.dividing_line_color;
                return decoration;
            }
        });
        //为mRecyclerView设置适配器
        adapter = new ElectricQuantityMonitorDetailListAdapter(activity,new ArrayList<ElectricQuantityWarningBean>(),R.layout.item_electric_quantity_monitor_detail_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "电量监控", new int[]{R.drawable.back_image});


        //设置当前时间
        Date date = new Date();
        // This text is what loadWarningList later splits, so the format that formatDate produces
        // decides which date branch the first request takes.
        mTvFiltrationPeriod.setText(DensityUtils.formatDate(date));
        // Shows a total of 0 until a successful response carries the server's count.
        mTvWarningTotal.setText("报警"+0+"次");

        /**
         * 根据列表点击的电量监控item，获取其bean并对View进行初始化
         */
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The key must match the one the list screen uses when it opens this activity.
            warningBean = (ElectricQuantityWarningBean) bundle.getSerializable("electricQuantityWarningInfo");
            if (warningBean != null) {
                mTvBoxNumber.setText(warningBean.getBoxCode());
                mTvWarningTime.setText(warningBean.getCreateTime());
                // The battery status is shown with a percent sign appended.
                mTvCurrenTelectricQuantity.setText(warningBean.getBatteryStatus()+"%");

                // This is the only initial load. Without a bean, the screen keeps its placeholder
                // values, and loadWarningList sends no request.
                loadWarningList(true, true);

            }
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    @OnClick({R.id.ll_time_selector})
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {

            case R.id.ll_time_selector: //筛选时间段

                Bundle bundle = new Bundle();
                // The current period goes to the selector as its preselected value, under the same
                // key that onActivityResult reads back.
                bundle.putString("selectedFiltrationPeriod", mTvFiltrationPeriod.getText().toString().trim());

                openActivityForResultWithBundle(bundle, ZSLTimeSelectorActivity.class, timeSelectorRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored, so a cancelled selector keeps the old period
        // and list.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case timeSelectorRequestCode:
                    //得到选择的时间段
                    String selectedFiltrationPeriod = data.getStringExtra("selectedFiltrationPeriod");
                    /**
                     *  重新获取时间段对应的数据列表
                     */

                    if (!TextUtils.isEmpty(selectedFiltrationPeriod)) {
                        // An empty selection skips this block, so the label and the list stay as
                        // they were.
                        mTvFiltrationPeriod.setText(selectedFiltrationPeriod);
                        pageNum = 1;
                        // A new period restarts paging at page 1 and replaces the rows, with the
                        // dialog shown.
                        loadWarningList(true, true);
                    }

                    break;
            }
        }
    }


    /**
     * 下拉刷新
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        // Load-more stays off during the refresh and is turned back on only by a full page in the
        // response.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadWarningList(true, false);
    }

    /**
     * 上拉加载
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is raised before the request; the empty and failure branches lower it again.
        pageNum++;
        loadWarningList(false, false);
    }



    /**
     * 获取单个箱子的电量报警列表
     * @param isRefresh
     * @param showDialog
     */
    private void loadWarningList(final boolean isRefresh, boolean showDialog) {
        // Without a bean there is no box to ask for, so a pull only ends its indicator.
        if (warningBean == null) {
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore(true);
            return;
        }

        // The label text is trimmed before it is split, so surrounding whitespace does not add an
        // empty line.
        String filtrationPeriod = mTvFiltrationPeriod.getText().toString().trim();

        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", userInfoStore.getMemberId(activity));
        param.put("pageNum", pageNum);
        // boxId limits the results to the box from the passed bean.
        param.put("boxId",warningBean.getBoxId());

        /**
         * 获取搜索时间段，通过字符串截取
         */
        String[] periodLines = filtrationPeriod.split("\n");
        // The period text takes three shapes. A single line with two '-' parts, such as "2024-5",
        // gives getMonthRange(2024, 5), used only if it returns exactly two strings. A single line
        // with three '-' parts sends the same text as both start and end. Two lines send the first
        // as start and the second as end. Any other text sends no dates.
        if (periodLines.length==1) {
            // The line is split on '-' to count its date parts.
            String[] dateParts = periodLines[0].split("-");
            if (dateParts.length==2) {
                //得到筛选的起始、结束时间
                String[] monthRange = DensityUtils.getMonthRange(Integer.parseInt(dateParts[0]),Integer.parseInt(dateParts[1]));
                if (monthRange!=null && monthRange.length==2) {
                    param.put("startDate", monthRange[0]);
                    param.put("endDate", monthRange[1]);
                }
            } else if (dateParts.length==3) {
                // With only one line, filtrationPeriod equals periodLines[0].
                param.put("startDate", filtrationPeriod);
                param.put("endDate", filtrationPeriod);
            }
        } else if (periodLines.length==2) {
            param.put("startDate", periodLines[0]);
            param.put("endDate", periodLines[1]);
        }


        // This endpoint differs from the list screen's, and the request carries boxId and the date
        // range.
        httpClient.postForm("/api/boxController/getBatteryWarnListToBox", ElectricQuantityWarningListResponse.class, param, showDialog, new HttpClient.ResultCallback<ElectricQuantityWarningListResponse>() {
            @Override
            public void onData(Response<ElectricQuantityWarningListResponse> response, ElectricQuantityWarningListResponse bean) {

                /**
                 * 无论网络请求成功与否，都要把刷新和上拉加载更多进行关闭
                 */
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

                if(bean.getStatus() == AppConstants.SUCCESS_CODE) { //请求成功

                    PageBean<ElectricQuantityWarningBean> pageBean = bean.getData();

                    if (pageBean != null) {

                        // The total is updated on every successful page, load-more included, so it
                        // shows the server's count and not the number of rows loaded. A null
                        // pageBean leaves it unchanged.
                        mTvWarningTotal.setText("报警"+pageBean.getTotalNum()+"次");

                        List<ElectricQuantityWarningBean> items = pageBean.getItems();

                        if (items != null && !items.isEmpty()) {

                            // The adapter receives isRefresh, which tells a first page apart from
                            // a later one.
                            adapter.updateData(items, isRefresh);

                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }

                            // Example with pageSize 10: 7 items disables load-more, and 10 items
                            // keeps it on, so a full final page costs one more request that comes
                            // back empty.
                            if (items.size() < pageBean.getPageSize()) {
                                //已无更多数据
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                //设置上拉加载可用
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }

                        } else { //服务器返回数据空的情况

                            if (isRefresh) {
                                // An empty first page clears the rows with an empty list and shows
                                // the empty view.
                                adapter.updateData(new ArrayList<ElectricQuantityWarningBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // An empty later page steps pageNum back, so the next pull asks
                                // for the same page again.
                                pageNum--;
                            }

                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else { //请求失败
                    // Here a failed status leaves the empty view as it was, steps a load-more's
                    // page back and shows the message.
                    if (!isRefresh) {
                        pageNum--;
                    }
                    ToastUtils.show(activity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Response<ElectricQuantityWarningListResponse> response, ZSLOperationCode operationCode) {
                /**
                 * 无论网络请求成功与否，都要把刷新和上拉加载更多进行关闭
                 */
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // On a network failure, a refresh leaves the rows, the total and the empty view as
                // they were.
                if (!isRefresh) {
                    pageNum--;
                }

                /**
                 * 服务器访问有问题
                 */
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }
}
