/*
 * Shows a tabbed screen of smart-box categories for one branch. initData reads the branch from the
 * intent extras, then requests the category dictionary. The success callback builds one title and
 * one ZSLSmartBoxListFragment per category, each given that category and the branch. It then hands
 * both lists to the sliding tab layout that is bound to the pager. The pager adapter reads the
 * same fragments list and titles array, so both must stay the same length and in the same order.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.fragment.ZSLSmartBoxListFragment;
import com.prilanor.smartbox.networkservice.model.bean.BoxCategoryBean;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;
import com.prilanor.smartbox.networkservice.model.response.BoxCategoryResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.HttpClient;
import unnamed.ToastUtils;

/**
 * describe【终端智能箱界面】
 */
public class ZSLSmartBoxActivity extends ZSLAppBaseActivity {

    @BindView(R.id.slidingtablayout)
    SlidingTabLayout mStlTopMenu;
    @BindView(R.id.viewpager)
    NoScrollViewPager mNoScrollViewPager;

    /**
     * Filled index by index in step with fragments. It stays null until a successful load, which
     * does no harm because getCount returns 0 until then.
     */
    private String[] titles;
    private SmartBoxPagerAdapter pagerAdapter;
    private List<BoxCategoryBean> categories;
    /**
     * Null when the activity starts without extras or without the "nearbyBranchInfo" key, and in
     * that case every list fragment receives null.
     */
    private NearbyBranchBean branchInfo;
    /**
     * Only appended to, once per category, inside the load callback. The adapter and the tab
     * layout both use this same list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_smart_box;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        mNoScrollViewPager.setCanScroll(false);
        // The adapter starts with an empty fragment list, so the pager shows no pages until
        // loadBoxCategories' callback fills it.
        pagerAdapter = new SmartBoxPagerAdapter(getSupportFragmentManager());
        mNoScrollViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "智能箱", new int[]{R.drawable.back_image});

        Bundle data = getIntent().getExtras();
        if (data != null) {
            branchInfo = (NearbyBranchBean) data.getSerializable("nearbyBranchInfo");
        }
        // Runs after branchInfo is read because each fragment is built with it.
        loadBoxCategories();
    }

    private void loadBoxCategories() {
        httpClient.get("/api/dict/data/jr_intelligent_box_category", BoxCategoryResponse.class, null, true, new HttpClient.ResultCallback<BoxCategoryResponse>() {
            @Override
            public void onData(Response<BoxCategoryResponse> response, BoxCategoryResponse data) {
                // Only a SUCCESS_CODE status builds the tabs. Any other status leaves the screen empty
                // with no message.
                if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                    categories = data.getData();

                    // A null or empty list returns before titles is assigned, so the screen keeps
                    // zero tabs.
                    if (categories == null || categories.isEmpty()) return;
                    titles = new String[categories.size()];
                    for (int i = 0; i < categories.size(); i++) {
                        BoxCategoryBean category = categories.get(i);
                        titles[i] = category.getDictLabel();
                        fragments.add(ZSLSmartBoxListFragment.newInstance(category, branchInfo));
                    }
                    // Called only after both lists are complete, so each tab index maps to the
                    // fragment at the same index.
                    mStlTopMenu.setViewPager(mNoScrollViewPager, titles, ZSLSmartBoxActivity.this, fragments);
                    mNoScrollViewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onFailure(Response<BoxCategoryResponse> response, ZSLOperationCode error) {
                // Shows the reason carried by the error code as a toast. Nothing retries the
                // request.
                ToastUtils.show(activity, error.getReason());
            }
        });
    }

    /**
     * getItem returns the instances already stored in fragments rather than creating new ones, so
     * each category keeps the fragment built for it in the callback.
     */
    class SmartBoxPagerAdapter extends FragmentPagerAdapter {

        public SmartBoxPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles holding an entry for every position below fragments.size().
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
