/*
 * Shows the user's chat conversations that hold at least one message, newest first, built from the
 * chat manager's conversation table. initView fills the list once at creation. refreshRecent
 * rebuilds it on the UI thread whenever EventBus delivers a ReceivedMessageEvent or the chat
 * screen started from a row returns. Tapping a row opens a one-to-one chat with that user, and the
 * long-press menu deletes the conversation and its row. EventBus registration happens in onCreate,
 * unless creation stops early, and unregistration in onDestroy.
 */
package com.velvorix.service.activities.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.velvorix.service.R;
import com.velvorix.service.activities.easemob.ChatActivity;
import com.velvorix.service.adapters.ChatHistoryAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.EaseMobUser;
import com.velvorix.service.events.ReceivedMessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class RecentMessageActivity extends XTActionBarActivity {
	private static final String TAG = RecentMessageActivity.class.getSimpleName();

	private static final int REQ_CODE_TO_CHAT = 1;

	private ListView mRecentMsgListView;
	ChatHistoryAdapter chatHistoryAdapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When restored with "isConflict" set, creation stops here, so no EventBus registration,
		// layout or list setup takes place.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			return;
		}
		/**
		 * 注册EventBus
		 */
		EventBus.getDefault().register(this);

		setXTContentView(R.layout.activity_recent_message);

		initActionBar();

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		/**
		 * 取消当前Activity 对EventBus的注册
		 */
		EventBus.getDefault().unregister(this);
	}

	private void initActionBar() {
		getXTActionBar().setTitleText(R.string.activity_title_recent_message);
	}

	private void initView() {
		mRecentMsgListView = (ListView) findViewById(R.id.recentMsg_listView);
		List<EaseMobUser> usersWithRecentChat = loadUsersWithRecentChat();
		// With no conversations the adapter stays null and only the empty view shows;
		// refreshRecent creates the adapter later when a message arrives.
		if (usersWithRecentChat != null && usersWithRecentChat.size() > 0) {
			chatHistoryAdapter = new ChatHistoryAdapter(this, 1, usersWithRecentChat);
			mRecentMsgListView.setAdapter(chatHistoryAdapter);
		} else {
			showEmptyView((OnReloadListener) null);
		}

		mRecentMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes the adapter's current list, which refreshRecent may
				// have rebuilt and reordered since the first load.
				EaseMobUser user = chatHistoryAdapter.getItem(position);
				Intent intent = ChatActivity.makeSingleChatIntent(RecentMessageActivity.this, user.getUsername(),
						user.getNick(), user.getAvatar());
				// Starting for a result with REQ_CODE_TO_CHAT makes onActivityResult refresh the
				// list once the chat closes, so messages sent there reorder the rows.
				startActivityForResult(intent, REQ_CODE_TO_CHAT);

			}
		});

		// A long press on a row opens the menu inflated in onCreateContextMenu, and
		// onContextItemSelected handles the choice.
		registerForContextMenu(mRecentMsgListView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_conversation) {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

			// menuInfo.position is the long-pressed row, mapped to its user through the adapter.
			EaseMobUser easeMobUser = chatHistoryAdapter.getItem(menuInfo.position);

			// The conversation is deleted in the chat SDK before the row is removed, so a later
			// refreshRecent does not bring the row back.
			EMChatManager.getInstance().deleteConversation(easeMobUser.getUsername(),false);

			chatHistoryAdapter.remove(easeMobUser);

			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public String setTag() {
		return TAG;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the chat request triggers a refresh; resultCode and data are ignored.
		switch (requestCode) {
			case REQ_CODE_TO_CHAT:
				refreshRecent();
				break;
		}

	}

	/**
	 * EventBus calls this on the main thread for each posted ReceivedMessageEvent because of the
	 * onEventMainThread name, and the list is then reloaded in full.
	 */
	public void onEventMainThread(ReceivedMessageEvent messageEvent) {
		refreshRecent();

	}

	/**
	 * 刷新最近消息
	 */
	public void refreshRecent() {
		Log.d(TAG, "refreshRecent");
		// runOnUiThread allows calls from any thread; on the UI thread the runnable runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onLoadingComplete();
				// The adapter is null when initView found no conversations, so an empty one is
				// created here before clear and addAll use it.
				if (chatHistoryAdapter == null) {
					chatHistoryAdapter = new ChatHistoryAdapter(RecentMessageActivity.this, 1, new ArrayList<EaseMobUser>());
					mRecentMsgListView.setAdapter(chatHistoryAdapter);
				}
				chatHistoryAdapter.clear();
				chatHistoryAdapter.addAll(loadUsersWithRecentChat());
				chatHistoryAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Returns an empty list, never null, when there are no conversations; sorting is only applied
	 * when the table has entries.
	 */
	final List<EaseMobUser> loadUsersWithRecentChat() {
		List<EaseMobUser> users = new ArrayList<>();

		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();

		if (conversations != null && conversations.size() > 0) {
			for (Object key : conversations.keySet()) {

				EMConversation eMConversation = conversations.get(key);

				// Conversations without messages are left out, so every user built below has a
				// last message to read.
				if (eMConversation != null && eMConversation.getMsgCount() > 0) {
					EMMessage lastMessage = eMConversation.getLastMessage();

					String nick = "";
					String photo = "";
					// Sent messages carry the names "tnickname"/"tphoto", received ones
					// "nickname"/"photo". If the first attribute is missing the exception also
					// skips the photo read, so both stay "".
					if (lastMessage.direct == EMMessage.Direct.SEND) {
						try {
							nick = lastMessage.getStringAttribute("tnickname");
							photo = lastMessage.getStringAttribute("tphoto");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}

					} else {
						try {
							nick = lastMessage.getStringAttribute("nickname");//发送者昵称
							photo = lastMessage.getStringAttribute("photo");//发送者头像
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
					}
					// The username comes from the conversation, not from the message, so the row
					// always identifies the chat partner.
					EaseMobUser userInfo = new EaseMobUser(eMConversation.getUserName());
					userInfo.setNick(nick);
					userInfo.setAvatar(photo);
					users.add(userInfo);
				}
			}

			/**
			 * 根据聊天时间排序
			 */
			sortUserByLastChatTime(users);
		}


		return users;


	}

	/**
	 * Orders newest first: compare returns 1 when con2's last message is later. For last-message
	 * times 100 and 200, the user at 200 comes first. Each comparison looks both conversations up
	 * again by username.
	 */
	private void sortUserByLastChatTime(List<EaseMobUser> users) {
		Collections.sort(users, new Comparator<EMContact>() {
			@Override
			public int compare(final EMContact con1, final EMContact con2) {

				EMConversation conversation1 = EMChatManager.getInstance().getConversation(con1.getUsername());
				EMConversation conversation2 = EMChatManager.getInstance().getConversation(con2.getUsername());
				EMMessage con2LastMessage = conversation2.getLastMessage();
				EMMessage con1LastMessage = conversation1.getLastMessage();

				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the base state is saved; nothing here writes "isConflict".
		super.onSaveInstanceState(outState);
	}

}
