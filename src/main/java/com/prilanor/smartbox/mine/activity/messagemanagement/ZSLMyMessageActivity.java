/*
 * Shows a paged list of system messages fetched from the server, with pull-to-refresh and
 * load-more. pageNum is the shared page cursor: a refresh resets it to 1, and a load-more raises
 * it before the request. The callback in requestMessages lowers pageNum again when a load-more
 * returns nothing or fails, so the next attempt asks for the same page. Load-more is turned off
 * when a refresh starts and turned back on only when a full page arrives. Tapping a row opens
 * ZSLMyMessageDetailActivity with the row's MessageBean under the key "messageInfo".
 */
package com.prilanor.smartbox.mine.activity.messagemanagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.adapter.MessageListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;
import com.prilanor.smartbox.networkservice.model.response.MessageListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.HttpClient;
import unnamed.OnItemClickListener;
import unnamed.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ZSLMyMessageActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    private MessageListAdapter messageAdapter;
    /**
     * The page number is 1-based and is sent to the server as "pageNum".
     */
    private int pageNum = 1;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with an empty list; requestMessages fills it through updateData.
        messageAdapter = new MessageListAdapter(activity, new ArrayList<MessageBean>(), R.layout.item_system_message_list);
        mRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "消息管理", new int[]{R.drawable.back_image});
        // The first load counts as a refresh, so page 1 replaces the list and controls whether the
        // empty view is shown.
        requestMessages(true, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // register this activity for both the refresh and the load-more callbacks
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row is read from the adapter's own dataList, so the position must refer to
                // the list as it stands now, including any deletions.
                MessageBean item = messageAdapter.dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageInfo", item);
                openActivityWithBundle(bundle, ZSLMyMessageDetailActivity.class);
            }
        });
        messageAdapter.setDeleteListener(new MessageListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                // No server call is made here. The row is removed from the adapter only, and the
                // swipe menu is closed.
                messageAdapter.removeItem(position);
                mRecyclerView.closeMenu();
            }
        });
    }

    // pull to refresh: start again from the first page
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        // Load-more stays off until the response shows a full page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        requestMessages(true, false);
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        pageNum++;
        requestMessages(false, false);
    }

    /**
     * isRefresh chooses between replacing and appending rows and decides whether the empty view
     * may change. isLoading is passed to postForm unchanged.
     */
    private void requestMessages(final boolean isRefresh, boolean isLoading) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("pageNum", pageNum);
        httpClient.postForm("/api/sys/getSysMsg", MessageListResponse.class, params, isLoading, new HttpClient.ResultCallback<MessageListResponse>() {
            @Override
            public void onData(Response<MessageListResponse> response, MessageListResponse data) {
                // stop the refresh and load-more indicators
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // Only a status equal to SUCCESS_CODE counts as success. Otherwise the server message
                // is shown, and on a refresh the empty view appears over whatever rows remain.
                if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<MessageBean> messageBeanInfoPageBean = data.getData();
                    // When the status is success but the page is null, the indicators stop and
                    // nothing else changes, including the load-more setting.
                    if (messageBeanInfoPageBean != null) {
                        List<MessageBean> messageBeanList = messageBeanInfoPageBean.getItems();
                        if (messageBeanList == null || messageBeanList.isEmpty()) {
                            if (isRefresh) {
                                messageAdapter.updateData(new ArrayList<MessageBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // Example: a load-more raises pageNum from 2 to 3; an empty page 3
                                // brings it back to 2.
                                pageNum--;
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            messageAdapter.updateData(messageBeanList, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // a short page means there is nothing more to load
                            if (messageBeanList.size() < messageBeanInfoPageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }
                } else {
                    if (isRefresh) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        pageNum--;
                    }
                    ToastUtils.show(activity, data.getMsg());
                }
            }

            @Override
            public void onFailure(Response<MessageListResponse> response, ZSLOperationCode operationCode) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // A failed refresh leaves the current rows and the empty view as they were, and
                // only the toast reports the failure.
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }
}
