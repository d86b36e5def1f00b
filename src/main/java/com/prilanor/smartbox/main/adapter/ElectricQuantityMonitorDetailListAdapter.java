/*
 * Lists battery warnings, one ElectricQuantityWarningBean per row, showing when each warning was
 * created and the battery value it reported.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.ElectricQuantityWarningBean;

import java.util.List;

public class ElectricQuantityMonitorDetailListAdapter extends RecyclerViewCommonAdapter<ElectricQuantityWarningBean> {

    public ElectricQuantityMonitorDetailListAdapter(Context context, List<ElectricQuantityWarningBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, ElectricQuantityWarningBean bean, int position) {
        holder.setText(R.id.tv_warning_time, bean.getCreateTime());
        // Appends a percent sign to the battery value, so 15 is shown as 15%.
        holder.setText(R.id.tv_current_electric_quantity, bean.getBatteryValue() + "%");
    }
}
