/*
 * Builds the settings screen from GlobalVariable.user_global, which must already hold a user when
 * the view is created. Two buttons drive the rest of the screen. Change password posts the user's
 * id and the typed password. Logout clears the stored user and restarts LoginActivity in a fresh
 * task. The network answer comes back asynchronously, so both callbacks first check that the
 * fragment is still attached.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Activity.LoginActivity;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Helper.ToastHelper;
import tech.melsavio.qldttmhaichau.Model.User;
import tech.melsavio.qldttmhaichau.R;

/**
 * Shows the signed-in user, changes the password and logs out.
 */
public class SettingsFragment extends Fragment {
    private EditText edtNewPassword;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // A null user here throws on getName, so this screen relies on a user having been set by
        // login or at startup.
        User user = GlobalVariable.user_global;
        ((TextView) view.findViewById(R.id.tv_name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.tv_role)).setText(user.getRole());
        // The field is kept so that the change-password callback can clear the box after a
        // success.
        edtNewPassword = view.findViewById(R.id.edt_new_password);
        view.findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return view;
    }

    private void changePassword() {
        String password = edtNewPassword.getText().toString();
        // Only an empty box is rejected. A password of only spaces is sent as typed, because there
        // is no trim.
        if (password.isEmpty()) {
            ToastHelper.showAlertToast(getActivity(), "Vui lòng nhập mật khẩu mới", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The numeric id is sent as decimal text, for example id 42 becomes "42".
        map.put("id", String.valueOf(GlobalVariable.user_global.getId()));
        map.put("password", password);
        ApiHelper.getIssueService().changePassword(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An answer that comes after the fragment has left its activity shows nothing.
                if (!isAdded()) return;
                // Only HTTP 200 counts as success. Any other code, including another 2xx, shows
                // the failure toast.
                if (response.code() == 200) {
                    // The box is cleared only on success, so after a failure the user can retry
                    // without retyping.
                    edtNewPassword.setText("");
                    ToastHelper.showAlertToast(getActivity(), "Đổi mật khẩu thành công", Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.showAlertToast(getActivity(), "Đổi mật khẩu thất bại", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The same guard applies here, because getActivity and getString need an attached
                // fragment.
                if (!isAdded()) return;
                ToastHelper.showAlertToast(getActivity(), getString(R.string.connection_err), Toast.LENGTH_SHORT);
            }
        });
    }

    private void logout() {
        // The stored user is deleted before LoginActivity starts, so its launch check finds no
        // user and shows the form instead of bouncing back to the main screen.
        StorageHelper.deleteUserInfo();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot reopen the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
