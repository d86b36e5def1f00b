/*
 * Covers product and role-user management. On the product side this means lists with nested spec
 * lists, paging with retry, and the product form's spec rows. On the role side it means role users
 * and their permission choice dialog. Forms are built from the intent the list launched, and once
 * a form finishes, the list underneath is expected to reload. The permission list comes from the
 * backend, so the permissions helper keeps opening the dialog until it shows a list. Backend
 * counts below follow from two seeded products, three seeded members with one of them listed as a
 * role user, and the phoneCode rows each SMS request adds.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.productmanagement.ZSLAddOrModifyProductActivity;
import com.prilanor.smartbox.mine.activity.productmanagement.ZSLProductManagementActivity;
import com.prilanor.smartbox.mine.activity.rolemanagement.ZSLAddOrModifyRoleUserActivity;
import com.prilanor.smartbox.mine.activity.rolemanagement.ZSLRoleManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductsAndRolesTest extends ScreenTest {
    /**
     * Opens the permission choice once the permissions have come.
     */
    private static RecyclerView permissions(ZSLAddOrModifyRoleUserActivity form) throws Exception {
        // A click made before the permissions arrive does not produce the list dialog. So each
        // poll clicks again only while no list dialog is showing, and no extra dialogs open once
        // it is.
        Backend.await(() -> {
            if (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview) == null) {
                form.findViewById(R.id.ll_select_permission).performClick();
            }
            return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
    }

    @Test
    public void productsListTheirSpecsEditDeleteAndAddIsPermissionGated() throws Exception {
        ZSLProductManagementActivity activity = Robolectric.buildActivity(ZSLProductManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        View first = Ui.row(list, 0);
        // Each product row holds its own recycler of specs, and the first seeded product has two.
        RecyclerView specs = first.findViewById(R.id.recyclerview);
        assertEquals(2, specs.getAdapter().getItemCount());
        first.findViewById(R.id.tv_update).performClick();
        assertEquals(ZSLAddOrModifyProductActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        Ui.row(list, 1).findViewById(R.id.tv_delete).performClick();
        // Deletion happens only after the confirm dialog's OK, after which the backend keeps one
        // product.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.table("memberProduct").size());

        // Rewrites the signed-in member as type "2" with no permissions. A freshly built screen
        // then hides the top-right add action.
        CustomersTest.memberIs("{\"memberType\":\"2\",\"permissions\":[]}");
        activity = Robolectric.buildActivity(ZSLProductManagementActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_top_right_tv).getVisibility());
    }

    @Test
    public void productFormAddsAndDeletesSpecRowsKeepingOneAndSavesAndTheListReloadsFromPageOne() throws Exception {
        // Ten copies of product 1 plus the two seeded products make 12: a first page of 10, then 2
        // more.
        for (int i = 0; i < 10; i++) backend.table("memberProduct").add(backend.find("memberProduct", "productId", "1").deepCopy());
        ZSLProductManagementActivity products = Robolectric.buildActivity(ZSLProductManagementActivity.class).setup().get();
        RecyclerView list = products.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        // This pull loads the second page, which brings the count to 12.
        Ui.pull(products.findViewById(R.id.smartrefreshlayout), true);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);

        ZSLAddOrModifyProductActivity form = Robolectric.buildActivity(ZSLAddOrModifyProductActivity.class).setup().get();
        LinearLayout rows = form.findViewById(R.id.ll_specs_content);
        // The form starts with a single spec row, and that last row cannot be deleted.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("必须保留一个规格设置", ShadowToast.getTextOfLatestToast());
        Ui.tap(form, R.id.rl_add_specs);
        Ui.tap(form, R.id.rl_add_specs);
        assertEquals(3, rows.getChildCount());
        // Deleting the middle one of three rows renumbers the remaining second row as spec 2.
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals("规格2", Ui.text(rows.getChildAt(1), R.id.tv_title));

        Ui.type(form, R.id.et_good_name, "海鲜");
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_content)).setText("小箱");
        // Validation checks the spec rows in order and names the first empty one.
        Ui.tap(form, R.id.btn_submit);
        assertEquals("请填写规格2", ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_content)).setText("大箱");
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);
        // The new product is the 13th row, at index 12.
        JsonObject added = backend.table("memberProduct").get(12).getAsJsonObject();
        assertEquals("海鲜", added.get("productName").getAsString());
        assertEquals(2, added.getAsJsonArray("list").size());
        // After saving, the list reloads from page one, so it shows 10 rows rather than the 12
        // loaded earlier.
        Backend.await(() -> backend.table("memberProduct").size() == 13 && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void productsRetryTheirPageAfterANetworkFailure() throws Exception {
        for (int i = 0; i < 10; i++) backend.table("memberProduct").add(backend.find("memberProduct", "productId", "1").deepCopy());
        ZSLProductManagementActivity products = Robolectric.buildActivity(ZSLProductManagementActivity.class).setup().get();
        RecyclerView list = products.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes(products.findViewById(R.id.smartrefreshlayout), list, 12);
    }

    @Test
    public void rolesListEditAndDeleteAfterConfirming() throws Exception {
        ZSLRoleManagementActivity activity = Robolectric.buildActivity(ZSLRoleManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // One role user is seeded, holding the address permission.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        View row = Ui.row(list, 0);
        assertEquals("地址管理", Ui.text(row, R.id.tv_role_user_permission_list));

        row.findViewById(R.id.tv_update).performClick();
        ZSLAddOrModifyRoleUserActivity form = Robolectric.buildActivity(ZSLAddOrModifyRoleUserActivity.class, Ui.nextStarted()).setup().get();
        // When editing an existing role user, the phone field is disabled.
        assertFalse(form.findViewById(R.id.tv_role_user_phone).isEnabled());
        RecyclerView options = permissions(form);
        // The dialog starts with the user's current permissions checked.
        assertTrue(((CheckBox) Ui.row(options, 0).findViewById(R.id.cb_check)).isChecked());
        Ui.row(options, 1).findViewById(R.id.cb_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);
        // The list joins permission names with a full-width semicolon, in option order.
        Backend.await(() -> Ui.text(Ui.row(list, 0), R.id.tv_role_user_permission_list).equals("地址管理；客户管理"));

        Ui.row(list, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        // Deleting the only role user removes its member row, leaving two of the three.
        assertEquals(2, backend.table("member").size());
    }

    @Test
    public void roleEditKeepsThePermissionsShownAndDropsAnUncheckedOne() throws Exception {
        ZSLRoleManagementActivity activity = Robolectric.buildActivity(ZSLRoleManagementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        Ui.row(list, 0).findViewById(R.id.tv_update).performClick();
        ZSLAddOrModifyRoleUserActivity form = Robolectric.buildActivity(ZSLAddOrModifyRoleUserActivity.class, Ui.nextStarted()).setup().get();
        // Submitting without opening the dialog must keep the existing permission. Member "3" is
        // the role user being edited.
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);
        JsonObject member = backend.find("member", "memberId", "3");
        assertEquals("jr_member_permission_address", member.getAsJsonArray("permissions").get(0).getAsJsonObject().get("permissionCode").getAsString());

        Ui.row(list, 0).findViewById(R.id.tv_update).performClick();
        ZSLAddOrModifyRoleUserActivity again = Robolectric.buildActivity(ZSLAddOrModifyRoleUserActivity.class, Ui.nextStarted()).setup().get();
        RecyclerView options = permissions(again);
        // Unchecking row 0 and checking row 1 swaps the address permission for customer
        // management.
        Ui.row(options, 0).findViewById(R.id.cb_check).performClick();
        Ui.row(options, 1).findViewById(R.id.cb_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Reopening the dialog shows that the unchecked state was kept after OK.
        Ui.tap(again, R.id.ll_select_permission);
        assertFalse(((CheckBox) Ui.row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview), 0).findViewById(R.id.cb_check)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Ui.tap(again, R.id.btn_submit);
        Backend.await(() -> Ui.text(Ui.row(list, 0), R.id.tv_role_user_permission_list).equals("客户管理"));
    }

    @Test
    public void roleUserIsAddedWithTheSmsCodeRuledPasswordAndPermissions() throws Exception {
        ZSLRoleManagementActivity roles = Robolectric.buildActivity(ZSLRoleManagementActivity.class).setup().get();
        Ui.tap(roles, R.id.layout_top_right_tv);
        ZSLAddOrModifyRoleUserActivity form = Robolectric.buildActivity(ZSLAddOrModifyRoleUserActivity.class, Ui.nextStarted()).setup().get();
        Ui.type(form, R.id.tv_role_user_name, "小李");
        Ui.type(form, R.id.tv_role_user_phone, "13700000007");
        Ui.tap(form, R.id.mcb_get_code);
        // The button stays disabled while its countdown runs, and its label ends with the
        // wait-and-retry text.
        Backend.await(() -> !form.findViewById(R.id.mcb_get_code).isEnabled());
        assertTrue(Ui.text(form, R.id.mcb_get_code).endsWith("秒后重新获取"));
        // The phoneCode table starts empty, so this request is row 0, and it is recorded with type
        // "1".
        String code = backend.table("phoneCode").get(0).getAsJsonObject().get("code").getAsString();
        assertEquals("1", backend.table("phoneCode").get(0).getAsJsonObject().get("type").getAsString());

        Ui.type(form, R.id.et_verification_code, code);
        Ui.type(form, R.id.et_default_password, "123456");
        Ui.tap(form, R.id.btn_submit);
        // "123456" breaks the password rule and is refused with the rule toast, while no
        // permission is chosen yet.
        assertEquals(form.getString(R.string.input_password_regex_tips), ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.et_default_password, "abc123");
        RecyclerView options = permissions(form);
        // Option 2 is the product permission, as the saved record below shows.
        Ui.row(options, 2).findViewById(R.id.cb_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Ui.tap(form, R.id.btn_submit);
        Backend.await(form::isFinishing);

        // The new member is the fourth row, and its parentId is the signed-in member "1".
        JsonObject added = backend.table("member").get(3).getAsJsonObject();
        assertEquals("1", added.get("parentId").getAsString());
        assertEquals("jr_member_permission_product", added.getAsJsonArray("permissions").get(0).getAsJsonObject().get("permissionCode").getAsString());
        RecyclerView list = roles.findViewById(R.id.recyclerview);
        // The role list behind the form reloads to two rows.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
