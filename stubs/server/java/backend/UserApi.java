/*
 * Part of the backend stand-in (see Backend): sign-in, auto sign-in, SMS codes and the reset of a
 * forgotten password.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend backend) {
        backend.register("loginapi", call -> {
            JsonObject user = backend.store.userBy("phone", call.get("phone"));
            if (user == null || !user.get("password").getAsString().equalsIgnoreCase(call.get("password"))) {
                throw new Backend.Refusal("20001", "手机号或密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return Store.publicView(user);
        });
        backend.register("loginautoapi", call -> {
            JsonObject user = backend.store.userBy("uid", call.get("uid"));
            if (user == null || !user.get("token").getAsString().equals(call.get("token"))) {
                throw new Backend.Refusal("10007", "登录已失效，请重新登录");
            }
            return Store.publicView(user);
        });
        backend.register("smsvalidatorapi", call -> {
            String phone = call.get("phone");
            if (phone == null || phone.length() < 8
                    || !Backend.md5(phone.substring(7) + call.params.get("REQTIME")).equals(call.params.get("A"))) {
                throw new Backend.Refusal("10001", "签名错误");
            }
            if ("returnpwd".equals(call.get("type")) && backend.store.userBy("phone", phone) == null) {
                throw new Backend.Refusal("20002", "该手机号未注册");
            }
            backend.store.smsCodes.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });
        backend.register("pwdfindvalidateapi", call -> {
            checkSmsCode(backend, call);
            return "验证成功";
        });
        backend.register("pwdfindfinishapi", call -> {
            checkSmsCode(backend, call);
            JsonObject user = backend.store.userBy("phone", call.get("phone"));
            user.addProperty("password", call.get("password"));
            user.addProperty("token", "");
            backend.store.smsCodes.remove(call.get("phone"));
            return "密码修改成功";
        });
    }

    private static void checkSmsCode(Backend backend, Backend.Call call) throws Backend.Refusal {
        String issued = backend.store.smsCodes.get(call.get("phone"));
        if (issued == null || !issued.equals(call.get("vcode"))) {
            throw new Backend.Refusal("20003", "验证码错误");
        }
    }
}
