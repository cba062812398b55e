package tech.melsavio.qldttmhaichau;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cityreports.CityReportsServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Application.RetrofitClient;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Model.User;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in city-reports server. One server serves each
 * Robolectric sandbox; api.base_url points the app at it before ApiHelper is first loaded there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String LEADER = "lanhdao", EXPERT = "chuyenvien1", PASSWORD = "123456";
    protected static CityReportsServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = CityReportsServer.start(0);
            System.setProperty("api.base_url", server.baseUrl());
            System.setProperty("camera.stream_url", server.baseUrl() + "live/1");
        }
    }

    /** Runs the step with the stand-in server stopped, so that requests fail; then starts it again from its seed. */
    public static void offline(Runnable step) {
        int port = server.port();
        server.stop();
        try {
            step.run();
        } finally {
            server = CityReportsServer.start(port);
        }
    }

    /** Runs the step while the stand-in server holds its answers; they come once it ends. */
    public static void held(Runnable step) {
        synchronized (server) {
            step.run();
        }
    }

    /** Runs the main looper until the condition holds, while network answers come in. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the app's service and stores the user as LoginActivity does. */
    public static User signIn(String username) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("password", PASSWORD);
        User user = ApiHelper.getIssueService().login(form).execute().body();
        StorageHelper.saveUserInfo(user);
        GlobalVariable.user_global = user;
        return user;
    }

    /** Signs in and starts MainActivity as LoginActivity does, then waits for its categories. */
    public static ActivityController<MainActivity> openMain(String user) throws Exception {
        signIn(user);
        MyApplication.ALL_CATEGORY.clear();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MyApplication.ALL_CATEGORY.size() > 0);
        return main;
    }

    /** Taps a bottom-navigation item. */
    public static MainActivity tab(MainActivity main, int item) {
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks as a user would: ButterKnife drops a click that comes before the last one is handled. */
    public static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the TextView with this id under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text that the TextView with this id on the activity's screen shows. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Lets delayed posts run, then waits until every request is answered on the main looper. */
    public static void settle(long delayMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs));
        OkHttpClient http = (OkHttpClient) RetrofitClient.getClient(ApiHelper.BASE_URL).callFactory();
        waitFor(() -> http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
