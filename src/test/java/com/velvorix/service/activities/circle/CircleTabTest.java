/*
 * Robolectric tests of the circle tab's feed, run against the local backend. openCircle signs in
 * and calls showCircle, which taps the tab and blocks until the first page of posts is present.
 * feed, posts and post read the ListView and leave out header and footer views, so indices count
 * posts only. The tests then page with scrollToEnd, refresh through the pull-to-refresh frame, and
 * filter and sort with chooseInPopup, checking each count against what the backend serves. The
 * backend field is shared and replaced on restart, so a test that stops it must restart and
 * reassign it before the next call.
 */
package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.login.LoginActivity;
import com.velvorix.service.entities.CircleInfoEntity;

import backend.Backend;

import org.junit.Test;

import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The circle tab's feed: pages, refresh, the type filter and the sort.
 */
public class CircleTabTest extends AppTestCase {

    /**
     * The home page tests and the other circle tests reuse this as their common way into a loaded
     * feed.
     */
    public static MainActivity openCircle(String phone) {
        return showCircle(signedInMain(phone));
    }

    /**
     * Taps the circle tab and waits for the feed's first page.
     */
    static MainActivity showCircle(MainActivity main) {
        main.performClick(MainActivity.TAB_CIRCLE);
        // The checks run in this order and short-circuit: the ListView can exist before its
        // adapter is set, and posts() would throw on a null adapter.
        waitUntil(() -> feed(main) != null && feed(main).getAdapter() != null && posts(main) > 0);
        return main;
    }

    public static ListView feed(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView);
    }

    /**
     * The posts shown, without the list's two headers and its footer.
     */
    public static int posts(MainActivity main) {
        ListView list = feed(main);
        // With two headers, one footer and 15 posts, the adapter reports 18 items, so 18 - 2 - 1 =
        // 15.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static CircleInfoEntity post(MainActivity main, int index) {
        ListView list = feed(main);
        // Adapter indices start at the headers, so post 0 sits at getHeaderViewsCount(). The cast
        // assumes the index lands on a post, not on a header or the footer.
        return (CircleInfoEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
    }

    @Test
    public void failedLoadsAreRetriedFromTheErrorViewAndTheFooter() throws Exception {
        MainActivity main = signedInMain(PHONE);
        // Stopping the backend before the first tap makes the first load fail, so the error view
        // appears.
        Backend.stop();
        main.performClick(MainActivity.TAB_CIRCLE);
        View error = main.findViewById(R.id.type_text);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // restart returns a new instance, and reassigning it keeps the later calls() and store()
        // checks on the live backend.
        backend = backend.restart();
        error.performClick();
        // A first page holds 15 posts.
        waitUntil(() -> feed(main).getAdapter() != null && posts(main) == 15);

        Backend.stop();
        scrollToEnd(main);
        ListView list = feed(main);
        String failed = main.getString(R.string.load_more_error);
        // The last child is the footer. Once the load-more request fails it shows the
        // load_more_error text, and that failure arrives asynchronously, so the check polls.
        waitUntil(() -> list.getChildAt(list.getChildCount() - 1) instanceof TextView
                && failed.contentEquals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText()));
        backend = backend.restart();
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The retried page appends three more posts, for 18 in all.
        waitUntil(() -> posts(main) == 18);
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheHomeTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                signIn(startApp(LoginActivity.class), PHONE, PASSWORD)).setup();
        showCircle(controller.get());
        // After recreation the tab fragments are found by tag. The circle fragment tab2 is
        // expected detached and tab1 attached, even though the circle tab was showing before.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("tab2").isDetached());
        assertFalse(fragments.findFragmentByTag("tab1").isDetached());
    }

    @Test
    public void feedPagesRefreshesAndFilters() {
        MainActivity main = openCircle(PHONE);
        assertEquals("广场", titleOf(main));
        assertEquals(15, posts(main));
        assertEquals("求推荐靠谱的家政", post(main, 0).getContent());

        scrollToEnd(main);
        waitUntil(() -> posts(main) == 18);

        // Counting list calls before the refresh lets the assertion below show that the refresh
        // made exactly one new request, whatever calls came earlier.
        int listCalls = Collections.frequency(backend.calls(), "circlelistapi");
        ((PtrFrameLayout) main.findViewById(R.id.ptr_frame)).autoRefresh();
        // The refresh drops the second page and reloads the first, so the count falls from 18 back
        // to 15.
        waitUntil(() -> posts(main) == 15);
        assertEquals(listCalls + 1, Collections.frequency(backend.calls(), "circlelistapi"));

        // Position 3 in the type list picks the type that every remaining post must carry; four
        // posts match it.
        chooseInPopup(main, R.id.type_selector_layout, 3);
        waitUntil(() -> posts(main) == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("育儿", post(main, i).getTypename());
        }
        assertEquals("p17", post(main, 0).getRid());
        // Sort position 2 reorders the same four posts so that a different one comes first.
        chooseInPopup(main, R.id.sort_selector_layout, 2);
        waitUntil(() -> "p5".equals(post(main, 0).getRid()));

        chooseInPopup(main, R.id.type_selector_layout, 4);
        // An empty category is reported by a toast and leaves no posts.
        waitUntil(() -> "该分类下无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, posts(main));
    }

    @Test
    public void praiseTogglesOnFeedAndServerAndShareOpensBoard() {
        MainActivity main = openCircle(PHONE);
        // getChildAt counts the laid-out children, headers included, so the header count indexes
        // the first post's row.
        View row = feed(main).getChildAt(feed(main).getHeaderViewsCount());
        TextView praise = (TextView) row.findViewById(R.id.praisenum_text);
        assertEquals("1", praise.getText().toString());
        praise.performClick();
        // The count changes only after the server replies, so it is polled. The store check
        // confirms that the change reached the backend.
        waitUntil(() -> "2".equals(praise.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", backend.store().post("p18").get("praisenum").getAsString());
        // A second click undoes the praise, both on screen and in the store.
        praise.performClick();
        waitUntil(() -> "1".equals(praise.getText().toString()));
        assertEquals("1", backend.store().post("p18").get("praisenum").getAsString());

        row.findViewById(R.id.share_img).performClick();
        View wechat = main.findViewById(R.id.wechat);
        assertTrue(wechat.isShown());
        wechat.performClick();
        // Tapping the share target closes the board; the view may be removed or only hidden, and
        // the check accepts either.
        waitUntil(() -> main.findViewById(R.id.wechat) == null || !main.findViewById(R.id.wechat).isShown());
    }

    /**
     * Scrolls the feed to its last post.
     */
    static void scrollToEnd(MainActivity main) {
        ListView list = feed(main);
        // This selects the last post's adapter position, headers included, which is what makes the
        // feed request its next page in these tests.
        list.setSelection(list.getHeaderViewsCount() + posts(main) - 1);
    }

    /**
     * Opens the filter's type or sort list and taps the item at the position.
     */
    private static void chooseInPopup(MainActivity main, int selectorId, int position) {
        main.findViewById(R.id.filter_view).findViewById(selectorId).performClick();
        // The popup is taken as the latest one shown, so this lookup must run right after the
        // click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView().findViewById(R.id.list_view);
        // The row is built from the adapter, and the position doubles as the item id passed to
        // performItemClick.
        View row = items.getAdapter().getView(position, null, items);
        items.performItemClick(row, position, position);
    }
}
