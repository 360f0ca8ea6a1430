/*
 * Drives the login, logout and request-handling screens through the app's real activities against
 * the inherited backend, which supplies SMS codes and tokens through backend.smsCode and
 * backend.users. Each test builds its screens with start or mineTab, clicks views, and uses
 * waitFor for toasts, dialogs or finishing states that arrive after the click returns.
 * enableClicks runs before every test so ButterKnife's debounced listeners accept the first click,
 * and dropDbDir runs after it to remove the database folder a logout may create. The stale-login
 * test has the backend issue a second token, so the one stored on the device no longer matches.
 */
package com.privinor.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.client.AppTestBase;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.activity.buy.MyReqListActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.view.MyDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** S5 and S6: log in, 103 back to login, log out from 我的; the request rules. */
public class LoginTest extends AppTestBase {
    /** MineFragment's logout opens its database under the relative folder "\"/cc_sdcard\"". */
    private final File dbDir = new File("\"");
    /**
     * Captured when the test instance is built, before any test body runs, so teardown can tell a
     * folder this test created from one that was already there.
     */
    private final boolean dbDirExisted = dbDir.exists();

    /** ButterKnife re-enables clicks from a posted task; a test elsewhere may have dropped it with its looper. */
    @Before
    public void enableClicks() throws Exception {
        // Sets the static flag through reflection, so the first click in this test is not dropped
        // by a disabled listener.
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /**
     * Deletes the folder only if it was absent before the test and exists now. The walk is sorted
     * in reverse so files and subfolders come before their parents, because File.delete only
     * removes empty directories.
     */
    @After
    public void dropDbDir() throws Exception {
        if (!dbDirExisted && dbDir.exists()) {
            try (Stream<Path> s = Files.walk(dbDir.toPath())) {
                s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /**
     * Grants all six permissions before setup, because a HomeActivity without them asks for
     * PermissionsActivity instead, as StartTest shows. The controller is returned so a test can
     * pause and resume the screen.
     */
    private ActivityController<HomeActivity> mineTab() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        c.get().findViewById(R.id.tv_mine).performClick();
        return c;
    }

    /**
     * Fills both fields at once; an empty code is used when only the phone is needed to request an
     * SMS code.
     */
    private static void type(VerifyPhoneActivity v, String phone, String code) {
        ((EditText) v.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) v.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void loginFromMineThenLogout() {
        String phone = "13800003001";
        ActivityController<HomeActivity> c = mineTab();
        HomeActivity home = c.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_unlogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_quit).getVisibility());
        home.findViewById(R.id.mine_unlogin).performClick();

        // The intent fired by tapping mine_unlogin is the one that starts the login screen.
        VerifyPhoneActivity v = start(VerifyPhoneActivity.class, nextStarted());
        type(v, phone, "");
        v.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // The code is read from the backend only after the "sent" toast, when the backend has
        // issued it for this phone.
        type(v, phone, backend.smsCode(phone));
        v.findViewById(R.id.btn_login).performClick();
        waitFor(v::isFinishing);
        // Result code 100 is what the login screen hands back on success; the stored phone and
        // token must then match the backend's user.
        assertEquals(100, shadowOf(v).getResultCode());
        assertEquals(phone, ClientApp.getUserPhone(app));
        assertEquals(backend.users.get(phone).authToken, ClientApp.getUserAuthToken(app));

        // Pausing and resuming makes the 我的 tab read the stored login again and show the phone.
        c.pause().resume();
        assertEquals(phone, ((TextView) home.findViewById(R.id.mine_logined)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.mine_unlogin).getVisibility());
        home.findViewById(R.id.mine_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through only after this
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof MyDialog);
        confirm.findViewById(R.id.dialog_ensure).performClick();
        // Running the main looper lets the confirm button's dismiss and logout work finish before
        // the stored values are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // Logout leaves empty strings in storage rather than removing the values, and the tab
        // switches back to the logged-out views.
        assertEquals("", ClientApp.getUserPhone(app));
        assertEquals("", ClientApp.getUserAuthToken(app));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_unlogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_quit).getVisibility());
    }

    @Test
    public void staleLoginReplied103OpensLoginAgain() {
        String phone = "13800003002";
        // Logs in through the inherited helper, so the device holds this phone's first token.
        login(phone);
        // the same phone logs in elsewhere: the stored token goes stale
        call("user/verifyCode.json?phone=" + phone);
        call("user/login.json?phone=" + phone + "&code=" + backend.smsCode(phone));

        // Opening my_req sends a request with the stale token; the list screen must then ask for
        // login for result.
        mineTab().get().findViewById(R.id.my_req).performClick();
        Intent list = nextStarted();
        assertEquals(MyReqListActivity.class.getName(), list.getComponent().getClassName());
        MyReqListActivity screen = start(MyReqListActivity.class, list);
        // A one-slot array lets the lambda keep the matching record, because captured locals must
        // be effectively final.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // the for-result record also lists plain starts (the list itself, request code -1): skip to login's
        waitFor(() -> {
            ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
            if (r != null && VerifyPhoneActivity.class.getName().equals(r.intent.getComponent().getClassName())) {
                asked[0] = r;
            }
            return asked[0] != null;
        });
        // Login is requested with LOGIN_REQUEST, and the stale phone has already been cleared from
        // storage.
        assertEquals(ClientApp.LOGIN_REQUEST, asked[0].requestCode);
        assertEquals("", ClientApp.getUserPhone(app));
    }

    @Test
    public void loadingShowsUntilReplyNon200ShowsItsTextOfflineIsCancelled() {
        String phone = "13800003003";
        VerifyPhoneActivity v = start(VerifyPhoneActivity.class);
        // The code "000000" is meant to be refused by the backend, so the reply is not 200 and its
        // text "验证码错误" is shown as a toast.
        type(v, phone, "000000");
        v.findViewById(R.id.btn_login).performClick();
        // The loading dialog is checked right after the click, before any reply, so it must be
        // shown during the click itself.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CarHttpDialog && loading.isShowing());
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(loading.isShowing());
        assertFalse(v.isFinishing());

        // With no active network the click must toast "请检查网络状态" at once without waiting, and the
        // latest dialog must not be left showing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        v.findViewById(R.id.btn_login).performClick();
        assertEquals("请检查网络状态", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginLoadingStaysOnBackPress() {
        VerifyPhoneActivity v = start(VerifyPhoneActivity.class);
        type(v, "13800003004", "000000");
        v.findViewById(R.id.btn_login).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A back press on the loading dialog must not close it; it closes only when the reply
        // arrives.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(loading.isShowing());
    }
}
