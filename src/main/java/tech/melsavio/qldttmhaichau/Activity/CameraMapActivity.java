/*
 * Shows a map of cameras fetched from a web service and plays a live stream for a tapped camera.
 * onCreateView binds the views and requests the map, then onMapReady centres it and fetches the
 * markers. A marker tap opens the stream panel, and onSurfaceTextureAvailable builds a MediaPlayer
 * that prepares on a worker thread; onPrepared then starts playback. mMediaPlayer and mSurface
 * hold the one current stream: releasePlayer frees them before each new stream and when the
 * texture is destroyed. The expand button swaps orientation and panel size and reports the change
 * to the host through OnExpandListener, and capture copies the current frame into bm.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Model.CameraMarker;
import tech.melsavio.qldttmhaichau.R;

public class CameraMapActivity extends Fragment
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, MediaPlayer.OnPreparedListener,
        TextureView.SurfaceTextureListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Last frame taken by onBtnCaptureClicked; being static, it is shared by every instance and
     * outlives this fragment's views.
     */
    public static Bitmap bm;
    @BindView(R.id.btnExpand)
    ImageButton btnExpand;
    @BindView(R.id.btnCapture)
    ImageButton btnCapture;
    @BindView(R.id.txtCameraAddress)
    TextView txtCameraAddress;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.frame_container_stream)
    LinearLayout frameContainerStream;
    @BindView(R.id.cameraLive)
    TextureView cameraLive;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.parentContainer)
    FrameLayout parentContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgScreenShot)
    ImageView imgScreenShot;
    @BindView(R.id.containerScreenShot)
    FrameLayout containerScreenShot;
    /**
     * Player for the current stream; null before the first onSurfaceTextureAvailable and after
     * releasePlayer.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture as the player's output, and is released together with
     * the player.
     */
    private Surface mSurface;
    /**
     * Camera link keyed by camera id; a repeated id replaces the earlier link.
     */
    private Map<Integer, String> markerOptionsStringMap = new HashMap<>();
    private Marker marker;
    private Unbinder unbinder;
    /**
     * Host activity, set in onAttach and told about every switch between full-screen and normal
     * panel.
     */
    private OnExpandListener mListener;

    /**
     * The argument is true when the panel goes full-screen in landscape, and false when it returns
     * to portrait.
     */
    public interface OnExpandListener {
        void onExpanda(boolean isExpand);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_camera_map, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map fragment is a child declared in this layout, and onMapReady runs once the map
        // exists.
        mapFragment.getMapAsync(this);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks OnExpandListener makes attaching fail with a RuntimeException, so
        // mListener is never null while attached.
        if (context instanceof OnExpandListener) {
            mListener = (OnExpandListener) getActivity();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The map opens on this fixed point at zoom level 13 before any markers arrive.
        LatLng latLng = new LatLng(16.049582, 108.222351);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        googleMap.setOnMarkerClickListener(this);

        // The fetch is started from a new thread, but enqueue is itself asynchronous, and Retrofit
        // on Android delivers the callback on the main thread, where adding markers is allowed.
        new Thread(new Runnable() {
            public void run() {
                getAllCameras(googleMap);
            }
        }).start();
    }

    private void getAllCameras(final GoogleMap googleMap) {
        ApiHelper.getCameraMarkerService().getAllMarker().enqueue(new Callback<ArrayList<CameraMarker>>() {
            @Override
            public void onResponse(Call<ArrayList<CameraMarker>> call, Response<ArrayList<CameraMarker>> response) {
                // Only HTTP 200 adds markers; other codes and network failures leave the map
                // without markers and show nothing.
                if (response.code() == 200) {
                    for (CameraMarker cameraMarker : response.body()) {
                        // Coordinate 0 is taken as latitude and 1 as longitude, and the zIndex is
                        // the camera id, so higher ids draw on top. Alpha 0.8 marks an untapped
                        // marker; a tap raises it to 1.0.
                        MarkerOptions options = new MarkerOptions()
                                .position(new LatLng(cameraMarker.getPoint().getCoordinates().get(0),
                                        cameraMarker.getPoint().getCoordinates().get(1)))
                                .title(cameraMarker.getTenduong())
                                .alpha(0.8f)
                                .zIndex(cameraMarker.getId())
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.camera_marker));
                        markerOptionsStringMap.put(cameraMarker.getId(), cameraMarker.getLink());
                        googleMap.addMarker(options);

                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CameraMarker>> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        this.marker = marker;
        frameContainerStream.setVisibility(View.VISIBLE);
        marker.setAlpha(1.0f);
        txtCameraAddress.setText(marker.getTitle());
        progressBar.setVisibility(View.VISIBLE);
        // A surface kept from an earlier stream gives no new availability callback, so the stream
        // starts again from here.
        if (cameraLive.isAvailable()) {
            onSurfaceTextureAvailable(cameraLive.getSurfaceTexture(), cameraLive.getWidth(), cameraLive.getHeight());
        }
        // The listener is registered after every tap, so a surface that only becomes available
        // later still starts the stream through onSurfaceTextureAvailable.
        new Thread(new Runnable() {
            public void run() {
                cameraLive.setSurfaceTextureListener(CameraMapActivity.this);
            }
        }).start();
        // Returning false keeps the map's default marker behaviour too: it centres on the marker
        // and opens its title window.
        return false;
    }

    public void onDownStream() {
        Log.d("CAMERA_LIVE", "onDownStream");
        // The player exists only once onSurfaceTextureAvailable has run.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // The player is stopped but not released; the next marker tap frees it through
            // releasePlayer before building a new one.
            mMediaPlayer.stop();
        }
        frameContainerStream.setVisibility(View.GONE);
    }

    @OnClick(R.id.frame_container_stream)
    public void onViewClicked() {
        if (cameraLive.isAvailable()) {
            if (mMediaPlayer.isPlaying()) {
                Log.d("CAMERA_LIVE", "pause");
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
                Log.d("CAMERA_LIVE", "start");
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("CAMERA_LIVE", "onPrepared");
        progressBar.setVisibility(View.GONE);
        // Playback starts here, after prepare succeeded, and the panel becomes tappable again.
        mediaPlayer.start();
        cameraLive.requestFocus();
        frameContainerStream.setEnabled(true);
    }

    public void onExpand() {
        // The current orientation picks the direction. Landscape goes back to portrait, with the
        // panel height_stream tall at the bottom, header and close button shown and the expand
        // icon. Portrait goes to landscape, with the panel filling the parent, header and close
        // hidden and the collapse icon.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            mListener.onExpanda(false);
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.height_stream));
            header.setVisibility(View.VISIBLE);
            relativeParams.gravity = Gravity.BOTTOM;
            frameContainerStream.setLayoutParams(relativeParams);
            btnClose.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand);
            btnExpand.setImageDrawable(drawable);
        } else {
            header.setVisibility(View.GONE);
            mListener.onExpanda(true);
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_collapse);
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            btnClose.setVisibility(View.GONE);
            frameContainerStream.setLayoutParams(relativeParams);
            btnExpand.setImageDrawable(drawable);

        }
    }

    @OnClick({R.id.btnExpand, R.id.btnClose})
    public void onViewClicked(View view) {
        // One handler serves both buttons and tells them apart by view id.
        switch (view.getId()) {
            case R.id.btnExpand:
                onExpand();
                break;
            case R.id.btnClose:
                onDownStream();
                break;
        }
    }


    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        // An earlier stream's player and Surface are released before new ones are made.
        releasePlayer();
        // The local copies s and bar are what the worker thread uses, so it keeps this stream's
        // objects even if the fields are replaced by a newer tap.
        final Surface s = mSurface = new Surface(surface);
        final ProgressBar bar = progressBar;
        try {
            // The field lets releasePlayer reach this player from the main thread while the worker
            // still holds it as player.
            final MediaPlayer player = mMediaPlayer = new MediaPlayer();
            // Disabled until onPrepared, so the pause and play toggle cannot reach a player that
            // is still preparing.
            frameContainerStream.setEnabled(false);
            new Thread(new Runnable() {
                public void run() {

                    try {
                        // The URL comes from the system property camera.stream_url, with a fixed
                        // default, and does not depend on which marker was tapped.
                        player.setDataSource(System.getProperty("camera.stream_url", "rtsp://203.0.113.36:8003/av0_0"));
                        player.setSurface(s);
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setOnPreparedListener(CameraMapActivity.this);
                        // prepare() blocks until the stream is ready, which is why this runs on a
                        // worker thread; onPrepared then comes on the main thread.
                        player.prepare();
                    } catch (IOException e) {
                        // The stream could not be opened: the spinner stops and the error shows.
                        e.printStackTrace();
                        // The worker thread cannot touch views, so hiding the spinner and showing
                        // the toast are posted to the main thread through the bar.
                        bar.post(new Runnable() {
                            public void run() {
                                bar.setVisibility(View.GONE);
                                Toast.makeText(bar.getContext(), R.string.connection_err, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (IllegalStateException e) {
                        // A newer stream or the view's end released this player meanwhile.
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (IllegalArgumentException e) {
            // These catch failures from creating the player on the main thread; they are only
            // logged, and the spinner stays visible.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player and its Surface go with the texture. Returning true lets the TextureView
        // release the SurfaceTexture itself.
        releasePlayer();
        return true;
    }

    /**
     * Does nothing for a part that is already null, and nulls both fields so repeated calls and
     * the null check in onDownStream see no player.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Size changes are ignored, so the running stream carries on with its existing Surface.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @OnClick(R.id.btnCapture)
    public void onBtnCaptureClicked() {
        // getBitmap copies the current frame at the view's size, and returns null if the texture
        // is not available.
        bm = cameraLive.getBitmap();
        imgScreenShot.setImageBitmap(bm);
        containerScreenShot.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnDelete)
    public void onDeleteScreenShotClicked() {
        // Only the preview is hidden; bm still holds the last captured frame.
        containerScreenShot.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSendIssueSS)
    public void onSendIssueClicked() {
        // Pauses the stream, which a tap on the panel resumes. From landscape, onExpand returns the
        // panel to portrait.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        onExpand();
    }
}
