/*
 * Exercises the Mine tab of the main screen and the personal-info screens behind it. A shared
 * setup logs in the seeded user and waits for the nickname and coupon count. It keeps the main
 * activity and the Mine view in fields, which later helpers and steps read. Tests follow entry
 * taps through started intents, feed activity results back with receiveResult, and drive dialogs
 * found through ShadowDialog. Server-backed changes such as the nickname, avatar upload and phone
 * number are waited for until they show on screen or in PreferenceManager.
 */
package com.bravevo.meihaoapp.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.OrderPayApi;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.ui.activity.AboutUsActivity;
import com.bravevo.meihaoapp.ui.activity.CommonProblemsActivity;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.SuggestionFeedkbackActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.StagesBillActivity;
import com.bravevo.meihaoapp.ui.activity.personal.AlreadyBindTelephoneActivity;
import com.bravevo.meihaoapp.ui.activity.personal.ModifyPhoneNumActivity;
import com.bravevo.meihaoapp.ui.activity.personal.PersonalInfoActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.DiscountCouponActivityListActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderManagementActivity;
import com.bravevo.meihaoapp.utils.ImageUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.dialog.photo.PhotoSelectDialog;
import com.bravevo.meihaoapp.widget.PullScrollView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, personal info (nickname, avatar, logout) and the phone change. */
public class MineTest extends AppTest {

    /**
     * Set by loggedInMineTab. The text and personalInfo helpers depend on these fields being set
     * first.
     */
    private MainActivity main;
    private View mine;

    /** Shows the Mine tab of the main screen and returns its view. */
    static View open(MainActivity main) {
        ((CommonTabLayout) main.findViewById(R.id.tablayout_main)).getTitleView(3).performClick();
        // Title view 3 is the Mine tab. Advancing 100 ms lets the tab switch run before the
        // fragment is looked up.
        advance(100);
        // The fragment is found by its tag, so it has to have been added under "MyselfFragment".
        return main.getSupportFragmentManager().findFragmentByTag("MyselfFragment").getView();
    }

    /**
     * Reads a label on the Mine view, so mine has to be set already.
     */
    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** Main screen on the Mine tab, logged in as the seeded user with coupons and a bill. */
    private void loggedInMineTab() {
        main = start(MainActivity.class);
        mine = open(main);
        // When logged out, the name shows the login prompt and the coupon count is empty.
        assertEquals(main.getString(R.string.pls_click_login), text(R.id.tv_username_myself));
        assertEquals("", text(R.id.tv_myself_discount_coupon_available_num));
        login("13800000001");
        // The coupon count (4 usable) and the nickname load separately after login, so the wait
        // covers both.
        waitFor(() -> "4张可用".equals(text(R.id.tv_myself_discount_coupon_available_num))
                && "美好小仙女".equals(text(R.id.tv_username_myself)));
    }

    private PersonalInfoActivity personalInfo() {
        // Tapping the profile row opens personal info, which next() then takes over.
        mine.findViewById(R.id.rl_personal_info_container_myself).performClick();
        return next(main, PersonalInfoActivity.class);
    }

    /** Logged-out state, then profile, coupon count and bill; every entry opens its screen. */
    @Test
    public void mineTabShowsProfileCouponsAndBillAndOpensEachEntry() {
        loggedInMineTab();
        // The login stored the mobile number.
        assertEquals("13800000001", PreferenceManager.getInstance().get("MOBILE", ""));
        // entries, screens and statuses are parallel arrays: tapping entry i has to open
        // screens[i] with statuses[i] as its order-status extra.
        int[] entries = {R.id.rl_myself_my_order, R.id.ll_myself_wait_pay, R.id.ll_myself_wait_send, R.id.ll_myself_wait_receive,
                R.id.ll_myself_finish, R.id.rl_myself_my_stages, R.id.rl_myself_discount_coupon, R.id.rl_personal_info_container_myself,
                R.id.rl_myself_common_problems, R.id.rl_myself_about_us, R.id.rl_myself_suggestion_feedback};
        Class<?>[] screens = {OrderManagementActivity.class, OrderManagementActivity.class, OrderManagementActivity.class,
                OrderManagementActivity.class, OrderManagementActivity.class, StagesBillActivity.class,
                DiscountCouponActivityListActivity.class, PersonalInfoActivity.class, CommonProblemsActivity.class,
                AboutUsActivity.class, SuggestionFeedkbackActivity.class};
        // The four order-state entries pass 10, 30, 40 and 90. The all-orders entry and every
        // other screen pass no extra, so null.
        String[] statuses = {null, "10", "30", "40", "90", null, null, null, null, null, null};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            // Taking the intent consumes it, so each round reads only the screen its own tap
            // opened.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(statuses[i], opened.getStringExtra("TRANS_QUERY_WHICH_ORDER_STATUS"));
        }

        // After the last usable coupon is spent, a pull to refresh shows 0, not the old count.
        int[][] buys = {{1002, 1, 1}, {1002, 1, 2}, {1002, 1, 4}, {3003, 3, 3}}; // sku, goods, coupon
        // Each order spends a different coupon (1, 2, 4 and 3), so the 4 usable coupons fall to 0.
        for (int[] buy : buys) {
            TestObserver<ApiResult<InitPayBean>> done = new TestObserver<>();
            // Orders go straight through the API, and the observer collects the reply.
            OrderPayApi.getInstance().createOrderAndPay(buy[0], buy[1], 1, 1, buy[2], done);
            // Waits until the call has either answered or failed, then fails the test on an error.
            waitFor(() -> done.valueCount() + done.errorCount() > 0);
            done.assertNoErrors();
        }
        ((PullScrollView) mine.findViewById(R.id.pullscrollview_my_fragment)).startRefresh();
        waitFor(() -> "0张可用".equals(text(R.id.tv_myself_discount_coupon_available_num)));
    }

    /** Nickname (empty refused), avatar (permission, album, crop, Qiniu upload), logout. */
    @Test
    public void personalInfoChangesNicknameAndAvatarThenLogsOut() throws Exception {
        loggedInMineTab();
        PersonalInfoActivity info = personalInfo();
        TextView nick = info.findViewById(R.id.tv_personal_info_nickname);
        assertEquals("美好小仙女", nick.getText().toString());
        // The number is masked: 13800000001 keeps 138 and 0001, with the middle four digits as
        // asterisks.
        assertEquals("138****0001", ((TextView) info.findViewById(R.id.tv_personal_info_phone)).getText().toString());

        info.findViewById(R.id.rl_personal_info_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_personal_info_modify_name);
        assertEquals("美好小仙女", name.getText().toString());
        // Emptying the name and confirming is refused with a toast.
        name.setText("");
        dialog.findViewById(R.id.bt_personal_info_modify_name_sure).performClick();
        assertEquals(info.getString(R.string.nick_name_empty), ShadowToast.getTextOfLatestToast());
        // The dialog is opened again and the newest one is used.
        info.findViewById(R.id.rl_personal_info_nickname).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_personal_info_modify_name)).setText("新名字");
        dialog.findViewById(R.id.bt_personal_info_modify_name_sure).performClick();
        waitFor(() -> "新名字".equals(nick.getText().toString()));
        waitFor(() -> "新名字".equals(text(R.id.tv_username_myself))); // event 109

        // Points avatar uploads at the test server by host and port.
        PreferenceManager.getInstance().put(PreferenceManager.KEY_UPLOAD_HOST, "127.0.0.1:" + server.port());
        info.findViewById(R.id.rl_personal_info_headportrait).performClick();
        // Changing the avatar first asks for permissions under request code 107.
        assertEquals(107, shadowOf(info).getLastRequestedPermission().requestCode);
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permissions are granted on the shadow application before the result is delivered, so
        // later checks also see them. 0 is PERMISSION_GRANTED.
        shadowOf(info.getApplication()).grantPermissions(wanted);
        info.onRequestPermissionsResult(107, wanted, new int[]{0, 0});
        // Choosing the album starts a picker for REQUEST_ALBUM.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_personal_info_albums).performClick();
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageUtils.REQUEST_ALBUM, album.requestCode);
        File photo = new File(info.getCacheDir(), "photo.jpg");
        // The picked photo only has to exist as a file for the crop to start.
        Files.write(photo.toPath(), new byte[4096]);
        // Returning the file's URI from the album starts the crop.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageUtils.REQUEST_CROP, crop.requestCode);
        // Cancelling the crop has to leave the latest dialog unchanged.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, null); // nothing is uploaded
        advance(100);
        assertSame(before, ShadowDialog.getLatestDialog());
        // The crop result is read from ImageUtils.cropOutput, so that file is written before the
        // OK result is delivered.
        Files.write(ImageUtils.cropOutput.toPath(), new byte[2048]);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Once the upload finishes, the stored avatar address points into the server's upload
        // path.
        waitFor(() -> ((String) PreferenceManager.getInstance().get("HEAD_IMG", "")).startsWith(server.baseUrl() + "upload/"));

        info.findViewById(R.id.bt_personal_info_login_out).performClick();
        // Logout asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_cancel_dialog_sure).performClick();
        waitFor(info::isFinishing);
        // After logout the flag is false and the Mine tab shows the logged-out state again.
        assertEquals(false, PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN, false));
        assertEquals(main.getString(R.string.pls_click_login), text(R.id.tv_username_myself));
        assertEquals("", text(R.id.tv_myself_discount_coupon_available_num));
    }

    /** Back from the settings without the camera permission the photo picker stays closed; with it, it opens. */
    @Test
    public void avatarPickerOpensAfterTheSettingsOnlyWithThePermission() {
        // Started on its own without a login, since only the permission flow is under test.
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        info.findViewById(R.id.rl_personal_info_headportrait).performClick();
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        // A denial brings up an AlertDialog whose positive button leads to the settings.
        info.onRequestPermissionsResult(107, asked, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // advance(0) runs whatever the tap posted before the started intent is read.
        advance(0);
        // The settings screen is started for result 107, the same code as the permission request.
        ShadowActivity.IntentForResult settings = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(107, settings.requestCode);
        Dialog before = ShadowDialog.getLatestDialog();
        // Coming back without the permission shows no new dialog.
        shadowOf(info).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertSame(before, ShadowDialog.getLatestDialog());
        // The same result, now with the permissions granted, opens the PhotoSelectDialog.
        shadowOf(info.getApplication()).grantPermissions(asked);
        shadowOf(info).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoSelectDialog);
    }

    /** The phone number changes with an SMS code (108); the bound-number screen leads there. */
    @Test
    public void phoneNumberChangesWithAnSmsCode() {
        loggedInMineTab();
        PersonalInfoActivity info = personalInfo();
        info.findViewById(R.id.rl_personal_info_telephone).performClick();
        ShadowActivity.IntentForResult change = shadowOf(info).getNextStartedActivityForResult();
        // The phone change is started for result 108.
        assertEquals(108, change.requestCode);
        // Started from the same intent, so the screen knows the current number.
        ModifyPhoneNumActivity modify = start(ModifyPhoneNumActivity.class, change.intent);
        assertEquals("当前绑定手机号：13800000001",
                ((TextView) modify.findViewById(R.id.tv_modify_phone_old_no)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_modify_input_phone)).setText("13700000007");
        TextView getCode = modify.findViewById(R.id.tv_modify_phone_getcode);
        // The login already produced a code, so the wait compares against the old code instead of
        // waiting for any code.
        String before = server.lastSmsCode();
        getCode.performClick();
        waitFor(() -> !server.lastSmsCode().equals(before));
        // One second in, the 60 s countdown reads 59s.
        advance(1000);
        assertEquals("59s", getCode.getText().toString());
        ((EditText) modify.findViewById(R.id.et_modify_phone_verify_code)).setText(server.lastSmsCode());
        modify.findViewById(R.id.bt_modify_phone_sure).performClick();
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The modify screen's result intent goes back to personal info, which shows the new number
        // masked as 137****0007.
        shadowOf(info).receiveResult(change.intent, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("137****0007", ((TextView) info.findViewById(R.id.tv_personal_info_phone)).getText().toString());
        waitFor(() -> "13700000007".equals(PreferenceManager.getInstance().get("MOBILE", ""))); // event 109, Mine tab

        // The bound-number screen reads the number from this extra.
        AlreadyBindTelephoneActivity bound = start(AlreadyBindTelephoneActivity.class,
                new Intent().putExtra("TRANSMIT_PERSONAL_PHONE_NO", "13700000007"));
        assertEquals("已绑定手机号：13700000007",
                ((TextView) bound.findViewById(R.id.tv_already_bind_telephone)).getText().toString());
        // The revise button leads to the modify screen.
        bound.findViewById(R.id.bt_already_bind_revise).performClick();
        next(bound, ModifyPhoneNumActivity.class);
    }
}
