/*
 * Lists nearby branches with name, distance, address, opening hours, phone and box count. Each row
 * also wires two buttons: one starts navigation to the branch's coordinates and the other calls
 * its phone. Optional text fields fall back to empty strings. Both buttons read the bound bean
 * when tapped and show a toast instead of acting when the data they need is empty.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;

import java.math.BigDecimal;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.NavigationUtils;

public class NearbyBranchAdapter extends RecyclerViewCommonAdapter<NearbyBranchBean> {
    /**
     * Passed to the toast, navigation and call helpers from the click listeners.
     */
    private Context context;

    public NearbyBranchAdapter(Context context, List<NearbyBranchBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final NearbyBranchBean bean, final int position) {
        holder.setText(R.id.tv_nearby_branch_name, bean.getUserName());

        String distance = bean.getDistance();
        if (!TextUtils.isEmpty(distance)) {
            // The distance is read as kilometres. Below 1 it is shown in metres, so "0.5" gives
            // "500.0m", while "2.5" gives "2.5公里". A non-numeric value throws
            // NumberFormatException. An empty value empties the view.
            double realDistance = Double.parseDouble(distance);
            if (new BigDecimal(realDistance).compareTo(new BigDecimal(1)) < 0) {
                holder.setText(R.id.tv_nearby_branch_distance, (realDistance * 1000) + "m");
            } else {
                holder.setText(R.id.tv_nearby_branch_distance,  realDistance + "公里");
            }
        } else {
            holder.setText(R.id.tv_nearby_branch_distance, "");
        }

        // An empty address gives an empty view, so a recycled row does not keep the previous
        // branch's address.
        holder.setText(R.id.tv_nearby_branch_address, TextUtils.isEmpty(bean.getAdress()) ? "" : bean.getAdress());
        // The opening day and time follow the 营业时间 label with no separator between them. Either
        // part is left out when empty, so if both are empty only the label is shown.
        holder.setText(R.id.tv_nearby_branch_business_hours, "营业时间：" + (TextUtils.isEmpty(bean.getOpenDay()) ? "" : bean.getOpenDay())
                + (TextUtils.isEmpty(bean.getOpenTime()) ? "" : bean.getOpenTime()));

        // An empty phone leaves only the 联系电话 label.
        holder.setText(R.id.tv_nearby_branch_phone, "联系电话：" + (TextUtils.isEmpty(bean.getContactPhone()) ? "" : bean.getContactPhone()));
        // Prefixing an empty string turns the numeric box count into text.
        holder.setText(R.id.tv_nearby_branch_box_number, "" + bean.getBoxNumber());
        // The listener captures this row's bean, so a tap acts on the branch that was bound when
        // the row was drawn.
        holder.getView(R.id.iv_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 导航
                if (bean != null) {
                    // Both coordinates must be present; if either one is empty, a toast says
                    // navigation is not possible. Non-numeric values make parseDouble throw
                    // NumberFormatException.
                    if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
                        ToastUtils.show(context, "当前网点经纬度为空，不能导航");
                    } else {
                        // The helper receives longitude first, then latitude.
                        NavigationUtils.openNavigation(context, Double.parseDouble(bean.getLongitude()), Double.parseDouble(bean.getLatitude()));
                    }
                }
            }
        });

        holder.getView(R.id.iv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone number shows a toast instead of dialling.
                if (TextUtils.isEmpty(bean.getContactPhone())) {
                    ToastUtils.show(context, "当前网点联系电话为空！");
                } else {
                    DensityUtils.callPhone(context, bean.getContactPhone());
                }
            }
        });
    }

}
