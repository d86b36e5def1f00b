/*
 * Lists the signed-in member's boxes page by page from /api/boxInfo/list, with a search box that
 * filters by box code and rows that open a status detail screen. One loadData serves the first
 * load, pull-to-refresh, keyboard search and load-more. It sends the member id, pageNum and the
 * current searchKeyword. Its callback then ends the spinners, updates the adapter and empty view,
 * and decides whether more pages may be loaded. pageNum and searchKeyword are shared between the
 * listeners and that callback; the counter goes up before a further page is requested and back
 * down when that page brings nothing.
 */
package com.prilanor.smartbox.main.activity.boxmanagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.adapter.BoxManagementListAdapter;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLAddOrModifyCustomerActivity;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.response.BoxManagementListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.OnItemClickListener;
import unnamed.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 箱子管理界面
 */
public class ZSLBoxManagementActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.et_search)           EditText                mEtSearch;
    @BindView(R.id.smartrefreshlayout)  SmartRefreshLayout      mSmartRefreshLayout;
    @BindView(R.id.recyclerview)        RecyclerView            mRecyclerView;
    @BindView(R.id.empty)               View                    viewEmpty;

    /**
     * Page number sent with every request; 1 means a fresh list.
     */
    private int pageNum = 1;
    private BoxManagementListAdapter boxAdapter   = null;
    /**
     * Latest text of the search box, updated on every edit but sent only when a load runs.
     */
    private String                   searchKeyword= "";

    @Override protected Object getContentLayout() {
        return R.layout.activity_box_management;
    }

    @Override protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override public Decoration getDecoration(int position) {
                ColorDecoration itemStyle = new ColorDecoration();
                itemStyle.bottom = DensityUtils.dp2px(activity, 0.5f);
                itemStyle.decorationColor = R.color.dividing_line_color;
                return itemStyle;
            }
        });
        // The adapter starts empty, and its dataList is what row clicks index into.
        boxAdapter = new BoxManagementListAdapter(activity, new ArrayList<>(), R.layout.item_box_management_list);
        mRecyclerView.setAdapter(boxAdapter);
    }

    @Override protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "箱子管理", new int[]{R.drawable.back_image});
        loadData(true, true);
    }

    @Override protected void onRightTextClick(View rightTextView) {
        super.onRightTextClick(rightTextView);
        // A tap on the title bar's right text, as reported by the base class, opens the customer
        // add-or-modify screen.
        openActivity(ZSLAddOrModifyCustomerActivity.class);
    }

    @Override protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        boxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The clicked row's bean is looked up by position in the adapter's own dataList
                // and passed whole as a Serializable.
                bundle.putSerializable("boxNumberInfo", boxAdapter.dataList.get(position));
                openActivityWithBundle(bundle, ZSLBoxStatusDetailActivity.class);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Only remembers the text. No request is sent until search is pressed or a refresh
                // or load-more runs, and each of those then uses this value.
                searchKeyword = s.toString();
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action restarts from page 1 with a fresh list; returning
                // true tells the editor the action was handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    loadData(true, true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more is turned off while page 1 reloads, and only a successful response with a full
        // page turns it back on.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadData(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page; if that page comes back empty or fails the counter is stepped
        // back.
        pageNum++;
        loadData(false, false);
    }

    private void loadData(final boolean pullToRefresh, boolean showDialog) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", userInfoStore.getMemberId(activity));
        param.put("pageNum", pageNum);
        // With an empty search the request carries no boxCode at all.
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.put("boxCode", searchKeyword);
        }

        httpClient.get("/api/boxInfo/list", BoxManagementListResponse.class, param, showDialog, new HttpClient.ResultCallback<BoxManagementListResponse>() {
            @Override public void onData(Response<BoxManagementListResponse> response, BoxManagementListResponse entity) {
                // Both spinners are ended first because either gesture may have made this request.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (entity.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<BoxNumberBean> pageBean = entity.getData();
                    // A null data object leaves the list, the empty view, the counter and the
                    // load-more state as they were.
                    if (pageBean != null) {
                        List<BoxNumberBean> pageList = pageBean.getItems();
                        if (pageList != null && !pageList.isEmpty()) {
                            boxAdapter.updateData(pageList, pullToRefresh);
                            if (pullToRefresh) viewEmpty.setVisibility(View.GONE);
                            // A short page is taken as the last one. With pageSize 10, a page of 7
                            // turns load-more off, while a page of exactly 10 keeps it on; if
                            // nothing follows, the next load-more gets an empty page and steps the
                            // counter back.
                            if (pageList.size() < pageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty first page clears the adapter and shows the empty view. An
                            // empty later page only undoes the increment, for example taking
                            // pageNum from 3 back to 2, so the counter names the last page
                            // actually shown.
                            if (pullToRefresh) {
                                boxAdapter.updateData(new ArrayList<>(), pullToRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageNum--;
                            }
                            // No items means no more pages, so load-more goes off in both cases.
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // On a non-success status only a fresh load shows the empty view and a later
                    // page is stepped back; the adapter keeps its rows and the server message is
                    // shown as a toast.
                    if (pullToRefresh) viewEmpty.setVisibility(View.VISIBLE);
                    else pageNum--;
                    ToastUtils.show(activity, entity.getMsg());
                }
            }

            @Override public void onFailure(Response<BoxManagementListResponse> response, ZSLOperationCode code) {
                // On failure the list and empty view are left unchanged, a later page is stepped
                // back and the reason is shown as a toast.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (!pullToRefresh) pageNum--;
                ToastUtils.show(activity, code.getReason());
            }
        });
    }

}
