/*
 * ViewHolder that caches child views by resource id in a SparseArray, so that each id is found
 * with findViewById once per holder. The setters fetch the view through that cache and return the
 * holder so calls can be chained.
 */
package com.dalderio.recyclerview.common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ImageLoader;

public class WZPRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * 构造
     *
     * @param itemView
     */
    public WZPRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /*-- 缓存已查找过的子View --*/
    private SparseArray<View> views;

    /**
     * 获取View
     *
     * @param resid
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int resid) {
        // The cache is created on the first lookup.
        if (views == null) views = new SparseArray<View>();
        View itemView = views.get(resid);
        if (itemView == null) {
            // A missing id stores null, which reads back as a miss, so that lookup repeats on
            // every call.
            itemView = this.itemView.findViewById(resid);
            views.put(resid, itemView);
        }
        // The cast is unchecked; a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) itemView;
    }

    /**
     * 设置文本
     *
     * @param resid
     * @param text
     * @return
     */
    public WZPRecyclerViewHolder setText(int resid, String text) {
        TextView tv = getView(resid);
        tv.setText(text);
        return this;
    }

    /**
     * 设置图片资源
     *
     * @param resid
     * @param imageResid
     * @return
     */
    public WZPRecyclerViewHolder setImageResource(int resid, int imageResid) {
        ImageView iv = getView(resid);
        iv.setImageResource(imageResid);
        return this;
    }

    /**
     * 设置Image
     *
     * @param resid
     * @param imageLoader
     * @return
     */
    public WZPRecyclerViewHolder setImage(int resid, ImageLoader imageLoader) {
        ImageView iv = getView(resid);
        // The loader supplies both the display logic and the image source.
        imageLoader.displayImage(iv, imageLoader.getImageSource());
        return this;
    }
}
