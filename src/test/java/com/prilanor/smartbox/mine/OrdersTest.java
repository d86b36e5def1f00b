/*
 * Covers order management: the buy and lease tabs, each with a paged list that retries after a
 * failure, and deletion behind a confirm dialog. It also covers price formatting to two decimals
 * and the details screen with branch info, map navigation, calling and delete. The seeded order
 * table holds three rows, two on the buy tab and one on the lease tab, and every count below
 * follows from that. Details screens are built from the intent the list click launched, so they
 * show the same order as the row. Deleting from the details screen also shrinks the list it was
 * opened from.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.ordermanagement.ZSLOrderDetailsActivity;
import com.prilanor.smartbox.mine.activity.ordermanagement.ZSLOrderManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class OrdersTest extends ScreenTest {
    /**
     * Relies on the fragment list holding the tabs in order, 0 for buy and 1 for lease. Callers
     * show a tab before reading its list, because its fragment needs a view.
     */
    private static RecyclerView list(ZSLOrderManagementActivity activity, int tab) {
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void buyAndLeaseTabsListTheirOrdersAndDeleteAfterConfirming() throws Exception {
        ZSLOrderManagementActivity activity = Robolectric.buildActivity(ZSLOrderManagementActivity.class).setup().get();
        Backend.await(() -> list(activity, 0).getAdapter().getItemCount() == 2);
        // Prices are shown with the currency sign and exactly two decimals.
        assertEquals("￥120.50", Ui.text(Ui.row(list(activity, 0), 0), R.id.tv_unit_price));

        activity.findViewById(R.id.rb_order_classification_1).performClick();
        Backend.await(() -> list(activity, 1).getAdapter().getItemCount() == 1);
        assertEquals("冷链箱B", Ui.text(Ui.row(list(activity, 1), 0), R.id.tv_product_name));

        activity.findViewById(R.id.rb_order_classification_0).performClick();
        Ui.idle();
        // The delete is on row 1, so the row left afterwards is row 0, which is clicked further
        // down.
        Ui.row(list(activity, 0), 1).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> list(activity, 0).getAdapter().getItemCount() == 1);
        // Three seeded orders minus the deleted one leave two rows.
        assertEquals(2, backend.table("order").size());

        Ui.row(list(activity, 0), 0).performClick();
        Intent details = Ui.nextStarted();
        assertEquals(ZSLOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void bothOrderTabsRetryTheirPageAfterANetworkFailure() throws Exception {
        // Each pass adds a copy of order 1 and a copy of an orderType "2" order. Tab 0 goes from 2
        // to 12 and tab 1 from 1 to 11, which are the totals the retry helper expects after the
        // second page.
        for (int i = 0; i < 10; i++) {
            backend.table("order").add(backend.find("order", "orderId", "1").deepCopy());
            backend.table("order").add(backend.find("order", "orderType", "2").deepCopy());
        }
        ZSLOrderManagementActivity activity = Robolectric.buildActivity(ZSLOrderManagementActivity.class).setup().get();
        Backend.await(() -> list(activity, 0).getAdapter().getItemCount() == 10);
        // The recycler's parent is passed as the refresh layout that drives loading more.
        Ui.loadMoreFailsThenComes((View) list(activity, 0).getParent(), list(activity, 0), 12);

        activity.findViewById(R.id.rb_order_classification_1).performClick();
        Backend.await(() -> list(activity, 1).getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes((View) list(activity, 1).getParent(), list(activity, 1), 11);
    }

    @Test
    public void pricesWithMoreThanTwoDecimalsAreRoundedInTheListAndTheDetails() throws Exception {
        // 120.505 has three decimals. Rounding half up gives 120.51, in both the list and the
        // details.
        backend.find("order", "orderId", "1").addProperty("unitPrice", 120.505);
        ZSLOrderManagementActivity orders = Robolectric.buildActivity(ZSLOrderManagementActivity.class).setup().get();
        Backend.await(() -> list(orders, 0).getAdapter().getItemCount() == 2);
        assertEquals("￥120.51", Ui.text(Ui.row(list(orders, 0), 0), R.id.tv_unit_price));
        Ui.row(list(orders, 0), 0).performClick();
        ZSLOrderDetailsActivity details = Robolectric.buildActivity(ZSLOrderDetailsActivity.class, Ui.nextStarted()).setup().get();
        assertEquals("￥120.51", Ui.text(details, R.id.tv_unit_price));
        // The other test shows a quantity of 2, since 120.50 gives 241.00. The expected total
        // 241.01 equals 2 × 120.505, not 2 × 120.51 = 241.02, so the total is rounded from the
        // unrounded product.
        assertEquals("￥241.01", Ui.text(details, R.id.tv_total_price));
    }

    @Test
    public void orderDetailsShowTheBranchNavigateCallAndDelete() throws Exception {
        ZSLOrderManagementActivity orders = Robolectric.buildActivity(ZSLOrderManagementActivity.class).setup().get();
        Backend.await(() -> list(orders, 0).getAdapter().getItemCount() == 2);
        Ui.row(list(orders, 0), 0).performClick();
        ZSLOrderDetailsActivity activity = Robolectric.buildActivity(ZSLOrderDetailsActivity.class, Ui.nextStarted()).setup().get();
        assertEquals("￥120.50", Ui.text(activity.getWindow().getDecorView(), R.id.tv_unit_price));
        assertEquals("￥241.00", Ui.text(activity.getWindow().getDecorView(), R.id.tv_total_price));
        // Branch info arrives separately, so its block becomes visible only later.
        Backend.await(() -> activity.findViewById(R.id.ll_branch_info).getVisibility() == View.VISIBLE);
        assertEquals("南山网点", Ui.text(activity.getWindow().getDecorView(), R.id.tv_branch_name));

        ResolveInfo mapApp = new ResolveInfo();
        mapApp.activityInfo = new ActivityInfo();
        mapApp.activityInfo.packageName = "maps";
        mapApp.activityInfo.name = "maps.Main";
        // Registering an app for this exact geo intent lets it resolve in the shadow package
        // manager. The coordinates must match the ones the screen builds from the branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:22.54,113.95?q=22.54,113.95")), mapApp);
        activity.findViewById(R.id.iv_navigation).performClick();
        assertEquals("geo:22.54,113.95?q=22.54,113.95", Ui.nextStarted().getDataString());
        Ui.idle();
        activity.findViewById(R.id.iv_call_phone).performClick();
        assertEquals("tel:075512345678", Ui.nextStarted().getDataString());

        Ui.idle();
        activity.findViewById(R.id.tv_order_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(activity::isFinishing);
        // The same count as in the list test: one of the three seeded orders is gone.
        assertEquals(2, backend.table("order").size());
        Ui.idle();
        // Once the main looper runs, the list behind the details screen drops to one row, which
        // shows the deletion was passed back to it.
        assertEquals(1, list(orders, 0).getAdapter().getItemCount());
    }
}
