/*
 * Part of the backend stand-in (see BackendServer): the member's own data, feedback, SMS codes,
 * addresses, customers, products and sub-accounts.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.row;
import static backend.BackendServer.str;
import static backend.BackendServer.update;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

final class AccountHandlers {
    private static final String[] AREA = {"consignee", "phone", "province", "provinceCode", "city", "cityCode",
            "country", "countryCode", "town", "townCode", "address"};
    private static final Random random = new Random();

    private AccountHandlers() {
    }

    static void register(BackendServer backend) {
        backend.on("/api/feedback/save", params -> {
            if (isEmpty(params.get("content")) || isEmpty(params.get("phone"))) return fail("反馈内容和手机号不能为空");
            backend.table("feedback").add(row(params, "memberId", "content", "phone"));
            return ok("感谢您的反馈");
        });
        backend.on("/common/JR_COMPANY_EMAIL", params -> ok("获取成功", backend.find("common", "key", "JR_COMPANY_EMAIL").get("value")));
        backend.on("/common/JR_COMPANY_TELEPHONE", params -> ok("获取成功", backend.find("common", "key", "JR_COMPANY_TELEPHONE").get("value")));
        backend.on("/api/member/updatName", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("memberId"));
            if (member == null || isEmpty(params.get("memberName"))) return fail("昵称不能为空");
            update(member, params, "memberName");
            return ok("修改成功");
        });
        backend.on("/api/member/upload/avatar", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("memberId"));
            byte[] picture = backend.upload("file");
            if (member == null || picture == null || picture.length == 0) return fail("上传失败");
            String path = "/upload/avatar/" + str(member, "memberId") + "_" + System.nanoTime() + ".png";
            backend.put(path, picture);
            member.addProperty("avatar", path);
            return ok("头像上传成功");
        });
        backend.on("/api/member/updatePassword", params -> {
            JsonObject member = backend.find("member", "memberPhone", params.get("memberPhone"));
            if (member == null) return fail("该手机号未注册");
            if (!codeMatches(backend, params.get("memberPhone"), params.get("phoneCode"))) return fail("验证码错误");
            update(member, params, "password");
            return ok("密码修改成功");
        });
        backend.on("/api/member/updatePhone", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("memberId"));
            if (member == null) return fail("用户不存在");
            if (!codeMatches(backend, params.get("memberPhone"), params.get("phoneCode"))) return fail("验证码错误");
            if (backend.find("member", "memberPhone", params.get("memberPhone")) != null) return fail("该手机号已注册");
            update(member, params, "memberPhone");
            return ok("手机号修改成功");
        });
        backend.on("/api/message/getPhoneCode", params -> {
            if (isEmpty(params.get("memberPhone"))) return fail("手机号不能为空");
            JsonObject code = row(params, "memberPhone", "type");
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            backend.table("phoneCode").add(code);
            return ok("验证码已发送");
        });

        backend.on("/api/memberAddr/getAddressList", params ->
                ok("获取成功", backend.filter("memberAddr", "memberId", params.get("memberId"))));
        backend.on("/api/memberAddr/save", params -> {
            if (isEmpty(params.get("consignee")) || isEmpty(params.get("address"))) return fail("地址信息不完整");
            JsonObject address = backend.insert("memberAddr", "memberAddrId", update(row(params, AREA), params, "isDefault"));
            setDefault(backend, address, params);
            return ok("保存成功");
        });
        backend.on("/api/memberAddr/edit", params -> {
            JsonObject address = backend.find("memberAddr", "memberAddrId", params.get("memberAddrId"));
            if (address == null) return fail("地址不存在");
            setDefault(backend, update(update(address, params, AREA), params, "isDefault"), params);
            return ok("修改成功");
        });
        backend.on("/api/memberAddr/delete", params ->
                backend.remove("memberAddr", "memberAddrId", params.get("memberAddrId")) ? ok("删除成功") : fail("地址不存在"));

        backend.on("/api/memberCustomer/list", params -> {
            String search = params.get("searchValue");
            JsonArray customers = new JsonArray();
            for (JsonElement customer : backend.filter("memberCustomer", "memberId", params.get("memberId"))) {
                JsonObject row = customer.getAsJsonObject();
                if (isEmpty(search) || str(row, "consignee").contains(search) || str(row, "phone").contains(search)) {
                    customers.add(row);
                }
            }
            return page(customers, params);
        });
        backend.on("/api/memberCustomer/save", params -> {
            if (isEmpty(params.get("consignee")) || isEmpty(params.get("phone"))) return fail("客户信息不完整");
            JsonObject customer = row(params, AREA);
            customer.addProperty("memberId", params.get("memberId"));
            backend.insert("memberCustomer", "memberCustomerId", customer);
            return ok("添加成功");
        });
        backend.on("/api/memberCustomer/edit", params -> {
            JsonObject customer = backend.find("memberCustomer", "memberCustomerId", params.get("memberCustomerId"));
            if (customer == null) return fail("客户不存在");
            update(customer, params, AREA);
            return ok("修改成功");
        });
        backend.on("/api/memberCustomer/delete", params ->
                backend.remove("memberCustomer", "memberCustomerId", params.get("memberCustomerId")) ? ok("删除成功") : fail("客户不存在"));

        backend.on("/api/memberProduct/list", params -> page(backend.filter("memberProduct", "memberId", params.get("memberId")), params));
        backend.on("/api/memberProduct/add", params -> {
            if (isEmpty(params.get("productName"))) return fail("产品名称不能为空");
            JsonObject product = backend.insert("memberProduct", "productId", row(params, "memberId", "productName"));
            product.add("list", specs(product, params.get("specsNames")));
            return ok("添加成功");
        });
        backend.on("/api/memberProduct/edit", params -> {
            JsonObject product = backend.find("memberProduct", "productId", params.get("productId"));
            if (product == null) return fail("产品不存在");
            update(product, params, "productName");
            product.add("list", specs(product, params.get("specsNames")));
            return ok("修改成功");
        });
        backend.on("/api/memberProduct/remove", params ->
                backend.remove("memberProduct", "productId", params.get("productId")) ? ok("删除成功") : fail("产品不存在"));

        backend.on("/api/dict/data/jr_member_permission", params -> ok("获取成功", backend.table("permissionDict")));
        backend.on("/api/role/list", params -> ok("获取成功", backend.filter("member", "parentId", params.get("memberId"))));
        backend.on("/api/role/save", params -> {
            if (!codeMatches(backend, params.get("memberPhone"), params.get("phoneCode"))) return fail("验证码错误");
            if (backend.find("member", "memberPhone", params.get("memberPhone")) != null) return fail("该手机号已注册");
            JsonObject member = row(params, "parentId", "memberName", "memberPhone", "password");
            member.addProperty("memberType", "2");
            member.add("permissions", permissions(backend, params.get("permission")));
            backend.insert("member", "memberId", member);
            return ok("添加成功");
        });
        backend.on("/api/role/edit", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("juniorMemberId"));
            if (member == null || !str(member, "parentId").equals(params.get("parentId"))) return fail("子账号不存在");
            member.add("permissions", permissions(backend, params.get("permission")));
            return ok("修改成功");
        });
        backend.on("/api/role/delete", params ->
                backend.remove("member", "memberId", params.get("juniorMemberId")) ? ok("删除成功") : fail("子账号不存在"));
    }

    /**
     * Whether the code is the last one sent to the phone.
     */
    static boolean codeMatches(BackendServer backend, String phone, String code) {
        JsonArray sent = backend.filter("phoneCode", "memberPhone", phone);
        return sent.size() > 0 && str(sent.get(sent.size() - 1).getAsJsonObject(), "code").equals(code);
    }

    private static void setDefault(BackendServer backend, JsonObject address, Map<String, String> params) {
        address.addProperty("memberId", str(address, "memberId").isEmpty() ? params.get("memberId") : str(address, "memberId"));
        if (!"1".equals(str(address, "isDefault"))) return;
        for (JsonElement other : backend.filter("memberAddr", "memberId", str(address, "memberId"))) {
            if (other != address) other.getAsJsonObject().addProperty("isDefault", "0");
        }
    }

    private static JsonArray specs(JsonObject product, String names) {
        JsonArray specs = new JsonArray();
        if (isEmpty(names)) return specs;
        int id = 1;
        for (String name : names.split(",")) {
            JsonObject spec = new JsonObject();
            spec.addProperty("productSpecsId", Integer.parseInt(str(product, "productId")) * 100 + id++);
            spec.addProperty("productId", str(product, "productId"));
            spec.addProperty("specsName", name);
            specs.add(spec);
        }
        return specs;
    }

    private static JsonArray permissions(BackendServer backend, String codes) {
        JsonArray granted = new JsonArray();
        if (isEmpty(codes)) return granted;
        for (String code : codes.split(",")) {
            JsonObject dict = backend.find("permissionDict", "dictValue", code);
            JsonObject permission = new JsonObject();
            permission.addProperty("permissionCode", code);
            permission.addProperty("permissionName", dict == null ? code : str(dict, "dictLabel"));
            granted.add(permission);
        }
        return granted;
    }
}
