/*
 * Tests the home tab once openHome has signed in and the module pager has an adapter. The header
 * test reads the name, department, rating and counts, and fires the clickable spans in the counts
 * text by index. The module test checks the grid of seven tiles. After switchCommunity moves to
 * another community, a tile there shows the validate_root toast instead of opening a screen. The
 * drill test fetches the loaded page over HTTP, pulls out its drill(...) calls with drillsOf and
 * replays each through sendToBridge, checking the screen each one opens. switchCommunity drives
 * the community list screen and hands its result back to the main screen.
 */
package com.velvorix.service.activities.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.circle.CircleDetailActivity;
import com.velvorix.service.activities.circle.CircleTabTest;
import com.velvorix.service.activities.circle.MyCommentsActivity;
import com.velvorix.service.activities.circle.MyPostActivity;
import com.velvorix.service.activities.common.ViewPagerActivity;
import com.velvorix.service.activities.common.WebViewActivity;
import com.velvorix.service.activities.community.CommunityNoticeActivity;
import com.velvorix.service.activities.community.CommunityNoticeDetailActivity;
import com.velvorix.service.activities.maintenance_fee.service.complaints.ComplaintsInfoActivity;
import com.velvorix.service.activities.mine.EditInfoActivity;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.entities.CategoryEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home tab: the user's header, the module grid, the page's drills and the community switch.
 */
public class HomePageTest extends AppTestCase {

    /**
     * Polls only until the pager exists and has an adapter; tests that need the tiles themselves
     * wait further for children.
     */
    static MainActivity openHome() {
        MainActivity main = signedInMain(PHONE);
        waitUntil(() -> main.findViewById(R.id.module_pager) != null
                && ((ViewPager) main.findViewById(R.id.module_pager)).getAdapter() != null);
        return main;
    }

    @Test
    public void headerShowsUserAndOpensTheirScreens() {
        MainActivity main = openHome();
        assertEquals("翠湖花园", titleOf(main));
        assertEquals("王师傅", ((TextView) main.findViewById(R.id.home_head_name)).getText().toString());
        assertEquals("工程部", ((TextView) main.findViewById(R.id.home_head_lv)).getText().toString());
        assertEquals(4f, ((RatingBar) main.findViewById(R.id.levelscore)).getRating(), 0f);
        TextView counts = (TextView) main.findViewById(R.id.home_head_send);
        // The counts text holds both the post count 6 and the comment count 10.
        assertTrue(counts.getText().toString().contains("6"));
        assertTrue(counts.getText().toString().contains("10"));

        // Span 0 opens the user's posts with uid 1001, and span 1 opens the comments.
        ClickableSpan[] spans = ((Spanned) counts.getText()).getSpans(0, counts.getText().length(), ClickableSpan.class);
        spans[0].onClick(counts);
        Intent posts = nextStarted(main);
        assertOpens(MyPostActivity.class, posts);
        assertEquals("1001", posts.getStringExtra("uid"));
        spans[1].onClick(counts);
        assertOpens(MyCommentsActivity.class, nextStarted(main));

        main.findViewById(R.id.home_head_iamge).performClick();
        assertOpens(ViewPagerActivity.class, nextStarted(main));
        main.findViewById(R.id.home_head_lv).performClick();
        assertOpens(EditInfoActivity.class, nextStarted(main));
    }

    @Test
    public void modulesOpenTheirScreensOnlyWhereTheUserHasAHouse() {
        MainActivity main = openHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.module_pager);
        // All seven modules fit on a single pager page.
        assertEquals(1, pager.getAdapter().getCount());
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("社区公告", ((CategoryEntity.ModuleEntity) grid.getAdapter().getItem(0)).getModulename());
        clickItem(grid, 0);
        assertOpens(CommunityNoticeActivity.class, nextStarted(main));

        // The switch rebuilds the pager, so the tile is looked up anew rather than taken from the
        // earlier grid.
        switchCommunity(main, "阳光小区");
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.module_pager)).getChildCount() > 0);
        clickItem((GridView) ((ViewPager) main.findViewById(R.id.module_pager)).getChildAt(0), 0);
        assertEquals(main.getString(R.string.validate_root), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageDrillsOpenWhatTheyName() throws Exception {
        MainActivity main = openHome();
        WebView page = (WebView) main.findViewById(R.id.home_webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL carries the user id and the current community, c1.
        assertTrue(url, url.endsWith("/webtmp/propertyAppIndex.html?userid=1001&communityid=c1"));
        List<String[]> drills = drillsOf(url);
        // Six drill links are expected. They are replayed out of order, with drill 2 last because
        // it moves the main screen to the circle tab.
        assertEquals(6, drills.size());

        sendToBridge(page, drills.get(0));
        assertOpens(CommunityNoticeActivity.class, nextStarted(main));
        sendToBridge(page, drills.get(1));
        Intent notice = nextStarted(main);
        assertOpens(CommunityNoticeDetailActivity.class, notice);
        assertEquals("n24", notice.getStringExtra("rid"));
        sendToBridge(page, drills.get(3));
        assertOpens(CircleDetailActivity.class, nextStarted(main));
        sendToBridge(page, drills.get(4));
        Intent web = nextStarted(main);
        assertOpens(WebViewActivity.class, web);
        assertTrue(web.getStringExtra("webview.url").endsWith("/html/serviceReg.html"));
        sendToBridge(page, drills.get(5));
        Intent record = nextStarted(main);
        assertOpens(ComplaintsInfoActivity.class, record);
        assertEquals("r4", record.getStringExtra("argCommon"));
        sendToBridge(page, drills.get(2));
        // Drill 2 selects the circle tab; the wait lasts until that tab's feed has an adapter.
        waitUntil(() -> main.findViewById(R.id.main_tab_circle).isSelected() && CircleTabTest.feed(main) != null
                && CircleTabTest.feed(main).getAdapter() != null);
    }

    @Test
    public void switchingCommunityReloadsPageModulesAndCircle() {
        MainActivity main = openHome();
        switchCommunity(main, "锦绣家园");
        assertEquals("锦绣家园", titleOf(main));
        // The choice is saved in preferences as well as held by the application.
        assertEquals("c2", PreferenceUtils.getInstance(main).getCurrentCommunity().getCommunityId());
        // The home page reloads with communityid=c2.
        waitUntil(() -> shadowOf((WebView) main.findViewById(R.id.home_webView)).getLastLoadedUrl().endsWith("communityid=c2"));

        main.performClick(MainActivity.TAB_CIRCLE);
        waitUntil(() -> CircleTabTest.feed(main) != null && CircleTabTest.feed(main).getAdapter() != null
                && CircleTabTest.posts(main) == 1);
        assertEquals("锦绣家园的第一个帖子", CircleTabTest.post(main, 0).getContent());
    }

    /**
     * Taps the title, picks the community in the list and returns to the home tab with the result.
     */
    static void switchCommunity(MainActivity main, String name) {
        main.findViewById(R.id.xt_action_bar_title).performClick();
        Intent listIntent = nextStarted(main);
        assertOpens(CommunityListActivity.class, listIntent);
        CommunityListActivity list = launch(CommunityListActivity.class, listIntent);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Six communities are listed. The loop builds and binds a holder for each position itself
        // rather than reading laid-out rows, and clicks the first one whose name matches.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 6);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView text = (TextView) holder.itemView.findViewById(R.id.community_name_tv);
            if (text != null && name.equals(text.getText().toString())) {
                holder.itemView.performClick();
                break;
            }
        }
        // The click both finishes the list and sets the application's current community; if no
        // name matched, these assertions fail.
        assertTrue(list.isFinishing());
        assertEquals(name, VelvoRixApplication.getInstance().getCurrentCommunity().getCommunityName());
        // Results are not passed between activities by themselves in these tests, so RESULT_OK
        // with no data is delivered to the main screen here.
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, null);
    }

    /**
     * The bridge messages that the page's links send: {method, kind, id}, with the id made absolute
     * as the page does.
     */
    private static List<String[]> drillsOf(String pageUrl) throws Exception {
        String html;
        // The page is fetched over HTTP from the very URL that the WebView loaded, so the test
        // sees the links the page holds.
        try (InputStream in = new URL(pageUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String origin = pageUrl.substring(0, pageUrl.indexOf('/', "http://".length()));
        List<String[]> drills = new ArrayList<>();
        // This matches drill('method','kind','id') with single-quoted arguments. method and kind
        // are word characters, and id is anything up to the next quote, possibly empty.
        Matcher m = Pattern.compile("drill\\('(\\w+)','(\\w+)','([^']*)'\\)").matcher(html);
        while (m.find()) {
            // Ids that start with '/' are site-relative paths, so the origin is prepended; other
            // ids pass unchanged.
            String id = m.group(3).startsWith("/") ? origin + m.group(3) : m.group(3);
            drills.add(new String[]{m.group(1), m.group(2), id});
        }
        return drills;
    }

    /**
     * What the page's WebViewJavascriptBridge.callHandler('jsToMobileCallBack', ...) hands to the
     * app's bridge interface.
     */
    private static void sendToBridge(WebView page, String[] drill) throws Exception {
        // The object registered as WVJBInterface is taken from the WebView shadow, and its notice
        // method is invoked by reflection because its class is not named here.
        Object bridge = shadowOf(page).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        // The JSON is built by concatenation with no escaping, so drill values must not contain
        // quotes or backslashes.
        notice.invoke(bridge, "{\"handlerName\":\"jsToMobileCallBack\",\"data\":{\"method\":\"" + drill[0]
                + "\",\"kind\":\"" + drill[1] + "\",\"id\":\"" + drill[2] + "\"}}");
        waitUntil(() -> true);
    }
}
