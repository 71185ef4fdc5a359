/*
 * Tests the screens that list the user's own posts and comments, each launched with uid 1001 in
 * its intent. Each test waits for the list to load and checks that tapping an entry opens the
 * post. It then deletes one entry with a long press followed by confirmDelete. The test checks
 * both that the list shrinks by one and that the backend store reflects the deletion.
 */
package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.entities.CircleInfoEntity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * My posts and my comments, opened with the user's id: list, open, delete after confirming.
 */
public class MyPostsAndCommentsTest extends AppTestCase {

    /**
     * This clicks the positive button of the most recent dialog, so it must follow the long press
     * that opened the confirmation.
     */
    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myPostsOpenAndDelete() {
        MainActivity main = signedInMain(PHONE);
        MyPostActivity posts = launch(MyPostActivity.class, new Intent(main, MyPostActivity.class).putExtra("uid", "1001"));
        ListView list = (ListView) posts.findViewById(R.id.listView);
        // Six posts belong to user 1001, and the newest is listed first.
        waitUntil(() -> rows(list) == 6);
        CircleInfoEntity newest = (CircleInfoEntity) list.getAdapter().getItem(0);
        assertEquals("p16", newest.getRid());

        list.getAdapter().getView(0, null, list).performClick();
        assertOpens(CircleDetailActivity.class, nextStarted(posts));

        // A long press only asks for confirmation; nothing is deleted until the positive button is
        // clicked.
        list.getAdapter().getView(0, null, list).performLongClick();
        confirmDelete();
        waitUntil(() -> rows(list) == 5);
        assertNull(backend.store().post("p16"));
    }

    @Test
    public void myCommentsOpenTheirPostAndDelete() {
        MainActivity main = signedInMain(PHONE);
        MyCommentsActivity comments = launch(MyCommentsActivity.class, new Intent(main, MyCommentsActivity.class).putExtra("uid", "1001"));
        ListView list = (ListView) comments.findViewById(R.id.listView);
        waitUntil(() -> rows(list) == 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第20条评论", textOf(first, R.id.title_text));
        assertEquals("原帖:" + backend.store().post("p18").get("content").getAsString(), textOf(first, R.id.original_content));
        PtrFrameLayout ptr = (PtrFrameLayout) comments.findViewById(R.id.ptr_frame);
        ptr.autoRefresh();
        // The refresh must not duplicate rows: after it ends the list still holds 10.
        waitUntil(() -> !ptr.isRefreshing());
        assertEquals(10, rows(list));

        clickItem(list, 0);
        Intent detail = nextStarted(comments);
        // A comment opens its parent post, which is identified by the post's rid in the extra.
        assertEquals("p18", detail.getStringExtra("extra.rid"));

        // The long-click listener is called directly, with position 0 and a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDelete();
        waitUntil(() -> rows(list) == 9);
        // Deleting one of the post's comments lowers the post's stored comment count, which is
        // expected to end at 19.
        assertEquals("19", backend.store().post("p18").get("cmmtnum").getAsString());
    }
}
