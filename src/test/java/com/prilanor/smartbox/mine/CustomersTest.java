/*
 * Tests the customer list and its add-or-modify form. In pick mode a row tap returns the customer.
 * The list pages in more rows on pull, filters on a search action, and deletes after a confirm
 * dialog. Sub-accounts see the change controls only if they hold the customer permission. memberIs
 * stores the member whose memberType and permissions the screen reads. The form reuses the area
 * picker from AddressesTest, and the list reloads after each save.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLAddOrModifyCustomerActivity;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLCustomerManagementActivity;
import com.prilanor.smartbox.networkservice.model.bean.CustomerBean;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserInfoStore;

public class CustomersTest extends ScreenTest {
    /**
     * Parses the JSON into a MemberBean and saves it as the current member, before the activity
     * that checks permissions is built.
     */
    static void memberIs(String json) {
        UserInfoStore.getInstance().saveMemberInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, MemberBean.class));
    }

    @Test
    public void customersPageSearchPickAndDeleteAfterConfirming() throws Exception {
        // The selectAddresseeAddress extra puts the list in pick mode, so a row tap returns the
        // customer as a result.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ZSLCustomerManagementActivity.class)
                .putExtra("selectAddresseeAddress", "ZSLDeliverGoodsActivity");
        ZSLCustomerManagementActivity activity = Robolectric.buildActivity(ZSLCustomerManagementActivity.class, pick).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        // The first load shows ten rows; the pull flagged true loads the next page, bringing the
        // list to eleven.
        Ui.pull(activity.findViewById(R.id.smartrefreshlayout), true);
        Backend.await(() -> list.getAdapter().getItemCount() == 11);

        EditText search = activity.findViewById(R.id.et_search);
        // Setting the text alone does not search; the IME search action starts the filtered
        // reload.
        search.setText("赵六");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);

        // Deleting the only match after confirming empties the list and takes the table from
        // eleven rows to ten.
        Ui.row(list, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(10, backend.table("memberCustomer").size());

        // An empty search reloads the unfiltered first page of ten. A row tap then finishes with
        // RESULT_OK and puts the row's CustomerBean in customerInfo.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        Ui.row(list, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("王五", ((CustomerBean) shadowOf(activity).getResultIntent().getSerializableExtra("customerInfo")).getConsignee());
    }

    @Test
    public void subAccountWithoutTheCustomerPermissionCannotChangeCustomers() throws Exception {
        // A memberType "2" account holding only the address permission sees no update, delete or
        // add control.
        memberIs("{\"memberType\":\"2\",\"permissions\":[{\"permissionCode\":\"jr_member_permission_address\"}]}");
        ZSLCustomerManagementActivity activity = Robolectric.buildActivity(ZSLCustomerManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        View row = Ui.row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_update).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_top_right_tv).getVisibility());

        // With the customer permission instead, the add button shows on a freshly built activity,
        // because the member is stored before the build.
        memberIs("{\"memberType\":\"2\",\"permissions\":[{\"permissionCode\":\"jr_member_permission_customer\"}]}");
        activity = Robolectric.buildActivity(ZSLCustomerManagementActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_top_right_tv).getVisibility());
    }

    @Test
    public void customerFormAddsAndEditsAndTheListReloads() throws Exception {
        ZSLCustomerManagementActivity activity = Robolectric.buildActivity(ZSLCustomerManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);

        Ui.tap(activity, R.id.layout_top_right_tv);
        // The form opened from the top-right button starts empty and is filled, including a
        // four-level area pick.
        ZSLAddOrModifyCustomerActivity form = Robolectric.buildActivity(ZSLAddOrModifyCustomerActivity.class, Ui.nextStarted()).setup().get();
        Ui.type(form, R.id.et_contact, "新客户");
        Ui.type(form, R.id.et_contact_phone, "13911112222");
        Ui.tap(form, R.id.ll_select_area);
        AddressesTest.pickArea("北京市", "北京市", "海淀区", "中关村街道");
        Ui.type(form, R.id.et_address, "中关村大街1号");
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);
        // The table held eleven rows, indexes 0 to 10, so the new customer is at index 11 with the
        // town code the picker produced.
        assertEquals("110108001", backend.table("memberCustomer").get(11).getAsJsonObject().get("townCode").getAsString());

        Ui.row(list, 0).findViewById(R.id.tv_update).performClick();
        // The update control opens the form filled from row 0; saving rewrites that row's
        // consignee.
        form = Robolectric.buildActivity(ZSLAddOrModifyCustomerActivity.class, Ui.nextStarted()).setup().get();
        assertEquals("王五", Ui.text(form, R.id.et_contact));
        Ui.type(form, R.id.et_contact, "王五五");
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);
        assertEquals("王五五", backend.table("memberCustomer").get(0).getAsJsonObject().get("consignee").getAsString());
        // The list reloads after the save, so the test waits for row 0 to show the new name, and
        // the count stays at least ten.
        Backend.await(() -> "王五五".equals(Ui.text(Ui.row(list, 0), R.id.tv_contact)));
        assertTrue(list.getAdapter().getItemCount() >= 10);
    }
}
