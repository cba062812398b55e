/*
 * Checks the launch on a 360 by 640 dp xhdpi device drawn with native graphics. The first test
 * needs the static tables filled before any activity is built. It then builds LoginActivity,
 * checks that its username field and login button are visible, draws its decor view into a bitmap
 * and walks its views with printTexts. The second test signs a user in first and expects the
 * launcher to start MainActivity and finish.
 */
package tech.melsavio.qldttmhaichau;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tech.melsavio.qldttmhaichau.Activity.LoginActivity;
import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the application initialises and the launcher shows the login form. Run alone, it is
 * the README's start command: it saves the screen to target/start.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTestBase {

    @Test
    public void appStartsOnTheLoginForm() throws Exception {
        // These are read before any activity exists, so application start-up must fill them: 14
        // wards, with key "1" being Hải Châu 1.
        assertEquals("Hải Châu 1", GlobalVariable.mapIDAndWard.get("1"));
        assertEquals(14, GlobalVariable.mapIDAndWard.size());
        assertEquals("Duyệt", GlobalVariable.activityState.get("check"));
        assertEquals(R.drawable.btn_state_spam_bg, (int) MyApplication.BG.get(5));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View screen = login.getWindow().getDecorView();
        assertTrue(login.findViewById(R.id.edt_username).isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertFalse(login.isFinishing());

        // The qualifier's 360 by 640 dp at xhdpi density 2 gives a 720 by 1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw really paint pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png; its texts:");
        printTexts(screen);
    }

    @Test
    public void storedUserGoesStraightToMain() throws Exception {
        // Signing in first changes what the same launch does: LoginActivity hands over to
        // MainActivity instead of staying on its form.
        signIn(EXPERT);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /**
     * Depth first, in child order. A shown TextView, buttons and edit fields included, prints its
     * text, or its hint in brackets when the text is empty, so an empty field with no hint prints
     * "[null]". A ViewGroup prints nothing itself and only recurses.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
