/*
 * Part of the backend stand-in (see Backend): the community circle (posts, comments, praise,
 * moderation), community activities, user pages and follows, and the user's own posts and comments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CircleApi {

    static void register(Backend backend) {
        backend.register("circletypeapi", call -> listOf(backend.store.circleTypes));
        backend.register("circlelistapi", call -> {
            JsonObject me = call.signedIn();
            List<String> communities = strings(call.data.getAsJsonArray("communitytype"));
            List<String> types = strings(call.data.getAsJsonArray("typeid"));
            types.remove("");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : backend.store.posts()) {
                if (communities.contains(str(post, "communityid"))
                        && (types.isEmpty() || types.contains(str(post, "typeid")))) {
                    posts.add(post);
                }
            }
            String sort = call.get("sort");
            String key = "publishtime".equals(sort) ? "publishdate" : "commenttime".equals(sort) ? "commenttime" : "updatetime";
            posts.sort(Comparator.comparing((JsonObject post) -> str(post, key)).reversed());
            return postPage(backend.store, me, page(posts, call, "updatetime"));
        });
        backend.register("circledetailapi", call -> {
            JsonObject result = new JsonObject();
            result.add("list", backend.store.postView(post(backend, call.get("rid")), call.signedIn()));
            return result;
        });
        backend.register("circlecommentapi", call -> {
            List<JsonObject> comments = objects(post(backend, call.get("rid")).getAsJsonArray("comments"));
            return listOf(page(comments, call, "rid"));
        });
        backend.register("circlesendcommentapi", call -> {
            JsonObject me = call.signedIn();
            checkNotGagged(me);
            JsonObject post = post(backend, call.get("rid"));
            JsonObject comment = backend.store.newComment(me, call.get("content"));
            comment.add("photos", call.data.has("photos") ? call.data.get("photos") : new JsonArray());
            addComment(backend.store, post, comment);
            return comment;
        });
        backend.register("circlesendreplyapi", call -> {
            JsonObject me = call.signedIn();
            checkNotGagged(me);
            JsonObject post = post(backend, call.get("rid"));
            JsonObject replied = backend.store.userBy("uid", call.get("ruserid"));
            JsonObject comment = backend.store.newComment(me, call.get("scontent"));
            comment.addProperty("ruserid", call.get("ruserid"));
            comment.addProperty("rnickname", replied == null ? "" : str(replied, "nickname"));
            comment.add("photos", new JsonArray());
            addComment(backend.store, post, comment);
            return comment;
        });
        backend.register("circlepraiseapi", call -> {
            JsonObject me = call.signedIn();
            JsonObject post = post(backend, call.get("rid"));
            JsonArray praisers = post.getAsJsonArray("praisers");
            boolean praised = praisers.contains(me.get("uid"));
            if ("Y".equals(call.get("type")) && !praised) {
                praisers.add(me.get("uid"));
            } else if ("N".equals(call.get("type")) && praised) {
                praisers.remove(me.get("uid"));
            }
            post.addProperty("praisenum", String.valueOf(praisers.size()));
            return null;
        });
        backend.register("circlepublishapi", call -> {
            JsonObject me = call.signedIn();
            checkNotGagged(me);
            if (isBlank(call.get("content"))) {
                throw new Backend.Refusal("20010", "内容不能为空");
            }
            JsonObject type = backend.store.byRid(backend.store.circleTypes, call.get("typeid"));
            JsonObject post = new JsonObject();
            String now = backend.store.now();
            post.addProperty("rid", backend.store.newId("p"));
            post.addProperty("userid", str(me, "uid"));
            post.addProperty("communityid", call.params.get("COMMUNITYID"));
            post.addProperty("typeid", call.get("typeid"));
            post.addProperty("typecode", call.get("typecode"));
            post.addProperty("typename", type == null ? "" : str(type, "value"));
            post.addProperty("content", call.get("content"));
            post.add("photos", call.data.has("photos") ? call.data.get("photos") : new JsonArray());
            post.add("reminds", call.data.has("reminds") ? call.data.get("reminds") : new JsonArray());
            post.addProperty("video", call.get("video") == null ? "" : call.get("video"));
            post.addProperty("videoframe", call.get("videoframe") == null ? "" : call.get("videoframe"));
            post.addProperty("publishdate", now);
            post.addProperty("updatetime", now);
            post.addProperty("commenttime", now);
            post.addProperty("praisenum", "0");
            post.addProperty("cmmtnum", "0");
            post.addProperty("carryoverdata", "");
            post.add("praisers", new JsonArray());
            post.add("comments", new JsonArray());
            backend.store.postsArray().add(post);
            increment(me, "sendcommentnum");
            return new JsonObject();
        });
        backend.register("circledeletecommentapi", call -> {
            checkModerator(call.signedIn());
            for (JsonObject post : backend.store.posts()) {
                JsonObject comment = backend.store.byRid(post.getAsJsonArray("comments"), call.get("rid"));
                if (comment != null) {
                    post.getAsJsonArray("comments").remove(comment);
                    post.addProperty("cmmtnum", String.valueOf(post.getAsJsonArray("comments").size()));
                    return null;
                }
            }
            throw new Backend.Refusal("20011", "评论不存在");
        });
        backend.register("circleusergagapi", call -> {
            checkModerator(call.signedIn());
            user(backend, call.get("rid")).addProperty("isgag", call.get("type"));
            return null;
        });
        registerActivities(backend);
        registerUsers(backend);
    }

    private static void registerActivities(Backend backend) {
        backend.register("activitylistapi", call -> {
            List<JsonObject> activities = new ArrayList<>();
            for (JsonObject activity : objects(backend.store.activities)) {
                if (str(activity, "communityid").equals(call.get("communityid"))) {
                    activities.add(activity);
                }
            }
            activities.sort(Comparator.comparing((JsonObject a) -> str(a, "publishtime")).reversed());
            return listOf(call.get("pnum") == null ? activities : page(activities, call, "rid"));
        });
        backend.register("activitydetailapi", call -> {
            JsonObject result = new JsonObject();
            result.add("content", activity(backend, call.get("rid")).get("content"));
            return result;
        });
        backend.register("activitycommentlistapi", call ->
                listOf(page(objects(activity(backend, call.get("rid")).getAsJsonArray("comments")), call, "rid")));
        backend.register("activitycommentapi", call -> {
            JsonObject me = call.signedIn();
            if (isBlank(call.get("content"))) {
                throw new Backend.Refusal("20010", "内容不能为空");
            }
            JsonArray comments = activity(backend, call.get("rid")).getAsJsonArray("comments");
            JsonArray newest = new JsonArray();
            newest.add(backend.store.newComment(me, call.get("content")));
            newest.addAll(comments);
            activity(backend, call.get("rid")).add("comments", newest);
            return null;
        });
    }

    private static void registerUsers(Backend backend) {
        backend.register("personalhomepageapi", call -> {
            JsonObject me = call.signedIn();
            JsonObject user = user(backend, call.get("userid"));
            JsonObject view = Store.publicView(user);
            view.remove("token");
            view.addProperty("isattention", follows(me).contains(user.get("uid")) ? "Y" : "N");
            return view;
        });
        backend.register("personalcirclelistapi", call -> postPage(backend.store, call.signedIn(),
                page(postsBy(backend.store, call.get("userid")), call, "updatetime")));
        backend.register("minecircleapi", call -> {
            JsonObject me = call.signedIn();
            List<JsonObject> posts = postsBy(backend.store, call.get("userid"));
            String cursor = "load".equals(call.get("ptarget")) ? "updatetime" : "rid";
            return postPage(backend.store, me, page(posts, call, cursor));
        });
        backend.register("minecircledeleteapi", call -> {
            JsonObject me = call.signedIn();
            JsonObject post = post(backend, call.get("rid"));
            if (!str(post, "userid").equals(str(me, "uid"))) {
                throw new Backend.Refusal("20013", "只能删除自己的帖子");
            }
            backend.store.postsArray().remove(post);
            decrement(me, "sendcommentnum");
            return null;
        });
        backend.register("minecommentapi", call -> {
            JsonObject me = call.signedIn();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : backend.store.posts()) {
                for (JsonObject comment : objects(post.getAsJsonArray("comments"))) {
                    if (str(comment, "suserid").equals(call.get("userid"))) {
                        rows.add(myComment(backend.store, post, comment));
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> str(row, "publishdate")).reversed());
            return listOf(asked(rows, call, "postid"));
        });
        backend.register("minecommentdeleteapi", call -> {
            JsonObject me = call.signedIn();
            for (JsonObject post : backend.store.posts()) {
                JsonObject comment = backend.store.byRid(post.getAsJsonArray("comments"), call.get("rid"));
                if (comment != null) {
                    if (!str(comment, "suserid").equals(str(me, "uid"))) {
                        throw new Backend.Refusal("20013", "只能删除自己的评论");
                    }
                    post.getAsJsonArray("comments").remove(comment);
                    post.addProperty("cmmtnum", String.valueOf(post.getAsJsonArray("comments").size()));
                    decrement(me, "followcommentnum");
                    return null;
                }
            }
            throw new Backend.Refusal("20011", "评论不存在");
        });
        backend.register("mineattentionapi", call -> {
            JsonObject me = call.signedIn();
            JsonElement other = user(backend, call.get("userid")).get("uid");
            JsonArray follows = follows(me);
            if ("Y".equals(call.get("type")) && !follows.contains(other)) {
                follows.add(other);
            } else if ("N".equals(call.get("type"))) {
                follows.remove(other);
            }
            return null;
        });
        backend.register("mineattentionlistapi", call -> {
            JsonArray attents = new JsonArray();
            for (JsonElement uid : follows(call.signedIn())) {
                JsonObject user = backend.store.userBy("uid", uid.getAsString());
                JsonObject person = new JsonObject();
                person.addProperty("userid", str(user, "uid"));
                person.addProperty("nickname", str(user, "nickname"));
                person.addProperty("photo", str(user, "headphoto"));
                attents.add(person);
            }
            JsonObject result = new JsonObject();
            result.add("attents", attents);
            return result;
        });
    }

    /**
     * One page of rows: the first pnum rows, or for "load" the pnum rows after the row whose
     * cursor field equals pidt.
     */
    static List<JsonObject> page(List<JsonObject> rows, Backend.Call call, String cursorField) {
        int size = call.get("pnum") == null ? rows.size() : Integer.parseInt(call.get("pnum"));
        int from = 0;
        if ("load".equals(call.get("ptarget"))) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (str(rows.get(i), cursorField).equals(call.get("pidt"))) {
                    from = i + 1;
                    break;
                }
            }
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /**
     * The rows a list call asks for: for a refresh, those above the one it names in pidt (newer
     * than it); else one page.
     */
    static List<JsonObject> asked(List<JsonObject> rows, Backend.Call call, String cursorField) {
        if (!"refresh".equals(call.get("ptarget"))) {
            return page(rows, call, cursorField);
        }
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject row : rows) {
            if (str(row, cursorField).equals(call.get("pidt"))) {
                break;
            }
            newer.add(row);
        }
        return newer;
    }

    static JsonObject listOf(Iterable<? extends JsonElement> rows) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static JsonObject postPage(Store store, JsonObject viewer, List<JsonObject> posts) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject post : posts) {
            views.add(store.postView(post, viewer));
        }
        return listOf(views);
    }

    private static JsonObject myComment(Store store, JsonObject post, JsonObject comment) {
        JsonObject author = store.userBy("uid", str(comment, "suserid"));
        JsonObject row = new JsonObject();
        row.add("rid", post.get("rid"));
        row.add("postid", comment.get("rid"));
        row.add("title", post.get("content"));
        row.add("content", comment.get("sconent"));
        row.add("headphoto", author.get("headphoto"));
        row.add("nickname", author.get("nickname"));
        row.addProperty("ismanager", Store.isModerator(author) ? "property" : "");
        row.add("pointlevel", author.get("currentlevel"));
        row.addProperty("communityname", store.communityName(str(post, "communityid")));
        row.add("publishdate", comment.get("stime"));
        row.add("praisenum", post.get("praisenum"));
        row.add("cmmtnum", post.get("cmmtnum"));
        row.add("carryoverdata", post.get("carryoverdata"));
        return row;
    }

    private static void addComment(Store store, JsonObject post, JsonObject comment) {
        JsonArray newest = new JsonArray();
        newest.add(comment);
        newest.addAll(post.getAsJsonArray("comments"));
        post.add("comments", newest);
        post.addProperty("cmmtnum", String.valueOf(newest.size()));
        post.addProperty("commenttime", str(comment, "stime"));
        increment(store.userBy("uid", str(comment, "suserid")), "followcommentnum");
    }

    private static List<JsonObject> postsBy(Store store, String uid) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.posts()) {
            if (str(post, "userid").equals(uid)) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JsonObject post) -> str(post, "updatetime")).reversed());
        return posts;
    }

    private static JsonObject post(Backend backend, String rid) throws Backend.Refusal {
        return Backend.found(backend.store.byRid(backend.store.postsArray(), rid), "20014", "帖子不存在");
    }

    private static JsonObject activity(Backend backend, String rid) throws Backend.Refusal {
        return Backend.found(backend.store.byRid(backend.store.activities, rid), "20015", "活动不存在");
    }

    private static JsonObject user(Backend backend, String uid) throws Backend.Refusal {
        return Backend.found(backend.store.userBy("uid", uid), "20012", "用户不存在");
    }

    private static JsonArray follows(JsonObject user) {
        if (!user.has("follows")) {
            user.add("follows", new JsonArray());
        }
        return user.getAsJsonArray("follows");
    }

    private static void checkModerator(JsonObject user) throws Backend.Refusal {
        if (!Store.isModerator(user)) {
            throw new Backend.Refusal("20016", "没有操作权限");
        }
    }

    private static void checkNotGagged(JsonObject user) throws Backend.Refusal {
        if ("Y".equals(str(user, "isgag"))) {
            throw new Backend.Refusal("20017", "您已被禁言");
        }
    }

    static void increment(JsonObject user, String field) {
        user.addProperty(field, String.valueOf(Integer.parseInt(str(user, field)) + 1));
    }

    static void decrement(JsonObject user, String field) {
        user.addProperty(field, String.valueOf(Math.max(0, Integer.parseInt(str(user, field)) - 1)));
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement value : array) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> values = new ArrayList<>();
        for (JsonElement value : array) {
            values.add(value.getAsJsonObject());
        }
        return values;
    }
}
