/*
 * Lists boxes showing only each box's code. BoxManagementListAdapter binds the same bean and also
 * shows the model name.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import java.util.List;

public class LocationMonitorListAdapter extends RecyclerViewCommonAdapter<BoxNumberBean> {

    public LocationMonitorListAdapter(Context context, List<BoxNumberBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, BoxNumberBean bean, int position) {
        holder.setText(R.id.tv_box_number_code, bean.getBoxCode());
    }
}
