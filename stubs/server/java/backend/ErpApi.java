/*
 * Part of the backend stand-in (see Backend): the property ERP's service (GetETSService). A form
 * POST names the operation in p0 and its data as JSON in p7; the answer is JSON inside an XML
 * <string> element. It keeps staff, employees, the house chain, work orders with their history,
 * work orders transferred from the residents' app, each house's monthly fees and the payments
 * that staff collected.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.CircleApi.str;

class ErpApi {
    interface Operation {
        JsonElement answer(JsonObject erp, JsonObject data);
    }

    private static final Map<String, Operation> OPERATIONS = new HashMap<>();

    static {
        OPERATIONS.put("UserRev2_Service_GetStaffInfo", (erp, data) -> {
            JsonObject staff = find(erp.getAsJsonArray("staff"), "HandSetNo", str(data, "HandSetNo"));
            return staff == null ? new JsonObject() : staff;
        });
        OPERATIONS.put("UserRev2_GetEmployeeByDepartId", (erp, data) -> {
            JsonElement employees = erp.getAsJsonObject("employees").get(str(data, "OrgID"));
            return employees == null ? new JsonArray() : employees;
        });
        OPERATIONS.put("UserRev2_Service_GetGrpInfo", (erp, data) -> page(filter(erp.getAsJsonArray("groups"), data, "OrgID"), new JsonObject()));
        OPERATIONS.put("UserRev2_Service_GetBudInfo", (erp, data) -> page(filter(erp.getAsJsonArray("buildings"), data, "GrpID"), new JsonObject()));
        OPERATIONS.put("UserRev2_Service_GetUnitnoInfo", (erp, data) -> page(filter(erp.getAsJsonArray("units"), data, "BudID"), new JsonObject()));
        OPERATIONS.put("UserRev2_Service_GetHouseInfo", (erp, data) -> page(filter(erp.getAsJsonArray("houses"), data, "BudID", "Unitno"), new JsonObject()));
        OPERATIONS.put("UserRev2_Service_GetTransWorkord", (erp, data) ->
                page(CircleApi.isBlank(str(data, "OrgID")) ? filter(erp.getAsJsonArray("transferred"), data)
                        : filter(erp.getAsJsonArray("transferred"), data, "OrgID"), data));
        OPERATIONS.put("UserRev2_Service_TransWorkordDelete", (erp, data) -> {
            JsonObject order = find(erp.getAsJsonArray("transferred"), "ID", str(data, "ID"));
            if (order == null) {
                return status(0, "工单不存在");
            }
            erp.getAsJsonArray("transferred").remove(order);
            return status(1, "删除成功");
        });
        OPERATIONS.put("UserRev2_ServicePostItAdd_APP", (erp, data) -> {
            if (CircleApi.isBlank(str(data, "WONoBasicName")) || CircleApi.isBlank(str(data, "Elements"))) {
                return status(0, "缺少必填信息");
            }
            JsonObject order = data.deepCopy();
            int number = erp.getAsJsonArray("workorders").size() + 1;
            order.addProperty("WOID", "WO" + number);
            order.addProperty("WONo", String.format("BX%04d", number));
            order.addProperty("WholeProgress", "0");
            order.addProperty("IsHaveServiceValuation", "0");
            JsonArray history = new JsonArray();
            order.add("History", history);
            step(order, "Add", str(data, "RSDate"));
            step(order, "Sub", str(data, "RSDate"));
            erp.getAsJsonArray("workorders").add(order);
            return status(1, "创建成功");
        });
        OPERATIONS.put("UserRev2_Service_GetWorkordList", (erp, data) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement order : erp.getAsJsonArray("workorders")) {
                if (str(order.getAsJsonObject(), "OrgID").equals(str(data, "OrgID"))) {
                    mine.add(0, listRow(order.getAsJsonObject()));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("PageCount", pageCount(mine, data));
            result.add("WorkOrdPara", page(mine, data));
            return result;
        });
        OPERATIONS.put("UserRev2_Service_GetWorkordDetails", (erp, data) -> {
            JsonObject order = shown(erp, data);
            JsonArray details = new JsonArray();
            if (order != null) {
                details.add(details(erp, order));
            }
            return details;
        });
        OPERATIONS.put("UserRev2_WODoPathHistory", (erp, data) -> {
            JsonObject order = shown(erp, data);
            return order == null ? new JsonObject() : history(order);
        });
        OPERATIONS.put("UserRev2_Service_CustomerServiceOrders", (erp, data) -> {
            JsonObject order = order(erp, data);
            JsonObject responsible = order == null ? null
                    : find(erp.getAsJsonObject("employees").getAsJsonArray(str(order, "OrgID")), "ID", str(data, "ResponsiblePerId"));
            if (responsible == null || !"WOSta_Sub".equals(str(order, "WorkOrdState"))) {
                return status(0, "派工失败");
            }
            order.addProperty("ResponsibleID", str(responsible, "ID"));
            order.addProperty("ResponsiblePersion", str(responsible, "Name"));
            step(order, "Proc", str(data, "ReceiveTime"));
            return status(1, "派工成功");
        });
        OPERATIONS.put("UserRev2_Service_CustomerServiceFeedback", (erp, data) -> {
            JsonObject order = order(erp, data);
            if (order == null || !"WOSta_Proc".equals(str(order, "WorkOrdState"))) {
                return status(0, "反馈失败");
            }
            order.addProperty("WholeProgress", str(data, "ResultPercent"));
            order.addProperty("CompResult", str(data, "CompResult"));
            if ("Complate".equals(str(data, "CompResult")) || "CstHandle".equals(str(data, "CompResult"))) {
                step(order, "Finish", str(data, "EndTime"));
            }
            return status(1, "反馈成功");
        });
        OPERATIONS.put("UserRev2_Service_CustomerServiceReturn", (erp, data) -> {
            JsonObject order = order(erp, data);
            if (order == null || !"WOSta_Finish".equals(str(order, "WorkOrdState"))) {
                return status(0, "回访失败");
            }
            order.addProperty("SatisfactionPercent", str(data, "SatisfactionPercent"));
            step(order, "Visit", str(data, "ReVisitTime"));
            return status(1, "回访成功");
        });
        OPERATIONS.put("UserRev2_Service_ForceCloseWorkOrder", (erp, data) -> {
            JsonObject order = order(erp, data);
            if (order == null || CircleApi.isBlank(str(data, "CloseReason"))) {
                return status(0, "关闭失败");
            }
            order.addProperty("CloseReason", str(data, "CloseReason"));
            step(order, "Close", str(data, "CloseTime"));
            return status(1, "关闭成功");
        });
        OPERATIONS.put("UserRev2_Service_GetArrears", (erp, data) -> {
            JsonObject house = find(erp.getAsJsonArray("houses"), "ResID", str(data, "ResID"));
            JsonArray owed = new JsonArray();
            if (house == null || !str(house, "CstID").equals(str(data, "CstID")) || CircleApi.isBlank(str(data, "EndDate"))) {
                return owed;
            }
            Set<String> paid = paidRevIds(erp);
            JsonArray fees = house.getAsJsonArray("Fees");
            YearMonth end = YearMonth.parse(str(data, "EndDate"));
            for (YearMonth month = earliest(fees); !month.isAfter(end); month = month.plusMonths(1)) {
                for (int i = 0; i < fees.size(); i++) {
                    JsonObject fee = owedFee(house, String.valueOf(i), month.toString());
                    String revId = str(house, "ResID") + "." + i + "." + month;
                    if (fee != null && !paid.contains(revId)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("RevID", revId);
                        row.addProperty("IPItemName", str(fee, "IPItemName"));
                        row.addProperty("RepYears", month.toString());
                        row.addProperty("PriFailures", str(fee, "Money"));
                        row.addProperty("CstName", str(house, "CstName"));
                        row.addProperty("BudArea", str(house, "BudArea"));
                        row.addProperty("Price", str(house, "Price"));
                        row.addProperty("Phone", str(house, "Mobile"));
                        row.addProperty("Sign", "");
                        owed.add(row);
                    }
                }
            }
            return owed;
        });
        OPERATIONS.put("UserRev2_Service_ChargeInfo", (erp, data) -> {
            JsonArray charges = data.getAsJsonArray("Syswin");
            if (charges == null || charges.isEmpty()) {
                return status(0, "没有收费项目");
            }
            Set<String> paid = paidRevIds(erp);
            JsonObject house = null;
            String trading = null;
            JsonArray items = new JsonArray();
            for (JsonElement element : charges) {
                JsonObject charge = element.getAsJsonObject();
                String[] parts = str(charge, "RevID").split("\\.");
                JsonObject owner = parts.length == 3 ? find(erp.getAsJsonArray("houses"), "ResID", parts[0]) : null;
                JsonObject fee = owner == null ? null : owedFee(owner, parts[1], parts[2]);
                boolean sameCharge = (house == null || house == owner) && (trading == null || trading.equals(str(charge, "TradingID")));
                if (fee == null || !sameCharge || !erp.getAsJsonObject("tradings").has(str(charge, "TradingID"))
                        || paid.contains(str(charge, "RevID")) || !sameMoney(str(fee, "Money"), str(charge, "RevMoney"))) {
                    return status(0, "收费项目有误");
                }
                house = owner;
                trading = str(charge, "TradingID");
                paid.add(str(charge, "RevID"));
                JsonObject item = new JsonObject();
                item.addProperty("RevID", str(charge, "RevID"));
                item.addProperty("IPItemName", str(fee, "IPItemName"));
                item.addProperty("RepYears", parts[2]);
                item.addProperty("Money", str(fee, "Money"));
                items.add(item);
            }
            JsonArray payments = erp.getAsJsonArray("payments");
            JsonObject payment = new JsonObject();
            payment.addProperty("FnPaidID", "F" + (payments.size() + 1));
            payment.addProperty("ReciverID", receiverOf(erp, str(house, "OrgID")));
            payment.addProperty("FillDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            payment.addProperty("ResID", str(house, "ResID"));
            payment.addProperty("TradingID", trading);
            payment.add("Items", items);
            payments.add(payment);
            return status(1, "收费成功");
        });
        OPERATIONS.put("UserRev2_Service_GetFnpaidByReciverID", (erp, data) -> {
            List<JsonObject> received = new ArrayList<>();
            for (JsonElement element : erp.getAsJsonArray("payments")) {
                JsonObject payment = element.getAsJsonObject();
                if (str(payment, "ReciverID").equals(str(data, "ReciverID"))) {
                    received.add(0, paymentRow(erp, payment));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("PageCount", pageCount(received, data));
            result.addProperty("Sign", "");
            result.add("FNPaid", page(received, data));
            return result;
        });
        OPERATIONS.put("UserRev2_Service_GetFnpaidProof", (erp, data) -> {
            JsonObject payment = find(erp.getAsJsonArray("payments"), "FnPaidID", str(data, "FnPaidID"));
            JsonArray proof = new JsonArray();
            if (payment != null) {
                for (JsonElement element : payment.getAsJsonArray("Items")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("IPItemName", str(item, "IPItemName"));
                    row.addProperty("Money", str(item, "Money"));
                    row.addProperty("RepYears", str(item, "RepYears"));
                    row.addProperty("Sign", "");
                    proof.add(row);
                }
            }
            return proof;
        });
    }

    static void handle(Backend backend, HttpExchange exchange) throws IOException {
        Map<String, String> params = Backend.parseForm(Backend.read(exchange.getRequestBody()));
        Operation operation = OPERATIONS.get(params.get("p0"));
        String json;
        synchronized (backend) {
            JsonObject data = params.get("p7") == null || params.get("p7").isEmpty()
                    ? new JsonObject() : JsonParser.parseString(params.get("p7")).getAsJsonObject();
            json = operation == null ? status(0, "未知操作").toString() : operation.answer(backend.store.erp, data).toString();
        }
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + json + "</string>";
        Backend.send(exchange, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Set<String> paidRevIds(JsonObject erp) {
        Set<String> paid = new HashSet<>();
        for (JsonElement payment : erp.getAsJsonArray("payments")) {
            for (JsonElement item : payment.getAsJsonObject().getAsJsonArray("Items")) {
                paid.add(str(item.getAsJsonObject(), "RevID"));
            }
        }
        return paid;
    }

    /**
     * The house's fee of that index, when it is charged in that month ("yyyy-MM").
     */
    private static JsonObject owedFee(JsonObject house, String index, String month) {
        JsonArray fees = house.getAsJsonArray("Fees");
        if (!index.matches("\\d+") || Integer.parseInt(index) >= fees.size() || !month.matches("\\d{4}-\\d{2}")) {
            return null;
        }
        JsonObject fee = fees.get(Integer.parseInt(index)).getAsJsonObject();
        return month.compareTo(str(fee, "Since")) < 0 ? null : fee;
    }

    private static YearMonth earliest(JsonArray fees) {
        YearMonth earliest = null;
        for (JsonElement fee : fees) {
            YearMonth since = YearMonth.parse(str(fee.getAsJsonObject(), "Since"));
            earliest = earliest == null || since.isBefore(earliest) ? since : earliest;
        }
        return earliest == null ? YearMonth.now().plusYears(100) : earliest;
    }

    private static boolean sameMoney(String expected, String given) {
        try {
            return new BigDecimal(expected).compareTo(new BigDecimal(given)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A charge carries no staff id: it is received by the staff member who holds a position in
     * the house's project.
     */
    private static String receiverOf(JsonObject erp, String orgId) {
        for (JsonElement staff : erp.getAsJsonArray("staff")) {
            if (find(staff.getAsJsonObject().getAsJsonArray("PositionInfo"), "OrgID", orgId) != null) {
                return str(staff.getAsJsonObject(), "EmployeeId");
            }
        }
        return "";
    }

    private static JsonObject paymentRow(JsonObject erp, JsonObject payment) {
        JsonObject house = find(erp.getAsJsonArray("houses"), "ResID", str(payment, "ResID"));
        JsonObject staff = find(erp.getAsJsonArray("staff"), "EmployeeId", str(payment, "ReciverID"));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement item : payment.getAsJsonArray("Items")) {
            total = total.add(new BigDecimal(str(item.getAsJsonObject(), "Money")));
        }
        JsonObject row = new JsonObject();
        row.addProperty("FnPaidID", str(payment, "FnPaidID"));
        row.addProperty("PCode", "SK" + str(payment, "FnPaidID"));
        row.addProperty("FillDate", str(payment, "FillDate"));
        row.addProperty("PaidMoney", total.toPlainString());
        row.addProperty("PaidPersion", staff == null ? "" : str(staff, "EmployeeName"));
        row.addProperty("ResCode", str(house, "ResCode"));
        row.addProperty("ResName", str(house, "ResName"));
        row.addProperty("Trading", str(erp.getAsJsonObject("tradings"), str(payment, "TradingID")));
        return row;
    }

    private static JsonObject status(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.addProperty("Msg", message);
        return result;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        if (rows == null) {
            return null;
        }
        for (JsonElement row : rows) {
            if (str(row.getAsJsonObject(), field).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> filter(JsonArray rows, JsonObject data, String... fields) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement row : rows) {
            boolean all = true;
            for (String field : fields) {
                all &= str(row.getAsJsonObject(), field).equals(str(data, field));
            }
            if (all) {
                matching.add(row.getAsJsonObject());
            }
        }
        return matching;
    }

    /**
     * How many pages of the asked PageSize the rows fill; at least one.
     */
    private static int pageCount(List<JsonObject> rows, JsonObject data) {
        int size = Integer.parseInt(str(data, "PageSize"));
        return Math.max(1, (rows.size() + size - 1) / size);
    }

    private static JsonArray page(List<JsonObject> rows, JsonObject data) {
        JsonArray page = new JsonArray();
        int size = CircleApi.isBlank(str(data, "PageSize")) ? rows.size() : Integer.parseInt(str(data, "PageSize"));
        int number = CircleApi.isBlank(str(data, "Page")) ? 1 : Integer.parseInt(str(data, "Page"));
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static JsonObject order(JsonObject erp, JsonObject data) {
        return find(erp.getAsJsonArray("workorders"), "WOID", str(data, "WOID"));
    }

    /**
     * The work order asked for or, where there is none, the transferred order of that ID as a work
     * order in its first step (WOSta_Add); only the work order's own steps change it.
     */
    private static JsonObject shown(JsonObject erp, JsonObject data) {
        JsonObject order = order(erp, data);
        JsonObject transferred = find(erp.getAsJsonArray("transferred"), "ID", str(data, "WOID"));
        if (order != null || transferred == null) {
            return order;
        }
        order = transferred.deepCopy();
        order.addProperty("WOID", str(transferred, "ID"));
        order.addProperty("Elements", str(transferred, "QuesDesc"));
        order.addProperty("RSWay", "APP");
        order.add("History", new JsonArray());
        step(order, "Add", str(transferred, "RSDate"));
        return order;
    }

    /**
     * The order takes its next step: the step joins its history and names its state.
     */
    private static void step(JsonObject order, String name, String time) {
        order.addProperty("WorkOrdState", "WOSta_" + name);
        JsonObject step = new JsonObject();
        step.addProperty("Step", name);
        step.addProperty("Time", time);
        order.getAsJsonArray("History").add(step);
    }

    private static String stepTime(JsonObject order, String name) {
        for (JsonElement step : order.getAsJsonArray("History")) {
            if (str(step.getAsJsonObject(), "Step").equals(name)) {
                return str(step.getAsJsonObject(), "Time");
            }
        }
        return "";
    }

    private static JsonObject listRow(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"WOID", "WONo", "OrgID", "RSDate", "CstName", "WONoBasicName", "WorkOrdState",
                "WholeProgress", "IsHaveServiceValuation"}) {
            row.addProperty(field, str(order, field));
        }
        row.addProperty("ContactPhone", str(order, "CallPhone"));
        row.addProperty("RSPeoName", str(order, "RSPeoName"));
        row.addProperty("WOPosition", str(order, "WorkPos"));
        row.addProperty("QuesDesc", str(order, "Elements"));
        row.addProperty("WOTime", str(order, "RSDate"));
        row.addProperty("PathStr", pathOf(order));
        JsonArray questions = new JsonArray();
        JsonObject question = new JsonObject();
        question.addProperty("WOQuestionID", str(order, "WOID") + "-Q1");
        question.addProperty("QuesDesc", str(order, "Elements"));
        question.addProperty("VQuesType", str(order, "WONoBasicID"));
        question.addProperty("VQuesTypeName", str(order, "WONoBasicName"));
        questions.add(question);
        row.add("WorkOrdQues", questions);
        return row;
    }

    private static String pathOf(JsonObject order) {
        if (!CircleApi.isBlank(str(order, "Path"))) {
            return str(order, "Path");
        }
        JsonArray questions = order.getAsJsonArray("WorkQuestion");
        return questions == null || questions.isEmpty() ? "" : str(questions.get(0).getAsJsonObject(), "Path");
    }

    private static JsonObject details(JsonObject erp, JsonObject order) {
        JsonObject details = new JsonObject();
        details.addProperty("workordClass1", str(order, "WONoBasicName"));
        details.addProperty("RSDate", str(order, "RSDate"));
        details.addProperty("OrgName", str(order, "OrgName"));
        details.addProperty("CstName", str(order, "CstName"));
        details.addProperty("Cstlevel", str(order, "Importance"));
        details.addProperty("ReceptionPeople", str(order, "Orders"));
        details.addProperty("ResponsiblePersion", str(order, "ResponsiblePersion"));
        details.addProperty("ResponsibleID", str(order, "ResponsibleID"));
        details.addProperty("WOPosition", str(order, "WorkPos"));
        details.addProperty("RSPeoName", str(order, "RSPeoName"));
        details.addProperty("ReportType", str(order, "RSWay"));
        details.addProperty("ContactPhone", str(order, "CallPhone"));
        details.addProperty("ReportBy", str(order, "PathWay"));
        details.addProperty("PostItGrade", str(order, "PostItRating"));
        details.addProperty("RStartTime", str(order, "RStartTime"));
        details.addProperty("EWholeTime", str(order, "EWholeTime"));
        details.addProperty("AheadDate", str(order, "AheadDate"));
        details.addProperty("QuestionDesc", str(order, "Elements"));
        details.addProperty("PathStr", pathOf(order));
        return details;
    }

    private static JsonObject history(JsonObject order) {
        JsonObject history = new JsonObject();
        history.addProperty("WorkOrdState", str(order, "WorkOrdState"));
        history.addProperty("RSDate", stepTime(order, "Add"));
        JsonObject question = new JsonObject();
        question.addProperty("ID", str(order, "WOID") + "-Q1");
        question.addProperty("ProblemState", str(order, "WorkOrdState"));
        question.addProperty("StartTime", stepTime(order, "Proc"));
        history.add("WorkQuestion", single(question));
        history.add("WOdFeedback", single(one("WOTime", stepTime(order, "Finish"))));
        history.add("ReturnVisit", single(one("ReturnVisitDate", stepTime(order, "Visit"))));
        history.add("ServiceValuation", single(one("OpTime", stepTime(order, "Close"))));
        return history;
    }

    private static JsonObject one(String field, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(field, value);
        return object;
    }

    private static JsonArray single(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }
}
