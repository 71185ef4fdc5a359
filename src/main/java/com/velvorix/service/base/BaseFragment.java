/*
 * Fragment base class whose getCurrentActivity returns the host activity cast to
 * XTActionBarActivity, or null when there is no host or it is another type.
 */
package com.velvorix.service.base;

import android.support.v4.app.Fragment;

/**
 * BaseFragment
 */
public class BaseFragment extends Fragment {

    public XTActionBarActivity getCurrentActivity() {
        if (getActivity() != null && getActivity() instanceof XTActionBarActivity) {
            return (XTActionBarActivity) getActivity();
        }
        return null;
    }
}
