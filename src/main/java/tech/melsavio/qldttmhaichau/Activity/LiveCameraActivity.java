/*
 * Shows a camera stream in a VideoView, with a play/pause toggle and a close button. onCreate
 * points the VideoView at the URL in the camera.stream_url system property, or at a fixed RTSP
 * default, and registers the activity as both prepared and completion listener. Playback does not
 * begin until the toggle is pressed.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tech.melsavio.qldttmhaichau.R;

public class LiveCameraActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener{

    @BindView(R.id.cameraLive)
    VideoView cameraLive;

    @BindView(R.id.btnPlayPause)
    ImageButton btnPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        // Binding has to follow setContentView, because the lookup searches the window's views.
        // Before that, cameraLive and btnPlayPause are not found and bind throws.
        ButterKnife.bind(this);

        String source = System.getProperty("camera.stream_url", "rtsp://203.0.113.10:8003/av0_0");
        cameraLive.setVideoURI(Uri.parse(source));

        cameraLive.requestFocus();

        cameraLive.setOnPreparedListener(this);
        cameraLive.setOnCompletionListener(this);

    }

    @OnClick(R.id.btnClose)
    public void onViewClicked() {
        finish();
    }

    /**
     * Completion puts the play icon back on the button; preparation is only logged.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d("CAMERA_LIVE","onCompletion");
        btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("CAMERA_LIVE","onPrepared");
    }

    /**
     * Toggles playback. The button stays visible, showing pause while playing and play otherwise.
     */
    @OnClick(R.id.btnPlayPause)
    public void oncameraLiveClicked() {
        if (cameraLive.isPlaying()){
            Log.d("CAMERA_LIVE","pause");
            cameraLive.pause();
            btnPlayPause.setVisibility(View.VISIBLE);
            btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        }else{
            // The pause icon is set before start() so the button changes as soon as playback is
            // requested. isPlaying stays false until the stream is prepared, so another tap during
            // preparation takes this branch again.
            btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
            Log.d("CAMERA_LIVE","start");
            cameraLive.start();
        }

    }
}
