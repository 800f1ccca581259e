package com.bravevo.meihaoapp.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.ui.activity.InformationWebviewActivity;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ApplyGoodsActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.DiscountCouponActivityListActivity;
import com.bravevo.meihaoapp.ui.fragment.HomeFragment;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.DiscountConponDialogAdapter;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.DiscountCouponDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab tests against the test server: banner, category strip, articles, the coupon pop-up and
 * the reports sent after login.
 */
public class HomeFeedTest extends AppTest {
    private MainActivity main;
    private LRecyclerView list;

    /** The main screen on the home tab once its articles are shown. */
    private void home() {
        main = start(MainActivity.class);
        list = main.findViewById(R.id.recyclerview_home);
        // Only the articles are waited for here, so every test starts after the first article
        // load; banner and strip are waited for separately where needed.
        waitFor(() -> articles().getItemCount() == 10);
    }

    private RecyclerView.Adapter<?> articles() {
        // The LRecyclerView hands back its wrapping adapter; the inner adapter counts the articles
        // alone.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /** Counts of the item ranges the adapter reports inserted from now on. */
    private static List<Integer> inserts(RecyclerView.Adapter<?> adapter) {
        List<Integer> out = new ArrayList<>();
        // Only inserts notified after this call are recorded, so register before triggering the
        // reload.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                out.add(itemCount);
            }
        });
        return out;
    }

    /** The URL Glide was asked to load into the view. */
    private static Object glideModel(View view) throws Exception {
        Object request = view.getTag();
        // Reads the private field "model" of the request object stored in the view's tag; throws
        // NoSuchFieldException if that class has no such field.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** Banner, category strip (type icons, page dots) and articles; pull to refresh reloads all three; a banner page opens its web page. */
    @Test
    public void homeFeedShowsBannerStripAndArticlesReloadsThemAndOpensABannerPage() throws Exception {
        home();
        BGABanner banner = main.findViewById(R.id.banner_home);
        RecyclerView strip = main.findViewById(R.id.recyclerview_home_horizontal);
        ViewGroup dots = main.findViewById(R.id.ll_home_horizontal_dot_container);
        // home() does not wait for banner or strip, so both are waited for here.
        waitFor(() -> banner.getItemCount() == 2 && strip.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("补水保湿", "美白提亮", "彩妆技巧", "敏感肌护理"), texts(strip));
        assertEquals(server.baseUrl() + "img/secret-type-1.png", glideModel(strip.getChildAt(0).findViewById(R.id.iv_home_horizontal_item)));
        assertEquals("one page of four types has no dots", 0, dots.getChildCount());

        // The banner's first child is its ViewPager; a reload installs a new PagerAdapter, which
        // is how the wait below tells the banner has reloaded.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        PagerAdapter oldPages = pages.getAdapter();
        // Observers go on before the refresh so only inserts caused by the reload are counted.
        List<Integer> stripInserts = inserts(strip.getAdapter()), articleInserts = inserts(articles());
        list.refresh();
        waitFor(() -> pages.getAdapter() != oldPages && !stripInserts.isEmpty() && !list.isRefreshing());
        // One insert of 4 and one of 10, with 10 items after: the reload replaces the lists;
        // appending would leave 8 strip items and 20 articles.
        assertEquals(Arrays.asList(4), stripInserts);
        assertEquals(Arrays.asList(10), articleInserts);
        assertEquals(10, articles().getItemCount());
        assertEquals(2, banner.getItemCount());

        // Lets the banner's pages lay out before one is clicked.
        advance(100);
        pages.getChildAt(0).performClick();
        InformationWebviewActivity page = next(main, InformationWebviewActivity.class);
        assertEquals(server.baseUrl() + "pages/article/1.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_information)).getLastLoadedUrl());
        assertEquals(1, page.getIntent().getIntExtra("TRANSMIT_ARTICLE_ID", 0));

        // Nine types: three pages of four, one dot each; scrolled to the end, the last dot is lit.
        List<BeautySecretBean> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(new BeautySecretBean());
            nine.get(i).setTypeName("类" + i);
        }
        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).showBeautySecrets(nine);
        advance(100);
        // Four types per page: 9 types need 3 pages, so 3 dots.
        assertEquals(3, dots.getChildCount());
        // Position 8 is the last type, on the third page, so dot index 2 is the lit one.
        strip.scrollToPosition(8);
        advance(100);
        assertEquals(R.drawable.shape_line_selected, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_line_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    /** Error path: each failed part of the merged home request is toasted once, and the refresh ends with the list kept. */
    @Test
    public void failedPartsOfTheMergedRequestAreToastedOnceEach() {
        home();
        int before = ShadowToast.shownToastCount();
        // With the server stopped, every part of the merged home request fails.
        server.stop();
        list.refresh();
        waitFor(() -> !list.isRefreshing());
        advance(100);
        // Three parts fail, giving three toasts, one per part and no duplicates.
        assertEquals(3, ShadowToast.shownToastCount() - before);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(server.port())));
        // The articles from the first load stay after the failed refresh.
        assertEquals(10, articles().getItemCount());
    }

    private static List<DiscountCouponDialog> couponDialogs() {
        List<DiscountCouponDialog> out = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DiscountCouponDialog) out.add((DiscountCouponDialog) dialog);
        }
        return out;
    }

    private static List<CouponListBean.ListBean> coupons(DiscountCouponDialog dialog) {
        return ((DiscountConponDialogAdapter) ((LRecyclerViewAdapter) dialog.getRecyclerView().getAdapter()).getInnerAdapter()).getDataList();
    }

    /** A logged-in home shows the new-coupon pop-up once; an account switch (122) queries again; its buttons open the coupon screens. */
    @Test
    public void couponPopUpShowsOnceAndAgainForTheNextAccount() {
        login("13800000001");
        home();
        // The pop-up shows without any tap once home loads for a logged-in user.
        waitFor(() -> couponDialogs().size() == 1);
        DiscountCouponDialog first = couponDialogs().get(0);
        advance(100);
        assertEquals(4, coupons(first).size());
        assertEquals("全场通用券", coupons(first).get(0).getVoucherName());
        // The query button closes the pop-up and opens the coupon list.
        first.findViewById(R.id.tv_discount_coupon_query).performClick();
        assertFalse(first.isShowing());
        next(main, DiscountCouponActivityListActivity.class);

        CommonTabLayout tabs = main.findViewById(R.id.tablayout_main);
        // Leaving the home tab and coming back must not query or show the pop-up again.
        tabs.getTitleView(1).performClick();
        tabs.getTitleView(0).performClick();
        advance(100);
        assertEquals("shown once", 1, couponDialogs().size());
        assertFalse(first.isShowing());

        // Logging in as another account queries again without restarting the home screen.
        login("13900000009");
        waitFor(() -> couponDialogs().size() == 2);
        DiscountCouponDialog second = couponDialogs().get(1);
        assertTrue(second.isShowing());
        advance(100);
        assertEquals("新人护肤券", coupons(second).get(1).getVoucherName());
        // "Use now" on the third coupon closes the pop-up and opens goods limited to that coupon's
        // categories.
        second.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_coupon_dialog_use_now).performClick();
        assertFalse(second.isShowing());
        ApplyGoodsActivity goods = next(main, ApplyGoodsActivity.class);
        assertEquals(1, ((CouponListBean.ListBean.ItemCategoryInfoBean)
                ((List<?>) goods.getIntent().getSerializableExtra("belongCategoryIds")).get(0)).getId());
    }

    private JsonArray reports() throws Exception {
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "__test/reports").openStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole response body a single token.
            return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** The home tab asks for the location; once given, after login (105) the device description and the last known location reach the server. */
    @Test
    public void loginReportsTheDeviceAndItsLastKnownLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions start denied so the home tab has to ask; the grant is answered by hand
        // below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        home();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The permission result is delivered by calling the callback directly, with both
        // permissions granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Nothing is reported before login, even with the permission granted.
        assertEquals(0, reports().size());

        login("13800000001");
        // Two reports, device info and location, in either order; the loop below sorts them by
        // kind.
        waitFor(() -> reports().size() == 2);
        JsonObject device = null, location = null;
        for (int i = 0; i < 2; i++) {
            JsonObject report = reports().get(i).getAsJsonObject();
            assertEquals(1, report.get("consId").getAsInt());
            if (report.get("kind").getAsString().equals("device-info")) device = report.getAsJsonObject("params");
            else location = report.getAsJsonObject("params");
        }
        // deviceInfo arrives as a JSON string inside params and is parsed a second time.
        JsonObject info = new JsonParser().parse(device.get("deviceInfo").getAsString()).getAsJsonObject();
        assertEquals("2", info.get("deviceType").getAsString());
        assertEquals(android.os.Build.MODEL, info.get("model").getAsString());
        assertEquals(31.2304, location.get("lat").getAsDouble(), 1e-6);
        assertEquals(121.4737, location.get("lng").getAsDouble(), 1e-6);
    }
}
