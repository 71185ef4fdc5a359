/*
 * Opens the circle feed and taps the second photo of a post that has photos, then checks that the
 * pager starts on that photo. It then taps the first post's video player and compares the file
 * handed to the video view with the v18.mp4 test resource byte for byte, so playback has to use
 * the fully downloaded file.
 */
package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.common.ViewPagerActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * A post's photos open in the pager at the tapped photo; a post's video downloads and plays.
 */
public class ImagesAndVideoTest extends AppTestCase {

    @Test
    public void photoOpensPagerAndVideoPlaysAfterDownload() throws Exception {
        MainActivity main = CircleTabTest.openCircle(PHONE);
        ListView feed = CircleTabTest.feed(main);
        // The first post after the headers plus one is the second post, the one whose grid holds
        // three photos.
        View withPhotos = feed.getAdapter().getView(feed.getHeaderViewsCount() + 1, null, feed);
        GridView photos = (GridView) withPhotos.findViewById(R.id.photos_view);
        clickItem(photos, 1);
        Intent pagerIntent = nextStarted(main);
        assertOpens(ViewPagerActivity.class, pagerIntent);
        ViewPagerActivity pager = launch(ViewPagerActivity.class, pagerIntent);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // Index 1 is the second photo, shown as 2 of 3.
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.count)).getText().toString());

        View withVideo = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed);
        withVideo.findViewById(R.id.video_player).performClick();
        // The video view is searched for in the whole window and polled for, since it appears only
        // after the download.
        waitUntil(() -> videoIn(main.getWindow().getDecorView()) != null);
        String played = shadowOf(videoIn(main.getWindow().getDecorView())).getVideoURIString();
        // The played URI is a local file path, so its contents can be read and compared directly
        // with the resource's bytes.
        assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/objects/blob/v18.mp4").toURI()).toPath()),
                Files.readAllBytes(new File(played).toPath()));
    }

}
