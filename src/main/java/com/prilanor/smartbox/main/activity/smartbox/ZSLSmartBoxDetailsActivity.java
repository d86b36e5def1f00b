/*
 * Shows one smart-box model with its prices, a description web page and a choice between buying
 * and leasing, then forwards the order to ZSLOrderSubmitActivity. initData fills the views from
 * the BoxNumberBean, shopping type and user id in the intent extras. The radio group listener
 * keeps shoppingType and the lease-date row in step. The two date pickers write yyyy-MM-dd text
 * into the start and end labels, and submitOrder reads those labels and the amount widget back,
 * validates them and packs everything into a Bundle. The labels are the only store of the lease
 * dates.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bluemobi.dylan.smartwebview.SmartWebView;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.bridenix.androidlibrary.ui.widget.AmountView;
import com.bridenix.androidlibrary.ui.widget.MyCustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.ToastUtils;

/**
 * describe【智能箱详情界面】
 */
public class ZSLSmartBoxDetailsActivity extends ZSLAppBaseActivity {

    @BindView(R.id.view_status)
    View mStatusBar;
    @BindView(R.id.iv_product_img)
    ImageView mIvProductImg;
    @BindView(R.id.tv_selling_price)
    TextView mTvSellingPrice;
    @BindView(R.id.tv_rent_price)
    TextView mTvRentPrice;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.amountview)
    AmountView mAvAmount;
    @BindView(R.id.rg_shopping_type)
    RadioGroup mRgShoppingType;
    @BindView(R.id.ll_lease)
    LinearLayout mLlLease;
    @BindView(R.id.tv_lease_start_time)
    TextView mTvLeaseStartTime;
    @BindView(R.id.tv_lease_end_time)
    TextView mTvLeaseEndTime;
    @BindView(R.id.SmartWebView)
    SmartWebView mSmartWebView;

    private BoxNumberBean boxInfo;//智能箱型号信息
    /**
     * Passed unchanged to the order screen. Only the value 2 adds lease dates to that bundle.
     */
    private int shoppingType = 1;//购物类型 1购买，2租赁
    private long userId;//用户编号
    /**
     * Static, so every instance shares it. It formats the labels, and the pickers and submitOrder
     * parse them with it, so changing the pattern also changes what split("-") in the pickers must
     * handle.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onPreCreate() {
        super.onPreCreate();

        // The status bar is made transparent here; initData then sizes mStatusBar as a spacer
        // beneath it.
        setStatusBarColor(R.color.transparent);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_smart_box_details;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        // progressBarHeight is a static field, so this zero height applies to every SmartWebView,
        // not just this one.
        SmartWebView.progressBarHeight = DensityUtils.dp2px(activity, 0);
        mSmartWebView.getProgressBar().setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_bar_states));
        mSmartWebView.getProgressBar().setVisibility(View.GONE);
        mSmartWebView.getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);//取消webview回弹效果
        mSmartWebView.getWebView().setVerticalScrollBarEnabled(true);//启用webview的纵向滚动条
        mSmartWebView.getWebView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置ScrollBar style
    }

    @Override
    protected void initData() {
        super.initData();
        // Above API 19, the spacer is given the status bar's height so that content starts below
        // the transparent bar.
        if (Build.VERSION.SDK_INT > 19) {
            mStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity)));//获取状态栏高度
        }

        // Both labels start at today. A lease left untouched therefore has equal start and end
        // dates, which submitOrder accepts.
        mTvLeaseStartTime.setText(dateFormat.format(new Date()));
        mTvLeaseEndTime.setText(dateFormat.format(new Date()));

        Bundle data = getIntent().getExtras();
        // Without extras, boxInfo stays null, shoppingType keeps its initial 1 and neither radio
        // button is checked here.
        if (data == null) return;
        boxInfo = (BoxNumberBean) data.getSerializable("intentBoxInfo");
        if (boxInfo != null) {
            imageLoader.loadWithPlaceholder(activity, HttpClient.baseUrl + boxInfo.getImgUrl(), mIvProductImg, R.mipmap.default_img);
            // setScale(2) is called without a rounding mode: 12.5 becomes "12.50", but a price
            // with a nonzero third decimal throws ArithmeticException.
            mTvSellingPrice.setText("售价：￥" + boxInfo.getSellingPrice().setScale(2));
            mTvRentPrice.setText("租赁价：￥" + boxInfo.getRentPrice().setScale(2) + "/天");
            mTvProductName.setText(boxInfo.getBoxModelName());
            mSmartWebView.loadUrl(HttpClient.baseUrl + "/api/boxModel/details/" + boxInfo.getBoxModelId());
        }
        // Bundle.getInt gives 0 for a missing key, which falls into the buy branch below. The same
        // applies to userId, which defaults to 0.
        shoppingType = data.getInt("shoppingType");
        userId = data.getLong("userId");//用户编号
        if (shoppingType == 2) {
            mLlLease.setVisibility(View.VISIBLE);
            mRgShoppingType.check(R.id.rb_shopping_lease);
        } else {
            mLlLease.setVisibility(View.GONE);
            mRgShoppingType.check(R.id.rb_shopping_buy);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Besides initData, this listener is the only place that changes shoppingType. A checked
        // id other than the two buttons changes nothing.
        mRgShoppingType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shopping_buy:
                        mLlLease.setVisibility(View.GONE);
                        shoppingType = 1;
                        break;
                    case R.id.rb_shopping_lease:
                        mLlLease.setVisibility(View.VISIBLE);
                        shoppingType = 2;
                        break;
                }
            }
        });
    }

    @Override
    @OnClick({R.id.rl_back, R.id.ll_start_date, R.id.ll_end_date, R.id.btn_submit})
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_start_date:
                showStartDatePicker();
                break;
            case R.id.ll_end_date:
                showEndDatePicker();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }

    /**
     * Opens the start-date dialog with today as its earliest date, preselects the date now in the
     * label, and writes the choice back to the label on OK. The views are looked up after show().
     */
    private void showStartDatePicker() {
        CustomDialog dialog = new CustomDialog(R.layout.dialog_start_time, activity);
        dialog.show();
        MyCustomDatePicker datePicker = (MyCustomDatePicker) dialog.findViewById(R.id.dp_start_time);
        datePicker.setMinDate(System.currentTimeMillis());
        String dateStr = mTvLeaseStartTime.getText().toString().trim();
        if (!TextUtils.isEmpty(dateStr)) {
            // The yyyy-MM-dd label splits into three parts. A month part of "03" parses to 3 and
            // is passed as 2, because the picker counts months from 0; getMonth() + 1 undoes this
            // on the way back.
            String[] split = dateStr.split("-");
            datePicker.init(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), null);
        }
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. The picked fields are then joined without zero padding
                // (month 3 gives "3"), parsed by dateFormat into a Date, and turned back into
                // label text by DensityUtils.formatDate.
                dialog.dismiss();
                try {
                    mTvLeaseStartTime.setText(DensityUtils.formatDate(dateFormat.parse(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like showStartDatePicker but with the end dialog and the end label. Its earliest date
     * is today, not the chosen start, so the order of the two dates is checked only in
     * submitOrder.
     */
    private void showEndDatePicker() {
        CustomDialog dialog = new CustomDialog(R.layout.dialog_end_time, activity);
        dialog.show();
        MyCustomDatePicker datePicker = (MyCustomDatePicker) dialog.findViewById(R.id.dp_end_time);
        datePicker.setMinDate(System.currentTimeMillis());
        String dateStr = mTvLeaseEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(dateStr)) {
            String[] split = dateStr.split("-");
            datePicker.init(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), null);
        }
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    mTvLeaseEndTime.setText(DensityUtils.formatDate(dateFormat.parse(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the amount and both date labels back from the views, blocks on an amount of 0, and for
     * a lease checks the dates. It then opens the order screen with the bundle.
     */
    private void submitOrder() {
        int shoppingNumber = mAvAmount.getAmount();
        String startTime = mTvLeaseStartTime.getText().toString().trim();
        String endTime = mTvLeaseEndTime.getText().toString().trim();
        if (shoppingNumber == 0) {
            ToastUtils.show(activity, "购物商品库存不足，请选择其他商品或等待商家补充库存！");
            return;
        }
        // The bundle is built before the lease checks. A failed check returns and the bundle is
        // simply dropped.
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentBoxInfo", boxInfo);
        bundle.putInt("shoppingType", shoppingType);
        bundle.putInt("shoppingNumber", shoppingNumber);
        bundle.putLong("userId", userId);
        if (shoppingType == 2) {
            try {
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.show(activity, "请填写起租时间");
                    return;
                } else if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.show(activity, "请填写归还时间");
                    return;
                } else if (dateFormat.parse(startTime).getTime() > dateFormat.parse(endTime).getTime()) {
                    ToastUtils.show(activity, "归还时间必须大于起租时间！");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bundle.putString("leaseStartTime", startTime);
            bundle.putString("leaseEndTime", endTime);
        }
        // A purchase carries no lease keys; only shoppingType 2 adds leaseStartTime and
        // leaseEndTime.
        openActivityWithBundle(bundle, ZSLOrderSubmitActivity.class);
    }

}
