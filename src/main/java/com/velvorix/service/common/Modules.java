/*
 * Maps module codes to drawable resource ids for home entries, with a default image for codes not
 * in the map. The map is filled once in the static initializer and only read afterwards. REPAIR
 * and COMPLAINT map to the same icon.
 */
package com.velvorix.service.common;

import android.support.annotation.DrawableRes;

import com.velvorix.service.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Module
 */
public final class Modules {

    private static Map<String, Integer> moduleMaps;

    static {
        moduleMaps = new HashMap<>();
        moduleMaps.put(moduleCode.NOTICE, R.drawable.service_ic_service_home_notify);
        moduleMaps.put(moduleCode.REPAIR, R.drawable.service_ic_service_home_complaints);
        moduleMaps.put(moduleCode.COMPLAINT, R.drawable.service_ic_service_home_complaints);
        moduleMaps.put(moduleCode.WORKORDER, R.drawable.service_ic_service_home_workorder);
        // 物业缴费
        moduleMaps.put(moduleCode.PROPERTYPAY, R.drawable.service_ic_service_home_toup);
        // 物业缴费ERP
        moduleMaps.put(moduleCode.PROPERTYPAY_ERP, R.drawable.service_ic_service_home_wuye_jiaofei);
    }

    public final static class moduleCode {
        public static final String NOTICE = "notice_module";
        public static final String REPAIR = "repair_module";
        public static final String COMPLAINT = "complaint_module";
        public static final String WORKORDER = "workorder_module";
        public static final String PROPERTYPAY = "property_pay_module";
        public static final String PROPERTYPAY_ERP = "property_erp_pay_module";
    }

    @DrawableRes
    public static int getModuleDrawable(String moduleName) {
        // containsKey is checked first, so an unknown or null code returns the default instead of
        // unboxing a null Integer. For example, "foo_module" gives default_category_image.
        return !moduleMaps.containsKey(moduleName)
                ? R.drawable.default_category_image
                : moduleMaps.get(moduleName);
    }

}
