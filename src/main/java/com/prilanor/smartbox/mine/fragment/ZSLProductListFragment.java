/*
 * Shows product rows in a pull-to-refresh list with a thin coloured divider under each row. The
 * first lazy load, a pull-to-refresh and a load-more all go through loadProducts. That method
 * stops both indicators, leaves load-more enabled and passes a batch of rows to the adapter
 * together with the refresh flag. Listeners are attached in lazyLoad, so gestures are only handled
 * after that hook.
 */
package com.prilanor.smartbox.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLBaseFragment;
import com.prilanor.smartbox.mine.adapter.ProductListAdapter;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Fun：我的--商品管理--商品列表管理
 */

public class ZSLProductListFragment extends ZSLBaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    private String category;
    private int pageNum = 1;

    private ProductListAdapter adapter;

    /**
     * The category is assigned straight to the new instance's field rather than passed through a
     * Bundle.
     */
    public static ZSLProductListFragment newInstance(String category) {
        ZSLProductListFragment fragment = new ZSLProductListFragment();
        fragment.category = category;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public UniversalItemDecoration.Decoration getDecoration(int position) {
                // Every row, whatever its position, gets a 0.5dp bottom line in the dividing-line
                // colour.
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                decoration.bottom = DensityUtils.dp2px(hostActivity, 0.5f);
                decoration.decorationColor = R.color.dividing_line_color;
                return decoration;
            }
        });
        adapter = new ProductListAdapter(hostActivity, new ArrayList<ProductBean>(), R.layout.item_product_management_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // The first load runs as a refresh without a progress dialog.
        loadProducts(true, false);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // This fragment becomes the refresh and load-more listener only here, not in initViews.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        // A refresh starts over at page 1, and load-more is turned off before the reload.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadProducts(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more calls loadProducts with isRefresh false, so the adapter is told this is not a
        // refresh.
        ++pageNum;
        loadProducts(false, false);
    }

    private void loadProducts(boolean isRefresh, boolean showDialog) {

        //TODO---mock data
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);

        List<ProductBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new ProductBean());
        }
        adapter.updateData(list, isRefresh);
    }

}
