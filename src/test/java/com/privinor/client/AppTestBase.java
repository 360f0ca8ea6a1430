/*
 * A base for Robolectric tests that run with a paused main looper. Before each test it starts the
 * backend replacement if none is running, points the app's server URL at it, and wraps xUtils'
 * HTTP manager so each asynchronous request counts as open until its callback's onFinished has
 * run. waitFor drives the main looper until a condition holds, and waitForRequests uses it to wait
 * for that count to reach zero. The other helpers swap one backend route for a body of code, log
 * in by calling the backend directly, start activities and collect visible texts.
 */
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
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.HttpManagerImpl;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend replacement once, points the app at it and drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * A static field, so one server is shared by every test in the same JVM.
     */
    protected static Backend backend;
    /** This test's requests still waiting for their callbacks' onFinished. */
    private static AtomicInteger unfinished;

    protected Application app;

    @Before
    public void pointAtBackend() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        BaseConstants.setServerUrl(backend.url());
        // Each test gets a new counter. Wrappers capture the counter current when they send, so a
        // late callback from an earlier test decrements its own counter and not this one.
        unfinished = new AtomicInteger();
        HttpManagerImpl.registerInstance();
        // The wrapper is built around whatever x.http() returns right after registerInstance, then
        // installed as the manager the app uses.
        x.Ext.setHttpManager(counting(x.http()));
        app = RuntimeEnvironment.getApplication();
        // ButterKnife turns clicks back on from a task on the main looper; a test that ended before it ran
        // would leave every later click ignored.
        try {
            // The reflection sets ButterKnife's static enabled flag straight back to true before
            // each test.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (xUtils and the image loader answer on their own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 30-second deadline, after which the test fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // This runs every task due on the paused main looper, which is where callbacks posted
            // from worker threads are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                // The 20ms pause between polls gives the worker threads time to make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request sent through xUtils in this test has reached its callback's onFinished. */
    protected static void waitForRequests() {
        // Reads the same snapshot as request does, so the wait tracks only this test's counter.
        AtomicInteger open = unfinished;
        waitFor(() -> open.get() == 0);
    }

    /** The app's own xUtils HTTP manager, with each callback counted from its request to its onFinished. */
    private static HttpManager counting(HttpManager real) {
        return new HttpManager() {
            @Override
            public <T> Callback.Cancelable get(RequestParams p, Callback.CommonCallback<T> c) {
                // Both GET and POST go through request, so each one is counted.
                return request(HttpMethod.GET, p, c);
            }

            @Override
            public <T> Callback.Cancelable post(RequestParams p, Callback.CommonCallback<T> c) {
                return request(HttpMethod.POST, p, c);
            }

            @Override
            public <T> Callback.Cancelable request(HttpMethod m, RequestParams p, Callback.CommonCallback<T> c) {
                AtomicInteger open = unfinished;
                // The count goes up before the request is sent, so it cannot read zero between
                // sending and the callback.
                open.incrementAndGet();
                return real.request(m, p, new Callback.TypedCallback<T>() {
                    @Override
                    public Type getLoadType() {
                        // The wrapper's own class carries only a type variable, so the load type
                        // comes from the caller's callback. It is read directly from a
                        // TypedCallback, or otherwise from the callback class's first
                        // CommonCallback type argument, e.g. String for new MyCallBack<String>()
                        // {}.
                        return c instanceof Callback.TypedCallback ? ((Callback.TypedCallback<T>) c).getLoadType()
                                : ParameterizedTypeUtil.getParameterizedType(c.getClass(), Callback.CommonCallback.class, 0);
                    }

                    @Override
                    public void onSuccess(T result) {
                        c.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        c.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        c.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        try {
                            c.onFinished();
                        } finally {
                            // The count goes down in finally, so an exception in onFinished cannot
                            // leave waitForRequests waiting until it times out.
                            open.decrementAndGet();
                        }
                    }
                });
            }

            @Override
            public <T> T getSync(RequestParams p, Class<T> t) throws Throwable {
                // Synchronous calls are passed through uncounted, since they return only once they
                // are done.
                return real.getSync(p, t);
            }

            @Override
            public <T> T postSync(RequestParams p, Class<T> t) throws Throwable {
                return real.postSync(p, t);
            }

            @Override
            public <T> T requestSync(HttpMethod m, RequestParams p, Class<T> t) throws Throwable {
                return real.requestSync(m, p, t);
            }

            @Override
            public <T> T requestSync(HttpMethod m, RequestParams p, Callback.TypedCallback<T> c) throws Throwable {
                return real.requestSync(m, p, c);
            }
        };
    }

    /** Runs {@code body} while {@code path} is answered by {@code h}, then puts the server's own handler back. */
    protected static void withRoute(String path, Backend.Handler h, Runnable body) {
        // route hands back the previous handler, which finally puts back even if body throws.
        Backend.Handler real = backend.route(path, h);
        try {
            body.run();
        } finally {
            backend.route(path, real);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** Logs in through the backend's own login calls and stores the session as VerifyPhoneActivity does. */
    protected String login(String phone) {
        // The verify-code call comes first so that backend.smsCode has a code for this phone to
        // give the login call.
        call("user/verifyCode.json?phone=" + phone);
        // The token is read from data.authToken in the login reply.
        String token = JSON.parseObject(call("user/login.json?phone=" + phone + "&code=" + backend.smsCode(phone)))
                .getJSONObject("data").getString("authToken");
        ClientApp.setUser(app, phone, token);
        return token;
    }

    /** One call to the backend replacement, as the app would make it; returns the reply body. */
    protected static String call(String pathAndQuery) {
        // A blocking request straight to the backend that bypasses xUtils, so it is never counted.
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
        // An INVISIBLE or GONE view is skipped along with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing, and views are visited depth-first in child order.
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
