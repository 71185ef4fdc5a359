/*
 * Shows the satisfaction layout as a dialog and wires its five option views to the single listener
 * given, through OptionsDialog's constructor.
 */
package com.velvorix.service.widgets.repair;

import android.content.Context;
import android.view.View;

import com.velvorix.service.R;

/**
 * How satisfied the customer is, from none to very unsatisfied.
 */
public class DialogRepairSatisfaction extends OptionsDialog {

    public DialogRepairSatisfaction(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_repair_satisfaction, new int[]{R.id.textNone, R.id.textSatisfaction1, R.id.textSatisfaction3, R.id.textNotSatisfaction1, R.id.textNotSatisfaction2}, listener);
    }
}
