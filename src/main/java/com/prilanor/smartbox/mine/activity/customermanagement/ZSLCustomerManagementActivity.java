/*
 * Shows the signed-in member's customers in a paged, pull-to-refresh list with keyword search and
 * deletion behind a confirm dialog. When opened with a "selectAddresseeAddress" extra, it also
 * lets the user pick a customer to return to the caller. findViews builds the list and its
 * adapter, which both initData and initListeners use; initData sets the title bar from the
 * member's permissions and loads the first page, and initListeners wires refresh, load-more,
 * search, delete and an add-or-modify refresh event. Every load goes through loadCustomers, which
 * reads the shared pageNum and searchKeyword fields. From the returned page it replaces or appends
 * rows, toggles the empty view and turns load-more on or off.
 */
package com.prilanor.smartbox.mine.activity.customermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.prilanor.smartbox.mine.adapter.CustomerManagementListAdapter;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.CustomerBean;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.model.bean.RolePermissionBean;
import com.prilanor.smartbox.networkservice.model.response.CustomerListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.LiveDataBus;
import unnamed.HttpClient;
import unnamed.OnItemClickListener;
import unnamed.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import android.arch.lifecycle.Observer;

public class ZSLCustomerManagementActivity extends ZSLAppBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * Page number for the next or latest request, starting at 1. Every refresh-style load resets
     * it to 1, a load-more bumps it first, and a load-more that brings nothing steps it back, so
     * the next attempt asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Read from the "selectAddresseeAddress" extra; while it is null or empty, tapping a row does
     * nothing.
     */
    private String addresseeAddress;

    /**
     * Latest text of the search box, updated on every edit but sent only with the next load; while
     * it is empty, searchValue is left out of the request.
     */
    private String searchKeyword = "";
    private CustomerManagementListAdapter adapter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_customer_management;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        // Load-more stays off until a page comes back full.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration style = new ColorDecoration();
                // Every row, whatever its position, gets a 0.5dp bottom divider in the
                // dividing-line colour.
                style.bottom = DensityUtils.dp2px(activity, 0.5f);
                style.decorationColor = R.color.dividing_line_color;
                return style;
            }
        });
        // The adapter starts with an empty list; loadCustomers fills it.
        adapter = new CustomerManagementListAdapter(activity, new ArrayList<CustomerBean>(), R.layout.item_customer_manager_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without extras, addresseeAddress stays null and the screen never returns a customer.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addresseeAddress = bundle.getString("selectAddresseeAddress");
        }

        MemberBean memberBean = userInfoStore.getMemberInfo(activity);
        if (memberBean != null) {
            // Only members whose type equals "2" have their permissions checked. Any other type,
            // or no stored member, gets the right-hand text action in the title bar and leaves the
            // adapter's editable flag as it was.
            if (TextUtils.equals(memberBean.getMemberType(), "2")) {
                List<RolePermissionBean> permissionBeanList = memberBean.getPermissions();
                boolean isCustomerManager = false;
                if (permissionBeanList != null && !permissionBeanList.isEmpty()) {
                    // The whole list is scanned and one matching permission code is enough; a null
                    // or empty list leaves isCustomerManager false.
                    for (RolePermissionBean item : permissionBeanList) {
                        if (TextUtils.equals(item.getPermissionCode(), "jr_member_permission_customer")) {
                            isCustomerManager = true;
                        }
                    }
                }

                if (isCustomerManager) {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "客户管理", R.drawable.back_image, "添加");
                } else {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE, "客户管理", R.drawable.back_image);
                }
                // A type "2" member without the permission gets neither the right-hand action nor
                // editable rows.
                adapter.setEditable(isCustomerManager);
            } else {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "客户管理", R.drawable.back_image, "添加");
            }
        } else {
            setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "客户管理", R.drawable.back_image, "添加");
        }

        // Initial load asks for page 1, replaces the rows and shows the loading dialog.
        loadCustomers(true, true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In pick mode the tapped customer goes back in the result under "customerInfo"
                // and the screen closes.
                CustomerBean customer = adapter.dataList.get(position);
                if (!TextUtils.isEmpty(addresseeAddress)) {
                    Intent intent = new Intent();
                    intent.putExtra("customerInfo", customer);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter.setOnDeleteClickListener(new CustomerManagementListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                deleteCustomer(position);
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
                // Typing only stores the text; the list reloads when the keyboard's search action
                // fires or on pull-to-refresh.
                searchKeyword = s.toString();
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts from page 1 with a loading dialog. Returning true consumes the
                // action, while other editor actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    loadCustomers(true, true);
                    return true;
                }
                return false;
            }
        });

        // reload the list when a customer was added or modified
        LiveDataBus.getDefault().with("ZSLAddOrModifyCustomerActivityNoticeRefresh", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String value) {
                        // Reloads page 1 without a dialog and keeps the current search keyword;
                        // the observer is bound to this activity's lifecycle, so events stop once
                        // it is destroyed.
                        pageNum = 1;
                        loadCustomers(true, false);
                    }
                });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        openActivity(ZSLAddOrModifyCustomerActivity.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        // Load-more is switched off while the refresh runs; loadCustomers turns it back on only if
        // the new first page is full.
        mSmartRefreshLayout.setEnableLoadMore(false);
        loadCustomers(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, and loadCustomers steps it back if that page
        // fails or comes back empty. For example, at page 3 a load-more asks for page 4, and an
        // empty reply returns pageNum to 3.
        pageNum++;
        loadCustomers(false, false);
    }

    /**
     * With isRefresh the page replaces the adapter's rows and may show the empty view; otherwise
     * it is appended. The request carries memberId, pageNum and, if set, searchValue, and
     * showLoadingDialog is passed straight to the HTTP client.
     */
    private void loadCustomers(final boolean isRefresh, boolean showLoadingDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("searchValue", searchKeyword);
        }
        httpClient.get("/api/memberCustomer/list", CustomerListResponse.class, params, showLoadingDialog, new HttpClient.ResultCallback<CustomerListResponse>() {
            @Override
            public void onData(Response<CustomerListResponse> response, CustomerListResponse result) {
                // Both indicators are finished on every reply, since either a refresh or a
                // load-more may be pending.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                    PageBean<CustomerBean> pageBean = result.getData();
                    if (pageBean != null) {
                        List<CustomerBean> pageBeanItems = pageBean.getItems();
                        if (pageBeanItems != null && !pageBeanItems.isEmpty()) {
                            adapter.updateData(pageBeanItems, isRefresh);
                            if (isRefresh) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // A short page marks the end: with pageSize 10, a page of 7 items
                            // turns load-more off, while a full page of 10 turns it on.
                            if (pageBeanItems.size() < pageBean.getPageSize()) {
                                mSmartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty page on refresh clears the rows and shows the empty view.
                            // On load-more it undoes the page increment. Either way, load-more is
                            // switched off.
                            if (isRefresh) {
                                adapter.updateData(new ArrayList<CustomerBean>(), isRefresh);
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageNum--;
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // On a non-success status the server message is shown. A refresh also shows
                    // the empty view but keeps the current rows, while a load-more undoes its page
                    // increment.
                    if (isRefresh) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        pageNum--;
                    }
                    ToastUtils.show(activity, result.getMsg());
                }
            }

            @Override
            public void onFailure(Response<CustomerListResponse> response, ZSLOperationCode code) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // A failed refresh keeps pageNum at 1 and leaves the rows and empty view
                // unchanged; a failed load-more steps back a page.
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.show(activity, code.getReason());
            }
        }, new String[0]);
    }

    /**
     * Asks for confirmation first. Cancel, or a tap outside the dialog, just dismisses it; only OK
     * sends the delete request for the row at the given position.
     */
    private void deleteCustomer(final int position) {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_common, activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText("确定删除该客户？");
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
                CustomerBean customerBean = adapter.dataList.get(position);
                // The customer's memberCustomerId is the only parameter of the delete request,
                // which runs with the loading dialog.
                params.put("memberCustomerId", customerBean.getMemberCustomerId());
                httpClient.delete("/api/memberCustomer/delete", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override
                    public void onData(Response<BaseResponse> response, BaseResponse result) {
                        ToastUtils.show(activity, result.getMsg());
                        // The server message is shown either way. The row is removed locally only
                        // on SUCCESS_CODE, with no reload and no change to pageNum.
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            adapter.dataList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, ZSLOperationCode code) {
                        // A transport failure only shows its reason and leaves the list untouched.
                        ToastUtils.show(activity, code.getReason());
                    }
                });
            }
        });
    }
}
