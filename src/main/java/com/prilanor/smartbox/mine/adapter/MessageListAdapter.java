/*
 * Binds message entries into list rows showing title, summary and creation time, and passes taps
 * on each row's delete view to an OnDeleteListener along with that row's position. removeItem lets
 * the owner drop the entry from the shared data list and rebind the whole list.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;

import java.util.List;

public class MessageListAdapter extends RecyclerViewCommonAdapter<MessageBean> {

    private Context context;

    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Removes the entry from the inherited dataList and calls notifyDataSetChanged so every row
     * rebinds. The rebind also refreshes the position tag on each delete view, so later delete
     * taps still point at the right entry.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public MessageListAdapter(Context context, List<MessageBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);

        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final MessageBean messageBean, int position) {
        // A null or empty field is written as "", so each text view is always overwritten and
        // never keeps text from the row it last showed.
        holder.setText(R.id.tv_message_title, TextUtils.isEmpty(messageBean.getTitle()) ? "" : messageBean.getTitle());
        holder.setText(R.id.tv_message_simple, TextUtils.isEmpty(messageBean.getSimple()) ? "" : messageBean.getSimple());
        holder.setText(R.id.tv_create_time, TextUtils.isEmpty(messageBean.getCreateTime()) ? "" : messageBean.getCreateTime());

        final View deleteView = holder.getView(R.id.tv_delete);
        // The position is stored as a tag rather than captured in the listener. The listener is
        // attached only once per view, while the recycled view is later bound to other positions.
        deleteView.setTag(position);
        // Attaches the click listener only on the first bind of this view. Later binds reuse it
        // and only update the tag it reads.
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(deleteView, (Integer) deleteView.getTag());
                    }
                }
            });
        }
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }
}
