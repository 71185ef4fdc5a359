package com.velvorix.service.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.velvorix.service.R;
import com.velvorix.service.activities.circle.CircleFragment;
import com.velvorix.service.activities.homepage.HomePageFragment;
import com.velvorix.service.activities.mine.MineFragment;
import com.velvorix.service.activities.notice.RecentMessageActivity;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.events.ReceivedMessageEvent;

import de.greenrobot.event.EventBus;

/**
 * The main screen after sign-in: a tab bar with the home page (tab 1), the circle (tab 2) and the
 * settings (tab 3). A tab's fragment is kept while another tab shows, with its view taken down;
 * when it shows again its view is made anew, and the fragment sets up the title bar. A chat
 * message that arrives for the signed-in user shows a notification, which brings the user to the
 * recent messages.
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
    private static final Class<? extends Fragment>[] TAB_FRAGMENTS = new Class[]{HomePageFragment.class, CircleFragment.class, MineFragment.class};

    private int mCurrentTab;

    private final EMEventListener mMessageListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
                return;
            }
            showMessageNotification((EMMessage) event.getData());
            EventBus.getDefault().post(new ReceivedMessageEvent());
        }
    };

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
        EMChatManager.getInstance().registerEventListener(mMessageListener);
    }

    @Override
    protected void onDestroy() {
        EMChatManager.getInstance().unregisterEventListener(mMessageListener);
        super.onDestroy();
    }

    /**
     * The message notification opens this screen again; it goes on to the recent messages.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startActivity(new Intent(this, RecentMessageActivity.class));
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
        if (tab == mCurrentTab) {
            return;
        }
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            findViewById(TAB_VIEW_IDS[i]).setSelected(i == tab - 1);
        }
        getXTActionBar().setTitleText(((TextView) findViewById(TAB_VIEW_IDS[tab - 1])).getText().toString());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 1; i <= TAB_FRAGMENTS.length; i++) {
            Fragment other = manager.findFragmentByTag(tabTag(i));
            if (i != tab && other != null && !other.isDetached()) {
                transaction.detach(other);
            }
        }
        Class<? extends Fragment> fragmentClass = TAB_FRAGMENTS[tab - 1];
        Fragment fragment = manager.findFragmentByTag(tabTag(tab));
        if (fragment != null) {
            transaction.attach(fragment);
        } else if (fragmentClass != null) {
            transaction.add(R.id.main_container, Fragment.instantiate(this, fragmentClass.getName()), tabTag(tab));
        }
        transaction.commitNowAllowingStateLoss();
        mCurrentTab = tab;
    }

    private static String tabTag(int tab) {
        return "tab" + tab;
    }
}
