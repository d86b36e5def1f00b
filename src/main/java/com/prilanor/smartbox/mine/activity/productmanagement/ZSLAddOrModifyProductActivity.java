/*
 * Screen for creating a product or editing an existing one: a name field plus a list of
 * specification rows that the user can add (up to 100) and delete (down to one). initData picks
 * the mode from the "productInfo" extra and seeds the rows. addSpecRow inflates a row, then
 * refreshSpecRows renumbers every row and rebinds its delete handler. submit reads the name and
 * all rows and calls the add or edit endpoint depending on whether product is set. On success it
 * notifies listeners on the bus and closes.
 */
package com.prilanor.smartbox.mine.activity.productmanagement;

import android.os.Bundle;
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
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;
import com.prilanor.smartbox.networkservice.model.bean.ProductSpecBean;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.LiveDataBus;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.ToastUtils;

/**
 * 添加货品信息
 */

public class ZSLAddOrModifyProductActivity extends ZSLAppBaseActivity {
    /**
     * 货品名称
     */
    @BindView(R.id.et_good_name)
    EditText mEtGoodName;
    /**
     * 货品规格容器
     */
    @BindView(R.id.ll_specs_content)
    LinearLayout mLlSpecsContent;
    /**
     * 提交按钮
     */
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Product being edited, taken from the intent extras. Null means add mode, which submit uses
     * to choose the add endpoint and to leave out productId.
     */
    private ProductBean product;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_add_product;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        InputFilterHelper inputFilterHelper = InputFilterHelper.getInstance(activity);
        // Product names are limited to 10 characters, the same limit applied to each spec row.
        mEtGoodName.setFilters(inputFilterHelper.getLengthFilters(10));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // With extras present, only a non-null "productInfo" switches to edit mode, which sets
            // the edit title and fills the name and spec rows.
            product = (ProductBean) data.getSerializable("productInfo");
            if (product != null) {
                setTopLayout(TopLayoutWidget.LEFT_IMAGE, "修改货品信息", R.drawable.back_image);
                mEtGoodName.setText(product.getProductName());
                List<ProductSpecBean> list = product.getList();
                // An edited product without specs still gets one blank row. Otherwise there is one
                // row per stored spec, in list order.
                if (list == null || list.isEmpty()) {
                    addSpecRow();
                } else {
                    for (ProductSpecBean productSpecBean : list) {
                        addSpecRow(productSpecBean);
                    }
                }
            }
        } else {
            // Add mode has no extras, so it gets the add title and a single empty row.
            setTopLayout(TopLayoutWidget.LEFT_IMAGE, "添加货品信息", R.drawable.back_image);
            addSpecRow();
        }
    }

    @Override
    @OnClick(value = {R.id.rl_add_specs, R.id.btn_submit})
    protected void processClick(View v) {
        super.processClick(v);
        // The generated binding wires both ids to this method and applies debouncing there.
        switch (v.getId()) {
            //添加货品规格
            case R.id.rl_add_specs:
                addSpecRow();
                break;
            //提交
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Appends one spec row, prefilled only from the first argument. Calling it with no arguments
     * gives a blank row, and extra arguments are ignored, so initData calls it once per spec.
     */
    private void addSpecRow(ProductSpecBean... productSpecs) {
        // Rows are capped at 100: the 101st add shows a toast and adds nothing.
        if (mLlSpecsContent.getChildCount() == 100) {
            ToastUtils.show(activity, "最多只能添加100种货品规格！");
            return;
        } else {
            if (mLlSpecsContent.getChildCount() == 0) {
                View row = View.inflate(this, R.layout.layout_add_specs_or_permission, null);
                EditText et_content = (EditText) row.findViewById(R.id.et_content);
                InputFilterHelper inputFilterHelper = InputFilterHelper.getInstance(activity);
                et_content.setFilters(inputFilterHelper.getLengthFilters(10));
                // An empty or null spec name leaves the field blank, so the hint set in
                // refreshSpecRows shows instead.
                if (productSpecs.length > 0) {
                    String specsName = productSpecs[0].getSpecsName();
                    if (!TextUtils.isEmpty(specsName)) {
                        et_content.setText(specsName);
                    }
                }
                mLlSpecsContent.addView(row);
            } else {
                View row = View.inflate(this, R.layout.layout_add_specs_or_permission, null);
                EditText et_content = (EditText) row.findViewById(R.id.et_content);
                InputFilterHelper inputFilterHelper = InputFilterHelper.getInstance(activity);
                et_content.setFilters(inputFilterHelper.getLengthFilters(10));
                if (productSpecs.length > 0) {
                    String specsName = productSpecs[0].getSpecsName();
                    if (!TextUtils.isEmpty(specsName)) {
                        et_content.setText(specsName);
                    }
                }
                mLlSpecsContent.addView(row);
            }
            // Every add renumbers all rows and rebinds their delete handlers, so titles stay
            // 规格1..N in view order.
            refreshSpecRows();
        }
    }

    /**
     * 重新设置每个规格行的标题、提示和删除事件
     */
    private void refreshSpecRows() {
        for (int i = 0; i < mLlSpecsContent.getChildCount(); i++) {
            final View row = mLlSpecsContent.getChildAt(i);
            TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
            EditText et_content = (EditText) row.findViewById(R.id.et_content);
            // Titles are 1-based, so the child at index 0 becomes 规格1. submit reads this title for
            // its error toast.
            tv_title.setText("规格" + (i + 1));
            et_content.setHint("请添加货品规格");
            // Each listener captures its own row view rather than an index, so it still removes
            // the right row after earlier rows are deleted and indices shift.
            row.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one row must remain. Because the other listeners hold views, not
                    // indices, only the titles need renumbering after a removal.
                    if (mLlSpecsContent.getChildCount() != 1) {
                        mLlSpecsContent.removeView(row);
                        //删除后重新编号
                        for (int j = 0; j < mLlSpecsContent.getChildCount(); j++) {
                            ((TextView) mLlSpecsContent.getChildAt(j)
                                    .findViewById(R.id.tv_title)).setText("规格" + (j + 1));
                        }
                    } else {
                        ToastUtils.show(activity, "必须保留一个规格设置");
                    }
                }
            });
        }
    }

    /**
     * Validates, then sends. An empty trimmed name falls through to the toast at the end. Any
     * empty spec aborts with a toast naming that row's title, e.g. "请填写规格2", before any request is
     * made.
     */
    private void submit() {
        String productName = mEtGoodName.getText().toString().trim();
        if (!TextUtils.isEmpty(productName)) {
            // Collects the spec names in row order, each followed by a comma.
            StringBuffer specsNames = new StringBuffer();
            for (int i = 0; i < mLlSpecsContent.getChildCount(); i++) {
                View row = mLlSpecsContent.getChildAt(i);
                TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
                EditText et_content = (EditText) row.findViewById(R.id.et_content);
                InputFilterHelper inputFilterHelper = InputFilterHelper.getInstance(activity);
                et_content.setFilters(inputFilterHelper.getLengthFilters(10));
                String title = tv_title.getText().toString().trim();
                String specsName = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(specsName)) {
                    ToastUtils.show(activity, "请填写" + title);
                    return;
                }
                specsNames.append(specsName + ",");
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberId", userInfoStore.getMemberId(activity));
            params.put("productName", productName);
            // The trailing comma is dropped, so rows "S" and "M" are sent as "S,M".
            params.put("specsNames", specsNames.toString().substring(0, specsNames.toString().length() - 1));
            String url;
            // Edit mode uses the edit endpoint and also sends the product's id.
            if (product == null) {
                url = "/api/memberProduct/add";
            } else {
                url = "/api/memberProduct/edit";
                params.put("productId", product.getProductId());
            }
            // The button stays disabled while the request is in flight, which blocks repeat
            // submissions. It is re-enabled on a non-success status or a failure, but not on
            // success, because the screen then closes.
            mBtnSubmit.setEnabled(false);
            httpClient.get(url, BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse responseBody) {
                    ToastUtils.show(activity, responseBody.getMsg());
                    if (responseBody.getStatus() == AppConstants.SUCCESS_CODE) {
                        // The list screen observes this key and reloads from page 1 when it
                        // changes; the string value itself is not used there.
                        LiveDataBus.getDefault().with("ZSLAddOrModifyProductActivityNoticeRefresh").setValue("ZSLAddOrModifyProductActivity");
                        finish();
                    } else {
                        mBtnSubmit.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode failReason) {
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, failReason.getReason());
                }
            });
            return;
        }
        // Reached only when the trimmed product name is empty.
        ToastUtils.show(activity, "请输入货品种类");
    }
}
