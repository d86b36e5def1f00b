/*
 * Fills each menu row with the icon and name from its MineDataBean through the inherited convert
 * callback. It holds no state of its own and adds no click handling.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.MineDataBean;

import java.util.List;

public class MineMenuAdapter extends RecyclerViewCommonAdapter<MineDataBean> {

    public MineMenuAdapter(Context context, List<MineDataBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, MineDataBean mineDataBean, int position) {
        // The value from getImgRes is passed straight to setImageResource, so it must be a
        // drawable resource id.
        holder.setImageResource(R.id.iv_icon, mineDataBean.getImgRes());
        holder.setText(R.id.tv_name, mineDataBean.getName());
    }
}
