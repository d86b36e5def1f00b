/*
 * Shows an order form for the item passed in the launching intent, with its unit price, a
 * quantity, an optional lease period and deposit, and a delivery address, and then posts the
 * order. initData copies the extras into fields and draws the prices, while loadDefaultAddress
 * fills the address block from its callback and onActivityResult replaces that address after the
 * user picks another one. The quantity listener recomputes the totals from the same boxInfo and
 * shoppingType fields, so it depends on initData having set them. submitOrder sends nothing while
 * address is null; otherwise it posts the form and opens the result screen, passing a success flag
 * only when the server status equals SUCCESS_CODE.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddressManagementActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.response.DefaultAddressResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.AmountView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.ToastUtils;

public class ZSLOrderSubmitActivity extends ZSLAppBaseActivity {


    @BindView(R.id.ll_default_address_without_info)
    LinearLayout mLLDefauleAddressWithoutInfo;
    @BindView(R.id.ll_default_address_with_info)
    LinearLayout mLLDefauleAddressWithInfo;
    @BindView(R.id.iv_product_img)
    ImageView mIvProductImg;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_price)
    TextView mTvProductPrice;
    @BindView(R.id.amountview)
    AmountView mAvAmount;
    @BindView(R.id.ll_lease_info)
    LinearLayout mLlLeastInfo;
    @BindView(R.id.tv_lease_time)
    TextView mTvLeastTime;
    @BindView(R.id.tv_lease_deposit)
    TextView mTvLeaseDeposit;
    @BindView(R.id.tv_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_shopping_number)
    TextView mTvShoppingNumber;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindViews({R.id.tv_consignee_name,R.id.tv_consignee_phone,R.id.tv_consignee_address})
    List<TextView> mTvConsignessInfoList;

    /**
     * Request code that links the address picker launched in processClick to its branch in
     * onActivityResult.
     */
    private static final int ADDRESS_REQUEST_CODE = 0X000AA;

    private BoxNumberBean boxInfo;//智能柜实体
    /**
     * Sent as orderType. The value 2 selects the lease branch in every method, and any other value
     * is handled as a purchase.
     */
    private int shoppingType = 1;//购买类型
    private long userId;//用户id
    private String leaseStartTime;//租赁开始时间
    private String leaseEndTime;//租赁结束时间
    /**
     * Delivery address used for memberAddrId. It stays null until the default-address call or the
     * picker supplies one, and submitOrder refuses to send while it is null.
     */
    private AddressBean address;//地址信息

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_order_submit;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Applies the helper's filters, built for a length of 40, to the remark that submitOrder
        // sends.
        mEtRemark.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(40));
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "提交订单", new int[]{R.drawable.back_image});
        loadDefaultAddress();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // Bundle.getInt returns 0 for a missing key, so an intent without shoppingType falls
            // through to the purchase branch. The default of 1 applies only when there are no
            // extras at all.
            shoppingType = extras.getInt("shoppingType");
            userId = extras.getLong("userId");
            leaseStartTime = extras.getString("leaseStartTime");
            leaseEndTime = extras.getString("leaseEndTime");

            boxInfo = (BoxNumberBean) extras.getSerializable("intentBoxInfo");
            if (null != boxInfo) {
                imageLoader.loadWithPlaceholder(activity, HttpClient.baseUrl + boxInfo.getImgUrl(), mIvProductImg, R.mipmap.default_img);
                mTvProductName.setText(boxInfo.getBoxModelName());
                // A missing shoppingNumber reads as 0, so both totals then show zero.
                int shoppingNumber = extras.getInt("shoppingNumber");
                mAvAmount.setAmount(shoppingNumber);
                mTvShoppingNumber.setText("共 " + shoppingNumber + " 件 合计");
                if (shoppingType == 2) {//租赁
                    // setScale(2) without a rounding mode pads the value to two decimals and
                    // throws ArithmeticException if it has more than two nonzero decimals, so
                    // prices must carry at most two.
                    mTvProductPrice.setText("￥" + boxInfo.getRentPrice().setScale(2) + "/天");
                    mLlLeastInfo.setVisibility(View.VISIBLE);
                    mTvLeastTime.setText(leaseStartTime + "~" + leaseEndTime);
                    // The deposit scales with the quantity. For example, a deposit of 100 and 2
                    // units shows ￥200.00.
                    mTvLeaseDeposit.setText("￥" + boxInfo.getDeposit().multiply(new BigDecimal(shoppingNumber)).setScale(2));
                    // The total is one day's rent plus the deposit, per unit, times the quantity;
                    // the lease length does not enter it. For example, rent 5.5, deposit 100 and 2
                    // units give (5.5 + 100) × 2 = ￥211.00.
                    mTvTotalPrice.setText("￥" + boxInfo.getRentPrice().add(boxInfo.getDeposit()).multiply(new BigDecimal(shoppingNumber)).setScale(2));
                } else {//购买
                    mTvProductPrice.setText("￥" + boxInfo.getSellingPrice().setScale(2));
                    mLlLeastInfo.setVisibility(View.GONE);
                    // For example, a selling price of 1299 and 3 units give ￥3897.00.
                    mTvTotalPrice.setText("￥" + boxInfo.getSellingPrice().multiply(new BigDecimal(shoppingNumber)).setScale(2));
                }
            }
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Repeats initData's formulas with the new amount, so a change to a price formula has to
        // be made in both places.
        mAvAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                mTvShoppingNumber.setText("共 " + amount + " 件 合计");
                if (shoppingType == 2) {//租赁
                    mTvLeaseDeposit.setText("￥" + boxInfo.getDeposit().multiply(new BigDecimal(amount)).setScale(2));
                    mTvTotalPrice.setText("￥" + boxInfo.getRentPrice().add(boxInfo.getDeposit()).multiply(new BigDecimal(amount)).setScale(2));
                } else {//购买
                    mTvTotalPrice.setText("￥" + boxInfo.getSellingPrice().multiply(new BigDecimal(amount)).setScale(2));
                }
            }
        });
    }


    @Override
    @OnClick({R.id.ll_default_address_without_info, R.id.ll_default_address_with_info, R.id.btn_submit})
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.ll_default_address_without_info:
            case R.id.ll_default_address_with_info:
                // Both address layouts open the address management screen for a result, and the
                // selectAddress extra carries this class's name.
                Bundle bundle = new Bundle();
                bundle.putString("selectAddress", "ZSLOrderSubmitActivity");
                openActivityForResultWithBundle(bundle, ZSLAddressManagementActivity.class,ADDRESS_REQUEST_CODE);
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, leaves the current
        // address and layouts untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_REQUEST_CODE:
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressInfo");
                    // A result without an address clears it and switches back to the empty-address
                    // layout.
                    if(null==addressBean){
                        address=null;
                        mLLDefauleAddressWithoutInfo.setVisibility(View.VISIBLE);
                        mLLDefauleAddressWithInfo.setVisibility(View.GONE);
                    }else{
                        address=addressBean;
                        mLLDefauleAddressWithoutInfo.setVisibility(View.GONE);
                        mLLDefauleAddressWithInfo.setVisibility(View.VISIBLE);
                        mTvConsignessInfoList.get(0).setText(addressBean.getConsignee());
                        mTvConsignessInfoList.get(1).setText(addressBean.getPhone());
                        // Empty parts are skipped and the rest are joined with no separator. For
                        // example, province "A", an empty city and address "B" give "AB".
                        String consigneeAddress = (TextUtils.isEmpty(addressBean.getProvince()) ? "" : addressBean.getProvince()) +
                                (TextUtils.isEmpty(addressBean.getCity()) ? "" : addressBean.getCity()) +
                                (TextUtils.isEmpty(addressBean.getCountry()) ? "" : addressBean.getCountry()) +
                                (TextUtils.isEmpty(addressBean.getTown()) ? "" : addressBean.getTown()) +
                                (TextUtils.isEmpty(addressBean.getAddress()) ? "" : addressBean.getAddress());
                        mTvConsignessInfoList.get(2).setText(consigneeAddress);
                    }
                    break;
            }
        }
    }
    /**
     * 获取默认收货地址
     */
    private void loadDefaultAddress() {
        HashMap<String, Object> params = new HashMap<>();
        // The default address is looked up by the stored member id, not by the userId extra.
        params.put("memberId", userInfoStore.getMemberId(activity));
        httpClient.get("/api/memberAddr/getDefaultAddr", DefaultAddressResponse.class, params, false, new HttpClient.ResultCallback<DefaultAddressResponse>() {
            @Override
            public void onData(Response<DefaultAddressResponse> response, DefaultAddressResponse addressResponse) {
                // Sets address only when the status is SUCCESS_CODE and data is present; any other
                // answer shows the no-address layout. A failed request only toasts and leaves the
                // layouts as they are.
                if (addressResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    AddressBean data = addressResponse.getData();
                    if(null!= data){
                        address=data;
                        mLLDefauleAddressWithoutInfo.setVisibility(View.GONE);
                        mLLDefauleAddressWithInfo.setVisibility(View.VISIBLE);
                        mTvConsignessInfoList.get(0).setText(data.getConsignee());
                        mTvConsignessInfoList.get(1).setText(data.getPhone());
                        String consigneeAddress = (TextUtils.isEmpty(data.getProvince()) ? "" : data.getProvince()) +
                                (TextUtils.isEmpty(data.getCity()) ? "" : data.getCity()) +
                                (TextUtils.isEmpty(data.getCountry()) ? "" : data.getCountry()) +
                                (TextUtils.isEmpty(data.getTown()) ? "" : data.getTown()) +
                                (TextUtils.isEmpty(data.getAddress()) ? "" : data.getAddress());
                        mTvConsignessInfoList.get(2).setText(consigneeAddress);
                    }else{
                        mLLDefauleAddressWithoutInfo.setVisibility(View.VISIBLE);
                        mLLDefauleAddressWithInfo.setVisibility(View.GONE);
                    }
                }else{
                    mLLDefauleAddressWithoutInfo.setVisibility(View.VISIBLE);
                    mLLDefauleAddressWithInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Response<DefaultAddressResponse> response, ZSLOperationCode errorCode) {
                ToastUtils.show(activity, errorCode.getReason());
            }
        });
    }
    /**
     * 提交订单
     */
    private void submitOrder(){
        // Checks the address before anything else, so no request goes out without memberAddrId.
        if(null==address){
            ToastUtils.show(activity,"请选择收货人！");
        }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberId", userInfoStore.getMemberId(activity));
            // Sends the quantity currently shown in the AmountView, not the shoppingNumber extra.
            params.put("boxNumber",mAvAmount.getAmount());
            params.put("orderType", shoppingType);
            params.put("boxModelId", boxInfo.getBoxModelId());
            params.put("memberAddrId", address.getMemberAddrId());
            // The lease dates are sent only for orders of type 2. They are sent as the raw strings
            // received in the extras.
            if (shoppingType == 2) {
                params.put("startTime", leaseStartTime);
                params.put("endTime", leaseEndTime);
            }
            params.put("userId", userId);
            params.put("remark",mEtRemark.getText().toString().trim());
            // Disables the button until the request finishes, and both callbacks enable it again.
            // This blocks a second order from repeated taps.
            mBtnSubmit.setEnabled(false);
            httpClient.postForm("/api/orderBasics/confirmOrder", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse baseResponse) {
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, baseResponse.getMsg());
                    // The result screen opens on every server answer, but only SUCCESS_CODE passes
                    // orderSubmitResult = true. This activity is not finished here.
                    if (baseResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("orderSubmitResult", true);
                        openActivityWithBundle(bundle, ZSLShowOrderSubmitResultActivity.class);
                    } else {
                        openActivity(ZSLShowOrderSubmitResultActivity.class);
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, errorCode.getReason());
                }
            });
        }

    }
}
