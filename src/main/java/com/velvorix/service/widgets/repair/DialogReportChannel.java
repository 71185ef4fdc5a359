package com.velvorix.service.widgets.repair;

import android.content.Context;
import android.view.View;

import com.velvorix.service.R;

/**
 * Who reported: a member of staff or a customer.
 */
public class DialogReportChannel extends OptionsDialog {

    public DialogReportChannel(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_report_channel, new int[]{R.id.textIStaff, R.id.textOClient}, listener);
    }
}
