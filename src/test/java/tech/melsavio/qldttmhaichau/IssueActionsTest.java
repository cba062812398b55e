/*
 * Robolectric tests that drive MainActivity and IssueDetailActivity through the leader's actions
 * on issues (approve, decline, direct, report as spam, change category) and the expert's progress
 * report with photos and a clip. Each test signs in, opens one issue, works its views and dialogs,
 * waits for the asynchronous answer, then checks the toast and the server's copy of the issue,
 * fetched through the helpers imported from IssueDetailTest. The gallery, camera and clip helpers
 * all go through choose, which taps a load button and a dialog button, then hand the activity a
 * forged result for the pick it started. The static GlobalVariable.needRefresh flag is shared with
 * the app, so tests clear it before the step whose effect they check.
 */
package tech.melsavio.qldttmhaichau;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.VideoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import tech.melsavio.qldttmhaichau.Activity.IssueDetailActivity;
import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.Model.Issue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.melsavio.qldttmhaichau.IssueDetailTest.fetch;
import static tech.melsavio.qldttmhaichau.IssueDetailTest.html;
import static tech.melsavio.qldttmhaichau.IssueDetailTest.httpStatus;
import static tech.melsavio.qldttmhaichau.IssueDetailTest.open;
import static tech.melsavio.qldttmhaichau.IssueDetailTest.shown;
import static tech.melsavio.qldttmhaichau.IssueDetailTest.toast;

/**
 * The leader's actions and the expert's progress report. Each action changes its
 * own issue: 110 approved, 109 declined, 118 directed, 122 spam, 121 re-categorised, 113 reported.
 */
public class IssueActionsTest extends AppTestBase {
    /**
     * Shared by every gallery call in the run and pre-incremented, so each picked image gets a new
     * content URI, starting at 1, with its own registered stream.
     */
    private static int uris;

    /**
     * Fetches the issue again from the server and takes the last log entry as the newest one; an
     * empty log list makes get(-1) throw.
     */
    private static Issue.LogDocument lastLog(String id) {
        List<Issue.LogDocument> log = fetch(id).getLog_documents();
        return log.get(log.size() - 1);
    }

    /**
     * Linear scan over the list's current items, comparing ids; returns -1 when the issue is not
     * loaded, which the caller at the end of the first test checks before indexing.
     */
    private static int rowOf(ListView list, String id) {
        for (int k = 0; k < list.getCount(); k++)
            if (((Issue) list.getItemAtPosition(k)).getId().equals(id)) return k;
        return -1;
    }

    @Test
    public void approveFromTheListClosesAndRefreshesTheList() throws Exception {
        signIn(LEADER);
        // Cleared first so the closing assertFalse reflects only what the approve and resume round
        // trip leaves behind.
        GlobalVariable.needRefresh = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the main looper by 1.1 s so work the list posts with a delay runs before the
        // wait for rows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        ListView list = main.get().findViewById(R.id.lv_issues);
        waitFor(() -> list.getCount() > 0);
        int row = rowOf(list, "110");
        // The adapter's view for the row is built by hand because Robolectric lays out no real
        // rows; the row index serves as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The click only records the started intent, so the detail screen is built from it by hand
        // below.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("110", intent.getStringExtra("issue"));
        // Pausing the main screen lets the later resume run the same path as coming back from the
        // detail screen.
        main.pause();
        IssueDetailActivity d = Robolectric.buildActivity(IssueDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(d, R.id.btn_accept_report));
        click(d, R.id.btn_accept_report);
        waitFor(d::isFinishing);
        assertEquals("Đã duyệt", toast());
        assertEquals(0, fetch("110").getState());
        assertEquals("check", lastLog("110").getActivity());

        // After the detail screen has finished, resuming the list should reload it so that issue
        // 110 shows state 0 there too.
        main.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> rowOf(list, "110") >= 0 && ((Issue) list.getItemAtPosition(rowOf(list, "110"))).getState() == 0);
        assertFalse(GlobalVariable.needRefresh);
    }

    /**
     * Opens the text dialog with the given button, finds it by the fragment tag "dialog", types
     * the text, idles so the edit settles, then taps OK; the dialog is returned so a caller can
     * read its title.
     */
    private static DialogFragment send(IssueDetailActivity d, int button, String text) {
        click(d, button);
        DialogFragment dialog = (DialogFragment) d.getFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.edtCommand)).setText(text);
        shadowOf(getMainLooper()).idle();
        dialog.getView().findViewById(R.id.txtOk).performClick();
        return dialog;
    }

    @Test
    public void declineDirectAndSpamSendTheTypedText() throws Exception {
        signIn(LEADER);
        IssueDetailActivity d = open("109");
        // Empty text must be refused with a toast and leave issue 109 in state 1.
        send(d, R.id.btn_decline_report, "");
        assertEquals("Vui lòng nhập nội dung chỉ đạo!", toast());
        assertEquals(1, fetch("109").getState());
        send(d, R.id.btn_decline_report, "Cần xử lý dứt điểm");
        waitFor(() -> html(d).contains("Cần xử lý dứt điểm"));
        assertEquals("Đã gửi yêu cầu xử lý lại kèm chỉ đạo!", toast());
        assertEquals("return", lastLog("109").getActivity());
        assertEquals(2, fetch("109").getState());
        assertTrue(GlobalVariable.needRefresh);

        IssueDetailActivity c = open("118");
        send(c, R.id.btnCommand, "Khẩn trương xử lý");
        waitFor(() -> html(c).contains("Khẩn trương xử lý"));
        assertEquals("Đã gửi chỉ đạo cho chuyên viên", toast());
        assertEquals("command", lastLog("118").getActivity());

        IssueDetailActivity s = open("122");
        DialogFragment dialog = send(s, R.id.btn_send_spam_report, "Không có thật");
        assertEquals("Nhập lý do", text(dialog.getView(), R.id.tv_title));
        waitFor(() -> html(s).contains("Không có thật"));
        assertEquals("Báo cáo phản ánh ảo", toast());
        assertEquals(5, fetch("122").getState());
        assertFalse(shown(s, R.id.btn_send_spam_report));
    }

    /**
     * The static category list is shared between tests, so it is only filled when empty: a
     * placeholder with id -1 first, then the server's categories.
     */
    @Test
    public void changeCategoryConfirmsAndReassigns() throws Exception {
        if (MyApplication.ALL_CATEGORY.isEmpty()) {
            MyApplication.ALL_CATEGORY.add(new Category(-1, "Tất cả", "SCHT"));
            MyApplication.ALL_CATEGORY.addAll(ApiHelper.getIssueService().getAllCategory().execute().body());
        }
        signIn(LEADER);
        IssueDetailActivity d = open("121");
        String manager = text(d, R.id.tv_manager);
        click(d, R.id.tv_change_category);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup should list every category except the -1 placeholder.
        assertEquals(MyApplication.ALL_CATEGORY.stream().filter(c -> c.getId() != -1).count(), popup.getMenu().size());
        MenuItem pick = null;
        for (int k = 0; k < popup.getMenu().size(); k++)
            if (popup.getMenu().getItem(k).getTitleCondensed().equals("6")) pick = popup.getMenu().getItem(k);
        // The shadow popup does not dispatch clicks itself, so its listener is called directly
        // with the chosen item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(pick);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith(pick.getTitle().toString()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The manager text changing shows the reassignment answer has reached the screen.
        waitFor(() -> !text(d, R.id.tv_manager).equals(manager));
        Issue issue = fetch("121");
        assertEquals("6", issue.getCategory());
        assertEquals(issue.getAssignments(), text(d, R.id.tv_manager));
        assertEquals(pick.getTitle().toString(), text(d, R.id.tv_category));
        assertEquals("Đã thay đổi lĩnh vực phản ánh sang lĩnh vực " + pick.getTitle(), toast());
    }

    /** Taps btn_load_images or btn_load_video, then the dialog's button, and returns the started pick. */
    private static Intent choose(IssueDetailActivity d, int button, int which) {
        // DialogInterface.BUTTON_POSITIVE leads to the gallery pick and BUTTON_NEGATIVE to the
        // camera, as gallery and camera use them; if no activity is started for result, reading
        // .intent throws.
        click(d, button);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(d).getNextStartedActivityForResult().intent;
    }

    /** Picks n photos from the gallery: one as data, several as ClipData, of content URIs. */
    private static void gallery(IssueDetailActivity d, int n) {
        Intent pick = choose(d, R.id.btn_load_images, DialogInterface.BUTTON_POSITIVE);
        // One 8x8 PNG is encoded once; each URI's supplier returns a fresh stream over the same
        // bytes, so the image can be read more than once.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent result = new Intent();
        for (int k = 0; k < n; k++) {
            // For example, with uris at 0 and n = 3 the URIs end in /1, /2 and /3.
            Uri uri = Uri.parse("content://media/external/images/media/" + ++uris);
            shadowOf(d.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
            // A single pick goes in the intent's data; with several, the first URI creates the
            // ClipData and the rest are added to it.
            if (n == 1) result.setData(uri);
            else if (k == 0) result.setClipData(ClipData.newRawUri("", uri));
            else result.getClipData().addItem(new ClipData.Item(uri));
        }
        // Delivered as the reply to the pick intent, so the activity's onActivityResult handles it
        // as a gallery answer.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, result);
    }

    private static void camera(IssueDetailActivity d) {
        // The camera answer carries only a thumbnail Bitmap in the "data" extra, as a capture
        // intent returns it without an output URI.
        Intent capture = choose(d, R.id.btn_load_images, DialogInterface.BUTTON_NEGATIVE);
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(d).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    /** Picks a clip of the given length from the gallery; the preview then reports its duration. */
    private static String clip(IssueDetailActivity d, int millis) throws Exception {
        Intent pick = choose(d, R.id.btn_load_video, DialogInterface.BUTTON_POSITIVE);
        // A small file under the cache dir gives the cursor and the media player a real path to
        // work with.
        File file = new File(d.getCacheDir(), "clip" + millis + ".mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        Uri uri = Uri.parse("content://videos.test/video/" + millis);
        // Resolves the picked content URI to the file path: every column lookup gives index 0 and
        // every string read gives the path.
        shadowOf(d.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Registers the path with ShadowMediaPlayer so prepare succeeds and the player reports
        // millis as its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(file.getPath());
        player.prepare();
        // Fires the VideoView's prepared listener with this player, so the activity sees the
        // clip's length as if the preview had loaded it.
        shadowOf((VideoView) d.findViewById(R.id.vv)).getOnPreparedListener().onPrepared(player);
        return file.getPath();
    }

    @Test
    public void progressReportSendsPhotosAndClip() throws Exception {
        signIn(EXPERT);
        IssueDetailActivity d = open("113");
        click(d, R.id.btn_send_report);
        assertEquals("Vui lòng nhập nội dung báo cáo tiến độ", toast());
        ((EditText) d.findViewById(R.id.edt_report)).setText("Đã nạo vét, khơi thông cống");
        click(d, R.id.btn_send_report);
        // With the text set, the next check is for at least one after photo.
        assertEquals("Vui lòng chọn ít nhất 1 ảnh sau khi xử lý!", toast());

        click(d, R.id.btn_load_images); // storage is asked for first; its grant opens the image dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        // Drains the permission screen's intent so the null check below shows that the grant
        // opened the image dialog instead of starting an activity.
        shadowOf(d).getNextStartedActivityForResult(); // the system's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(d).getNextStartedActivityForResult());
        Dialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        gallery(d, 2);
        camera(d);
        // Two gallery photos plus one camera thumbnail give three grid items.
        assertEquals(3, ((GridView) d.findViewById(R.id.gridview)).getCount());
        String path = clip(d, 20_000);
        click(d, R.id.btnPlayVideoChuyenVien);
        Intent played = shadowOf(d).getNextStartedActivity();
        assertEquals(Arrays.asList(path), played.getStringArrayListExtra("video_url"));
        assertEquals("Video sau khi xử lý", played.getStringExtra("video_text"));

        // Cleared so the assertion after sending shows the report itself set the flag.
        GlobalVariable.needRefresh = false;
        click(d, R.id.btn_send_report);
        waitFor(d::isFinishing);
        assertEquals("Đã báo cáo tiến độ", toast());
        assertTrue(GlobalVariable.needRefresh);
        Issue issue = fetch("113");
        assertEquals(1, issue.getState());
        assertEquals("Đã nạo vét, khơi thông cống", lastLog("113").getDescription());
        assertEquals(3, issue.getPhotos().getAfter_photo().size());
        assertEquals(1, issue.getVideos().getAfter_video().size());
        for (String photo : issue.getPhotos().getAfter_photo())
            assertEquals(200, httpStatus(ApiHelper.BASE_URL + "storage/issues/113/after/" + photo));
    }

    /** The grid grows by rows of three, nine photos at most by any way; a clip may last 30 s. */
    @Test
    public void ninePhotoCapGridRowsAndClipLength() throws Exception {
        signIn(EXPERT);
        IssueDetailActivity d = open("116");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = d.findViewById(R.id.gridview);
        gallery(d, 1);
        // The grid is 30 px plus one row height per row of three; with one photo it has one row,
        // so the difference is the row height.
        int row = grid.getLayoutParams().height - 30;
        assertTrue(row > 0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imb_delete).performClick(); // the only photo
        assertEquals(0, grid.getCount());
        assertEquals(30, grid.getLayoutParams().height);
        gallery(d, 1);
        gallery(d, 3);
        assertEquals(4, grid.getCount());
        // Four photos take two rows: 2 * row + 30.
        assertEquals(2 * row + 30, grid.getLayoutParams().height);
        camera(d);
        camera(d);
        // Six photos still fit in two rows; the seventh opens the third.
        assertEquals(2 * row + 30, grid.getLayoutParams().height);
        camera(d);
        assertEquals(3 * row + 30, grid.getLayoutParams().height);
        // Seven plus three would be ten, so the grid keeps nine and shows the cap toast.
        gallery(d, 3);
        assertEquals(9, grid.getCount());
        assertEquals("Chỉ được chọn tối đa 9 ảnh!", toast());
        // At nine, neither the camera nor the gallery adds more, and the height stays at three
        // rows.
        camera(d);
        gallery(d, 1);
        assertEquals(9, grid.getCount());
        assertEquals(3 * row + 30, grid.getLayoutParams().height);

        // 31 000 ms is refused and hides the video views; 30 999 ms is accepted, which fixes where
        // the test puts the limit.
        clip(d, 31_000);
        assertEquals("Vui lòng quay video dưới 30 giây!", toast());
        assertFalse(shown(d, R.id.ll_video) || shown(d, R.id.btnPlayVideoChuyenVien));
        clip(d, 30_999);
        assertTrue(shown(d, R.id.vv) && shown(d, R.id.btnDeleteVideo) && shown(d, R.id.btnPlayVideoChuyenVien));
        click(d, R.id.btnDeleteVideo);
        assertFalse(shown(d, R.id.vv) || shown(d, R.id.btnDeleteVideo));
    }
}
