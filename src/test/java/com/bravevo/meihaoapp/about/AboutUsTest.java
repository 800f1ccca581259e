/*
 * Tests the about screen against the per-test server: the version text, the customer-service call
 * through the CALL_PHONE permission and the settings page, the agreement link, and the update flow
 * with its download. checkForUpdate prepares storage and the FileProvider, taps the check and
 * waits for whichever dialog the server's answer brings. assertInstalls checks the install intent
 * and the saved file. reseed replaces the server with one started from an edited seed, so it must
 * run before checkForUpdate.
 */
package com.bravevo.meihaoapp.about;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.c.download.DownloadResponseBody;
import com.bravevo.meihaoapp.c.download.ProgressListener;
import com.bravevo.meihaoapp.ui.activity.AboutUsActivity;
import com.bravevo.meihaoapp.ui.activity.ProtocolDisplayActivity;
import com.bravevo.meihaoapp.utils.dialog.a.ForceUpdateDialog;
import com.bravevo.meihaoapp.utils.dialog.a.NormalUpdateDialog;
import com.bravevo.meihaoapp.utils.dialog.message.MessageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import okio.Buffer;

import stubserver.StubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us and the app update it starts, against the server's seeded version 2.0.0. */
public class AboutUsTest extends AppTest {

    @Test
    public void aboutShowsTheVersionCallsCustomerServiceThroughTheSettingsAndOpensTheAgreement() {
        AboutUsActivity about = start(AboutUsActivity.class);
        // The version shown is the app's own 1.0.0, not the 2.0.0 the server offers.
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tv_aboutus_version)).getText().toString());
        about.findViewById(R.id.rl_aboutus_customer_services).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        // The tap asks for CALL_PHONE under request code 100, and the denial below is reported
        // back under that same code.
        assertEquals(100, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // Clearing the queue makes the next lookups see only the activities started after this
        // point.
        shadowOf(about).clearNextStartedActivities();
        // refused for good (no rationale to show): the settings dialog leads to the app's settings page
        about.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The dialog button's work runs on the main looper, and advance(0) runs it so the settings
        // page is started before it is read.
        advance(0);
        ShadowActivity.IntentForResult settings = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The permission is granted before the settings result comes back. This way, the dialog
        // shown on return leads to the call itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(about).receiveResult(settings.intent, 0, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        advance(0);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02100000000", call.getDataString());
        about.findViewById(R.id.tv_aboutus_register).performClick();
        // next fails unless the agreement screen is the activity started last.
        next(about, ProtocolDisplayActivity.class);
    }

    @Test
    public void normalUpdateDownloadsTheApkFromTheServerAndStartsTheInstaller() throws Exception {
        AboutUsActivity about = checkForUpdate();
        NormalUpdateDialog dialog = (NormalUpdateDialog) ShadowDialog.getLatestDialog();
        // The title carries the version from the server's answer.
        assertEquals("发现新版本 2.0.0", dialog.getTitleView().getText().toString());
        dialog.getSureView().performClick();
        // The toast appears as soon as the download starts. assertInstalls then waits for the
        // download to finish.
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        assertInstalls(about);
    }

    @Test
    public void forcedUpdateShowsTheDownloadProgressInADialog() throws Exception {
        // With updateLevel 2 in the seed, the check brings a ForceUpdateDialog.
        reseed("\"updateLevel\": 1", "\"updateLevel\": 2");
        AboutUsActivity about = checkForUpdate();
        ((ForceUpdateDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // After the confirm tap, the latest dialog is the progress dialog. Once the install
        // starts, it must read 100 and be closed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertInstalls(about);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void theLatestVersionIsReportedAsSuch() throws Exception {
        // A server version equal to the app's 1.0.0 brings the message dialog instead of an update
        // dialog.
        reseed("\"versionId\": \"2.0.0\"", "\"versionId\": \"1.0.0\"");
        checkForUpdate();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本", dialog.getTipsView().getText().toString());
    }

    /** Without storage either update level says so and starts no download. */
    @Test
    public void updateWithoutStorageSavesNothingAndSaysWhy() throws Exception {
        // reseed always edits the original seed file, so replacing level 1 works on every pass;
        // for level 1 the text simply stays the same.
        for (String level : new String[]{"1", "2"}) {
            reseed("\"updateLevel\": 1", "\"updateLevel\": " + level);
            // Both are reset so that the latest dialog and toast read below belong to this pass.
            ShadowDialog.reset(); // no dialog or toast of the previous level
            ShadowToast.reset();
            AboutUsActivity about = checkForUpdate();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Storage is removed after checkForUpdate has run with it mounted, so only the confirm
            // tap finds no storage.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
            (dialog instanceof ForceUpdateDialog ? ((ForceUpdateDialog) dialog).getConfirmButton() : ((NormalUpdateDialog) dialog).getSureView()).performClick();
            advance(0);
            assertEquals(about.getString(R.string.no_sd_card_can_not_save), ShadowToast.getTextOfLatestToast());
            // The update dialog is closed even though nothing was saved.
            assertFalse(dialog.isShowing());
        }
    }

    /** A body of unknown length (chunked) or of no bytes is read without a wrong or failing progress. */
    @Test
    public void downloadOfUnknownOrNoLengthReportsNoWrongProgress() throws Exception {
        List<Integer> reported = new ArrayList<>();
        ProgressListener listener = new ProgressListener() {
            @Override public void updateProgress(int progress) { reported.add(progress); }
            @Override public void showLoading() { }
            @Override public void showError(String message) { }
            @Override public void hideLoading() { }
        };
        // A length of -1 means the length is unknown, as with a chunked body. All 4096 bytes must
        // still be read.
        assertEquals(4096, new DownloadResponseBody(ResponseBody.create(null, -1, new Buffer().write(new byte[4096])), listener).bytes().length);
        assertEquals(0, new DownloadResponseBody(ResponseBody.create(null, 0, new Buffer()), listener).bytes().length);
        // Neither body may report a progress value, so the list stays empty.
        assertEquals(new ArrayList<Integer>(), reported);
    }

    /** Back from the settings (106) on a re-created screen, whose updater is gone, the version is checked again. */
    @Test
    public void aSettingsResultOnTheRecreatedScreenChecksTheVersionAgain() {
        // The screen is built here directly rather than through start, so the shared teardown does
        // not close it. It is closed at the end of this test instead.
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // recreate gives a new activity instance, which has no updater from the first one.
        about.recreate();
        // Request code 106 with RESULT_CANCELED must still start a new version check.
        shadowOf(about.get()).callOnActivityResult(106, Activity.RESULT_CANCELED, null);
        // The check goes over the network, so the test waits for the NormalUpdateDialog that the
        // server's 2.0.0 brings.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalUpdateDialog);
        about.pause().stop().destroy();
    }

    /** Taps "check for update" on the about screen and waits for the dialog the server's answer brings. */
    private AboutUsActivity checkForUpdate() throws Exception {
        // FileProvider keeps its roots in a static cache: forget those of an earlier test's storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Storage is mounted here because a test may have removed it, and the download needs it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutUsActivity about = start(AboutUsActivity.class);
        about.findViewById(R.id.rl_aboutus_check_version).performClick();
        // Any of the three dialogs is accepted, since the server's seed decides which one appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalUpdateDialog
                || ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog
                || ShadowDialog.getLatestDialog() instanceof MessageDialog);
        return about;
    }

    /** Waits for the install screen and checks it gets the whole APK through the app's FileProvider. */
    private void assertInstalls(AboutUsActivity about) {
        // The install starts only after the download finishes on another thread. peek leaves the
        // intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI must come from the app's FileProvider authority and point to the APK under
        // downloads.
        assertEquals("content://com.bravevo.meihaoapp.android7.fileprovider/downloads/meihao-2.0.0.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // 200 * 1024 = 204800 bytes, the full APK size the test expects, so a partial file fails
        // here.
        assertEquals(200 * 1024, new File(Environment.getExternalStorageDirectory(), "downloads/meihao-2.0.0.apk").length());
    }

    /** Restarts the server with one change to its seed. */
    private void reseed(String from, String to) throws Exception {
        server.stop();
        // The edited seed goes into a temporary file that is deleted when the JVM exits.
        Path seed = Files.createTempFile("seed", ".json");
        seed.toFile().deleteOnExit();
        // String.replace changes every occurrence of the text, and the base seed is read each
        // time, so changes never build up from one call to the next.
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8).replace(from, to).getBytes(UTF_8));
        // The field now holds the new server, so the shared teardown stops this one, and useServer
        // points the app at its port.
        server = StubServer.start(0, seed);
        useServer(server);
    }
}
