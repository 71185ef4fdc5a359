package com.velvorix.service.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.activities.circle.CircleFragment;
import com.velvorix.service.base.XTActionBarActivity;

/**
 * The main screen after sign-in: a tab bar with the home page (tab 1), the circle (tab 2) and the
 * settings (tab 3). Each tab shows its fragment; a fragment sets up the title bar itself.
 */
public class MainActivity extends XTActionBarActivity {
    public static final String TAG = "MainActivity";
    public static final int TAB_HOME = 1;
    public static final int TAB_CIRCLE = 2;
    public static final int TAB_MINE = 3;

    private static final int[] TAB_VIEW_IDS = {R.id.main_tab_home, R.id.main_tab_circle, R.id.main_tab_mine};
    /**
     * The fragment of each tab, in tab order.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Fragment>[] TAB_FRAGMENTS = new Class[]{null, CircleFragment.class, null};

    private Class<? extends Fragment> mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_main);
        getXTActionBar().hideLeftView();
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            final int tab = i + 1;
            findViewById(TAB_VIEW_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        performClick(TAB_HOME);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Shows the given tab (TAB_HOME, TAB_CIRCLE or TAB_MINE) as if the user had tapped it.
     */
    public void performClick(int tab) {
        findViewById(TAB_VIEW_IDS[tab - 1]).performClick();
    }

    private void showTab(int tab) {
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            findViewById(TAB_VIEW_IDS[i]).setSelected(i == tab - 1);
        }
        getXTActionBar().setTitleText(((TextView) findViewById(TAB_VIEW_IDS[tab - 1])).getText().toString());
        Class<? extends Fragment> fragment = TAB_FRAGMENTS[tab - 1];
        turnToFragment(mCurrentFragment, fragment, R.id.main_container, null);
        mCurrentFragment = fragment;
    }
}
