/*
 * Shows each unit by its unit number in the shared single-text row of NameListAdapter; only the
 * name lookup is defined here.
 */
package com.velvorix.service.activities.repair.respdata;

import android.content.Context;

import java.util.List;

/**
 * Lists the units of a building.
 */
public class SelectUnitnoDataAdapter extends NameListAdapter<UnitnoData> {

    public SelectUnitnoDataAdapter(Context context, List<UnitnoData> items) {
        super(context, items);
    }

    @Override
    String nameOf(UnitnoData item) {
        return item.getUnitno();
    }
}
