/*
 * Shows each house by its resource name in the shared single-text row of NameListAdapter; only the
 * name lookup is defined here.
 */
package com.velvorix.service.activities.repair.respdata;

import android.content.Context;

import java.util.List;

/**
 * Lists the houses of a unit.
 */
public class SelectHouseDataAdapter extends NameListAdapter<HouseInfoData> {

    public SelectHouseDataAdapter(Context context, List<HouseInfoData> items) {
        super(context, items);
    }

    @Override
    String nameOf(HouseInfoData item) {
        return item.getResName();
    }
}
