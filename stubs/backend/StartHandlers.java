/*
 * Part of the backend stand-in (see BackendServer): signing in and registering, the member's
 * details, the newest app version and the adverts.
 */
package backend;

import static backend.AccountHandlers.codeMatches;
import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class StartHandlers {
    private static final Random random = new Random();

    private StartHandlers() {
    }

    static void register(BackendServer backend) {
        backend.on("/api/member/login", params -> {
            JsonObject member = backend.find("member", "memberPhone", params.get("memberPhone"));
            if (member == null) return fail("该手机号未注册");
            if (!isEmpty(params.get("phoneCode")) ? !codeMatches(backend, params.get("memberPhone"), params.get("phoneCode"))
                    : !str(member, "password").equals(params.get("password"))) {
                return fail("账号或密码错误");
            }
            JsonObject login = new JsonObject();
            login.addProperty("memberId", str(member, "memberId"));
            login.addProperty("phone", str(member, "memberPhone"));
            JsonObject answer = ok("登录成功", login);
            answer.addProperty("isSigned", 1);
            return answer;
        });
        backend.on("/api/member/phoneCode", params -> {
            if (isEmpty(params.get("phone"))) return fail("手机号不能为空");
            JsonObject code = new JsonObject();
            code.addProperty("memberPhone", params.get("phone"));
            code.addProperty("type", params.get("type"));
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            backend.table("phoneCode").add(code);
            return ok("验证码已发送");
        });
        backend.on("/api/member/register", params -> {
            if (backend.find("member", "memberPhone", params.get("memberPhone")) != null) return fail("该手机号已注册");
            if (!codeMatches(backend, params.get("memberPhone"), params.get("phoneCode"))) return fail("验证码错误");
            JsonObject member = BackendServer.row(params, "memberPhone", "password", "memberType");
            member.addProperty("memberName", params.get("memberPhone"));
            backend.insert("member", "memberId", member);
            return ok("注册成功");
        });
        backend.on("/api/member/getMemberInfo", params -> {
            JsonObject member = backend.find("member", "memberId", params.get("memberId"));
            if (member == null) return fail("用户不存在");
            JsonObject copy = member.deepCopy();
            copy.remove("password");
            return ok("获取成功", copy);
        });
        backend.on("/version/info", params -> {
            JsonObject version = backend.table("version").get(0).getAsJsonObject().deepCopy();
            version.addProperty("androidDownload", str(version, "androidDownload").replace("{base}", backend.baseUrl()));
            return ok("获取成功", version);
        });
        for (String place : new String[]{"STARTUP_PAGE", "BOOT_PAGE"}) {
            backend.on("/advert/list/" + place, params -> {
                JsonArray adverts = new JsonArray();
                for (JsonElement advert : backend.filter("advert", "place", place)) adverts.add(advert);
                return ok("获取成功", adverts);
            });
        }
    }
}
