package com.velvorix.service.widgets.repair;

import android.content.Context;
import android.view.View;

import com.velvorix.service.R;

/**
 * The result of a repair: in hand, complete, or left to the customer.
 */
public class DialogRepairResult extends OptionsDialog {

    public DialogRepairResult(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_repair_result, new int[]{R.id.textInhand, R.id.textComplate, R.id.textCstHandle}, listener);
    }
}
