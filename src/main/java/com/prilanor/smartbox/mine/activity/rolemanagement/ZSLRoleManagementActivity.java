/*
 * Shows the current member's roles in a pull-to-refresh list and lets the user delete one after a
 * confirmation dialog. loadRoleList fetches "/api/role/list" for the member and replaces the
 * adapter's rows. It runs on first show with a loading dialog, and without one on pull-down or
 * when a String is posted on the "ZSLAddOrModifyRoleUserActivityNoticeRefresh" bus key. The
 * adapter's dataList is shared state: loads replace it, and a confirmed delete removes one entry
 * from it by index. initListeners uses the adapter created in findViews, so findViews must run
 * first.
 */
package com.prilanor.smartbox.mine.activity.rolemanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.adapter.RoleManagementListAdapter;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.RoleBean;
import com.prilanor.smartbox.networkservice.model.response.RoleListResponse;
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
import unnamed.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import android.arch.lifecycle.Observer;

/**
 * 角色管理
 */
public class ZSLRoleManagementActivity extends ZSLAppBaseActivity implements OnRefreshListener {

    /**
     * These three fields are filled by ZSLRoleManagementActivity_ViewBinding, so they are null
     * until binding and again after unbind.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty)
    View viewEmpty;

    /**
     * Created in findViews with an empty list. loadRoleList replaces its rows and a successful
     * delete removes one row by index.
     */
    private RoleManagementListAdapter adapter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_role_management;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        // The role list comes back in one response, so only pull-down refresh is enabled.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public UniversalItemDecoration.Decoration getDecoration(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                // Draws a 0.5dp bottom divider under every row, converted to pixels for this
                // screen's density.
                decoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                decoration.decorationColor = R.color.dividing_line_color;
                return decoration;
            }
        });

        // Starts empty so the RecyclerView has an adapter before the first response arrives.
        adapter = new RoleManagementListAdapter(activity, new ArrayList<>(), R.layout.item_role_manager_list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "角色管理", R.drawable.back_image, "新增");

        // Only this first load passes showDialog = true. Later reloads from pull-down or the bus
        // pass false.
        loadRoleList(true, true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mSmartRefreshLayout.setOnRefreshListener(this);

        adapter.setDeleteListener(new RoleManagementListAdapter.RoleDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                showDeleteDialog(position);
            }
        });

        // Registered with this activity as lifecycle owner. Any String posted on this key triggers
        // a reload without the loading dialog, and the payload itself is ignored.
        LiveDataBus.getDefault()
                .with("ZSLAddOrModifyRoleUserActivityNoticeRefresh", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String data) {
                        loadRoleList(true, false);
                    }
                });
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Starts the add/modify role screen with no extras.
        openActivity(ZSLAddOrModifyRoleUserActivity.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadRoleList(true, false);
    }

    /**
     * Sends the current memberId as the only query parameter. showDialog is passed on to
     * httpClient.get. On success the adapter's rows are replaced through updateData(..., true).
     */
    private void loadRoleList(boolean clear, boolean showDialog) {
        HashMap<String, Object> params = new HashMap();
        params.put("memberId", userInfoStore.getMemberId(activity));

        httpClient.get("/api/role/list", RoleListResponse.class, params, showDialog,
                new HttpClient.ResultCallback<RoleListResponse>() {
                    @Override
                    public void onData(Response<RoleListResponse> response, RoleListResponse result) {
                        // Ends the pull-down indicator on both data and failure, so it does not
                        // keep spinning after a refresh.
                        mSmartRefreshLayout.finishRefresh(true);
                        // The server message is shown for every response, whether or not the
                        // status is a success.
                        ToastUtils.show(activity, result.getMsg());
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            List<RoleBean> roleList = result.getData();
                            // A null or empty list shows the empty view and clears the adapter
                            // with a fresh list, so rows from an earlier load do not remain.
                            if (roleList == null || roleList.isEmpty()) {
                                viewEmpty.setVisibility(View.VISIBLE);
                                adapter.updateData(new ArrayList(), true);
                            } else {
                                viewEmpty.setVisibility(View.GONE);
                                adapter.updateData(roleList, true);
                            }
                        } else {
                            // A non-success status shows the empty view but leaves the adapter's
                            // current rows as they are.
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Response<RoleListResponse> response, ZSLOperationCode code) {
                        // On failure only the reason is shown; rows and empty view stay as they
                        // were.
                        mSmartRefreshLayout.finishRefresh(true);
                        ToastUtils.show(activity, code.getReason());
                    }
                });
    }

    /**
     * position is kept from the tap. It is used to index adapter.dataList when OK is pressed, and
     * again when the delete succeeds.
     */
    private void showDeleteDialog(int position) {
        CustomDialog mCustomDialog = new CustomDialog(R.layout.dialog_common, activity);
        mCustomDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first, then its content views are looked up and given their text and
        // click handlers.
        mCustomDialog.show();

        TextView tvContent = mCustomDialog.findViewById(R.id.tv_content);
        tvContent.setText("确定要删除该条记录？");

        mCustomDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();

                HashMap<String, Object> params = new HashMap();
                // The selected role's memberId is sent to the server as juniorMemberId.
                params.put("juniorMemberId", adapter.dataList.get(position).getMemberId());

                httpClient.delete("/api/role/delete", BaseResponse.class, params, true,
                        new HttpClient.ResultCallback<BaseResponse>() {

                            @Override
                            public void onData(Response<BaseResponse> response, BaseResponse result) {
                                ToastUtils.show(activity, result.getMsg());
                                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                                    // On success the row is removed locally, with no reload. The
                                    // empty view appears once the last row is gone.
                                    adapter.dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    if (adapter.getItemCount() == 0) {
                                        viewEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Response<BaseResponse> response, ZSLOperationCode code) {
                                // On failure the list is left unchanged and only the reason is
                                // shown.
                                ToastUtils.show(activity, code.getReason());
                            }
                        });
            }
        });
    }

}
