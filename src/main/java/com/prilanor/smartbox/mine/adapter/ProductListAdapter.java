/*
 * Lists products; each row shows a name, a nested four-column grid of spec names, and update and
 * delete actions. convert binds the name, rebuilds the spec grid through bindSpecs and hides the
 * actions when editable is false. Update opens ZSLAddOrModifyProductActivity with the product
 * under "productInfo", and delete goes to the ProductDeleteListener with the row position.
 * editable is read at bind time, so it must be set before rows are bound or be followed by a
 * refresh.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.mine.activity.productmanagement.ZSLAddOrModifyProductActivity;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;
import com.prilanor.smartbox.networkservice.model.bean.ProductSpecBean;
import com.bridenix.androidlibrary.ui.widget.recyclerviewutils.MyGridLayoutManager;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * 产品列表
 */
public class ProductListAdapter extends RecyclerViewCommonAdapter<ProductBean> {

    private Context context;
    /**
     * Defaults to true and is read each time a row is bound.
     */
    private boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private ProductDeleteListener deleteListener;

    public void setDeleteListener(ProductDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public ProductListAdapter(Context context, List<ProductBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);

        this.context = context;
    }


    @Override
    protected void convert(WZPRecyclerViewHolder holder, final ProductBean productBean, final int position) {
        holder.setText(R.id.tv_product_name, productBean.getProductName());

        bindSpecs(holder, productBean);

        // Both action views become GONE, so they can't be tapped even though their listeners are
        // still attached below.
        if (!editable) {
            holder.getView(R.id.tv_update).setVisibility(View.GONE);
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole ProductBean is put into the Bundle as a Serializable under
                // "productInfo", and the opened screen must read that key.
                Bundle bundle = new Bundle();
                bundle.putSerializable("productInfo", productBean);

                Intent intent = new Intent();
                intent.setClass(context, ZSLAddOrModifyProductActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // Passes the position captured at bind time. This adapter removes nothing
                    // itself and leaves that to the listener.
                    deleteListener.onDelete(view, position);
                }
            }
        });
    }

    /**
     * Runs on every bind of a product row. It gives the nested RecyclerView a new non-scrolling
     * four-column layout manager, replaces its spacing decoration and sets a new
     * ProductSpecAdapter, so a recycled row never keeps the previous product's specs.
     */
    private void bindSpecs(WZPRecyclerViewHolder holder, ProductBean productBean) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(context, 4);
        // Turns off scrolling for the inner grid, leaving the outer list to scroll.
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Only the decoration at index 0 is removed before one is added. Because this method adds
        // exactly one decoration per bind, the count stays at one instead of the spacing stacking
        // up on every rebind.
        RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationCount() > 0 ? recyclerView.getItemDecorationAt(0) : null;
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }

        // four columns: spacing split so that outer edges get none
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public UniversalItemDecoration.Decoration getDecoration(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                // Each cell gets 11.25dp of horizontal spacing in total, so all four columns keep
                // an equal width. Neighbours end up 15dp apart: 11.25+3.75, 7.5+7.5 and
                // 3.75+11.25. The outer edges get 0. For example, position 6 falls in column 2 (6
                // % 4), so it gets 7.5dp on the left and 3.75dp on the right.
                if (position % 4 == 0) {
                    decoration.left = 0;
                    decoration.right = DensityUtils.dp2px(context, 11.25f);
                } else if (position % 4 == 1) {
                    decoration.left = DensityUtils.dp2px(context, 3.75f);
                    decoration.right = DensityUtils.dp2px(context, 7.5f);
                } else if (position % 4 == 2) {
                    decoration.left = DensityUtils.dp2px(context, 7.5f);
                    decoration.right = DensityUtils.dp2px(context, 3.75f);
                } else if (position % 4 == 3) {
                    decoration.left = DensityUtils.dp2px(context, 11.25f);
                    decoration.right = 0;
                }
                // Every spec cell gets 10dp below it, whatever its column.
                decoration.bottom = DensityUtils.dp2px(context, 10f);
                return decoration;
            }
        });

        recyclerView.removeAllViews();

        List<ProductSpecBean> specList = productBean.getList();
        // A null or empty spec list still gets an adapter over an empty list, so specs left from
        // the row's previous product are cleared rather than left showing.
        if (specList != null && !specList.isEmpty()) {
            recyclerView.setAdapter(new ProductSpecAdapter(context, specList, R.layout.item_product_spec));
        } else {
            recyclerView.setAdapter(new ProductSpecAdapter(context, new ArrayList<ProductSpecBean>(), R.layout.item_product_spec));
        }
    }

    public interface ProductDeleteListener {
         void onDelete(View view, int position);
    }
}
