/*
 * Tests the box list and box status screens against the backend's seeded data. They check loaded
 * details, the temperature line and its marker, and the openings list with paging and refresh.
 * They also check commands sent to the box, and that a box shown as offline refuses them.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.boxmanagement.ZSLBoxManagementActivity;
import com.prilanor.smartbox.main.activity.boxmanagement.ZSLBoxStatusDetailActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BoxesTest extends ScreenTest {
    /**
     * Opens the status screen for the box parsed from the JSON, passed as the "boxNumberInfo"
     * extra.
     */
    private static ZSLBoxStatusDetailActivity status(String boxJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLBoxStatusDetailActivity.class)
                .putExtra("boxNumberInfo", new Gson().fromJson(boxJson, BoxNumberBean.class));
        return Robolectric.buildActivity(ZSLBoxStatusDetailActivity.class, intent).setup().get();
    }

    private static LineDataSet line(ZSLBoxStatusDetailActivity activity) {
        LineChart chart = activity.findViewById(R.id.lineChart);
        // Null until the chart has data. Otherwise this is the first data set, which is the
        // temperature line.
        return chart.getData() == null ? null : chart.getData().getDataSetByIndex(0);
    }

    @Test
    public void boxesPageAndSearchFromPageOne() throws Exception {
        // Runs the shared LocationTest.boxesPageSearchAndOpen scenario on the box list screen,
        // passing the status screen class.
        LocationTest.boxesPageSearchAndOpen(Robolectric.buildActivity(ZSLBoxManagementActivity.class).setup().get(),
                ZSLBoxStatusDetailActivity.class);
    }

    @Test
    public void boxStatusShowsDetailsTemperatureLineAndOpenings() throws Exception {
        ZSLBoxStatusDetailActivity activity = status("{\"boxId\":1}");
        // The box number appears only after the backend answers, so the later asserts read loaded
        // data.
        Backend.await(() -> Ui.text(activity, R.id.tv_box_number).equals("JR0001"));
        assertEquals("在线", Ui.text(activity, R.id.tv_online));
        assertEquals("4.5℃", Ui.text(activity, R.id.tv_current_temperature));
        assertEquals("80%", Ui.text(activity, R.id.tv_current_electric_quantity));
        // The seeded data gives box 1 four temperature points and three openings.
        Backend.await(() -> line(activity) != null && line(activity).getEntryCount() == 4);
        RecyclerView openings = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> openings.getAdapter().getItemCount() == 3);

        LineChart chart = activity.findViewById(R.id.lineChart);
        // Feeds the marker the second point, index 1, so it shows that point's time and
        // temperature.
        chart.getMarker().refreshContent(line(activity).getEntryForIndex(1), null);
        assertEquals("09:00", Ui.text(chart.getMarker(), R.id.tv_chart_time));
        assertEquals("温度：4.8℃", Ui.text(chart.getMarker(), R.id.tv_chart_temperature));

        // Changes the backend's data for box 1 and drops its first opening, so the refresh has
        // something new to show.
        backend.find("boxInfo", "boxId", "1").addProperty("temperatures", "7");
        backend.table("boxOpen").remove(0);
        // Pulls down from the top to refresh.
        Ui.pull(activity.findViewById(R.id.smartrefreshlayout), false);
        Backend.await(() -> Ui.text(activity, R.id.tv_current_temperature).equals("7℃"));
        // Three openings minus the one removed leaves two.
        Backend.await(() -> openings.getAdapter().getItemCount() == 2);
    }

    @Test
    public void openingsPageOnAfterAFailureAndADataAcquisitionShowsTheFirstPageAgain() throws Exception {
        // Ten independent copies of box 1's first opening are added to the three seeded ones, 13
        // in all.
        for (int i = 0; i < 10; i++) backend.table("boxOpen").add(backend.find("boxOpen", "boxId", "1").deepCopy());
        ZSLBoxStatusDetailActivity activity = status("{\"boxId\":1}");
        RecyclerView openings = activity.findViewById(R.id.recyclerview);
        // Only the first page of 10 openings is shown at first.
        Backend.await(() -> Ui.text(activity, R.id.tv_box_number).equals("JR0001") && openings.getAdapter().getItemCount() == 10);
        // The failed load is retried and brings the last 3 rows, for 13 in all.
        Ui.loadMoreFailsThenComes(activity.findViewById(R.id.smartrefreshlayout), openings, 13);
        Ui.tap(activity, R.id.iv_data_acquisition);
        Backend.await(() -> "数据采集成功".equals(ShadowToast.getTextOfLatestToast()));
        // After data acquisition the list starts over at page one, 10 rows.
        Backend.await(() -> openings.getAdapter().getItemCount() == 10);
    }

    @Test
    public void commandsReachTheBoxAndAreRefusedWhileItIsOffline() throws Exception {
        ZSLBoxStatusDetailActivity activity = status("{\"boxId\":1}");
        Backend.await(() -> line(activity) != null && line(activity).getEntryCount() == 4);
        Ui.tap(activity, R.id.iv_alarm);
        // The alarm command must reach the backend's record for box 1, and then the icon must turn
        // green.
        Backend.await(() -> "报警已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.find("boxInfo", "boxId", "1").get("isAlarm").getAsInt());
        Backend.await(() -> shadowOf(((ImageView) activity.findViewById(R.id.iv_alarm)).getDrawable()).getCreatedFromResId() == R.drawable.icon_bell_green);

        Ui.tap(activity, R.id.btn_wakeup_awaken);
        // The wake/sleep button reports that the box is asleep and relabels itself.
        Backend.await(() -> "已休眠".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> Ui.text(activity, R.id.tv_wakeup_awaken).equals("休眠"));
        Ui.tap(activity, R.id.iv_data_acquisition);
        // Data acquisition adds a fifth temperature point.
        Backend.await(() -> line(activity) != null && line(activity).getEntryCount() == 5);

        ZSLBoxStatusDetailActivity offline = status("{\"boxId\":2}");
        // Box 2 is seeded as offline.
        Backend.await(() -> Ui.text(offline, R.id.tv_online).equals("不在线"));
        Ui.tap(offline, R.id.iv_alarm);
        // The refusal toast is checked right after the tap, with no wait, so it comes from the
        // screen itself.
        assertEquals("当前设备不在线，请勿操作!", ShadowToast.getTextOfLatestToast());
        // A real pause and an idle give any request a chance to arrive; isAlarm staying 0 shows
        // none did.
        Thread.sleep(100);
        Ui.idle();
        assertEquals(0, backend.find("boxInfo", "boxId", "2").get("isAlarm").getAsInt());
    }
}
