/*
 * Lists displacement records. Each row shows a sending address, a receiving address and a time
 * line, plus an arrow image and text colours that mark whether the record is selected. The
 * selected flag is read from each DisplacementRecordBean during convert, so whatever changes it
 * must cause a rebind before the colours follow.
 */
package com.prilanor.smartbox.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.DisplacementRecordBean;

import java.util.List;

/**
 * 位移记录列表适配器类
 */

public class DisplacementRecordListAdapter extends RecyclerViewCommonAdapter<DisplacementRecordBean> {
    /**
     * Used only to resolve colour resources for the three text views.
     */
    private Context context;

    public DisplacementRecordListAdapter(Context context, List<DisplacementRecordBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, DisplacementRecordBean bean, int position) {
        TextView tv_send_address = (TextView) holder.getView(R.id.tv_send_address);
        TextView tv_receive_address = (TextView) holder.getView(R.id.tv_receive_address);
        TextView tv_send_receive_time = (TextView) holder.getView(R.id.tv_send_receive_time);

        // 国家为空时整个地址为空
        String sendAddress = TextUtils.isEmpty(bean.getSendCountry()) ? "" : bean.getSendCountry() + "\n"
                + (TextUtils.isEmpty(bean.getSendProvince()) ? "" : bean.getSendProvince() + " ")
                + (TextUtils.isEmpty(bean.getSendCity()) ? "" : bean.getSendCity());

        // Built like the sending address. An empty country blanks the whole string. Otherwise the
        // country comes first, then a line break, then the province followed by a space and the
        // city, each skipped when empty. For example, country A, an empty province and city C give
        // A, a line break, then C.
        String receiveAddress = TextUtils.isEmpty(bean.getReceiveCountry()) ? "" : bean.getReceiveCountry() + "\n"
                + (TextUtils.isEmpty(bean.getReceiveProvince()) ? "" : bean.getReceiveProvince() + " ")
                + (TextUtils.isEmpty(bean.getReceiveCity()) ? "" : bean.getReceiveCity());
        // The receive time follows the create time directly with no separator, and it is dropped
        // when empty.
        String sendReceiveTime = "时间：" + bean.getCreateTime() + (TextUtils.isEmpty(bean.getReceiveTime()) ? "" : bean.getReceiveTime());

        tv_send_address.setText(sendAddress);
        tv_receive_address.setText(receiveAddress);
        tv_send_receive_time.setText(sendReceiveTime);

        // Selected rows get the green arrow and the app's basic colour on all three texts, and
        // other rows get the grey arrow and colour_333333. Both branches set every view, so a
        // recycled row carries nothing over.
        if (bean.isSelected()) {
            holder.setImageResource(R.id.iv_arrow, R.drawable.order_arrow_green);
            tv_send_address.setTextColor(context.getResources().getColor(R.color.color_app_basic));
            tv_receive_address.setTextColor(context.getResources().getColor(R.color.color_app_basic));
            tv_send_receive_time.setTextColor(context.getResources().getColor(R.color.color_app_basic));
        } else {
            holder.setImageResource(R.id.iv_arrow, R.drawable.order_arrow_gray);
            tv_send_address.setTextColor(context.getResources().getColor(R.color.color_333333));
            tv_receive_address.setTextColor(context.getResources().getColor(R.color.color_333333));
            tv_send_receive_time.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
