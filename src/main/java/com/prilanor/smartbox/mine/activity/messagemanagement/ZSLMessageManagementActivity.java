/*
 * Shows three message-list fragments in one pager and keeps a three-button radio group in step
 * with the page on screen. findViews builds the fragment list and adapter and starts on page 0
 * with the first button checked. initListeners then adds two listeners: one moves the pager when a
 * button is checked, the other checks the matching button when the adapter reports a page
 * selection. Both listeners write currentIndex, the shared record of the active page.
 * initListeners uses pagerAdapter, so findViews must run before it.
 */
package com.prilanor.smartbox.mine.activity.messagemanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.fragment.ZSLSystemNoticeMessageListFragment;
import com.prilanor.smartbox.mine.fragment.ZSLTransactionMessageListFragment;
import com.prilanor.smartbox.mine.fragment.ZSLWarningMessageListFragment;
import com.bridenix.androidlibrary.ui.adapter.CommonPagerAdapter;
import com.bridenix.androidlibrary.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZSLMessageManagementActivity extends ZSLAppBaseActivity {

    @BindView(R.id.rg_message_management)
    RadioGroup mRgMessageManagement;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * The order in which fragments are added fixes the page indices: system notices are 0,
     * warnings 1 and transactions 2. The radio ids rb_message_management_0 to _2 map to these same
     * indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonPagerAdapter pagerAdapter;
    private int currentIndex = 0;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_message_management;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mViewPager.setCanScroll(false);
        fragments.add(new ZSLSystemNoticeMessageListFragment());
        fragments.add(new ZSLWarningMessageListFragment());
        fragments.add(new ZSLTransactionMessageListFragment());
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentIndex);
        // Button 0 is checked to match the starting page 0 set just above.
        mRgMessageManagement.check(R.id.rb_message_management_0);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "消息管理", new int[]{R.drawable.back_image});
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mRgMessageManagement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three buttons, such as -1 when the group is cleared, leaves
                // currentIndex as it was, so the pager shows the current page again.
                if (checkedId == R.id.rb_message_management_0) {
                    currentIndex = 0;
                } else if (checkedId == R.id.rb_message_management_1) {
                    currentIndex = 1;
                } else if (checkedId == R.id.rb_message_management_2) {
                    currentIndex = 2;
                }
                mViewPager.setCurrentItem(currentIndex, false);
            }
        });

        // Checking a button here runs the radio listener, which sets the same page again.
        // RadioGroup ignores a check of the button that is already checked, so the two listeners
        // call each other only once. A position outside 0 to 2 leaves the buttons unchanged.
        pagerAdapter.setPageSelectedListener(mViewPager, new CommonPagerAdapter.OnPageSelectedListener() {
            @Override
            public void onSelected(int position) {
                currentIndex = position;
                if (position == 0) {
                    mRgMessageManagement.check(R.id.rb_message_management_0);
                } else if (position == 1) {
                    mRgMessageManagement.check(R.id.rb_message_management_1);
                } else if (position == 2) {
                    mRgMessageManagement.check(R.id.rb_message_management_2);
                }
                // Passing false as the second argument jumps to the page without a scroll
                // animation.
                mViewPager.setCurrentItem(position, false);
            }
        });
    }
}
