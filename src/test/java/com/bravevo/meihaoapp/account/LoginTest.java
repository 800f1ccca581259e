/*
 * Covers sign-in and account setup: the SMS login reached from a login-gated tap and the replay of
 * that tap, WeChat sign-in followed by phone and ID-card binding, the phone field's grouping, and
 * the environment switch. Each screen is started with the intent the previous screen produced.
 * Outcomes are read from toasts, the countdown label, result codes and the values
 * PreferenceManager stores. The test server's last SMS code is read back and typed in, so every
 * login goes through a real code round trip.
 */
package com.bravevo.meihaoapp.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.EnviromentChangeActivity;
import com.bravevo.meihaoapp.ui.activity.LoginActivity;
import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.personal.PersonVerifyIdCardActivity;
import com.bravevo.meihaoapp.ui.activity.personal.PersonVerifyPhoneActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderManagementActivity;
import com.bravevo.meihaoapp.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import wechat.WeChatStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Reads a stored value with an empty-string default, so a missing key compares as "" and not
     * null.
     */
    private static Object pref(String key) {
        return PreferenceManager.getInstance().get(key, "");
    }

    /** A login-gated tap opens the login screen for 116; phone checks, countdown, login, replay. */
    @Test
    public void gatedTapLogsInWithAnSmsCodeAndIsReplayed() {
        MainActivity main = start(MainActivity.class);
        View mine = MineTest.open(main);
        TextView name = mine.findViewById(R.id.tv_username_myself);
        // Waiting-for-payment is gated: when logged out, it starts the login screen for a result
        // instead of the order list.
        mine.findViewById(R.id.ll_myself_wait_pay).performClick();
        ShadowActivity.IntentForResult gate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        // The support library puts a fragment index in the upper 16 bits of a request started from
        // a fragment, so only the low 16 bits are compared with 116.
        assertEquals(116, gate.requestCode & 0xffff);
        // Cleared so that the later check for a started activity sees only the replayed tap.
        shadowOf(main).clearNextStartedActivities();

        // The login screen is started with the gate's own intent, so it gets whatever the gated
        // tap put in it.
        LoginActivity login = start(LoginActivity.class, gate.intent);
        TextView getCode = login.findViewById(R.id.tv_login_get_code);
        EditText phone = login.findViewById(R.id.et_login_phone);
        getCode.performClick();
        // An empty number is refused with a toast.
        assertEquals(login.getString(R.string.empty_phone_num), ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 128, which is still refused as a wrong number.
        phone.setText("12800000001");
        getCode.performClick();
        assertEquals(login.getString(R.string.warning_phonenum_wrong), ShadowToast.getTextOfLatestToast());
        // Neither refused number produced an SMS code.
        assertEquals("", server.lastSmsCode());
        phone.setText("13800000001");
        getCode.performClick();
        // The button stops taking taps as soon as the code is asked for, before the server
        // answers.
        assertFalse(getCode.isClickable());
        waitFor(() -> !server.lastSmsCode().isEmpty());
        // One second into the 60-second countdown, the label reads 60 − 1 = 59s.
        advance(1000);
        assertEquals("59s", getCode.getText().toString());
        // After a further 60 s the countdown is over and the button takes taps again.
        advance(60000);
        assertTrue(getCode.isClickable());

        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.lastSmsCode());
        // Logs in with the code the server issued.
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        // The login screen returns RESULT_OK to its caller and stores the login flag, the mobile
        // number and a non-empty token.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(true, PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN, false));
        assertEquals("13800000001", pref("MOBILE"));
        assertFalse(((String) pref("TOKEN")).isEmpty());
        waitFor(() -> "美好小仙女".equals(name.getText().toString())); // LoginEvent 113 refreshed the Mine tab

        // Handing the OK result back to the main screen under the gate's intent makes it replay
        // the gated tap.
        shadowOf(main).receiveResult(gate.intent, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent replayed = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderManagementActivity.class.getName(), replayed.getComponent().getClassName());
        // The replay opens the order list with status 10, the same extra the waiting-for-payment
        // entry passes.
        assertEquals("10", replayed.getStringExtra("TRANS_QUERY_WHICH_ORDER_STATUS"));
    }

    /** WeChat identity, then bind a new phone with a code, then the ID card, then the main screen. */
    @Test
    public void wechatLoginBindsAPhoneVerifiesTheIdCardAndLandsOnMain() {
        // The WeChat sign-in will return this new identity.
        WeChatStandIn.signInToWeChat(new WeChatStandIn.Identity("wx-new", "小微", "http://img.test/h.png"));
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.iv_login_wechat).performClick();
        // Waits for the login screen to start its next screen once the WeChat reply is in.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        PersonVerifyPhoneActivity bind = next(login, PersonVerifyPhoneActivity.class);
        // The WeChat identity alone does not complete the login; the flag is still false.
        assertEquals(false, PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN, false));

        TextView getCode = bind.findViewById(R.id.tv_person_verify_phone_getcode);
        getCode.performClick(); // an empty number before any countdown only toasts
        assertEquals(bind.getString(R.string.empty_phone_num), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_person_verify_input_phone)).setText("13900000009");
        // The bind screen runs the same 60-second countdown as the login screen.
        getCode.performClick();
        waitFor(() -> !server.lastSmsCode().isEmpty());
        advance(1000);
        assertEquals("59s", getCode.getText().toString());
        ((EditText) bind.findViewById(R.id.et_person_verify_phone_verify_code)).setText(server.lastSmsCode());
        // Confirming the bind moves on to the ID-card screen.
        bind.findViewById(R.id.bt_person_verify_sure).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);

        PersonVerifyIdCardActivity idCard = next(bind, PersonVerifyIdCardActivity.class);
        ((EditText) idCard.findViewById(R.id.et_person_verify_idcard)).setText("11010119900101123x");
        // The ID number is typed with a lowercase x at the end and is stored with an uppercase X.
        idCard.findViewById(R.id.bt_person_verify_idcard_sure).performClick();
        waitFor(() -> shadowOf(idCard).peekNextStartedActivity() != null);
        next(idCard, MainActivity.class);
        // Only after the ID card does the login flag turn true. The nickname is taken from the
        // WeChat identity.
        assertEquals(true, PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN, false));
        assertEquals("13900000009", pref("MOBILE"));
        assertEquals("11010119900101123X", pref("ID_CARD"));
        assertEquals("小微", pref("NICK_NAME"));
    }

    /** A number typed key by key is grouped 3-4-4 and still fits the field, so its code is sent. */
    @Test
    public void bindPhoneTakesANumberTypedKeyByKey() {
        PersonVerifyPhoneActivity bind = start(PersonVerifyPhoneActivity.class);
        EditText phone = bind.findViewById(R.id.et_person_verify_input_phone);
        // Appending one key at a time runs the field's formatting after each character, as typing
        // does.
        for (char key : "17712345670".toCharArray()) phone.append(String.valueOf(key));
        // The 11 digits become 13 characters with two spaces, and the field still holds all of
        // them.
        assertEquals("177 1234 5670", phone.getText().toString());
        // A code is sent, so the grouped text is accepted as a valid number.
        bind.findViewById(R.id.tv_person_verify_phone_getcode).performClick();
        waitFor(() -> !server.lastSmsCode().isEmpty());
    }

    /** The current environment is marked and tapping it again changes nothing; another one is stored. */
    @Test
    public void environmentScreenMarksTheCurrentOneAndSwitchesToAnother() {
        // Starts on the test environment while logged in, so the switch's effect on the login flag
        // can be seen.
        PreferenceManager.getInstance().put(PreferenceManager.KEY_APP_ENVIROMENT, "https://test.c.api.app.example/");
        PreferenceManager.getInstance().put(PreferenceManager.KEY_IF_LOGIN, true);
        EnviromentChangeActivity screen = start(EnviromentChangeActivity.class);
        TextView test = screen.findViewById(R.id.tv_test_enviroment);
        TextView normal = screen.findViewById(R.id.tv_normal_enviroment);
        // Only the current environment's label starts with the marker.
        assertTrue(test.getText().toString().startsWith("当前："));
        assertFalse(normal.getText().toString().startsWith("当前："));
        // Tapping the current environment only shows a toast, and the login flag stays true.
        test.performClick();
        assertEquals("当前就是测试环境，你还切换个毛", ShadowToast.getTextOfLatestToast());
        assertEquals(true, PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN, false));

        // The switch ends with System.exit: refuse the exit for the length of the tap.
        System.setSecurityManager(new SecurityManager() {
            // Lets every other permission check pass, so the manager blocks only the exit and the
            // reset to null in finally still goes through.
            @Override
            public void checkPermission(Permission perm) {
            }

            // Turns System.exit into a SecurityException that carries the status, which the catch
            // below checks is 0.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // Tapping the other environment stores it and then exits. Reaching fail means no exit was
        // attempted.
        try {
            normal.performClick();
            fail("the switch should restart the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so that later tests run without the exit block.
            System.setSecurityManager(null);
        }
        // The other environment's URL is now stored and the login flag is cleared.
        assertEquals("https://c.api.app.example/", pref(PreferenceManager.KEY_APP_ENVIROMENT));
        assertEquals(false, PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN, false));
    }
}
