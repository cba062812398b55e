/*
 * Decides at launch whether to show the login form or go straight to the main screen. If no user
 * is stored, a login posts the username and password through the issue service. On success it
 * saves the user both in storage and in GlobalVariable.user_global, then opens MainActivity. Two
 * text links open web pages in an external viewer.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Model.User;
import tech.melsavio.qldttmhaichau.R;

/**
 * Launcher. A user saved by an earlier login skips this screen and goes straight to MainActivity.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Built from ApiHelper.BASE_URL, so this page follows the same server as the API calls.
     */
    private static final String FORGOT_PASSWORD_URL = ApiHelper.BASE_URL + "password/reset";
    private static final String VLAB_URL = "https://vlab.example/";

    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_password)
    EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivity.setUpUserName takes the stored user into GlobalVariable.user_global.
        if (StorageHelper.fetchUserInfo() != null) {
            openMain();
            // The method returns before setContentView and bind, so the bound fields stay null.
            // The activity is already finishing at this point.
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Only the username is trimmed. A username of only spaces is rejected, while spaces in the
        // password are sent as typed.
        String username = edtUsername.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            showToast("Vui lòng nhập tên đăng nhập và mật khẩu");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // The dialog is shown before the call is queued. Both callbacks hide it, so it never
        // outlives the request.
        showProgress("Đang đăng nhập...");
        ApiHelper.getIssueService().login(map).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                hideProgress();
                // Only HTTP 200 with a parsed body counts as success. Any other code, or a 200
                // with an empty body, shows the wrong-credentials toast.
                if (response.code() == 200 && response.body() != null) {
                    // The user is saved to storage so the next launch skips this screen. It is set
                    // globally so the screens opened now can read it.
                    StorageHelper.saveUserInfo(response.body());
                    GlobalVariable.user_global = response.body();
                    openMain();
                } else {
                    showToast("Sai tên đăng nhập hoặc mật khẩu");
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                hideProgress();
                // This path is reached when no usable answer arrives, such as a network failure or
                // a body that cannot be parsed.
                showToast(getString(R.string.connection_err));
            }
        });
    }

    @OnClick(R.id.tv_forgot_password)
    public void startActivityForgotPassword() {
        openWebPage(FORGOT_PASSWORD_URL);
    }

    @OnClick(R.id.footer)
    public void openVLABWebLink() {
        openWebPage(VLAB_URL);
    }

    private void openWebPage(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }
}
