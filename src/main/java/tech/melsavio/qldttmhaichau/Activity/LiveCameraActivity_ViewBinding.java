/*
 * Binds LiveCameraActivity. The constructor stores cameraLive and btnPlayPause on the activity and
 * attaches debouncing listeners: btnPlayPause forwards to oncameraLiveClicked and btnClose to
 * onViewClicked. unbind() nulls both fields and detaches both listeners, and throws if the
 * instance was already unbound.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

public class LiveCameraActivity_ViewBinding implements Unbinder {
    private LiveCameraActivity target;

    private View playPauseClickView;
    private View closeClickView;

    @UiThread
    public LiveCameraActivity_ViewBinding(LiveCameraActivity target) {
        // Uses the decor view as the root, so the activity's content view must already be set, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveCameraActivity_ViewBinding(final LiveCameraActivity target, View source) {
        this.target = target;

        View view;
        target.cameraLive = Utils.findRequiredViewAsType(source, R.id.cameraLive, "field 'cameraLive'", VideoView.class);
        // btnPlayPause is both stored as a field and made clickable. The description string names
        // both uses for the error message.
        view = Utils.findRequiredView(source, R.id.btnPlayPause, "field 'btnPlayPause' and method 'oncameraLiveClicked'");
        target.btnPlayPause = Utils.castView(view, R.id.btnPlayPause, "field 'btnPlayPause'", ImageButton.class);
        playPauseClickView = view;
        // The debouncing listener drops a tap that comes too soon after a handled one, so a fast
        // double tap does not pause and immediately restart playback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oncameraLiveClicked();
            }
        });
        // btnClose has no activity field. closeClickView is its only reference, kept so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCameraActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind always throws at the guard above.
        this.target = null;

        target.cameraLive = null;
        target.btnPlayPause = null;

        // The listeners capture target, so they are detached to stop the views from keeping the
        // activity reachable.
        playPauseClickView.setOnClickListener(null);
        playPauseClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
