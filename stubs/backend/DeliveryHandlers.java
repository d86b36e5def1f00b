/*
 * Part of the backend stand-in (see BackendServer): sending goods in boxes, from the member's
 * default address to a customer.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class DeliveryHandlers {
    private DeliveryHandlers() {
    }

    static void register(BackendServer backend) {
        backend.on("/api/memberAddr/getDefaultAddr", params -> {
            for (JsonElement address : backend.filter("memberAddr", "memberId", params.get("memberId"))) {
                if ("1".equals(str(address.getAsJsonObject(), "isDefault"))) return ok("获取成功", address);
            }
            return ok("没有默认地址", JsonNull.INSTANCE);
        });
        backend.on("/api/memberProduct/getProductList", params ->
                ok("获取成功", backend.filter("memberProduct", "memberId", params.get("memberId"))));
        backend.on("/api/memberProduct/getProductSpecsList", params -> {
            JsonObject product = backend.find("memberProduct", "productId", params.get("productId"));
            return product == null ? fail("货品不存在") : ok("获取成功", product.getAsJsonArray("list"));
        });
        backend.on("/api/boxInfo/getListToSendGoods", params -> {
            JsonArray free = new JsonArray();
            for (JsonElement box : backend.filter("boxInfo", "memberId", params.get("memberId"))) {
                if ("0".equals(str(box.getAsJsonObject(), "boxStatus"))) free.add(box);
            }
            return ok("获取成功", free);
        });
        backend.on("/api/sendGoods/save", params -> {
            JsonObject sender = backend.find("memberAddr", "memberAddrId", params.get("memberAddrId"));
            JsonObject receiver = backend.find("memberCustomer", "memberCustomerId", params.get("memberCustomerId"));
            if (sender == null || receiver == null || isEmpty(params.get("boxId"))) return fail("发货信息不完整");
            JsonObject delivery = row(params, "sendConsignee", "sendPhone", "receiveConsignee", "receivePhone",
                    "productName", "productSpecs", "boxPassword", "maxTemperature", "minTemperature", "remark");
            delivery.addProperty("memberId", params.get("sendMemberId"));
            delivery.addProperty("sendState", 1);
            delivery.addProperty("boxNumber", Integer.parseInt(params.get("boxNumber")));
            for (String end : new String[]{"send", "receive"}) {
                JsonObject place = end.equals("send") ? sender : receiver;
                delivery.addProperty(end + "Province", str(place, "province"));
                delivery.addProperty(end + "City", str(place, "city"));
                delivery.addProperty(end + "Country", str(place, "country"));
            }
            StringBuilder codes = new StringBuilder();
            for (String boxId : params.get("boxId").split(",")) {
                JsonObject box = backend.find("boxInfo", "boxId", boxId);
                if (box == null) return fail("箱子不存在");
                box.addProperty("boxStatus", 1);
                codes.append(codes.length() == 0 ? "" : ",").append(str(box, "boxCode"));
            }
            delivery.addProperty("boxCode", codes.toString());
            delivery.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            backend.insert("sendGoods", "sendGoodsId", delivery);
            delivery.addProperty("sendNum", "SG" + str(delivery, "sendGoodsId"));
            return ok("发货成功", delivery);
        });
    }
}
