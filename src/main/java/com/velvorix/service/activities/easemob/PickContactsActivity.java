/*
 * Lets the user pick contacts from the list of followed users fetched from the server and returns
 * the picked ones to the caller. onCreate reads a comma-separated string of ids to preselect, then
 * requests the follow list. On a non-empty response handleSuccessResponse turns each person into
 * an EaseMobUser and sorts them, and showUserItem builds one checkbox row per user. Each user's
 * unread-message count doubles as its checked flag (1 checked, 0 not), and selectedUsers holds the
 * checked users. The confirm button, added only once a response arrives, calls save to return
 * them.
 */
package com.velvorix.service.activities.easemob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.AttentionFriendEntity;
import com.velvorix.service.entities.EaseMobUser;
import com.velvorix.service.models.mine.AttentionDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.AlbumDisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择联系人界面
 */
public class PickContactsActivity extends XTActionBarActivity implements OnReloadListener {

    /**
     * Extra key written by makeIntent and read back in onCreate.
     */
    private static final String PARAMS_MEMBERS = "members";
    /**
     * Result code set by save when nothing is selected, so the caller can tell an empty pick from
     * RESULT_OK.
     */
    public static final int RESULT_CLEAR = 0x11;
    private static final String TAG = PickContactsActivity.class.getSimpleName();
    private LinearLayout listLayout;
    /**
     * Users currently checked; seeded in showUserItem from the preselected ids, changed by row
     * taps and copied by save.
     */
    List<EaseMobUser> selectedUsers = new ArrayList<EaseMobUser>();
    /**
     * Ids to preselect; after the split this is the fixed-size list from Arrays.asList, which is
     * only read, never modified.
     */
    private List<String> exitingMembers = new ArrayList<>();
    private String members;
    private AttentionDataModel mDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras take priority; saved state is used only when the intent carries none.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            members = bundle.getString(PARAMS_MEMBERS);
        }
        setXTContentView(R.layout.activity_pick_contacts);
        // For example "a,b" becomes ["a","b"]; a null or empty string leaves the empty list.
        if (!TextUtils.isEmpty(members)) {
            exitingMembers = Arrays.asList(members.split(","));
        }
        if(exitingMembers==null){
            exitingMembers=new ArrayList<>();
        }
        initView();
        obtainContactFromServer();
    }

    /**
     * clearRightView runs first because this is called on every response, reloads included, and
     * without it each call would add another confirm button.
     */
    final void initActionBar(){
        getXTActionBar().setTitleText("选择好友");
        getXTActionBar().clearRightView();
        TextView save = new TextView(this);
        save.setText("确定");
        save.setTextSize(15);
        save.setGravity(Gravity.CENTER);
        save.setTextColor(getResources().getColor(R.color.white));
        getXTActionBar().addRightView(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(v);
            }
        });
    }

    private void initView() {
        listLayout=(LinearLayout)findViewById(R.id.list);

    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * A non-empty selection goes back with RESULT_OK as an EaseMobUser array under
     * "result_pick_contacts"; otherwise RESULT_CLEAR is set with no data. The activity finishes in
     * both cases.
     */
    public void save(View v) {
        List<EaseMobUser> users = getToBeAddMembers();
        if (users != null && users.size() > 0) {
            setResult(RESULT_OK,
                    new Intent().putExtra("result_pick_contacts", users.toArray(new EaseMobUser[users.size()])));
        } else {
            setResult(RESULT_CLEAR);
        }
        finish();
    }



    /**
     * 获取选中的contacts
     */
    private List<EaseMobUser> getToBeAddMembers() {
        // Returns a new list, so later changes to selectedUsers do not alter what was handed out.
        List<EaseMobUser> members = new ArrayList<EaseMobUser>();
        for (int i = 0; i < selectedUsers.size(); i++) {
                members.add(selectedUsers.get(i));
        }
        return members;
    }
    private void obtainContactFromServer() {
        // The loading view stays up until a non-empty response calls onLoadingComplete; otherwise
        // the empty or error view replaces it.
        onShowLoadingView();
        if (mDataModel == null){
            mDataModel = new AttentionDataModel();
        }
        performRequest(mDataModel.obtainAttentionsFromServer(this, new GSonRequest.Callback<AttentionFriendEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error, PickContactsActivity.this);
            }

            @Override
            public void onResponse(AttentionFriendEntity entity) {
                // A null entity, a null list and an empty list all lead to the empty view.
                if (entity!=null && entity.getAttents()!=null && entity.getAttents().size()>0){
                    onLoadingComplete();
                    handleSuccessResponse(entity);
                }else{
                    showEmptyView(PickContactsActivity.this);
                }
                // Runs for both the filled and the empty response but not on error, so the confirm
                // button exists only after the server has answered.
                initActionBar();
            }
        }));
    }

    @Override
    public void onReload() {
        // Safe to repeat because showUserItem clears the old rows and selection before rebuilding.
        obtainContactFromServer();
    }
    final void handleSuccessResponse(AttentionFriendEntity entity){
        List<AttentionFriendEntity.AttentionPerson> persons=entity.getAttents();
        List<EaseMobUser> list=new ArrayList<>();
        for (AttentionFriendEntity.AttentionPerson person:persons){
            EaseMobUser user=new EaseMobUser();
            user.setAvatar(person.getPhoto());
            user.setUsername(person.getUserid());
            user.setNick(person.getNickname());
            list.add(user);
        }
        // Ordering is plain String.compareTo on the user id, so it is lexicographic: "1200" sorts
        // before "95".
        Collections.sort(list, new Comparator<EaseMobUser>() {
            @Override
            public int compare(EaseMobUser lhs, EaseMobUser rhs) {
                return lhs.getUsername().compareTo(rhs.getUsername());
            }
        });
        showUserItem(list);
    }

    private void showUserItem(List<EaseMobUser> contactList) {
        // Clearing rows and selection avoids duplicates on reload; the preselection is reapplied
        // from exitingMembers below.
        listLayout.removeAllViews();
        selectedUsers.clear();
        LayoutInflater inflater=LayoutInflater.from(this);

        if (contactList.size()>0){
            int size=contactList.size();
            for (int i=0;i<size;i++){
                final EaseMobUser user=contactList.get(i);
                // A user whose id appears in exitingMembers is marked checked and added to the
                // selection. With no preselected ids, every user starts unchecked.
                if (exitingMembers != null && exitingMembers.size() > 0) {
                    for (int j = 0; j < exitingMembers.size(); j++) {
                        if (exitingMembers.get(j).equals(user.getUsername())) {
                            user.setUnreadMsgCount(1);
                            selectedUsers.add(user);
                        }
                    }
                } else {
                    user.setUnreadMsgCount(0);
                }
                View view=inflater.inflate(R.layout.contact_list_item_with_checkbox,null);
                final TextView name=(TextView)view.findViewById(R.id.name) ;
                final ImageView avatar=(ImageView)view.findViewById(R.id.avatar);
                final TextView checkBox=(TextView)view.findViewById(R.id.checkbox);
                LinearLayout check=(LinearLayout)view.findViewById(R.id.check);
                name.setText(user.getNick());
                AlbumDisplayUtils.displayAvatarAlbumFromCDN(avatar,user.getAvatar(),40);
                if (user.getUnreadMsgCount() == 0) {
                    checkBox.setBackgroundResource(R.drawable.ic_checkbox_normal);
                } else {
                    checkBox.setBackgroundResource(R.drawable.ic_checkbox_selected);
                }
                // Tapping the row's check area toggles the user: checked goes to 0 and is removed
                // from selectedUsers, anything else goes to 1 and is added. The checkbox drawable
                // is swapped to match.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user.getUnreadMsgCount() == 1) {
                            checkBox.setBackgroundResource(R.drawable.ic_checkbox_normal);
                            user.setUnreadMsgCount(0);
                            selectedUsers.remove(user);
                        } else {
                            checkBox.setBackgroundResource(R.drawable.ic_checkbox_selected);
                            user.setUnreadMsgCount(1);
                            selectedUsers.add(user);
                        }
                    }
                });
                listLayout.addView(view);
            }
        }
    }

    /**
     * members is the comma-separated id string that onCreate splits to preselect rows; null means
     * nothing preselected.
     */
    public static Intent makeIntent(Context context,String members){
        Intent aIntent = new Intent(context, PickContactsActivity.class);
        aIntent.putExtra(PARAMS_MEMBERS,members);
        return aIntent;
    }

}
