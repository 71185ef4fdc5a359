/*
 * Gathers the common request envelope at construction: request time, app version code, client
 * type, screen size, token, community id and a signature, plus a generic payload. getRequestParams
 * turns these into an upper-case key map for a named method. To get the payload as a JSON string,
 * it serializes the whole wrapper with Gson and reads the "recdata" entry back out. For the SMS
 * validation method it adds a second signature built from the phone number in the payload.
 * toJSONObject exposes every field, including width and height, which the map leaves out.
 */
package com.velvorix.service.network;

import android.content.Context;

import com.google.gson.Gson;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.SmsValidatorRequestEntity;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口参数的包装类
 */
public class RequestParamsWrapper<T> {

    /**
     * Yields 15 characters: two digits each for year, month, day, hour, minute and second, then
     * three for milliseconds.
     */
    public static final String tf = "yyMMddHHmmssSSS";
    /**
     * Gson writes this under the field name "recdata", which getRequestParams looks up by string,
     * so renaming the field breaks that lookup.
     */
    protected T recdata;

    protected String ctype;
    protected String communityid;
    protected String token;
    protected String version;
    protected String sign;
    protected String reqtime;
    protected String method;
    protected String sign2;

    protected String width;
    protected String height;

    /**
     * With no current user, token and community both fall back to "1". Otherwise the user's token
     * is used, and the community comes from preferences opened with the user's uid. The signature
     * is taken last because it depends on reqtime and token.
     */
    public RequestParamsWrapper(Context context, T data) {
        reqtime = getRequestTime();
        version = String.valueOf(CommonUtils.getVersionCode(context));
        ctype = "android";
        width = String.valueOf(VelvoRixApplication.widthPt);
        height = String.valueOf(VelvoRixApplication.heightPt);

        UserInfoEntity userInfo = VelvoRixApplication.getInstance().getCurrentUser();
        if (userInfo == null) {
            token = "1";
            communityid = "1";
        } else {
            PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(VelvoRixApplication.getInstance());
            preferenceUtils.openPreference(userInfo.getUid());
            token = userInfo.getToken();
            communityid = preferenceUtils.getCurrentCommunity().getCommunityId();
        }

        // Computed only here; changing reqtime or token through the setters later does not update
        // it.
        sign = SignUtils.sign(reqtime, token);
        recdata = data;
    }

    /**
     * Leaves the payload null; Gson then omits it, so getRequestParams adds no RECDATA entry.
     */
    public RequestParamsWrapper(Context context) {
        this(context, null);
    }

    public T getRecdata() {
        return recdata;
    }

    public void setRecdata(T recdata) {
        this.recdata = recdata;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReqtime() {
        return reqtime;
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSign2() {
        return sign2;
    }

    public void setSign2(String sign2) {
        this.sign2 = sign2;
    }

    /**
     * Returns null if Gson's output cannot be parsed back into a JSONObject.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            Gson gson = new Gson();
            jsonObject = new JSONObject(gson.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The method name is stored before the map is built, so the METHOD entry matches the argument.
     */
    public Map<String, String> getRequestParams(String METHOD_NAME) {
        setMethod(METHOD_NAME);

        Map<String, String> params = new HashMap<>();
        params.put("REQTIME", getReqtime());
        params.put("SIGN", getSign());
        params.put("VERSION", getVersion());
        params.put("TOKEN", getToken());
        params.put("COMMUNITYID", getCommunityid());
        params.put("METHOD", getMethod());
        params.put("CTYPE", getCtype());
        JSONObject jsonObject = toJSONObject();
        try {
            // getString returns a nested payload object as its JSON text. It throws when the
            // payload was null, because Gson omitted the field.
            params.put("RECDATA", jsonObject.getString("recdata"));

            // Only for "smsvalidatorapi" is the payload parsed back into
            // SmsValidatorRequestEntity. reqtime is then signed with the phone from index 7
            // onward, so an 11-digit phone contributes its last four digits. The result is sent
            // under "A".
            if (METHOD_NAME.equals("smsvalidatorapi")) {
                String recData = jsonObject.getString("recdata");
                Gson gson = new Gson();
                SmsValidatorRequestEntity entity = gson.fromJson(recData, SmsValidatorRequestEntity.class);
                String phone = entity.getPhone();
                sign2 = SignUtils.sign(reqtime, phone.substring(7));
                params.put("A", getSign2());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * A new formatter is made on each call, and the current time is formatted in the device's
     * default time zone.
     */
    public static String getRequestTime() {
        Calendar calendar = new GregorianCalendar();
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                tf);
        String reqTime = simpleDateFormat.format(date);
        return reqTime;
    }
}
