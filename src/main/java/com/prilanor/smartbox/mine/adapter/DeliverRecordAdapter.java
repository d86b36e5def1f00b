/*
 * Binds each DeliverOrderBean to a delivery-record row. The row shows a send-state badge, then
 * send and receive locations that each use a two-line layout depending on which parts are present.
 * It also shows the shipping number, a goods summary, the receiver name, the time, and a call
 * button for the receiver's phone.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ToastUtils;

/**
 * 记录
 */
public class DeliverRecordAdapter extends RecyclerViewCommonAdapter<DeliverOrderBean> {

    private Context context;

    public DeliverRecordAdapter(Context context, List<DeliverOrderBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final DeliverOrderBean bean, int position) {
        // State 1 shows a yellow "已发货" badge and state 2 a gray "已收货" one. Any other value leaves
        // the badge as the reused view last had it.
        if(bean.getSendState() == 1){
            holder.getView(R.id.rl_send_state).setBackgroundResource(R.drawable.order_state_bg_yellow);
            holder.setText(R.id.tv_send_state,"已发货");
        } else if(bean.getSendState() == 2) {
            holder.getView(R.id.rl_send_state).setBackgroundResource(R.drawable.order_state_bg_gray);
            holder.setText(R.id.tv_send_state,"已收货");
        }

        // Choice of layout: if a country is present, it goes on the first line and "province city"
        // on the second. Otherwise, if a city is present, the city goes first and the province
        // second. Otherwise only the province is shown and the second line is hidden.
        if (!TextUtils.isEmpty(bean.getSendCountry())) {
            holder.setText(R.id.tv_send_country,TextUtils.isEmpty(bean.getSendCountry()) ? "" : bean.getSendCountry());
            // Visibility is set here because the last branch hides this view, and a reused row may
            // still be hidden.
            holder.getView(R.id.tv_send_province_city).setVisibility(View.VISIBLE);
            // Province "P" with city "C" gives "P C"; with an empty city it gives "P " with a
            // trailing space, and with an empty province " C".
            holder.setText(R.id.tv_send_province_city, (TextUtils.isEmpty(bean.getSendProvince()) ? "" : bean.getSendProvince()) + " " +
                    (TextUtils.isEmpty(bean.getSendCity()) ? "" : bean.getSendCity()));

        } else if (!TextUtils.isEmpty(bean.getSendCity())) {
            holder.setText(R.id.tv_send_country,TextUtils.isEmpty(bean.getSendCity()) ? "" : bean.getSendCity());
            holder.getView(R.id.tv_send_province_city).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_send_province_city, TextUtils.isEmpty(bean.getSendProvince()) ? "" : bean.getSendProvince());
        } else {
            holder.setText(R.id.tv_send_country,TextUtils.isEmpty(bean.getSendProvince()) ? "" :bean.getSendProvince());
            holder.getView(R.id.tv_send_province_city).setVisibility(View.GONE);
        }

        // Same three-way layout as the send side, using the receive fields.
        if (!TextUtils.isEmpty(bean.getReceiveCountry())) {
            holder.setText(R.id.tv_receive_country,TextUtils.isEmpty(bean.getReceiveCountry()) ? "" : bean.getReceiveCountry());
            holder.getView(R.id.tv_receive_province_city).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_receive_province_city, (TextUtils.isEmpty(bean.getReceiveProvince()) ? "" : bean.getReceiveProvince()) + " " +
                    (TextUtils.isEmpty(bean.getReceiveCity()) ? "" : bean.getReceiveCity()));

        } else if (!TextUtils.isEmpty(bean.getReceiveCity())) {
            holder.setText(R.id.tv_receive_country,TextUtils.isEmpty(bean.getReceiveCity()) ? "" : bean.getReceiveCity());
            holder.getView(R.id.tv_receive_province_city).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_receive_province_city, TextUtils.isEmpty(bean.getReceiveProvince()) ? "" : bean.getReceiveProvince());
        } else {
            holder.setText(R.id.tv_receive_country,TextUtils.isEmpty(bean.getReceiveProvince()) ? "" : bean.getReceiveProvince());
            holder.getView(R.id.tv_receive_province_city).setVisibility(View.GONE);
        }

        // An empty shipping number shows as a blank.
        holder.setText(R.id.tv_shipping_bill_umber, TextUtils.isEmpty(bean.getSendNum()) ? "" : bean.getSendNum());
        // Name "N", specs "S" and 5 boxes give "N S 共5箱". A null name or specs appears as "null"
        // through string concatenation.
        holder.setText(R.id.tv_good_detail, bean.getProductName() + " " + bean.getProductSpecs() + " 共" + bean.getBoxNumber() +"箱");
        holder.setText(R.id.tv_receive_name, bean.getReceiveConsignee());
        holder.setText(R.id.tv_deliver_receive_time, bean.getCreateTime());
        holder.getView(R.id.iv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read when the button is tapped, from the bean bound to this row.
                String receivePhone = bean.getReceivePhone();
                if (TextUtils.isEmpty(receivePhone)) {
                    ToastUtils.show(context, "收货人电话为空！");
                } else {
                    // An empty number shows a toast instead; otherwise the number is passed to
                    // DensityUtils.callPhone.
                    DensityUtils.callPhone(context, receivePhone);
                }
            }
        });
    }
}
