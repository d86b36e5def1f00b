/*
 * Shows the member's purchase orders in a pull-to-refresh list that loads more pages on demand,
 * and lets the user open or delete an order. Refresh and load-more both go through loadOrders,
 * which asks the server for the page in pageNum with order type 1. The response decides three
 * things: whether the adapter's rows are replaced or extended, whether the empty view shows, and
 * whether load-more stays enabled. adapter.dataList is the shared row store: item clicks, delete
 * confirmations and the order-details bus all index into it or remove from it. Listeners are
 * attached in lazyLoad, so refresh and load-more callbacks only start once that hook has run.
 */
package com.prilanor.smartbox.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLBaseFragment;
import com.prilanor.smartbox.mine.activity.ordermanagement.ZSLOrderDetailsActivity;
import com.prilanor.smartbox.mine.adapter.BuyOrderListAdapter;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.OrderBean;
import com.prilanor.smartbox.networkservice.model.response.OrderListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.LiveDataBus;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import android.arch.lifecycle.Observer;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * Fun：订单管理--购买订单列表
 */

public class ZSLBuyOrderListFragment extends ZSLBaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Filled by the generated view binding; it drives both the pull-to-refresh and the load-more
     * gestures, which come back to onRefresh and onLoadMore.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Placeholder that only a refresh changes: shown when the page has no items, hidden when it
     * has some; load-more leaves it alone.
     */
    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * One-based number of the page most recently requested; reset to 1 on refresh, raised before a
     * load-more and lowered again when that load-more brings nothing.
     */
    private int pageNum = 1;

    /**
     * Its dataList is the list every handler below reads positions from, so a position is only
     * valid against the rows shown at that moment.
     */
    private BuyOrderListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_order_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));

        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public UniversalItemDecoration.Decoration getDecoration(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                decoration.bottom = DensityUtils.dp2px(hostActivity, 5f);
                return decoration;
            }
        });
        adapter = new BuyOrderListAdapter(hostActivity, new ArrayList<OrderBean>(), R.layout.item_order_buy);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // The first load is a refresh of page 1 without a progress dialog, the same call a
        // pull-to-refresh makes.
        loadOrders(true,false);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Registering this fragment here routes the layout's gestures to onRefresh and onLoadMore
        // below.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The whole order bean is passed to the details screen under the key "orderInfo",
                // so OrderBean must stay Serializable.
                bundle.putSerializable("orderInfo", adapter.dataList.get(position));
                openActivity(bundle,ZSLOrderDetailsActivity.class);
            }
        });

        adapter.setOnDeleteClickListener(new BuyOrderListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
               // Deletion is not sent at once; the user must confirm it in the dialog first.
               confirmDelete(position);
            }
        });

        // Observing with this fragment as lifecycle owner ties the subscription to the fragment's
        // lifecycle, so no manual removal is needed.
        LiveDataBus.getDefault().with("ZSLOrderDetailsActivityNoticeRefresh", OrderBean.class).observe(this, new Observer<OrderBean>() {
            @Override
            public void onChanged(@Nullable OrderBean orderBean) {
                if (null == orderBean) return;
                //订单详情移除订单，刷新订单列表
                for (int i = 0; i < adapter.dataList.size(); i++) {
                    OrderBean bean = adapter.dataList.get(i);
                    // Only the first row with a matching order id is removed; the loop returns
                    // right after it, so duplicates would stay.
                    if (orderBean.getOrderId() == bean.getOrderId()) {
                        adapter.dataList.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh starts over at page 1. Load-more is turned off before the request, and the
        // response then turns it on or off again.
        pageNum = 1;
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadOrders(true,false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request so that loadOrders asks for the next one; a
        // failed request steps it back.
        ++pageNum;
        loadOrders(false,false);
    }

    //获取购买订单列表
    private void loadOrders(final boolean isRefresh, boolean showDialog) {
        // Each request carries the member id, the fixed order type and the current pageNum; the
        // page number is read at call time, so callers set it first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(hostActivity));
        // Type 1 is what separates this list from the lease list, which sends 2 to the same
        // endpoint.
        params.put("orderType",1);
        params.put("pageNum",pageNum);
        httpClient.get("/api/orderBasics/list", OrderListResponse.class, params,showDialog, new HttpClient.ResultCallback<OrderListResponse>() {
            @Override
            public void onData(Response<OrderListResponse> response, OrderListResponse orderListResponse) {
                // Both indicators are ended whichever gesture started the request, since only one
                // of them is running at a time.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

                if (orderListResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<OrderBean> pageBean = orderListResponse.getData();
                    if (pageBean != null) {
                        List<OrderBean> dataList = pageBean.getItems();
                        if (null != dataList && !dataList.isEmpty()) {
                            // The isRefresh flag tells the adapter whether this page replaces the
                            // shown rows or is added after them.
                            adapter.updateData(dataList, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }

                            //列表数据已完全显示
                            if (dataList.size() < pageBean.getPageSize()) {
                                // A short page means there is nothing after it. For example, with
                                // pageSize 10, 7 items turn load-more off and 10 items turn it on.
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty first page clears the rows and shows the placeholder; an
                            // empty later page steps pageNum back, e.g. from 3 to 2, so the list
                            // keeps its rows.
                            if (isRefresh) {
                                adapter.updateData(new ArrayList<OrderBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                --pageNum;
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // On a non-success status the server message is shown and a load-more steps
                    // its page back. A success with no data page leaves the list as it is.
                    if (!isRefresh) {
                        --pageNum;
                    }
                    ToastUtils.show(hostActivity, orderListResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Response<OrderListResponse> response, ZSLOperationCode operationCode) {
                // On a transport failure the reason is shown and the list is left unchanged; a
                // load-more steps its page back.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (!isRefresh) {
                    --pageNum;
                }
                ToastUtils.show(hostActivity, operationCode.getReason());
            }
        });
    }

    //确认对话框
   private void confirmDelete(final int position){
       // Builds the confirmation dialog; tapping outside it dismisses it like Cancel.
       final CustomDialog dialog = new CustomDialog(R.layout.dialog_common,hostActivity);
       dialog.setCanceledOnTouchOutside(true);
       // The content and button views are looked up only after show(), once the dialog's layout is
       // in place.
       dialog.show();
       TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
       tvContent.setText("确定删除该条订单记录？");
       View tvCancel = dialog.findViewById(R.id.tv_cancel);
       tvCancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
           }
       });
       View tvOk = dialog.findViewById(R.id.tv_ok);
       tvOk.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The position captured when the delete icon was tapped is the one sent to
               // deleteOrder.
               dialog.dismiss();
               deleteOrder(position);
           }
       });
   }

    //删除订单记录
    private void deleteOrder(final int position){
        HashMap<String, Object> params = new HashMap<>();
        // The order id is read from the adapter's list when the request is built, using the
        // confirmed position.
        params.put("orderId",adapter.dataList.get(position).getOrderId());

        // Passes true as the dialog flag, unlike the list loads, which pass false.
        httpClient.delete("/api/orderBasics/delete",BaseResponse.class,params,true,new HttpClient.ResultCallback<BaseResponse>() {
            @Override
            public void onData(Response<BaseResponse> response, BaseResponse baseResponse) {
                // The server message is shown whatever the status. The row is removed locally only
                // on SUCCESS_CODE.
                ToastUtils.show(hostActivity,baseResponse.getMsg());
                if(baseResponse.getStatus() == AppConstants.SUCCESS_CODE){
                    adapter.dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                // On a transport failure only the reason is shown; the row stays in the list.
                ToastUtils.show(hostActivity,operationCode.getReason());

            }
        });
    }
}
