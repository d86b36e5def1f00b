/*
 * Adds a new customer or edits an existing one; the mode depends on whether a CustomerBean arrives
 * under the "addressInfo" extra. initData fills the form and the eight area name and code fields
 * from that bean, and the area picker overwrites them when the user picks a region. submitCustomer
 * validates the form in a fixed order and builds the request from the text fields plus the stored
 * area fields. It then posts to save for a new customer, or puts to edit with the customer id. On
 * a success status it posts on the customer refresh bus channel and finishes; otherwise it
 * re-enables submit.
 */
package com.prilanor.smartbox.mine.activity.customermanagement;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.CustomerBean;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.AreaPickerDialog;
import unnamed.CityItem;
import unnamed.CountryItem;
import unnamed.AreaPickerBase;
import unnamed.DensityUtils;
import unnamed.LiveDataBus;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.OnAreaSelectedListener;
import unnamed.ProvinceItem;
import unnamed.ToastUtils;
import unnamed.TownItem;

/**
 * 添加/编辑客户
 */

public class ZSLAddOrModifyCustomerActivity extends ZSLAppBaseActivity {

    private CustomerBean customer; // 编辑的是哪一个客户

    /**
     * Names and codes are held in fields rather than read back from mTvArea, because the label
     * shows only the names joined together. Missing values are stored as empty strings.
     */
    private String provinceCode; // 省编码
    private String cityCode; // 市编码
    private String countryCode; // 县编码
    private String townCode; // 乡镇编码
    private String province; // 省
    private String city; // 市
    private String country; // 县
    private String town; // 乡镇

    @BindView(R.id.et_contact)     EditText mEtContact;                         // 联系人
    @BindView(R.id.et_contact_phone)     EditText mEtContactPhone;          // 联系电话
    @BindView(R.id.tv_select_area)     TextView mTvArea;                       // 选择地区
    @BindView(R.id.et_address)     EditText mEtAddress;                         // 详细地址
    @BindView(R.id.btn_submit)     Button mBtnSubmit;                           // 提交

    @Override protected void onPreCreate() {
        super.onPreCreate();
        // Fills the permissions field inherited from the base activity with the two external
        // storage permissions.
        permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override protected Object getContentLayout() {
        return R.layout.activity_add_customer;
    }

    @Override protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Length caps: contact 10 characters, phone 11 with its own message, address 120.
        // submitCustomer adds the 5-character minimum for the address.
        mEtContact.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(10));
        mEtContactPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtAddress.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(120));
    }

    @Override protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A non-null bean switches the screen to edit mode and pre-fills every field. A null
            // bean or no extras at all leaves it in add mode.
            customer = (CustomerBean)bundle.getSerializable("addressInfo");
            if (customer != null) {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE, "编辑客户信息", R.drawable.back_image);
                mEtContact.setText(customer.getConsignee());
                mEtContactPhone.setText(customer.getPhone());
                // Each part becomes "" when missing, so the joined label never contains "null".
                // For example, province P and city C with no county or town shows "PC".
                provinceCode = TextUtils.isEmpty(customer.getProvinceCode()) ? "" : customer.getProvinceCode();
                cityCode = TextUtils.isEmpty(customer.getCityCode()) ? "" : customer.getCityCode();
                countryCode = TextUtils.isEmpty(customer.getCountryCode()) ? "" : customer.getCountryCode();
                townCode = TextUtils.isEmpty(customer.getTownCode()) ? "" : customer.getTownCode();
                province = TextUtils.isEmpty(customer.getProvince()) ? "" : customer.getProvince();
                city = TextUtils.isEmpty(customer.getCity()) ? "" : customer.getCity();
                country = TextUtils.isEmpty(customer.getCountry()) ? "" : customer.getCountry();
                town = TextUtils.isEmpty(customer.getTown()) ? "" : customer.getTown();
                mTvArea.setText(province + city + country + town);
                mEtAddress.setText(TextUtils.isEmpty(customer.getAddress()) ? "" : customer.getAddress());
            } else {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE, "添加新客户", R.drawable.back_image);
            }
        } else {
            setTopLayout(TopLayoutWidget.LEFT_IMAGE, "添加新客户", R.drawable.back_image);
        }
    }

    @OnClick({R.id.ll_select_area, R.id.btn_submit})
    @Override protected void processClick(View view) {
        // The base handler runs first for every click; only the two bound ids are handled here.
        super.processClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                submitCustomer();
                break;
            case R.id.ll_select_area:
                showAreaPicker(); // 地址级联选择
                break;
        }
    }

    // 地址级联选择
    private void showAreaPicker() {
        // Each tap builds a fresh dialog, and both listeners are attached right after show().
        final AreaPickerDialog areaDialog = new AreaPickerDialog(activity);
        areaDialog.show();
        areaDialog.setOnAreaSelectedListener(new OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceItem mProvinceItem, CityItem mCityItem, CountryItem mCountryItem, TownItem mTownItem) {
                // Levels the user did not reach arrive as null and are stored as empty strings.
                // submitCustomer uses those empty strings to leave city, county or town out of the
                // request.
                provinceCode = mProvinceItem == null ? "" : mProvinceItem.code;
                cityCode = mCityItem == null ? "" : mCityItem.code;
                countryCode = mCountryItem == null ? "" : mCountryItem.code;
                townCode = mTownItem == null ? "" : mTownItem.code;
                province = mProvinceItem == null ? "" : mProvinceItem.name;
                city = mCityItem == null ? "" : mCityItem.name;
                country = mCountryItem == null ? "" : mCountryItem.name;
                town = mTownItem == null ? "" : mTownItem.name;
                mTvArea.setText(province + city + country + town);
                if (areaDialog != null) {
                    areaDialog.dismiss();
                }
            }
        });

        areaDialog.setOnCancelListener(new AreaPickerBase.OnCancelListener() {
            @Override
            public void onCancel() {
                if (areaDialog != null) {
                    areaDialog.dismiss();
                }
            }
        });
    }

    // 校验输入并提交客户信息
    private void submitCustomer() {
        // 接口参数
        String contact = mEtContact.getText().toString();
        String phone = mEtContactPhone.getText().toString();
        String area = mTvArea.getText().toString();
        String address = mEtAddress.getText().toString();
        // Checks run in this order and stop at the first failure, so only one toast is shown. For
        // example, an empty contact together with an invalid phone reports only the contact.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(activity, "请输入客户名称");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入客户电话");
        } else if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(ZSLAddOrModifyCustomerActivity.this, ZSLAddOrModifyCustomerActivity.this.getString(R.string.input_correct_phone_tips));
        } else  if (TextUtils.isEmpty(area)) {
            ToastUtils.show(activity, "请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.show(activity, "请输入详细地址");
        } else if (address.length() < 5) {
            ToastUtils.show(activity, "详细地址长度5-120个字符之间");
        } else {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("memberId", userInfoStore.getMemberId(activity));
            maps.put("consignee", contact);
            maps.put("phone", phone);
            // Province and its code are always sent. Lower levels are added only when their name
            // is non-empty, so a selection that stops at city sends no county or town keys.
            maps.put("province", province);
            maps.put("provinceCode", provinceCode);
            if (!TextUtils.isEmpty(city)) {
                maps.put("city", city);
                maps.put("cityCode", cityCode);
            }
            if (!TextUtils.isEmpty(country)) {
                maps.put("country", country);
                maps.put("countryCode", countryCode);
            }
            if (!TextUtils.isEmpty(town)) {
                maps.put("town", town);
                maps.put("townCode", townCode);
            }
            maps.put("address", address);
            // Submit stays disabled while the request runs, which blocks a second submission.
            // Every non-success path turns it back on, and success finishes the activity instead.
            mBtnSubmit.setEnabled(false);
            if (customer == null) {
                httpClient.postForm("/api/memberCustomer/save", BaseResponse.class, maps, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override public void onData(Response<BaseResponse> response, BaseResponse data) {
                        ToastUtils.show(activity, data.getMsg());
                        if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                            // Notifies observers of this channel that customers changed; the
                            // payload is just the sender's class name.
                            LiveDataBus.getDefault()
                                    .with("ZSLAddOrModifyCustomerActivityNoticeRefresh")
                                    .post("ZSLAddOrModifyCustomerActivity");
                            finish();
                        } else {
                            mBtnSubmit.setEnabled(true);
                        }
                    }

                    @Override public void onFailure(Response<BaseResponse> response, ZSLOperationCode error) {
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.show(activity, error.getReason());
                    }
                });
            } else {
                // Edit differs from save only by this id key, the path and the PUT method; the
                // callbacks behave the same.
                maps.put("memberCustomerId", customer.getMemberCustomerId());
                httpClient.put("/api/memberCustomer/edit", BaseResponse.class, maps, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override public void onData(Response<BaseResponse> response, BaseResponse data) {
                        ToastUtils.show(activity, data.getMsg());
                        if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                            LiveDataBus.getDefault()
                                    .with("ZSLAddOrModifyCustomerActivityNoticeRefresh")
                                    .post("ZSLAddOrModifyCustomerActivity");
                            finish();
                        } else {
                            mBtnSubmit.setEnabled(true);
                        }
                    }

                    @Override public void onFailure(Response<BaseResponse> response, ZSLOperationCode error) {
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.show(activity, error.getReason());
                    }
                });
            }
        }
    }

}
