package com.velvorix.service.widgets.repair;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A small dialog of options: a tap on an option goes to the caller's listener, which reads the
 * option by its view id.
 */
abstract class OptionsDialog extends Dialog {

    OptionsDialog(Context context, int layoutId, int[] optionIds, View.OnClickListener listener) {
        super(context);
        setContentView(layoutId);
        for (int id : optionIds) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}
