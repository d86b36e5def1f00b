/*
 * Fills the home screen's bottom menu rows, one HomeMenuBean per row, each with a function name, a
 * description line and an icon.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.HomeMenuBean;

import java.util.List;

public class HomeBottomMenuAdapter extends RecyclerViewCommonAdapter<HomeMenuBean> {

    public HomeBottomMenuAdapter(Context context, List<HomeMenuBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, HomeMenuBean bean, int position) {
        holder.setText(R.id.tv_function_name, bean.getName());
        holder.setText(R.id.tv_function_information, bean.getInformation());
        // getImgRes is used as a drawable resource id, so it has to name an image bundled in the
        // app.
        holder.setImageResource(R.id.iv_function_icon, bean.getImgRes());
    }

}
