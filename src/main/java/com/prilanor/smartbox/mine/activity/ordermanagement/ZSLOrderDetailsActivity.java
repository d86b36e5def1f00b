/*
 * Shows one order passed in the intent extras under "orderInfo" and lets the user navigate to,
 * call, or delete it. initData fills the consignee, product, price and order-number views straight
 * from the order. It also asks the server for the branch tied to the order's user. That reply
 * arrives later, and it sets `branch` and reveals the branch block. The navigation and call
 * buttons read `branch`, so they do nothing until that request has succeeded. Confirming delete
 * sends the order id to the server; on success it posts the order on a LiveDataBus channel and
 * closes the screen.
 */
package com.prilanor.smartbox.mine.activity.ordermanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;
import com.prilanor.smartbox.networkservice.model.bean.OrderBean;
import com.prilanor.smartbox.networkservice.model.response.OrderBranchResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.math.BigDecimal;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.LiveDataBus;
import unnamed.NavigationUtils;
import unnamed.ToastUtils;

public class ZSLOrderDetailsActivity extends ZSLAppBaseActivity {

    @BindView(R.id.ll_branch_info)
    LinearLayout mLlBranchInfo;

    @BindView(R.id.tv_branch_name)
    TextView mTvBranchName;

    @BindView(R.id.tv_branch_address)
    TextView mTvBranchAddress;

    @BindView(R.id.tv_consignee_name)
    TextView mTvConsigneeName;
    @BindView(R.id.tv_consignee_phone)
    TextView mTvConsigneePhone;
    @BindView(R.id.tv_consignee_address)
    TextView mTvConsigneeAddress;
    @BindView(R.id.iv_product_img)
    ImageView mIvProductImg;
    @BindView(R.id.tv_product_name)
    TextView mTvProduceName;
    @BindView(R.id.tv_unit_price)
    TextView mTvUnitPrice;

    @BindView(R.id.ll_lease_time)
    LinearLayout mLlLeastTime;
    @BindView(R.id.tv_least_time)
    TextView mTvLeastTime;

    @BindView(R.id.tv_shopping_number)
    TextView mTvShoppingNumber;

    @BindView(R.id.rl_buy)
    RelativeLayout mRlBuy;
    @BindView(R.id.tv_buy)
    TextView mTvBuyPrice;
    @BindView(R.id.ll_lease)
    LinearLayout mLLLease;
    @BindView(R.id.tv_lease)
    TextView mTvLeasePrice;
    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;

    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;

    /**
     * Null until the branch request returns SUCCESS_CODE with data; navigateToBranch and
     * callBranch return quietly while it is null.
     */
    private NearbyBranchBean branch;
    /**
     * Set only in initData from the "orderInfo" extra; both fill methods and the delete callback
     * read it.
     */
    private OrderBean order;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "订单详情", new int[]{R.drawable.back_image});
        // With no extras, or no "orderInfo" entry, the screen keeps its layout defaults and no
        // branch request is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order = (OrderBean) bundle.getSerializable("orderInfo");
            if (order != null) {
                // 填充部分网点信息
                loadBranchInfo();
                // 填充订单数据
                fillOrderDetails();
            }
        }
    }

    /**
     * 初始化部分网点信息
     */
    private void loadBranchInfo() {
        if (order != null) {
            // The branch is looked up by the order's userId, not by location, so it is whichever
            // branch the server ties to that user.
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", order.getUserId());
            // The callback runs after initData has already filled the order views, so the branch
            // block appears after the rest of the screen.
            httpClient.get("/api/manageUser/get", OrderBranchResponse.class, map,
                    true, new HttpClient.ResultCallback<OrderBranchResponse>() {
                        @Override
                        public void onData(Response<OrderBranchResponse> response, OrderBranchResponse data) {
                            // Only status SUCCESS_CODE with non-null data reveals the branch block.
                            // Any other status leaves it as laid out, with no toast.
                            if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                                branch = data.getData();
                                if (branch != null) {
                                    mLlBranchInfo.setVisibility(View.VISIBLE);
                                    mTvBranchName.setText(TextUtils.isEmpty(branch.getUserName()) ? "" : branch.getUserName());
                                    mTvBranchAddress.setText(TextUtils.isEmpty(branch.getAdress()) ? "" : branch.getAdress());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Response<OrderBranchResponse> response, ZSLOperationCode errCode) {
                            // On a request failure the reason is only toasted; branch stays null,
                            // so the navigation and call buttons stay inert.
                            ToastUtils.show(activity, errCode.getReason());
                        }
                    }, new String[0]);
        }
    }

    /**
     * The binding class routes clicks on these three ids here; super.processClick runs before the
     * switch for every click.
     */
    @OnClick({R.id.iv_navigation, R.id.iv_call_phone, R.id.tv_order_delete})
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.iv_navigation:
                navigateToBranch();
                break;
            case R.id.iv_call_phone:
                callBranch();
                break;
            case R.id.tv_order_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 导航到当前网点
     */
    private void navigateToBranch() {
        // If the branch has not loaded, the click does nothing and shows no toast.
        if (branch != null) {
            if (TextUtils.isEmpty(branch.getLatitude()) || TextUtils.isEmpty(branch.getLongitude())) {
                ToastUtils.show(activity, "当前网点经纬度为空，不能导航");
                return;
            }
            // openNavigation takes longitude first and then latitude, which is the reverse of the
            // check above.
            NavigationUtils.openNavigation(activity, Double.parseDouble(branch.getLongitude()), Double.parseDouble(branch.getLatitude()));
        }
    }

    /**
     * 呼叫当前网点
     */
    private void callBranch() {
        if (branch != null) {
            // An empty or null phone shows a toast and skips the call.
            if (TextUtils.isEmpty(branch.getContactPhone())) {
                ToastUtils.show(activity, "当前网点联系人电话为空");
                return;
            }
            // 呼叫手机号
            DensityUtils.callPhone(activity, branch.getContactPhone());
        }
    }

    /**
     * 展示Dialog
     */
    private void showDeleteDialog() {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_common, activity);
        // Tapping outside dismisses the dialog, the same as cancel, and sends no request.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText("确定要删除该条订单记录？");
        // 取消删除
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定删除
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so a failed delete leaves the user
                // on this screen with only a toast.
                dialog.dismiss();
                /** 删除订单纪录 */
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderId", order.getOrderId());
                httpClient.delete("/api/orderBasics/delete", BaseResponse.class, map, true,
                        new HttpClient.ResultCallback<BaseResponse>() {
                            @Override
                            public void onData(Response<BaseResponse> response, BaseResponse data) {
                                // The server's message is toasted for every response, whether or
                                // not the status is a success.
                                ToastUtils.show(activity, data.getMsg());
                                // Only a successful delete notifies listeners and closes the
                                // screen; any other status keeps the screen open.
                                if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                                    // 通知刷新订单列表
                                    LiveDataBus.getDefault().with("ZSLOrderDetailsActivityNoticeRefresh").post(order);
                                    // 销毁当前界面
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Response<BaseResponse> response, ZSLOperationCode errCode) {
                                ToastUtils.show(activity, errCode.getReason());
                            }
                        });
            }
        });
    }

    /**
     * 填充订单数据
     */
    private void fillOrderDetails() {
        if (order != null) {
            mTvConsigneeName.setText(TextUtils.isEmpty(order.getConsignee()) ? "" : order.getConsignee());
            mTvConsigneePhone.setText(TextUtils.isEmpty(order.getPhone()) ? "" : order.getPhone());
            mTvConsigneeAddress.setText(TextUtils.isEmpty(order.getAddress()) ? "" : order.getAddress());
            // The image URL is HttpClient.baseUrl with the order's image path appended;
            // default_img is passed as the placeholder.
            imageLoader.loadWithPlaceholder(activity, HttpClient.baseUrl + order.getImgUrl(), mIvProductImg, R.mipmap.default_img);
            mTvProduceName.setText(order.getBoxModelName());
            // Prices show with two decimals, rounded half up: 12.5 shows as "12.50" and 12.345 as
            // "12.35".
            mTvUnitPrice.setText("￥" + order.getUnitPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
            // The quantity shows with an "x" prefix; for example, 3 boxes shows as "x3".
            mTvShoppingNumber.setText("x" + order.getBoxNumber());
            // An empty order type, or one other than "1" or "2", leaves both price blocks hidden
            // and the total as laid out.
            if (!TextUtils.isEmpty(order.getOrderType())) {
                if (TextUtils.equals(order.getOrderType(), "1")) {
                    mRlBuy.setVisibility(View.VISIBLE);
                    // Here the buy line is not rescaled, so its decimals follow the multiply:
                    // 12.50 × 3 shows "￥37.50" but 12.5 × 3 shows "￥37.5". The total on the next
                    // line is always rounded to two places.
                    mTvBuyPrice.setText("￥" + order.getUnitPrice().multiply(new BigDecimal(order.getBoxNumber())));
                    mTvTotalPrice.setText("￥" + order.getUnitPrice().multiply(new BigDecimal(order.getBoxNumber())).setScale(2, BigDecimal.ROUND_HALF_UP));
                } else if (TextUtils.equals(order.getOrderType(), "2")) {
                    /**
                     * 开始日期	startTime
                     * 结束日期	endTime
                     * 租金	totalPrice
                     * 押金	deposit
                     */
                    mLlLeastTime.setVisibility(View.VISIBLE);
                    // If the start time is empty, the whole range shows "". Otherwise it shows
                    // "start~end", and an empty end gives "start~".
                    mTvLeastTime.setText(TextUtils.isEmpty(order.getStartTime()) ? "" : order.getStartTime() + "~" + (TextUtils.isEmpty(order.getEndTime()) ? "" : order.getEndTime()));
                    mLLLease.setVisibility(View.VISIBLE);
                    mTvLeasePrice.setText("￥" + order.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
                    mTvDeposit.setText("￥" + order.getDeposit().setScale(2, BigDecimal.ROUND_HALF_UP));
                    // The lease total is rent plus deposit, rounded; for example, rent 100 with
                    // deposit 50.5 shows "￥150.50".
                    mTvTotalPrice.setText("￥" + order.getTotalPrice().add(order.getDeposit()).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
            }
            mTvOrderNumber.setText(order.getOrderNum());
            mTvCreateTime.setText(order.getCreateTime());
        }
    }
}
