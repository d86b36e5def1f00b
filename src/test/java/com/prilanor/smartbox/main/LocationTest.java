/*
 * Robolectric tests for the box location screens, which draw on AMap maps: the list of the
 * member's boxes, one box's map, and its displacement record with a track and paged records.
 * Helpers build each screen with a box passed as the boxNumberInfo extra from inline JSON. Both
 * location permissions are granted before a single-box map is built. The phone's own position
 * comes from the smartbox.location system property, which one test sets and @After clears.
 * boxesPageSearchAndOpen is package-visible so other tests can run the same page, search and open
 * steps on another box list.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.location.ZSLDisplacementRecordActivity;
import com.prilanor.smartbox.main.activity.location.ZSLLocationMonitorActivity;
import com.prilanor.smartbox.main.activity.location.ZSLSingleBoxLocationMonitorActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

public class LocationTest extends ScreenTest {
    @After
    public void noFix() {
        // Cleared after every test, set or not, since system properties outlive the test instance.
        System.clearProperty("smartbox.location");
    }

    /**
     * Each of these screens keeps its map in a TextureMapView with id mapview.
     */
    private static AMap map(Activity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapview)).getMap();
    }

    private static Intent withBox(Class<?> screen, String boxJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null boxJson gives an intent with no box, for the screen's no-box case.
        return boxJson == null ? intent : intent.putExtra("boxNumberInfo", new Gson().fromJson(boxJson, BoxNumberBean.class));
    }

    private static ZSLSingleBoxLocationMonitorActivity locate(String boxJson) {
        // Both permissions are granted before building, so the screen may ask for the phone's
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(ZSLSingleBoxLocationMonitorActivity.class,
                withBox(ZSLSingleBoxLocationMonitorActivity.class, boxJson)).setup().get();
    }

    /**
     * The member's twelve boxes come ten a page; a search for JR0003 starts again from page one, and
     * its row opens the given screen with the box.
     */
    static Intent boxesPageSearchAndOpen(Activity activity, Class<?> screen) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // The first page holds ten of the twelve rows; the helper then drives a failed load-more
        // and its retry up to all 12.
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes(activity.findViewById(R.id.smartrefreshlayout), rows, 12);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("JR0003");
        // Sending IME_ACTION_SEARCH runs the search as the keyboard's search key would, and the
        // list narrows to the one matching box.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        Ui.row(rows, 0).performClick();
        Intent opened = Ui.nextStarted();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // The box travels as a Serializable extra under boxNumberInfo.
        assertEquals("JR0003", ((BoxNumberBean) opened.getSerializableExtra("boxNumberInfo")).getBoxCode());
        return opened;
    }

    @Test
    public void boxesPageSearchAndOpenTheirMapAndItsDisplacementRecord() throws Exception {
        // Box 3 gets copies of box 1's track and move rows so its record screen has data. deepCopy
        // leaves box 1's rows unchanged.
        for (String table : new String[]{"boxTrack", "boxMove"}) {
            JsonObject row = backend.find(table, "boxId", "1").deepCopy();
            row.addProperty("boxId", 3);
            backend.table(table).add(row);
        }
        Intent opened = boxesPageSearchAndOpen(Robolectric.buildActivity(ZSLLocationMonitorActivity.class).setup().get(),
                ZSLSingleBoxLocationMonitorActivity.class);
        // Granted again because this builds the map screen straight from the opened intent rather
        // than through locate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ZSLSingleBoxLocationMonitorActivity box = Robolectric.buildActivity(ZSLSingleBoxLocationMonitorActivity.class, opened).setup().get();
        // The top-right text on a box's map leads to that box's displacement record.
        assertEquals("位移记录", Ui.text(box, R.id.layout_top_right_tv));
        Ui.tap(box, R.id.layout_top_right_tv);
        ZSLDisplacementRecordActivity record = Robolectric.buildActivity(ZSLDisplacementRecordActivity.class, Ui.nextStarted()).setup().get();
        assertEquals("JR0003", Ui.text(record, R.id.tv_box_number));
        // One polyline and one record row come from the rows copied for box 3.
        Backend.await(() -> map(record).getPolylines().size() == 1);
        Backend.await(() -> ((RecyclerView) record.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedLoadMoreOfRecordsIsAskedAgain() throws Exception {
        ZSLDisplacementRecordActivity record = Robolectric.buildActivity(ZSLDisplacementRecordActivity.class,
                withBox(ZSLDisplacementRecordActivity.class, "{\"boxId\":1,\"boxCode\":\"JR0001\",\"latitude\":\"22.54\",\"longitude\":\"113.95\"}")).setup().get();
        RecyclerView rows = record.findViewById(R.id.recyclerview);
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        // Ten records arrive first, then a failed load-more is retried up to all 12.
        Ui.loadMoreFailsThenComes(record.findViewById(R.id.smartrefreshlayout), rows, 12);
    }

    @Test
    public void aBoxIsShownWhereItIsElseThePhonesOwnFix() throws Exception {
        ZSLSingleBoxLocationMonitorActivity activity = locate("{\"boxId\":1}");
        // The location client's protocol, a static option, must be HTTPS.
        assertEquals(AMapLocationClientOption.AMapLocationProtocol.HTTPS, AMapLocationClientOption.getLocationProtocol());
        Backend.await(() -> map(activity).getMapScreenMarkers().size() == 1);
        Marker box = map(activity).getMapScreenMarkers().get(0);
        // Box 1 has its own position, so its marker sits at latitude 22.54 with the box icon, zoom
        // 16, and an open info window titled JR0001.
        assertEquals(22.54, box.getPosition().latitude, 1e-9);
        assertEquals(R.drawable.icon_location_box, box.getIcon().getResourceId());
        assertEquals(16f, map(activity).getCameraPosition().zoom, 0);
        assertTrue(box.isInfoWindowShown());
        assertEquals("JR0001", Ui.text(activity.findViewById(R.id.mapview), R.id.tv_info_title));

        // Box 2 has no position, so the map falls back to the phone's position from this property,
        // 31.23,121.47, titled 我的位置.
        System.setProperty("smartbox.location", "31.23,121.47");
        ZSLSingleBoxLocationMonitorActivity noPlace = locate("{\"boxId\":2}");
        Backend.await(() -> map(noPlace).getMapScreenMarkers().size() == 1);
        CameraPosition camera = map(noPlace).getCameraPosition();
        assertEquals(31.23, camera.target.latitude, 1e-9);
        assertEquals(16f, camera.zoom, 0);
        assertEquals("我的位置", Ui.text(noPlace.findViewById(R.id.mapview), R.id.tv_info_title));

        // With no box extra at all, the marker again sits at the phone's position, longitude
        // 121.47.
        ZSLSingleBoxLocationMonitorActivity noBox = locate(null);
        Backend.await(() -> map(noBox).getMapScreenMarkers().size() == 1);
        assertEquals(121.47, map(noBox).getMapScreenMarkers().get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void displacementDrawsTheDaysTrackAndListsTheRecords() throws Exception {
        ZSLDisplacementRecordActivity activity = Robolectric.buildActivity(ZSLDisplacementRecordActivity.class,
                withBox(ZSLDisplacementRecordActivity.class, "{\"boxId\":1,\"boxCode\":\"JR0001\",\"latitude\":\"22.54\",\"longitude\":\"113.95\"}")).setup().get();
        // The filter date defaults to today.
        assertEquals(LocalDate.now().toString(), Ui.text(activity, R.id.tv_filtration_period));
        Backend.await(() -> map(activity).getPolylines().size() == 1);
        // Today's track has three points. The first marker is the start point at 22.50, while the
        // camera centres on the box's own latitude 22.54 from the extra.
        assertEquals(3, map(activity).getPolylines().get(0).getPoints().size());
        List<Marker> ends = map(activity).getMapScreenMarkers();
        assertEquals(R.drawable.icon_starting_point, ends.get(0).getIcon().getResourceId());
        assertEquals(22.50, ends.get(0).getPosition().latitude, 1e-9);
        assertEquals(22.54, map(activity).getCameraPosition().target.latitude, 1e-9);

        RecyclerView records = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> records.getAdapter().getItemCount() == 10);
        // The pull brings the next page, taking the list from 10 to 12 records.
        Ui.pull(activity.findViewById(R.id.smartrefreshlayout), true);
        Backend.await(() -> records.getAdapter().getItemCount() == 12);

        Ui.tap(activity, R.id.ll_time_selector);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two days back has no track, so the polyline is removed and the camera returns to the
        // box's longitude 113.95 from the extra.
        LocalDate dayBefore = LocalDate.now().minusDays(2);
        ((DatePicker) dialog.findViewById(R.id.dp_by_select_date)).updateDate(dayBefore.getYear(), dayBefore.getMonthValue() - 1, dayBefore.getDayOfMonth());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(dayBefore.toString(), Ui.text(activity, R.id.tv_filtration_period));
        Backend.await(() -> map(activity).getPolylines().isEmpty());
        assertEquals(113.95, map(activity).getCameraPosition().target.longitude, 1e-9);
    }
}
