package tech.melsavio.qldttmhaichau.Activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Shared helpers of the app's screens: one progress dialog at a time and short toasts.
 */
public class BaseActivity extends AppCompatActivity {
    protected ProgressDialog pDialog;

    /**
     * Replaces any dialog still showing, so hideProgress always closes the newest one.
     */
    public void showProgress(String message) {
        hideProgress();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(message);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook for a confirmed action; subclasses override it. Does nothing here.
     */
    public void onAcceptClick() {
    }
}
