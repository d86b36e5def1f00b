/*
 * Lists battery warnings as rows of box code and warning time. The detail adapter reads the same
 * bean type but shows the battery value in place of the box code.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.ElectricQuantityWarningBean;

import java.util.List;

/**
 * 电量监控
 */

public class ElectricQuantityMonitorListAdapter extends RecyclerViewCommonAdapter<ElectricQuantityWarningBean> {


    public ElectricQuantityMonitorListAdapter(Context context, List<ElectricQuantityWarningBean> dataList,  int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, ElectricQuantityWarningBean bean, int position) {
        holder.setText(R.id.tv_box_number, bean.getBoxCode());
        holder.setText(R.id.tv_warning_time, bean.getCreateTime());
    }


}
