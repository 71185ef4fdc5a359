package com.velvorix.service.activities.repair.macro;

import com.google.gson.reflect.TypeToken;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;

import java.util.List;

/**
 * Keeps List<HouseInfoData> as a runtime Type so Gson can build the typed list.
 */
class SelectForthServiceGetHouseInfo$2$1$1 extends TypeToken<List<HouseInfoData>> {
    final SelectForthServiceGetHouseInfo$2$1 listener;

    SelectForthServiceGetHouseInfo$2$1$1(SelectForthServiceGetHouseInfo$2$1 listener) {
        super();
        this.listener = listener;
    }
}
