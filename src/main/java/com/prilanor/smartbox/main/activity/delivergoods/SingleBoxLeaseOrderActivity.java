/*
 * Shows a lease order for one box and takes it through order creation and payment. The box arrives
 * in the intent and fills the product image, price, deposit and total for a quantity of one; the
 * user picks start and end dates in dialogs and chooses a payment method. submitOrder posts the
 * rent order, stores the returned order in pendingOrder and calls requestPayment, which fetches
 * payment data matching payType and hands it to PayHelper. Results come back through the
 * LiveDataBus "aliPay" channel or through an EventBus WxAuthResult. A success posts boxInfo to
 * BoxManager and finishes the screen, and a failure cancels pendingOrder on the server.
 */
package com.prilanor.smartbox.main.activity.delivergoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.OrderBean;
import com.prilanor.smartbox.networkservice.model.bean.pay.AlipayPayBean;
import com.prilanor.smartbox.networkservice.model.bean.pay.WechatPayBean;
import com.prilanor.smartbox.networkservice.model.response.AlipayPayResultResponse;
import com.prilanor.smartbox.networkservice.model.response.PayOrderResponse;
import com.prilanor.smartbox.networkservice.model.response.WechatPayResultResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.MyCustomDatePicker;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.BoxManager;
import unnamed.CustomDialog;
import android.arch.lifecycle.Observer;
import unnamed.DebugLog;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.LiveDataBus;
import unnamed.EventBusRegister;
import unnamed.PayHelper;
import unnamed.ToastUtils;
import unnamed.WxAuthResult;

@EventBusRegister
public class SingleBoxLeaseOrderActivity extends ZSLAppBaseActivity {

    /**
     * The one pattern formats both date labels and parses them back in the pickers and in
     * submitOrder, so a label always splits on "-" into year, month and day.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.tv_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.rg_payment_method)
    RadioGroup mRgPaymentType;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.iv_product_img)
    ImageView mIvProductImg;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_price)
    TextView mTvProductPrice;
    @BindView(R.id.tv_lease_deposit)
    TextView mTvLeaseDeposit;
    @BindView(R.id.tv_lease_start_time)
    TextView mTvLeaseStartTime;
    @BindView(R.id.tv_lease_end_time)
    TextView mTvLeaseEndTime;
    @BindView(R.id.tv_shopping_number)
    TextView mTvShoppingNumber;
    /**
     * Only 0 and 1 are used. requestPayment picks the expected response class from this value, and
     * the radio group listener keeps it in step with the checked button.
     */
    private int payType = 0; //付款类型，0支付宝，1微信支付
    /**
     * Stays null when the intent has no "boxNumberInfo" extra; on a successful payment it is
     * posted to BoxManager.
     */
    private BoxNumberBean boxInfo; //租赁箱子信息
    /**
     * Set once the rent request returns an order. Payment results that arrive while it is still
     * null are ignored, because cancelOrder returns early on null.
     */
    private OrderBean pendingOrder; //正在执行的订单

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_single_box_lease_order;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Limits the remark to 40 characters before it is sent as the optional "remark" parameter.
        mEtRemark.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(40));

        // payType is set directly as well, because the change listener that normally updates it is
        // attached only in initListeners.
        mRgPaymentType.check(R.id.rb_payment_method_0);
        payType = 0;
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "租赁", R.drawable.back_image);

        // Both dates default to today, so an order submitted without opening a picker passes the
        // start-not-after-end check, since equal dates are allowed.
        mTvLeaseStartTime.setText(dateFormat.format(new Date()));
        mTvLeaseEndTime.setText(dateFormat.format(new Date()));


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boxInfo = (BoxNumberBean) extras.getSerializable("boxNumberInfo");
            if(boxInfo != null) {
                imageLoader.loadWithPlaceholder(activity, HttpClient.baseUrl + boxInfo.getImgUrl(), mIvProductImg, R.mipmap.default_img);
                mTvProductName.setText(boxInfo.getBoxModelName());
                // setScale(2) without a rounding mode pads the value and throws
                // ArithmeticException if rounding would be needed; for example, a rent of 12.5
                // shows as ￥12.50/天.
                mTvProductPrice.setText("￥" + boxInfo.getRentPrice().setScale(2) + "/天");
                // The multiplier 1 is the fixed quantity, so the deposit shows unchanged; for
                // example, 200 becomes ￥200.00.
                mTvLeaseDeposit.setText("￥" + boxInfo.getDeposit().multiply(new BigDecimal(1)).setScale(2));

                mTvShoppingNumber.setText("共 1 件 合计");
                // The total is one day's rent plus the deposit, times the quantity; rent 12.5 and
                // deposit 200 give ￥212.50. Picking dates later does not update it.
                mTvTotalPrice.setText("￥" + boxInfo.getRentPrice().add(boxInfo.getDeposit()).multiply(new BigDecimal(1)).setScale(2));
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Checking any id other than the two payment buttons leaves payType as it was.
        mRgPaymentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_payment_method_0:
                        payType = 0;
                        break;
                    case R.id.rb_payment_method_1:
                        payType = 1;
                        break;
                    default:
                        break;
                }
            }
        });

        // The observer is tied to this activity's lifecycle. Code 8000 leaves the order and screen
        // as they are, and every code other than 9000 or 8000 cancels pendingOrder.
        LiveDataBus.getDefault().with("aliPay", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                switch (integer) {
                    case 9000:
                        //支付成功
                        BoxManager.getInstance().post(boxInfo);
                        finish();
                        break;

                    case 8000:
                        //订单处理中

                        break;
                    default:
                        cancelOrder(pendingOrder);
                        break;
                }
            }
        });
    }

    /**
     * Only the two date rows and the submit button are bound to this method here.
     * super.processClick runs first for every id, and rl_back is handled too when a click with
     * that id reaches this method.
     */
    @Override
    @OnClick({R.id.ll_start_date, R.id.ll_end_date, R.id.btn_submit})
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_start_date:
                showStartDatePicker();
                break;
            case R.id.ll_end_date:
                showEndDatePicker();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 接收eventbus返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxAuthResult result) {
        // Results of any other type are ignored. For type 3, an errCode of 0 is handled like a
        // completed payment, and any other errCode cancels pendingOrder.
        DebugLog.logDebug(tag, "收到eventbus请求 type:" + result.getType());
        if (result.getType() == 3) {    //微信支付
            if (result.getErrCode() == 0) {
                //支付成功
                BoxManager.getInstance().post(boxInfo);
                finish();
            } else {
                cancelOrder(pendingOrder);
            }
        }

    }

    /**
     * 日历选择器--起始时间
     */
    private void showStartDatePicker() {
        // The dialog is shown before its picker is looked up. The picker cannot go before today
        // and opens on the date now in the start label.
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_start_time, activity);
        dialog.show();

        final MyCustomDatePicker datePicker = (MyCustomDatePicker) dialog.findViewById(R.id.dp_start_time);
        datePicker.setMinDate(System.currentTimeMillis());  // 不能选择过去的日期
        String time = mTvLeaseStartTime.getText().toString().trim();
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split("-");
            // Labels hold a 1-based month while the picker's init takes a 0-based one, so a label
            // month of 3 opens the picker on month 2.
            datePicker.init(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
                    Integer.parseInt(times[2]), null);
        }
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The picker's month is converted back to 1-based and the unpadded string is
                    // parsed and then reformatted. If parsing fails, the exception is only printed
                    // and the label keeps its old value.
                    mTvLeaseStartTime.setText(DensityUtils.formatDate(dateFormat.parse(datePicker.getYear() + "-"
                            + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 日历选择器--结束时间
     */
    private void showEndDatePicker() {
        // Works like the start picker but with its own layout and label. Its lower bound is today,
        // not the chosen start date, so start-before-end is checked only in submitOrder.
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_end_time, activity);
        dialog.show();

        final MyCustomDatePicker datePicker = (MyCustomDatePicker) dialog.findViewById(R.id.dp_end_time);
        datePicker.setMinDate(System.currentTimeMillis());  // 不能选择过去的日期
        String time = mTvLeaseEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split("-");
            datePicker.init(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
                    Integer.parseInt(times[2]), null);
        }
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    mTvLeaseEndTime.setText(DensityUtils.formatDate(dateFormat.parse(datePicker.getYear() + "-"
                            + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交订单，发送请求
     */
    private void submitOrder() {
        String startTimeStr = mTvLeaseStartTime.getText().toString().trim();
        String endTimeStr = mTvLeaseEndTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // The order check runs only when an end date is present. A start later than the end stops
        // the submission with a toast; a parse failure is printed and the submission goes on.
        if (!TextUtils.isEmpty(endTimeStr)) {
            try {
                long startTime = dateFormat.parse(startTimeStr).getTime();
                long endTime = dateFormat.parse(endTimeStr).getTime();
                if (startTime > endTime) {
                    ToastUtils.show(activity, "归还时间必须大于起租时间！");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Dates are sent exactly as the labels show them, and remark is left out entirely when it
        // is empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("boxId", boxInfo.getBoxId());
        params.put("startDate", startTimeStr);
        params.put("endDate", endTimeStr);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        httpClient.postForm("/api/pay/rent", PayOrderResponse.class, params, true,
                new HttpClient.ResultCallback<PayOrderResponse>() {
                    @Override
                    public void onData(Response<PayOrderResponse> response, PayOrderResponse responseBean) {
                        //一切成功
                        if (responseBean.getStatus() == AppConstants.SUCCESS_CODE) {
                            // A success status with no order data ends the flow silently, since
                            // there is nothing to pay.
                            pendingOrder = responseBean.getData();
                            if (pendingOrder != null) {
                                requestPayment(pendingOrder);
                            }
                        } else {
                            ToastUtils.show(activity, responseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<PayOrderResponse> response, ZSLOperationCode code) {
                        ToastUtils.show(activity, code.getReason());
                    }
                });
    }

    /**
     * 请求支付，判断使用支付宝还是微信支付
     */
    private void requestPayment(final OrderBean order) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("payType", payType);
        params.put("orderId", order.getOrderId());

        // clazz decides which response class the reply is parsed into; it stays null when payType
        // is neither 0 nor 1.
        Class clazz = null;
        if (payType == 0) {
            clazz = AlipayPayResultResponse.class;
        } else if (payType == 1) {
            clazz = WechatPayResultResponse.class;
        }
        httpClient.postForm("/api/pay/orderPay", clazz, params, true, new HttpClient.ResultCallback<BaseResponse>() {
            @Override
            public void onData(Response<BaseResponse> response, BaseResponse responseBean) {
                // Dispatches on the runtime type of the parsed reply, so the class chosen above
                // selects the payment channel. A reply of any other type cancels the order.
                if (responseBean instanceof AlipayPayResultResponse) {
                    AlipayPayBean aliBean = ((AlipayPayResultResponse) responseBean).getData();
                    if (aliBean != null) {
                        PayHelper.getInstance(activity).payWithAlipay(aliBean.getOrderInfo(), aliBean.getSign());
                    } else {
                        ToastUtils.show(activity, "订单或签名信息有误，请重试！");
                    }
                } else if (responseBean instanceof WechatPayResultResponse) {
                    WechatPayBean wxBean = ((WechatPayResultResponse) responseBean).getData();
                    if (wxBean != null) {
                        PayHelper.getInstance(activity).payWithWechat(wxBean);
                    } else {
                        ToastUtils.show(activity, "订单或签名信息有误，请重试！");
                    }
                } else {
                    cancelOrder(order);
                }
            }

            @Override
            public void onFailure(Response<BaseResponse> response, ZSLOperationCode code) {
                ToastUtils.show(activity, code.getReason());
                // A failed payment request both reports the reason and cancels the order it was
                // for.
                cancelOrder(order);
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final OrderBean order) {
        // Null orders are skipped, which covers payment results arriving before any order exists.
        if (order == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", order.getOrderId());
        // The reply is only logged and failures are ignored, so the screen does not wait on
        // cancellation.
        httpClient.postForm("/api/pay/cancelOrder", BaseResponse.class, params, false, new HttpClient.ResultCallback<BaseResponse>() {
            @Override
            public void onData(Response<BaseResponse> response, BaseResponse responseBean) {
                DebugLog.logDebug("取消订单", responseBean.getMsg());
            }

            @Override
            public void onFailure(Response<BaseResponse> response, ZSLOperationCode code) {

            }
        });
    }
}
