/*
 * Shows a pull-to-refresh list of anti-fall monitoring entries whose rows open a detail screen.
 * findViews builds the RecyclerView with a thin divider and an empty adapter. initListeners hooks
 * up the refresh layout and row clicks, and initData sets the title bar and does the first load.
 * Refresh and load-more both end in loadData, which stops the refresh layout's spinners, turns
 * load-more back on and hands the adapter ten placeholder rows. initData and initListeners both
 * use the adapter, so findViews has to run before them.
 */
package com.prilanor.smartbox.main.activity.antifall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.adapter.AntiFallMonitorListAdapter;
import com.prilanor.smartbox.networkservice.model.bean.TempBean;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 防摔监控
 */
public class ZSLAntiFallMonitorActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartrefreshlayout)  SmartRefreshLayout          mSmartRefreshLayout;
    @BindView(R.id.recyclerview)        RecyclerView                mRecyclerView;
    @BindView(R.id.empty)               View                        viewEmpty;

    /**
     * Page counter, set back to 1 by a refresh and raised by one on each load-more.
     */
    private int                           pageNum         = 1;
    private AntiFallMonitorListAdapter    antiFallAdapter = null;


    @Override protected Object getContentLayout() {
        return R.layout.activity_anti_fall_monitor;
    }

    @Override protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "防摔监控", new int[]{R.drawable.back_image});
        loadData(true, false);
    }

    @Override protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each row gets a 0.5dp bottom divider, converted to pixels for the current screen
        // density.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override public Decoration getDecoration(int position) {
                ColorDecoration itemStyle = new ColorDecoration();
                itemStyle.bottom = DensityUtils.dp2px(activity, 0.5f);
                itemStyle.decorationColor = R.color.dividing_line_color;
                return itemStyle;
            }
        });
        // The adapter starts with an empty list, and rows only arrive through loadData.
        antiFallAdapter = new AntiFallMonitorListAdapter(activity, new ArrayList<>(), R.layout.item_anti_fall_monitor_list);
        mRecyclerView.setAdapter(antiFallAdapter);
    }

    @Override protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        antiFallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // Every row opens the same detail screen, and the clicked position is not handed
                // on.
                openActivity(ZSLAntiFallMonitorDetailActivity.class);
            }
        });
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more is switched off before page 1 reloads so it cannot fire during the refresh;
        // loadData switches it back on.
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
        // Either gesture may have started this call, so both the refresh spinner and the load-more
        // spinner are ended.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        List<TempBean> tempList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tempList.add(new TempBean());
        }
        antiFallAdapter.updateData(tempList, isPullToRefresh);
    }

}
