/*
 * Binds each OrderBean to a purchase-order row: product image, model name, unit price, creation
 * time and box count. A tap on delete is passed to the listener together with the row position.
 * Deleting the item is left entirely to that listener.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.OrderBean;

import java.math.BigDecimal;
import java.util.List;

import unnamed.HttpClient;
import unnamed.GlideImageLoader;

/**
 * 购买订单列表适配器
 */
public class BuyOrderListAdapter extends RecyclerViewCommonAdapter<OrderBean> {

    /**
     * Receives the clicked view and the position the row had when it was bound.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    private Context context;
    private OnDeleteClickListener listener;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public BuyOrderListAdapter(Context context, List<OrderBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, OrderBean bean, final int position) {
        ImageView ivProductImg = (ImageView) holder.getView(R.id.iv_product_img);
        // The image URL is HttpClient.baseUrl followed by the bean's relative image path, with
        // default_img as the placeholder.
        GlideImageLoader.getInstance().loadWithPlaceholder(context, HttpClient.baseUrl + bean.getImgUrl(), ivProductImg, R.mipmap.default_img);

        holder.setText(R.id.tv_product_name, bean.getBoxModelName());
        // The price shows with two decimals, rounded half up: 12.5 shows as ￥12.50 and 12.345 as
        // ￥12.35.
        holder.setText(R.id.tv_unit_price, "￥" + bean.getUnitPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
        holder.setText(R.id.tv_create_time, bean.getCreateTime());
        // The box count gets an "x" prefix, so 3 shows as "x3".
        holder.setText(R.id.tv_box_number, "x" + bean.getBoxNumber());
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (listener != null) {
                    listener.onDeleteClick(v, position);
                }
            }
        });
    }

}
