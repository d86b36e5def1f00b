/*
 * Part of the backend stand-in (see BackendServer): the records, messages and orders lists.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ListHandlers {
    private ListHandlers() {
    }

    static void register(BackendServer backend) {
        backend.on("/api/sendGoods/list", params ->
                page(backend.filter("sendGoods", "memberId", params.get("memberId")), params));
        backend.on("/api/sendGoods/receiveList", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("memberId"));
            return page(backend.filter("sendGoods", "receivePhone", member == null ? null : str(member, "memberPhone")), params);
        });
        backend.on("/api/sys/getSysMsg", params -> page(backend.table("sysMsg"), params));
        backend.on("/api/orderBasics/list", params -> {
            JsonArray orders = new JsonArray();
            for (JsonElement order : backend.filter("order", "memberId", params.get("memberId"))) {
                if (str(order.getAsJsonObject(), "orderType").equals(params.get("orderType"))) orders.add(order);
            }
            return page(orders, params);
        });
        backend.on("/api/orderBasics/delete", params ->
                backend.remove("order", "orderId", params.get("orderId")) ? ok("删除成功") : fail("订单不存在"));
        backend.on("/api/manageUser/get", params -> {
            JsonObject branch = backend.find("manageUser", "userId", params.get("userId"));
            return branch == null ? fail("网点不存在") : ok("获取成功", branch);
        });
    }
}
