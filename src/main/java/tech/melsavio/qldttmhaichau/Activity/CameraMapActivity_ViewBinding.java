/*
 * Builds the view bindings for a CameraMapActivity from an already inflated root view. The
 * constructor looks up each id, casts the view to its expected type, stores it in the target's
 * field and attaches click listeners that forward to the target's handler methods. It keeps every
 * view that has a listener so that unbind can later null the target's fields and detach those
 * listeners. The constructor must run on the UI thread after the layout exists. Unbind may run
 * only once.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

/**
 * Binds the eleven views of the CameraMapActivity fragment and sends the stream panel and button
 * clicks to its handlers. Throws if any id is missing from the layout.
 */
public class CameraMapActivity_ViewBinding implements Unbinder {
    /**
     * This is the object that receives the fields and click calls. unbind sets it to null, and
     * that null is how a second unbind is detected.
     */
    private CameraMapActivity target;

    /**
     * Only views with listeners are kept here, because unbind needs them to call
     * setOnClickListener(null). Views bound only to fields need no holder.
     */
    private View expandClickView;
    private View closeClickView;
    private View streamClickView;
    private View captureClickView;
    private View deleteClickView;
    private View sendIssueClickView;

    /**
     * source is the root that every id is searched under. A missing id or a wrong view type throws
     * here, before any later view is bound.
     */
    @UiThread
    public CameraMapActivity_ViewBinding(final CameraMapActivity target, View source) {
        this.target = target;

        View view;
        // btnExpand and btnClose share onViewClicked(View), which switches on the clicked id.
        view = Utils.findRequiredView(source, R.id.btnExpand, "field 'btnExpand' and method 'onViewClicked'");
        // castView throws with the given description if the found view is not an ImageButton. The
        // description names the field so the error points to the layout mismatch.
        target.btnExpand = Utils.castView(view, R.id.btnExpand, "field 'btnExpand'", ImageButton.class);
        expandClickView = view;
        // The debouncing listener drops a click that arrives before the main thread has handled
        // the previous one. A fast double tap therefore calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because btnExpand and btnClose call the same
                // handler, and the handler tells them apart by the view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onBtnCaptureClicked'");
        target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", ImageButton.class);
        captureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The capture handler takes no view, so the listener ignores p0.
                target.onBtnCaptureClicked();
            }
        });
        // findRequiredViewAsType finds and casts in one step. It is used for views that only need
        // a field and no listener.
        target.txtCameraAddress = Utils.findRequiredViewAsType(source, R.id.txtCameraAddress, "field 'txtCameraAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The panel itself toggles play and pause through the no-argument onViewClicked().
        view = Utils.findRequiredView(source, R.id.frame_container_stream, "field 'frameContainerStream' and method 'onViewClicked'");
        // frame_container_stream must be a LinearLayout in the layout, or the cast throws.
        target.frameContainerStream = Utils.castView(view, R.id.frame_container_stream, "field 'frameContainerStream'", LinearLayout.class);
        streamClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // These six views get no listener, so no holder is kept for them and unbind only nulls
        // their fields.
        target.cameraLive = Utils.findRequiredViewAsType(source, R.id.cameraLive, "field 'cameraLive'", TextureView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
        target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parentContainer, "field 'parentContainer'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.imgScreenShot = Utils.findRequiredViewAsType(source, R.id.imgScreenShot, "field 'imgScreenShot'", ImageView.class);
        target.containerScreenShot = Utils.findRequiredViewAsType(source, R.id.containerScreenShot, "field 'containerScreenShot'", FrameLayout.class);
        // btnDelete and btnSendIssueSS have no fields; the holders exist so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onDeleteScreenShotClicked'");
        deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteScreenShotClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendIssueSS, "method 'onSendIssueClicked'");
        sendIssueClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendIssueClicked();
            }
        });
    }

    /**
     * Nulls the eleven fields and detaches the six listeners. A second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CameraMapActivity target = this.target;
        // This check runs before anything is cleared. A repeated unbind therefore throws instead
        // of hitting the already nulled holders with a NullPointerException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so that even if a later step throws, a retry is rejected
        // at the null check.
        this.target = null;

        // After unbind the target no longer references its views, so code that touches these
        // fields after unbinding sees null.
        target.btnExpand = null;
        target.btnCapture = null;
        target.txtCameraAddress = null;
        target.btnClose = null;
        target.frameContainerStream = null;
        target.cameraLive = null;
        target.header = null;
        target.parentContainer = null;
        target.progressBar = null;
        target.imgScreenShot = null;
        target.containerScreenShot = null;

        // Each listener captured the target, so removing the listeners stops the views from
        // keeping the activity reachable and stops any late click from reaching it.
        expandClickView.setOnClickListener(null);
        expandClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        streamClickView.setOnClickListener(null);
        streamClickView = null;
        captureClickView.setOnClickListener(null);
        captureClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        sendIssueClickView.setOnClickListener(null);
        sendIssueClickView = null;
    }
}
