/*
 * Part of the backend stand-in (see BackendServer): the box shop, ordering boxes, and the
 * branches near a place.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.row;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

final class ShopHandlers {
    private ShopHandlers() {
    }

    static void register(BackendServer backend) {
        for (JsonElement model : backend.table("boxModel")) {
            JsonObject row = model.getAsJsonObject();
            backend.put("/api/boxModel/details/" + str(row, "boxModelId"),
                    ("<html><body>" + str(row, "boxModelContent") + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        backend.on("/api/dict/data/jr_intelligent_box_category", params -> ok("获取成功", backend.table("boxCategory")));
        backend.on("/api/boxModel/list", params -> page(backend.filter("boxModel", "boxCategoryDic", params.get("boxCategoryDic")), params));
        backend.on("/api/orderBasics/confirmOrder", params -> {
            JsonObject model = backend.find("boxModel", "boxModelId", params.get("boxModelId"));
            JsonObject address = backend.find("memberAddr", "memberAddrId", params.get("memberAddrId"));
            if (model == null || address == null) return fail("订单信息不完整");
            int number = Integer.parseInt(params.get("boxNumber"));
            boolean lease = "2".equals(params.get("orderType"));
            JsonObject order = row(params, "memberId", "orderType", "boxModelId", "remark");
            order.addProperty("userId", isEmpty(params.get("userId")) ? "0" : params.get("userId"));
            order.addProperty("boxModelName", str(model, "boxModelName"));
            order.addProperty("imgUrl", str(model, "imgUrl"));
            order.addProperty("boxNumber", number);
            order.addProperty("consignee", str(address, "consignee"));
            order.addProperty("phone", str(address, "phone"));
            order.addProperty("address", str(address, "province") + str(address, "city") + str(address, "country") + str(address, "address"));
            BigDecimal count = BigDecimal.valueOf(number);
            if (lease) {
                long days = ChronoUnit.DAYS.between(LocalDate.parse(params.get("startTime")), LocalDate.parse(params.get("endTime"))) + 1;
                if (days < 1) return fail("归还时间必须大于起租时间");
                order.addProperty("unitPrice", model.get("rentPrice").getAsBigDecimal());
                order.addProperty("totalPrice", model.get("rentPrice").getAsBigDecimal().multiply(count).multiply(BigDecimal.valueOf(days)));
                order.addProperty("deposit", model.get("deposit").getAsBigDecimal().multiply(count));
                order.addProperty("startTime", params.get("startTime") + " 00:00");
                order.addProperty("endTime", params.get("endTime") + " 00:00");
            } else {
                order.addProperty("unitPrice", model.get("sellingPrice").getAsBigDecimal());
                order.addProperty("totalPrice", model.get("sellingPrice").getAsBigDecimal().multiply(count));
                order.addProperty("deposit", BigDecimal.ZERO);
            }
            order.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            backend.insert("order", "orderId", order);
            order.addProperty("orderNum", "OD" + str(order, "orderId"));
            return ok("下单成功");
        });
        backend.on("/api/manageUser/list", params -> {
            double lat = Double.parseDouble(params.get("latitude"));
            double lng = Double.parseDouble(params.get("longitude"));
            JsonArray branches = new JsonArray();
            for (JsonElement branch : backend.table("manageUser")) {
                JsonObject near = branch.getAsJsonObject().deepCopy();
                near.addProperty("distance", String.format(Locale.CHINA, "%.1f", km(lat, lng, near)));
                branches.add(near);
            }
            List<JsonElement> sorted = branches.asList();
            sorted.sort((a, b) -> Double.compare(km(lat, lng, a.getAsJsonObject()), km(lat, lng, b.getAsJsonObject())));
            return page(branches, params);
        });
    }

    /**
     * How far the branch is from the point, in kilometres along the earth.
     */
    private static double km(double lat, double lng, JsonObject branch) {
        double lat2 = Math.toRadians(Double.parseDouble(str(branch, "latitude")));
        double lat1 = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(str(branch, "longitude")) - lng);
        double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.min(1, c));
    }
}
