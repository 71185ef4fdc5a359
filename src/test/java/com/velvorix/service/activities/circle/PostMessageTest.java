/*
 * Walks the whole path of publishing a post. It enters the photo option from the circle tab's
 * action bar, then in the post screen makes an empty submit that is rejected without a publish
 * call. It checks the 1000-character title limit, picks a type, returns two photos as a gallery
 * result and picks a mention in the contacts screen. The gallery and contacts results are fed back
 * with receiveResult, so each must come after nextStarted has captured its intent. The final
 * submit closes the screen, and the new post must head the feed with its type and both photos
 * stored in the backend.
 */
package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.easemob.PickContactsActivity;
import com.velvorix.service.common.Constants;
import com.velvorix.service.entities.CircleInfoEntity;
import com.velvorix.service.widgets.gallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class PostMessageTest extends AppTestCase {

    @Test
    public void postWithTypePhotosAndMentionShowsFirstInFeed() throws Exception {
        MainActivity main = CircleTabTest.openCircle(PHONE);
        clickActionBarRight(main, 0);
        clickItem(listShowing(main, "照片"), 0);
        Intent postIntent = nextStarted(main);
        assertOpens(PostMessageActivity.class, postIntent);
        PostMessageActivity post = launch(PostMessageActivity.class, postIntent);

        // Submitting with no text shows the error toast and must send nothing to the publish
        // endpoint.
        clickActionBarRight(post, 0);
        assertEquals(post.getString(R.string.error_no_text_ling), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls().contains("circlepublishapi"));

        // the 1001st character typed is taken off again, the cursor staying at the end
        EditText title = post.findViewById(R.id.message_title_text);
        // new char[1000] is filled with NUL characters, which replace turns into 1000 copies of
        // the character.
        title.setText(new String(new char[1000]).replace('\0', '字'));
        title.setSelection(1000);
        // Committing through the input connection imitates keyboard input rather than a setText
        // call.
        title.onCreateInputConnection(new EditorInfo()).commitText("字", 1);
        assertEquals(1000, title.length());
        assertEquals(1000, title.getSelectionStart());

        type(post, R.id.message_title_text, "新的帖子：周末跳蚤市场");
        // Position 2 of the type list is the type that the published post is later expected to
        // carry.
        clickItem((AdapterView<?>) post.findViewById(R.id.post_type_list), 2);

        GridView photos = (GridView) post.findViewById(R.id.show_photos_gridview);
        // Clicking the grid's last cell brings up the from_images option that is clicked next.
        clickItem(photos, photos.getAdapter().getCount() - 1);
        post.findViewById(R.id.from_images).performClick();
        Intent galleryIntent = nextStarted(post);
        assertOpens(GalleryActivity.class, galleryIntent);
        // Two image paths are handed back under EXTRA_PHOTO_PATHS as a gallery result would be.
        shadowOf(post).receiveResult(galleryIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                Constants.EXTRA_PHOTO_PATHS, new ArrayList<>(Arrays.asList(photoFile("a.png", Color.RED), photoFile("b.png", Color.BLUE)))));

        post.findViewById(R.id.jump_chat).performClick();
        Intent pickIntent = nextStarted(post);
        PickContactsActivity pick = launch(PickContactsActivity.class, pickIntent);
        // One contact is listed; its check box is ticked and the action bar confirms the choice.
        waitUntil(() -> ((android.view.ViewGroup) pick.findViewById(R.id.list)).getChildCount() == 1);
        pick.findViewById(R.id.check).performClick();
        clickActionBarRight(pick, 0);
        // The picker's own result code and intent are passed back, so the mention is whatever the
        // picker produced.
        shadowOf(post).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        clickActionBarRight(post, 0);
        waitUntil(post::isFinishing);
        // The feed is polled until the new post is the first entry.
        waitUntil(() -> CircleTabTest.posts(main) > 0 && "新的帖子：周末跳蚤市场".equals(CircleTabTest.post(main, 0).getContent()));
        CircleInfoEntity posted = CircleTabTest.post(main, 0);
        assertEquals("育儿", posted.getTypename());
        assertEquals(2, posted.getPhotos().size());
        // Every photo key on the post must exist in the backend's object store, which shows that
        // the uploads happened.
        assertTrue(backend.store().objectKeys().containsAll(posted.getPhotos()));
    }
}
