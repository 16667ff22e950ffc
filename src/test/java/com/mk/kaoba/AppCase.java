package com.mk.kaoba;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mk.kaoba.util.AppForegroundStateManager;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.beans.CommConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import web.WebStub;

/**
 * Shared set-up of the tests: a fresh Bmob folder per test, the web replacement on demand (reached
 * through the proxy settings, as the app's own URLs stay), and the app's singletons cleared after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected File bmobDir;
    private WebStub web;

    @Before
    public void freshData() throws Exception {
        bmobDir = tmp.newFolder("bmob");
        System.setProperty("bmob.dir", bmobDir.getPath());
    }

    @After
    public void clearStatics() throws Exception {
        if (web != null) {
            web.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        setStatic(SingalData.class, "singalData", null);
        setStatic(AppForegroundStateManager.class, "instance", null);
        setStatic(ThirdLoginActivity.class, "loginListener", null);
        DatabaseUtil.destory();
        CommConfig.getConfig().loginedUser = null;
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes a Bmob table: a JSON array of rows. */
    protected void table(String name, String json) throws Exception {
        Files.write(new File(bmobDir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected String tableText(String name) throws Exception {
        File f = new File(bmobDir, name + ".json");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Puts a user row into _User and makes it the signed-in Bmob user. */
    protected void signIn(String userJson) throws Exception {
        table("_User", "[" + userJson + "]");
        app().getSharedPreferences("bmob", Context.MODE_PRIVATE).edit().putString("currentUser", userJson).commit();
    }

    /** Starts the web replacement over a data folder and points the JVM's HTTP proxy at it. */
    protected File web() throws Exception {
        File data = tmp.newFolder("web");
        web = WebStub.start(data, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.port()));
        return data;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background work such as HTTP may be running). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that the given one asked to start, built as Android would. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        return opened(from, shadowOf(from).getNextStartedActivity());
    }

    /** Builds the activity for an intent that a screen sent; the sent intent stays untouched, so a result can be handed back for it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T opened(Activity from, Intent sent) throws Exception {
        Intent intent = new Intent(sent);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Builds the screen that the given one asked for, then has the system recreate it, as after a rotation. */
    protected static <T extends Activity> T recreated(Activity from, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        c.recreate();
        idle();
        return c.get();
    }

    protected static int fragments(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.act_studycircle_container)).getChildCount();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All visible texts below a view, one per line. */
    protected static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View view, StringBuilder b) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }
}
