/*
 * Shows box models as product cards with an image, the model name and a range running from the
 * rent price to the selling price. The buy and lease buttons both go through openDetails. It packs
 * the bean, the shopping type and, once setBranch has been called, the branch manager's id into
 * the intent that opens the details activity.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxDetailsActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;

import java.util.List;

import unnamed.HttpClient;
import unnamed.GlideImageLoader;

/**
 * 智能柜列表适配器类
 */

public class SmartBoxListAdapter extends RecyclerViewCommonAdapter<BoxNumberBean> {
    /**
     * Used for image loading, for building the intent and for starting the details activity.
     */
    private Context context;
    /**
     * Shared GlideImageLoader instance, taken once in the constructor.
     */
    private GlideImageLoader imageLoader;
    /**
     * Null until setBranch is called. openDetails reads it at tap time, so a branch set after
     * binding still applies to later taps.
     */
    private NearbyBranchBean branch;

    public SmartBoxListAdapter(Context context, List<BoxNumberBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
        this.imageLoader = GlideImageLoader.getInstance();
    }

    public void setBranch(NearbyBranchBean branch) {
        this.branch = branch;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final BoxNumberBean bean, final int position) {
        ImageView iv_product_img = (ImageView) holder.getView(R.id.iv_product_img);
        // The bean's image path is appended to the HTTP client's base URL, and
        // R.mipmap.default_img is passed as the placeholder.
        imageLoader.loadWithPlaceholder(context, HttpClient.baseUrl + bean.getImgUrl(), iv_product_img, R.mipmap.default_img);
        holder.setText(R.id.tv_product_name, bean.getBoxModelName());
        // setScale(2) with no rounding mode pads each price to two decimals, so 5 becomes 5.00. It
        // throws ArithmeticException if a price has more nonzero decimal places than that.
        holder.setText(R.id.tv_product_price_range, "￥" + bean.getRentPrice().setScale(2) + "~￥" + bean.getSellingPrice().setScale(2));
        holder.getView(R.id.tv_product_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shopping type 1 opens the details screen for buying.
                openDetails(bean, 1);
            }
        });

        holder.getView(R.id.tv_product_lease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shopping type 2 opens the details screen for leasing.
                openDetails(bean, 2);
            }
        });
    }


    /**
     * 打开详情
     *
     * @param bean
     * @param shoppingType
     */
    private void openDetails(BoxNumberBean bean, final int shoppingType) {
        Bundle bundle = new Bundle();
        // The whole bean is sent as a Serializable extra under intentBoxInfo.
        bundle.putSerializable("intentBoxInfo", bean);
        bundle.putInt("shoppingType", shoppingType); // 1-购买，2-租赁
        // With no branch set, the userId extra is simply left out.
        if (branch != null){
            bundle.putLong("userId",branch.getManageUserId());
        }

        Intent intent = new Intent(context, ZSLSmartBoxDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
