/*
 * Shows a paged, searchable list of temperature warnings fetched from
 * /api/boxController/getTemperatureWarnList, with pull-to-refresh and pull-up load-more. findViews
 * builds the list and its adapter, initData sets the title bar and makes the first request, and
 * initListeners wires refresh, load-more, item taps and the search box. Every fetch goes through
 * loadData, which sends the shared pageNum and searchKeyword state. On reply it finishes both
 * indicators, updates the adapter and empty view, and decides whether load-more stays enabled.
 * Tapping an item opens the detail screen with that bean under the key temperatureWarningInfo.
 */
package com.prilanor.smartbox.main.activity.temperature;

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
import com.prilanor.smartbox.main.adapter.TemperatureMonitorListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureWarningBean;
import com.prilanor.smartbox.networkservice.model.response.TemperatureWarningListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * 温度监控
 */
public class ZSLTemperatureMonitorActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener /*使用OnRefreshListener即可接收回调*/ {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * Created in findViews with an empty list and filled only through updateData calls in
     * loadData's callback; item taps read its dataList by position.
     */
    private TemperatureMonitorListAdapter listAdapter;

    /**
     * Page numbers start at 1. Refresh and search reset this to 1, load-more raises it before the
     * request, and an empty or failed load-more page lowers it again.
     */
    private int pageNum = 1;
    /**
     * Mirrors the search box text on every edit but reaches the server only when the next request
     * is made; an empty value means no boxCode filter is sent.
     */
    private String searchKeyword = "";

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_temperature_monitor;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every position gets the same decoration, a half-dp bottom strip in the dividing line
        // color, so each row is followed by a thin divider.
        UniversalItemDecoration decoration = new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                decoration.decorationColor = R.color.dividing_line_color;
                return decoration;
            }
        };
        mRecyclerView.addItemDecoration(decoration);
        listAdapter = new TemperatureMonitorListAdapter(activity, new ArrayList<TemperatureWarningBean>(), R.layout.item_temperature_monitor_list);
        mRecyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "温度监控", new int[]{R.drawable.back_image});
        // The first load shows the loading indicator and is treated as a refresh, with pageNum
        // still at its initial 1.
        loadData(true, true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The tapped bean travels as a Serializable extra; the detail screen reads the
                // same key and makes no request if it is absent.
                bundle.putSerializable("temperatureWarningInfo", listAdapter.dataList.get(position));
                openActivityWithBundle(bundle, ZSLTemperatureMonitorDetailActivity.class);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only records the keyword; nothing is sent until the keyboard search
                // action or a pull-to-refresh.
                searchKeyword = s.toString();
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the system's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search starts from the first page and goes through the refresh path,
                    // so the adapter gets isRefresh true and the empty view is updated.
                    pageNum = 1;
                    loadData(true, true);
                    handled = true;
                }
                return handled;
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        // Load-more stays off while the refresh is in flight and is turned back on only if the
        // reply holds a full page.
        mSmartRefreshLayout.setEnableLoadMore(false);//恢复上拉状态
        loadData(true, false);

    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request so loadData asks for the next page. An empty or failed reply
        // undoes this.
        pageNum++;
        loadData(false, false);
    }

    /**
     * isRefresh selects refresh handling (empty view updated, pageNum kept) or load-more handling
     * (pageNum rolled back on an empty, error or failed reply); showLoading goes straight to
     * httpClient.get.
     */
    private void loadData(final boolean isRefresh, boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("boxCode", searchKeyword);
        }

        httpClient.get("/api/boxController/getTemperatureWarnList", TemperatureWarningListResponse.class, params, showLoading, new HttpClient.ResultCallback<TemperatureWarningListResponse>() {
            @Override
            public void onData(Response<TemperatureWarningListResponse> response, TemperatureWarningListResponse data) {
                // Both indicators are finished on every reply, whichever gesture started the
                // request.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<TemperatureWarningBean> pageBean = data.getData();
                    if (pageBean != null) {
                        List<TemperatureWarningBean> beans = pageBean.getItems();
                        if (beans != null && !beans.isEmpty()) {
                            // isRefresh is handed to the adapter along with the page, so the
                            // adapter can tell a first page from a following one.
                            listAdapter.updateData(beans, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // A short page means there are no more items. With a page size of 10,
                            // a reply of 7 turns load-more off, while a reply of exactly 10 keeps
                            // it on and the next pull asks for pageNum + 1.
                            if (beans.size() < pageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            if (isRefresh) {
                                // On an empty refresh the adapter gets an empty list, so rows from
                                // an earlier keyword are not left on screen.
                                listAdapter.updateData(new ArrayList<TemperatureWarningBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // pageNum again names the last page that had items: if page 3 came
                                // back empty it drops back to 2, and a later pull asks for 3
                                // again.
                                pageNum--;
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A non-success status shows the empty view only on a refresh, and on load-more
                    // undoes the increment. The list itself is left untouched either way.
                    if (isRefresh) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        pageNum--;
                    }
                    ToastUtils.show(activity,data.getMsg());
                }
            }

            @Override
            public void onFailure(Response<TemperatureWarningListResponse> response, ZSLOperationCode code) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // Only load-more moved pageNum, so only load-more rolls it back; a failed refresh
                // leaves pageNum at 1 and the list as it was.
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.show(activity,code.getReason());
            }
        });
    }
}
