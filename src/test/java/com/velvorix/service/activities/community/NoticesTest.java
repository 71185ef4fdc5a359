/*
 * Reaches the community notice list through the first tile of the home module grid. It checks
 * paging, with 20 rows and then 24 after scrolling to the end, and that pull-to-refresh picks up a
 * notice published in the store. It then opens the detail screen for notice n24, which loads its
 * HTML into a WebView along with one existing comment. Two replies are sent in turn, each awaited
 * until it heads the comment list, raising the count to 3 on screen and in the store. Share then
 * shows the share board.
 */
package com.velvorix.service.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.entities.CommunityNoticeEntity;
import com.velvorix.service.entities.ConvenienceDetailResponseEntity;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Community notices from the home module: paging, refresh, a notice's text and comments, share.
 */
public class NoticesTest extends AppTestCase {

    @Test
    public void listPagesRefreshesAndDetailTakesComments() {
        MainActivity main = signedInMain(PHONE);
        waitUntil(() -> main.findViewById(R.id.module_pager) != null
                && ((ViewPager) main.findViewById(R.id.module_pager)).getChildCount() > 0);
        // The pager's first child is the first page of module tiles, and tile 0 opens the notice
        // list.
        clickItem((GridView) ((ViewPager) main.findViewById(R.id.module_pager)).getChildAt(0), 0);
        CommunityNoticeActivity notices = launch(CommunityNoticeActivity.class, nextStarted(main));
        ListView list = (ListView) notices.findViewById(R.id.community_notice_list);
        waitUntil(() -> rows(list) == 20);
        // Selecting row 19 past the headers, the last of 20, leads the list to fetch four more.
        list.setSelection(list.getHeaderViewsCount() + 19);
        waitUntil(() -> rows(list) == 24);

        // A notice published directly in the store appears only after a refresh, as the newest
        // row.
        backend.store().publishNotice("c1", "电梯年检通知");
        PtrFrameLayout ptr = (PtrFrameLayout) notices.findViewById(R.id.community_notice_ptr_frame);
        ptr.autoRefresh();
        // Besides the new row count, the wait requires the frame to finish refreshing and its
        // content view to be back at top 0.
        waitUntil(() -> rows(list) == 25 && !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
        assertEquals("电梯年检通知", ((CommunityNoticeEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getNtitle());

        // Header count plus 1 skips the new notice and lands on the one that was newest before,
        // n24.
        clickItem(list, list.getHeaderViewsCount() + 1);
        Intent detailIntent = nextStarted(notices);
        assertEquals("n24", detailIntent.getStringExtra("rid"));
        CommunityNoticeDetailActivity detail = launch(CommunityNoticeDetailActivity.class, detailIntent);
        ListView comments = (ListView) detail.findViewById(R.id.community_notice_detail_comment_list);
        waitUntil(() -> rows(comments) == 1 && shadowOf((WebView) detail.findViewById(R.id.community_notice_web)).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>通知内容24</p>", shadowOf((WebView) detail.findViewById(R.id.community_notice_web)).getLastLoadDataWithBaseURL().data);
        TextView count = (TextView) detail.findViewById(R.id.community_notice_detail_comment_count);
        assertEquals("1", count.getText().toString());

        // Each reply is awaited before the next is sent, so the two requests run one after the
        // other and each is checked at the top of the list.
        for (String text : new String[]{"已阅", "谢谢通知"}) {
            type(detail.findViewById(R.id.write_community_reply), R.id.title_text, text);
            detail.findViewById(R.id.write_community_reply).findViewById(R.id.send_out).performClick();
            waitUntil(() -> text.equals(((ConvenienceDetailResponseEntity.ConvenienceDetailResponse) comments.getAdapter()
                    .getItem(comments.getHeaderViewsCount())).getSconent()));
        }
        // One existing comment plus two replies gives 3.
        assertEquals("3", count.getText().toString());
        assertEquals(3, backend.store().notice("n24").getAsJsonArray("comments").size());

        detail.findViewById(R.id.notice_share_img).performClick();
        assertTrue(detail.findViewById(R.id.wechat).isShown());
    }
}
