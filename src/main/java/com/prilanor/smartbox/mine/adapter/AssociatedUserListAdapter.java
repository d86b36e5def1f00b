/*
 * Adapter for the associated-user list over TempBean items, built on RecyclerViewCommonAdapter.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.TempBean;

import java.util.List;

/**
 * 已关联用户列表适配器
 */
public class AssociatedUserListAdapter extends RecyclerViewCommonAdapter<TempBean> {

    public AssociatedUserListAdapter(Context context, List<TempBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Binds nothing, so every row shows the item layout unchanged, whatever the TempBean holds.
     */
    @Override
    protected void convert(WZPRecyclerViewHolder holder, TempBean bean, int position) {
    }

}
