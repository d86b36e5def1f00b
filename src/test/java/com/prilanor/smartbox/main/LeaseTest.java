/*
 * Robolectric tests for leasing one box and paying for it by Alipay's PayTask or by WeChat. Every
 * lease test builds the lease screen with the same box extra and reads the newest order back from
 * the backend's order table. The test instance subscribes to the default EventBus to catch the
 * leased box and the sign-in result that the screens post. Because of that, registration in
 * @Before and unregistration in @After must bracket every test. PayTask.answerPaid sets the answer
 * the payment gives and is reset to unpaid after each test.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.DatePicker;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.delivergoods.SingleBoxLeaseOrderActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.prilanor.smartbox.wxapi.WXEntryActivity;
import com.prilanor.smartbox.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.WxAuthResult;

public class LeaseTest extends ScreenTest {
    private ActivityController<SingleBoxLeaseOrderActivity> controller;
    /**
     * Set only when a box is posted on the bus; the unpaid test relies on it staying null.
     */
    private BoxNumberBean leased;
    private WxAuthResult wxResult;

    /**
     * EventBus delivers to these only while the test is registered, and the event's type alone
     * picks the handler.
     */
    @Subscribe
    public void onLeased(BoxNumberBean box) {
        leased = box;
    }

    @Subscribe
    public void onWxResult(WxAuthResult result) {
        wxResult = result;
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // Resets the payment answer so a test that set it to paid cannot affect the next one.
        PayTask.answerPaid(false);
        if (controller != null) controller.pause().stop().destroy();
    }

    private SingleBoxLeaseOrderActivity lease() {
        // rentPrice 10 and deposit 200 show on screen as ￥10.00/天 and a total of ￥210.00, one
        // day's rent plus the deposit.
        BoxNumberBean box = new Gson().fromJson("{\"boxId\":1,\"boxCode\":\"JR0001\",\"boxModelName\":\"冷链箱A\",\"rentPrice\":10,\"deposit\":200}", BoxNumberBean.class);
        controller = Robolectric.buildActivity(SingleBoxLeaseOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleBoxLeaseOrderActivity.class).putExtra("boxNumberInfo", box)).setup();
        return controller.get();
    }

    /**
     * New orders are appended, so the last row is the one the latest submit created.
     */
    private JsonObject lastOrder() {
        return backend.table("order").get(backend.table("order").size() - 1).getAsJsonObject();
    }

    @Test
    public void anUnpaidAlipayLeaseIsCancelledAndDatesMustBeInOrder() throws Exception {
        SingleBoxLeaseOrderActivity activity = lease();
        assertEquals("￥10.00/天", Ui.text(activity, R.id.tv_price));
        assertEquals("￥210.00", Ui.text(activity, R.id.tv_total_price));
        // The start date moves three days ahead and the end date is left unchanged, so the first
        // submit must be refused.
        LocalDate later = LocalDate.now().plusDays(3);
        Ui.tap(activity, R.id.ll_start_date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_start_time)).updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(later.toString(), Ui.text(activity, R.id.tv_lease_start_time));
        Ui.tap(activity, R.id.btn_submit);
        assertEquals("归还时间必须大于起租时间！", ShadowToast.getTextOfLatestToast());
        // A refused submit writes no order; the table still holds its 3 seeded rows.
        assertEquals(3, backend.table("order").size());

        Ui.tap(activity, R.id.ll_end_date);
        dialog = ShadowDialog.getLatestDialog();
        LocalDate end = later.plusDays(1);
        ((DatePicker) dialog.findViewById(R.id.dp_end_time)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        dialog.findViewById(R.id.tv_ok).performClick();
        Ui.type(activity, R.id.tv_remark, "轻放");
        Ui.tap(activity, R.id.btn_submit);
        // The payment answers unpaid here, so the fourth order ends with payState 2 and no box is
        // posted.
        Backend.await(() -> backend.table("order").size() == 4 && "2".equals(lastOrder().get("payState").getAsString()));
        // With start and end dates three and four days ahead at 10 per day, the stored totalPrice
        // is 20.
        assertEquals("20", lastOrder().get("totalPrice").getAsString());
        assertEquals("轻放", lastOrder().get("remark").getAsString());
        assertFalse(activity.isFinishing());
        assertNull(leased);
    }

    @Test
    public void alipayResultCodesNameTheirOutcome() {
        // Alipay result codes: 9000 means success, 4000 failure and 6001 cancel.
        assertEquals(ZSLOperationCode.PAYSUCCESS, ZSLOperationCode.valueOf(9000));
        assertEquals(ZSLOperationCode.PAYFail, ZSLOperationCode.valueOf(4000));
        assertEquals(ZSLOperationCode.PAYCANCLE, ZSLOperationCode.valueOf(6001));
    }

    @Test
    public void aPaidLeaseHandsTheBoxToDeliveryAndCloses() throws Exception {
        // Set before submitting so the payment called by the screen answers paid.
        PayTask.answerPaid(true);
        SingleBoxLeaseOrderActivity activity = lease();
        Ui.tap(activity, R.id.btn_submit);
        // The screen closing marks the end of the paid flow; by then the box has been posted.
        Backend.await(activity::isFinishing);
        assertEquals("JR0001", leased.getBoxCode());
        assertEquals("0", lastOrder().get("payState").getAsString());
    }

    @Test
    public void weChatPaymentAnswersThroughTheBus() throws Exception {
        SingleBoxLeaseOrderActivity activity = lease();
        // The second payment option selects WeChat.
        activity.findViewById(R.id.rb_payment_method_1).performClick();
        Ui.tap(activity, R.id.btn_submit);
        // no WeChat on this phone: the payment fails at once and the order is cancelled
        Backend.await(() -> backend.table("order").size() == 4 && "2".equals(lastOrder().get("payState").getAsString()));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // errCode 0 is a successful payment; the entry activity finishes itself and passes the
        // result on to the lease screen.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXPayEntryActivity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        payEntry.onResp(paid);
        assertTrue(payEntry.isFinishing());
        // Idling lets the result reach the lease screen before it is checked.
        Ui.idle();
        assertTrue(activity.isFinishing());
        assertEquals("JR0001", leased.getBoxCode());
    }

    /**
     * WeChat on this phone, signed with the certificate that the SDK checks for (read from the SDK
     * itself): the payment goes to it with the whole request.
     */
    @Test
    public void weChatPaymentGoesToWeChatWithTheWholeRequest() throws Exception {
        // Reads the SDK's class file as raw bytes. ISO-8859-1 maps each byte to exactly one char,
        // so the regex can scan the bytes as text.
        byte[] sdk;
        try (InputStream in = PayReq.class.getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            sdk = in.readAllBytes();
        }
        Matcher certificate = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
        // The test fails if the SDK no longer holds a matching hex run.
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The matched hex becomes the fake WeChat package's signature, so the SDK's signature
        // check passes.
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // This metadata names the pay entry class that the SDK targets inside the WeChat package.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Installing makes the package visible to PackageManager lookups made by the SDK.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SingleBoxLeaseOrderActivity activity = lease();
        activity.findViewById(R.id.rb_payment_method_1).performClick();
        Ui.tap(activity, R.id.btn_submit);
        // The pay intent is recognised by its component's package. Its extras carry the partner id
        // and prepay id that the backend returns for this order.
        Intent pay = Ui.awaitStarted(next -> next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName()));
        assertEquals("partner1", pay.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("prepay_id=prepay4", pay.getStringExtra("_wxapi_payreq_packagevalue"));
        // No payment response has come yet, so the order still has payState 0 and is not
        // cancelled.
        assertEquals("0", lastOrder().get("payState").getAsString());
    }

    @Test
    public void weChatSignInHandsTheCodeOnAndCloses() {
        // A response with errCode 0 and a code makes the entry screen post a result of type 1
        // carrying that code, and then finish.
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.errCode = 0;
        signIn.code = "code123";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(signIn);
        assertTrue(entry.isFinishing());
        assertEquals(1, wxResult.getType());
        assertEquals("code123", wxResult.getCode());
    }
}
