/*
 * Robolectric tests for reading content: articles opened from the home list, a tips category, and
 * the gossip tab's paged lists, along with liking, disliking, sharing, refreshing and loading
 * more. Lists are LRecyclerViews, so counts and view types are read through inner, which unwraps
 * the library adapter. Each test waits for the asynchronous load, then advances the clock so rows
 * are laid out before a view holder is looked up. gossipList is the shared entry point for the tab
 * tests and returns the first type's list with its first ten rows loaded.
 */
package com.bravevo.meihaoapp.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.BeautySecretActivity;
import com.bravevo.meihaoapp.ui.activity.InformationWebviewActivity;
import com.bravevo.meihaoapp.ui.activity.LoginActivity;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.adapter.ChiGuaInformationAdapter;
import com.bravevo.meihaoapp.ui.adapter.ChiGuaViewPagerAdapter;
import com.bravevo.meihaoapp.ui.fragment.ChiGuaInformationFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.r0adkll.slidr.widget.SliderPanel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import wechat.WeChatStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

    /**
     * LRecyclerView wraps the data adapter in an LRecyclerViewAdapter, so counts and view types
     * here come from the inner adapter rather than the wrapper.
     */
    private static RecyclerView.Adapter<?> inner(LRecyclerView list) {
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * An article page is checked two ways: by the URL its web view loaded and by the article id
     * extra it was started with, and both must name the same article.
     */
    private void assertShowsPage(InformationWebviewActivity page, int articleId) {
        assertEquals(server.baseUrl() + "pages/article/" + articleId + ".html",
                shadowOf((WebView) page.findViewById(R.id.webview_information)).getLastLoadedUrl());
        assertEquals(articleId, page.getIntent().getIntExtra("TRANSMIT_ARTICLE_ID", 0));
    }

    /**
     * Share opens a dialog, and the button whose id is passed as target is tapped at once.
     */
    private static void share(Activity page, int target) {
        page.findViewById(R.id.tv_information_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
    }

    /** A home article opens with its counts; a logged-out like asks for login and is replayed; a dislike replaces it; the own choice comes back from the server; shares to WeChat. */
    @Test
    public void readerLikesAfterLoggingInThenDislikesAndShares() {
        MainActivity main = start(MainActivity.class);
        LRecyclerView list = main.findViewById(R.id.recyclerview_home);
        // After ten rows arrive, the clock is advanced so the rows are laid out before a view
        // holder is looked up.
        waitFor(() -> inner(list).getItemCount() == 10);
        advance(100);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        InformationWebviewActivity page = next(main, InformationWebviewActivity.class);
        assertShowsPage(page, 1);
        assertEquals("夏天皮肤干燥？这五个补水步骤要记牢", text(page, R.id.tv_titlebar_title));
        // The bottom bar texts are compared in order, so the counts must match the server's data
        // for this article exactly.
        waitFor(() -> texts(page.findViewById(R.id.ll_information_bottom_bar)).equals(Arrays.asList("阅读 321", "赞 25", "踩 2", "分享")));

        TextView like = page.findViewById(R.id.tv_information_like), dislike = page.findViewById(R.id.tv_information_dislike);
        like.performClick();
        // A like while logged out starts login for a result instead of sending the like.
        ShadowActivity.IntentForResult gate = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        // After a direct login, RESULT_OK is delivered back to the page as the login screen would
        // deliver it, and the page then repeats the like.
        login("13800000001");
        shadowOf(page).receiveResult(gate.intent, Activity.RESULT_OK, null);
        // The clock is moved on 600 ms so that any delayed replay of the like can run before the
        // wait.
        advance(600);
        // The like count rises from 25 to 26 and the like is shown as selected.
        waitFor(() -> like.isSelected() && "赞 26".equals(like.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        dislike.performClick();
        // A dislike clears the like: likes fall back to 25 and dislikes go from 2 to 3.
        waitFor(() -> dislike.isSelected() && !like.isSelected());
        assertEquals(Arrays.asList("赞 25", "踩 3"), Arrays.asList(like.getText().toString(), dislike.getText().toString()));
        // A new page started with the same intent must get the user's choice from the server,
        // since it shares no views with the first page.
        InformationWebviewActivity again = start(InformationWebviewActivity.class, page.getIntent());
        waitFor(() -> again.findViewById(R.id.tv_information_dislike).isSelected());
        assertFalse(again.findViewById(R.id.tv_information_like).isSelected());

        // receivedShares is cleared and then checked through the same reference, so only the two
        // shares below are counted.
        List<WeChatStandIn.ShareRequest> shares = WeChatStandIn.receivedShares();
        shares.clear();
        share(again, R.id.ib_dialog_share_friends);
        share(again, R.id.ib_dialog_share_moment);
        assertEquals(2, shares.size());
        assertEquals(server.baseUrl() + "pages/article/1.html", shares.get(1).webUrl);
        assertEquals("夏天皮肤干燥？这五个补水步骤要记牢", shares.get(1).title);
        // The first share goes to friends and the second to moments, as recorded by toMoments
        // being false and then true.
        assertEquals(Arrays.asList(false, true), Arrays.asList(shares.get(0).toMoments, shares.get(1).toMoments));
        assertEquals(again.getString(R.string.information_shared_to_moments), ShadowToast.getTextOfLatestToast());
    }

    /** A home category opens its tips (header, rows, refresh, swipe-back panel); a tip opens its article, known to the server. */
    @Test
    public void beautySecretCategoryListsItsTipsAndOpensOne() {
        MainActivity main = start(MainActivity.class);
        RecyclerView strip = main.findViewById(R.id.recyclerview_home_horizontal);
        // The horizontal strip holds four categories; the first is opened.
        waitFor(() -> strip.getChildCount() == 4);
        strip.getChildAt(0).performClick();
        BeautySecretActivity secret = next(main, BeautySecretActivity.class);
        // The category screen is wrapped in a swipe-back SliderPanel, found as the first child of
        // the decor view.
        assertTrue(((ViewGroup) secret.getWindow().getDecorView()).getChildAt(0) instanceof SliderPanel);
        LRecyclerView rows = secret.findViewById(R.id.LRecyclerView_beauty_secret);
        waitFor(() -> inner(rows).getItemCount() == 2);
        advance(100);
        assertEquals("让肌肤喝饱水的日常秘诀", text(secret, R.id.tv_beauty_secret_img_desc));
        assertTrue(texts(rows).containsAll(Arrays.asList("夏天补水五步法", "面膜使用频率")));

        // A refresh replaces the rows rather than appending, so the count stays at two.
        rows.refresh();
        waitFor(() -> !rows.isRefreshing());
        assertEquals(2, inner(rows).getItemCount());
        advance(100);
        // Adapter position 3 is counted in the wrapper, not among the two data rows; it opens
        // article 10.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        InformationWebviewActivity page = next(secret, InformationWebviewActivity.class);
        assertShowsPage(page, 10);
        waitFor(() -> "阅读 89".equals(text(page, R.id.tv_information_read_count)));
    }

    /** The first type's list on the 吃瓜 tab, its first page loaded. */
    private static LRecyclerView gossipList(MainActivity main) {
        ((CommonTabLayout) main.findViewById(R.id.tablayout_main)).getTitleView(2).performClick();
        // The third title of the main tab bar opens the gossip tab; advancing the clock lets its
        // fragment lay out before the type tabs are read.
        advance(100);
        TabLayout types = main.findViewById(R.id.tablayout_information);
        // The server supplies three types, and their names are checked in order.
        waitFor(() -> types.getTabCount() == 3);
        assertEquals(Arrays.asList("美妆头条", "时尚潮流", "好物测评"), Arrays.asList(
                types.getTabAt(0).getText().toString(), types.getTabAt(1).getText().toString(), types.getTabAt(2).getText().toString()));
        advance(100);
        ViewPager pager = main.findViewById(R.id.viewpager_information);
        // The list lives in the view of the pager adapter's first fragment.
        LRecyclerView list = ((ChiGuaViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lrv_chigua_information);
        waitFor(() -> inner(list).getItemCount() == 10);
        advance(100);
        return list;
    }

    /** The 吃瓜 tab shows the gossip types as tabs and pages through a type's text and image rows; refresh starts over; a row opens its article. */
    @Test
    public void informationTabPagesThroughATypeAndOpensARow() {
        MainActivity main = start(MainActivity.class);
        LRecyclerView list = gossipList(main);
        // Per the assertion message, view type 2 is an image row and 1 is a text row.
        assertEquals("image row, then text row", Arrays.asList(2, 1), Arrays.asList(inner(list).getItemViewType(0), inner(list).getItemViewType(1)));
        assertTrue(texts(list).containsAll(Arrays.asList("新手化妆的三个常见误区", "彩妆")));
        // The home article is not among the gossip rows, so the two lists are loaded separately.
        assertFalse(texts(list).contains("夏天皮肤干燥？这五个补水步骤要记牢"));

        // Scrolling far past the end loads more, and the second page adds one row for a total of
        // 11.
        list.scrollBy(0, 100000);
        waitFor(() -> inner(list).getItemCount() == 11);
        // A further load finds nothing: a toast reports it and the count stays at 11.
        list.scrollBy(0, 100000);
        waitFor(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()) && !list.isLoadingMore());
        assertEquals(11, inner(list).getItemCount());

        // The refresh drops the loaded page and goes back to ten rows.
        list.refresh();
        waitFor(() -> !list.isRefreshing());
        assertEquals("a refresh starts over at the newest page", 10, inner(list).getItemCount());
        advance(100);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertShowsPage(next(main, InformationWebviewActivity.class), 2);
    }

    /** Error path: a refresh that fails keeps the list and its paging, so the next page follows it. */
    @Test
    public void failedRefreshKeepsThePagingOfTheListShown() {
        LRecyclerView list = gossipList(start(MainActivity.class));
        // With the server stopped the refresh fails, and the list must keep its rows and paging.
        server.stop();
        list.refresh();
        waitFor(() -> !list.isRefreshing());
        // StubServer.start(0) takes any free port, and useServer points the app at the new server
        // so the next page load can succeed.
        server = StubServer.start(0);
        useServer(server);
        list.scrollBy(0, 100000);
        // Because paging was kept, loading more appends the next page, giving 11 rather than
        // starting over at 10.
        waitFor(() -> inner(list).getItemCount() > 10 && !list.isLoadingMore());
        assertEquals(11, inner(list).getItemCount());
    }

    /** Loading the first page again, after a later page, shows the first page (not the page after the cursor). */
    @Test
    public void firstPageLoadedAgainAfterPagingStartsOver() {
        MainActivity main = start(MainActivity.class);
        LRecyclerView list = gossipList(main);
        ChiGuaInformationAdapter rows = (ChiGuaInformationAdapter) inner(list);
        // The first row's title on the first page, compared again after the reload.
        String first = rows.getDataList().get(0).getTitle();
        list.scrollBy(0, 100000);
        waitFor(() -> rows.getItemCount() == 11 && !list.isLoadingMore());
        // The pager's first fragment is told to lazy-load again while the list holds two pages;
        // the list must drop back to ten rows that begin with the same title.
        ViewPager pager = main.findViewById(R.id.viewpager_information);
        ((ChiGuaInformationFragment) ((ChiGuaViewPagerAdapter) pager.getAdapter()).getItem(0)).onLazyLoad();
        waitFor(() -> rows.getItemCount() == 10);
        assertEquals(first, rows.getDataList().get(0).getTitle());
    }
}
