/*
 * Runs the settings tab against the server with one spare account; the first test changes its
 * password and sets it back. login() posts that account's credentials straight to the service and
 * returns only the HTTP status, so the test can see which password the server accepts without
 * using the UI. changeTo() types a password, taps the button and waits for the given toast. The
 * second test swaps in a user the server does not know, so the change is refused. It then checks
 * that a reply arriving after the screen is destroyed shows no toast.
 */
package tech.melsavio.qldttmhaichau;

import android.content.Intent;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.qldttmhaichau.Activity.LoginActivity;
import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab. Only chuyenvien2's password is changed, and it is changed back. */
public class SettingsTest extends AppTestBase {
    private static final String SPARE = "chuyenvien2";

    private static int login(String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", SPARE);
        form.put("password", password);
        return ApiHelper.getIssueService().login(form).execute().code();
    }

    private static void changeTo(MainActivity main, String password, String toast) {
        ((EditText) main.findViewById(R.id.edt_new_password)).setText(password);
        // The toast shadow is reset before the tap, so waitFor can only match a toast from this
        // tap.
        ShadowToast.reset();
        main.findViewById(R.id.btn_change_password).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsShowTheUserChangeThePasswordAndLogOut() throws Exception {
        MainActivity main = tab(openMain(SPARE).get(), R.id.navigation_settings);
        User user = GlobalVariable.user_global;
        assertEquals(user.getName(), text(main, R.id.tv_name));
        assertEquals(user.getRole(), text(main, R.id.tv_role));
        // An empty password must be rejected with its own toast.
        changeTo(main, "", "Vui lòng nhập mật khẩu mới");
        try {
            changeTo(main, "654321", "Đổi mật khẩu thành công");
            assertEquals("", ((EditText) main.findViewById(R.id.edt_new_password)).getText().toString());
            // The server must now accept the new password (200) and refuse the old one (401).
            assertEquals(200, login("654321"));
            assertEquals(401, login(PASSWORD));
        } finally {
            // The old password is restored through the service by user id even if an assertion
            // fails; the reply is not checked.
            Map<String, String> back = new HashMap<>();
            back.put("id", String.valueOf(user.getId()));
            back.put("password", PASSWORD);
            ApiHelper.getIssueService().changePassword(back).execute();
        }

        // Logging out clears the stored user and starts LoginActivity with exactly NEW_TASK and
        // CLEAR_TASK, then finishes this screen.
        main.findViewById(R.id.btn_logout).performClick();
        assertNull(StorageHelper.fetchUserInfo());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRefusedChangeToastsThatItFailed() throws Exception {
        ActivityController<MainActivity> controller = openMain(SPARE);
        MainActivity main = controller.get();
        // The global user is replaced after the screen opens but before the settings tab is shown,
        // so the change request carries id 99.
        GlobalVariable.user_global = MyApplication.gson.fromJson("{\"id\":99,\"name\":\"X\",\"role\":\"expert\"}", User.class);
        tab(main, R.id.navigation_settings);
        changeTo(main, "654321", "Đổi mật khẩu thất bại"); // the server knows no user 99

        // The answer comes after the screen is gone: nothing is shown.
        ShadowToast.reset();
        // The tap and the full destruction of the activity happen in one block, so the activity is
        // gone before settle(0) runs.
        held(() -> {
            main.findViewById(R.id.btn_change_password).performClick();
            controller.pause().stop().destroy();
        });
        settle(0);
        // No toast of any kind may appear once the screen has been destroyed.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
