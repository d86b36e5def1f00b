/*
 * Lists the boxes of the signed-in member, with pull-to-refresh, load-more and a search by box
 * code. loadBoxes sends memberId, pageNum and the keyword (if one is set), then either replaces
 * the list or appends to it, depending on isRefresh. pageNum and searchKeyword are shared by all
 * three triggers: refresh and search reset the page to 1, while load-more advances it and
 * loadBoxes rolls it back on an empty page or a failure. Tapping a row opens
 * ZSLSingleBoxLocationMonitorActivity, passing the tapped BoxNumberBean under the "boxNumberInfo"
 * key.
 */
package com.prilanor.smartbox.main.activity.location;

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
import com.prilanor.smartbox.main.adapter.LocationMonitorListAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/***
 * 功能描述：定位监控首页
 */

public class ZSLLocationMonitorActivity extends ZSLAppBaseActivity
        implements OnLoadMoreListener, OnRefreshListener
{
    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout                  mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView                        mRecyclerView;
    @BindView(R.id.empty)
    View                                viewEmpty;
    /**
     * Its dataList is read directly in the item-click handler to find the tapped box.
     */
    private LocationMonitorListAdapter adapter;

    @Override
    protected Object getContentLayout()
    {
        return R.layout.activity_location_monitor;
    }

    @Override
    protected void initData()
    {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "定位监控", new int[]{R.drawable.back_image});

        // 列表分页
        loadBoxes(true, false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState)
    {
        super.findViews(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration()
        {
            @Override
            public Decoration getDecoration(int pos)
            {
                ColorDecoration itemStyle = new ColorDecoration();
                // Every row, whatever its position, gets the same 0.5dp divider below it.
                itemStyle.bottom = DensityUtils.dp2px(activity, 0.5f);
                itemStyle.decorationColor = R.color.dividing_line_color;
                return itemStyle;
            }
        });
        adapter = new LocationMonitorListAdapter(activity, new ArrayList<>(), R.layout.item_location_monitor_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(int pos)
            {
                // The position indexes adapter.dataList, so it matches the order the adapter holds
                // after any append.
                BoxNumberBean BoxNumberInfo = adapter.dataList.get(pos);

                Bundle bundle = new Bundle();
                // The opened activity has to read the same "boxNumberInfo" key.
                bundle.putSerializable("boxNumberInfo", BoxNumberInfo);
                openActivityWithBundle(bundle, ZSLSingleBoxLocationMonitorActivity.class);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Stored on every edit but sent only with the next request. Text typed but not
                // submitted still filters any later refresh or load-more.
                searchKeyword = s.toString();
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action starts a search; other editor actions return
                // false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    pageNum = 1; // 搜索从第一页开始
                    // A search is a refresh with a progress dialog shown.
                    loadBoxes(true, true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout)
    {
        // Resets to the first page for the current keyword.
        pageNum = 1;
        // Load-more stays off until the response arrives, and onData then turns it back on from
        // the page size.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadBoxes(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout)
    {
        // Advanced before the request. loadBoxes steps it back if the page comes back empty or
        // fails.
        pageNum++;

        loadBoxes(false, false);
    }

    /**
     * Starts at 1 and is set back to 1 by refresh and search.
     */
    private int pageNum = 1;
    /**
     * An empty keyword means no filter is sent.
     */
    private String searchKeyword = "";

    private void loadBoxes(final boolean isRefresh, boolean showDialog)
    {
        HashMap<String, Object> mapParams = new HashMap<>();
        // memberId comes from the stored login info and is sent with every request.
        mapParams.put("memberId", userInfoStore.getMemberId(activity));
        mapParams.put("pageNum", pageNum);
        // The boxCode filter is added only for a non-empty keyword; otherwise every box of the
        // member is requested.
        if (!TextUtils.isEmpty(searchKeyword))
        {
            mapParams.put("boxCode", searchKeyword);
        }
        httpClient.get("/api/boxInfo/list",
                BoxManagementListResponse.class,
                mapParams,
                showDialog,
                new HttpClient.ResultCallback<BoxManagementListResponse>()
                {
                    @Override
                    public void onData(Response<BoxManagementListResponse> response, BoxManagementListResponse data)
                    {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (data.getStatus() == AppConstants.SUCCESS_CODE)
                        {
                            PageBean<BoxNumberBean> pageBean = data.getData();
                            if (pageBean != null)
                            {
                                List<BoxNumberBean> listOderInfo = pageBean.getItems();
                                if (listOderInfo != null && !listOderInfo.isEmpty())
                                {
                                    // isRefresh is passed along with the page, so the adapter is
                                    // told whether this is the first page.
                                    adapter.updateData(listOderInfo, isRefresh);
                                    if (isRefresh)
                                    {
                                        viewEmpty.setVisibility(View.GONE);
                                    }

                                    // A short page marks the end. With pageSize 10, 7 items turn
                                    // load-more off, but exactly 10 leave it on, so one more
                                    // request may return empty and roll pageNum back.
                                    if (listOderInfo.size() < pageBean.getPageSize()) // 全部加载完成
                                    {
                                        mSmartRefreshLayout.setEnableLoadMore(false);
                                    } else
                                    {
                                        mSmartRefreshLayout.setEnableLoadMore(true);
                                    }
                                } else
                                {
                                    // An empty first page clears the list and shows the empty
                                    // view; an empty later page only undoes the increment from
                                    // onLoadMore.
                                    if (isRefresh)
                                    {
                                        adapter.updateData(new ArrayList<BoxNumberBean>(), isRefresh);
                                        viewEmpty.setVisibility(View.VISIBLE);
                                    } else
                                    {
                                        pageNum--;
                                    }
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else
                        {
                            // An error status leaves the current list and empty view as they were;
                            // a load-more rolls back its page number.
                            if (!isRefresh)
                            {
                                pageNum--;
                            }
                            ToastUtils.show(activity, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<BoxManagementListResponse> response,
                                          ZSLOperationCode zslOperationCode)
                    {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // A failed load-more rolls back its page number, and the list and empty
                        // view are left as they were.
                        if (!isRefresh)
                        {
                            pageNum--;
                        }
                        ToastUtils.show(activity, zslOperationCode.getReason());
                    }
                });
    }
}
