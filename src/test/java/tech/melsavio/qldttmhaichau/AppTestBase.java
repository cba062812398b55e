package tech.melsavio.qldttmhaichau;

import android.os.Looper;

import cityreports.CityReportsServer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
