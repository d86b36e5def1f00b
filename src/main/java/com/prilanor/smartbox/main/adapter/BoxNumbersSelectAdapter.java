/*
 * Lists boxes as checkboxes labelled with their box code, keeping the checked state on each
 * BoxNumberBean rather than in the views. A tap copies the checkbox's new state into its bean,
 * redraws that row and tells the optional listener. selectAll sets every bean at once and passes
 * the list back to the base adapter, and getCheckedItems collects the checked beans. Because the
 * state lives in the beans, a recycled row gets its check back from convert.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 箱号选择列表适配器
 *
 */
public class BoxNumbersSelectAdapter extends RecyclerViewCommonAdapter<BoxNumberBean> {
    /**
     * Optional; while it is null, taps still update the beans but nobody is told.
     */
    private OnSelectionChangedListener selectListener;


    public BoxNumbersSelectAdapter(Context context, List<BoxNumberBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final BoxNumberBean bean, final int position) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);

        checkBox.setText(bean.getBoxCode());
        // Restores this bean's stored state, since a recycled view may still show the check of the
        // row it held before.
        checkBox.setChecked(bean.isChecked());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when onClick runs, so isChecked here is
                // the new state to store.
                bean.setChecked(checkBox.isChecked());
                notifyItemChanged(position);
                if (selectListener != null) {
                    selectListener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * Sets every bean to isSelect and passes the same list to the base class's updateData. The
     * listener is not called here, only on taps. A null or empty list does nothing.
     */
    public void selectAll(boolean isSelect) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (BoxNumberBean bean : dataList) {
            bean.setChecked(isSelect);
        }
        updateData(dataList, true);
    }

    /**
     * Returns a new list holding the checked beans themselves, in list order; it is empty when
     * nothing is checked or the list is null or empty.
     */
    public List<BoxNumberBean> getCheckedItems() {
        List<BoxNumberBean> beans = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return beans;
        }
        for (BoxNumberBean temp : dataList) {
            if (temp.isChecked()) {
                beans.add(temp);
            }
        }
        return beans;
    }

    /**
     * 设置监听器
     *
     * @param selectListener
     */
    public void setSelectListener(OnSelectionChangedListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * 选择改变监听器
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
