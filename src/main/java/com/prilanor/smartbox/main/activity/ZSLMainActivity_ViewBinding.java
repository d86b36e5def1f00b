/*
 * Binds ZSLMainActivity to its layout. The constructor looks up the grid RecyclerView and seven
 * tile views inside source, stores the RecyclerView in the activity's field, and routes each
 * tile's clicks to processClick. unbind undoes this by clearing the activity's field, detaching
 * each listener and dropping every reference. A second call fails because target is already null.
 */
package com.prilanor.smartbox.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLMainActivity_ViewBinding<T extends ZSLMainActivity> implements Unbinder {

    /**
     * The activity being bound; it becomes null after unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * The tile views are kept only so that unbind can remove their listeners.
     */
    private View boxManagementView;

    private View deliverGoodsView;

    private View receivingGoodsView;

    private View nearbyBranchView;

    private View smartBoxView;

    private View transportView;

    private View scanOpenBoxView;

    @UiThread
    public ZSLMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source; the quoted description names
        // the field or method in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        this.boxManagementView = Utils.findRequiredView(source, R.id.ll_box_management, "method \'processClick\'");

        // DebouncingOnClickListener collapses rapid repeated clicks. Each tile passes the clicked
        // view on so that processClick can switch on its id.
        boxManagementView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

        this.deliverGoodsView = Utils.findRequiredView(source, R.id.ll_deliver_goods, "method \'processClick\'");

        deliverGoodsView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

        this.receivingGoodsView = Utils.findRequiredView(source, R.id.ll_receiving_goods, "method \'processClick\'");

        receivingGoodsView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

        this.nearbyBranchView = Utils.findRequiredView(source, R.id.ll_nearby_branch, "method \'processClick\'");

        nearbyBranchView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

        this.smartBoxView = Utils.findRequiredView(source, R.id.ll_smart_box, "method \'processClick\'");

        smartBoxView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

        this.transportView = Utils.findRequiredView(source, R.id.ll_transport, "method \'processClick\'");

        transportView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

        this.scanOpenBoxView = Utils.findRequiredView(source, R.id.ll_scan_open_box, "method \'processClick\'");

        scanOpenBoxView.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.processClick(clickedView);

            }

        });

    }

    @Override

    @CallSuper

    public void unbind() {

        T target = this.target;

        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        boxManagementView.setOnClickListener(null);

        boxManagementView = null;

        deliverGoodsView.setOnClickListener(null);

        deliverGoodsView = null;

        receivingGoodsView.setOnClickListener(null);

        receivingGoodsView = null;

        nearbyBranchView.setOnClickListener(null);

        nearbyBranchView = null;

        smartBoxView.setOnClickListener(null);

        smartBoxView = null;

        transportView.setOnClickListener(null);

        transportView = null;

        scanOpenBoxView.setOnClickListener(null);

        scanOpenBoxView = null;

        this.target = null;

    }

}
