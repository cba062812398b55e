/*
 * Drives LoginActivity under Robolectric, where start() resets the stored and global user before
 * building the screen and login() fills both fields and taps the button. The first test goes from
 * blank fields, through a wrong password, to the right one. It checks the toast at each step and
 * that a failure stores and launches nothing. On success it expects MainActivity to open, the
 * login screen to finish, and both the stored and the global user to be filled. The second test
 * checks that two texts each fire a VIEW intent for their page.
 */
package tech.melsavio.qldttmhaichau;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.qldttmhaichau.Activity.LoginActivity;
import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login form and its two links. */
public class LoginTest extends AppTestBase {

    private static LoginActivity start() {
        // The stored user and the global one are both cleared before the screen is built, so a
        // user left by an earlier test in the same process cannot affect it.
        StorageHelper.deleteUserInfo();
        GlobalVariable.user_global = new User();
        return Robolectric.setupActivity(LoginActivity.class);
    }

    private static void login(LoginActivity a, String username, String password) {
        ((EditText) a.findViewById(R.id.edt_username)).setText(username);
        ((EditText) a.findViewById(R.id.edt_password)).setText(password);
        click(a, R.id.btn_login);
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensMain() {
        LoginActivity a = start();
        String empty = "Vui lòng nhập tên đăng nhập và mật khẩu", wrong = "Sai tên đăng nhập hoặc mật khẩu";
        login(a, LEADER, "");
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        // Resets the toast shadow so the next assertion can only pass on a toast raised by the
        // whitespace attempt, not the one still left from the blank-password attempt.
        ShadowToast.reset();
        // A username of a single space must get the same empty-fields toast as a blank one.
        login(a, " ", PASSWORD);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());

        login(a, LEADER, "654321");
        // A wrong password needs a reply from the server, so the test polls until that toast
        // appears instead of asserting at once.
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login nothing may be stored and no activity may be started.
        assertNull(StorageHelper.fetchUserInfo());
        assertNull(shadowOf(a).peekNextStartedActivity());

        login(a, LEADER, PASSWORD);
        // Success also waits on the server, so the test polls until an activity has been started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("master,qldtmaster", StorageHelper.fetchUserInfo().getRole());
        // The stored user and the global user must be the same account after login.
        assertEquals(StorageHelper.fetchUserInfo().getId(), GlobalVariable.user_global.getId());
        assertEquals("hc", GlobalVariable.user_global.getLevel());
    }

    @Test
    public void forgotPasswordAndFooterOpenTheirPages() {
        LoginActivity a = start();
        click(a, R.id.tv_forgot_password);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The reset page is derived from ApiHelper.BASE_URL, so changing the base URL moves this
        // link too.
        assertEquals(ApiHelper.BASE_URL + "password/reset", page.getDataString());
        click(a, R.id.footer);
        page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://vlab.example/", page.getDataString());
    }
}
