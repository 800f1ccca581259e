/*
 * Robolectric tests drive the shop screens against a stub server: the main screen's shop tab,
 * goods detail with spec choice and buying, the goods a coupon applies to, and the user's own
 * coupons. The static helpers measure and lay out views at a fixed 1080-pixel width so a
 * RecyclerView builds its rows. They also map data positions onto LRecyclerView's wrapped adapter,
 * so tests can read rows by data index. Tests that need other data call reseed first, so the
 * screen they then start loads from the edited seed; start, waitFor, advance, login, texts, next
 * and server come from AppTest.
 */
package com.bravevo.meihaoapp.mall;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.ui.activity.InformationWebviewActivity;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ApplyGoodsActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.DiscountCouponActivityListActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.GoodsDetailsActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderConfirmActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubserver.StubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab, goods detail, the goods a coupon applies to and my coupons. */
public class GoodsTest extends AppTest {

    /**
     * Measures with EXACTLY specs and then lays out at the origin; a RecyclerView creates and
     * binds no child rows until it has had such a layout pass.
     */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Lays the list out and returns the row of the given data position. */
    static View row(RecyclerView list, int inner) {
        // The wrapper adapter also holds the list's own header and footer rows, so data position
        // inner is converted to the wrapper's position before it is used.
        int position = ((LRecyclerViewAdapter) list.getAdapter()).getAdapterPosition(false, inner);
        // Scrolling first brings the row into the laid-out window; otherwise
        // findViewHolderForAdapterPosition returns null for a far row and the next line throws.
        list.scrollToPosition(position);
        layout(list, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts only data items of the inner adapter, so the wrapper's header and footer rows never
     * change the number.
     */
    static int count(RecyclerView list) {
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Scrolls a short list to its end, as a user does to load the next page. */
    static void scrollToEnd(RecyclerView list) {
        // The 600-pixel height keeps the list shorter than its content, so the large scroll below
        // reaches the last row and the list's load-more starts, as a user's fling would.
        layout(list, 600);
        list.scrollBy(0, 100000);
    }

    /** Restarts the server with one text of its seed replaced. */
    private void reseed(String target, String replacement) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8);
        // Fails at once if the seed no longer holds the target text, instead of restarting with
        // unchanged data and letting the test pass or fail for another reason.
        assertTrue(text.contains(target));
        Path seed = Files.createTempFile("seed", ".json");
        seed.toFile().deleteOnExit();
        // String.replace swaps every occurrence of target, not only the first.
        Files.write(seed, text.replace(target, replacement).getBytes(UTF_8));
        // The old server is stopped before the new one starts, and useServer then points the app
        // at the replacement, so requests after this call see the edited seed.
        server.stop();
        server = StubServer.start(0, seed);
        useServer(server);
    }

    /** Goods detail, loaded with its coupons when logged in. */
    static GoodsDetailsActivity detail(int itemId) {
        GoodsDetailsActivity detail = start(GoodsDetailsActivity.class, new Intent().putExtra("TRANS_GOODS_ITEM_ID", itemId));
        ViewGroup chips = (ViewGroup) detail.findViewById(R.id.flowlayout_useable_coupon);
        View coupons = detail.findViewById(R.id.rl_goods_detail_coupon);
        // Two end states mark a finished load: logged in, the usable coupons fill the chip layout;
        // as a guest, the coupon row is hidden.
        waitFor(() -> chips.getChildCount() > 0 || coupons.getVisibility() == View.GONE);
        // Lays out the detail list so row() can find its first row, which holds the HTML web view.
        layout(detail.findViewById(R.id.rv_shopmall_detail_list), 1920);
        return detail;
    }

    /** Taps the option at the given index of the first spec group. */
    static void choose(GoodsDetailsActivity detail, int option) {
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.fl_shopmall_detail_guige_container)).getChildAt(1)).getChildAt(option).performClick();
    }

    /** The rows of the coupon dialog that the coupon icon opens. */
    private static RecyclerView couponDialog(GoodsDetailsActivity detail) {
        // The coupon icon opens a dialog; ShadowDialog returns the latest one shown, and its
        // recycler lists the usable coupons.
        detail.findViewById(R.id.iv_goods_detail_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView_show_coupon_dialog);
    }

    /** The 商城 tab shows the shop banners (place 3) and the goods by category; a goods opens its detail. */
    @Test
    public void shopTabShowsItsBannersAndGoodsByCategory() {
        MainActivity main = start(MainActivity.class);
        ((CommonTabLayout) main.findViewById(R.id.tablayout_main)).getTitleView(1).performClick();
        advance(100);
        LRecyclerView list = main.findViewById(R.id.lrv_shop_mall);
        // Three category rows are expected from the seed; the banners load separately, so they are
        // awaited on their own.
        waitFor(() -> count(list) == 3);
        layout(list, 1920);
        BGABanner banner = main.findViewById(R.id.banner_shop_mall);
        waitFor(() -> banner.getItemCount() == 2);
        // Row 0 reads as the category title followed by each goods' name, subtitle and price, in
        // that order.
        assertEquals(Arrays.asList("护肤", "玻尿酸补水精华液", "深层补水，改善干燥", "¥199.00", "修护保湿面霜", "锁水修护，舒缓肌肤", "¥148.00"), texts(row(list, 0)));
        // The third row holds a second category.
        assertEquals("个护", texts(row(list, 2)).get(0));

        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first banner image opens the web view screen, carrying the banner's title in
        // TRANSMIT_TITLE.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("商城精华限时特惠", web.getStringExtra("TRANSMIT_TITLE"));

        ((RecyclerView) row(list, 1).findViewById(R.id.rv_shopmall_content)).getChildAt(1).performClick();
        // Tapping the second goods of the second category row opens the detail of item 4.
        assertEquals(4, next(main, GoodsDetailsActivity.class).getIntent().getIntExtra("TRANS_GOODS_ITEM_ID", 0));
    }

    /** Images, name, price range, HTML detail, coupons, SKU price from the server, buy now with the extras. */
    @Test
    public void goodsDetailPricesTheChosenSkuAndBuysIt() {
        GoodsDetailsActivity guest = detail(1);
        // As a guest the coupon row stays hidden, and buy now starts a screen for result instead
        // of buying.
        assertEquals(View.GONE, guest.findViewById(R.id.rl_goods_detail_coupon).getVisibility());
        guest.findViewById(R.id.tv_shopmall_detail_buy_now).performClick();
        // Masking keeps the low 16 bits; the support library packs a fragment index above them
        // when a fragment starts the screen, so 116 is compared on its own.
        assertEquals(116, shadowOf(guest).getNextStartedActivityForResult().requestCode & 0xffff);

        login("13800000001");
        GoodsDetailsActivity detail = detail(1);
        TextView price = detail.findViewById(R.id.tv_shopmall_detail_goods_price);
        // With no spec chosen the price shows the lowest and highest SKU prices as a range.
        assertEquals("¥199.00 - 299.00", price.getText().toString());
        assertEquals("玻尿酸补水精华液", ((TextView) detail.findViewById(R.id.tv_shopmall_detail_goods_name)).getText().toString());
        assertEquals(2, ((BGABanner) detail.findViewById(R.id.banner_goods_detail)).getItemCount());
        // The usable coupons appear as chips in the server's order.
        assertEquals(Arrays.asList("满100减10", "满200减30", "满0减5"), texts(detail.findViewById(R.id.flowlayout_useable_coupon)));
        WebView html = row(detail.findViewById(R.id.rv_shopmall_detail_list), 0).findViewById(R.id.tv_goods_detail_webview);
        // The HTML detail goes through loadDataWithBaseURL with each image styled to the full
        // width and automatic height.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("img/goods-1-detail.png\" style=\"width:100%;height:auto;\""));

        // Choosing option 1 asks the server for that SKU's price; tapping the same option again
        // deselects it and the range returns.
        choose(detail, 1);
        waitFor(() -> price.getText().toString().equals("¥299.00"));
        choose(detail, 1);
        assertEquals("¥199.00 - 299.00", price.getText().toString());
        detail.findViewById(R.id.tv_shopmall_detail_buy_now).performClick();
        // With no spec chosen, buy now only shows a toast and starts nothing.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        choose(detail, 0);
        waitFor(() -> price.getText().toString().equals("¥199.00"));

        detail.findViewById(R.id.tv_shopmall_detail_buy_now).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), buy.getComponent().getClassName());
        // 1001 is the confirm id the server returned for the 30ml SKU, and 199.0 its price; the
        // order screen gets both with the chosen spec texts.
        assertEquals(1001, buy.getIntExtra("TRANS_ITEM_CONFIRM_ID", 0));
        assertEquals(1, buy.getIntExtra("TRANS_GOODS_ITEM_ID", 0));
        assertEquals(199.0, buy.getDoubleExtra("TRANS_GOODS_PRICE", 0), 0);
        assertEquals(Collections.singletonList("30ml"), buy.getStringArrayListExtra("TRANS_GOODS_GUIGE"));
        assertEquals(Collections.singletonList(1), buy.getSerializableExtra("belongCategoryIds"));
        // All three usable coupons are passed on to the order screen.
        assertEquals(3, ((List<?>) buy.getSerializableExtra("TRANS_USEABLE_COUPON")).size());

        RecyclerView coupons = couponDialog(detail);
        assertEquals(3, count(coupons));
        // The second coupon's use-now button opens the goods that coupon applies to, passing its
        // category beans; category 1 comes first.
        row(coupons, 1).findViewById(R.id.tv_coupon_list_use_now).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyGoodsActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, ((List<CouponListBean.ListBean.ItemCategoryInfoBean>) apply.getSerializableExtra("belongCategoryIds")).get(0).getId());
    }

    /** A spec changed and bought before its price arrives: the buy waits for that combination's confirm id. */
    @Test
    public void buyingBeforeTheNewSpecsPriceArrivesWaitsForIt() {
        login("13800000001");
        GoodsDetailsActivity detail = detail(1);
        TextView price = detail.findViewById(R.id.tv_shopmall_detail_goods_price);
        // Option 1's price arrives first, so the page holds a confirm id for 50ml-style option 1
        // before switching back to option 0.
        choose(detail, 1);
        waitFor(() -> price.getText().toString().equals("¥299.00"));
        choose(detail, 0);
        detail.findViewById(R.id.tv_shopmall_detail_buy_now).performClick();
        // Buying right after the switch starts nothing, so option 1's earlier confirm id is not
        // sent for option 0.
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> price.getText().toString().equals("¥199.00"));
        detail.findViewById(R.id.tv_shopmall_detail_buy_now).performClick();
        // Once option 0's price is shown, buying carries its own confirm id 1001.
        assertEquals(1001, shadowOf(detail).getNextStartedActivity().getIntExtra("TRANS_ITEM_CONFIRM_ID", 0));
    }

    /** A coupon whose categories match the goods twice is offered once. */
    @Test
    public void aCouponMatchingTheGoodsTwiceIsOfferedOnce() throws IOException {
        // Changes the coupon's second category from 3 to 2, so both of its category entries name
        // category 2.
        reseed("\"itemCategoryInfo\": [{\"id\": 2, \"name\": \"彩妆\"}, {\"id\": 3", "\"itemCategoryInfo\": [{\"id\": 2, \"name\": \"彩妆\"}, {\"id\": 2");
        login("13800000001");
        GoodsDetailsActivity detail = detail(3);
        // Even with two matching entries, that coupon shows one chip, and the dialog below has one
        // row per coupon.
        assertEquals(Arrays.asList("满100减10", "满80减15", "满0减5"), texts(detail.findViewById(R.id.flowlayout_useable_coupon)));
        assertEquals(3, count(couponDialog(detail)));
    }

    /** The goods of the coupon's categories, page by page, refreshed; a row opens the goods. */
    @Test
    public void applyGoodsPagesTheCouponsGoods() throws IOException {
        // Eleven category-1 goods, ids 101 to 111, are inserted before item 1 of the seed, so they
        // come first in the search results.
        StringBuilder masks = new StringBuilder();
        for (int id = 101; id <= 111; id++) {
            masks.append("{\"itemId\": ").append(id).append(", \"categoryId\": 1, \"itemName\": \"面膜").append(id).append("\", \"skus\": [{\"price\": 9.9}]}, ");
        }
        reseed("{\"itemId\": 1,", masks + "{\"itemId\": 1,");
        CouponListBean.ListBean.ItemCategoryInfoBean skinCare = new CouponListBean.ListBean.ItemCategoryInfoBean();
        skinCare.setId(1);
        // The coupon's categories travel as an ArrayList of beans; only the id is set because the
        // screen searches by it.
        ApplyGoodsActivity apply = start(ApplyGoodsActivity.class, new Intent().putExtra("belongCategoryIds", new ArrayList<>(Collections.singletonList(skinCare))));
        LRecyclerView list = apply.findViewById(R.id.recyclerview_apply_goods);
        // First page: 10 rows. The 11 inserted goods plus the seed's 2 category-1 goods make 13,
        // so the second page adds 3.
        waitFor(() -> count(list) == 10);
        scrollToEnd(list);
        waitFor(() -> count(list) == 13);
        // The last row, index 12, is the seed's second category-1 goods.
        assertEquals(Arrays.asList("修护保湿面霜", "锁水修护，舒缓肌肤", "¥148.00"), texts(row(list, 12)));
        scrollToEnd(list);
        // Scrolling to the end once all 13 are loaded starts no further load.
        assertFalse(list.isLoadingMore());
        // Refresh reloads from the first page, so the count falls back to 10.
        list.refresh();
        waitFor(() -> count(list) == 10);

        row(list, 0).performClick();
        // Row 0 is the first inserted goods, id 101, and tapping it opens that goods' detail.
        assertEquals(101, next(apply, GoodsDetailsActivity.class).getIntent().getIntExtra("TRANS_GOODS_ITEM_ID", 0));
    }

    /** Valid/used/expired tabs with counts, paging, folding the categories, "use now". */
    @Test
    public void myCouponsByStatusWithPagingFoldingAndUseNow() throws IOException {
        StringBuilder coupons = new StringBuilder();
        for (int id = 11; id <= 18; id++) {
            // Eight valid category-1 coupons, ids 11 to 18, are inserted before voucher 1 so the
            // valid tab needs two pages.
            coupons.append("{\"voucherId\": ").append(id).append(", \"voucherName\": \"护肤券").append(id).append("\", \"worthValue\": 5, \"limitFloor\": 50, \"useRange\": 2, \"itemCategoryInfo\": [{\"id\": 1, \"name\": \"护肤\"}], \"status\": 10}, ");
        }
        reseed("{\"voucherId\": 1,", coupons + "{\"voucherId\": 1,");
        login("13800000001");
        DiscountCouponActivityListActivity mine = start(DiscountCouponActivityListActivity.class);
        CommonTabLayout tabs = mine.findViewById(R.id.tablayout_discount_coupon);
        LRecyclerView list = mine.findViewById(R.id.recyclerview_discount_coupon);
        waitFor(() -> count(list) == 10);
        // The tab title carries the server's total of valid coupons, 12, while the first page
        // shows only 10.
        assertEquals("未使用(12)", tabs.getTitleView(0).getText().toString());
        scrollToEnd(list);
        waitFor(() -> count(list) == 12);

        View row = row(list, 0);
        TextView scope = row.findViewById(R.id.tv_coupon_list_item_text_scope);
        // Tapping the detail area shows the scope text built from the category names; a second tap
        // hides it again.
        row.findViewById(R.id.ll_coupon_list_item_detail_info).performClick();
        assertEquals("仅限护肤等产品使用", scope.getText().toString());
        assertEquals(View.VISIBLE, scope.getVisibility());
        row.findViewById(R.id.ll_coupon_list_item_detail_info).performClick();
        assertEquals(View.GONE, scope.getVisibility());
        row.findViewById(R.id.tv_coupon_list_use_now).performClick();
        ApplyGoodsActivity apply = next(mine, ApplyGoodsActivity.class);
        // Use now opens the goods of the coupon's category 1, which in the unedited goods seed are
        // 2.
        waitFor(() -> count(apply.findViewById(R.id.recyclerview_apply_goods)) == 2);

        tabs.getTitleView(1).performClick();
        // Each tab loads its own status; the title count updates once that load returns.
        waitFor(() -> tabs.getTitleView(1).getText().toString().equals("已使用(1)"));
        assertTrue(texts(row(list, 0)).contains("618大促券"));
        tabs.getTitleView(2).performClick();
        waitFor(() -> tabs.getTitleView(2).getText().toString().equals("已过期(1)"));
        assertEquals(1, count(list));
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("春季护肤券", "限指定品类")));
        // The expired coupon shows the generic category label, not the category-name scope text.
        assertFalse(texts(row(list, 0)).contains("仅限护肤等产品使用"));
    }
}
