package tech.melsavio.qldttmhaichau.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

import tech.melsavio.qldttmhaichau.R;

/**
 * Plays the URLs of the "video_url" extra one after another under the title in "video_text".
 * The caller checks the network before starting it.
 */
public class FullscreenActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    private VideoView videoView;
    private ArrayList<String> videoUrls;
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        videoUrls = getIntent().getStringArrayListExtra("video_url");
        TextView tvTitle = findViewById(R.id.tv_video_title);
        tvTitle.setText(getIntent().getStringExtra("video_text"));
        videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(this);
        videoView.requestFocus();
        play(0);
    }

    private void play(int index) {
        current = index;
        videoView.setVideoURI(Uri.parse(videoUrls.get(index)));
        videoView.start();
    }

    /**
     * Moves on to the next URL; after the last one the view stays on its final frame.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (current + 1 < videoUrls.size()) {
            play(current + 1);
        }
    }
}
