/*
 * Lists boxes, one BoxNumberBean per row, through the shared base adapter, which calls convert for
 * each row it binds.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import java.util.List;

public class BoxManagementListAdapter extends RecyclerViewCommonAdapter<BoxNumberBean> {

    public BoxManagementListAdapter(Context context, List<BoxNumberBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Fills the two text views with the box code and the model name, exactly as the getters return
     * them.
     */
    @Override
    protected void convert(WZPRecyclerViewHolder holder, BoxNumberBean bean, int position) {
        holder.setText(R.id.tv_box_number_code, bean.getBoxCode());
        holder.setText(R.id.tv_box_number_type, bean.getBoxModelName());
    }
}
