/*
 * Part of the backend stand-in (see Backend): the user's settings, the app version it offers,
 * changes to the user's details and phone, and the user's points.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.CircleApi.str;

class MineApi {

    static void register(Backend backend) {
        backend.register("settingpushapi", call -> {
            String ispush = call.get("ispush");
            if (!"Y".equals(ispush) && !"N".equals(ispush)) {
                throw new Backend.Refusal("20020", "参数错误");
            }
            call.signedIn().addProperty("ispush", ispush);
            return null;
        });
        backend.register("settingversioneapi", call -> {
            if (!"android".equals(call.get("ctype"))) {
                throw new Backend.Refusal("20020", "参数错误");
            }
            return backend.store.version;
        });
        backend.register("minemodifyapi", call -> {
            JsonObject me = call.signedIn();
            String type = call.get("type");
            String value = call.get("value");
            if (!List.of("nickname", "sex", "idcard", "headphoto").contains(type) || CircleApi.isBlank(value)) {
                throw new Backend.Refusal("20020", "参数错误");
            }
            me.addProperty(type, value);
            return null;
        });
        backend.register("minephonemodifyapi", call -> {
            JsonObject me = call.signedIn();
            String phone = call.get("phone");
            String issued = backend.store.smsCodes.get(phone);
            if (issued == null || !issued.equals(call.get("vcode"))) {
                throw new Backend.Refusal("20003", "验证码错误");
            }
            if (backend.store.userBy("phone", phone) != null) {
                throw new Backend.Refusal("20021", "该手机号已被使用");
            }
            backend.store.smsCodes.remove(phone);
            me.addProperty("phone", phone);
            return null;
        });
        backend.register("mineintegrallistapi", call -> {
            JsonObject me = call.signedIn();
            List<JsonObject> rows = new ArrayList<>();
            // kept oldest first; listed newest first
            for (JsonObject row : CircleApi.objects(me.getAsJsonArray("integrals"))) {
                rows.add(0, row);
            }
            JsonObject result = new JsonObject();
            result.add("integrals", CircleApi.listOf(CircleApi.asked(rows, call, "rid")).get("list"));
            return result;
        });
    }
}
