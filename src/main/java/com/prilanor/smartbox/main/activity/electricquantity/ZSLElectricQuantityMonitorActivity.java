/*
 * Shows a paged, searchable list of battery warnings for the signed-in member, and opens a detail
 * screen for a tapped row. The base activity's hooks set it up: findViews builds the RecyclerView
 * and its adapter, initListeners wires pull-to-refresh, load-more, row taps and the keyboard
 * search key, and initData issues the first request. initListeners uses the adapter that findViews
 * creates, so it relies on findViews having run first. Every load goes through loadWarningList,
 * which posts the member id, pageNum and any search keyword, then hands the rows to the adapter.
 * pageNum and searchKeyword are shared by all these paths, so each caller sets pageNum before it
 * calls the loader.
 */
package com.prilanor.smartbox.main.activity.electricquantity;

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
import com.prilanor.smartbox.main.adapter.ElectricQuantityMonitorListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.ElectricQuantityWarningBean;
import com.prilanor.smartbox.networkservice.model.response.ElectricQuantityWarningListResponse;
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
 * The activity registers itself as both refresh-layout listeners, so onRefresh and onLoadMore
 * below are the callbacks for pulling down and pulling up.
 */
public class ZSLElectricQuantityMonitorActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener{

    /**
     * These view fields are filled by id through the view binding class; they are null before
     * binding and after unbind.
     */
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;


    /**
     * Created in findViews with an empty list. Its dataList is what a row tap reads by position,
     * so it must hold the rows being shown.
     */
    private ElectricQuantityMonitorListAdapter adapter;
    /**
     * pageNum is the 1-based page asked for next. Refresh sets it to 1, load-more raises it before
     * the request, and an empty or failed load-more result steps it back.
     */
    private int pageNum = 1;
    /**
     * Mirrors the search box text after every edit, and is read only when a request is built, so
     * typing alone never reloads. An empty value means no boxCode filter is sent.
     */
    private String searchKeyword = "";

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_electric_quantity_monitor;
    }

    @Override
    protected void initData() {
        super.initData();

        setTopLayout(TopLayoutWidget.LEFT_IMAGE,"电量监控",new int[]{R.drawable.back_image});

        // The first load runs in refresh mode with showDialog true, which is passed on to
        // postForm.
        loadWarningList(true, true);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        //定义recyclerView的样式LinearLayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //recyclerView的分割线
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getDecoration(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                // Every row gets a 0.5 dp bottom divider, converted to pixels for the current
                // screen.
                decoration.bottom= DensityUtils.dp2px(activity,0.5f);
                decoration.decorationColor=R.color.dividing_line_color;
                return decoration;
            }
        });
        //为mRecyclerView设置适配器
        adapter = new ElectricQuantityMonitorListAdapter(activity,new ArrayList<ElectricQuantityWarningBean>(),R.layout.item_electric_quantity_monitor_list);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 数据加载控件的一些初始化操作
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        //监听item点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The key must match the one the detail screen reads from its extras. The bean
                // goes in through putSerializable, so ElectricQuantityWarningBean has to be
                // Serializable.
                bundle.putSerializable("electricQuantityWarningInfo", adapter.dataList.get(position));
                openActivityWithBundle(bundle, ZSLElectricQuantityMonitorDetailActivity.class);
            }
        });

        /**
         * 记录搜索框的输入内容
         */
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only stores the text; the request happens when the keyboard search action fires.
                searchKeyword = editable.toString();

            }
        });

        /**
         * 键盘搜索按钮点击事件
         */
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed=false;

                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    // A search restarts at page 1 in refresh mode. searchKeyword already holds the
                    // latest text through the watcher above.
                    pageNum = 1;
                    loadWarningList(true, true);
                    // Returning true only for the search action leaves every other editor action
                    // to the default handling.
                    consumed = true;
                }

                return consumed;
            }
        });

    }

    /**
     * 下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more stays off while the refresh is in flight, and the response turns it back on
        // only when a full page arrives.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadWarningList(true, false);
    }

    /**
     * 上拉加载
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, and the callbacks lower it again on an empty or
        // failed result. Example: after page 3, load-more asks for 4; if page 4 is empty, pageNum
        // returns to 3, so the next pull asks for 4 again.
        pageNum++;
        loadWarningList(false, false);
    }

    /**
     * 获取电量监控列表
     * @param isRefresh
     * @param showDialog
     */
    private void loadWarningList(final boolean isRefresh, boolean showDialog) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", userInfoStore.getMemberId(activity));
        param.put("pageNum", pageNum);

        // When the keyword is empty, no boxCode key is sent and the list is unfiltered.
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.put("boxCode", searchKeyword);
        }

        httpClient.postForm("/api/boxController/getBatteryWarnList", ElectricQuantityWarningListResponse.class, param, showDialog, new HttpClient.ResultCallback<ElectricQuantityWarningListResponse>() {
            @Override
            public void onData(Response<ElectricQuantityWarningListResponse> response, ElectricQuantityWarningListResponse bean) {

                /**
                 * 无论网络请求成功与否，都要把刷新和上拉加载更多进行关闭
                 */
                mSmartRefreshLayout.finishRefresh(true);
                // One callback serves both modes, so both indicators are ended whichever one
                // started the request.
                mSmartRefreshLayout.finishLoadMore(true);

                // A non-success status never changes the rows; on load-more it steps pageNum back.
                // A success with a null pageBean changes nothing at all.
                if(bean.getStatus() == AppConstants.SUCCESS_CODE) { //请求成功

                    PageBean<ElectricQuantityWarningBean> pageBean = bean.getData();

                    if (pageBean != null) {

                        List<ElectricQuantityWarningBean> items = pageBean.getItems();

                        if (items != null && !items.isEmpty()) {

                            // The adapter receives isRefresh, which tells a first page apart from
                            // a later one.
                            adapter.updateData(items, isRefresh);

                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }

                            // Example with pageSize 10: 7 items means this was the last page, so
                            // load-more is disabled; 10 items keeps it on. A full final page
                            // therefore costs one more request, which comes back empty and steps
                            // pageNum back.
                            if (items.size() < pageBean.getPageSize()) {
                                //已无更多数据
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                //设置上拉加载可用
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }

                        } else { //服务器返回数据空的情况

                            if (isRefresh) {
                                // An empty first page clears the rows by handing the adapter an
                                // empty list in refresh mode, then shows the empty view.
                                adapter.updateData(new ArrayList<ElectricQuantityWarningBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageNum--;
                            }

                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else { //请求失败
                    if (isRefresh) {
                        // A failed refresh shows the empty view but leaves the old rows in the
                        // adapter.
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        pageNum--;
                    }

                    ToastUtils.show(activity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Response<ElectricQuantityWarningListResponse> response, ZSLOperationCode operationCode) {
                /**
                 * 无论网络请求成功与否，都要把刷新和上拉加载更多进行关闭
                 */
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // On a network failure, a refresh leaves both the rows and the empty view as they
                // were; only a load-more page is stepped back.
                if (!isRefresh) {
                    pageNum--;
                }

                /**
                 * 服务器访问有问题
                 */
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }
}
