/*
 * Shows each group by its name in the shared single-text row of NameListAdapter; only the name
 * lookup is defined here.
 */
package com.velvorix.service.activities.repair.respdata;

import android.content.Context;

import java.util.List;

/**
 * Lists the groups of buildings.
 */
public class SelectGrpDataAdapter extends NameListAdapter<GrpData> {

    public SelectGrpDataAdapter(Context context, List<GrpData> items) {
        super(context, items);
    }

    @Override
    String nameOf(GrpData item) {
        return item.getGrpName();
    }
}
