/*
 * Opens another user's page from the first post's avatar and checks the profile as loaded from the
 * backend: followed state, post and reply counts, level shown as the avatar's progress, and 13
 * listed posts. It then toggles follow twice, checking the label and user 1001's follows array
 * each time, and opens a chat from the page. It sends one message and launches the chat again with
 * the same intent, which shows that the message was kept rather than held only in the first
 * screen.
 */
package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.easemob.ChatActivity;
import com.velvorix.service.views.CircleProgressImageView;

import org.junit.Test;

/**
 * Another user's page from a post's avatar: level, counts, posts, follow, and a chat with them.
 */
public class UserPageTest extends AppTestCase {

    @Test
    public void userPageFollowsAndChats() {
        MainActivity main = CircleTabTest.openCircle(PHONE);
        ListView feed = CircleTabTest.feed(main);
        // The header count indexes the first post's laid-out row.
        feed.getChildAt(feed.getHeaderViewsCount()).findViewById(R.id.headphoto_img).performClick();
        Intent pageIntent = nextStarted(main);
        assertOpens(CircleUserCenterActivity.class, pageIntent);
        CircleUserCenterActivity page = launch(CircleUserCenterActivity.class, pageIntent);
        TextView follow = (TextView) page.findViewById(R.id.attention_add);
        // The label reaches the followed state only once the profile loads, so it is polled.
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("发帖 13 | 跟帖 11", ((TextView) page.findViewById(R.id.user_dynamic_tv)).getText().toString());
        // The avatar ring's progress is expected at 80.
        assertEquals(80, ((CircleProgressImageView) page.findViewById(R.id.head_photo_img)).getProgress());
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.listView);
        waitUntil(() -> posts.getAdapter().getItemCount() == 13);

        // Unfollowing empties user 1001's follows array; following again adds 1002, the user whose
        // page this is.
        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertTrue(backend.store().user("1001").getAsJsonArray("follows").isEmpty());
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(backend.store().user("1001").getAsJsonArray("follows").contains(new JsonPrimitive("1002")));

        page.findViewById(R.id.conversation_jump).performClick();
        Intent chatIntent = nextStarted(page);
        assertOpens(ChatActivity.class, chatIntent);
        ChatActivity chat = launch(ChatActivity.class, chatIntent);
        assertEquals("李管家", titleOf(chat));
        type(chat, R.id.chat_input, "明天上午来修水管");
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        // The sent message shows up at once, without polling.
        assertEquals(1, messages.getAdapter().getCount());

        // A second launch with the same intent must show the same message again.
        ChatActivity again = launch(ChatActivity.class, chatIntent);
        ListView kept = (ListView) again.findViewById(R.id.chat_list);
        assertEquals(1, kept.getAdapter().getCount());
        assertEquals("明天上午来修水管", ((TextView) kept.getAdapter().getView(0, null, kept).findViewById(R.id.chat_message_text)).getText().toString());
    }
}
