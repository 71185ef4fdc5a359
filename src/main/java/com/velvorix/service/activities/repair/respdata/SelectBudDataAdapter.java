/*
 * Shows each building by its name in the shared single-text row of NameListAdapter; only the name
 * lookup is defined here.
 */
package com.velvorix.service.activities.repair.respdata;

import android.content.Context;

import java.util.List;

/**
 * Lists the buildings of a group.
 */
public class SelectBudDataAdapter extends NameListAdapter<BudData> {

    public SelectBudDataAdapter(Context context, List<BudData> items) {
        super(context, items);
    }

    @Override
    String nameOf(BudData item) {
        return item.getBudName();
    }
}
