/*
 * Tests the address list and the add-or-modify form. In pick mode a row tap returns the address as
 * a result. Otherwise rows open the form for editing, and the top-right button opens an empty
 * form. Saving or deleting in the form changes the memberAddr table, and the list, which stays
 * open, reloads to match. The area dialog is driven by pickArea, which CustomersTest also uses for
 * its own form.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddOrModifyAddressActivity;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddressManagementActivity;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressesTest extends ScreenTest {
    /**
     * Drives the latest dialog's area list one level per name: for each name it scans from index 0
     * for an exact match and clicks that row, after which the list must hold the next level's
     * names. The scan has no end check, so every name must be present at its level.
     */
    static void pickArea(String... names) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.lv_area);
        for (String name : names) {
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i))) i++;
            list.performItemClick(null, i, i);
        }
        // Idling lets the final click's work finish before the caller reads the selected area.
        Ui.idle();
    }

    @Test
    public void addressListPicksEditsAddsAndReloadsWhenTheFormSaves() throws Exception {
        // The selectAddress extra puts the list in pick mode: a row tap finishes with RESULT_OK
        // and puts the row's AddressBean in addressInfo.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ZSLAddressManagementActivity.class)
                .putExtra("selectAddress", "ZSLDeliverGoodsActivity");
        ZSLAddressManagementActivity picker = Robolectric.buildActivity(ZSLAddressManagementActivity.class, pick).setup().get();
        RecyclerView pickList = picker.findViewById(R.id.recyclerview);
        Backend.await(() -> pickList.getAdapter().getItemCount() == 2);
        Ui.row(pickList, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("文三路100号", ((AddressBean) shadowOf(picker).getResultIntent().getSerializableExtra("addressInfo")).getAddress());

        // Without the extra, a row tap does not finish the activity, and tv_edit opens the form
        // with that row's bean.
        ZSLAddressManagementActivity activity = Robolectric.buildActivity(ZSLAddressManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        Ui.row(list, 0).performClick();
        assertFalse(activity.isFinishing());
        Ui.row(list, 0).findViewById(R.id.tv_edit).performClick();
        Intent edit = Ui.nextStarted();
        assertEquals("1", ((AddressBean) edit.getSerializableExtra("addressInfo")).getMemberAddrId());

        // The top-right button opens an empty form. Four picks run from province down to street,
        // and the chosen names are joined without separators in the area field.
        Ui.tap(activity, R.id.layout_top_right_tv);
        ZSLAddOrModifyAddressActivity form = Robolectric.buildActivity(ZSLAddOrModifyAddressActivity.class, Ui.nextStarted()).setup().get();
        Ui.type(form, R.id.et_contact, "李四");
        Ui.type(form, R.id.et_contact_phone, "13800000002");
        Ui.tap(form, R.id.ll_select_area);
        pickArea("广东省", "深圳市", "南山区", "粤海街道");
        assertEquals("广东省深圳市南山区粤海街道", Ui.text(form, R.id.tv_select_area));
        Ui.type(form, R.id.et_address, "科技南路18号");
        Ui.tap(form, R.id.cb_default);
        Ui.tap(form, R.id.btn_submit);
        // Saving finishes the form, and the list that stayed open reloads from two rows to three.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(form.isFinishing());

        // The new row is third in the table. It holds the town code the picker produced and is
        // marked default, while the first row loses its default flag.
        JsonObject saved = backend.table("memberAddr").get(2).getAsJsonObject();
        assertEquals("440305002", saved.get("townCode").getAsString());
        assertEquals("1", saved.get("isDefault").getAsString());
        assertEquals("0", backend.table("memberAddr").get(0).getAsJsonObject().get("isDefault").getAsString());
    }

    @Test
    public void addressFormEditsAndDeletesAfterConfirming() throws Exception {
        ZSLAddressManagementActivity list = Robolectric.buildActivity(ZSLAddressManagementActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        Ui.row(rows, 1).findViewById(R.id.tv_edit).performClick();
        Intent edit = Ui.nextStarted();

        // Editing opens the form with the row's area already filled; the changed address is
        // written back to the same table row.
        ZSLAddOrModifyAddressActivity form = Robolectric.buildActivity(ZSLAddOrModifyAddressActivity.class, edit).setup().get();
        assertEquals("浙江省杭州市西湖区", Ui.text(form, R.id.tv_select_area));
        Ui.type(form, R.id.et_address, "文一路200号");
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);
        assertEquals("文一路200号", backend.table("memberAddr").get(1).getAsJsonObject().get("address").getAsString());

        // The same edit intent reopens the form for deletion. The row is removed only after tv_ok
        // in the confirm dialog, and the list then drops to one row.
        form = Robolectric.buildActivity(ZSLAddOrModifyAddressActivity.class, edit).setup().get();
        Ui.tap(form, R.id.ll_delete_address);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(form::isFinishing);
        assertEquals(1, backend.table("memberAddr").size());
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addressFormRefusesMissingOrMalformedFields() throws Exception {
        ZSLAddOrModifyAddressActivity form = Robolectric.buildActivity(ZSLAddOrModifyAddressActivity.class).setup().get();
        // Each step is an action and the toast expected after the next submit. The same form is
        // reused, so actions add up: each step fixes the previous refusal and reveals the next
        // one.
        String[][] steps = {
                {null, "请输入联系人"},
                {"contact", "请输入手机号码"},
                {"phone:12345", "请输入正确的手机号码"},
                {"phone:13800000002", "请选择所在地区"},
                {"area", "请输入详细地址"},
                {"address:短", "详细地址长度5-120个字符之间"},
        };
        for (String[] step : steps) {
            if (step[0] == null) {
                // nothing filled
            } else if (step[0].equals("contact")) {
                Ui.type(form, R.id.et_contact, "李四");
            } else if (step[0].startsWith("phone:")) {
                // The "phone:" prefix is six characters and "address:" is eight, so each substring
                // leaves just the value to type.
                Ui.type(form, R.id.et_contact_phone, step[0].substring(6));
            } else if (step[0].equals("area")) {
                Ui.tap(form, R.id.ll_select_area);
                pickArea("香港特别行政区");
            } else {
                Ui.type(form, R.id.et_address, step[0].substring(8));
            }
            Ui.tap(form, R.id.btn_submit);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // A short sleep and an idle give any request the refused submits might have sent time to
        // land, before checking that the table still has two rows and the form is still open.
        Thread.sleep(100);
        Ui.idle();
        assertEquals(2, backend.table("memberAddr").size());
        assertFalse(form.isFinishing());
    }
}
