/*
 * Part of the backend stand-in (see Backend): the residents' complaints and repair requests of a
 * community, which staff list, give a service type and handle; each step joins the record's
 * handling timeline.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.CircleApi.str;

class ComplaintApi {

    static void register(Backend backend) {
        backend.register("repairlistapi", call -> {
            call.signedIn();
            List<String> types = CircleApi.strings(call.data.getAsJsonArray("type"));
            List<String> states = CircleApi.strings(call.data.getAsJsonArray("state"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : CircleApi.objects(backend.store.repairs)) {
                if (str(record, "communityid").equals(call.params.get("COMMUNITYID"))
                        && (types.isEmpty() || types.contains(str(record, "rtype")))
                        && (states.isEmpty() || states.contains(str(record, "rstatus")))) {
                    rows.add(0, listRow(record));
                }
            }
            return CircleApi.listOf(CircleApi.asked(rows, call, "rid"));
        });
        backend.register("repairdetailapi", call -> {
            call.signedIn();
            JsonObject detail = record(backend, call.get("rid")).deepCopy();
            detail.remove("communityid");
            return detail;
        });
        backend.register("servicetypeapi", call -> {
            call.signedIn();
            return CircleApi.listOf(backend.store.serviceTypes);
        });
        backend.register("sendservicetypeapi", call -> {
            JsonObject me = call.signedIn();
            JsonObject record = record(backend, call.get("rid"));
            JsonObject type = null;
            for (JsonObject candidate : CircleApi.objects(backend.store.serviceTypes)) {
                if (str(candidate, "code").equals(call.get("code"))) {
                    type = candidate;
                }
            }
            if (type == null || !"0".equals(str(record, "rstatus"))) {
                throw new Backend.Refusal("20020", "不能设置该类型");
            }
            record.add("classifytype", type.get("value"));
            addStep(backend, record, me, "分类", str(type, "value"), new JsonArray());
            return null;
        });
        backend.register("repairhandleapi", call -> {
            JsonObject me = call.signedIn();
            JsonObject record = record(backend, call.get("rid"));
            String status = str(record, "rstatus");
            if (CircleApi.isBlank(call.get("treatment")) || CircleApi.isBlank(call.get("rcontent"))) {
                throw new Backend.Refusal("20020", "请填写处理内容");
            }
            if ("0".equals(status) && !CircleApi.isBlank(str(record, "classifytype"))) {
                record.addProperty("rstatus", "2");
            } else if ("2".equals(status)) {
                record.addProperty("rstatus", "4");
            } else {
                throw new Backend.Refusal("20020", "该记录不能处理");
            }
            JsonArray photos = call.data.getAsJsonArray("photos");
            addStep(backend, record, me, call.get("treatment"), call.get("rcontent"), photos == null ? new JsonArray() : photos);
            return new JsonObject();
        });
    }

    private static JsonObject record(Backend backend, String rid) throws Backend.Refusal {
        return Backend.found(rid == null ? null : backend.store.byRid(backend.store.repairs, rid), "20020", "记录不存在");
    }

    private static JsonObject listRow(JsonObject record) {
        JsonObject row = record.deepCopy();
        for (String field : new String[]{"communityid", "solves", "evaluateresult", "evaluatetime", "evaluatescore"}) {
            row.remove(field);
        }
        return row;
    }

    private static void addStep(Backend backend, JsonObject record, JsonObject staff, String type, String result, JsonArray photos) {
        JsonObject step = new JsonObject();
        step.addProperty("solvetime", backend.store.now());
        step.addProperty("solvetype", type);
        step.add("solveuserid", staff.get("uid"));
        step.add("solvename", staff.get("name"));
        step.addProperty("solveresult", result);
        step.add("solverphotos", photos);
        record.getAsJsonArray("solves").add(step);
    }
}
