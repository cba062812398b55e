/*
 * Sets up process-wide state once, when the application starts, and exposes it through static
 * fields. These include a Gson instance, the UserPref preferences, permission and slider library
 * setup, a map from ward IDs to names, labels for activity types, and an ordered list of state
 * background drawables. Android runs Application.onCreate before any of the app's activities
 * start, so they can read these fields.
 */
package tech.melsavio.qldttmhaichau.Application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralphpina.permissionsmanager.PermissionsManager;

import ss.com.bannerslider.Slider;

import tech.melsavio.qldttmhaichau.Adapter.PicassoImageLoadingService;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.R;

public class MyApplication extends Application {

    public static String TOKEN = "";
    public static ArrayList<Category> ALL_CATEGORY = new ArrayList<>();
    /**
     * Background drawables selected by position. The order in which onCreate adds them decides
     * which index belongs to which state.
     */
    public static ArrayList<Integer> BG = new ArrayList<>();
    public static Gson gson;
    public static SharedPreferences userPref;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs a VM policy built with no detections or penalties, which replaces the process's
        // current VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        gson = new Gson();
        userPref = getSharedPreferences("UserPref", MODE_PRIVATE);
        PermissionsManager.init(this);
        // The banner slider library loads its images through this Picasso-backed loader.
        Slider.init(new PicassoImageLoadingService(this));

        List<String> ward_ids = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        List<String> ward_names = Arrays.asList(getResources().getStringArray(R.array.ward_name_array));

        // Pairs ward IDs with names by index, so both arrays must list the wards in the same
        // order. A name array shorter than the ID array makes get throw IndexOutOfBoundsException.
        for (int i = 0; i < ward_ids.size(); i++) {
            GlobalVariable.mapIDAndWard.put(ward_ids.get(i), ward_names.get(i));
        }

        // Maps activity codes to the display labels shown for each type.
        GlobalVariable.activityState.put("update", "Báo cáo");
        GlobalVariable.activityState.put("return", "Trả lại");
        GlobalVariable.activityState.put("check", "Duyệt");
        GlobalVariable.activityState.put("command", "Chỉ đạo");
        GlobalVariable.activityState.put("category", "Đổi lĩnh vực");
        GlobalVariable.activityState.put("spam", "Phản ánh ảo");
        GlobalVariable.activityState.put("deadline", "Thời hạn");
        GlobalVariable.activityState.put("area", "Đổi đơn vị");

        Utils.init(this);

        // Index 0 is the finished state and index 5 is spam. Callers choose a background by this
        // position.
        BG.add(R.drawable.btn_state_finish_bg);
        BG.add(R.drawable.btn_state_wating_acceptance_bg);
        BG.add(R.drawable.btn_state_solving_bg);
        BG.add(R.drawable.btn_state_wating_assigment_bg);
        BG.add(R.drawable.btn_state_coordinate_handling_bg);
        BG.add(R.drawable.btn_state_spam_bg);
    }
}
