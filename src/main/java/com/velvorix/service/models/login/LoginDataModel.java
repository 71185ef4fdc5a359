/*
 * Builds POST GSonRequests, all through request(), which fills the body in getParams from a
 * RequestParamsWrapper over the given data. Both sign-in calls also pass through signInRequest,
 * which runs signIn on success before the caller's callback and passes errors on unchanged. signIn
 * writes preferences, turns on auto sign-in, sets the application's user and community, then signs
 * in to chat. The password-reset calls store nothing.
 */
package com.velvorix.service.models.login;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.api.API;
import com.velvorix.service.common.CommunityToken;
import com.velvorix.service.common.Config;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.common.UserToken;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.LoginRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in, auto sign-in with the stored token, and the two steps of a forgotten password. A
 * successful sign-in is stored here, before the caller hears of it (see signIn).
 */
public class LoginDataModel extends BaseModel {

    public Request attemptLogin(Context context, LoginRequestEntity entity, GSonRequest.Callback<UserInfoEntity> callback) {
        return signInRequest(context, API.user.API_USER_LOGIN, entity, callback);
    }

    /**
     * The stored token travels as the request data; the wrapper has no signed-in user yet.
     */
    public Request attemptAutoLogin(Context context, UserToken userToken, GSonRequest.Callback<UserInfoEntity> callback) {
        return signInRequest(context, API.user.API_AUTO_LOGN, userToken, callback);
    }

    /**
     * First reset step: sends the phone and SMS code. The answer is read as a String.
     */
    public Request attemptPwdfindvalidateapi(Context context, String phone, String vcode, GSonRequest.Callback<String> callback) {
        Map<String, String> data = new HashMap<>();
        data.put("phone", phone);
        data.put("vcode", vcode);
        return request(context, API.user.API_FIND_PASSWORD_VALIDATE, data, String.class, callback);
    }

    /**
     * Second step: sends the same phone and code with the new password, exactly as the caller
     * gives it.
     */
    public Request attemptPwdfindfinishapi(Context context, String phone, String password, String vcode,
                                           GSonRequest.Callback<String> callback) {
        Map<String, String> data = new HashMap<>();
        data.put("phone", phone);
        data.put("password", password);
        data.put("vcode", vcode);
        return request(context, API.user.API_FIND_PASSWORD_MODIFY, data, String.class, callback);
    }

    /**
     * On success the user is stored before the caller's onResponse runs, so a caller reading
     * VelvoRixApplication there sees the new user, token and community. On error nothing is
     * stored.
     */
    private Request signInRequest(final Context context, String apiUrl, Object data,
                                  final GSonRequest.Callback<UserInfoEntity> callback) {
        return request(context, apiUrl, data, UserInfoEntity.class, new GSonRequest.Callback<UserInfoEntity>() {
            @Override
            public void onResponse(UserInfoEntity user) {
                signIn(context, user);
                callback.onResponse(user);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error);
            }
        });
    }

    private <T> Request request(final Context context, final String apiUrl, final Object data, Type type,
                                GSonRequest.Callback<T> callback) {
        return new GSonRequest<T>(Request.Method.POST, apiUrl, type, callback) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // This runs when Volley builds the POST body, not when the request is created, so
                // the wrapper reads data at send time. It is given getMethodName(apiUrl).
                return new RequestParamsWrapper<>(context, data).getRequestParams(getMethodName(apiUrl));
            }
        };
    }

    /**
     * Makes the user the app's current one and remembers the sign-in for the next start: the
     * token in the user's preferences, the uid and phone as the last sign-in, auto sign-in on. The
     * current community is the one stored for the user, else the community of the user's first
     * house.
     */
    static void signIn(Context context, UserInfoEntity user) {
        VelvoRixApplication app = VelvoRixApplication.getInstance();
        UserToken token = new UserToken(user.getToken(), user.getPhone(), user.getUid());
        PreferenceUtils preferences = PreferenceUtils.getInstance(context);
        preferences.openGlobalPreference();
        preferences.setGlobalLastLoginUid(user.getUid());
        preferences.setGlobalLastLoginUserName(user.getPhone());
        // From here the token and community go to this user's own preference, opened by uid. The
        // last sign-in written above stays in the global one.
        preferences.openPreference(user.getUid());
        preferences.saveUserToken(token);
        CommunityToken community = preferences.getCurrentCommunity();
        List<UserInfoEntity.Houses> houses = user.getHouses();
        // A stored community wins. Only when none is stored and there is at least one house is the
        // first house's community saved. For example, no stored community and houses [A, B] gives
        // A's. With neither, the application's community is set to null.
        if (community == null && houses != null && !houses.isEmpty()) {
            UserInfoEntity.Houses house = houses.get(0);
            community = new CommunityToken(house.getCommunityid(), house.getCommunityname(),
                    house.getCommunitycode(), house.getCommunitytel(), house.getIsbound());
            preferences.setCurrentCommunity(community);
        }
        Config.openConfig(context, user.getUid()).setAutoLogin(true);
        app.setUserToken(token);
        app.setCurrentCommunity(community);
        app.setUserInfo(user);
        // Chat sign-in uses the uid and token with a null callback, so its outcome is not reported
        // here.
        EMChatManager.getInstance().login(user.getUid(), user.getToken(), null);
    }
}
