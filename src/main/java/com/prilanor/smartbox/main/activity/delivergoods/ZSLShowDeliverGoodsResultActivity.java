/*
 * Shows the result of a submitted delivery order. initData reads a DeliverOrderBean stored in the
 * intent extras under "deliverOrderInfo" and, if one is present, showOrderInfo writes the send
 * region, receive region, goods summary and consignee name into the bound text views. The phone
 * icon dials the order's receive phone, and both the "again" button and the top bar's left button
 * finish every activity in ActivityStack and then open ZSLDeliverGoodsActivity. showOrderInfo
 * relies on the @BindView fields already being bound when initData runs.
 */
package com.prilanor.smartbox.main.activity.delivergoods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;

import unnamed.ActivityStack;
import unnamed.DensityUtils;
import unnamed.ToastUtils;

public class ZSLShowDeliverGoodsResultActivity extends ZSLAppBaseActivity {

    @BindView(R.id.tv_send_country)
    TextView mTvSendCountry;
    @BindView(R.id.tv_send_province_city)
    TextView mTvSendProvinceCity;
    @BindView(R.id.tv_receive_country)
    TextView mTvReceiveCountry;
    @BindView(R.id.tv_receive_province_city)
    TextView mTvReceiveProvinceCity;
    @BindView(R.id.tv_good_detail)
    TextView mTvGoodDetail;
    @BindView(R.id.tv_receive_name)
    TextView mTvReceiveName;

    /**
     * Stays null when the intent has no extras or no order under the key; the phone click then
     * does nothing.
     */
    private DeliverOrderBean deliverOrder;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_show_deliver_goods_result;
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets a top bar whose left side shows the back image, which makes onLeftClick the back
        // action.
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "提交成功", new int[]{R.drawable.back_image});

        // getExtras returns null when the intent carries no extras, and in that case the views
        // keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //运单信息
            deliverOrder = (DeliverOrderBean) bundle.getSerializable("deliverOrderInfo");
            if (deliverOrder != null) {
                showOrderInfo(deliverOrder);
            }
        }
    }

    /**
     * Receives clicks only from the two ids listed here; the base class handler runs first.
     */
    @OnClick({R.id.btn_again, R.id.iv_call_phone})
    @Override
    protected void processClick(View view) {
        super.processClick(view);

        switch (view.getId()) {
            case R.id.iv_call_phone:
                if (deliverOrder != null) {
                    String receivePhone = deliverOrder.getReceivePhone();
                    // TextUtils.isEmpty is true for both null and an empty string, so either case
                    // shows the toast instead of dialing.
                    if (TextUtils.isEmpty(receivePhone)) {
                        ToastUtils.show(activity, "收货人电话为空！");
                    } else {
                        DensityUtils.callPhone(activity, receivePhone);
                    }
                }
                break;
            case R.id.btn_again:
                // Finishes the tracked activities before opening the form, so the new
                // deliver-goods screen starts from a cleared stack.
                ActivityStack.getInstance().finishAll();
                openActivity(ZSLDeliverGoodsActivity.class);
                break;
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();

        ActivityStack.getInstance().finishAll();
        openActivity(ZSLDeliverGoodsActivity.class);
    }

    /**
     * 显示运单信息
     * @param deliverOrder
     */
    private void showOrderInfo(DeliverOrderBean deliverOrder) {
        // Picks one of three layouts from the fields present. With country China, province
        // Guangdong and city Shenzhen, the first view shows China and the second shows "Guangdong
        // Shenzhen". With no country but city Shenzhen, the first shows Shenzhen and the second
        // shows Guangdong. With neither, the first shows the province and the second view is
        // hidden. In the first case an empty province leaves the second line empty even when a
        // city is set.
        if(!TextUtils.isEmpty(deliverOrder.getSendCountry())) {
            //寄货区
            mTvSendCountry.setText(TextUtils.isEmpty(deliverOrder.getSendCountry()) ? "" : deliverOrder.getSendCountry());
            mTvSendProvinceCity.setText(TextUtils.isEmpty(deliverOrder.getSendProvince()) ? "" : (deliverOrder.getSendProvince() + " " + (TextUtils.isEmpty(deliverOrder.getSendCity()) ? "" : deliverOrder.getSendCity())));
        }else if(!TextUtils.isEmpty(deliverOrder.getSendCity())) {
            //寄货区
            mTvSendCountry.setText(TextUtils.isEmpty(deliverOrder.getSendCity()) ? "" : deliverOrder.getSendCity());
            mTvSendProvinceCity.setText(TextUtils.isEmpty(deliverOrder.getSendProvince()) ? "" : deliverOrder.getSendProvince());
        }else {
            //寄货区
            mTvSendCountry.setText(TextUtils.isEmpty(deliverOrder.getSendProvince()) ? "" : deliverOrder.getSendProvince());
            // Nothing in this class makes the view visible again.
            mTvSendProvinceCity.setVisibility(View.GONE);
        }

        // The receive side follows the same three cases as the send side, using the receive
        // country, city and province.
        if(!TextUtils.isEmpty(deliverOrder.getReceiveCountry())) {
            //收货区
            mTvReceiveCountry.setText(TextUtils.isEmpty(deliverOrder.getReceiveCountry()) ? "" : deliverOrder.getReceiveCountry());
            mTvReceiveProvinceCity.setText(TextUtils.isEmpty(deliverOrder.getReceiveProvince()) ? "" : (deliverOrder.getReceiveProvince() + " " + (TextUtils.isEmpty(deliverOrder.getReceiveCity()) ? "" : deliverOrder.getReceiveCity())));
        }else if (!TextUtils.isEmpty(deliverOrder.getReceiveCity())) {
            //收货区
            mTvReceiveCountry.setText(TextUtils.isEmpty(deliverOrder.getReceiveCity()) ? "" : deliverOrder.getReceiveCity());
            mTvReceiveProvinceCity.setText(TextUtils.isEmpty(deliverOrder.getReceiveProvince()) ? "" : deliverOrder.getReceiveProvince());
        }else {
            mTvReceiveCountry.setText(TextUtils.isEmpty(deliverOrder.getReceiveProvince()) ? "" : deliverOrder.getReceiveProvince());
            mTvReceiveProvinceCity.setVisibility(View.GONE);
        }

        //货物详情
        mTvGoodDetail.setText(deliverOrder.getProductName() + " " + deliverOrder.getProductSpecs() + " 共" + deliverOrder.getBoxNumber() + "箱");
        //收货人姓名
        mTvReceiveName.setText(deliverOrder.getReceiveConsignee());
    }
}
