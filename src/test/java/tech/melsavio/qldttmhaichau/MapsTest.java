/*
 * Tests the two map tabs of MainActivity and LiveCameraActivity under Robolectric. mapOf and m
 * read the markers from the map fragment's view, where each child carries its Marker as a tag, and
 * the tests compare them with lists fetched straight from the services. The camera test registers
 * the stream URL with ShadowMediaPlayer and records every player the app creates. It then drives
 * the stream panel through pause and resume, expanding with rotation, capture, send and close, and
 * a second camera. rotate() must follow each orientation request so the configuration matches what
 * the app asked for.
 */
package tech.melsavio.qldttmhaichau;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tech.melsavio.qldttmhaichau.Activity.CameraMapActivity;
import tech.melsavio.qldttmhaichau.Activity.LiveCameraActivity;
import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Model.CameraMarker;
import tech.melsavio.qldttmhaichau.Model.Dot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera map, the issue map and the live camera. */
public class MapsTest extends AppTestBase {

    private static ViewGroup mapOf(MainActivity main) {
        // The map fragment sits in the current tab's child fragment manager under R.id.mapView;
        // its view's children are the markers in the order they were added.
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return (ViewGroup) screen.getChildFragmentManager().findFragmentById(R.id.mapView).getView();
    }

    private static Marker m(View markerView) {
        return (Marker) markerView.getTag();
    }

    @Test
    public void cameraMapStreamsATappedCamera() throws Exception {
        String stream = System.getProperty("camera.stream_url");
        // ShadowMediaPlayer only plays data sources it has info for; this one lasts 3,600,000 ms,
        // which is one hour, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // Each new player overwrites the reference, so player.get() is always the most recent one
        // the app created.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(mp));
        ActivityController<MainActivity> controller = openMain(LEADER);
        MainActivity main = tab(controller.get(), R.id.navigation_assigment_master);
        ViewGroup map = mapOf(main);
        List<CameraMarker> cameras = ApiHelper.getCameraMarkerService().getAllMarker().execute().body();
        // Waits until there is one marker view per camera; the loop then relies on markers being
        // in the service's order.
        waitFor(() -> map.getChildCount() == cameras.size());
        for (int k = 0; k < cameras.size(); k++) {
            Marker m = m(map.getChildAt(k));
            assertEquals(cameras.get(k).getTenduong(), m.getTitle());
            // The first coordinate is read as latitude and the second as longitude, with zero
            // tolerance.
            assertEquals(cameras.get(k).getPoint().getCoordinates().get(0), m.getPosition().latitude, 0);
            assertEquals(cameras.get(k).getPoint().getCoordinates().get(1), m.getPosition().longitude, 0);
        }

        // Tapping the second marker must open the stream panel with that camera's street name.
        map.getChildAt(1).performClick();
        View panel = main.findViewById(R.id.frame_container_stream);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(cameras.get(1).getTenduong(), text(main, R.id.txtCameraAddress));
        // the system gives the texture view its surface and tells the listener the fragment set
        TextureView live = main.findViewById(R.id.cameraLive);
        waitFor(() -> live.getSurfaceTextureListener() != null);
        SurfaceTexture texture = new SurfaceTexture(0);
        live.setSurfaceTexture(texture);
        live.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, live.getWidth(), live.getHeight());
        // Playback starts only after the surface is available, so the test polls until a player
        // exists and has reached STARTED.
        waitFor(() -> player.get() != null && shadowOf(player.get()).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertEquals(1f, m(map.getChildAt(1)).getAlpha(), 0);
        click(main, R.id.frame_container_stream); // a tap on the stream pauses and resumes it
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player.get()).getState());
        click(main, R.id.frame_container_stream);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.get()).getState());

        View bar = main.findViewById(R.id.navigation);
        // Expanding hides the bottom bar and the header and requests landscape; rotate then
        // applies that orientation, as the system would.
        click(main, R.id.btnExpand);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(View.GONE, main.findViewById(R.id.header).getVisibility());
        rotate(controller, "+land");
        // A second tap reverses all three changes and asks for portrait.
        click(main, R.id.btnExpand);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(View.VISIBLE, main.findViewById(R.id.header).getVisibility());
        rotate(controller, "+port");

        // Capture shows a frame that must be the same Bitmap object held in CameraMapActivity.bm,
        // as wide as the texture view.
        click(main, R.id.btnCapture);
        View shot = main.findViewById(R.id.containerScreenShot);
        assertEquals(View.VISIBLE, shot.getVisibility());
        Bitmap frame = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgScreenShot)).getDrawable()).getBitmap();
        assertSame(CameraMapActivity.bm, frame);
        assertEquals(live.getWidth(), frame.getWidth());
        click(main, R.id.btnDelete);
        assertEquals(View.GONE, shot.getVisibility());
        // Expands again and captures in landscape, so sending is checked from the full-screen
        // state.
        click(main, R.id.btnExpand);
        rotate(controller, "+land");
        click(main, R.id.btnCapture);
        // Sending the capture pauses the stream and brings the bottom bar back.
        click(main, R.id.btnSendIssueSS);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player.get()).getState());
        assertEquals(View.VISIBLE, bar.getVisibility());
        rotate(controller, "+port");
        click(main, R.id.frame_container_stream); // the panel still resumes the stream
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.get()).getState());
        // Closing hides the panel, while the texture view and its surface stay in place for the
        // next camera.
        click(main, R.id.btnClose);
        assertEquals(View.GONE, panel.getVisibility());

        // Another camera after closing: the kept surface streams again on a new player.
        MediaPlayer first = player.get();
        map.getChildAt(2).performClick();
        assertEquals(cameras.get(2).getTenduong(), text(main, R.id.txtCameraAddress));
        // A new camera needs a new player, so the test waits until the recorded player differs
        // from the first one and is playing.
        waitFor(() -> player.get() != first && shadowOf(player.get()).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        // The first player must have been released (END) once the second camera took over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.pause().stop().destroy(); // the player goes with the screen
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.get()).getState());
    }

    @Test
    public void issueMapShowsOneMarkerPerDotAndZoomsToATappedOne() throws Exception {
        MainActivity main = tab(openMain(LEADER).get(), R.id.navigation_map_issue);
        ViewGroup map = mapOf(main);
        // Issue dots are fetched for the level "hc", the same level the login test expects the
        // leader's account to have.
        List<Dot> dots = ApiHelper.getIssueService().getDots("hc").execute().body();
        waitFor(() -> map.getChildCount() == dots.size());
        // Expected snippet and icon are indexed by getState(); states 3 and 4 hold null and -1,
        // and a state outside 0 to 5 would throw ArrayIndexOutOfBoundsException.
        String[] snippets = {"Đã xử lý", "Chờ duyệt", "Đang xử lý", null, null, "Phản ánh ảo"};
        int[] icons = {R.drawable.green_dot, R.drawable.blue_dot, R.drawable.red_dot, -1, -1, R.drawable.organ_dot};
        for (int k = 0; k < dots.size(); k++) {
            TextView view = (TextView) map.getChildAt(k);
            Marker m = m(view);
            Dot dot = dots.get(k);
            assertEquals("#" + dot.getId() + ", " + dot.getCategory(), m.getTitle());
            assertEquals(snippets[dot.getState()], m.getSnippet());
            // The dot icon is the marker view's bottom compound drawable (index 3), checked by the
            // resource it was created from.
            assertEquals(icons[dot.getState()], shadowOf(view.getCompoundDrawables()[3]).getCreatedFromResId());
            // Positions allow 1e-5 degrees of error.
            assertEquals(dot.getLocation().getLat(), m.getPosition().latitude, 1e-5);
            assertEquals(dot.getLocation().getLng(), m.getPosition().longitude, 1e-5);
        }
        TextView tapped = (TextView) map.getChildAt(2);
        tapped.performClick();
        shadowOf(getMainLooper()).idle();
        // A tapped marker must show its info window once the looper has run the tap's work.
        assertTrue(m(tapped).isInfoWindowShown());
        // zoomed in on it: the stand-in map puts the camera target at its centre
        assertEquals(map.getWidth() / 2f, (tapped.getLeft() + tapped.getRight()) / 2f, 1);
        // The marker's bottom edge, not its middle, is compared with the map's vertical centre,
        // within one pixel.
        assertEquals(map.getHeight() / 2f, tapped.getBottom(), 1);
    }

    @Test
    public void liveCameraPlaysPausesAndCloses() {
        LiveCameraActivity live = Robolectric.setupActivity(LiveCameraActivity.class);
        VideoView video = live.findViewById(R.id.cameraLive);
        ImageButton button = live.findViewById(R.id.btnPlayPause);
        // The video is pointed at the same stream URL property that the camera map test uses.
        assertEquals(System.getProperty("camera.stream_url"), shadowOf(video).getVideoURIString());
        click(live, R.id.btnPlayPause);
        assertTrue(video.isPlaying());
        // The play/pause button stays visible while playing, and its icon switches between pause
        // and play on each tap.
        assertEquals(View.VISIBLE, button.getVisibility()); // still there to pause with
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(live, R.id.btnPlayPause);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(live, R.id.btnClose);
        // The close button finishes the activity.
        assertTrue(live.isFinishing());
    }

    /** The system turns the screen as asked; MainActivity takes the change itself. */
    private static void rotate(ActivityController<MainActivity> controller, String qualifiers) {
        // Sets the new qualifiers, reports the configuration change to the controller and idles
        // the looper so the activity has handled it before the next click.
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller.configurationChange();
        shadowOf(getMainLooper()).idle();
    }
}
