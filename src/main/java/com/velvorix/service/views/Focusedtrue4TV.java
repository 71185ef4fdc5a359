/*
 * A TextView that always reports itself focused, so focus-dependent behavior such as marquee
 * scrolling runs without real focus.
 */
package com.velvorix.service.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Focusedtrue4TV  extends TextView {
    public Focusedtrue4TV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
