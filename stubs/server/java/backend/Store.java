/*
 * Part of the backend stand-in (see Backend): the server's data, in memory, loaded from seed.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    final JsonArray users;
    final JsonArray communities;
    final JsonArray circleTypes;
    final JsonArray activities;
    final JsonArray modules;
    final JsonArray notices;
    final JsonObject version;
    final JsonObject erp;
    final JsonArray payHouses;
    final JsonArray payOrders;
    final JsonArray repairs;
    final JsonArray serviceTypes;
    private final JsonArray posts;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    private long clock = System.currentTimeMillis();
    private int nextId = 1;

    private Store(JsonObject seed) {
        users = seed.getAsJsonArray("users");
        communities = seed.getAsJsonArray("communities");
        circleTypes = seed.getAsJsonArray("circletypes");
        activities = seed.getAsJsonArray("activities");
        modules = seed.getAsJsonArray("modules");
        notices = seed.getAsJsonArray("notices");
        version = seed.getAsJsonObject("version");
        erp = seed.getAsJsonObject("erp");
        payHouses = seed.getAsJsonArray("payhouses");
        payOrders = seed.getAsJsonArray("payorders");
        repairs = seed.getAsJsonArray("repairs");
        serviceTypes = seed.getAsJsonArray("servicetypes");
        posts = seed.getAsJsonArray("posts");
    }

    static Store fromSeed() {
        return new Store(JsonParser.parseReader(Backend.resource("seed.json")).getAsJsonObject());
    }

    JsonObject userBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement user : users) {
            JsonElement own = user.getAsJsonObject().get(field);
            if (own != null && value.equals(own.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userByToken(String token) {
        return userBy("token", token);
    }

    JsonObject byRid(JsonArray rows, String rid) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("rid").getAsString().equals(rid)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray postsArray() {
        return posts;
    }

    List<JsonObject> posts() {
        return CircleApi.objects(posts);
    }

    String communityName(String communityId) {
        JsonObject community = byRid(communities, communityId);
        return community == null ? "" : community.get("communityname").getAsString();
    }

    /**
     * A time stamp later than every one given before, "yyyy-MM-dd HH:mm:ss".
     */
    String now() {
        clock = Math.max(clock + 1000, System.currentTimeMillis());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(clock));
    }

    String newId(String prefix) {
        return prefix + "n" + nextId++;
    }

    JsonObject newComment(JsonObject author, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("rid", newId("cm"));
        comment.add("suserid", author.get("uid"));
        comment.add("snickname", author.get("nickname"));
        comment.add("sheadphoto", author.get("headphoto"));
        comment.addProperty("sconent", text);
        comment.addProperty("stime", now());
        return comment;
    }

    /**
     * A post as the viewer sees it: with its author's name, avatar, level and role, and whether
     * the viewer has praised it.
     */
    JsonObject postView(JsonObject post, JsonObject viewer) {
        JsonObject view = post.deepCopy();
        view.remove("praisers");
        view.remove("comments");
        view.remove("reminds");
        JsonObject author = userBy("uid", post.get("userid").getAsString());
        view.add("nickname", author.get("nickname"));
        view.add("headphoto", author.get("headphoto"));
        view.add("pointlevel", author.get("currentlevel"));
        view.addProperty("ismanager", isModerator(author) ? "property" : "");
        view.addProperty("isgag", author.has("isgag") ? author.get("isgag").getAsString() : "N");
        view.addProperty("communityname", communityName(post.get("communityid").getAsString()));
        view.addProperty("ispraise", post.getAsJsonArray("praisers").contains(viewer.get("uid")) ? "Y" : "N");
        for (String flag : new String[]{"ishide", "iselite", "isessence"}) {
            if (!view.has(flag)) {
                view.addProperty(flag, "N");
            }
        }
        return view;
    }

    /**
     * A circle moderator: the user has a role of type 1010 in state Y.
     */
    static boolean isModerator(JsonObject user) {
        for (JsonElement role : user.getAsJsonArray("roles")) {
            JsonObject r = role.getAsJsonObject();
            if ("1010".equals(r.get("type").getAsString()) && "Y".equals(r.get("state").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user as the app sees it: every stored field but the password.
     */
    static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("follows");
        return view;
    }

    /**
     * Makes the stored user's token invalid, as a sign-in on another device would.
     */
    public void expireToken(String phone) {
        userBy("phone", phone).addProperty("token", "expired");
    }

    /**
     * The stored post, as the server keeps it.
     */
    public JsonObject post(String rid) {
        return byRid(posts, rid);
    }

    /**
     * The property office publishes a notice in the community, dated now.
     */
    public synchronized void publishNotice(String communityId, String title) {
        JsonObject notice = new JsonObject();
        notice.addProperty("rid", newId("n"));
        notice.addProperty("communityid", communityId);
        notice.addProperty("ntitle", title);
        notice.addProperty("content", "<p>" + title + "</p>");
        notice.addProperty("ndate", now().substring(0, 16));
        notice.addProperty("nphoto", "");
        notice.addProperty("ntype", "1");
        notice.add("comments", new JsonArray());
        notices.add(notice);
    }

    /**
     * A new version of the app is published.
     */
    public synchronized void publishVersion(String sversion, boolean force, String log) {
        version.addProperty("sversion", sversion);
        version.addProperty("force", force ? "Y" : "N");
        version.addProperty("log", log);
    }

    /**
     * The ERP's work orders, as it keeps them.
     */
    public JsonArray workOrders() {
        return erp.getAsJsonArray("workorders");
    }

    public JsonArray transferredOrders() {
        return erp.getAsJsonArray("transferred");
    }

    public JsonObject notice(String rid) {
        return byRid(notices, rid);
    }

    public JsonObject activity(String rid) {
        return byRid(activities, rid);
    }

    public JsonObject user(String uid) {
        return userBy("uid", uid);
    }

    public List<String> objectKeys() {
        return new ArrayList<>(objects.keySet());
    }

    /**
     * A house whose fees staff collect in the app, with its fee items (a paid one names its order).
     */
    public JsonObject payHouse(String houseid) {
        for (JsonElement house : payHouses) {
            if (house.getAsJsonObject().get("houseid").getAsString().equals(houseid)) {
                return house.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The payments that the ERP has recorded, oldest first.
     */
    public JsonArray erpPayments() {
        return erp.getAsJsonArray("payments");
    }

    /**
     * A complaint or repair request, as the server keeps it.
     */
    public JsonObject repair(String rid) {
        return byRid(repairs, rid);
    }

    /**
     * A resident files a complaint or repair request in the community, dated now.
     */
    public synchronized void fileRepair(String communityId, String rtype, String content) {
        JsonObject record = repairs.get(0).getAsJsonObject().deepCopy();
        record.addProperty("rid", newId("r"));
        record.addProperty("communityid", communityId);
        record.addProperty("rtype", rtype);
        record.addProperty("rstatus", "0");
        record.addProperty("rtime", now());
        record.addProperty("rcontent", content);
        record.addProperty("classifytype", "");
        for (String media : new String[]{"radioname", "videoname"}) {
            record.addProperty(media, "");
        }
        record.add("photos", new JsonArray());
        record.add("solves", new JsonArray());
        for (String evaluation : new String[]{"evaluateresult", "evaluatetime", "evaluatescore"}) {
            record.remove(evaluation);
        }
        repairs.add(record);
    }
}
