/*
 * Part of the backend stand-in (see Backend): fee collection in the app. Staff find a house by
 * its owner's phone or its house code, collect some of its fee items, and list the orders they
 * recorded.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static backend.CircleApi.str;

class PayApi {

    static void register(Backend backend) {
        backend.register("propertypaypersonsearchapi", call -> {
            call.signedIn();
            String field = "phone".equals(call.get("type")) ? "ownerphone" : "validatecode".equals(call.get("type")) ? "housecode" : null;
            if (field == null) {
                throw new Backend.Refusal("20020", "参数错误");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject house : CircleApi.objects(backend.store.payHouses)) {
                if (str(house, "communityid").equals(call.params.get("COMMUNITYID"))
                        && !CircleApi.isBlank(call.get("value")) && str(house, field).equals(call.get("value"))) {
                    JsonObject row = new JsonObject();
                    for (String name : new String[]{"houseid", "housename", "houseownername"}) {
                        row.add(name, house.get(name));
                    }
                    found.add(row);
                }
            }
            return CircleApi.listOf(found);
        });
        backend.register("propertypaylistapi", call -> {
            call.signedIn();
            List<JsonObject> owed = new ArrayList<>();
            for (JsonObject fee : CircleApi.objects(house(backend, call.get("houseid")).getAsJsonArray("fees"))) {
                if (!fee.has("orderid")) {
                    owed.add(fee);
                }
            }
            return CircleApi.listOf(owed);
        });
        backend.register("propertypaysubmitapi", call -> {
            JsonObject me = call.signedIn();
            JsonObject house = house(backend, call.get("houseid"));
            JsonArray propertys = call.data.getAsJsonArray("propertys");
            if (propertys == null || propertys.isEmpty()) {
                throw new Backend.Refusal("20020", "请选择收费项目");
            }
            JsonObject order = new JsonObject();
            order.addProperty("rid", backend.store.newId("po"));
            List<JsonObject> fees = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement element : propertys) {
                JsonObject fee = backend.store.byRid(house.getAsJsonArray("fees"), str(element.getAsJsonObject(), "rid"));
                if (fee == null || fee.has("orderid") || fees.contains(fee)
                        || !amount(str(fee, "cash")).equals(amount(str(element.getAsJsonObject(), "cash")))) {
                    throw new Backend.Refusal("20020", "收费项目有误");
                }
                fees.add(fee);
                total = total.add(amount(str(fee, "cash")));
            }
            if (!total.equals(amount(call.get("amount")))) {
                throw new Backend.Refusal("20020", "金额不符");
            }
            JsonArray goods = new JsonArray();
            for (JsonObject fee : fees) {
                fee.add("orderid", order.get("rid"));
                JsonObject good = new JsonObject();
                for (String name : new String[]{"content", "type", "cash"}) {
                    good.add(name, fee.get(name));
                }
                goods.add(good);
            }
            order.add("uid", me.get("uid"));
            order.add("houseid", house.get("houseid"));
            order.addProperty("ordertime", backend.store.now());
            order.addProperty("state", "04");
            order.add("goods", goods);
            backend.store.payOrders.add(order);
            JsonObject result = new JsonObject();
            result.addProperty("cashtotal", total.toPlainString());
            return result;
        });
        backend.register("propertypayhistoryapi", call -> {
            JsonObject me = call.signedIn();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : CircleApi.objects(backend.store.payOrders)) {
                if (str(order, "uid").equals(str(me, "uid"))) {
                    mine.add(0, orderView(backend, order));
                }
            }
            return CircleApi.listOf(CircleApi.asked(mine, call, "rid"));
        });
    }

    private static JsonObject house(Backend backend, String houseid) throws Backend.Refusal {
        return Backend.found(backend.store.payHouse(houseid), "20020", "房产不存在");
    }

    /**
     * An amount in yuan, to the fen; an unreadable one is refused.
     */
    private static BigDecimal amount(String text) throws Backend.Refusal {
        try {
            return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Backend.Refusal("20020", "金额有误");
        }
    }

    private static JsonObject orderView(Backend backend, JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement good : order.getAsJsonArray("goods")) {
            total = total.add(new BigDecimal(str(good.getAsJsonObject(), "cash")));
        }
        JsonObject view = new JsonObject();
        view.add("rid", order.get("rid"));
        view.add("ordertime", order.get("ordertime"));
        view.addProperty("housename", str(backend.store.payHouse(str(order, "houseid")), "housename"));
        view.addProperty("paytype", "现金");
        view.addProperty("amount", total.toPlainString());
        view.addProperty("integralnum", "0");
        view.add("state", order.get("state"));
        view.add("goods", order.get("goods"));
        return view;
    }
}
