/*
 * Part of the backend stand-in (see BackendServer): a box's details, temperature line and
 * open/close records, the commands sent to it, scanning a box to receive goods or open it, and
 * leasing and paying for a box.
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

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

final class BoxHandlers {
    private BoxHandlers() {
    }

    static void register(BackendServer backend) {
        backend.on("/api/boxInfo/getBoxDetails", params -> box(backend, "boxId", params.get("boxId")));
        backend.on("/api/boxInfo/getBoxInfo", params -> box(backend, "boxCode", params.get("boxCode")));
        backend.on("/api/boxInfo/getTemperatureList", params -> {
            JsonArray readings = new JsonArray();
            for (JsonElement reading : backend.filter("boxTemperature", "boxId", params.get("boxId"))) {
                if (str(reading.getAsJsonObject(), "createTime").startsWith(params.get("day"))) readings.add(reading);
            }
            return ok("获取成功", readings);
        });
        backend.on("/api/boxInfo/getOpenList", params -> page(backend.filter("boxOpen", "boxId", params.get("boxId")), params));
        backend.on("/api/box/commandExcute", params -> {
            JsonObject box = backend.find("boxInfo", "boxCode", params.get("boxCode"));
            if (box == null) return fail("箱子不存在");
            if (box.get("isOnline").getAsInt() == 0) return fail("设备不在线");
            switch (params.get("command")) {
                case "1": box.addProperty("isWakeUp", 1); return ok("唤醒成功");
                case "2": box.addProperty("isWakeUp", 0); return ok("已休眠");
                case "3": box.addProperty("isAlarm", 1); return ok("报警已开启");
                case "4": box.addProperty("isAlarm", 0); return ok("报警已关闭");
                case "5":
                    JsonObject reading = new JsonObject();
                    reading.addProperty("boxId", str(box, "boxId"));
                    reading.addProperty("boxCode", str(box, "boxCode"));
                    reading.addProperty("temperatureValue", Double.parseDouble(str(box, "temperatures")));
                    String now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                    reading.addProperty("createTime", now);
                    reading.addProperty("bindTime", now.substring(11));
                    backend.table("boxTemperature").add(reading);
                    return ok("数据采集成功");
                default:
                    return fail("未知指令");
            }
        });
        backend.on("/api/box/unlocking", params -> {
            JsonObject box = backend.find("boxInfo", "boxCode", params.get("boxCode"));
            if (box == null) return fail("箱子不存在");
            JsonObject open = new JsonObject();
            open.addProperty("boxId", str(box, "boxId"));
            open.addProperty("openState", 1);
            open.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            backend.insert("boxOpen", "boxOpenId", open);
            return ok("开箱成功");
        });
        backend.on("/api/sendGoods/receiveBox", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("memberId"));
            for (JsonElement delivery : backend.table("sendGoods")) {
                JsonObject row = delivery.getAsJsonObject();
                if (member != null && str(row, "receivePhone").equals(str(member, "memberPhone"))
                        && str(row, "boxCode").equals(params.get("boxCode")) && "1".equals(str(row, "sendState"))) {
                    row.addProperty("sendState", 2);
                    return ok("收货成功");
                }
            }
            return fail("该箱子没有发给您的货物");
        });
        backend.on("/api/pay/rent", params -> {
            JsonObject box = backend.find("boxInfo", "boxId", params.get("boxId"));
            if (box == null) return fail("箱子不存在");
            long days = ChronoUnit.DAYS.between(LocalDate.parse(params.get("startDate")), LocalDate.parse(params.get("endDate"))) + 1;
            if (days < 1) return fail("归还时间必须大于起租时间");
            JsonObject order = new JsonObject();
            order.addProperty("memberId", params.get("memberId"));
            order.addProperty("boxId", str(box, "boxId"));
            order.addProperty("orderType", "2");
            order.addProperty("payState", "0");
            order.addProperty("boxModelName", str(box, "boxModelName"));
            order.addProperty("boxNumber", 1);
            order.addProperty("unitPrice", box.get("rentPrice").getAsBigDecimal());
            order.addProperty("totalPrice", box.get("rentPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(days)));
            order.addProperty("deposit", box.get("deposit").getAsBigDecimal());
            order.addProperty("startTime", params.get("startDate") + " 00:00");
            order.addProperty("endTime", params.get("endDate") + " 00:00");
            order.addProperty("remark", isEmpty(params.get("remark")) ? "" : params.get("remark"));
            order.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            backend.insert("order", "orderId", order);
            order.addProperty("orderNum", "OD" + str(order, "orderId"));
            return ok("下单成功", order);
        });
        backend.on("/api/pay/orderPay", params -> {
            JsonObject order = backend.find("order", "orderId", params.get("orderId"));
            if (order == null || !"0".equals(str(order, "payState"))) return fail("订单不可支付");
            BigDecimal amount = order.get("totalPrice").getAsBigDecimal().add(order.get("deposit").getAsBigDecimal());
            JsonObject pay = new JsonObject();
            if ("0".equals(params.get("payType"))) {
                pay.addProperty("orderInfo", "out_trade_no=" + str(order, "orderNum") + "&total_amount=" + amount);
                pay.addProperty("sign", Integer.toHexString(str(order, "orderNum").hashCode()));
            } else {
                pay.addProperty("appid", "wx_smartbox");
                pay.addProperty("partnerid", "partner" + str(order, "memberId"));
                pay.addProperty("prepayid", "prepay" + str(order, "orderId"));
                pay.addProperty("packageValue", "prepay_id=prepay" + str(order, "orderId"));
                pay.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("sign", Integer.toHexString(str(order, "orderNum").hashCode()));
            }
            return ok("获取支付信息成功", pay);
        });
        backend.on("/api/pay/cancelOrder", params -> {
            JsonObject order = backend.find("order", "orderId", params.get("orderId"));
            if (order == null || !"0".equals(str(order, "payState"))) return fail("订单不可取消");
            order.addProperty("payState", "2");
            return ok("订单已取消");
        });
    }

    private static JsonObject box(BackendServer backend, String key, String value) {
        JsonObject box = backend.find("boxInfo", key, value);
        return box == null ? fail("未找到该箱子") : ok("获取成功", box);
    }
}
