/*
 * Lists product specifications as checkboxes labelled with the spec name, keeping the checked
 * state on each ProductSpecBean. A tap stores the checkbox's new state in its bean, redraws that
 * row and tells the optional listener. selectAll sets all beans at once, and getCheckedItems reads
 * the checked ones back. Several specs can be checked together, unlike the single-choice product
 * list.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.ProductSpecBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择列表适配器
 *
 */

public class GoodsSpecificationsSelectAdapter extends RecyclerViewCommonAdapter<ProductSpecBean> {
    /**
     * Optional; when it is null, taps only update the beans.
     */
    private OnSelectionChangedListener selectListener;

    /**
     * 选择项改变监听器
     */
    public interface OnSelectionChangedListener {
        public void onSelectionChanged();
    }

    public GoodsSpecificationsSelectAdapter(Context context, List<ProductSpecBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final ProductSpecBean bean, final int position) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);

        checkBox.setText(bean.getSpecsName());
        // Restores this bean's stored state, because a recycled checkbox may still show its
        // previous row's check.
        checkBox.setChecked(bean.isChecked());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has toggled itself before onClick runs, so isChecked gives the new
                // state.
                bean.setChecked(checkBox.isChecked());
                // Redraws only the tapped row; the bean already holds the new state, so the rebind
                // shows the same check.
                notifyItemChanged(position);
                if (selectListener != null) {
                    selectListener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * 全选
     *
     * @param isSelect
     */
    public void selectAll(boolean isSelect) {
        // A null or empty list returns at once. Otherwise every bean gets isSelect and the same
        // list goes back through the base class's updateData. The listener is not notified here.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (ProductSpecBean bean : dataList) {
            bean.setChecked(isSelect);
        }
        updateData(dataList, true);
    }


    /**
     * Collects the checked beans themselves in list order into a fresh list, which is empty for a
     * null or empty data list.
     */
    public List<ProductSpecBean> getCheckedItems() {
        List<ProductSpecBean> beans = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return beans;
        }
        for (ProductSpecBean temp : dataList) {
            if (temp.isChecked()) {
                beans.add(temp);
            }
        }
        return beans;
    }

    /**
     * 设置监听器
     * @param selectListener
     */
    public void setSelectListener(OnSelectionChangedListener selectListener) {
        this.selectListener = selectListener;
    }
}
