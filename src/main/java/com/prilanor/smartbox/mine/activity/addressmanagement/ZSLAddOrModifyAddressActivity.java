/*
 * Serves both adding a new address and editing or deleting an existing one. The mode depends on
 * whether an AddressBean arrives under the addressInfo extra. Contact, phone and street text live
 * in the views. The area is held in eight fields, a name and a code for each of province, city,
 * country and town, filled from the bean or the area picker, and the default flag is held in
 * isDefault. Submitting validates the form, builds params and posts to the save or edit endpoint,
 * while deleting asks for confirmation first. Each successful save, edit or delete posts the same
 * refresh notice on LiveDataBus and closes the screen.
 */
package com.prilanor.smartbox.mine.activity.addressmanagement;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.AreaPickerBase;
import unnamed.AreaPickerDialog;
import unnamed.CityItem;
import unnamed.CountryItem;
import unnamed.CustomDialog;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.LiveDataBus;
import unnamed.OnAreaSelectedListener;
import unnamed.ProvinceItem;
import unnamed.DensityUtils;
import unnamed.ToastUtils;
import unnamed.TownItem;

public class ZSLAddOrModifyAddressActivity extends ZSLAppBaseActivity {
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.et_contact_phone)
    EditText mEtContactPhone;
    @BindView(R.id.tv_select_area)
    TextView mTvArea;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.ll_delete_address)
    LinearLayout mLlDeleteAddress;
    @BindView(R.id.cb_default)
    CheckBox mCbDefault;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Non-null only in edit mode. It selects the edit endpoint on submit and supplies memberAddrId
     * for both edit and delete.
     */
    private AddressBean addressBean;
    /**
     * Area names and codes. In add mode they stay null until the picker sets them. After initData
     * in edit mode, or after any pick, a missing part is an empty string.
     */
    private String province, city, country, town;
    private String provinceCode, cityCode, countryCode, townCode;
    /**
     * Sent as the isDefault param, where 0 means not default and 1 means default.
     */
    private String isDefault = "0";

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Sets the inherited permissions array to the external-storage write and read permissions.
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Length caps are 10 for the contact, 11 with a message for the phone, and 120 for the
        // street address. The 120 cap is the upper end of the 5-to-120 rule that submitAddress
        // checks.
        mEtContact.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(10));
        mEtContactPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtAddress.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(120));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mCbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0, the two values the isDefault param uses.
                if(isChecked){
                    isDefault = "1";
                }else{
                    isDefault = "0";
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no extras, or extras without an AddressBean, the screen opens in add mode with
        // empty fields and no delete row.
        if(bundle != null){
            addressBean = (AddressBean) bundle.getSerializable("addressInfo");
            if(addressBean != null){
                setTopLayout(TopLayoutWidget.LEFT_IMAGE, "编辑地址", R.drawable.back_image);
                mLlDeleteAddress.setVisibility(View.VISIBLE);
                mEtContact.setText(addressBean.getConsignee());
                mEtContactPhone.setText(addressBean.getPhone());
                // Null or empty bean values become empty strings, so the joined area text never
                // shows null. For example, province X, empty city, country Z and empty town give
                // XZ.
                provinceCode = TextUtils.isEmpty(addressBean.getProvinceCode()) ? "" : addressBean.getProvinceCode();
                cityCode = TextUtils.isEmpty(addressBean.getCityCode()) ? "" : addressBean.getCityCode();
                countryCode = TextUtils.isEmpty(addressBean.getCountryCode()) ? "" : addressBean.getCountryCode();
                townCode = TextUtils.isEmpty(addressBean.getTownCode()) ? "" : addressBean.getTownCode();
                province = TextUtils.isEmpty(addressBean.getProvince()) ? "" : addressBean.getProvince();
                city = TextUtils.isEmpty(addressBean.getCity()) ? "" : addressBean.getCity();
                country = TextUtils.isEmpty(addressBean.getCountry()) ? "" : addressBean.getCountry();
                town = TextUtils.isEmpty(addressBean.getTown()) ? "" : addressBean.getTown();
                mTvArea.setText(province + city + country + town);
                mEtAddress.setText(TextUtils.isEmpty(addressBean.getAddress()) ? "" : addressBean.getAddress());
                // An empty default flag leaves isDefault at 0 and the box unchecked. Any other
                // value except 0 checks the box.
                if(!TextUtils.isEmpty(addressBean.getIsDefault())){
                    isDefault = addressBean.getIsDefault();
                    if("0".equals(addressBean.getIsDefault())){
                        mCbDefault.setChecked(false);
                    }else{
                        mCbDefault.setChecked(true);
                    }
                }
            }else{
                setTopLayout(TopLayoutWidget.LEFT_IMAGE, "添加新地址", R.drawable.back_image);
            }
        }else{
            setTopLayout(TopLayoutWidget.LEFT_IMAGE, "添加新地址", R.drawable.back_image);
        }
    }

    @Override
    @OnClick({R.id.ll_select_area, R.id.btn_submit, R.id.ll_delete_address})
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()){
            case R.id.ll_select_area:
                showAreaPicker();
                break;
            case R.id.btn_submit:
                submitAddress();
                break;
            case R.id.ll_delete_address:
                showDeleteDialog();
                break;
        }
    }

    private void showAreaPicker(){
        final AreaPickerDialog areaPicker = new AreaPickerDialog(activity);
        areaPicker.show();
        areaPicker.setOnAreaSelectedListener(new OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceItem province, CityItem city, CountryItem country, TownItem town) {
                // Every level is overwritten on each pick. Picking a shorter area therefore clears
                // deeper levels left from an earlier pick or from the bean, and a null level
                // becomes an empty string for both name and code.
                provinceCode = province == null ? "" : province.code;
                cityCode = city == null ? "" : city.code;
                countryCode = country == null ? "" : country.code;
                townCode = town == null ? "" : town.code;
                ZSLAddOrModifyAddressActivity.this.province = province == null ? "" : province.name;
                ZSLAddOrModifyAddressActivity.this.city = city == null ? "" : city.name;
                ZSLAddOrModifyAddressActivity.this.country = country == null ? "" : country.name;
                ZSLAddOrModifyAddressActivity.this.town = town == null ? "" : town.name;
                mTvArea.setText(ZSLAddOrModifyAddressActivity.this.province + ZSLAddOrModifyAddressActivity.this.city + ZSLAddOrModifyAddressActivity.this.country
                        + ZSLAddOrModifyAddressActivity.this.town);
                if(areaPicker != null){
                    areaPicker.dismiss();
                }
            }
        });
        // Cancelling only closes the picker. The area fields and the area text keep their earlier
        // values.
        areaPicker.setOnCancelListener(new AreaPickerBase.OnCancelListener() {
            @Override
            public void onCancel() {
                if(areaPicker != null){
                    areaPicker.dismiss();
                }
            }
        });
    }

    private void submitAddress(){
        // Values are read without trimming, so a field holding only spaces counts as non-empty
        // here.
        String contact = mEtContact.getText().toString();
        String contactPhone = mEtContactPhone.getText().toString();
        String area = mTvArea.getText().toString();
        String address = mEtAddress.getText().toString();
        if(TextUtils.isEmpty(contact)){
            ToastUtils.show(activity, "请输入联系人");
        }else if(TextUtils.isEmpty(contactPhone)){
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        }else if(!DensityUtils.isValidPhone(contactPhone)){
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
        }else if(TextUtils.isEmpty(area)){
            ToastUtils.show(activity, "请选择所在地区");
        }else if(TextUtils.isEmpty(address)){
            ToastUtils.show(activity, "请输入详细地址");
        }else if(address.length() < 5){
            ToastUtils.show(activity, "详细地址长度5-120个字符之间");
        }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberId", userInfoStore.getMemberId(activity));
            params.put("consignee", contact);
            params.put("phone", contactPhone);
            params.put("province", province); //省
            params.put("provinceCode", provinceCode); //省CODE
            // City, country and town keys are left out entirely when their name is empty, so a
            // pick that stops at city sends no country or town keys. Province keys are always
            // sent.
            if(!TextUtils.isEmpty(city)){
                params.put("city", city); //市
                params.put("cityCode", cityCode); //市code码
            }
            if(!TextUtils.isEmpty(country)){
                params.put("country", country); //区
                params.put("countryCode", countryCode); //区code码
            }
            if(!TextUtils.isEmpty(town)){
                params.put("town", town); //乡镇
                params.put("townCode", townCode); //乡镇code码
            }
            params.put("address", address); //详细地址
            params.put("isDefault", isDefault); //0 非默认   1 是默认
            // The button stays disabled on success because the screen then closes. It is
            // re-enabled on a non-success status or a failure so the user can retry.
            mBtnSubmit.setEnabled(false);

            if(addressBean == null){
                // New addresses go through postForm to the save endpoint.
                httpClient.postForm("/api/memberAddr/save", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override
                    public void onData(Response<BaseResponse> response, BaseResponse result) {
                        ToastUtils.show(activity, result.getMsg());
                        if(result.getStatus() == AppConstants.SUCCESS_CODE){
                            LiveDataBus.getDefault().with("ZSLAddOrModifyAddressActivityNoticeRefresh").post("ZSLAddOrModifyAddressActivity");
                            finish();
                        }else{
                            mBtnSubmit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.show(activity, errorCode.getReason());
                    }
                });
            }else{
                // Edit differs from save only by this id and the endpoint. The rest of the params
                // are the same for both.
                params.put("memberAddrId", addressBean.getMemberAddrId());
                httpClient.postForm("/api/memberAddr/edit", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                    @Override
                    public void onData(Response<BaseResponse> response, BaseResponse result) {
                        ToastUtils.show(activity, result.getMsg());
                        if(result.getStatus() == AppConstants.SUCCESS_CODE){
                            LiveDataBus.getDefault().with("ZSLAddOrModifyAddressActivityNoticeRefresh").post("ZSLAddOrModifyAddressActivity");
                            finish();
                        }else{
                            mBtnSubmit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.show(activity, errorCode.getReason());
                    }
                });
            }
        }
    }

    private void showDeleteDialog(){
        // Nothing happens in add mode, and the delete row is made visible only when a bean is
        // present.
        if(addressBean != null){
            final CustomDialog dialog = new CustomDialog(R.layout.dialog_common, activity);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            tvContent.setText("确定要删除该条记录？");
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request is sent. The delete goes out as an HTTP
                    // DELETE carrying only memberAddrId.
                    dialog.dismiss();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("memberAddrId", addressBean.getMemberAddrId());
                    httpClient.delete("/api/memberAddr/delete", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                        @Override
                        public void onData(Response<BaseResponse> response, BaseResponse result) {
                            ToastUtils.show(activity, result.getMsg());
                            if(result.getStatus() == AppConstants.SUCCESS_CODE){
                                // Save, edit and delete all use the same channel and payload, so
                                // one subscriber hears all three outcomes alike.
                                LiveDataBus.getDefault().with("ZSLAddOrModifyAddressActivityNoticeRefresh").post("ZSLAddOrModifyAddressActivity");
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                            // On failure the screen stays open and the form keeps its values.
                            ToastUtils.show(activity, errorCode.getReason());
                        }
                    });
                }
            });
        }
    }
}
