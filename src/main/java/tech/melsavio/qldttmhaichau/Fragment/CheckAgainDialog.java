/*
 * Dialog that asks for a free-text note about one issue and sends it to the server in one of three
 * modes chosen by needListenerComplete: "0" declines the issue, "1" sends a command, and any other
 * value reports it as spam. The caller must set the issue and the mode before the dialog is shown,
 * because onCreateView reads the mode and every send reads issue.getId(). The hosting activity is
 * cast to SendDeclineListener, and its onSucess() runs after a 201 reply. Any activity that shows
 * this dialog must therefore implement that interface.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Model.Issue;
import tech.melsavio.qldttmhaichau.Model.User;
import tech.melsavio.qldttmhaichau.R;

public class CheckAgainDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edtCommand)
    EditText edtCommand;
    @BindView(R.id.txtCancel)
    TextView txtCancel;
    @BindView(R.id.txtOk)
    TextView txtOk;
    /**
     * Taken from the hosting activity in onCreateView; the cast throws ClassCastException if the
     * activity does not implement the interface.
     */
    private SendDeclineListener sendDeclineListener;

    public String isNeedListenerComplete() {
        return needListenerComplete;
    }

    public void setNeedListenerComplete(String needListenerComplete) {
        this.needListenerComplete = needListenerComplete;
    }

    /**
     * Mode selector compared case-insensitively. The default "0" means decline, "1" means command,
     * and anything else means spam.
     */
    private String needListenerComplete = "0";

    private Issue issue;

    public Issue getIssue() {
        return issue;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_command, container, false);
        // Taps outside the dialog do not close it, so the note is not lost by accident.
        getDialog().setCanceledOnTouchOutside(false);
        unbinder = ButterKnife.bind(this, view);
        // Only "2" relabels the title and hint. Another non-"0"/"1" value still sends spam but
        // keeps the layout's default wording.
        if (needListenerComplete.equalsIgnoreCase("2")) {
            tvTitle.setText("Nhập lý do");
            edtCommand.setHint("Nhập lý do phản ánh ảo");
        }
        sendDeclineListener = (SendDeclineListener) getActivity();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the dialog to full screen width with height fitted to its content; it runs on
        // every resume, after the window exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView so they do not outlive the view.
        unbinder.unbind();
    }

    @OnClick({R.id.txtCancel, R.id.txtOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtCancel:
                getDialog().dismiss();
                break;
            case R.id.txtOk:
                // Each mode rejects empty text with a toast before any request. The text is not
                // trimmed, so a note of only spaces is still sent.
                if (needListenerComplete.equalsIgnoreCase("0")) {
                    String s = edtCommand.getText().toString();
                    if (!s.isEmpty()) {
                        sendDecline(s);
                    } else
                        Toast.makeText(getActivity(), "Vui lòng nhập nội dung chỉ đạo!", Toast.LENGTH_SHORT).show();
                } else if (needListenerComplete.equalsIgnoreCase("1")) {
                    String s = edtCommand.getText().toString();
                    if (!s.isEmpty()) {
                        sendCommand(s);
                    } else
                        Toast.makeText(getActivity(), "Vui lòng nhập nội dung chỉ đạo!", Toast.LENGTH_SHORT).show();

                } else {
                    String s = edtCommand.getText().toString();
                    if (!s.isEmpty()) {
                        sendSpam(s);
                    } else
                        Toast.makeText(getActivity(), "Vui lòng nhập nội dung chỉ đạo!", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Posts the global user's id and the description to the spam endpoint for this issue. The
     * dialog closes on any reply or failure, and only status 201 notifies the listener.
     */
    private void sendSpam(String description) {
        Map<String, String> data = new HashMap<>();
        data.put("user", String.valueOf(GlobalVariable.user_global.getId()));
        data.put("description", description);
        ApiHelper.getIssueService().sendSpam(issue.getId(), data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                getDialog().dismiss();
                if (response.code() == 201) {
                    Toast.makeText(getActivity(), "Báo cáo phản ánh ảo", Toast.LENGTH_SHORT).show();
                    sendDeclineListener.onSucess();
                } else {
                    Toast.makeText(getActivity(), "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getDialog().dismiss();
                Toast.makeText(getActivity(), "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as sendSpam but against the command endpoint: it closes on every outcome, and only
     * 201 notifies the listener.
     */
    private void sendCommand(String description) {
        Map<String, String> data = new HashMap<>();
        data.put("user", String.valueOf(GlobalVariable.user_global.getId()));
        data.put("description", description);
        ApiHelper.getIssueService().sendCommand(issue.getId(), data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                getDialog().dismiss();
                if (response.code() == 201) {
                    Toast.makeText(getActivity(), "Đã gửi chỉ đạo cho chuyên viên", Toast.LENGTH_SHORT).show();
                    sendDeclineListener.onSucess();
                } else {
                    Toast.makeText(getActivity(), "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getDialog().dismiss();
                Toast.makeText(getActivity(), "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike the other two senders, this one reads the user from StorageHelper and closes only on
     * 201. On an error status or a network failure the dialog stays open with the text kept, so
     * the user can press OK again.
     */
    private void sendDecline(final String description) {
        User user = StorageHelper.fetchUserInfo();
        Map<String, String> data = new HashMap<>();
        data.put("user", String.valueOf(user.getId()));
        data.put("description", description);
        ApiHelper.getIssueService().declineDocument(issue.getId(), data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 201) {
                    // The shared refresh flag is raised before the listener is told, so anything
                    // reading it from onSucess already sees true.
                    GlobalVariable.needRefresh = true;
                    Toast.makeText(getActivity(), "Đã gửi yêu cầu xử lý lại kèm chỉ đạo!", Toast.LENGTH_SHORT).show();
                    getDialog().dismiss();
                    sendDeclineListener.onSucess();
                } else {
                    // This error path uses ToastUtils, which needs no activity, while the failure
                    // path below uses the activity context.
                    ToastUtils.showLong("Lỗi! vui lòng thử lại sau!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivity(), "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
