/*
 * Renders delivery order records: sender and receiver locations, shipping number, goods summary,
 * consignee, creation time, and a call button that dials the sender's phone. Each location's two
 * lines come from whichever of country, city and province are present, so a row shows no country
 * line when the data lacks one. The stored Context is used only for the toast and the phone call.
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

public class ReceivingRecordAdapter extends RecyclerViewCommonAdapter<DeliverOrderBean> {

    private Context context;

    public ReceivingRecordAdapter(Context context, List<DeliverOrderBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);

        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final DeliverOrderBean deliverOrderBean, int position) {

        // The sender location follows a fallback chain. If there is a country, line one is the
        // country and line two is "province city". If there is no country but a city, line one is
        // the city and line two is the province. If there is neither, line one is the province and
        // line two is hidden. For example, an empty country, city "Shenzhen" and province
        // "Guangdong" show "Shenzhen" above "Guangdong".
        if (!TextUtils.isEmpty(deliverOrderBean.getSendCountry())) {
            holder.setText(R.id.tv_send_country, TextUtils.isEmpty(deliverOrderBean.getSendCountry()) ? "" : deliverOrderBean.getSendCountry());
            holder.getView(R.id.tv_send_province_city).setVisibility(View.VISIBLE);
            // A missing province or city becomes "", so with an empty province and city "X" the
            // second line reads " X", with a leading space.
            holder.setText(R.id.tv_send_province_city, (TextUtils.isEmpty(deliverOrderBean.getSendProvince()) ? "" : deliverOrderBean.getSendProvince()) + " " + (TextUtils.isEmpty(deliverOrderBean.getSendCity()) ? "" : deliverOrderBean.getSendCity()));
        } else if (!TextUtils.isEmpty(deliverOrderBean.getSendCity())) {
            holder.setText(R.id.tv_send_country, TextUtils.isEmpty(deliverOrderBean.getSendCity()) ? "" : deliverOrderBean.getSendCity());
            holder.getView(R.id.tv_send_province_city).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_send_province_city, TextUtils.isEmpty(deliverOrderBean.getSendProvince()) ? "" : deliverOrderBean.getSendProvince());
        } else {
            holder.setText(R.id.tv_send_country, TextUtils.isEmpty(deliverOrderBean.getSendProvince()) ? "" : deliverOrderBean.getSendProvince());
            // The second line is set to GONE here and to VISIBLE in the other branches, so a
            // recycled row always has its visibility reset.
            holder.getView(R.id.tv_send_province_city).setVisibility(View.GONE);
        }

        // Applies the same three-way fallback as the sender block to the receiving fields and
        // views.
        if (!TextUtils.isEmpty(deliverOrderBean.getReceiveCountry())) {
            holder.setText(R.id.tv_receive_country, TextUtils.isEmpty(deliverOrderBean.getReceiveCountry()) ? "" : deliverOrderBean.getReceiveCountry());
            holder.getView(R.id.tv_receive_province_city).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_receive_province_city, (TextUtils.isEmpty(deliverOrderBean.getReceiveProvince()) ? "" : deliverOrderBean.getReceiveProvince()) + " " + (TextUtils.isEmpty(deliverOrderBean.getReceiveCity()) ? "" : deliverOrderBean.getReceiveCity()));
        } else if (!TextUtils.isEmpty(deliverOrderBean.getReceiveCity())) {
            holder.setText(R.id.tv_receive_country, TextUtils.isEmpty(deliverOrderBean.getReceiveCity()) ? "" : deliverOrderBean.getReceiveCity());
            holder.getView(R.id.tv_receive_province_city).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_receive_province_city, TextUtils.isEmpty(deliverOrderBean.getReceiveProvince()) ? "" : deliverOrderBean.getReceiveProvince());
        } else {
            holder.setText(R.id.tv_receive_country, TextUtils.isEmpty(deliverOrderBean.getReceiveProvince()) ? "" : deliverOrderBean.getReceiveProvince());
            holder.getView(R.id.tv_receive_province_city).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_shipping_bill_umber, TextUtils.isEmpty(deliverOrderBean.getSendNum()) ? "" : deliverOrderBean.getSendNum());
        // These fields are used as returned, without the empty-to-"" substitution used above. The
        // summary joins the product name, the spec and the box count inside the 共…箱 wording.
        holder.setText(R.id.tv_good_detail, deliverOrderBean.getProductName() + " " + deliverOrderBean.getProductSpecs() + " 共" + deliverOrderBean.getBoxNumber() + "箱");
        holder.setText(R.id.tv_deliver_name, deliverOrderBean.getSendConsignee());
        holder.setText(R.id.tv_deliver_receive_time, deliverOrderBean.getCreateTime());


        holder.getView(R.id.iv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read when the button is tapped, from the bean bound at that
                // time. An empty or null number shows a toast instead of dialing; a non-empty
                // number goes to DensityUtils.callPhone.
                String phoneNumber = deliverOrderBean.getSendPhone();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(context, "发货人电话为空！");
                } else {
                    DensityUtils.callPhone(context, phoneNumber);
                }
            }
        });
    }
}
