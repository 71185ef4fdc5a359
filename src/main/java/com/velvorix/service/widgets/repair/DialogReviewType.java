package com.velvorix.service.widgets.repair;

import android.content.Context;
import android.view.View;

import com.velvorix.service.R;

/**
 * How the customer was asked back: by telephone or on a visit.
 */
public class DialogReviewType extends OptionsDialog {

    public DialogReviewType(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_review_type, new int[]{R.id.textTel, R.id.textVisit}, listener);
    }
}
