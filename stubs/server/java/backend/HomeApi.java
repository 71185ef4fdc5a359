/*
 * Part of the backend stand-in (see Backend): the home page's modules, the community list, the
 * community notices with their comments, and the home page itself (webtmp).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.CircleApi.str;

class HomeApi {

    static void register(Backend backend) {
        backend.register("homepagemoduleapi", call -> {
            call.signedIn();
            JsonObject result = new JsonObject();
            result.add("modules", backend.store.modules);
            return result;
        });
        backend.register("homepagecommunityapi", call -> {
            call.signedIn();
            JsonObject result = new JsonObject();
            result.add("communitys", backend.store.communities);
            return result;
        });
        backend.register("noticelistapi", call -> {
            call.signedIn();
            List<JsonObject> notices = notices(backend.store, call.params.get("COMMUNITYID"));
            return CircleApi.listOf(listView(CircleApi.asked(notices, call, "rid")));
        });
        backend.register("noticedetailapi", call -> {
            call.signedIn();
            JsonObject notice = notice(backend, call.get("rid"));
            JsonObject detail = new JsonObject();
            detail.add("rid", notice.get("rid"));
            detail.add("ndetail", notice.get("ntitle"));
            detail.add("ncontent", notice.get("content"));
            detail.addProperty("ncommentnum", String.valueOf(notice.getAsJsonArray("comments").size()));
            detail.add("nnoticedate", notice.get("ndate"));
            return detail;
        });
        backend.register("noticecommentapi", call -> {
            call.signedIn();
            return CircleApi.listOf(CircleApi.page(CircleApi.objects(notice(backend, call.get("rid"))
                    .getAsJsonArray("comments")), call, "rid"));
        });
        backend.register("noticesendcommentapi", call -> {
            JsonObject me = call.signedIn();
            if (CircleApi.isBlank(call.get("sconent"))) {
                throw new Backend.Refusal("20010", "内容不能为空");
            }
            JsonObject notice = notice(backend, call.get("rid"));
            JsonObject comment = backend.store.newComment(me, call.get("sconent"));
            JsonArray newest = new JsonArray();
            newest.add(comment);
            newest.addAll(notice.getAsJsonArray("comments"));
            notice.add("comments", newest);
            JsonObject result = new JsonObject();
            result.add("rid", comment.get("rid"));
            return result;
        });
    }

    /**
     * The home page of a user in a community: links that send {method, kind, id} to the app
     * through the bridge handler jsToMobileCallBack.
     */
    static void homePage(Backend backend, HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder links = new StringBuilder();
        synchronized (backend) {
            List<JsonObject> notices = notices(backend.store, query.get("communityid"));
            links.append(link("1001", "0", "", "社区公告"));
            if (!notices.isEmpty()) {
                links.append(link("1001", "1", str(notices.get(0), "rid"), str(notices.get(0), "ntitle")));
            }
            links.append(link("1010", "0", "", "邻里广场"));
            for (JsonObject post : backend.store.posts()) {
                if (str(post, "communityid").equals(query.get("communityid"))) {
                    links.append(link("1010", "1", str(post, "rid"), str(post, "content")));
                    break;
                }
            }
            links.append(link("1012", "0", "/html/serviceReg.html", "服务登记"));
            for (JsonObject record : CircleApi.objects(backend.store.repairs)) {
                if (str(record, "communityid").equals(query.get("communityid")) && "0".equals(str(record, "rstatus"))) {
                    links.append(link("1003", "1", str(record, "rid"), str(record, "rcontent")));
                    break;
                }
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>首页</title></head><body>"
                + "<p>用户 " + escape(query.get("userid")) + "</p><ul>" + links + "</ul>"
                + "<script>function drill(m,k,i){if(i.charAt(0)=='/')i=location.origin+i;"
                + "WebViewJavascriptBridge.callHandler('jsToMobileCallBack',{method:m,kind:k,id:i});}</script>"
                + "</body></html>";
        Backend.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String link(String method, String kind, String id, String text) {
        return "<li><a href=\"#\" onclick=\"drill('" + method + "','" + kind + "','" + id + "');return false;\">"
                + escape(text) + "</a></li>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static List<JsonObject> notices(Store store, String communityId) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement notice : store.notices) {
            if (str(notice.getAsJsonObject(), "communityid").equals(communityId)) {
                notices.add(notice.getAsJsonObject());
            }
        }
        notices.sort((a, b) -> str(b, "ndate").compareTo(str(a, "ndate")));
        return notices;
    }

    private static List<JsonObject> listView(List<JsonObject> notices) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject notice : notices) {
            JsonObject view = notice.deepCopy();
            view.remove("comments");
            view.addProperty("ncommentnum", String.valueOf(notice.getAsJsonArray("comments").size()));
            views.add(view);
        }
        return views;
    }

    private static JsonObject notice(Backend backend, String rid) throws Backend.Refusal {
        return Backend.found(backend.store.byRid(backend.store.notices, rid), "20018", "公告不存在");
    }
}
