/*
 * Lists received goods records page by page, with pull-to-refresh and load-more. pageNum is shared
 * by the two gesture callbacks and loadData. Refresh resets it to 1, load-more raises it before
 * requesting, and loadData lowers it again when a load-more page fails or comes back empty, so the
 * next pull asks for the same page. Each response ends whichever gesture is running and uses the
 * page size to decide whether load-more stays on. The empty view changes only on refreshes.
 */
package com.prilanor.smartbox.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.adapter.ReceivingRecordAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;
import com.prilanor.smartbox.networkservice.model.response.DeliverOrderListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.AppConstants;
import unnamed.ToastUtils;

/**
 * 收货记录
 */
public class ZSLReceivingRecordActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    private ReceivingRecordAdapter recordAdapter;
    // 分页信息
    private int pageNum = 1;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_receiving_record;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                Decoration offsets = new Decoration();
                // Each item, including the last, gets a 5 dp gap below it.
                offsets.bottom = DensityUtils.dp2px(activity, 5.0F);
                return offsets;
            }
        });
        recordAdapter = new ReceivingRecordAdapter(activity, new ArrayList<DeliverOrderBean>(), R.layout.item_receiving_record);
        mRecyclerView.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "收货记录",
                new int[]{R.drawable.back_image});

        // The first load behaves like a refresh: isRefresh is true, so the list is replaced and
        // the empty view is managed.
        loadData(true, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.pageNum = 1;
        // Load-more is switched off while the refresh runs, so a load-more cannot move pageNum in
        // the middle. The response turns it back on only after a full page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadData(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, and loadData undoes it on an empty page, a non-success status
        // or a failure. For example, a failed request for page 3 leaves pageNum at 2, and the next
        // pull asks for page 3 again.
        ++this.pageNum;
        loadData(false, false);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh, boolean showLoading) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", userInfoStore.getMemberId(activity));
        map.put("pageNum", pageNum);
        httpClient.get("/api/sendGoods/receiveList", DeliverOrderListResponse.class, map, showLoading, new HttpClient.ResultCallback<DeliverOrderListResponse>() {
            @Override
            public void onData(Response<DeliverOrderListResponse> response, DeliverOrderListResponse result) {
                // Both are finished whichever gesture started the load, because one callback
                // serves refresh and load-more alike.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<DeliverOrderBean> pageBean = result.getData();
                    // A null page leaves the list, the empty view and the load-more state
                    // unchanged.
                    if (pageBean != null) {
                        List<DeliverOrderBean> list = pageBean.getItems();
                        if (list == null || list.isEmpty()) {
                            if (isRefresh) {
                                // 数据是空的，但是刷新
                                recordAdapter.updateData(new ArrayList<DeliverOrderBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // 已经加载完毕了
                                --pageNum;
                            }
                            // Set for both cases above, so an empty page ends paging until a
                            // refresh brings back a full page.
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            recordAdapter.updateData(list, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // A short page, e.g. 7 items against pageSize 10, takes the same
                            // load-more-off branch as an empty page. Only a full page of 10 passes
                            // true.
                            if (list.size() < pageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }
                } else {
                    // A refresh that fails keeps pageNum at 1 and leaves the previous list and
                    // empty view as they were.
                    if (!isRefresh) {
                        --pageNum;
                    }
                    ToastUtils.show(activity, result.getMsg());
                }
            }

            @Override
            public void onFailure(Response<DeliverOrderListResponse> response, ZSLOperationCode code) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (!isRefresh) {
                    --pageNum;
                }
                ToastUtils.show(activity, code.getReason());
            }
        }, new String[0]);
    }
}
