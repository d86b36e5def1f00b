/*
 * Lets the user pick a filter period, either as a start/end day range or as a single month, and
 * returns it to the caller as the "selectedFiltrationPeriod" string extra. initData first sets all
 * pickers to today through initDatePickers, then parses any incoming extra under the same key to
 * preselect the mode and its values. Each picker's change listener writes its formatted value into
 * a text view, and onRightTextClick reads those text views rather than the pickers. periodType,
 * switched by the radio group, decides whether the day texts or the month text are returned.
 */
package com.prilanor.smartbox.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.bridenix.androidlibrary.ui.widget.MyCustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ToastUtils;

public class ZSLTimeSelectorActivity extends ZSLAppBaseActivity {
    //根据日期选择过滤
    @BindView(R.id.rg_time_selector)
    RadioGroup mRgTimeSelector;
    //根据日期选择选择器
    @BindView(R.id.ll_time_selector_day)
    LinearLayout mLlDaySelect;
    //根据月份选择选择器
    @BindView(R.id.ll_time_selector_month)
    LinearLayout mLlMonthSelect;
    //开始日期
    @BindView(R.id.tv_selected_start_date)
    TextView mTvSelectedStartDate;
    //结束日期
    @BindView(R.id.tv_selected_end_date)
    TextView mTvSelectedEndDate;
    //开始日期选择器
    @BindView(R.id.dp_by_select_start_date)
    MyCustomDatePicker mDpSelectStartDate;
    //结束日期选择器
    @BindView(R.id.dp_by_select_end_date)
    MyCustomDatePicker mDpSelectEndDate;
    //选择的年月
    @BindView(R.id.tv_selected_month)
    TextView mTvSelectMonth;
    //根据月选择选择器
    @BindView(R.id.dp_by_select_month)
    MyCustomDatePicker mYearMonthDatePicker;

    //日期格式化
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
    //月份格式化
    SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", new Locale("zh", "CN"));

    //时间选择，0-日  1-月
    private int periodType = 0;

    /**
     * Returns the layout id for this screen; every view bound by the binding class must exist in
     * it, or binding throws.
     */
    @Override
    protected Object getContentLayout() {
        return R.layout.activity_time_selector;
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "选择时间", R.drawable.back_image, "完成");
        // All three pickers start at today with their listeners, whatever the extra holds.
        initDatePickers();
        // With no extras, periodType keeps its default of 0 (day) and the texts keep today's
        // values from initDatePickers.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String selectedFiltrationPeriod = bundle.getString("selectedFiltrationPeriod");
            if (!TextUtils.isEmpty(selectedFiltrationPeriod)) {
                // A range arrives as two lines joined by "\n", the way onRightTextClick writes it;
                // a single month or a single day arrives as one line.
                String[] periods = selectedFiltrationPeriod.split("\n");
                if (periods.length == 1) {
                    // The dash count tells the forms apart: year-month splits into two parts and
                    // year-month-day into three; any other count leaves the defaults alone.
                    // Integer.parseInt throws NumberFormatException on a part that is not digits.
                    String[] month = periods[0].split("-");
                    if (month.length == 2) {//按月过滤
                        // The month values set below override today's defaults.
                        mRgTimeSelector.check(R.id.rb_time_selector_month);
                        mLlMonthSelect.setVisibility(View.VISIBLE);
                        periodType = 1;
                        mTvSelectMonth.setText(periods[0]);
                        mYearMonthDatePicker.setMaxDate(System.currentTimeMillis());
                        // Picker months are zero-based, so a stored "05" becomes 4. The day is
                        // fixed at 1 because only the year and month are read back. This init
                        // replaces the listener that initDatePickers set with one that behaves the
                        // same way.
                        mYearMonthDatePicker.init(Integer.parseInt(month[0]), Integer.parseInt(month[1]) - 1, 1, new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The month is padded to two digits: monthOfYear 8 gives "09", and
                                // 10 gives "11".
                                mTvSelectMonth.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).toString());
                            }
                        });
                    } else if (month.length == 3) {//按天过滤
                        // One day is both the start and the end; updateDate keeps the listeners
                        // that initDatePickers set.
                        mRgTimeSelector.check(R.id.rb_time_selector_day);
                        mLlDaySelect.setVisibility(View.VISIBLE);
                        periodType = 0;
                        mDpSelectStartDate.updateDate(Integer.parseInt(month[0]), Integer.parseInt(month[1]) - 1, Integer.parseInt(month[2]));
                        mDpSelectEndDate.updateDate(Integer.parseInt(month[0]), Integer.parseInt(month[1]) - 1, Integer.parseInt(month[2]));
                        mTvSelectedStartDate.setText(periods[0]);
                        mTvSelectedEndDate.setText(periods[0]);
                    }
                } else if (periods.length == 2) {//起止日期
                    // The month picker keeps today's defaults.
                    mRgTimeSelector.check(R.id.rb_time_selector_day);
                    mLlDaySelect.setVisibility(View.VISIBLE);
                    periodType = 0;
                    mTvSelectedStartDate.setText(periods[0]);
                    // Each day picker is initialized again with the passed date and a new
                    // listener, and its max date is set again to now so future days stay
                    // unselectable.
                    mDpSelectStartDate.setMaxDate(System.currentTimeMillis());
                    String[] startDate = periods[0].split("-");
                    mDpSelectStartDate.init(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1, Integer.parseInt(startDate[2]), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The month is zero-padded but the day is not: monthOfYear 0 with
                            // dayOfMonth 5 gives the year plus "-01-5". onRightTextClick compares
                            // these texts, so the start and end formats must stay identical.
                            mTvSelectedStartDate.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-").append(dayOfMonth).toString());
                        }
                    });
                    mTvSelectedEndDate.setText(periods[1]);
                    mDpSelectEndDate.setMaxDate(System.currentTimeMillis());
                    String[] endDate = periods[1].split("-");
                    mDpSelectEndDate.init(Integer.parseInt(endDate[0]), Integer.parseInt(endDate[1]) - 1, Integer.parseInt(endDate[2]), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            mTvSelectedEndDate.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-").append(dayOfMonth).toString());
                        }
                    });
                }
            }
        }
    }

    /**
     * 顶部日期选择器，初始化默认选择时间
     */
    private void initDatePickers() {
        // A single Calendar snapshot of now seeds every text view and picker, so all three start
        // on the same day.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        // Uses the same format as the listeners: the month is zero-padded and the day is not.
        mTvSelectedStartDate.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
        // A max date of the current time keeps the picker from moving past today.
        mDpSelectStartDate.setMaxDate(System.currentTimeMillis());
        mDpSelectStartDate.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mTvSelectedStartDate.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-").append(dayOfMonth).toString());
            }
        });
        mTvSelectedEndDate.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
        mDpSelectEndDate.setMaxDate(System.currentTimeMillis());
        mDpSelectEndDate.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mTvSelectedEndDate.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-").append(dayOfMonth).toString());
            }
        });
        // The month text drops the day, but the month picker still receives today's full date
        // because init needs a day.
        mTvSelectMonth.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)).toString());
        mYearMonthDatePicker.setMaxDate(System.currentTimeMillis());
        mYearMonthDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mTvSelectMonth.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).toString());
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Switching modes only swaps the visible panel and periodType. The hidden mode's texts are
        // kept, and onRightTextClick ignores them.
        mRgTimeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_time_selector_day://按日过滤
                        mLlDaySelect.setVisibility(View.VISIBLE);
                        mLlMonthSelect.setVisibility(View.GONE);
                        periodType = 0;
                        break;
                    case R.id.rb_time_selector_month://按月过滤
                        mLlDaySelect.setVisibility(View.GONE);
                        mLlMonthSelect.setVisibility(View.VISIBLE);
                        periodType = 1;
                        break;
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_delete_day, R.id.iv_delete_month, R.id.tv_selected_start_date, R.id.tv_selected_end_date})
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            // An empty text makes onRightTextClick show a toast instead of returning. The pickers
            // themselves keep their dates.
            case R.id.iv_delete_day://按日删除
                mTvSelectedStartDate.setText("");
                mTvSelectedEndDate.setText("");
                break;
            case R.id.iv_delete_month://按月删除
                mTvSelectMonth.setText("");
                break;
            // Only one of the two day pickers is shown at a time; tapping a date text shows the
            // picker that edits it.
            case R.id.tv_selected_start_date:
                mDpSelectStartDate.setVisibility(View.VISIBLE);
                mDpSelectEndDate.setVisibility(View.GONE);
                break;
            case R.id.tv_selected_end_date:
                mDpSelectStartDate.setVisibility(View.GONE);
                mDpSelectEndDate.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // periodType selects which texts are read; any value other than 0 or 1 does nothing and
        // the screen stays open.
        if (periodType == 0) {//按日筛选
            String selectedStartDate = mTvSelectedStartDate.getText().toString().trim();
            String selectedEndDate = mTvSelectedEndDate.getText().toString().trim();
            if (TextUtils.isEmpty(selectedStartDate)) {
                ToastUtils.show(activity, "请选择开始时间");
            } else if (TextUtils.isEmpty(selectedEndDate)) {
                ToastUtils.show(activity, "请选择结束时间");
            } else {//按日筛选
                Intent intent = new Intent();
                // An equal start and end collapse to one line with three dash parts, which
                // initData later reads back as a single day, not a range.
                if (TextUtils.equals(selectedStartDate, selectedEndDate)) {
                    intent.putExtra("selectedFiltrationPeriod", selectedStartDate);
                } else {
                    intent.putExtra("selectedFiltrationPeriod", selectedStartDate + "\n" + selectedEndDate);
                }
                // The caller receives the period under the same key it passes in, so the result
                // can be handed back unchanged on the next open.
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (periodType == 1) {//按月筛选
            String selectedMonth = mTvSelectMonth.getText().toString().trim();
            if (TextUtils.isEmpty(selectedMonth)) {
                ToastUtils.show(activity, "请选择月份");
            } else {
                Intent intent = new Intent();
                intent.putExtra("selectedFiltrationPeriod", selectedMonth);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
