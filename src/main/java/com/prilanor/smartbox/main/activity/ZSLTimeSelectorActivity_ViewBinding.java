/*
 * Connects the activity's views to its fields and its click handler. The constructor looks up each
 * view by id in source and casts it to the field's type. For the two date texts and the two delete
 * icons, it also sets a DebouncingOnClickListener that forwards to target.processClick. Those four
 * views are kept in fields so unbind can detach their listeners. unbind then nulls every view
 * field of the activity and its own target, so a second call throws.
 */
package com.prilanor.smartbox.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.MyCustomDatePicker;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLTimeSelectorActivity_ViewBinding<T extends ZSLTimeSelectorActivity> implements Unbinder {
	protected T target;

	private View viewSelectedStartDate;
	private View viewSelectedEndDate;
	private View viewDeleteDay;
	private View viewDeleteMonth;

	@UiThread
	public ZSLTimeSelectorActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has a different type; the
		// quoted text names the field in that error.
		target.mRgTimeSelector = Utils.findRequiredViewAsType(source, R.id.rg_time_selector, "field 'mRgTimeSelector'", RadioGroup.class);
		target.mLlDaySelect = Utils.findRequiredViewAsType(source, R.id.ll_time_selector_day, "field 'mLlDaySelect'", LinearLayout.class);
		target.mLlMonthSelect = Utils.findRequiredViewAsType(source, R.id.ll_time_selector_month, "field 'mLlMonthSelect'", LinearLayout.class);
		View view;
		// These two views are both fields and click sources, so each is found once, cast for the
		// field, and reused for the listener.
		view = Utils.findRequiredView(source, R.id.tv_selected_start_date, "field 'mTvSelectedStartDate' and method 'processClick'");
		target.mTvSelectedStartDate = Utils.castView(view, R.id.tv_selected_start_date, "field 'mTvSelectedStartDate'", TextView.class);
		viewSelectedStartDate = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
		// processClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.processClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_selected_end_date, "field 'mTvSelectedEndDate' and method 'processClick'");
		target.mTvSelectedEndDate = Utils.castView(view, R.id.tv_selected_end_date, "field 'mTvSelectedEndDate'", TextView.class);
		viewSelectedEndDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.processClick(clickedView);
			}
		});
		target.mDpSelectStartDate = Utils.findRequiredViewAsType(source, R.id.dp_by_select_start_date, "field 'mDpSelectStartDate'", MyCustomDatePicker.class);
		target.mDpSelectEndDate = Utils.findRequiredViewAsType(source, R.id.dp_by_select_end_date, "field 'mDpSelectEndDate'", MyCustomDatePicker.class);
		target.mTvSelectMonth = Utils.findRequiredViewAsType(source, R.id.tv_selected_month, "field 'mTvSelectMonth'", TextView.class);
		target.mYearMonthDatePicker = Utils.findRequiredViewAsType(source, R.id.dp_by_select_month, "field 'mYearMonthDatePicker'", MyCustomDatePicker.class);
		// The delete icons have no field in the activity; they are bound only as click sources for
		// processClick.
		view = Utils.findRequiredView(source, R.id.iv_delete_day, "method 'processClick'");
		viewDeleteDay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.processClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_delete_month, "method 'processClick'");
		viewDeleteMonth = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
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
		// target also serves as the bound flag: it is null only after an earlier unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRgTimeSelector = null;
		target.mLlDaySelect = null;
		target.mLlMonthSelect = null;
		target.mTvSelectedStartDate = null;
		target.mTvSelectedEndDate = null;
		target.mDpSelectStartDate = null;
		target.mDpSelectEndDate = null;
		target.mTvSelectMonth = null;
		target.mYearMonthDatePicker = null;

		// Listeners are removed before the references are dropped, so these views stop calling
		// into a target whose fields are now null.
		viewSelectedStartDate.setOnClickListener(null);
		viewSelectedStartDate = null;
		viewSelectedEndDate.setOnClickListener(null);
		viewSelectedEndDate = null;
		viewDeleteDay.setOnClickListener(null);
		viewDeleteDay = null;
		viewDeleteMonth.setOnClickListener(null);
		viewDeleteMonth = null;

		this.target = null;
	}
}
