/*
 * Lists temperature warnings, one TemperatureWarningBean per row, showing when each warning was
 * created and the temperature it reported.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureWarningBean;

import java.util.List;

public class TemperatureMonitorDetailsListAdapter extends RecyclerViewCommonAdapter<TemperatureWarningBean> {

    public TemperatureMonitorDetailsListAdapter(Context context, List<TemperatureWarningBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, TemperatureWarningBean bean, int position) {
        holder.setText(R.id.tv_warning_time, bean.getCreateTime());
        // Appends the degree Celsius sign to the reading, so a value of 8 is shown as 8℃.
        holder.setText(R.id.tv_current_temperature, bean.getTemperatures() + "℃");
   }
}
