/*
 * Drives the battery, temperature and anti-fall monitor screens under Robolectric against the
 * backend inherited from ScreenTest, checking paging, search and the hand-off from a list row to
 * its box detail. The battery and temperature tests follow the same path. They fill and page the
 * list, search down to box JR0003, then pass the list to detailFollowsThePeriod. That helper
 * clicks the first row, builds the detail from the started intent, and checks its warnings for
 * today and then for a chosen period. Warning rows are added to the backend table before the
 * detail is built, because the detail loads its warnings during setup.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.ZSLTimeSelectorActivity;
import com.prilanor.smartbox.main.activity.antifall.ZSLAntiFallMonitorActivity;
import com.prilanor.smartbox.main.activity.antifall.ZSLAntiFallMonitorDetailActivity;
import com.prilanor.smartbox.main.activity.electricquantity.ZSLElectricQuantityMonitorActivity;
import com.prilanor.smartbox.main.activity.electricquantity.ZSLElectricQuantityMonitorDetailActivity;
import com.prilanor.smartbox.main.activity.temperature.ZSLTemperatureMonitorActivity;
import com.prilanor.smartbox.main.activity.temperature.ZSLTemperatureMonitorDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.List;


public class MonitorsTest extends ScreenTest {
    /**
     * Setting the text is followed by the IME search action, which is the step these tests use to
     * start a query.
     */
    private static void search(Activity activity, String text) {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Opens the detail from the first row, checks today's warnings over two pages, then a chosen
     * period's from its first page.
     */
    private <T extends Activity> void detailFollowsThePeriod(Activity list, Class<T> detailClass, String table, String current) throws Exception {
        // Ten copies of a JR0003 warning go in before the row is clicked, so the detail finds more
        // than one page. The total reads 11 while the first page holds 10, and loading more must
        // bring the 11th.
        for (int i = 0; i < 10; i++) backend.table(table).add(backend.find(table, "boxCode", "JR0003").deepCopy());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Ui.row(rows, 0).performClick();
        // The detail is built from the intent the row click started, so it receives the box extras
        // the list put there.
        T detail = Robolectric.buildActivity(detailClass, Ui.nextStarted()).setup().get();
        assertEquals("JR0003", Ui.text(detail, R.id.tv_box_number));
        assertEquals(current, Ui.text(detail, currentId(detail)));
        assertEquals(LocalDate.now().toString(), Ui.text(detail, R.id.tv_filtration_period));
        RecyclerView warnings = detail.findViewById(R.id.recyclerview);
        Backend.await(() -> Ui.text(detail, R.id.tv_warning_total).equals("报警11次"));
        assertEquals(10, warnings.getAdapter().getItemCount());
        Ui.loadMoreFailsThenComes(detail.findViewById(R.id.smartrefreshlayout), warnings, 11);

        Ui.tap(detail, R.id.ll_time_selector);
        // The time selector is started for a result and is handed the current period, today's
        // date, in its extra.
        ShadowActivity.IntentForResult selector = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LocalDate.now().toString(), selector.intent.getStringExtra("selectedFiltrationPeriod"));
        // The period is the start, three days back, and today, joined by a newline. The detail
        // shows that string unchanged.
        String period = LocalDate.now().minusDays(3) + "\n" + LocalDate.now();
        shadowOf(detail).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putExtra("selectedFiltrationPeriod", period));
        // Widening the window from today to four days lifts the total from 11 to 14. The list
        // restarts at its first page of 10 rather than appending.
        Backend.await(() -> Ui.text(detail, R.id.tv_warning_total).equals("报警14次"));
        assertEquals(period, Ui.text(detail, R.id.tv_filtration_period));
        assertEquals(10, warnings.getAdapter().getItemCount());
    }

    private static int currentId(Activity detail) {
        // Any detail that is not the temperature one is read through the battery detail's view id.
        return detail instanceof ZSLTemperatureMonitorDetailActivity ? R.id.tv_current_temperature : R.id.tv_current_electric_quantity;
    }

    @Test
    public void batteryWarningsSearchFromPageOneAndOpenTheBoxDetail() throws Exception {
        ZSLElectricQuantityMonitorActivity activity = Robolectric.buildActivity(ZSLElectricQuantityMonitorActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // The first page holds 10 rows; the load-more helper is then given 12 as the expected full
        // count.
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes(activity.findViewById(R.id.smartrefreshlayout), rows, 12);

        // This search runs after a second page was loaded, yet JR0002 yields exactly 4 rows. A
        // search therefore starts again from page one instead of adding to the 12.
        search(activity, "JR0002");
        Backend.await(() -> rows.getAdapter().getItemCount() == 4);
        // The second search replaces the first, and the wait ends only once JR0003 heads the list,
        // so the detail opens for that box.
        search(activity, "JR0003");
        Backend.await(() -> Ui.text(Ui.row(rows, 0), R.id.tv_box_number).equals("JR0003"));
        detailFollowsThePeriod(activity, ZSLElectricQuantityMonitorDetailActivity.class, "batteryWarn", "15%");
    }

    @Test
    public void temperatureWarningsAndTheBoxDetail() throws Exception {
        ZSLTemperatureMonitorActivity activity = Robolectric.buildActivity(ZSLTemperatureMonitorActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes(activity.findViewById(R.id.smartrefreshlayout), rows, 12);
        search(activity, "JR0003");
        // Here the JR0003 search is checked by its row count of 4 before the detail opens.
        Backend.await(() -> rows.getAdapter().getItemCount() == 4);
        detailFollowsThePeriod(activity, ZSLTemperatureMonitorDetailActivity.class, "temperatureWarn", "13℃");
    }

    @Test
    public void aDetailOpenedWithoutItsWarningTakesAPull() {
        // Each detail is built with no intent, so it has no warning to look up. Both kinds of pull
        // must still end and leave the total at zero.
        for (Class<? extends Activity> screen : List.of(ZSLElectricQuantityMonitorDetailActivity.class, ZSLTemperatureMonitorDetailActivity.class)) {
            Activity detail = Robolectric.buildActivity(screen).setup().get();
            Ui.pull(detail.findViewById(R.id.smartrefreshlayout), false);
            Ui.pull(detail.findViewById(R.id.smartrefreshlayout), true);
            assertEquals("报警0次", Ui.text(detail, R.id.tv_warning_total));
        }
    }

    @Test
    public void antiFallListsPlaceholderRowsAndItsDetailOpensTheTimeSelector() {
        ZSLAntiFallMonitorActivity activity = Robolectric.buildActivity(ZSLAntiFallMonitorActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // The anti-fall list shows 10 rows right after setup, without waiting on the backend.
        assertEquals(10, rows.getAdapter().getItemCount());
        // The pull passed true appends a page, going from 10 to 20. The one passed false goes back
        // to a single page of 10.
        Ui.pull(activity.findViewById(R.id.smartrefreshlayout), true);
        assertEquals(20, rows.getAdapter().getItemCount());
        Ui.pull(activity.findViewById(R.id.smartrefreshlayout), false);
        assertEquals(10, rows.getAdapter().getItemCount());

        Ui.row(rows, 0).performClick();
        ZSLAntiFallMonitorDetailActivity detail = Robolectric.buildActivity(ZSLAntiFallMonitorDetailActivity.class, Ui.nextStarted()).setup().get();
        assertEquals(10, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Ui.tap(detail, R.id.ll_time_selector);
        // Only the class of the started selector is checked here; no result is fed back.
        assertEquals(ZSLTimeSelectorActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }
}
