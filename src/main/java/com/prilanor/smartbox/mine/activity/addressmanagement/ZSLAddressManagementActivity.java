/*
 * Shows the logged-in member's saved addresses in a pull-to-refresh list. When the activity is
 * started with a non-empty "selectAddress" extra, tapping an item returns that AddressBean to the
 * caller. initData reads the extra, uses the stored member info to decide whether the title bar
 * offers "新增" and whether items are editable, then fetches the list with a progress indicator.
 * Later fetches come from pull-to-refresh or from a post on the add/modify address bus channel.
 * They run without the indicator and replace the adapter's contents.
 */
package com.prilanor.smartbox.mine.activity.addressmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.adapter.AddressManagementListAdapter;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.model.bean.RolePermissionBean;
import com.prilanor.smartbox.networkservice.model.response.AddressListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.LiveDataBus;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.HttpClient;
import android.arch.lifecycle.Observer;
import unnamed.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

/**
 * 地址管理页面
 */

public class ZSLAddressManagementActivity extends ZSLAppBaseActivity implements OnRefreshListener {

    private AddressManagementListAdapter adapter; // 地址管理适配器

    private String selectAddress; // 非空时为选择地址模式

    @BindView(R.id.recyclerview)     RecyclerView mRecyclerView;
    @BindView(R.id.smartrefreshlayout)     SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.empty)     View viewEmpty;

    @Override protected Object getContentLayout() {
        return R.layout.activity_address_management;
    }

    @Override protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Only pull-down refresh is used; the request carries no paging values, so load-more is
        // switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every item gets the same 0.5dp bottom divider, since getDecoration ignores position.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override public Decoration getDecoration(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                decoration.decorationColor = R.color.dividing_line_color;
                return decoration;
            }
        });
        // The adapter starts with an empty list, which loadAddressList fills.
        adapter = new AddressManagementListAdapter(activity, new ArrayList<>(), R.layout.item_address_manager_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectAddress = bundle.getString("selectAddress");
        }
        // Only members whose type is "2" are checked for the address permission. They get "新增" and
        // editable items only if some permission has code "jr_member_permission_address". A null
        // or empty permission list leaves the flag false. Other member types, and a missing member
        // record, always get "新增", and in those branches the adapter's editable flag is not set
        // here.
        MemberBean userinfo = userInfoStore.getMemberInfo(activity);
        if (userinfo != null) {
            if (TextUtils.equals(userinfo.getMemberType(), "2")) {
                List<RolePermissionBean> permissions = userinfo.getPermissions();
                boolean isAddressManager = false;    // 地址管理功能权限
                if (permissions != null && !permissions.isEmpty()) {
                    for (RolePermissionBean p : permissions) {
                        if (TextUtils.equals(p.getPermissionCode(), "jr_member_permission_address")) {
                            isAddressManager = true;
                        }
                    }
                }
                if (isAddressManager) {    // 有地址管理功能
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "地址管理", R.drawable.back_image,
                            "新增"
                    );
                } else {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE, "地址管理", R.drawable.back_image);
                }
                adapter.setEditable(isAddressManager);
            } else {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "地址管理", R.drawable.back_image,
                        "新增"
                );
            }
        } else {
            setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "地址管理", R.drawable.back_image,
                    "新增"
            );
        }
        // Only this first load passes true; the refresh and bus-triggered reloads pass false.
        loadAddressList(true);
    }

    @Override protected void initListeners() {
        super.initListeners();
        mSmartRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // position indexes the adapter's current dataList, which each successful load
                // replaces as a whole.
                AddressBean address = adapter.dataList.get(position);
                // In plain viewing mode a tap does nothing here.
                if (!TextUtils.isEmpty(selectAddress)) {
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", address);
                    // The caller reads the AddressBean under "addressInfo".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // 收到更新地址列表的通知
        LiveDataBus.getDefault().with("ZSLAddOrModifyAddressActivityNoticeRefresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // The payload is ignored; any post on this channel reloads the list without a
                // progress indicator.
                loadAddressList(false);
            }
        });
    }

    @Override protected void onRightTextClick(View right) {
        super.onRightTextClick(right);
        // Opens the add/modify address screen without extras; a later post on the bus channel
        // observed in initListeners reloads this list.
        openActivity(ZSLAddOrModifyAddressActivity.class);
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        loadAddressList(false);
    }

    // 请求地址列表
    private void loadAddressList(boolean isShowProgress) {
        // The query carries only the member id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", userInfoStore.getMemberId(activity));
        httpClient.get("/api/memberAddr/getAddressList", AddressListResponse.class, map, isShowProgress, new HttpClient.ResultCallback<AddressListResponse>() {
            @Override public void onData(Response<AddressListResponse> response, AddressListResponse data) {
                // The refresh header is closed in both the data and the failure callbacks, so the
                // pull spinner is always finished.
                mSmartRefreshLayout.finishRefresh(true);
                // The server's message is toasted on every data response, whether or not the
                // status is success.
                ToastUtils.show(activity, data.getMsg());
                // On success with items, the empty view is hidden. On success with null or empty
                // data, the empty view is shown and the adapter is cleared so old rows don't
                // remain. On a non-success status, the empty view is shown but the previous rows
                // stay in the adapter.
                if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                    List<AddressBean> dataList = data.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        viewEmpty.setVisibility(View.GONE);
                        adapter.updateData(dataList, true);
                    } else {
                        viewEmpty.setVisibility(View.VISIBLE);
                        adapter.updateData(new ArrayList<AddressBean>(), true);
                    }
                } else {
                    viewEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onFailure(Response<AddressListResponse> response, ZSLOperationCode error) {
                mSmartRefreshLayout.finishRefresh(true);
                // On failure, the list and the empty view stay as they were; only the reason is
                // toasted.
                ToastUtils.show(activity, error.getReason());
            }
        });
    }

}
