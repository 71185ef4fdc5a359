/*
 * Shows and sends the text messages of a single conversation through the chat SDK's manager. The
 * peer's ID, nickname and avatar arrive as extras built by makeSingleChatIntent. The ID keys the
 * conversation, and the nickname and avatar go into each sent message. After every send the whole
 * list is rebuilt from the stored conversation rather than added to.
 */
package com.velvorix.service.activities.easemob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.UserInfoEntity;

/**
 * A one-to-one chat with another user: the conversation's messages, oldest first, and a box to
 * send a text. A sent message carries both sides' nickname and avatar, which the recent-message
 * list shows.
 */
public class ChatActivity extends XTActionBarActivity {
    public static final String TAG = "ChatActivity";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_NICK = "nick";
    private static final String EXTRA_AVATAR = "avatar";

    private String mUserId;
    private String mNick;
    private String mAvatar;
    private ArrayAdapter<EMMessage> mAdapter;
    private EditText mInput;

    /**
     * Builds the intent that onCreate reads; the peer's ID is needed for the conversation, while
     * nick and avatar may be null.
     */
    public static Intent makeSingleChatIntent(Context context, String userId, String nick, String avatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NICK, nick);
        intent.putExtra(EXTRA_AVATAR, avatar);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_chat);
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mNick = getIntent().getStringExtra(EXTRA_NICK);
        mAvatar = getIntent().getStringExtra(EXTRA_AVATAR);
        // Falls back to the peer's ID when no nickname was passed.
        getXTActionBar().setTitleText(TextUtils.isEmpty(mNick) ? mUserId : mNick);
        mInput = (EditText) findViewById(R.id.chat_input);
        mAdapter = new ArrayAdapter<EMMessage>(this, R.layout.row_chat_message, R.id.chat_message_text) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row; its text is then replaced with the
                // message body.
                View row = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                TextView text = (TextView) row.findViewById(R.id.chat_message_text);
                text.setText(message.getText());
                // Gravity and background are set on every call, so a reused row never keeps the
                // look of a message in the other direction.
                boolean sent = message.direct == EMMessage.Direct.SEND;
                ((android.widget.FrameLayout.LayoutParams) text.getLayoutParams()).gravity = sent ? Gravity.RIGHT : Gravity.LEFT;
                text.setBackgroundResource(sent ? R.drawable.chat_bubble_sent : R.drawable.chat_bubble_received);
                return row;
            }
        };
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showMessages();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        // A blank or whitespace-only input sends nothing.
        if (text.isEmpty()) {
            return;
        }
        UserInfoEntity me = VelvoRixApplication.getInstance().getCurrentUser();
        EMMessage message = new EMMessage(EMMessage.Type.TXT, me.getUid(), mUserId, text);
        message.setAttribute("nickname", me.getNickname());
        // A null photo, nick or avatar is sent as an empty string; the sender's nickname is sent
        // as is.
        message.setAttribute("photo", me.getHeadphoto() == null ? "" : me.getHeadphoto());
        message.setAttribute("tnickname", mNick == null ? "" : mNick);
        message.setAttribute("tphoto", mAvatar == null ? "" : mAvatar);
        EMChatManager.getInstance().sendMessage(message);
        mInput.setText("");
        showMessages();
    }

    /**
     * Clearing the list and adding every message again picks up the message just sent as well as
     * any stored earlier.
     */
    private void showMessages() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(mUserId);
        mAdapter.clear();
        mAdapter.addAll(conversation.getAllMessages());
    }
}
