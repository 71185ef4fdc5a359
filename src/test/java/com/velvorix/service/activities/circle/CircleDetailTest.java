package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.entities.CircleCommentEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A post's detail: its comments page by page, a comment with a photo, a reply, and moderation.
 */
public class CircleDetailTest extends AppTestCase {

    static CircleDetailActivity openNewestPost(MainActivity main) {
        ListView feed = CircleTabTest.feed(main);
        feed.getChildAt(feed.getHeaderViewsCount()).performClick();
        Intent detail = nextStarted(main);
        assertOpens(CircleDetailActivity.class, detail);
        CircleDetailActivity activity = launch(CircleDetailActivity.class, detail);
        // Comments arrive after launch, so the helper returns only once at least one is listed.
        waitUntil(() -> comments(activity) > 0);
        return activity;
    }

    static ListView commentList(CircleDetailActivity detail) {
        return (ListView) detail.findViewById(R.id.comment_list);
    }

    static int comments(CircleDetailActivity detail) {
        ListView list = commentList(detail);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static CircleCommentEntity comment(CircleDetailActivity detail, int index) {
        ListView list = commentList(detail);
        return (CircleCommentEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
    }

    @Test
    public void commentsPageAndCommentWithPhotoAndReplyCount() {
        MainActivity main = CircleTabTest.openCircle(PHONE);
        CircleDetailActivity detail = openNewestPost(main);
        // The first page lists 15 comments.
        assertEquals(15, comments(detail));
        assertEquals("第20条评论", comment(detail, 0).getSconent());
        // Selecting the last of the 15 (header count plus 14) moves the list to its end, after
        // which the count grows to 20.
        commentList(detail).setSelection(commentList(detail).getHeaderViewsCount() + 14);
        waitUntil(() -> comments(detail) == 20);

        detail.findViewById(R.id.pick_photo_img).performClick();
        detail.findViewById(R.id.from_camera).performClick();
        Intent camera = nextStarted(detail);
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Stands in for the camera: RESULT_OK with a bitmap in the "data" extra.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        type(detail, R.id.title_text, "我也来说两句");
        // The backend can't store the photo while it is held, as on a slow line: the send must
        // come back to the screen at once and post the comment once the upload ends.
        synchronized (backend) {
            detail.findViewById(R.id.write_reply_photo).findViewById(R.id.send_out).performClick();
        }
        // Once the held backend is released, the new comment reaches index 0 with one photo, and
        // the store holds that photo's key.
        waitUntil(() -> "我也来说两句".equals(comment(detail, 0).getSconent()));
        assertEquals(1, comment(detail, 0).getPhotos().size());
        assertTrue(backend.store().objectKeys().contains(comment(detail, 0).getPhotos().get(0)));

        // Clicks a freshly built row for index 1, now the comment below the new one, before typing
        // in the reply box.
        commentList(detail).getAdapter().getView(commentList(detail).getHeaderViewsCount() + 1, null, commentList(detail)).performClick();
        type(detail.findViewById(R.id.write_reply), R.id.title_text, "谢谢提醒");
        detail.findViewById(R.id.write_reply).findViewById(R.id.send_out).performClick();
        waitUntil(() -> "谢谢提醒".equals(comment(detail, 0).getSconent()));
        // 22 is the 20 comments listed before, plus the photo comment and the reply.
        assertEquals("22", backend.store().post("p18").get("cmmtnum").getAsString());

        detail.finish();
        TextView feedCount = (TextView) CircleTabTest.feed(main).getChildAt(CircleTabTest.feed(main).getHeaderViewsCount())
                .findViewById(R.id.cmmtnum_text);
        // After the detail closes, the feed row's comment count must show the new total.
        waitUntil(() -> "22".equals(feedCount.getText().toString()));
    }

    @Test
    public void onlyModeratorsDeleteCommentsAndGagAuthors() {
        // This user is refused, so the long press only shows the no-permission toast.
        CircleDetailActivity detail = openNewestPost(CircleTabTest.openCircle("13800000002"));
        longClickComment(detail, 0);
        assertEquals("对不起，你没有操作权限", ShadowToast.getTextOfLatestToast());
        detail.finish();
        backend.reset();

        detail = openNewestPost(CircleTabTest.openCircle(PHONE));
        CircleCommentEntity first = comment(detail, 0);
        longClickComment(detail, 0);
        detail.findViewById(R.id.from_essence).performClick();
        CircleDetailActivity shown = detail;
        // The deletion shows as a different comment id at index 0.
        waitUntil(() -> !first.getRid().equals(comment(shown, 0).getRid()));
        // 19 is the 20 comments the post had before, less the one deleted.
        assertEquals("19", backend.store().post("p18").get("cmmtnum").getAsString());

        longClickComment(detail, 0);
        detail.findViewById(R.id.from_banned).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The gag applies to the author of the comment now at index 0, the one long-pressed after
        // the deletion.
        assertEquals("Y", backend.store().user(comment(detail, 0).getSuserid()).get("isgag").getAsString());
    }

    private static void longClickComment(CircleDetailActivity detail, int index) {
        ListView list = commentList(detail);
        int position = list.getHeaderViewsCount() + index;
        // Calls the long-click listener directly with a freshly built row view; position and id
        // both include the header offset.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }
}
