/*
 * Binds each CustomerBean to a customer row: consignee, phone and an address joined from its
 * parts. The update button opens ZSLAddOrModifyCustomerActivity with the bean under "addressInfo".
 * The delete button passes the row position to the listener. setEditable(false) hides both
 * buttons.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLAddOrModifyCustomerActivity;
import com.prilanor.smartbox.networkservice.model.bean.CustomerBean;

import java.util.List;

/**
 * 客户管理列表适配器
 */
public class CustomerManagementListAdapter extends RecyclerViewCommonAdapter<CustomerBean> {

    private Context context;
    /**
     * Defaults to true. It is read in convert, so it only affects rows bound after setEditable is
     * called.
     */
    private boolean editable = true;
    /**
     * Optional. With none set, delete taps are ignored.
     */
    private OnDeleteClickListener listener;

    public CustomerManagementListAdapter(Context context, List<CustomerBean> dataList, int layoutId) {
        super(context, dataList, layoutId);

        this.context = context;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, CustomerBean bean, final int position) {
        holder.setText(R.id.tv_contact, bean.getConsignee());
        holder.setText(R.id.tv_contact_phone, bean.getPhone());

        String fullAddress = "";
        // Same rule as the address list: an empty province blanks everything. Otherwise non-empty
        // parts are joined with no separator.
        if (TextUtils.isEmpty(bean.getProvince())) {
            fullAddress = "";
        } else {
            fullAddress = bean.getProvince() + (TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity())
                    + (TextUtils.isEmpty(bean.getCountry()) ? "" : bean.getCountry())
                    + (TextUtils.isEmpty(bean.getTown()) ? "" : bean.getTown())
                    + (TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
        }
        holder.setText(R.id.tv_contact_address, fullAddress);

        // Hides both buttons together; nothing in convert shows them again.
        if (!editable) {
            holder.getView(R.id.tv_update).setVisibility(View.GONE);
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
        }
        holder.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle mBundle = new Bundle();
                // The customer bean is serialized under the key "addressInfo", the same key the
                // address list uses for its bean.
                mBundle.putSerializable("addressInfo", bean);

                Intent mIntent = new Intent();
                mIntent.setClass(context, ZSLAddOrModifyCustomerActivity.class);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                if (listener != null) {
                    listener.onDeleteClick(v, position);
                }
            }
        });
    }

    /**
     * Callback for delete taps, taking the clicked view and the row position.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

}
