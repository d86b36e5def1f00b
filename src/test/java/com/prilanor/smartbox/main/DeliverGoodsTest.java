/*
 * Tests the delivery screen end to end. They cover the checks made on submit in their fixed order,
 * and picking the customer, goods type, specifications and boxes. They also cover the agreement
 * link, the saved record, leasing a box through the scanner and payment when none is free, and the
 * result screen's dial and start-again actions. Each test keeps its delivery activity in
 * controller so that close can tear it down.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.common.zbarutil.ZSLCaptureActivity;
import com.prilanor.smartbox.main.activity.delivergoods.SingleBoxLeaseOrderActivity;
import com.prilanor.smartbox.main.activity.delivergoods.ZSLDeliverGoodsActivity;
import com.prilanor.smartbox.main.activity.delivergoods.ZSLShowDeliverGoodsResultActivity;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLCustomerManagementActivity;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DeliverGoodsTest extends ScreenTest {
    private ActivityController<ZSLDeliverGoodsActivity> controller;

    @After
    public void close() {
        // answerPaid is static, so it is reset here to keep a paid answer from one test out of the
        // next.
        PayTask.answerPaid(false);
        // Tears the activity down in lifecycle order. It is skipped when a test never built one.
        if (controller != null) controller.pause().stop().destroy();
    }

    private ZSLDeliverGoodsActivity deliver() throws Exception {
        controller = Robolectric.buildActivity(ZSLDeliverGoodsActivity.class).setup();
        ZSLDeliverGoodsActivity activity = controller.get();
        // The sender section becomes visible once member 1's data has loaded.
        Backend.await(() -> activity.findViewById(R.id.ll_sender_with_info).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Taps submit and checks the latest toast at once, so the refusal must come from the screen's
     * own checks.
     */
    private static void refused(Activity activity, String toast) {
        Ui.tap(activity, R.id.btn_submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * In the dialog that the row opens, ticks the rows (or all) and confirms.
     */
    private static Dialog choose(Activity activity, int row, int... ticks) throws Exception {
        Ui.tap(activity, row);
        // Waits until the newest dialog is showing and has its list.
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerview);
        for (int tick : ticks) {
            if (tick < 0) {
                dialog.findViewById(R.id.cb_check_all).performClick();
            } else {
                Ui.row(rows, tick).findViewById(R.id.cb_check).performClick();
            }
        }
        return dialog;
    }

    @Test
    public void deliveryIsCheckedInOrderThenSaved() throws Exception {
        ZSLDeliverGoodsActivity activity = deliver();
        assertEquals("张三", Ui.text(activity, R.id.tv_sender_name));
        // Submit is checked in a fixed order, and the first check is the addressee.
        refused(activity, "请选择收件人地址信息");

        Ui.tap(activity, R.id.ll_addressee_without_info);
        // Tapping the addressee row starts the customer screen for a result.
        ShadowActivity.IntentForResult pickCustomer = shadowOf(activity).getNextStartedActivityForResult();
        // The customer screen is built with the very intent that was started, so it runs in
        // picking mode.
        ZSLCustomerManagementActivity customers = Robolectric.buildActivity(ZSLCustomerManagementActivity.class, pickCustomer.intent).setup().get();
        RecyclerView customerRows = customers.findViewById(R.id.recyclerview);
        Backend.await(() -> customerRows.getAdapter().getItemCount() == 10);
        Ui.row(customerRows, 1).performClick();
        // The pick result is handed back to the delivery screen explicitly, because the two
        // activities are built separately.
        shadowOf(activity).receiveResult(pickCustomer.intent, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        // Row 1 of the customer list.
        assertEquals("赵六", Ui.text(activity, R.id.tv_addressee_name));
        refused(activity, "请选择货品种类");

        // Row 1 of the goods types gives this type.
        choose(activity, R.id.ll_goods_types, 1).findViewById(R.id.tv_ok).performClick();
        assertEquals("水果", Ui.text(activity, R.id.tv_goods_type));
        refused(activity, "请选择货品规格");
        choose(activity, R.id.ll_goods_specifications, -1).findViewById(R.id.tv_ok).performClick();
        // Select-all on this type's specifications gives a single one.
        assertEquals("整箱", Ui.text(activity, R.id.tv_good_specifications));
        choose(activity, R.id.ll_goods_types, 0).findViewById(R.id.tv_ok).performClick();
        // Changing the goods type clears the specifications already chosen.
        assertEquals("", Ui.text(activity, R.id.tv_good_specifications));
        choose(activity, R.id.ll_goods_specifications, -1).findViewById(R.id.tv_ok).performClick();
        // All specifications of the new type, joined with a full-width semicolon.
        assertEquals("小箱；大箱", Ui.text(activity, R.id.tv_good_specifications));
        refused(activity, "请选择箱子编号");

        Dialog boxes = choose(activity, R.id.ll_box_numbers, -1);
        // The confirm button counts the ticked boxes: select-all ticked 10.
        assertEquals("确定（10）", Ui.text(boxes.findViewById(R.id.tv_ok).getRootView(), R.id.tv_ok));
        // Tapping select-all again clears every tick, leaving only the two rows ticked below.
        boxes.findViewById(R.id.cb_check_all).performClick();
        RecyclerView boxRows = boxes.findViewById(R.id.recyclerview);
        Ui.row(boxRows, 0).findViewById(R.id.cb_check).performClick();
        Ui.row(boxRows, 1).findViewById(R.id.cb_check).performClick();
        boxes.findViewById(R.id.tv_ok).performClick();
        // The first two free boxes in the seeded data.
        assertEquals("JR0003；JR0004", Ui.text(activity, R.id.tv_box_number_list));

        // "8.." is not a number, so the upper limit is refused.
        Ui.type(activity, R.id.et_warning_upper_limit, "8..");
        refused(activity, "报警温度（上限）输入有误，请重新输入");
        Ui.type(activity, R.id.et_warning_upper_limit, "2");
        Ui.type(activity, R.id.et_warning_lower_limit, "8");
        // An upper limit of 2 below a lower limit of 8 is refused.
        refused(activity, "报警温度上限应大于报警温度下限");
        Ui.type(activity, R.id.et_warning_lower_limit, "-2");
        refused(activity, "请勾选我已同意《优箱服务条款》");
        // None of the refused submits reached the backend, which still holds its 13 seeded
        // deliveries.
        assertEquals(13, backend.table("sendGoods").size());

        Ui.tap(activity, R.id.tv_registration_agreement);
        // The agreement link opens the web view on the terms article.
        Intent terms = Ui.nextStarted();
        assertEquals(ZSLWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("url").endsWith("/api/article/ARTICLE_TERMS_OF_SERVICE"));
        Ui.tap(activity, R.id.cb_registration_agreement);
        Ui.type(activity, R.id.et_open_box_password, "1234");
        Ui.tap(activity, R.id.btn_submit);
        // The fourteenth row is the delivery just submitted.
        Backend.await(() -> backend.table("sendGoods").size() == 14);
        JsonObject saved = backend.table("sendGoods").get(13).getAsJsonObject();
        // The saved record joins specifications and boxes with an ASCII comma, unlike the screen.
        assertEquals("小箱,大箱", saved.get("productSpecs").getAsString());
        assertEquals("JR0003,JR0004", saved.get("boxCode").getAsString());
        assertEquals("1234", saved.get("boxPassword").getAsString());
        // The result screen receives the submitted order as "deliverOrderInfo".
        Intent result = Ui.awaitStarted(ZSLShowDeliverGoodsResultActivity.class);
        assertEquals("赵六", ((DeliverOrderBean) result.getSerializableExtra("deliverOrderInfo")).getReceiveConsignee());
    }

    @Test
    public void withNoFreeBoxTheScannerLeasesOneAndThePaidBoxComesBack() throws Exception {
        // Every box is marked with status 1, so the delivery screen has no free box to offer.
        for (JsonElement box : backend.table("boxInfo")) box.getAsJsonObject().addProperty("boxStatus", 1);
        ZSLDeliverGoodsActivity activity = deliver();
        // With no free box, tapping the box row starts the scanner in lease mode instead of
        // opening the dialog.
        Ui.tap(activity, R.id.ll_box_numbers);
        Intent scan = Ui.awaitStarted(ZSLCaptureActivity.class);
        assertEquals(ZSLCaptureActivity.OPERATION_LEASE_BOX, scan.getStringExtra(ZSLCaptureActivity.EXTRA_SCAN_OPERATION));

        // Makes the next Alipay call report the payment as paid.
        PayTask.answerPaid(true);
        // The lease screen is built directly for box 5, converted from the backend's JSON element
        // into a bean.
        Intent leaseIntent = new Intent(RuntimeEnvironment.getApplication(), SingleBoxLeaseOrderActivity.class)
                .putExtra("boxNumberInfo", new com.google.gson.Gson().fromJson(backend.find("boxInfo", "boxId", "5"),
                        com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean.class));
        ActivityController<SingleBoxLeaseOrderActivity> lease = Robolectric.buildActivity(SingleBoxLeaseOrderActivity.class, leaseIntent).setup();
        Ui.tap(lease.get(), R.id.btn_submit);
        // The lease screen finishes once the payment is reported as paid.
        Backend.await(lease.get()::isFinishing);
        // The leased box appears in the delivery screen's box list.
        assertEquals("JR0005", Ui.text(activity, R.id.tv_box_number_list));
        lease.pause().stop().destroy();
    }

    @Test
    public void theResultShowsTheDeliveryDialsAndStartsAnother() {
        // An order parsed from JSON with only the fields the result screen shows.
        DeliverOrderBean order = new com.google.gson.Gson().fromJson("{\"sendProvince\":\"广东省\",\"sendCity\":\"深圳市\",\"sendCountry\":\"南山区\","
                + "\"receiveProvince\":\"北京市\",\"receiveCity\":\"北京市\",\"receiveCountry\":\"海淀区\",\"productName\":\"鲜花\","
                + "\"productSpecs\":\"小箱\",\"boxNumber\":2,\"receiveConsignee\":\"赵六\",\"receivePhone\":\"13900000002\"}", DeliverOrderBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLShowDeliverGoodsResultActivity.class).putExtra("deliverOrderInfo", order);
        ZSLShowDeliverGoodsResultActivity activity = Robolectric.buildActivity(ZSLShowDeliverGoodsResultActivity.class, intent).setup().get();
        assertEquals("南山区", Ui.text(activity, R.id.tv_send_country));
        // Receiving province and city are joined with a space.
        assertEquals("北京市 北京市", Ui.text(activity, R.id.tv_receive_province_city));
        // Product name, specification and box count, with 2 boxes shown as "共2箱".
        assertEquals("鲜花 小箱 共2箱", Ui.text(activity, R.id.tv_good_detail));
        Ui.tap(activity, R.id.iv_call_phone);
        // The dial button starts an intent whose data is the tel: Uri of the receiver's phone.
        assertEquals("tel:13900000002", Ui.nextStarted().getDataString());
        Ui.tap(activity, R.id.btn_again);
        assertTrue(activity.isFinishing());
        // Starting again finishes the result screen and opens a new delivery screen.
        assertEquals(ZSLDeliverGoodsActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }
}
