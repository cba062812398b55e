/*
 * Connects CheckAgainDialog's four annotated views to the inflated layout and sends clicks on
 * Cancel and OK to its onViewClicked. The constructor fills the dialog's fields and keeps the two
 * clickable views here, so unbind can later remove their listeners. unbind clears everything and
 * may run only once; a second call throws IllegalStateException. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat taps, so one tap on OK starts at most one
 * request.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

public class CheckAgainDialog_ViewBinding implements Unbinder {
    private CheckAgainDialog target;

    private View txtCancelView;
    private View txtOkView;

    @UiThread
    public CheckAgainDialog_ViewBinding(CheckAgainDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the layout and the fields must match.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edtCommand = Utils.findRequiredViewAsType(source, R.id.edtCommand, "field 'edtCommand'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txtCancel, "field 'txtCancel' and method 'onViewClicked'");
        target.txtCancel = Utils.castView(view, R.id.txtCancel, "field 'txtCancel'", TextView.class);
        // Kept here because unbind must detach this listener after the dialog's own field has been
        // nulled.
        txtCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same method; onViewClicked tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtOk, "field 'txtOk' and method 'onViewClicked'");
        target.txtOk = Utils.castView(view, R.id.txtOk, "field 'txtOk'", TextView.class);
        txtOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckAgainDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails the null check above instead of
        // touching stale views.
        this.target = null;

        target.tvTitle = null;
        target.edtCommand = null;
        target.txtCancel = null;
        target.txtOk = null;

        // Removing the listeners stops late clicks from reaching a dialog whose view fields are
        // already null.
        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
        txtOkView.setOnClickListener(null);
        txtOkView = null;
    }
}
