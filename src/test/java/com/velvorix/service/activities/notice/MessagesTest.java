/*
 * Drives one chat exchange end to end under Robolectric: a signed-in main screen receives a text
 * message, posts a notification, opens the recent-message list from it, replies from the chat
 * screen, and deletes the conversation from the list's context menu. Each screen is reached by
 * launching the intent the previous one started, so the steps must run in this order.
 */
package com.velvorix.service.activities.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.easemob.ChatActivity;
import com.velvorix.service.entities.EaseMobUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * A chat message that arrives for the signed-in user: notification, recent messages, the chat
 * going on, and deleting the conversation.
 */
public class MessagesTest extends AppTestCase {

    @Test
    public void arrivingMessageNotifiesAndListsAndDeletes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                signIn(startApp(com.velvorix.service.activities.login.LoginActivity.class), PHONE, PASSWORD)).setup();
        MainActivity main = controller.get();

        EMMessage message = new EMMessage(EMMessage.Type.TXT, "1002", "1001", "王师傅，楼道灯坏了");
        message.setAttribute("nickname", "李管家");
        message.setAttribute("photo", "");
        // The message goes through the shared chat manager instance to the signed-in account; its
        // nickname attribute is what both the notification title and the recent-list row must
        // show.
        EMChatManager.getInstance().sendMessage(message);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery is asynchronous, so the test polls until exactly one notification is posted
        // before reading it.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("李管家", shadowOf(notification).getContentTitle().toString());

        // Replaying the notification's saved content intent on the running main screen makes it
        // start the recent-message screen, which nextStarted then picks up.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        Intent recentIntent = nextStarted(main);
        assertOpens(RecentMessageActivity.class, recentIntent);
        RecentMessageActivity recent = launch(RecentMessageActivity.class, recentIntent);
        ListView list = (ListView) recent.findViewById(R.id.recentMsg_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李管家", ((EaseMobUser) list.getAdapter().getItem(0)).getNick());

        clickItem(list, 0);
        ChatActivity chat = launch(ChatActivity.class, nextStarted(recent));
        type(chat, R.id.chat_input, "马上派人去修");
        chat.findViewById(R.id.chat_send).performClick();
        // Two rows: the received message and the reply just sent.
        assertEquals(2, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());

        // The menu item is built by hand, with menu info pointing at position 0, the only
        // conversation, as a long press on the first row would supply.
        recent.onContextItemSelected(new RoboMenuItem(R.id.delete_conversation) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
            }
        });
        // Deleting must empty both the list adapter and the chat manager's conversation store.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, EMChatManager.getInstance().getAllConversations().size());
    }
}
