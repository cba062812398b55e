/*
 * Robolectric tests of the issue detail screen, the photo viewer and the fullscreen video screen,
 * plus static helpers that IssueActionsTest also imports. Tests open an issue with open, then
 * compare what the views show against the issue fetched through ApiHelper's issue service, so they
 * follow the server's data instead of fixed values where they can. Started intents are followed
 * with next, which builds the target activity from the last intent the source started. toast reads
 * both platform toasts and toasts that carry their own view, and html reads the history page
 * loaded into the WebView.
 */
package tech.melsavio.qldttmhaichau;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import tech.melsavio.qldttmhaichau.Activity.FullscreenActivity;
import tech.melsavio.qldttmhaichau.Activity.IssueDetailActivity;
import tech.melsavio.qldttmhaichau.Activity.PhotoViewerActivity;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Model.Issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The issue detail screen, directions, the photo viewer and videos. */
public class IssueDetailTest extends AppTestBase {

    /**
     * Builds the detail screen with the id in the "issue" extra and waits until tv_issue_id has
     * text, which the tests treat as the issue having loaded.
     */
    static IssueDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("issue", id);
        IssueDetailActivity d = Robolectric.buildActivity(IssueDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(d, R.id.tv_issue_id).isEmpty());
        return d;
    }

    /**
     * isShown is true only when the view and all its ancestors are visible; an id missing from the
     * layout throws a NullPointerException.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /**
     * A synchronous Retrofit call; IOException is rethrown unchecked so the helper works inside
     * lambdas, and an error response gives a null body.
     */
    static Issue fetch(String id) {
        try {
            return ApiHelper.getIssueService().getIssueById(id).execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String html(IssueDetailActivity d) {
        // Reads the data of the last loadDataWithBaseURL call on the history WebView; before any
        // load it returns "", so contains checks keep failing until the page arrives.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }

    /** Text of the latest toast, also of utilcode's ToastUtils, which shows its own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        // A toast with its own view is read from android.R.id.message inside that view; otherwise
        // from the shadow's recorded text.
        return v == null ? ShadowToast.getTextOfLatestToast() : text(v, android.R.id.message);
    }

    static int httpStatus(String url) throws IOException {
        // Makes a real HTTP request and returns its status code, used to check that media URLs are
        // served.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds and sets up the activity from the next intent started by from; that intent is
        // consumed, so a second call sees the one after it.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailShowsInfoHistoryPhotosMapAndRating() throws Exception {
        signIn(LEADER);
        Issue issue = fetch("101");
        IssueDetailActivity d = open("101");
        assertEquals("#101, Phường Hải Châu 1", text(d, R.id.tv_issue_id));
        assertEquals(issue.getAddress(), text(d, R.id.tv_address));
        assertEquals(issue.getCategory_name(), text(d, R.id.tv_category));
        assertEquals(issue.getAssignments(), text(d, R.id.tv_manager));
        assertEquals("Hoàn tất", text(d, R.id.tv_overdue));
        Issue.LogDocument first = issue.getLog_documents().get(0);
        // The first log entry renders as a list item with time, a red "Chỉ đạo" label, then the
        // user and the description in a nested list.
        assertTrue(html(d).contains("<li>" + first.getCreated_at() + " -- <strong style='color:#ff0000;'>Chỉ đạo</strong>"
                + "<ul>\n<li>" + first.getUser() + "</li>\n<li>Nội dung: " + first.getDescription() + "</li>"));
        assertTrue(html(d).contains("color:#387f00;'>Duyệt</strong><ul>\n<li>Nguyễn Văn An</li>\n</ul>"));
        // State 0 with after photos: the before/after slider and one thumb strip per side.
        assertTrue(shown(d, R.id.before_after_view) && shown(d, R.id.formImageThumb) && !shown(d, R.id.image_slider));
        // Two before and two after photos give two thumbs on each side.
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.leftImageList)).getChildCount());
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rightImageList)).getChildCount());
        assertTrue(shown(d, R.id.ll_danggia));
        assertEquals(5, ((RatingBar) d.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(issue.getRatingComment(), text(d, R.id.tv_content));
        LatLng at = ((Marker) ((ViewGroup) d.findViewById(R.id.map)).getChildAt(0).getTag()).getPosition();
        // The map marker sits at the issue's position, checked to within 1e-5 degrees.
        assertEquals(16.0745, at.latitude, 1e-5);
        assertEquals(108.2235, at.longitude, 1e-5);

        TabLayout tabs = d.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        // The video tab for this issue shows the no-before-video text and one after-video button,
        // and hides the photo slider.
        assertTrue(shown(d, R.id.tv_no_video_before) && shown(d, R.id.btnPlayVideoAfter1) && !shown(d, R.id.before_after_view));
        tabs.getTabAt(0).select();
        assertTrue(shown(d, R.id.before_after_view) && !shown(d, R.id.videoBeforeAfterIssue));

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("issue", "");
        // An empty id makes the screen finish at once with the "Lỗi server" toast.
        assertTrue(Robolectric.buildActivity(IssueDetailActivity.class, empty).setup().get().isFinishing());
        assertEquals("Lỗi server", toast());

        // With no server the progress dialog closes and the connection error shows.
        offline(() -> {
            Intent again = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("issue", "101");
            Robolectric.buildActivity(IssueDetailActivity.class, again).setup();
            // The check runs inside offline; the connection error toast is read after it returns.
            settle(0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection_err), toast());
    }

    /** A processing issue shows its before photos in the plain slider, also after a visit to the video tab. */
    @Test
    public void photoTabShowsThePlainSliderAgainOutsideStatesZeroAndOne() throws Exception {
        signIn(EXPERT);
        IssueDetailActivity d = open("115");
        // Issue 115 is in a state other than 0 or 1, so its before photos use the plain slider.
        assertTrue(shown(d, R.id.image_slider) && !shown(d, R.id.before_after_view));
        TabLayout tabs = d.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        assertTrue(shown(d, R.id.videoBeforeAfterIssue) && shown(d, R.id.tv_no_video_after) && !shown(d, R.id.image_slider));
        tabs.getTabAt(0).select();
        // Going back to the photo tab restores the plain slider and keeps the before/after views
        // hidden.
        assertTrue(shown(d, R.id.image_slider) && !shown(d, R.id.before_after_view) && !shown(d, R.id.formImageThumb));
    }

    @Test
    public void panelsFollowRoleAndState() throws Exception {
        // The order of this array fixes the digit positions in the expected strings: for LEADER on
        // 112, "0011010" means formProcessing, tv_change_category and btn_send_spam_report are
        // shown and the rest hidden.
        int[] panels = {R.id.ll_y_kien_chi_dao, R.id.layout_duyet, R.id.formProcessing, R.id.tv_change_category,
                R.id.layout_chuyen_vien, R.id.btn_send_spam_report, R.id.ll_danggia};
        String[][] cases = {
                {LEADER, "105", "1000000", "Đã được duyệt"}, {EXPERT, "105", "0000000", "Đã được duyệt"},
                {LEADER, "108", "0100000", "Chờ duyệt"}, {EXPERT, "108", "0000000", "Chờ duyệt"},
                {LEADER, "112", "0011010", "Đang xử lý"}, {EXPERT, "112", "0000110", "Đang xử lý"},
                {LEADER, "120", "0011010", "Đang xử lý"}, {LEADER, "123", "0000000", ""}};
        for (String[] c : cases) {
            signIn(c[0]);
            IssueDetailActivity d = open(c[1]);
            StringBuilder seen = new StringBuilder();
            for (int panel : panels)
                seen.append(shown(d, panel) ? 1 : 0);
            assertEquals(c[0] + " " + c[1], c[2], seen.toString());
            // The state button's text follows the state; for issue 123 it is empty.
            assertEquals(c[3], text(d, R.id.btn_solving));
        }
        // 112 is late: its deadline shows in red.
        IssueDetailActivity late = open("112");
        // The deadline is a signed day count, so "-4" would show as "Trễ 4 ngày".
        assertEquals("Trễ " + -Integer.parseInt(fetch("112").getDeadline()) + " ngày", text(late, R.id.tv_overdue));
        assertEquals(Color.RED, ((TextView) late.findViewById(R.id.tv_overdue)).getCurrentTextColor());
    }

    @Test
    public void directionOpensTheMapsRouteToTheIssue() throws Exception {
        signIn(EXPERT);
        IssueDetailActivity d = open("102");
        click(d, R.id.btn_direction);
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The route URL ends with the issue's latitude and longitude as its destination.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=16.077,108.216", intent.getDataString());
    }

    @Test
    public void photoViewerPagesTheSliderAndBeforeAfterPhotos() throws Exception {
        signIn(LEADER);
        IssueDetailActivity d = open("112");
        ViewGroup slider = d.findViewById(R.id.image_slider);
        // A swipe 200 px to the left over 40 ms moves the slider to the second photo, so the
        // viewer opens at "2 trên 2".
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 100, 0));
        slider.getChildAt(0).performClick();
        PhotoViewerActivity viewer = next(d, PhotoViewerActivity.class);
        assertEquals("2 trên 2", text(viewer, R.id.txtTotal));
        assertEquals("Ảnh hiện trạng vi phạm", text(viewer, R.id.txtState));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals("1 trên 2", text(viewer, R.id.txtTotal));
        for (String url : viewer.getIntent().getStringArrayListExtra("image_urls"))
            assertEquals(url, 200, httpStatus(url));

        d = open("101");
        click(d, R.id.before_after_view);
        viewer = next(d, PhotoViewerActivity.class);
        // Tapping the before/after view opens all four photos at the first; the label shows which
        // half the current index falls in.
        assertEquals("1 trên 4", text(viewer, R.id.txtTotal));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertEquals("3 trên 4", text(viewer, R.id.txtTotal));
        assertEquals("Ảnh đã xử lý", text(viewer, R.id.txtState));
        pager.setCurrentItem(1);
        assertEquals("Ảnh hiện trạng vi phạm", text(viewer, R.id.txtState));
        // The fourth URL, an after photo, must also be served.
        assertEquals(200, httpStatus(viewer.getIntent().getStringArrayListExtra("image_urls").get(3)));

        // With no extras the viewer finishes at once and toasts "Lỗi".
        assertTrue(Robolectric.buildActivity(PhotoViewerActivity.class).setup().get().isFinishing());
        assertEquals("Lỗi", toast());
    }

    @Test
    public void videoButtonsPlayTheIssueVideosInFullscreen() throws Exception {
        signIn(LEADER);
        IssueDetailActivity d = open("103");
        ((TabLayout) d.findViewById(R.id.tablayout)).getTabAt(1).select();
        String before = ApiHelper.BASE_URL + "storage/issues/103/before/v1.mp4";
        String after = ApiHelper.BASE_URL + "storage/issues/103/after/va1.mp4";
        click(d, R.id.btnPlayVideoBefore1);
        Intent played = shadowOf(d).getNextStartedActivity();
        assertEquals(Arrays.asList(before), played.getStringArrayListExtra("video_url"));
        assertEquals("Video trước khi xử lý", played.getStringExtra("video_text"));
        click(d, R.id.btnPlayVideoAfter1);
        FullscreenActivity screen = next(d, FullscreenActivity.class);
        assertEquals("Video sau khi xử lý", text(screen, R.id.tv_video_title));
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.video_view));
        assertEquals(after, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // A list plays one URL after the other.
        played.putStringArrayListExtra("video_url", new ArrayList<>(Arrays.asList(before, after)));
        video = shadowOf((VideoView) Robolectric.buildActivity(FullscreenActivity.class, played).setup().get()
                .findViewById(R.id.video_view));
        assertEquals(before, video.getVideoURIString());
        // Completion with a null player is enough to advance to the second URL.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(after, video.getVideoURIString());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the play button starts nothing, toasts and leaves the detail
        // screen open.
        shadowOf(network).setActiveNetworkInfo(null);
        click(d, R.id.btnPlayVideoAfter1);
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals("Vui lòng bật kết nối mạng để sử dụng", toast());
        assertFalse(d.isFinishing());
    }
}
