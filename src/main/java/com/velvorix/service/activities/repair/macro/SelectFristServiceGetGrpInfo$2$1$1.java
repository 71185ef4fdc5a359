package com.velvorix.service.activities.repair.macro;

import com.google.gson.reflect.TypeToken;
import com.velvorix.service.activities.repair.respdata.GrpData;

import java.util.List;

/**
 * Keeps the generic List<GrpData> type at runtime for Gson's fromJson.
 */
class SelectFristServiceGetGrpInfo$2$1$1 extends TypeToken<List<GrpData>> {
    final SelectFristServiceGetGrpInfo$2$1 listener;

    SelectFristServiceGetGrpInfo$2$1$1(SelectFristServiceGetGrpInfo$2$1 listener) {
        super();
        this.listener = listener;
    }
}
