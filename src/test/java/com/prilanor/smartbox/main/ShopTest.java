/*
 * Walks the shop flow on the test backend: the category tabs and their paged cards, the box
 * details, the order form, the result screen, and the nearby-branch list built from a location.
 * Each screen is built from an intent shaped like the one the previous screen starts. Box models
 * are read from the backend's boxModel table through model(), and each started intent is checked
 * for its class and extras. The branch tests supply the location through the smartbox.location
 * system property. They clear it in finally, so later tests start with no location. pickDate opens
 * a date dialog from a row and confirms a chosen date.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClientOption;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;
import com.prilanor.smartbox.main.activity.nearbybranch.ZSLNearbyBranchActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLOrderSubmitActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLShowOrderSubmitResultActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxDetailsActivity;
import com.prilanor.smartbox.main.adapter.NearbyBranchAdapter;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddressManagementActivity;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class ShopTest extends ScreenTest {
    /**
     * Turns the boxModel row at that index into the bean the screens take as an intent extra. The
     * index must exist in the table.
     */
    private BoxNumberBean model(int position) {
        return new Gson().fromJson(backend.table("boxModel").get(position), BoxNumberBean.class);
    }

    /**
     * Builds an explicit intent for the screen from the test application context.
     */
    private static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static void pickDate(Activity activity, int row, int picker, LocalDate date) {
        Ui.tap(activity, row);
        // The latest dialog is taken, so it must be the one this row tap opened. DatePicker months
        // are zero-based, so the month from LocalDate is lowered by one before updateDate.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(picker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void theShopHasATabACategoryWithPagedCardsThatOpenTheDetails() throws Exception {
        // The branch passed in has manageUserId 7. That id reappears as the userId extra on the
        // buy intent the cards start.
        NearbyBranchBean branch = new Gson().fromJson("{\"manageUserId\":7,\"userName\":\"南山网点\"}", NearbyBranchBean.class);
        ZSLSmartBoxActivity shop = Robolectric.buildActivity(ZSLSmartBoxActivity.class,
                to(ZSLSmartBoxActivity.class).putExtra("nearbyBranchInfo", branch)).setup().get();
        SlidingTabLayout tabs = shop.findViewById(R.id.slidingtablayout);
        // The tabs come from the backend, so their count is awaited; two categories are expected.
        Backend.await(() -> tabs.getChildCount() == 2);
        assertEquals("冷链箱", ((TextView) tabs.getChildAt(0)).getText().toString());
        TextView tab = (TextView) tabs.getChildAt(0);
        // Idling lets layout run so the tab's height is measured. The check then requires room for
        // at least one full text line inside the padding.
        Ui.idle();
        assertTrue(tab.getHeight() - tab.getPaddingTop() - tab.getPaddingBottom() >= tab.getLineHeight());
        ViewPager pager = shop.findViewById(R.id.viewpager);
        // Fragments are reached through the pager adapter's getItem, and the first holds the first
        // category's cards.
        View cold = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView cards = cold.findViewById(R.id.recyclerview);
        Backend.await(() -> cards.getAdapter().getItemCount() == 10);
        // The first page holds 10 cards; the load-more helper is given 12 as the full count.
        Ui.loadMoreFailsThenComes(cold.findViewById(R.id.smartrefreshlayout), cards, 12);

        View first = Ui.row(cards, 0);
        assertEquals("￥10.00~￥101.00", Ui.text(first, R.id.tv_product_price_range));
        // The buy button opens the details with shoppingType 1, and the lease button with 2. The
        // buy intent also carries the branch's user id 7.
        first.findViewById(R.id.tv_product_buy).performClick();
        Intent buy = Ui.nextStarted();
        assertEquals(ZSLSmartBoxDetailsActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("shoppingType", 0));
        assertEquals(7, buy.getLongExtra("userId", 0));
        first.findViewById(R.id.tv_product_lease).performClick();
        assertEquals(2, Ui.nextStarted().getIntExtra("shoppingType", 0));
        // Index 11 is the twelfth card, which came with the second page. Tapping its body opens
        // the details with the model under intentBoxInfo and no shoppingType.
        Ui.row(cards, 11).performClick();
        Intent tapped = Ui.nextStarted();
        assertEquals("冷链箱12", ((BoxNumberBean) tapped.getSerializableExtra("intentBoxInfo")).getBoxModelName());
        assertFalse(tapped.hasExtra("shoppingType"));

        // The second tab loads its own fragment, whose single card shows a range of 20.00 to
        // 300.00.
        tabs.getChildAt(1).performClick();
        Ui.idle();
        RecyclerView locked = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerview);
        Backend.await(() -> locked.getAdapter().getItemCount() == 1);
        assertEquals("￥20.00~￥300.00", Ui.text(Ui.row(locked, 0), R.id.tv_product_price_range));
    }

    @Test
    public void detailsCheckTheAmountAndTheLeaseDatesBeforeTheOrder() throws Exception {
        // model(0) with shoppingType 2 opens the details in lease mode, so the lease rows are
        // visible.
        ZSLSmartBoxDetailsActivity details = Robolectric.buildActivity(ZSLSmartBoxDetailsActivity.class,
                to(ZSLSmartBoxDetailsActivity.class).putExtra("intentBoxInfo", model(0)).putExtra("shoppingType", 2)
                        .putExtra("userId", 7L)).setup().get();
        assertEquals("售价：￥101.00", Ui.text(details, R.id.tv_selling_price));
        assertEquals("租赁价：￥10.00/天", Ui.text(details, R.id.tv_rent_price));
        // The web view loads the model's description page from the backend under
        // /api/boxModel/details/1.
        assertEquals(backend.baseUrl() + "/api/boxModel/details/1",
                shadowOf(((cn.bluemobi.dylan.smartwebview.SmartWebView) details.findViewById(R.id.SmartWebView)).getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_lease).getVisibility());

        LocalDate start = LocalDate.now().plusDays(3);
        pickDate(details, R.id.ll_start_date, R.id.dp_start_time, start);
        assertEquals(start.toString(), Ui.text(details, R.id.tv_lease_start_time));
        // With only a start date three days ahead, submitting is refused by the date check. A
        // toast shows and no screen starts.
        Ui.tap(details, R.id.btn_submit);
        assertEquals("归还时间必须大于起租时间！", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.nextStarted());
        pickDate(details, R.id.ll_end_date, R.id.dp_end_time, start.plusDays(4));

        // Index 1 of the amount view is its text field. An amount of 0 makes submitting show the
        // stock toast.
        EditText amount = (EditText) ((ViewGroup) details.findViewById(R.id.amountview)).getChildAt(1);
        amount.setText("0");
        Ui.tap(details, R.id.btn_submit);
        assertEquals("购物商品库存不足，请选择其他商品或等待商家补充库存！", ShadowToast.getTextOfLatestToast());
        // With the end date four days after the start and an amount of 2, submitting starts the
        // order form. The intent carries the count, the user id 7 and the end date.
        amount.setText("2");
        Ui.tap(details, R.id.btn_submit);
        Intent lease = Ui.nextStarted();
        assertEquals(ZSLOrderSubmitActivity.class.getName(), lease.getComponent().getClassName());
        assertEquals(2, lease.getIntExtra("shoppingNumber", 0));
        assertEquals(7, lease.getLongExtra("userId", 0));
        assertEquals(start.plusDays(4).toString(), lease.getStringExtra("leaseEndTime"));

        ((RadioButton) details.findViewById(R.id.rb_shopping_buy)).setChecked(true);
        // Switching to buy hides the lease rows, and the buy intent then carries shoppingType 1
        // and no lease dates.
        assertEquals(View.GONE, details.findViewById(R.id.ll_lease).getVisibility());
        Ui.tap(details, R.id.btn_submit);
        Intent buy = Ui.nextStarted();
        assertEquals(1, buy.getIntExtra("shoppingType", 0));
        assertFalse(buy.hasExtra("leaseStartTime"));
    }

    @Test
    public void anOrderGoesToTheChosenAddressWithTotalsThatFollowTheAmount() throws Exception {
        // The order form gets a lease of 2 model(0) boxes over fixed dates, and it loads the
        // default address from the backend.
        ZSLOrderSubmitActivity order = Robolectric.buildActivity(ZSLOrderSubmitActivity.class,
                to(ZSLOrderSubmitActivity.class).putExtra("intentBoxInfo", model(0)).putExtra("shoppingType", 2)
                        .putExtra("shoppingNumber", 2).putExtra("userId", 7L)
                        .putExtra("leaseStartTime", "2027-01-01").putExtra("leaseEndTime", "2027-01-05")).setup().get();
        Backend.await(() -> Ui.text(order, R.id.tv_consignee_address).equals("广东省深圳市南山区科技园科苑路1号"));
        assertEquals("2027-01-01~2027-01-05", Ui.text(order, R.id.tv_lease_time));
        assertEquals("￥400.00", Ui.text(order, R.id.tv_lease_deposit));
        // Totals follow the amount: 420.00 for 2 boxes is 210.00 per box. Clicking the amount
        // view's child 2 raises the count to 3 and the total to 3 × 210.00 = 630.00.
        assertEquals("￥420.00", Ui.text(order, R.id.tv_total_price));
        ((ViewGroup) order.findViewById(R.id.amountview)).getChildAt(2).performClick();
        assertEquals("共 3 件 合计", Ui.text(order, R.id.tv_shopping_number));
        assertEquals("￥630.00", Ui.text(order, R.id.tv_total_price));

        // Tapping the address row starts address management, whose result returns an AddressBean
        // under addressInfo.
        Ui.tap(order, R.id.ll_default_address_with_info);
        Intent pick = Ui.nextStarted();
        assertEquals(ZSLAddressManagementActivity.class.getName(), pick.getComponent().getClassName());
        AddressBean other = new Gson().fromJson(backend.table("memberAddr").get(1), AddressBean.class);
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressInfo", other));
        assertEquals("浙江省杭州市西湖区文三路100号", Ui.text(order, R.id.tv_consignee_address));
        Ui.type(order, R.id.tv_remark, "请上午送");
        Ui.tap(order, R.id.btn_submit);
        Intent result = Ui.awaitStarted(ZSLShowOrderSubmitResultActivity.class);
        assertTrue(result.getBooleanExtra("orderSubmitResult", false));
        // The newest order row is read back. It holds the chosen address, the count 3, the user id
        // as the text "7", and the remark.
        JsonObject saved = backend.table("order").get(backend.table("order").size() - 1).getAsJsonObject();
        assertEquals("浙江省杭州市西湖区文三路100号", saved.get("address").getAsString());
        assertEquals(3, saved.get("boxNumber").getAsInt());
        assertEquals("7", saved.get("userId").getAsString());
        assertEquals("请上午送", saved.get("remark").getAsString());

        // This address has id 99, which is not in memberAddr. The submit still completes, but the
        // result screen starts without the success extra.
        JsonObject gone = backend.table("memberAddr").get(1).getAsJsonObject().deepCopy();
        gone.addProperty("memberAddrId", "99");
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressInfo", new Gson().fromJson(gone, AddressBean.class)));
        Ui.tap(order, R.id.btn_submit);
        assertFalse(Ui.awaitStarted(ZSLShowOrderSubmitResultActivity.class).hasExtra("orderSubmitResult"));

        // A result with no address clears the chosen one, so submitting stops at the consignee
        // toast.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent());
        Ui.tap(order, R.id.btn_submit);
        assertEquals("请选择收货人！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAddressTheOrderIsRefused() throws Exception {
        // Signed in as user 2, the form ends up showing the row for a missing address.
        signIn("2");
        ZSLOrderSubmitActivity order = Robolectric.buildActivity(ZSLOrderSubmitActivity.class,
                to(ZSLOrderSubmitActivity.class).putExtra("intentBoxInfo", model(12)).putExtra("shoppingType", 1)
                        .putExtra("shoppingNumber", 1)).setup().get();
        Backend.await(() -> order.findViewById(R.id.ll_default_address_without_info).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, order.findViewById(R.id.ll_lease_info).getVisibility());
        // Buying one model(12) box keeps the lease rows hidden and totals 300.00.
        assertEquals("￥300.00", Ui.text(order, R.id.tv_total_price));
        Ui.tap(order, R.id.btn_submit);
        assertEquals("请选择收货人！", ShadowToast.getTextOfLatestToast());
        // Without a consignee the order is refused with a toast and nothing is started.
        assertNull(Ui.nextStarted());
    }

    @Test
    public void theResultScreenShowsSuccessOrFailureAndLeadsOn() {
        // orderSubmitResult true shows the success texts. The again button then starts the shop
        // and finishes this screen.
        ZSLShowOrderSubmitResultActivity success = Robolectric.buildActivity(ZSLShowOrderSubmitResultActivity.class,
                to(ZSLShowOrderSubmitResultActivity.class).putExtra("orderSubmitResult", true)).setup().get();
        assertEquals("提交成功", Ui.text(success, R.id.layout_top_title));
        assertEquals("订单提交成功！", Ui.text(success, R.id.tv_order_result_prompt));
        Ui.tap(success, R.id.btn_again);
        assertEquals(ZSLSmartBoxActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertTrue(success.isFinishing());

        // With no extra the screen shows failure, the same as an explicit false below. Back from
        // it starts the main screen.
        ZSLShowOrderSubmitResultActivity failure = Robolectric.buildActivity(ZSLShowOrderSubmitResultActivity.class).setup().get();
        assertEquals("提交失败", Ui.text(failure, R.id.layout_top_title));
        assertEquals("订单提交失败！", Ui.text(failure, R.id.tv_order_result_prompt));
        failure.onBackPressed();
        assertEquals(ZSLMainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        ZSLShowOrderSubmitResultActivity refused = Robolectric.buildActivity(ZSLShowOrderSubmitResultActivity.class,
                to(ZSLShowOrderSubmitResultActivity.class).putExtra("orderSubmitResult", false)).setup().get();
        assertEquals("提交失败", Ui.text(refused, R.id.layout_top_title));
        assertEquals("订单提交失败！", Ui.text(refused, R.id.tv_order_result_prompt));
    }

    @Test
    public void nearbyBranchesComeByDistanceFromTheFixAndStartAgainOnANewOne() throws Exception {
        // Ten copies of manageUser row 1 with distinct names give the branch list more than one
        // page.
        JsonObject far = backend.table("manageUser").get(1).getAsJsonObject();
        for (int i = 0; i < 10; i++) {
            JsonObject copy = far.deepCopy();
            copy.addProperty("userName", "网点" + i);
            backend.table("manageUser").add(copy);
        }
        // The app reads the location from this system property, which is cleared in finally.
        System.setProperty("smartbox.location", "22.54,113.951");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A resolve entry is registered for this geo intent so the navigation intent has a
        // handler. The navigation button is expected to start exactly this URI.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:22.54,113.95?q=22.54,113.95"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "org.example.maps";
        maps.activityInfo.name = "Navigate";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(map, maps);
        try {
            ZSLNearbyBranchActivity nearby = Robolectric.buildActivity(ZSLNearbyBranchActivity.class).setup().get();
            RecyclerView rows = nearby.findViewById(R.id.recyclerview);
            Backend.await(() -> rows.getAdapter().getItemCount() == 10);
            // The location is shown with four decimals.
            assertEquals("北纬22.5400° 东经113.9510°附近", Ui.text(nearby, R.id.tv_current_location));
            View nearest = Ui.row(rows, 0);
            assertEquals("南山网点", Ui.text(nearest, R.id.tv_nearby_branch_name));
            // Short distances show in metres, as 100.0m, and longer ones in kilometres, as 11.2.
            assertEquals("100.0m", Ui.text(nearest, R.id.tv_nearby_branch_distance));
            assertEquals("11.2公里", Ui.text(Ui.row(rows, 1), R.id.tv_nearby_branch_distance));
            Ui.pull(nearby.findViewById(R.id.smartrefreshlayout), true);
            // Loading more brings the list to 12.
            Backend.await(() -> rows.getAdapter().getItemCount() == 12);

            Ui.tap(nearby, R.id.iv_refresh);
            // Refreshing the location restarts the list at page one, so it drops back to 10 rows.
            Backend.await(() -> rows.getAdapter().getItemCount() == 10);
            nearest = Ui.row(rows, 0);
            nearest.findViewById(R.id.iv_call_phone).performClick();
            // The call button starts a tel: URI with the branch's phone number.
            assertEquals("tel:075512345678", Ui.nextStarted().getDataString());
            nearest.findViewById(R.id.iv_navigation).performClick();
            assertEquals(map.getData(), Ui.nextStarted().getData());
            nearest.performClick();
            Intent shop = Ui.nextStarted();
            assertEquals(ZSLSmartBoxActivity.class.getName(), shop.getComponent().getClassName());
            // Tapping the row opens the shop for that branch, carrying manageUserId 7.
            assertEquals(7, ((NearbyBranchBean) shop.getSerializableExtra("nearbyBranchInfo")).getManageUserId());
        } finally {
            System.clearProperty("smartbox.location");
        }
    }

    @Test
    public void nearbyBranchesFinishEveryPullThatFailsAndAskForTheSamePageAgain() throws Exception {
        // Again ten copies of row 1 are added, so a second page exists.
        for (int i = 0; i < 10; i++) backend.table("manageUser").add(backend.table("manageUser").get(1).deepCopy());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ZSLNearbyBranchActivity nearby = Robolectric.buildActivity(ZSLNearbyBranchActivity.class).setup().get();
        // Setup leaves the location client's protocol, a static option, set to HTTPS.
        assertEquals(AMapLocationClientOption.AMapLocationProtocol.HTTPS, AMapLocationClientOption.getLocationProtocol());
        View layout = nearby.findViewById(R.id.smartrefreshlayout);
        // Without the property there is no location. Each of the two pulls must still end and show
        // the failure toast, so the count rises by exactly 2.
        int toasts = ShadowToast.shownToastCount();
        Ui.pull(layout, false);
        Ui.pull(layout, false);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("定位失败，请确认GPS定位是否打开", ShadowToast.getTextOfLatestToast());

        // The property only exists during the tap. The list still fills after it is cleared, so
        // the location is read within the tap.
        System.setProperty("smartbox.location", "22.54,113.951");
        try {
            Ui.tap(nearby, R.id.iv_refresh);
        } finally {
            System.clearProperty("smartbox.location");
        }
        RecyclerView rows = nearby.findViewById(R.id.recyclerview);
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        // Once a location exists, paging works as usual: 10 rows, then 12.
        Ui.loadMoreFailsThenComes(layout, rows, 12);

        // a row bound again to a branch with no distance shows none
        View first = Ui.row(rows, 0);
        // Rebinding a changed item through the adapter checks that the holder does not keep the
        // earlier row's distance.
        NearbyBranchAdapter adapter = (NearbyBranchAdapter) rows.getAdapter();
        adapter.dataList.set(0, new Gson().fromJson("{\"userName\":\"无距离网点\"}", NearbyBranchBean.class));
        adapter.onBindViewHolder(rows.getChildViewHolder(first), 0);
        assertEquals("无距离网点", Ui.text(first, R.id.tv_nearby_branch_name));
        // The distance text is empty, not the previous row's value.
        assertEquals("", Ui.text(first, R.id.tv_nearby_branch_distance));
    }
}
