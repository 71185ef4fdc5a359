/*
 * Draws one row per chat partner. The nickname and avatar come from the user entry, while the last
 * message and its time are looked up each time the row is bound, in the chat SDK's conversation
 * for that username.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.velvorix.service.R;
import com.velvorix.service.entities.EaseMobUser;
import com.velvorix.service.easemob.utils.EaseMobUtils;
import com.velvorix.service.utils.AlbumDisplayUtils;

import java.util.List;

/**
 * The users the signed-in user has chatted with: avatar, nickname, the last message and its time.
 */
public class ChatHistoryAdapter extends ArrayAdapter<EaseMobUser> {

    public ChatHistoryAdapter(Context context, int resource, List<EaseMobUser> users) {
        super(context, resource, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
        EaseMobUser user = getItem(position);
        ((TextView) row.findViewById(R.id.chat_history_name)).setText(user.getNick());
        AlbumDisplayUtils.displayAvatarAlbumFromCDN((ImageView) row.findViewById(R.id.chat_history_avatar), user.getAvatar(), 40);
        // This is read on every bind, so the row shows whatever is currently last in the local
        // conversation. With no messages, both the digest and the time are left blank.
        EMMessage last = EMChatManager.getInstance().getConversation(user.getUsername()).getLastMessage();
        ((TextView) row.findViewById(R.id.chat_history_message)).setText(last == null ? "" : EaseMobUtils.getMessageDigest(last, getContext()));
        ((TextView) row.findViewById(R.id.chat_history_time)).setText(last == null ? ""
                : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
        return row;
    }
}
