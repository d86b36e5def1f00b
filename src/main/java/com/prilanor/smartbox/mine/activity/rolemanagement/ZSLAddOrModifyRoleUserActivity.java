/*
 * Runs a screen that either adds a new member with a role or edits an existing member's
 * permissions; the mode depends on whether a RoleBean arrives in the extras under "roleInfo".
 * initData starts loading the permission options. In edit mode it also locks name and phone, hides
 * the code and password sections, and shows the member's current permissions. processClick sends
 * each click to one of three actions: request an SMS code, open the permission picker, or submit.
 * Confirming the picker fills selectedPermissions, which submitRoleUser prefers when it builds the
 * "permission" parameter. A successful save posts a refresh notice on LiveDataBus and finishes the
 * screen.
 */
package com.prilanor.smartbox.mine.activity.rolemanagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.mine.adapter.OperationalPermissionSelectAdapter;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.OperationalPermissionBean;
import com.prilanor.smartbox.networkservice.model.bean.RoleBean;
import com.prilanor.smartbox.networkservice.model.bean.RolePermissionBean;
import com.prilanor.smartbox.networkservice.model.response.OperationalPermissionListResponse;
import com.prilanor.smartbox.networkservice.model.response.PhoneCodeResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.LiveDataBus;
import unnamed.InputFilterHelper;
import unnamed.HttpClient;
import unnamed.CustomDialog;
import unnamed.ToastUtils;
import unnamed.DensityUtils;

/**
 * 描述: 新增或修改角色人员
 */
public class ZSLAddOrModifyRoleUserActivity extends ZSLAppBaseActivity {

    @BindView(R.id.tv_role_user_name)
    EditText mEtRoleUserName;//角色用户名字

    @BindView(R.id.tv_role_user_phone)
    EditText mEtRoleUserPhone;//角色用户联系方式

    @BindView(R.id.mcb_get_code)
    ZSLMsgCodeButton mMsgCodeButton;//验证码按钮

    @BindView(R.id.ll_verification_code)
    LinearLayout mLlVerificationCode;//验证码整体布局

    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;//验证码

    @BindView(R.id.ll_setting_default_password)
    LinearLayout mLlSettingDefaultPassword;//设置密码整体布局

    @BindView(R.id.et_default_password)
    EditText mEtDefaultPassword;//设置默认密码

    @BindView(R.id.tv_selected_permissions)
    TextView mtvShowSelectedPermissions;//展示已选权限

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;//提交按钮

    /**
     * Null in add mode and non-null in edit mode; initData, the picker's preselection, submit
     * validation and the choice of endpoint all branch on this.
     */
    private RoleBean role;//角色人员信息（编辑时带过来的）

    /**
     * Starts empty and is replaced only by a non-empty server list, so the picker stays closed
     * until that load has succeeded.
     */
    private List<OperationalPermissionBean> permissionOptions = new ArrayList<>();//运营权限
    /**
     * Null means the picker was never confirmed. An empty list means it was confirmed with nothing
     * checked, and submit then sends an empty permission string instead of falling back to the
     * role's permissions.
     */
    private List<OperationalPermissionBean> selectedPermissions;//选择的运营权限

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_add_or_modify_associated_user;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Caps the name at 10 characters, the phone at 11 with a counted message, and the password
        // at 20. The 20 matches the upper bound of the password pattern checked in submitRoleUser.
        mEtRoleUserName.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(10));
        mEtRoleUserPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtDefaultPassword.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous and starts before the extras are read, so the picker can be
        // tapped before options arrive; it then opens nothing.
        loadPermissionOptions();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            role = (RoleBean) bundle.getSerializable("roleInfo");
            if (role != null) {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE, "修改人员信息", new int[]{R.drawable.back_image});
                // Disabling name and phone and hiding the code and password sections matches
                // submitRoleUser, which skips those checks and fields when role is set.
                mEtRoleUserName.setEnabled(false);
                mEtRoleUserPhone.setEnabled(false);
                mMsgCodeButton.setVisibility(View.GONE);
                mLlVerificationCode.setVisibility(View.GONE);
                mLlSettingDefaultPassword.setVisibility(View.GONE);
                //初始化编辑信息
                mEtRoleUserName.setText(role.getMemberName());
                mEtRoleUserPhone.setText(role.getMemberPhone());
                List<RolePermissionBean> permissions = role.getPermissions();
                if (permissions != null && !permissions.isEmpty()) {
                    //拼接权限
                    StringBuffer sbPermission = new StringBuffer();
                    for (RolePermissionBean permission : permissions) {
                        sbPermission.append(permission.getPermissionName() + "；");
                    }
                    // Removes the final separator, so "A；B；" becomes "A；B". This works because the
                    // buffer's length equals the length of its string.
                    mtvShowSelectedPermissions.setText(sbPermission.toString().substring(0, sbPermission.length() - 1));
                }
            }
        } else {
            setTopLayout(TopLayoutWidget.LEFT_IMAGE, "新增人员信息", new int[]{R.drawable.back_image});
        }
    }

    @OnClick({R.id.mcb_get_code, R.id.ll_select_permission, R.id.btn_submit})
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.mcb_get_code:
                sendVerificationCode();
                break;
            case R.id.ll_select_permission:
                showPermissionSelectDialog();
                break;
            case R.id.btn_submit:
                submitRoleUser();
                break;
        }
    }

    /**
     * 获取运营权限列表
     */
    private void loadPermissionOptions() {
        httpClient.get("/api/dict/data/jr_member_permission", OperationalPermissionListResponse.class, null, false, new HttpClient.ResultCallback<OperationalPermissionListResponse>() {
            @Override
            public void onData(Response<OperationalPermissionListResponse> response, OperationalPermissionListResponse operationalPermissionListResponse) {
                // Options change only on status SUCCESS_CODE with a non-empty list; otherwise the
                // previous list, empty at first, is kept.
                if (operationalPermissionListResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    List<OperationalPermissionBean> permissionList = operationalPermissionListResponse.getData();
                    if (permissionList != null && !permissionList.isEmpty()) {
                        permissionOptions = permissionList;
                    }
                }
            }

            @Override
            public void onFailure(Response<OperationalPermissionListResponse> response, ZSLOperationCode operationCode) {
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }

    /**
     * 弹出选择运营权限对话框
     */
    private void showPermissionSelectDialog() {
        // Returns silently, with no message, when the options have not loaded or the server sent
        // none.
        if (permissionOptions == null || permissionOptions.isEmpty()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_operational_permission_select, activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a 0.5dp bottom divider under every row except the last, found by comparing
        // position with the item count minus one. For example, with 3 items, positions 0 and 1 get
        // a divider and position 2 gets none.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration decoration = new ColorDecoration();
                if (recyclerView.getAdapter().getItemCount() - 1 == position) {
                    decoration.bottom = 0;
                } else {
                    decoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                }
                decoration.decorationColor = R.color.dividing_line_color;//底部分割线的颜色
                return decoration;
            }
        });

        //初始化已经选择的选项
        // The member's permissions are checked until the dialog is first confirmed; after that the
        // options keep what was confirmed.
        if (role != null && selectedPermissions == null) {
            List<RolePermissionBean> permissions = role.getPermissions();
            if (permissions != null && !permissions.isEmpty()) {
                // Matches each option's dictValue against each permissionCode and checks the
                // matching options. It only ever sets checks, and it marks the objects held in
                // permissionOptions, so the marks are still there when the picker opens again.
                for (int i = 0; i < permissionOptions.size(); i++) {
                    OperationalPermissionBean permissionOption = permissionOptions.get(i);
                    for (int j = 0; j < permissions.size(); j++) {
                        if (TextUtils.equals(permissions.get(j).getPermissionCode(), permissionOption.getDictValue())) {
                            permissionOption.setChecked(true);
                        }
                    }
                }
            }
        }

        // The adapter is built over permissionOptions itself, so it shows whatever checked state
        // those objects currently carry.
        final OperationalPermissionSelectAdapter adapter = new OperationalPermissionSelectAdapter(activity, permissionOptions, R.layout.item_goods_specification_select);
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves selectedPermissions, the label and role unchanged.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                List<OperationalPermissionBean> operationalPermissionBeans = adapter.getCheckedItems();
                if (operationalPermissionBeans == null || operationalPermissionBeans.isEmpty()) {
                    // An empty list, not null, records that an empty choice was confirmed.
                    // Clearing role's permissions as well stops both the preselection and the
                    // submit fallback from restoring them.
                    selectedPermissions = new ArrayList<>();
                    mtvShowSelectedPermissions.setText("");
                    if (role != null) {
                        role.setPermissions(null);
                    }
                } else {
                    selectedPermissions = operationalPermissionBeans;
                    StringBuffer sbFilterName = new StringBuffer();
                    for (OperationalPermissionBean filter : operationalPermissionBeans) {
                        sbFilterName.append(filter.getDictLabel() + "；");
                    }
                    // Here the label keeps its trailing separator, e.g. "A；B；".
                    mtvShowSelectedPermissions.setText(sbFilterName.toString());
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The phone is trimmed before both checks and before it is sent.
        String phone = mEtRoleUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
            return;
        }

        if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberPhone", phone);//用户手机号
        params.put("type", "1");
        httpClient.postForm("/api/message/getPhoneCode", PhoneCodeResponse.class, params, true, new HttpClient.ResultCallback<PhoneCodeResponse>() {
            @Override
            public void onData(Response<PhoneCodeResponse> response, PhoneCodeResponse phoneCodeResponse) {
                ToastUtils.show(activity, phoneCodeResponse.getMsg());
                // The server message is toasted before the status check, so it appears whether or
                // not the countdown starts.
                if (phoneCodeResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    // The countdown starts only when the server reports status SUCCESS_CODE; the
                    // server message is shown either way.
                    mMsgCodeButton.startCountDown();
                }
            }

            @Override
            public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode operationCode) {
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }

    private void submitRoleUser() {
        // All four fields are read without trimming.
        String name = mEtRoleUserName.getText().toString();
        String phone = mEtRoleUserPhone.getText().toString();
        String verificationCode = mEtVerificationCode.getText().toString();
        String defaultPassword = mEtDefaultPassword.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, "请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
            return;
        }

        if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
            return;
        }

        // Code and password are required only when adding, since their views are hidden in edit
        // mode.
        if (role == null) {
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils.show(activity, getString(R.string.input_verification_code_tips));
                return;
            }

            if (TextUtils.isEmpty(defaultPassword)) {
                ToastUtils.show(activity, "请设置默认密码");
                return;
            }

            // The pattern requires a letter first, then 5 to 19 letters or digits (6 to 20
            // characters in total). The lookahead rejects a tail made only of letters, so "a12345"
            // passes and "abcdef" fails.
            if (!DensityUtils.isMatch("^[A-Za-z](?![a-zA-Z]+$)[0-9A-Za-z]{5,19}$", defaultPassword)) {
                ToastUtils.show(activity, getString(R.string.input_password_regex_tips));
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        // The parent is the member currently signed in, read through userInfoStore.
        params.put("parentId", userInfoStore.getMemberId(activity));//上级店员Id
        params.put("memberName", name);//同事名字
        params.put("memberPhone", phone);//同事手机号
        if (role == null) {
            params.put("password", defaultPassword);//默认密码
            params.put("phoneCode", verificationCode);//手机验证码
        }

        // The permissions shown are sent joined with commas, e.g. "x,y": those confirmed in the
        // dialog, else, on an edit whose dialog was never confirmed, the member's own.
        List<String> permissionCodes = new ArrayList<>();
        if (selectedPermissions != null) {
            for (OperationalPermissionBean permission : selectedPermissions) {
                permissionCodes.add(permission.getDictValue());
            }
        } else if (role != null && role.getPermissions() != null) {
            for (RolePermissionBean permission : role.getPermissions()) {
                permissionCodes.add(permission.getPermissionCode());
            }
        }
        params.put("permission", TextUtils.join(",", permissionCodes));//所选权限

        // Blocks repeat submits while the request runs. Each non-success status or failure enables
        // the button again; success finishes the screen instead.
        mBtnSubmit.setEnabled(false);
        if (role == null) {
            //新增
            httpClient.postForm("/api/role/save", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse baseResponse) {
                    ToastUtils.show(activity, baseResponse.getMsg());
                    if (baseResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                        // Both branches post the same key and value, so a listener cannot tell an
                        // add from an edit by this notice.
                        LiveDataBus.getDefault().with("ZSLAddOrModifyRoleUserActivityNoticeRefresh").post("ZSLAddOrModifyRoleUserActivity");
                        finish();
                    } else {
                        mBtnSubmit.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, operationCode.getReason());
                }
            });
        } else {
            //编辑
            params.put("juniorMemberId", role.getMemberId());//下级店员Id
            httpClient.put("/api/role/edit", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse baseResponse) {
                    ToastUtils.show(activity, baseResponse.getMsg());
                    if (baseResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                        LiveDataBus.getDefault().with("ZSLAddOrModifyRoleUserActivityNoticeRefresh").post("ZSLAddOrModifyRoleUserActivity");
                        finish();
                    } else {
                        mBtnSubmit.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, operationCode.getReason());
                }
            });
        }

    }
}
