/*
 * Paged product list for the current member, with pull-to-refresh, load-more, deletion and an add
 * action. initData sets the title bar by permission and loads page 1. Refresh, and the bus key
 * posted by ZSLAddOrModifyProductActivity, reset pageNum to 1 and replace the list, while
 * load-more advances pageNum and appends. loadProducts is the single fetch path: it ends any
 * refresh or load-more animation, sets load-more and the empty view from the page it receives, and
 * rolls pageNum back when an appended page is empty or fails. Deletion asks for confirmation,
 * calls the remove endpoint and drops the row locally.
 */
package com.prilanor.smartbox.mine.activity.productmanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.adapter.ProductListAdapter;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;
import com.prilanor.smartbox.networkservice.model.bean.RolePermissionBean;
import com.prilanor.smartbox.networkservice.model.response.ProductListResponse;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * 货品管理
 */

public class ZSLProductManagementActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * 刷新布局
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 列表
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * 空视图
     */
    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * Adapter
     */
    private ProductListAdapter productAdapter;
    /**
     * 1-based number of the most recently requested page. It is advanced before a load-more
     * request and rolled back if that request yields nothing.
     */
    private int pageNum = 1;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_product_management;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration colorDecoration = new ColorDecoration();
                // Each item gets a 0.5dp bottom divider in the dividing line colour.
                colorDecoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                colorDecoration.decorationColor = R.color.dividing_line_color;
                return colorDecoration;
            }
        });
        // Starts empty; loadProducts fills it through updateData.
        productAdapter = new ProductListAdapter(activity, new ArrayList<ProductBean>(), R.layout.item_product_management_list);
        mRecyclerView.setAdapter(productAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no stored member info, no title bar is set here, but the list still loads.
        MemberBean currentMember = userInfoStore.getMemberInfo(activity);
        if (currentMember != null) {
            // Only members whose type is "2" are checked for a permission. Every other type gets
            // the add action, and the adapter's editable flag is left untouched.
            if (TextUtils.equals(currentMember.getMemberType(), "2")) {
                List<RolePermissionBean> permissions = currentMember.getPermissions();
                boolean hasPermission = false;
                if (permissions != null && !permissions.isEmpty()) {
                    for (RolePermissionBean rolePermissionBean : permissions) {
                        // Any one matching permission code is enough; the loop keeps scanning, but
                        // the result cannot switch back to false.
                        if (TextUtils.equals(rolePermissionBean.getPermissionCode(), "jr_member_permission_product")) {
                            hasPermission = true;
                        }
                    }
                }
                if (hasPermission) {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "货品管理", R.drawable.back_image, "添加");
                } else {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE, "货品管理", R.drawable.back_image);
                }
                // The same flag that decides whether "添加" appears is passed to the adapter.
                productAdapter.setEditable(hasPermission);
            } else {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "货品管理", R.drawable.back_image, "添加");
            }
        }
        // The first load replaces the list and shows no progress dialog.
        loadProducts(true, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        productAdapter.setDeleteListener(new ProductListAdapter.ProductDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                showDeleteDialog(position);
            }
        });
        // Fires when ZSLAddOrModifyProductActivity saves successfully. The payload is ignored and
        // the list reloads from page 1. Using this activity as the owner ties the subscription to
        // its lifecycle.
        LiveDataBus.getDefault().with("ZSLAddOrModifyProductActivityNoticeRefresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                pageNum = 1;
                loadProducts(true, false);
            }
        });
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The right text "添加" exists only when setTopLayout was called with the right-text variant
        // above.
        openActivity(ZSLAddOrModifyProductActivity.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more is switched off while refreshing. loadProducts turns it back on only if page 1
        // comes back full.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadProducts(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request. loadProducts decrements it again on an empty page, an
        // error status or a failure. For example, a failed request for page 3 leaves pageNum at 2,
        // so the next load-more asks for 3 again.
        pageNum++;
        loadProducts(false, false);
    }

    /**
     * fresh means replace the adapter's data with this page and manage the empty view; false means
     * append and roll pageNum back when nothing arrives. showProgress is passed straight to the
     * HTTP client.
     */
    private void loadProducts(final boolean fresh, boolean showProgress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("pageNum", pageNum);
        httpClient.get("/api/memberProduct/list", ProductListResponse.class, params, showProgress,
                new HttpClient.ResultCallback<ProductListResponse>() {
                    @Override
                    public void onData(Response<ProductListResponse> response, ProductListResponse responseBody) {
                        // Both animations are ended, whichever one started this request.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (responseBody.getStatus() == AppConstants.SUCCESS_CODE) {
                            PageBean<ProductBean> pageData = responseBody.getData();
                            if (pageData != null) {
                                List<ProductBean> items = pageData.getItems();
                                if (items != null && !items.isEmpty()) {
                                    productAdapter.updateData(items, fresh);
                                    if (fresh) {
                                        viewEmpty.setVisibility(View.GONE);
                                    }
                                    // A short page is treated as the last one. With a page size of
                                    // 10, 7 items disables load-more, while exactly 10 keeps it
                                    // on; if no more exist, the next empty page then turns it off.
                                    if (items.size() < pageData.getPageSize()) {
                                        mSmartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mSmartRefreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // An empty first page clears the list and shows the empty
                                    // view.
                                    if (fresh) {
                                        productAdapter.updateData(new ArrayList<ProductBean>(), fresh);
                                        viewEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        pageNum--;
                                    }
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            // On a non-success status, a fresh load shows the empty view without
                            // clearing the adapter's old data.
                            if (fresh) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageNum--;
                            }
                            ToastUtils.show(activity, responseBody.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<ProductListResponse> response, ZSLOperationCode failReason) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // A transport failure keeps the current list and empty-view state; only an
                        // append rolls pageNum back.
                        if (!fresh) {
                            pageNum--;
                        }
                        ToastUtils.show(activity, failReason.getReason());
                    }
                });
    }

    /**
     * position is the adapter index at the moment delete was tapped; it is used only when the user
     * confirms.
     */
    private void showDeleteDialog(final int position) {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_common, activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText("确定要删除该条记录？");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                // The product id is read from the adapter's list at confirm time.
                params.put("productId", productAdapter.dataList.get(position).getProductId());
                httpClient.delete("/api/memberProduct/remove", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override
                    public void onData(Response<BaseResponse> response, BaseResponse responseBody) {
                        ToastUtils.show(activity, responseBody.getMsg());
                        if (responseBody.getStatus() == AppConstants.SUCCESS_CODE) {
                            // On success the row is removed locally without a reload, and the
                            // whole list is redrawn.
                            productAdapter.dataList.remove(position);
                            productAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, ZSLOperationCode failReason) {
                        ToastUtils.show(activity, failReason.getReason());
                    }
                });
            }
        });
    }
}
