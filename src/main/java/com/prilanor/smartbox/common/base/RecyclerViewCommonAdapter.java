package com.prilanor.smartbox.common.base;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewCommonAdapter;

import java.util.List;

import unnamed.ItemTypeSelector;

public abstract class RecyclerViewCommonAdapter<T> extends WZPRecyclerViewCommonAdapter<T> {

    /**
     * @param context  上下文
     * @param datas    数据信息
     * @param layoutId 布局id
     */
    public RecyclerViewCommonAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * @param context
     * @param datas
     * @param typeSelector
     */
    public RecyclerViewCommonAdapter(Context context, List<T> datas, ItemTypeSelector typeSelector) {
        super(context, datas, typeSelector);
    }

    /**
     * 更新数据
     *
     * @param newData
     * @param refresh 是否是刷新
     */
    public void updateData(List<T> newData, boolean refresh) {
        // refresh swaps in the new list. Otherwise items are appended in place, so the current
        // list must accept addAll (an unmodifiable list throws).
        if (refresh)
            this.dataList = newData;
        else
            this.dataList.addAll(newData);
        // Both paths redraw the whole list.
        notifyDataSetChanged();
    }
}
