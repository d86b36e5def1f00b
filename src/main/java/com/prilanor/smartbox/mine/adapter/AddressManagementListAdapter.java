/*
 * Binds each AddressBean to an address row: consignee, phone, a default badge and the address
 * joined from its parts. The edit button opens ZSLAddOrModifyAddressActivity and passes the whole
 * bean under "addressInfo". setEditable can hide that button.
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
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddOrModifyAddressActivity;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;

import java.util.List;

/**
 * 地址管理列表适配器
 */
public class AddressManagementListAdapter extends RecyclerViewCommonAdapter<AddressBean> {

    /**
     * Used to start the edit activity from row clicks.
     */
    private Context context;
    /**
     * Defaults to true. It is read in convert, so it only affects rows bound after setEditable is
     * called.
     */
    private boolean editable = true;

    public AddressManagementListAdapter(Context context, List<AddressBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, AddressBean bean, int position) {
        holder.setText(R.id.tv_contact, bean.getConsignee());
        holder.setText(R.id.tv_contact_phone, bean.getPhone());
        // Only the exact string "0" hides the badge; null or any other value shows it.
        if ("0".equals(bean.getIsDefault())) {
            holder.getView(R.id.tv_default).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_default).setVisibility(View.VISIBLE);
        }

        String fullAddress = "";
        // An empty province blanks the whole address, even when other parts are set. Otherwise
        // non-empty parts are joined with no separator: province "P", empty city, town "T",
        // address "A" gives "PTA".
        if (TextUtils.isEmpty(bean.getProvince())) {
            fullAddress = "";
        } else {
            fullAddress = bean.getProvince() + (TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity())
                    + (TextUtils.isEmpty(bean.getCountry()) ? "" : bean.getCountry())
                    + (TextUtils.isEmpty(bean.getTown()) ? "" : bean.getTown())
                    + (TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
        }
        holder.setText(R.id.tv_contact_address, fullAddress);

        // This only hides the button. Nothing in convert makes it visible again.
        if (!editable) {
            holder.getView(R.id.tv_edit).setVisibility(View.GONE);
        }
        // The click handler is attached even when the button is hidden, and it opens the bean
        // bound at this moment.
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle mBundle = new Bundle();
                // The bean is passed as a Serializable, so the opened screen gets a serialized
                // copy, not this instance.
                mBundle.putSerializable("addressInfo", bean);

                Intent mIntent = new Intent();
                mIntent.setClass(context, ZSLAddOrModifyAddressActivity.class);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
            }
        });
    }

}
