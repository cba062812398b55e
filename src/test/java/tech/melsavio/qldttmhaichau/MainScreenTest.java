/*
 * Builds MainActivity for a signed-in expert and checks, in one pass, several things: the first
 * tab and its hidden search, the category list loaded into the static MyApplication.ALL_CATEGORY,
 * the update dialog, each bottom-navigation item and a single back press. ALL_CATEGORY is shared
 * across tests, so it is emptied first. The server value set by setAndroidLeader is 17 while the
 * update dialog is expected, and finally puts it back to 16 even when an assertion fails.
 */
package tech.melsavio.qldttmhaichau;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.qldttmhaichau.Activity.CameraMapActivity;
import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Fragment.IssuesFragment;
import tech.melsavio.qldttmhaichau.Fragment.MapIssueFragment;
import tech.melsavio.qldttmhaichau.Fragment.SettingsFragment;
import tech.melsavio.qldttmhaichau.Fragment.StatisticsFragment;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Model.Category;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, categories, update dialog and back. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsCategoriesUpdateDialogAndBack() throws Exception {
        signIn(EXPERT);
        // Emptied so the later size check can only pass on categories this activity has loaded.
        MyApplication.ALL_CATEGORY.clear();
        server.setAndroidLeader(17);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            FragmentManager fm = main.getSupportFragmentManager();
            assertTrue(fm.findFragmentById(R.id.frame_container) instanceof IssuesFragment);
            assertFalse(main.findViewById(R.id.sv_issue_id).isShown()); // an expert has no search

            // Waits for both the categories and the update dialog. The size must exceed 1 because
            // the list always starts with one entry the app adds itself.
            waitFor(() -> MyApplication.ALL_CATEGORY.size() > 1 && ShadowDialog.getLatestDialog() != null);
            // Fetches the same list straight from the service, so the screen's copy can be
            // compared with it in order.
            List<Category> served = ApiHelper.getIssueService().getAllCategory().execute().body();
            List<String> names = MyApplication.ALL_CATEGORY.stream().map(Category::getName).collect(Collectors.toList());
            // remove(0) checks the name of the app-added first entry and drops it, so the
            // remaining names line up one-to-one with the served list; its id is -1, set apart
            // from the served ones.
            assertEquals("Tất cả", names.remove(0));
            assertEquals(-1, MyApplication.ALL_CATEGORY.get(0).getId());
            assertEquals(served.stream().map(Category::getName).collect(Collectors.toList()), names);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals(main.getString(R.string.new_update),
                    ((TextView) update.findViewById(android.R.id.message)).getText().toString());

            // The navigation view's first child holds the item views in menu order, so child k is
            // the k-th tab.
            ViewGroup items = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0);
            // Expected class of the content in frame_container after tapping each item, in menu
            // order; the second item shows a CameraMapActivity there.
            Class<?>[] screens = {IssuesFragment.class, CameraMapActivity.class, MapIssueFragment.class,
                    StatisticsFragment.class, SettingsFragment.class};
            for (int k = 0; k < screens.length; k++) {
                items.getChildAt(k).performClick();
                // Idles the main looper so the fragment transaction started by the tap has
                // committed before the container is read.
                shadowOf(getMainLooper()).idle();
                assertEquals(screens[k], fm.findFragmentById(R.id.frame_container).getClass());
            }
            settle(1100);

            main.onBackPressed(); // once only: a second press within 2 s exits the process
            // The first press only shows this toast and leaves the activity running.
            assertEquals("Nhấn Back một lần nữa để thoát", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
        } finally {
            server.setAndroidLeader(16);
        }
    }
}
