/*
 * Routes a drill request to an activity. The request is JSON holding method, kind and an optional
 * id. mDrillMap maps each DrillType code to a DrillEntity, whose class-name suffix is joined to
 * the app package name. The chosen class is loaded by reflection and instantiated so that
 * makeDrillIntent builds the Intent, which is then started against that class. Unknown methods do
 * nothing, and parse, validation and reflection errors reach the caller as exceptions.
 */
package com.velvorix.service.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velvorix.service.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrillUtil {
    private static final String TAG = DrillUtil.class.getSimpleName();

    /**
     * A public mutable map, so entries put here later take effect on later calls. Entries made
     * with the no-argument constructor hold null names, for example for 1002, 1009 and 1011.
     */
    public static final Map<String, DrillEntity> mDrillMap = new HashMap<>();

    static {
        mDrillMap.put(DrillType.DRILL_TYPE_1001, new DrillEntity(".activities.community.CommunityNoticeActivity",
                ".activities.community.CommunityNoticeDetailActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1002, new DrillEntity());

        // 1003 names the same activity for list and detail, and handleDrill opens its list name
        // for any kind.
        mDrillMap.put(DrillType.DRILL_TYPE_1003, new DrillEntity(".activities.maintenance_fee.service.complaints.ComplaintsInfoActivity",
                ".activities.maintenance_fee.service.complaints.ComplaintsInfoActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1004, new DrillEntity(".activities.maintenance_fee.MaintenanceFeeActivity", ""));

        mDrillMap.put(DrillType.DRILL_TYPE_1005, new DrillEntity(".activities.convenience.ConvenienceMainActivity",
                ".activities.convenience.ConvenienceDetailActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1006, new DrillEntity(".activities.mine.LotteryListActivity",
                ".activities.lottery.LotteryActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1007, new DrillEntity(".activities.integralshop.IntegralShopActivity",
                ".activities.integralshop.IntegralShopDetailActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1008, new DrillEntity(".activities.common.WebViewActivity", ".activities.common.WebViewActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1009, new DrillEntity());

        // 1010 has no list name. handleDrill handles kind "0" for 1010 by switching a MainActivity
        // tab before the map entry is read.
        mDrillMap.put(DrillType.DRILL_TYPE_1010, new DrillEntity("", ".activities.circle.CircleDetailActivity"));

        mDrillMap.put(DrillType.DRILL_TYPE_1011, new DrillEntity());

        mDrillMap.put(DrillType.DRILL_TYPE_1012, new DrillEntity(".activities.common.WebViewActivity", ""));

        mDrillMap.put(DrillType.DRILL_TYPE_1013, new DrillEntity(".activities.common.WebViewActivity", ".activities.common.WebViewActivity"));
    }

    public static void handleDrill(Context context, Object drillObject) throws Exception {
        try {
            String method = null;
            String kind = null;
            String id = null;
            // String.valueOf accepts a String or any object whose toString yields JSON. A null
            // argument becomes the text "null", which is not an object, so the constructor throws
            // JSONException.
            JSONObject jsonObject = new JSONObject(String.valueOf(drillObject));
            if (jsonObject.has("method")) {
                // getString also converts non-string values, so "method": 1001 reads as "1001".
                method = jsonObject.getString("method");
            }
            if (jsonObject.has("kind")) {
                kind = jsonObject.getString("kind");
            }
            if (jsonObject.has("id")) {
                id = jsonObject.getString("id");
            }
            // Only method and kind are required. id may stay null and is passed on to
            // makeDrillIntent as is.
            if (TextUtils.isEmpty(method) || TextUtils.isEmpty(kind)) {
                throw new Exception("method or kind cannot be empty.");
            }
            handleDrill(context, method, kind, id);
        } catch (JSONException e) {
            throw e;
        }
    }

    public static void handleDrill(Context context, String method, String kind, String id) throws Exception {
        if (mDrillMap.containsKey(method)){
            // This branch casts context to MainActivity. Any other context type throws
            // ClassCastException here.
            if (method.equals(DrillType.DRILL_TYPE_1010) && DrillEntity.KIND_LIST.equals(kind)){
                ((MainActivity) context).performClick(2);
            }else {
                DrillEntity drillEntity = mDrillMap.get(method);
                // For 1003 the kind is not checked.
                if (method.equals(DrillType.DRILL_TYPE_1003)){ // 多库投诉加载投诉详情
                    startActivity(context, drillEntity.getListClzName(), id);
                }else if (kind.equals(DrillEntity.KIND_LIST)) {
                    startActivity(context, drillEntity.getListClzName(), id);
                } else if (kind.equals(DrillEntity.KIND_DETAIL)) {
                    startActivity(context, drillEntity.getDetailClzName(), id);
                }
            }
        }
    }

    private static void startActivity(Context context, String className, String id) throws Exception {
        try {
            Class<Drillable> drillableClazz = Drillable.class;
            // Suffixes begin with a dot and are appended to the package name, so a package p gives
            // p.activities.common.WebViewActivity. A null name gives "pnull", which throws
            // ClassNotFoundException.
            Class clazz = Class.forName(context.getPackageName() + className);
            // Classes that do not implement Drillable are skipped without an error, and nothing
            // opens.
            if (drillableClazz.isAssignableFrom(clazz)) {
                // newInstance needs an accessible no-argument constructor. This instance only
                // builds the Intent and is not the activity that gets shown.
                Drillable drillable = (Drillable) clazz.newInstance();
                Intent intent = drillable.makeDrillIntent(id);
                // setClass sets the component to the loaded class, replacing any component the
                // Intent had, while extras added by makeDrillIntent stay.
                intent.setClass(context, clazz);
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "class not found, please check your code.", e);
            throw e;
        } catch (InstantiationException e) {
            Log.e(TAG, e.getMessage(), e);
            throw e;
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }
    }
}
