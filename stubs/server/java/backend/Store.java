/*
 * Part of the backend stand-in (see Backend): the server's data, in memory, loaded from seed.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class Store {
    final JsonArray users;
    final Map<String, String> smsCodes = new HashMap<>();

    private Store(JsonObject seed) {
        users = seed.getAsJsonArray("users");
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

    /**
     * The user as the app sees it: every stored field but the password.
     */
    static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /**
     * Makes the stored user's token invalid, as a sign-in on another device would.
     */
    public void expireToken(String phone) {
        userBy("phone", phone).addProperty("token", "expired");
    }
}
