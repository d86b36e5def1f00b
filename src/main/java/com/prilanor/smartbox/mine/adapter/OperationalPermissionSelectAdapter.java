/*
 * Shows operational permissions as a checkable list whose checked state lives in each
 * OperationalPermissionBean, not in the views, so a recycled row always reflects its bean. A tap
 * copies the CheckBox state into the bean, redraws that row and notifies the selection listener.
 * setAllChecked sets every bean at once and getCheckedItems collects the checked ones, which lets
 * a caller drive select-all and read the result.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.OperationalPermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作权限选择列表
 */
public class OperationalPermissionSelectAdapter extends RecyclerViewCommonAdapter<OperationalPermissionBean> {

    public OperationalPermissionSelectAdapter(Context context, List<OperationalPermissionBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);
    }


    @Override
    protected void convert(WZPRecyclerViewHolder holder, final OperationalPermissionBean operationalPermissionBean, final int position) {

        // Text, checked state and a new click listener are set on every bind, because the view may
        // last have shown a different bean.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        checkBox.setText(operationalPermissionBean.getDictLabel());
        checkBox.setChecked(operationalPermissionBean.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself before onClick runs, so isChecked already holds the
                // new value here.
                operationalPermissionBean.setChecked(checkBox.isChecked());
                // Uses the position captured when this row was bound.
                notifyItemChanged(position);

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    public void setAllChecked(boolean checked) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (OperationalPermissionBean bean : dataList) {
            bean.setChecked(checked);
        }

        // Passes the same list back to the base adapter's updateData so the rows rebind from the
        // changed beans. A null or empty list returns earlier, without a refresh.
        updateData(dataList, true);
    }

    /**
     * Returns a new list of the checked beans in list order. It is empty, never null, when nothing
     * is checked or no data is loaded. The beans in it are the adapter's own objects.
     */
    public List<OperationalPermissionBean> getCheckedItems() {
        List<OperationalPermissionBean> selectedPermissionList = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return selectedPermissionList;
        }

        for (OperationalPermissionBean bean : dataList) {
            if (bean.isChecked()) {
                selectedPermissionList.add(bean);
            }
        }

        return selectedPermissionList;
    }

    /**
     * Optional. When it is null, taps still update the beans but nothing else is notified.
     */
    private OnSelectionChangedListener selectionListener;

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
