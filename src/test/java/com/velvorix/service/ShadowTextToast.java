package com.velvorix.service;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * On Android a text toast of an app that targets SDK 29 or lower, as this one does, has a view;
 * Robolectric's toast has none, and the app asks for it.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    private View textView;

    @Implementation
    @Override
    protected View getView() {
        View view = super.getView();
        if (view != null) {
            return view;
        }
        if (textView == null) {
            textView = new TextView(RuntimeEnvironment.getApplication());
        }
        return textView;
    }
}
