package com.velvorix.service.activities.repair.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog without a title, to show a work order's picture; the caller adds its content.
 */
public class PicDialog extends Dialog {

    public PicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PicDialog create() {
            PicDialog dialog = new PicDialog(context);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
