/*
 * Shows an anti-fall monitoring detail list under a time-selector control, wrapped in
 * pull-to-refresh. findViews sets up the RecyclerView with dividers and an empty adapter.
 * initListeners attaches the refresh callbacks, and initData sets the title and fills the list.
 * Refresh and load-more both end in loadData, which stops the spinners, re-enables load-more and
 * gives the adapter ten placeholder rows. Taps on the time selector reach processClick through the
 * view binding. initData uses the adapter, so findViews has to run first.
 */
package com.prilanor.smartbox.main.activity.antifall;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.ZSLTimeSelectorActivity;
import com.prilanor.smartbox.main.adapter.AntiFallMonitorDetailListAdapter;
import com.prilanor.smartbox.networkservice.model.bean.TempBean;
import com.bridenix.androidlibrary.ui.widget.recyclerviewutils.MyLinearLayoutManager;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 防摔监控详情
 */
public class ZSLAntiFallMonitorDetailActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartrefreshlayout)      SmartRefreshLayout      mSmartRefreshLayout;
    @BindView(R.id.recyclerview)            RecyclerView            mRecyclerView;
    @BindView(R.id.empty)                   View                    viewEmpty;

    /**
     * Page counter: 1 after a refresh, plus one for every load-more.
     */
    private int                               pageNum           = 1;
    private AntiFallMonitorDetailListAdapter  detailAdapter     = null;

    @Override protected Object getContentLayout() {
        return R.layout.activity_anti_fall_monitor_detail;
    }

    @Override protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "防摔监控", new int[]{R.drawable.back_image});
        loadData(true, false);
    }

    @Override protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        // Scrolling is turned off on the layout manager, and setFocusableInTouchMode(false) stops
        // the list taking focus when it is touched.
        linearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override public Decoration getDecoration(int position) {
                ColorDecoration itemStyle = new ColorDecoration();
                itemStyle.bottom = DensityUtils.dp2px(activity, 0.5f);
                itemStyle.decorationColor = R.color.dividing_line_color;
                return itemStyle;
            }
        });
        // Starts empty, and loadData supplies the rows.
        detailAdapter = new AntiFallMonitorDetailListAdapter(activity, new ArrayList<>(), R.layout.item_anti_fall_monitor_detail_list);
        mRecyclerView.setAdapter(detailAdapter);
    }

    @Override protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.ll_time_selector})
    @Override protected void processClick(View v) {
        // The base class sees the click first; the switch then reacts only to the time-selector
        // id, and any other id does nothing more here.
        super.processClick(v);
        switch (v.getId()) {
            case R.id.ll_time_selector:
                openActivity(ZSLTimeSelectorActivity.class);
                break;
        }
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more stays off while page 1 reloads so the two gestures cannot run together;
        // loadData re-enables it.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadData(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        loadData(false, false);
    }

    // Fills the list with placeholder items
    private void loadData(boolean isPullToRefresh, boolean isShowDialog) {
        // Both spinners are ended because either gesture may have led here.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        List<TempBean> tempList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tempList.add(new TempBean());
        }
        detailAdapter.updateData(tempList, isPullToRefresh);
    }

}
