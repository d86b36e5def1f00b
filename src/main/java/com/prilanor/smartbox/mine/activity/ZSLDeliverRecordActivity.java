/*
 * Lists the member's delivery records page by page inside a pull-to-refresh layout. findViews sets
 * up a vertical list with a 5dp gap under each row and an empty adapter, and initData loads page 1
 * as a refresh. The refresh and load-more callbacks both go through requestDeliverRecords and
 * share the pageNum counter with it. A refresh resets the counter to 1 and replaces the rows. A
 * load-more advances the counter first, appends the rows, and steps the counter back if that page
 * comes back empty or fails. Load-more is turned on only after a full page arrives.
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
import com.prilanor.smartbox.mine.adapter.DeliverRecordAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;
import com.prilanor.smartbox.networkservice.model.response.DeliverOrderListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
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
 * 类描述：发货记录
 */

public class ZSLDeliverRecordActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    private DeliverRecordAdapter adapter;
    /**
     * 1-based number of the page most recently requested. Because empty or failed load-more pages
     * are rolled back, it settles on the last page that actually delivered rows.
     */
    private int pageNum = 1;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_deliver_record;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public UniversalItemDecoration.Decoration getDecoration(int position) {

                UniversalItemDecoration.Decoration decoration = new UniversalItemDecoration.Decoration();
                // Every position gets the same 5dp bottom gap, converted to pixels for the current
                // screen density.
                decoration.bottom = DensityUtils.dp2px(activity, 5.0F);

                return decoration;
            }
        });

        //初始化RecyclerView适配器
        adapter = new DeliverRecordAdapter(activity, new ArrayList<DeliverOrderBean>(), R.layout.item_deliver_record);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "发货记录",
                R.drawable.back_image);

        // The first load counts as a refresh, so an empty result shows the empty view. No loading
        // dialog is shown.
        requestDeliverRecords(true, false);
    }

    /**
     * 给布局里的控件或自定义布局设置监听
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        pageNum = 1;
        // Load-more is switched off while page 1 is pending, so a load-more cannot raise pageNum
        // to 2 before the refreshed list arrives. The response turns it back on when the page is
        // full.
        mSmartRefreshLayout.setEnableLoadMore(false);
        requestDeliverRecords(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Advanced before the request; it is stepped back if that page comes back empty or fails.
        pageNum++;
        requestDeliverRecords(false, false);
    }

    /**
     * isRefresh decides three things: whether rows replace or follow the current ones, whether an
     * empty result shows the empty view, and whether a failure rolls pageNum back. showLoading is
     * passed straight to the client.
     */
    private void requestDeliverRecords(final boolean isRefresh, boolean showLoading) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("pageNum", pageNum);

        httpClient.get("/api/sendGoods/list",
                DeliverOrderListResponse.class, params, showLoading, new HttpClient.ResultCallback<DeliverOrderListResponse>() {
                    @Override
                    public void onData(Response<DeliverOrderListResponse> response, DeliverOrderListResponse entity) {

                        // Both are called on every response, so the pull or load indicator that
                        // started this request always stops.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        if (entity.getStatus() == AppConstants.SUCCESS_CODE) {
                            PageBean<DeliverOrderBean> pageBean = entity.getData();
                            // With no page data the method returns without touching the list, the
                            // empty view or the load-more switch.
                            if (pageBean == null) {
                                return;
                            }

                            List<DeliverOrderBean> beans = pageBean.getItems();
                            if (beans == null || beans.isEmpty()) {

                                // An empty refresh clears the list and shows the empty view. An
                                // empty load-more steps pageNum back, for example from 4 to 3, so
                                // a later load-more asks for page 4 again. In both cases load-more
                                // is then switched off.
                                if (isRefresh) {

                                    adapter.updateData(new ArrayList<DeliverOrderBean>(), isRefresh);
                                    viewEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    pageNum--;
                                }
                                mSmartRefreshLayout.setEnableLoadMore(false);
                                return;
                            }

                            // As in the empty branch, isRefresh tells the adapter whether these
                            // rows start the list over or follow the existing ones.
                            adapter.updateData(beans, isRefresh);
                            if (isRefresh) {
                                // Only a refresh can change whether the list is empty, so only a
                                // refresh hides the empty view.
                                viewEmpty.setVisibility(View.GONE);
                            }

                            // A short page is treated as the last one. With a page size of 10, 7
                            // rows switch load-more off and 10 rows switch it on. If the full page
                            // was in fact the last, the next load-more gets an empty page and
                            // rolls pageNum back.
                            if (beans.size() < pageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // Only a load-more advanced pageNum, so only a load-more steps it
                            // back. A refresh stays at 1.
                            if (!isRefresh) {
                                pageNum--;
                            }
                            ToastUtils.show(activity, entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<DeliverOrderListResponse> response, ZSLOperationCode errorCode) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Same rollback as for a non-success status, so a retried load-more asks
                        // for the same page.
                        if (!isRefresh) {
                            pageNum--;
                        }
                        ToastUtils.show(activity, errorCode.getReason());
                    }
                });
    }
}
