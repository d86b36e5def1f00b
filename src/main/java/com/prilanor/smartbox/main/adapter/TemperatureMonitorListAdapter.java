package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureWarningBean;

import java.util.List;

/**
 * @description 温度列表适配器
 */

public class TemperatureMonitorListAdapter extends RecyclerViewCommonAdapter<TemperatureWarningBean> {
    public TemperatureMonitorListAdapter(Context context, List<TemperatureWarningBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Binds one warning row. Only the box code and the creation time are shown, and both go to
     * setText as the bean holds them.
     */
    @Override
    protected void convert(WZPRecyclerViewHolder holder, TemperatureWarningBean item, int position) {
        holder.setText(R.id.tv_box_number, item.getBoxCode());
        holder.setText(R.id.tv_warning_time, item.getCreateTime());
    }
}
