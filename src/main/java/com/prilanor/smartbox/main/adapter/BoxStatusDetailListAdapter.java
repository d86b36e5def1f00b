/*
 * Lists box open and close events, one OpenCloseTimeBean per row, showing its time and a coloured
 * state label.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.OpenCloseTimeBean;

import java.util.List;

public class BoxStatusDetailListAdapter extends RecyclerViewCommonAdapter<OpenCloseTimeBean> {
        /**
         * Kept so convert can look up colour resources.
         */
        private Context context;
    public BoxStatusDetailListAdapter(Context context, List<OpenCloseTimeBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, OpenCloseTimeBean bean, int position) {
        holder.setText(R.id.tv_openclost_time, bean.getCreateTime());
        TextView tv_openclose_state = (TextView) holder.getView(R.id.tv_openclose_state);
        // An openState of 0 shows 关闭 (closed) in the price text colour. Any other value, for
        // example 1, shows 开启 (open) in the app's basic colour.
        if(bean.getOpenState() == 0){
            tv_openclose_state.setText("关闭");
            tv_openclose_state.setTextColor(context.getResources().getColor(R.color.color_price_text));
        }else{
            tv_openclose_state.setText("开启");
            tv_openclose_state.setTextColor(context.getResources().getColor(R.color.color_app_basic));
        }
    }
}
