/*
 * Lists products as checkboxes but keeps a single choice. Tapping any box checks that product,
 * unchecks every other one, redraws the whole list and then tells the optional listener. The
 * checked state lives on each ProductBean, and getCheckedItems reads it back.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类型
 */

public class GoodsTypesAdapter extends RecyclerViewCommonAdapter<ProductBean> {
    /**
     * Optional; when it is null, taps still change the checked states.
     */
    private OnSelectionChangedListener selectListener;

    /**
     * 选择项改变监听器
     */
    public interface OnSelectionChangedListener {
        public void onSelectionChanged();
    }

    /**
     * 设置监听器
     * @param selectListener
     */
    public void setSelectListener(OnSelectionChangedListener selectListener) {
        this.selectListener = selectListener;
    }

    public GoodsTypesAdapter(Context context, List<ProductBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final ProductBean bean, final int position) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        checkBox.setText(bean.getProductName());
        // Restores the stored state, since recycled checkboxes keep whatever check they showed
        // last.
        checkBox.setChecked(bean.isChecked());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches by product id and ignores the checkbox's toggled state, so tapping an
                // already checked box leaves it checked. Every bean sharing the tapped id ends up
                // checked.
                for (ProductBean item : dataList){
                    if (item.getProductId() == bean.getProductId()){
                        item.setChecked(true);
                    }else {
                        item.setChecked(false);
                    }
                }
                // The whole list is redrawn because any row may have lost its check.
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * Returns the checked beans in list order. After a tap, this is the tapped product together
     * with any other bean that has the same id.
     */
    public List<ProductBean> getCheckedItems() {
        List<ProductBean> beans = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return beans;
        }
        for (ProductBean temp : dataList) {
            if (temp.isChecked()) {
                beans.add(temp);
            }
        }
        return beans;
    }
}
