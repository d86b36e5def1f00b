/*
 * Part of the backend stand-in (see BackendServer): the boxes, their places and tracks, and their
 * battery and temperature warnings.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MonitorHandlers {
    private MonitorHandlers() {
    }

    static void register(BackendServer backend) {
        backend.on("/api/boxInfo/list", params -> page(byBoxCode(backend, "boxInfo", params), params));
        backend.on("/api/box/info", params -> {
            JsonObject box = backend.find("boxInfo", "boxId", params.get("boxId"));
            return box == null ? fail("箱子不存在") : ok("获取成功", box);
        });
        backend.on("/api/boxController/getLatLngList", params -> {
            JsonArray points = new JsonArray();
            for (JsonElement point : backend.filter("boxTrack", "boxId", params.get("boxId"))) {
                if (str(point.getAsJsonObject(), "createTime").startsWith(normal(params.get("todayTime")))) points.add(point);
            }
            return ok("获取成功", points);
        });
        backend.on("/api/boxController/getLocationList", params -> page(newestFirst(backend.filter("boxMove", "boxId", params.get("boxId"))), params));
        backend.on("/api/boxController/getBatteryWarnList", params -> page(byBoxCode(backend, "batteryWarn", params), params));
        backend.on("/api/boxController/getBatteryWarnListToBox", params -> page(ofBox(backend, "batteryWarn", params), params));
        backend.on("/api/boxController/getTemperatureWarnList", params -> page(byBoxCode(backend, "temperatureWarn", params), params));
        backend.on("/api/boxController/getTemperatureWarnListToBox", params -> page(ofBox(backend, "temperatureWarn", params), params));
    }

    /**
     * The member's boxes, or warnings newest first, whose box code holds the search text.
     */
    private static JsonArray byBoxCode(BackendServer backend, String table, Map<String, String> params) {
        String search = params.get("boxCode");
        JsonArray rows = new JsonArray();
        JsonArray own = backend.filter(table, "memberId", params.get("memberId"));
        for (JsonElement row : table.equals("boxInfo") ? own : newestFirst(own)) {
            if (isEmpty(search) || str(row.getAsJsonObject(), "boxCode").contains(search)) rows.add(row);
        }
        return rows;
    }

    /**
     * One box's warnings, newest first, on the days from startDate to endDate (yyyy-MM-dd) when given.
     */
    private static JsonArray ofBox(BackendServer backend, String table, Map<String, String> params) {
        String start = params.get("startDate");
        String end = params.get("endDate");
        JsonArray rows = new JsonArray();
        for (JsonElement row : newestFirst(backend.filter(table, "boxId", params.get("boxId")))) {
            String day = str(row.getAsJsonObject(), "createTime").substring(0, 10);
            if ((isEmpty(start) || day.compareTo(normal(start)) >= 0) && (isEmpty(end) || day.compareTo(normal(end)) <= 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A day as the app may write it (2026-12-5) in the stored form (2026-12-05).
     */
    private static String normal(String day) {
        String[] parts = day.split("-");
        return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray sorted = new JsonArray();
        rows.forEach(sorted::add);
        java.util.List<JsonElement> list = sorted.asList();
        list.sort((a, b) -> str(b.getAsJsonObject(), "createTime").compareTo(str(a.getAsJsonObject(), "createTime")));
        return sorted;
    }
}
