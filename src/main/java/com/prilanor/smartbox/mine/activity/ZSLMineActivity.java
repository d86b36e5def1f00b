/*
 * Shows the member's own page: name, phone and avatar above a three-column grid of menu entries,
 * each of which opens another screen. initData creates the adapter and fills it with the default
 * menu before any member data exists. It then calls loadMemberInfo, which fetches the member from
 * the server and, on success, stores it in memberInfo and userInfoStore, fills the header and
 * rebuilds the menu from the member type. Posts on two LiveDataBus keys trigger the same reload.
 * The edit-profile click passes on memberInfo, so it sends nothing until a load has succeeded.
 */
package com.prilanor.smartbox.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddressManagementActivity;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLCustomerManagementActivity;
import com.prilanor.smartbox.mine.activity.messagemanagement.ZSLMyMessageActivity;
import com.prilanor.smartbox.mine.activity.ordermanagement.ZSLOrderManagementActivity;
import com.prilanor.smartbox.mine.activity.productmanagement.ZSLProductManagementActivity;
import com.prilanor.smartbox.mine.activity.rolemanagement.ZSLRoleManagementActivity;
import com.prilanor.smartbox.mine.adapter.MineMenuAdapter;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.model.bean.MineDataBean;
import com.prilanor.smartbox.networkservice.model.response.MemberResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.recyclerviewutils.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.LiveDataBus;
import unnamed.HttpClient;
import android.arch.lifecycle.Observer;
import unnamed.OnItemClickListener;
import unnamed.ToastUtils;

/**
 * 我的页面
 */
public class ZSLMineActivity extends ZSLAppBaseActivity implements OnItemClickListener {
    @BindView(R.id.tv_member_name)
    TextView mTvMemberName;
    @BindView(R.id.tv_member_phone)
    TextView mTvMemberPhone;
    @BindView(R.id.iv_mine_head)
    ImageView mIvPersonHead;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in initData, and initListeners dereferences it, so initData must run before
     * initListeners. Its dataList is what onItemClick reads by position.
     */
    private MineMenuAdapter menuAdapter;
    // 个人详细信息
    private MemberBean memberInfo;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_mine;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Three items per row, so the full menu of 11 entries fills four rows (3+3+3+2). Without
        // role management, 10 entries still fill four rows (3+3+3+1).
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(activity, 3);
        myGridLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(myGridLayoutManager);
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE,"我的",
                new int[]{R.drawable.back_image});

        // Starts empty, and setupMenu fills it. Here no member is known yet, so the default menu,
        // including role management, shows until the member type arrives.
        menuAdapter = new MineMenuAdapter(activity, new ArrayList<MineDataBean>(), R.layout.item_mine_menu);
        mRecyclerView.setAdapter(menuAdapter);
        // 设置我的页面的菜单
        setupMenu(null);

        // Runs asynchronously with no loading dialog, so the header keeps its layout values until
        // the response arrives.
        loadMemberInfo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        menuAdapter.setOnItemClickListener(this);
        // 编辑个人资料刷新通知
        LiveDataBus.getDefault().with("ZSLEditPersonInfoActivityNoticeRefresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String string) {
                loadMemberInfo();
            }
        });
        // 修改手机号码刷新通知
        LiveDataBus.getDefault().with("ZSLUpdatePhoneActivityNoticeRefresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String string) {
                loadMemberInfo();
            }
        });
    }

    @OnClick({R.id.ll_edit_person_info})
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            // 编辑个人资料
            case R.id.ll_edit_person_info:
                // If no member has loaded yet, the bundle goes out empty and the edit screen
                // receives no "memberInfo" entry.
                Bundle bundle = new Bundle();
                if (memberInfo != null) {
                    bundle.putSerializable("memberInfo", memberInfo);
                }
                openActivityWithBundle(bundle, ZSLEditPersonInfoActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Dispatches on the entry's id, not its position. Once role management (id 4) is removed,
        // position 4 holds goods management (id 5) and still opens the right screen, so these
        // cases must match the ids assigned in setupMenu.
        switch (menuAdapter.dataList.get(position).getId()) {
            // 订单管理
            case 0:
                openActivity(ZSLOrderManagementActivity.class);
                break;
            // 发货记录
            case 1:
                openActivity(ZSLDeliverRecordActivity.class);
                break;
            // 收货记录
            case 2:
                openActivity(ZSLReceivingRecordActivity.class);
                break;
            // 客户管理
            case 3:
                openActivity(ZSLCustomerManagementActivity.class);
                break;
            // 角色管理
            case 4:
                openActivity(ZSLRoleManagementActivity.class);
                break;
            // 货品管理
            case 5:
                openActivity(ZSLProductManagementActivity.class);
                break;
            // 地址管理
            case 6:
                openActivity(ZSLAddressManagementActivity.class);
                break;
            // 消息管理
            case 7:
                openActivity(ZSLMyMessageActivity.class);
                break;
            // 问题反馈
            case 8:
                openActivity(ZSLQuestionFeedbackActivity.class);
                break;
            // 使用帮助
            case 9:
                Bundle bundle = new Bundle();
                bundle.putString("articleTitle", "使用帮助");
                // The help article URL is built from HttpClient.baseUrl plus a fixed path.
                bundle.putString("url", HttpClient.baseUrl + "/api/article/ARTICLE_INSTRUCTIONS");
                openActivityWithBundle(bundle, ZSLWebViewActivity.class);
                break;
            // 设置
            case 10:
                openActivity(ZSLSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 设置我的页面的菜单
     *
     */
    private void setupMenu(MemberBean memberInfo) {
        // A new list is built on each call, so reloading the member several times never piles up
        // duplicate entries.
        List<MineDataBean> menuList = new ArrayList<>();

        // 订单管理
        MineDataBean mineDataBean00 = new MineDataBean(0, 0, "订单管理", R.drawable.mine_order_management);
        // 发货记录
        MineDataBean mineDataBean01 = new MineDataBean(1, 1, "发货记录", R.drawable.mine_deliver_record);
        // 收货记录
        MineDataBean mineDataBean02 = new MineDataBean(2, 2, "收货记录", R.drawable.mine_receiving_record);
        // 客户管理
        MineDataBean mineDataBean03 = new MineDataBean(3, 3, "客户管理", R.drawable.mine_customer_management);
        // 角色管理
        MineDataBean mineDataBean04 = new MineDataBean(4, 4, "角色管理", R.drawable.mine_role_management);
        // 货品管理
        MineDataBean mineDataBean05 = new MineDataBean(5, 5, "货品管理", R.drawable.mine_product_management);
        // 地址管理
        MineDataBean mineDataBean06 = new MineDataBean(6, 6, "地址管理", R.drawable.mine_address_management);
        // 消息管理
        MineDataBean mineDataBean07 = new MineDataBean(7, 7, "消息管理", R.drawable.mine_message_menagement);
        // 问题反馈
        MineDataBean mineDataBean08 = new MineDataBean(8, 8, "问题反馈", R.drawable.mine_question_feedback);
        // 使用帮助
        MineDataBean mineDataBean09 = new MineDataBean(9, 9, "使用帮助", R.drawable.mine_help);
        // 设置
        MineDataBean mineDataBean10 = new MineDataBean(10, 10, "设置", R.drawable.mine_setting);

        // Added in id order, and both numeric constructor arguments are equal for each entry, so
        // id order and sort order are the same here.
        menuList.add(mineDataBean00);
        menuList.add(mineDataBean01);
        menuList.add(mineDataBean02);
        menuList.add(mineDataBean03);
        menuList.add(mineDataBean04);
        menuList.add(mineDataBean05);
        menuList.add(mineDataBean06);
        menuList.add(mineDataBean07);
        menuList.add(mineDataBean08);
        menuList.add(mineDataBean09);
        menuList.add(mineDataBean10);

        // 会员类型为 0 或 2 时没有角色管理功能
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getMemberType())) {
            if (TextUtils.equals(memberInfo.getMemberType(), "0")) {
                menuList.remove(mineDataBean04);
            } else if (TextUtils.equals(memberInfo.getMemberType(), "2")) {
                menuList.remove(mineDataBean04);
            }
        }

        // Sorts ascending by getSortId. The list is already built in that order, so with the
        // current values the sort changes nothing; it only reorders entries that are added out of
        // sortId order.
        Collections.sort(menuList, new Comparator<MineDataBean>() {

            @Override
            public int compare(MineDataBean o1, MineDataBean o2) {
                return compareSortId(o1, o2);
            }

            public int compareSortId(MineDataBean o1, MineDataBean o2) {
                // Returns -1, 0 or 1 by explicit comparison instead of subtracting, so extreme
                // sortId values cannot overflow and flip the sign.
                if (o1.getSortId() < o2.getSortId()) {
                    return -1;
                } else {
                    if (o1.getSortId() == o2.getSortId()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
        });
        menuAdapter.updateData(menuList, true);
    }

    /**
     * 获取个人详细信息
     */
    private void loadMemberInfo() {
        // The member id comes from the locally stored user data, and the GET runs with showLoading
        // false.
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", userInfoStore.getMemberId(activity));
        httpClient.get("/api/member/getMemberInfo", MemberResponse.class, map, false, new HttpClient.ResultCallback<MemberResponse>() {
            @Override
            public void onData(Response<MemberResponse> response, MemberResponse memberResponse) {
                // A success status with null data leaves memberInfo, the header and the menu as
                // they were.
                if (memberResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    memberInfo = memberResponse.getData();
                    if (memberInfo != null) {
                        userInfoStore.saveMemberInfo(activity, memberInfo);
                        mTvMemberName.setText(memberInfo.getMemberName());
                        mTvMemberPhone.setText(memberInfo.getMemberPhone());
                        // getAvatar is appended directly to HttpClient.baseUrl, so it must be a
                        // path relative to that base. R.mipmap.default_img is passed as the
                        // placeholder.
                        imageLoader.loadWithPlaceholder(activity,
                                HttpClient.baseUrl + memberInfo.getAvatar(),
                                mIvPersonHead,
                                R.mipmap.default_img);
                        // 设置我的页面的菜单
                        setupMenu(memberInfo);
                    }
                } else {
                    ToastUtils.show(activity, memberResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Response<MemberResponse> response, ZSLOperationCode code) {
                // A failed request keeps any earlier member data and menu, and only the reason is
                // shown.
                ToastUtils.show(activity, code.getReason());
            }
        }, new String[0]);
    }
}
