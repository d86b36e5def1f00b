/*
 * Builds and submits a delivery order. The screen collects a sender address, a recipient customer,
 * one product type, one or more product specs and one or more boxes, plus optional alarm
 * temperatures, a password and a remark. The sender is preloaded from the member's default address
 * on start, and both parties can be picked on other screens whose results arrive in
 * onActivityResult. Product types, specs and boxes are each fetched from the server on tap and
 * chosen in a dialog that writes the shared selection fields. Specs can only be loaded once a type
 * is chosen, and changing the type empties them. submitDeliverOrder checks every field in a fixed
 * order before posting the form and opening the result screen.
 */
package com.prilanor.smartbox.main.activity.delivergoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.common.zbarutil.ZSLCaptureActivity;
import com.prilanor.smartbox.main.adapter.BoxNumbersSelectAdapter;
import com.prilanor.smartbox.main.adapter.GoodsSpecificationsSelectAdapter;
import com.prilanor.smartbox.main.adapter.GoodsTypesAdapter;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddressManagementActivity;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLCustomerManagementActivity;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.CustomerBean;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;
import com.prilanor.smartbox.networkservice.model.bean.ProductSpecBean;
import com.prilanor.smartbox.networkservice.model.response.BoxNumberListResponse;
import com.prilanor.smartbox.networkservice.model.response.DefaultAddressResponse;
import com.prilanor.smartbox.networkservice.model.response.DeliveGoodsResponse;
import com.prilanor.smartbox.networkservice.model.response.ProductCategoryResponse;
import com.prilanor.smartbox.networkservice.model.response.ProductSpecListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.EventBusRegister;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * Description: 发货
 */
@EventBusRegister
public class ZSLDeliverGoodsActivity extends ZSLAppBaseActivity {

    /**
     * Disabled while the order request is pending and enabled again by either callback in
     * submitDeliverOrder.
     */
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;

    /**
     * Index 0 is the placeholder row shown when there is no sender and index 1 is the filled row.
     * The order follows the listed ids, and every visibility toggle below relies on it.
     */
    @BindViews({R.id.ll_sender_without_info, R.id.ll_sender_with_info})
    List<LinearLayout> mLlSenderList;

    /**
     * Indexes 0, 1 and 2 hold the name, the phone and the joined address, written by
     * onActivityResult and loadDefaultSender.
     */
    @BindViews({R.id.tv_sender_name, R.id.tv_sender_phone, R.id.tv_sender_address})
    List<TextView> mTvSenderList;

    /**
     * Uses the same placeholder and filled layout as the sender rows, toggled only from
     * onActivityResult.
     */
    @BindViews({R.id.ll_addressee_without_info, R.id.ll_addressee_with_info})
    List<LinearLayout> mLlAddresseeList;

    @BindViews({R.id.tv_addressee_name, R.id.tv_addressee_phone, R.id.tv_addressee_address})
    List<TextView> mTvAddresseeList;

    @BindView(R.id.tv_goods_type)
    TextView mTvGoodType;

    @BindView(R.id.tv_good_specifications)
    TextView mTvGoodSpecifications;

    /**
     * Shows the chosen box codes joined by full-width semicolons, set from the box dialog or the
     * EventBus handler.
     */
    @BindView(R.id.tv_box_number_list)
    TextView mTvBoxNumberList;

    @BindView(R.id.tv_registration_agreement)
    TextView mIvRegistrationAgreement;

    /**
     * Must be checked before submitDeliverOrder sends anything; it is the last check before the
     * request.
     */
    @BindView(R.id.cb_registration_agreement)
    CheckBox mCbRegistrationAgreement;

    @BindView(R.id.et_remark)
    EditText mEtRemark;

    @BindView(R.id.et_open_box_password)
    EditText mEtOpenBoxPassword;

    /**
     * Free text, checked in submitDeliverOrder against a signed decimal pattern; left empty, no
     * maximum temperature is sent.
     */
    @BindView(R.id.et_warning_upper_limit)
    EditText mEtWarningUpperLimit;

    @BindView(R.id.et_warning_lower_limit)
    EditText mEtWarningLowerLimit;

    /**
     * The request codes step by 17: sender 170, addressee 187, reserved 204. The two used codes
     * route picker results in onActivityResult.
     */
    private static final int REQUEST_SELECT_SENDER = 170;//选择寄件人
    private static final int REQUEST_SELECT_ADDRESSEE = REQUEST_SELECT_SENDER + 17;//选择收件人
    private static final int REQUEST_CODE_RESERVED = REQUEST_SELECT_ADDRESSEE + 17;//预留

    /**
     * Set by the default-address load or by the sender picker, and reset to null when the picker
     * returns no address.
     */
    private AddressBean sender;//寄件人
    /**
     * Set only by the customer picker result.
     */
    private CustomerBean addressee;//收件人
    /**
     * Only the first checked item from the type dialog is kept; specs can't be loaded while this
     * is null.
     */
    private ProductBean selectedProduct;//选择的商品种类
    /**
     * Replaced by an empty list when the product type changes, which makes submitDeliverOrder ask
     * for specs again.
     */
    private List<ProductSpecBean> selectedSpecs;//选择的商品规格
    /**
     * Filled by the box dialog (any number) or by an EventBus event (exactly one box); its size is
     * sent as the box count.
     */
    private List<BoxNumberBean> selectedBoxes;//选中的箱子编号

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_deliver_goods;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Both limit fields get filters from the same helper call with 4; the pattern and ordering
        // checks happen later, at submit.
        mEtWarningUpperLimit.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(4));
        mEtWarningLowerLimit.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(4));
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "发货", R.drawable.back_image);
        // The terms title inside the label is colored through an HTML font tag; tapping the label
        // opens the terms page in processClick.
        mIvRegistrationAgreement.setText(Html.fromHtml("我已同意<font color=\"#00D060\">《优箱服务条款》</font>"));
        // Started here so the sender row can fill in without a tap; sender stays null until the
        // response or a pick sets it.
        loadDefaultSender();
    }

    @Override
    @OnClick({R.id.ll_sender_without_info, R.id.ll_sender_with_info,
            R.id.ll_addressee_without_info, R.id.ll_addressee_with_info, R.id.ll_goods_types, R.id.ll_goods_specifications,
            R.id.ll_box_numbers, R.id.ll_open_box_pwd, R.id.tv_registration_agreement, R.id.btn_submit})
    protected void processClick(View v) {
        // The base handler runs first for every id, before this switch handles the ids listed in
        // the annotation.
        super.processClick(v);
        switch (v.getId()) {
//选择寄件人
            case R.id.ll_sender_without_info:
            // The placeholder and filled rows of a party share one case, so tapping either reopens
            // the picker.
            case R.id.ll_sender_with_info:
                Bundle bundleSender = new Bundle();
                // The extra's value is this class's simple name; the result comes back through
                // onActivityResult under REQUEST_SELECT_SENDER.
                bundleSender.putString("selectAddress", "ZSLDeliverGoodsActivity");
                openActivityForResultWithBundle(bundleSender, ZSLAddressManagementActivity.class, REQUEST_SELECT_SENDER);
                break;
//选择收件人
            case R.id.ll_addressee_without_info:
            case R.id.ll_addressee_with_info:
                Bundle bundleAddressee = new Bundle();
                // Uses a different extra key than the sender picker; the chosen customer returns
                // under REQUEST_SELECT_ADDRESSEE.
                bundleAddressee.putString("selectAddresseeAddress", "ZSLDeliverGoodsActivity");
                openActivityForResultWithBundle(bundleAddressee, ZSLCustomerManagementActivity.class, REQUEST_SELECT_ADDRESSEE);
                break;
//选择商品种类
            case R.id.ll_goods_types:
                // Each of these three cases fetches its list from the server first, so its dialog
                // opens only after the response.
                loadProductTypes();
                break;
//选择商品规格
            case R.id.ll_goods_specifications:
                loadProductSpecs();
                break;
//选择箱子编号
            case R.id.ll_box_numbers:
                loadBoxNumbers();
                break;
//开箱密码
            case R.id.ll_open_box_pwd:
                // Only shows the dialog layout; no listener is attached here and nothing from it
                // reaches the order.
                final CustomDialog dialog = new CustomDialog(R.layout.dialog_single_lease, activity);
                dialog.show();
                break;
//服务条款
            case R.id.tv_registration_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("articleTitle", "优箱服务条款");
                // The page address is the HTTP client's base URL plus the terms article path,
                // shown in the in-app web view under the given title.
                bundle.putString("url", HttpClient.baseUrl + "/api/article/ARTICLE_TERMS_OF_SERVICE");
                openActivityWithBundle(bundle, ZSLWebViewActivity.class);
                break;
//发货
            case R.id.btn_submit:
                submitDeliverOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers are ignored, so the current sender and addressee stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
//选择寄件人地址
                case REQUEST_SELECT_SENDER:
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressInfo");
                    if (addressBean != null) {
                        sender = addressBean;
                        mLlSenderList.get(0).setVisibility(View.GONE);
                        mLlSenderList.get(1).setVisibility(View.VISIBLE);
                        mTvSenderList.get(0).setText(addressBean.getConsignee());
                        mTvSenderList.get(1).setText(addressBean.getPhone());
                        // Joins province, city, country, town and street without separators and
                        // treats null or empty parts as blank; for example, province "A", city
                        // null and address "B 12" give "AB 12".
                        String address = (TextUtils.isEmpty(addressBean.getProvince()) ? "" : addressBean.getProvince())
                                + (TextUtils.isEmpty(addressBean.getCity()) ? "" : addressBean.getCity())
                                + (TextUtils.isEmpty(addressBean.getCountry()) ? "" : addressBean.getCountry())
                                + (TextUtils.isEmpty(addressBean.getTown()) ? "" : addressBean.getTown())
                                + (TextUtils.isEmpty(addressBean.getAddress()) ? "" : addressBean.getAddress());
                        mTvSenderList.get(2).setText(address);
                    } else {
                        // A null bean clears the sender and brings back the placeholder row.
                        sender = null;
                        mLlSenderList.get(0).setVisibility(View.VISIBLE);
                        mLlSenderList.get(1).setVisibility(View.GONE);
                    }
                    break;
//选择收件人地址
                case REQUEST_SELECT_ADDRESSEE:
                    // Reads a CustomerBean rather than an AddressBean; the recipient ID sent at
                    // submit comes from its getMemberCustomerId.
                    CustomerBean customerBean = (CustomerBean) data.getSerializableExtra("customerInfo");
                    if (customerBean != null) {
                        addressee = customerBean;
                        mLlAddresseeList.get(0).setVisibility(View.GONE);
                        mLlAddresseeList.get(1).setVisibility(View.VISIBLE);
                        mTvAddresseeList.get(0).setText(customerBean.getConsignee());
                        mTvAddresseeList.get(1).setText(customerBean.getPhone());
                        // Same separator-free join as for the sender, giving a single address
                        // line.
                        String address = (TextUtils.isEmpty(customerBean.getProvince()) ? "" : customerBean.getProvince())
                                + (TextUtils.isEmpty(customerBean.getCity()) ? "" : customerBean.getCity())
                                + (TextUtils.isEmpty(customerBean.getCountry()) ? "" : customerBean.getCountry())
                                + (TextUtils.isEmpty(customerBean.getTown()) ? "" : customerBean.getTown())
                                + (TextUtils.isEmpty(customerBean.getAddress()) ? "" : customerBean.getAddress());
                        mTvAddresseeList.get(2).setText(address);
                    } else {
                        // As in the sender branch, a result without a customer clears the
                        // recipient, so submit will ask for one.
                        addressee = null;
                        mLlAddresseeList.get(0).setVisibility(View.VISIBLE);
                        mLlAddresseeList.get(1).setVisibility(View.GONE);
                    }
                    break;
            }
        }

    }

    /**
     * 箱号更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxNumberSelected(BoxNumberBean checkedBean) {
        // Called through EventBus on the main thread, so the views below can be updated directly.
        if (checkedBean == null) {
            return;
        }
        if (selectedBoxes == null) {
            // Created lazily because no box is picked until the dialog or an event sets one.
            selectedBoxes = new ArrayList<>();
        }
        // Clears earlier picks: an event always leaves exactly one box selected, even after a
        // multi-box dialog choice.
        selectedBoxes.clear();
        checkedBean.setChecked(true);
        selectedBoxes.add(checkedBean);
        StringBuffer buffer = new StringBuffer();
        for (BoxNumberBean box : selectedBoxes) {
            buffer.append(box.getBoxCode() + "；");
        }
        // Drops the trailing full-width semicolon, so "B01；" becomes "B01". The list always holds
        // one box here, so the substring end is never negative.
        mTvBoxNumberList.setText(buffer.toString().substring(0, buffer.toString().length() - 1));
    }

    /**
     * 初始化默认的发件人地址信息
     */
    private void loadDefaultSender() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", userInfoStore.getMemberId(activity));
        // Asks for the default address of the member ID returned by the user store; the response
        // only updates the sender rows and field.
        httpClient.get("/api/memberAddr/getDefaultAddr",
                DefaultAddressResponse.class,
                param,
                false, new HttpClient.ResultCallback<DefaultAddressResponse>() {
                    @Override
                    public void onData(Response<DefaultAddressResponse> response, DefaultAddressResponse result) {
                        // Only status SUCCESS_CODE counts as success. Any other status, or a null
                        // address, shows the placeholder row. A network failure only shows a
                        // toast.
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            AddressBean addressBean = result.getData();
                            if (addressBean != null) {
                                sender = addressBean;
                                mLlSenderList.get(0).setVisibility(View.GONE);
                                mLlSenderList.get(1).setVisibility(View.VISIBLE);
                                mTvSenderList.get(0).setText(addressBean.getConsignee());
                                mTvSenderList.get(1).setText(addressBean.getPhone());
                                String address = (TextUtils.isEmpty(addressBean.getProvince()) ? "" : addressBean.getProvince())
                                        + (TextUtils.isEmpty(addressBean.getCity()) ? "" : addressBean.getCity())
                                        + (TextUtils.isEmpty(addressBean.getCountry()) ? "" : addressBean.getCountry())
                                        + (TextUtils.isEmpty(addressBean.getTown()) ? "" : addressBean.getTown())
                                        + (TextUtils.isEmpty(addressBean.getAddress()) ? "" : addressBean.getAddress());
                                mTvSenderList.get(2).setText(address);
                            } else {
                                mLlSenderList.get(0).setVisibility(View.VISIBLE);
                                mLlSenderList.get(1).setVisibility(View.GONE);
                            }
                        } else {
                            mLlSenderList.get(0).setVisibility(View.VISIBLE);
                            mLlSenderList.get(1).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Response<DefaultAddressResponse> response, ZSLOperationCode operationCode) {
                        // On failure the sender rows and field are not touched; only the reason is
                        // shown.
                        ToastUtils.show(activity, operationCode.getReason());
                    }
                });
    }

    /**
     * 选择商品种类
     */
    private void loadProductTypes() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", userInfoStore.getMemberId(activity));
        httpClient.get("/api/memberProduct/getProductList",
                ProductCategoryResponse.class,
                param,
                true, new HttpClient.ResultCallback<ProductCategoryResponse>() {
                    @Override
                    public void onData(Response<ProductCategoryResponse> response, final ProductCategoryResponse result) {
                        // A non-success status shows the server message and opens no dialog.
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            final List<ProductBean> productList = result.getData();
                            // A null or empty list shows a hint to add product types instead of
                            // opening an empty dialog.
                            if (productList == null || productList.isEmpty()) {
                                ToastUtils.show(activity, "货品种类为空，请前往货品管理添加");
                            } else {
                                showProductTypeDialog(productList);
                            }
                        } else {
                            ToastUtils.show(activity, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<ProductCategoryResponse> response, ZSLOperationCode operationCode) {
                        ToastUtils.show(activity, operationCode.getReason());
                    }
                });
    }

    /**
     * 显示商品种类
     */
    private void showProductTypeDialog(List<ProductBean> productList) {
        // Each tap builds a new dialog, which is shown before its views are looked up and wired.
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_goods_types, activity);
        dialog.show();
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a 0.5dp bottom divider to every row except the last: with 3 items, positions 0 and
        // 1 get it and position 2 gets 0. The spec and box dialogs repeat the same decoration.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration bColorDecoration = new ColorDecoration();
                if (recyclerView.getAdapter().getItemCount() - 1 == position) {
                    bColorDecoration.bottom = 0;
                } else {
                    bColorDecoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                }
                bColorDecoration.decorationColor = R.color.dividing_line_color;
                return bColorDecoration;
            }
        });
        // Pre-checks the current product by matching IDs, so reopening the dialog shows the last
        // choice. The flag is set on the fetched beans before the adapter gets them.
        if (selectedProduct != null) {
            for (int i = 0; i < productList.size(); i++) {
                ProductBean productBean = productList.get(i);
                if (selectedProduct.getProductId() == productBean.getProductId()) {
                    productBean.setChecked(true);
                }
            }
        }
        final GoodsTypesAdapter adapter = new GoodsTypesAdapter(activity, productList, R.layout.item_dialog_goods_types);
        recyclerView.setAdapter(adapter);

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing drops anything changed in the dialog, because the fields are written
                // only by the OK button.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first checked item is used, whatever the adapter returns.
                List<ProductBean> checkedProducts = adapter.getCheckedItems();
                // Pressing OK with nothing checked keeps the dialog open and asks for a type.
                if (checkedProducts == null || checkedProducts.isEmpty()) {
                    ToastUtils.show(activity, "请选择货品种类");
                } else {
                    dialog.dismiss();
                    // A different product than before empties the spec text and list, since specs
                    // are fetched per product; choosing the same product again keeps them.
                    if (selectedProduct != null && selectedProduct.getProductId() != checkedProducts.get(0).getProductId()) {
                        mTvGoodSpecifications.setText("");
                        selectedSpecs = new ArrayList<>();
                    }
                    // The product name label is updated together with the field.
                    selectedProduct = checkedProducts.get(0);
                    mTvGoodType.setText(selectedProduct.getProductName());
                }
            }
        });
    }

    /**
     * 获取商品规格
     */
    private void loadProductSpecs() {
        // Specs are fetched by product ID, so a type must be chosen first.
        if (selectedProduct == null) {
            ToastUtils.show(activity, "请先选择货品种类");
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        // The chosen product's ID is the only parameter.
        param.put("productId", selectedProduct.getProductId());
        httpClient.get("/api/memberProduct/getProductSpecsList",
                ProductSpecListResponse.class,
                param,
                true, new HttpClient.ResultCallback<ProductSpecListResponse>() {
                    @Override
                    public void onData(Response<ProductSpecListResponse> response, final ProductSpecListResponse result) {
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            final List<ProductSpecBean> specList = result.getData();
                            // A null or empty spec list returns quietly, with no dialog and no
                            // toast.
                            if (specList == null || specList.isEmpty()) {
                                return;
                            }
                            showSpecificationDialog(specList);
                        } else {
                            ToastUtils.show(activity, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<ProductSpecListResponse> response, ZSLOperationCode operationCode) {
                        ToastUtils.show(activity, operationCode.getReason());
                    }
                });
    }

    /**
     * 显示商品规格
     */
    private void showSpecificationDialog(List<ProductSpecBean> specList) {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_goods_specifications, activity);
        dialog.show();
        // The select-all box and the list share this dialog, and the listeners below keep their
        // states in step.
        final CheckBox checkAll = dialog.findViewById(R.id.cb_check_all);
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration bColorDecoration = new ColorDecoration();
                if (recyclerView.getAdapter().getItemCount() - 1 == position) {
                    bColorDecoration.bottom = 0;
                } else {
                    bColorDecoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                }
                bColorDecoration.decorationColor = R.color.dividing_line_color;
                return bColorDecoration;
            }
        });

        final GoodsSpecificationsSelectAdapter adapter = new GoodsSpecificationsSelectAdapter(activity,
                specList, R.layout.item_goods_specification_select);
        recyclerView.setAdapter(adapter);
        // Restores earlier spec picks by ID, then checks select-all only when every fetched spec
        // was picked; for example, 2 picked of 3 leaves it unchecked.
        if (selectedSpecs != null && !selectedSpecs.isEmpty()) {
            for (int i = 0; i < specList.size(); i++) {
                for (int j = 0; j < selectedSpecs.size(); j++) {
                    ProductSpecBean specBean = specList.get(i);
                    if (selectedSpecs.get(j).getProductSpecsId() == specBean.getProductSpecsId()) {
                        specBean.setChecked(true);
                    }
                }
            }
            // Compares against adapter.dataList, the list the adapter holds.
            if (selectedSpecs.size() == adapter.dataList.size()) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }
            // The marked list is handed back to the adapter after the flags are set.
            adapter.updateData(specList, true);
        }
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all follows the box's state after the click, checking or unchecking every
                // row.
                adapter.selectAll(checkAll.isChecked());
            }
        });
        adapter.setSelectListener(new GoodsSpecificationsSelectAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                List<ProductSpecBean> checkedProducts = adapter.getCheckedItems();
                // With nothing checked, the select-all box is left as it is; otherwise it tracks
                // whether all rows are checked.
                if (checkedProducts != null && !checkedProducts.isEmpty()) {
                    if (checkedProducts.size() == adapter.dataList.size()) {
                        checkAll.setChecked(true);
                    } else {
                        checkAll.setChecked(false);
                    }
                }
            }
        });

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductSpecBean> checkedProducts = adapter.getCheckedItems();
                // As in the type dialog, OK with nothing checked keeps the dialog open.
                if (checkedProducts == null || checkedProducts.isEmpty()) {
                    ToastUtils.show(activity, "请选择货品规格");
                } else {
                    // The adapter's checked list replaces the previous selection as a whole, so
                    // specs unchecked this time are dropped.
                    selectedSpecs = checkedProducts;
                    dialog.dismiss();
                    StringBuffer buffer = new StringBuffer();
                    for (ProductSpecBean bean : checkedProducts) {
                        buffer.append(bean.getSpecsName() + "；");
                    }
                    // Builds the label from the spec names with full-width semicolons and drops
                    // the last one, so "S" and "M" give "S；M".
                    mTvGoodSpecifications.setText(buffer.toString().substring(0, buffer.toString().length() - 1));
                }
            }
        });

    }

    /**
     * 获取箱子编号
     */
    private void loadBoxNumbers() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("memberId", userInfoStore.getMemberId(activity));

        // Boxes are listed for the member ID returned by the user store.
        httpClient.get("/api/boxInfo/getListToSendGoods",
                BoxNumberListResponse.class,
                param,
                true, new HttpClient.ResultCallback<BoxNumberListResponse>() {
                    @Override
                    public void onData(Response<BoxNumberListResponse> response, BoxNumberListResponse result) {
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            List<BoxNumberBean> boxList = result.getData();
                            // When no box is available, the scanner opens with the LEASE_BOX
                            // operation instead of a dialog.
                            if (boxList == null || boxList.isEmpty()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("SCAN_OPERATION", "LEASE_BOX");
                                openActivityWithBundle(bundle, ZSLCaptureActivity.class);
                            } else {
                                showBoxNumberDialog(boxList);
                            }
                        } else {
                            ToastUtils.show(activity, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<BoxNumberListResponse> response, ZSLOperationCode operationCode) {
                        ToastUtils.show(activity, operationCode.getReason());
                    }
                });
    }

    /**
     * 显示选择箱子编号
     */
    private void showBoxNumberDialog(List<BoxNumberBean> boxList) {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_box_numbers, activity);
        dialog.show();
        final CheckBox checkAll = dialog.findViewById(R.id.cb_check_all);
        // The OK view is kept in a variable because its label shows the live count.
        final TextView okButton = dialog.findViewById(R.id.tv_ok);
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                ColorDecoration bColorDecoration = new ColorDecoration();
                if (recyclerView.getAdapter().getItemCount() - 1 == position) {
                    bColorDecoration.bottom = 0;
                } else {
                    bColorDecoration.bottom = DensityUtils.dp2px(activity, 0.5f);
                }
                bColorDecoration.decorationColor = R.color.dividing_line_color;
                return bColorDecoration;
            }
        });
        final BoxNumbersSelectAdapter adapter = new BoxNumbersSelectAdapter(activity, boxList,
                R.layout.item_dialog_box_number_select);
        recyclerView.setAdapter(adapter);
        if (selectedBoxes != null && !selectedBoxes.isEmpty()) {
            // The OK label carries the current count, for example "确定（2）" for two earlier picks;
            // it changes on every selection change and select-all click.
            okButton.setText(String.format("确定（%s）", selectedBoxes.size()));
            for (int i = 0; i < boxList.size(); i++) {
                for (int j = 0; j < selectedBoxes.size(); j++) {
                    BoxNumberBean bean = boxList.get(i);
                    // Earlier boxes are matched by box ID, so reopening the dialog keeps them
                    // checked.
                    if (selectedBoxes.get(j).getBoxId() == bean.getBoxId()) {
                        bean.setChecked(true);
                    }
                }
            }
            if (selectedBoxes.size() == adapter.dataList.size()) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }
            // As in the spec dialog, the marked list is passed back to the adapter.
            adapter.updateData(boxList, true);
        } else {
            // Without earlier picks the count starts at 0, and select-all keeps its layout state.
            okButton.setText("确定（0）");
        }
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.selectAll(checkAll.isChecked());
                if (checkAll.isChecked()) {
                    // Select-all sets the count to the full list size, so 5 boxes give "确定（5）";
                    // clearing it resets the count to 0.
                    okButton.setText(String.format("确定（%s）", adapter.dataList.size()));
                } else {
                    okButton.setText("确定（0）");
                }
            }
        });
        adapter.setSelectListener(new BoxNumbersSelectAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                List<BoxNumberBean> checkedProducts = adapter.getCheckedItems();
                // Unlike in the spec dialog, an empty selection also clears select-all and the
                // count.
                if (checkedProducts == null || checkedProducts.isEmpty()) {
                    checkAll.setChecked(false);
                    okButton.setText("确定（0）");
                } else {
                    okButton.setText(String.format("确定（%s）", checkedProducts.size()));
                    if (checkedProducts.size() == adapter.dataList.size()) {
                        checkAll.setChecked(true);
                    } else {
                        checkAll.setChecked(false);
                    }
                }
            }
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BoxNumberBean> checkedProducts = adapter.getCheckedItems();
                if (checkedProducts == null || checkedProducts.isEmpty()) {
                    ToastUtils.show(activity, "请选择箱子编号");
                } else {
                    // A dialog pick replaces any box set by the EventBus handler.
                    selectedBoxes = checkedProducts;
                    dialog.dismiss();
                    StringBuffer buffer = new StringBuffer();
                    for (BoxNumberBean box : checkedProducts) {
                        buffer.append(box.getBoxCode() + "；");
                    }
                    // Uses the same trailing-separator trim as the event handler, so codes "B1"
                    // and "B2" give "B1；B2".
                    mTvBoxNumberList.setText(buffer.toString().substring(0, buffer.toString().length() - 1));
                }
            }
        });
    }

    /**
     * 提交发货申请
     */
    private void submitDeliverOrder() {
        final String upperLimit = mEtWarningUpperLimit.getText().toString().trim();
        final String lowerLimit = mEtWarningLowerLimit.getText().toString().trim();
        // The checks run in this order and stop at the first failure with one toast; nothing is
        // sent until every check passes.
        if (sender == null) {
            ToastUtils.show(activity, "请选择寄件人地址信息");
        } else if (addressee == null) {
            ToastUtils.show(activity, "请选择收件人地址信息");
        } else if (selectedProduct == null) {
            ToastUtils.show(activity, "请选择货品种类");
        } else if (selectedSpecs == null || selectedSpecs.isEmpty()) {
            ToastUtils.show(activity, "请选择货品规格");
        } else if (selectedBoxes == null || selectedBoxes.isEmpty()) {
            ToastUtils.show(activity, "请选择箱子编号");
        } else if (!TextUtils.isEmpty(upperLimit) && upperLimit.matches("^[-\\+]?([0-9]+\\.?)?[0-9]+$") == false) {
            ToastUtils.show(activity, "报警温度（上限）输入有误，请重新输入");
        } else if (!TextUtils.isEmpty(lowerLimit) && lowerLimit.matches("^[-\\+]?([0-9]+\\.?)?[0-9]+$") == false) {
            ToastUtils.show(activity, "报警温度（下限）输入有误，请重新输入");
        } else if (!TextUtils.isEmpty(upperLimit) && !TextUtils.isEmpty(lowerLimit)
                && (Double.parseDouble(upperLimit) - Double.parseDouble(lowerLimit)) < 0) {
            ToastUtils.show(activity, "报警温度上限应大于报警温度下限");
        } else if (mCbRegistrationAgreement.isChecked() == false) {
            ToastUtils.show(activity, "请勾选我已同意《优箱服务条款》");
        } else {
            // Sender and recipient values are taken from the chosen beans, not from the text
            // views.
            final HashMap<String, Object> param = new HashMap<>();
            param.put("sendMemberId", userInfoStore.getMemberId(activity));//寄件人ID
            // The box count is the size of the selected list, so it matches the IDs joined below.
            param.put("boxNumber", selectedBoxes.size());
            param.put("memberAddrId", sender.getMemberAddrId());//寄件人地址ID
            param.put("sendConsignee", sender.getConsignee());//寄件人姓名
            param.put("sendPhone", sender.getPhone());//寄件人手机号
            param.put("memberCustomerId", addressee.getMemberCustomerId());//收件人ID
            param.put("receiveConsignee", addressee.getConsignee());//收件人姓名
            param.put("receivePhone", addressee.getPhone());//收件人手机号
            // Only the product name is sent, not its ID.
            param.put("productName", selectedProduct.getProductName());//商品种类
            //商品规格
            StringBuffer specifications = new StringBuffer();
            for (ProductSpecBean bean : selectedSpecs) {
                specifications.append(bean.getSpecsName() + ",");
            }
            // Spec names are joined with plain commas, not the semicolons used on screen, and the
            // last comma is dropped, giving for example "S,M".
            param.put("productSpecs", specifications.toString().substring(0, specifications.toString().length() - 1));
            // The password and remark are always sent, as empty strings when left blank.
            param.put("boxPassword", mEtOpenBoxPassword.getText().toString().trim());//开箱密码
            //箱子编号
            StringBuffer boxId = new StringBuffer();
            for (BoxNumberBean bean : selectedBoxes) {
                boxId.append(bean.getBoxId() + ",");
            }
            // Box IDs are joined the same way, so IDs 3 and 7 give "3,7".
            param.put("boxId", boxId.toString().substring(0, boxId.toString().length() - 1));
            // Each limit goes into the form only when entered, so a blank field leaves its key
            // out.
            if (!TextUtils.isEmpty(upperLimit)) {
                param.put("maxTemperature", upperLimit);//最大温度
            }
            if (!TextUtils.isEmpty(lowerLimit)) {
                param.put("minTemperature", lowerLimit);//最小温度
            }
            param.put("remark", mEtRemark.getText().toString().trim());//备注
            // Disabling the button before the request stops repeated taps from posting the order
            // again while it is pending; both callbacks enable it again.
            mBtnSubmit.setEnabled(false);
            httpClient.postForm("/api/sendGoods/save",
                    DeliveGoodsResponse.class,
                    param,
                    true, new HttpClient.ResultCallback<DeliveGoodsResponse>() {
                        @Override
                        public void onData(Response<DeliveGoodsResponse> response, DeliveGoodsResponse result) {
                            mBtnSubmit.setEnabled(true);
                            // The server message is shown whatever the status.
                            ToastUtils.show(activity, result.getMsg());
                            // Only a success status opens the result screen; any other status
                            // leaves the form as it was for another try.
                            if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                                DeliverOrderBean orderBean = result.getData();
                                Bundle bundle = new Bundle();
                                // A null order still opens the result screen, with an empty
                                // bundle.
                                if(orderBean != null){
                                    bundle.putSerializable("deliverOrderInfo",orderBean);
                                }
                                openActivityWithBundle(bundle, ZSLShowDeliverGoodsResultActivity.class);
                            }
                        }

                        @Override
                        public void onFailure(Response<DeliveGoodsResponse> response, ZSLOperationCode operationCode) {
                            // A failed request only enables the button again and shows the reason,
                            // keeping every selection.
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.show(activity, operationCode.getReason());
                        }
                    });
        }
    }

}
