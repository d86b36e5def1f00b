/*
 * Supplies TempBean rows to a RecyclerView by passing the context, list and row layout id straight
 * to the shared base adapter; convert binds no field, so each row shows its layout as inflated.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.TempBean;

import java.util.List;

public class AntiFallMonitorDetailListAdapter extends RecyclerViewCommonAdapter<TempBean> {

    public AntiFallMonitorDetailListAdapter(Context context, List<TempBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, TempBean bean, int position) {
    }
}
