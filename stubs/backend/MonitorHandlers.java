/*
 * Part of the backend stand-in (see BackendServer): the boxes' battery and temperature warnings.
 */
package backend;

import static backend.BackendServer.isEmpty;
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
        backend.on("/api/boxController/getBatteryWarnList", params -> page(byBoxCode(backend, "batteryWarn", params), params));
        backend.on("/api/boxController/getBatteryWarnListToBox", params -> page(ofBox(backend, "batteryWarn", params), params));
        backend.on("/api/boxController/getTemperatureWarnList", params -> page(byBoxCode(backend, "temperatureWarn", params), params));
        backend.on("/api/boxController/getTemperatureWarnListToBox", params -> page(ofBox(backend, "temperatureWarn", params), params));
    }

    /**
     * The member's warnings, newest first, of the boxes whose code holds the search text.
     */
    private static JsonArray byBoxCode(BackendServer backend, String table, Map<String, String> params) {
        String search = params.get("boxCode");
        JsonArray rows = new JsonArray();
        for (JsonElement row : newestFirst(backend.filter(table, "memberId", params.get("memberId")))) {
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
