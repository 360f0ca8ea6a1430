package com.privinor.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import butterknife.internal.DebouncingOnClickListener;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.client.app.ClientApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend replacement once, points the app at it and drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static Backend backend;

    protected Application app;

    @Before
    public void pointAtBackend() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        BaseConstants.setServerUrl(backend.url());
        app = RuntimeEnvironment.getApplication();
        // ButterKnife turns clicks back on from a task on the main looper; a test that ended before it ran
        // would leave every later click ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (xUtils and the image loader answer on their own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until xUtils has no request running or queued, then idles the main looper, so every reply
     * sent so far has reached its callback (on a screen that may be gone).
     */
    protected static void waitForRequests() {
        ThreadPoolExecutor pool;
        try {
            Field f = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            pool = ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs {@code body} while {@code path} is answered by {@code h}, then puts the server's own handler back. */
    protected static void withRoute(String path, Backend.Handler h, Runnable body) {
        Backend.Handler real = backend.route(path, h);
        try {
            body.run();
        } finally {
            backend.route(path, real);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** Logs in through the backend's own login calls and stores the session as VerifyPhoneActivity does. */
    protected String login(String phone) {
        call("user/verifyCode.json?phone=" + phone);
        String token = JSON.parseObject(call("user/login.json?phone=" + phone + "&code=" + backend.smsCode(phone)))
                .getJSONObject("data").getString("authToken");
        ClientApp.setUser(app, phone, token);
        return token;
    }

    /** One call to the backend replacement, as the app would make it; returns the reply body. */
    protected static String call(String pathAndQuery) {
        try (InputStream in = new URL(backend.url() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text on screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
