/*
 * Order management screen with two tabs, the buy-order list and the lease-order list, shown in a
 * pager that cannot be swiped. initData creates both fragments and the adapter and opens page 0.
 * initListeners keeps the radio group and the pager in step through the shared `position`.
 * initListeners uses pagerAdapter, so it relies on initData having run first.
 */
package com.prilanor.smartbox.mine.activity.ordermanagement;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.fragment.ZSLBuyOrderListFragment;
import com.prilanor.smartbox.mine.fragment.ZSLLeaseOrderListFragment;
import com.bridenix.androidlibrary.ui.adapter.CommonPagerAdapter;
import com.bridenix.androidlibrary.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZSLOrderManagementActivity extends ZSLAppBaseActivity {

    @BindView(R.id.rg_order_classification)
    RadioGroup mRadioGroup;

    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * List order sets the page index: 0 is the buy list and 1 is the lease list, matching
     * rb_order_classification_0 and _1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonPagerAdapter pagerAdapter;
    /**
     * Index of the page shown; both listeners write it so the radio group and the pager agree.
     */
    private int position = 0;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_order_management;
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "订单管理", new int[]{R.drawable.back_image});
        // 设置不允许滑动
        mViewPager.setCanScroll(false);
        // 初始化Fragment
        fragments.add(new ZSLBuyOrderListFragment());
        fragments.add(new ZSLLeaseOrderListFragment());
        // 设置填充器
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // 显示指定Fragment
        mViewPager.setCurrentItem(position);
        // 选中RadioButton
        mRadioGroup.check(R.id.rb_order_classification_0);
    }

    @Override
    protected void initListeners() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two leaves position unchanged, so the pager re-shows
                // the current page.
                if (checkedId == R.id.rb_order_classification_0) {
                    position = 0;
                } else if (checkedId == R.id.rb_order_classification_1) {
                    position = 1;
                }
                // 不需要滑动动画
                mViewPager.setCurrentItem(position, false);
            }
        });

        // Mirrors a page change onto the radio group; check() fires the radio listener above,
        // which sets the same position again.
        pagerAdapter.setPageSelectedListener(mViewPager, new CommonPagerAdapter.OnPageSelectedListener() {
            @Override
            public void onSelected(int position) {
                // The parameter hides the field, so the field is named through the outer instance.
                ZSLOrderManagementActivity.this.position = position;
                if (position == 0) {
                    mRadioGroup.check(R.id.rb_order_classification_0);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.rb_order_classification_1);
                }
                // 不需要滑动动画
                mViewPager.setCurrentItem(position, false);
            }
        });
    }
}
