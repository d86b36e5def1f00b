/*
 * Binds each product spec into a grid cell that shows only its spec name. ProductListAdapter
 * creates a new instance for each product row, with item_product_spec as the cell layout.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.ProductSpecBean;

import java.util.List;

/**
 * 产品规格
 */
public class ProductSpecAdapter extends RecyclerViewCommonAdapter<ProductSpecBean> {

    public ProductSpecAdapter(Context context, List<ProductSpecBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);
    }


    @Override
    protected void convert(WZPRecyclerViewHolder holder, final ProductSpecBean productSpecBean, int position) {
        holder.setText(R.id.tv_product_spec, productSpecBean.getSpecsName());
    }
}
