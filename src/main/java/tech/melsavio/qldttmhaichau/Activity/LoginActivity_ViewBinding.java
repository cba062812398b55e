/*
 * Binds LoginActivity. The username and password EditTexts are stored on the activity, and three
 * views get debouncing click listeners: btn_login calls login, tv_forgot_password calls
 * startActivityForgotPassword, and footer calls openVLABWebLink. The clickable views are kept only
 * in this class so that unbind() can detach them. unbind() clears the two fields and all three
 * listeners, and throws if it is called a second time.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginClickView;
    private View forgotPasswordClickView;
    private View footerClickView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the root. setContentView must already have run, or the required
        // lookups throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if edt_username is missing from the layout or is not an EditText, so a layout
        // change is caught at bind time.
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        loginClickView = view;
        // Debouncing means a rapid double tap on the login button invokes login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'startActivityForgotPassword'");
        forgotPasswordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivityForgotPassword();
            }
        });
        // footer is bound only for its click. Like the other two click targets, it has no activity
        // field.
        view = Utils.findRequiredView(source, R.id.footer, "method 'openVLABWebLink'");
        footerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVLABWebLink();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated unbind throws at the guard instead of running this cleanup
        // twice.
        this.target = null;

        target.edtUsername = null;
        target.edtPassword = null;

        // Each listener captures target. Removing them stops the views from holding the activity
        // after unbind.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        forgotPasswordClickView.setOnClickListener(null);
        forgotPasswordClickView = null;
        footerClickView.setOnClickListener(null);
        footerClickView = null;
    }
}
