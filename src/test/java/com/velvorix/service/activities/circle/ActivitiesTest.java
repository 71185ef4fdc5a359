package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.entities.ActivityCommentListResponse;
import com.velvorix.service.entities.ActivityEntity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * Community activities: the strip on the feed, the full list, an activity's page and its comments.
 */
public class ActivitiesTest extends AppTestCase {

    @Test
    public void stripListDetailAndComment() {
        MainActivity main = CircleTabTest.openCircle(PHONE);
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.activity_container);
        // The strip holds one child view per activity, so five children means five activities
        // shown.
        assertEquals(5, strip.getChildCount());
        assertEquals("亲子手工课", ((TextView) strip.getChildAt(0).findViewById(R.id.activities_title_text)).getText().toString());

        main.findViewById(R.id.all_activity_iv).performClick();
        Intent listIntent = nextStarted(main);
        assertOpens(ActivitiesListActivity.class, listIntent);
        ActivitiesListActivity list = launch(ActivitiesListActivity.class, listIntent);
        ListView rows = (ListView) list.findViewById(R.id.activities_list_view);
        // Rows are counted as adapter items minus footer views; the wait ends once that reaches
        // three.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 3);

        // Position 2 is the third row.
        clickItem(rows, 2);
        Intent detailIntent = nextStarted(list);
        assertOpens(ActivitiesDetailActivity.class, detailIntent);
        ActivitiesDetailActivity detail = launch(ActivitiesDetailActivity.class, detailIntent);
        ListView comments = (ListView) detail.findViewById(R.id.community_notice_detail_comment_list);
        // The detail shows one comment before the test posts its own.
        waitUntil(() -> comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount() == 1);
        waitUntil(() -> Shadows.shadowOf(((android.webkit.WebView) detail.findViewById(R.id.web_view))).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>元旦游园会，欢迎业主参加。</p>", Shadows.shadowOf(((android.webkit.WebView) detail.findViewById(R.id.web_view)))
                .getLastLoadDataWithBaseURL().data);

        // The field and the send button are looked up inside the reply box, so they are the ones
        // belonging to that box.
        type(detail.findViewById(R.id.write_community_reply), R.id.title_text, "带孩子一起去");
        detail.findViewById(R.id.write_community_reply).findViewById(R.id.send_out).performClick();
        waitUntil(() -> "带孩子一起去".equals(((ActivityCommentListResponse.Comment) comments.getAdapter()
                .getItem(comments.getHeaderViewsCount())).getSconent()));
        // The activity in the store now holds two comments: the one shown before and the one just
        // sent.
        assertEquals(2, backend.store().activity("a1").getAsJsonArray("comments").size());
    }
}
