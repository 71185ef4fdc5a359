package com.velvorix.service.widgets.repair;

import android.content.Context;
import android.view.View;

import com.velvorix.service.R;

/**
 * The level of a report: low, middle or high.
 */
public class DialogReportLevel extends OptionsDialog {

    public DialogReportLevel(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_report_level, new int[]{R.id.textD, R.id.textZ, R.id.textG}, listener);
    }
}
