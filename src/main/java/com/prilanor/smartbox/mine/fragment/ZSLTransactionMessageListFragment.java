/*
 * Shows a swipe-to-delete list of transaction messages in a pull-to-refresh container, with each
 * row drawn from the item_transaction_message_list layout. initViews creates the adapter over an
 * empty list. lazyInit loads the first batch as a refresh, and lazyLoad registers the refresh,
 * load-more, click and delete listeners. Refresh and load-more both go through loadMessages, which
 * ends the indicators and gives the adapter ten new MessageBean objects, either replacing or
 * appending.
 */
package com.prilanor.smartbox.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLBaseFragment;
import com.prilanor.smartbox.mine.adapter.MessageListAdapter;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;
import com.bridenix.androidlibrary.ui.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ZSLTransactionMessageListFragment extends ZSLBaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    private MessageListAdapter adapter;
    /**
     * Starts at 1. onRefresh sets it back to 1 and each onLoadMore adds one, so three load-mores
     * after a refresh leave it at 4.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // lazyInit and lazyLoad both use adapter, so they depend on this line having run before
        // them.
        adapter = new MessageListAdapter(hostActivity, new ArrayList<MessageBean>(), R.layout.item_transaction_message_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        loadMessages(true, false);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        adapter.setDeleteListener(new MessageListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                adapter.removeItem(position);
                mRecyclerView.closeMenu();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Load-more is switched off for the refresh, and loadMessages switches it back on once the
        // batch is in.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadMessages(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        loadMessages(false, false);
    }

    // Fills the list with placeholder messages.
    private void loadMessages(boolean isRefresh, boolean showDialog) {
        // Both finish calls run on every load, whichever gesture started it, so neither indicator
        // keeps spinning.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        List<MessageBean> messages = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            messages.add(new MessageBean());
        }
        // true drops the current rows for the new ten, while false adds them after the rows
        // already there.
        adapter.updateData(messages, isRefresh);
    }

}
