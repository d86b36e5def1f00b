/*
 * Shows one category of boxes as a two-column grid that loads page by page from the server.
 * newInstance puts the category in the arguments and the branch in a static field. initViews
 * builds the grid and adapter, lazyInit reads the category and loads page 1, and lazyLoad attaches
 * the refresh, load-more and item-click listeners. Refresh and load-more both go through loadData.
 * Its callback replaces or extends the rows, shows or hides the empty view, and uses the page size
 * to decide whether more pages may be requested.
 */
package com.prilanor.smartbox.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLBaseFragment;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxDetailsActivity;
import com.prilanor.smartbox.main.adapter.SmartBoxListAdapter;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxCategoryBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;
import com.prilanor.smartbox.networkservice.model.response.BoxListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

public class ZSLSmartBoxListFragment extends ZSLBaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;
    private SmartBoxListAdapter smartBoxAdapter;

    /**
     * Page that loadData asks for next. It starts at 1 and pull-to-refresh resets it to 1.
     */
    private int pageNum = 1;
    private BoxCategoryBean boxCategory;
    /**
     * The field is static, so the latest newInstance call sets the branch for every instance of
     * this fragment, including ones already created.
     */
    private static NearbyBranchBean nearbyBranch;/*网点信息*/

    /**
     * The category goes into the arguments under "intentBoxCategoryInfo", which lazyInit reads
     * back. The branch is not put in the bundle.
     */
    public static ZSLSmartBoxListFragment newInstance(BoxCategoryBean boxCategory, NearbyBranchBean nearbyBranch) {
        ZSLSmartBoxListFragment.nearbyBranch = nearbyBranch;
        ZSLSmartBoxListFragment fragment = new ZSLSmartBoxListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentBoxCategoryInfo", boxCategory);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_box_list;
    }


    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        super.initViews(v, savedInstanceState);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        // Each cell gets 10dp below it. Position 0 gets 0 on the left and 2.5dp on the right, and
        // position 1 gets 2.5dp on the left and 0 on the right. The inner edges therefore add up
        // to a 5dp gap between the columns, and the outer edges stay flush.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration drawable = new ColorDecoration();
                drawable.bottom = DensityUtils.dp2px(hostActivity, 10f);
                if (position % 2 == 0) {
                    drawable.left = 0;
                    drawable.right = DensityUtils.dp2px(hostActivity, 2.5f);


                } else if (position % 2 == 1) {
                    drawable.left = DensityUtils.dp2px(hostActivity, 2.5f);
                    drawable.right = 0;
                }
                return drawable;
            }
        });
        smartBoxAdapter = new SmartBoxListAdapter(hostActivity, new ArrayList<BoxNumberBean>(), R.layout.item_smart_box_list);
        mRecyclerView.setAdapter(smartBoxAdapter);
        // The branch is passed to the adapter only when newInstance was given one.
        if (nearbyBranch != null) {
            smartBoxAdapter.setBranch(nearbyBranch);
        }
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // boxCategory must be set before any loadData call, because the request reads its
            // dictionary value. Without arguments, nothing is loaded.
            boxCategory = (BoxCategoryBean) arguments.getSerializable("intentBoxCategoryInfo");
            loadData(true, false);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        smartBoxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The clicked row comes from the adapter's own list. The branch manager's id is
                // added only when a branch is known.
                bundle.putSerializable("intentBoxInfo", smartBoxAdapter.dataList.get(position));
                if (nearbyBranch != null) {
                    bundle.putLong("userId", nearbyBranch.getManageUserId());
                }
                openActivityWithBundle(bundle, ZSLSmartBoxDetailsActivity.class);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more stays off while the refresh runs. loadData turns it back on only when a full
        // page arrives.
        pageNum = 1;
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadData(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number is raised before the request. If the page comes back empty, the status
        // is not success or the request fails, it is lowered again.
        pageNum++;
        loadData(false, false);
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh, boolean isShowDialog) {
        // Sends pageNum and the category's dictionary value as form fields. isRefresh decides
        // whether the reply replaces or extends the rows. Every call here passes false for
        // isShowDialog.
        Map<String, Object> params = new HashMap<>();

        params.put("pageNum", pageNum);
        params.put("boxCategoryDic", boxCategory.getDictValue());
        httpClient.postForm("/api/boxModel/list", BoxListResponse.class, params, isShowDialog, new HttpClient.ResultCallback<BoxListResponse>() {
            @Override
            public void onData(Response<BoxListResponse> response, BoxListResponse obj) {
                // Both spinners are stopped on every reply, whichever kind of load started it,
                // before the status is checked.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (obj.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<BoxNumberBean> data = obj.getData();
                    // A null data block leaves the rows, pageNum and the load-more switch
                    // unchanged.
                    if (data != null) {
                        List<BoxNumberBean> dataLsit = data.getItems();
                        if (dataLsit != null && !dataLsit.isEmpty()) {
                            smartBoxAdapter.updateData(dataLsit, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // A short page is taken as the last one. With a page size of 10, a
                            // reply of 7 items turns load-more off, while 10 items keep it on.
                            if (dataLsit.size() < data.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page keeps the rows already shown.
                            if (isRefresh) {
                                smartBoxAdapter.updateData(new ArrayList<BoxNumberBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageNum--;
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Only load-more raised pageNum, so only that path lowers it. The server's
                    // message is shown in both cases.
                    if (!isRefresh) {
                        pageNum--;
                    }
                    ToastUtils.show(hostActivity, obj.getMsg());
                }
            }

            @Override
            public void onFailure(Response<BoxListResponse> response, ZSLOperationCode type) {
                // On failure the list stays as it was, and a load-more's page is lowered again.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.show(hostActivity, type.getReason());
            }
        });
    }
}
