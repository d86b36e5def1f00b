/*
 * Generic RecyclerView adapter that keeps a list of items and builds each row either from one
 * fixed layout or from a layout chosen per item by an ItemTypeSelector. When a selector is set,
 * getItemViewType returns the selector's value for the item, and createHolder inflates that value
 * as a layout resource. Binding first calls the subclass's convert with the item, then attaches
 * the click and long-click listeners, which report the row's current adapter position.
 */
package com.dalderio.recyclerview.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.ItemTypeSelector;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;

public abstract class WZPRecyclerViewCommonAdapter<DATA> extends RecyclerView.Adapter {

    /*-- 数据集合 --*/
    public List<DATA> dataList;
    /*-- 布局加载器 --*/
    private LayoutInflater inflater;
    /*-- 布局 --*/
    private int layoutId;

    /*-- item项点击监听 --*/
    private OnItemClickListener itemClickListener;
    /*-- item项长点击监听 --*/
    private OnItemLongClickListener itemLongClickListener;
    /*-- 类型选择器 --*/
    private ItemTypeSelector typeSelector;

    /**
     * 设置数据集
     *
     * @param dataList
     */
    public void setData(List<DATA> dataList) {
        // Only the reference is swapped and no change notification is sent, so the RecyclerView
        // keeps showing old rows until a notify call.
        this.dataList = dataList;
    }

    /**
     * @param context  上下文
     * @param datas    数据集合
     * @param layoutId 布局资源
     */
    public WZPRecyclerViewCommonAdapter(Context context, List<DATA> datas, int layoutId) {
        this.layoutId = layoutId;
        this.dataList = datas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param context      上下文
     * @param datas        数据集合
     * @param typeSelector 类型选择器
     */
    public WZPRecyclerViewCommonAdapter(Context context, List<DATA> datas, ItemTypeSelector typeSelector) {
        // -1 is only the starting layoutId; with a selector set, createHolder overwrites it with
        // viewType before inflating.
        this(context, datas, -1);
        this.typeSelector = typeSelector;
    }

    /**
     * 转换
     */
    protected abstract void convert(WZPRecyclerViewHolder holder, DATA data, int position);

    /*-- 创建 ViewHolder --*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /*-- Bind viewHolder --*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, final int position) {
        bindViewHolder((WZPRecyclerViewHolder) hd, position);
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent
     * @param viewType 使用类型选择器时即为布局资源
     * @return
     */
    public WZPRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a selector, viewType is the layout id returned by getItemType; layoutId is
        // overwritten on each call, so it holds the last type created.
        if (typeSelector != null) this.layoutId = viewType;
        // The parent is passed so the row's layout params resolve, but it is not attached, because
        // RecyclerView attaches rows itself.
        View itemView = inflater.inflate(this.layoutId, parent, false);
        return new WZPRecyclerViewHolder(itemView);
    }

    /**
     * Bind viewHolder
     *
     * @param holder
     * @param position
     */
    public void bindViewHolder(final WZPRecyclerViewHolder holder, final int position) {
        // dataList.get throws if position is outside the current list, so the list must match the
        // last count the RecyclerView saw.
        convert(holder, dataList.get(position), position);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so rows
                    // moved since binding report their new index; it can be NO_POSITION (-1) for a
                    // row being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener's boolean is returned to Android; true consumes the long press
                    // so no click follows.
                    return itemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /*-- 项数 --*/
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置item项点击监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置Item项长点击监听
     *
     * @param itemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /*-- 项类型 --*/
    @Override
    public int getItemViewType(int position) {
        // Without a selector the base class returns 0 for every position, so all rows share one
        // type and the single layoutId.
        return typeSelector != null ? typeSelector.getItemType(dataList.get(position)) : super.getItemViewType(position);
    }
}
