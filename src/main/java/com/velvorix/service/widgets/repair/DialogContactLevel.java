/*
 * Shows the contact-level layout as a dialog and wires its three option views to the single
 * listener given, through OptionsDialog's constructor.
 */
package com.velvorix.service.widgets.repair;

import android.content.Context;
import android.view.View;

import com.velvorix.service.R;

/**
 * The kind of customer: ordinary, important or VIP.
 */
public class DialogContactLevel extends OptionsDialog {

    public DialogContactLevel(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_contact_level, new int[]{R.id.textN, R.id.textI, R.id.textVIP}, listener);
    }
}
