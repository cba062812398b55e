/*
 * Hosts the app's main screen: a bottom navigation bar whose items each swap a different fragment
 * into R.id.frame_container through loadFragment, with the issues list shown first. onCreate binds
 * views, installs the menu and its listener, turns off the bar's shifting mode by reflection,
 * loads the stored user and starts the category download. onResume checks the server's version
 * number each time the screen comes back. Categories fetched here go into the shared
 * MyApplication.ALL_CATEGORY list. When a child screen reports through onExpanda, the bar and the
 * status bar are hidden or restored.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Fragment.IssuesFragment;
import tech.melsavio.qldttmhaichau.Fragment.MapIssueFragment;
import tech.melsavio.qldttmhaichau.Fragment.SettingsFragment;
import tech.melsavio.qldttmhaichau.Fragment.StatisticsFragment;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.Model.ResponseVersion;
import tech.melsavio.qldttmhaichau.Model.User;
import tech.melsavio.qldttmhaichau.R;

public class MainActivity extends BaseActivity implements CameraMapActivity.OnExpandListener {
    /**
     * Time in ms of the last back press; 0 means no press yet, so the first press can never fall
     * inside the 2000 ms window.
     */
    private long backPressedTime = 0;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    /**
     * Maps each menu item id to a new fragment and a back-stack tag; the tag is what lets
     * loadFragment return to an earlier instance instead of the new one. Returning true marks the
     * item selected; an unknown id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_assigment_master:
                    loadFragment(new CameraMapActivity(), "map");
                    return true;
                case R.id.navigation_issues:
                    loadFragment(new IssuesFragment(), "issue");
                    return true;
                case R.id.navigation_statistics:
                    loadFragment(new StatisticsFragment(), "static");
                    return true;
                case R.id.navigation_settings:
                    loadFragment(new SettingsFragment(), "setting");
                    return true;
                case R.id.navigation_map_issue:
                    loadFragment(new MapIssueFragment(), "map_issue");
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);
        // The menu is inflated in code, so the listener and the shift-mode change must come after
        // it; disableShiftMode walks the item views this call creates.
        navigation.inflateMenu(R.menu.navigation_full);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        disableShiftMode(navigation);
        setUpUserName();
        // The first screen uses the same "issue" tag as the Issues item, so tapping Issues later
        // pops back to this instance.
        loadFragment(new IssuesFragment(), "issue");

        // The thread only enqueues the request; enqueue returns at once and the result arrives
        // later in the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllCategories();
            }
        }).start();

    }

    /**
     * If a back-stack entry with this tag exists, popBackStackImmediate with flags 0 pops
     * everything above it, keeps that entry and returns true, so the passed fragment is discarded.
     * Otherwise the container's content is replaced and the transaction is recorded under the tag.
     * Example: Issues ("issue"), then Settings ("setting"), then Issues again pops back to the
     * first "issue" entry and drops the settings entry.
     */
    private void loadFragment(Fragment fragment, String tag) {
        if (!getSupportFragmentManager().popBackStackImmediate(tag, 0)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    /**
     * Reaches the private mShiftingMode field of the menu view by reflection and sets it to false,
     * then turns shifting off on every item view. Assumes the first child of the
     * BottomNavigationView is its menu view. If the field is missing or cannot be written, the
     * error is logged and the bar keeps its default behaviour.
     */
    @SuppressLint("RestrictedApi")
    private void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("Bottom Navigation", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("Bottom Navigation", "Unable to change value of shift mode", e);
        }
    }

    /**
     * Copies the stored user into GlobalVariable.user_global for other screens; with no stored
     * user it opens LoginActivity instead. In both cases onCreate goes on to load the issues
     * fragment.
     */
    private void setUpUserName() {
        User user = StorageHelper.fetchUserInfo();
        if (user != null) {
            GlobalVariable.user_global = user;
            String[] name = user.getName().split(" ");
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000; a second press at 11500 ms passes, since
        // 12000 > 11500, and closes the task and the process; a press at 12500 ms only shows the
        // toast again.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            finishAffinity();
            System.exit(1);
        } else {
            Toast.makeText(getBaseContext(), "Nhấn Back một lần nữa để thoát", Toast.LENGTH_SHORT).show();
        }
        // Updated in both branches, so every press that only shows the toast opens a new
        // two-second window.
        backPressedTime = System.currentTimeMillis();
    }

    @Override
    public void onExpanda(boolean isExpand) {
        // Each call sets both the bar's visibility and the fullscreen window flag outright from
        // isExpand.
        if (isExpand) {
            navigation.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            navigation.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Fixed version value that checkVersion compares with the server's getAndroid_leader; the
     * dialog appears only when the server value is greater.
     */
    private int getVersionInfo() {
        return 16;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog can appear again after the user returns from the
        // store or another screen.
        checkVersion();
    }

    private void checkVersion() {
        ApiHelper.getIssueService().getVersion().enqueue(new Callback<ResponseVersion>() {
            @Override
            public void onResponse(Call<ResponseVersion> call, Response<ResponseVersion> response) {
                // Only a 200 reply is examined; other codes and network failures (onFailure) are
                // ignored and nothing is shown.
                if (response.code() == 200) {
                    if (response.body().getAndroid_leader() > getVersionInfo()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("");
                        builder.setMessage(getString(R.string.new_update));
                        // Not cancelable and with only a positive button, so the dialog stays
                        // until the user chooses to go to the store listing.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Đến Playstore",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // A market: URI opened with an ACTION_VIEW intent shows
                                        // the app's store listing.
                                        String playStoreURL = "market://details?id=tech.melsavio.qldttmhaichau";
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(playStoreURL));
                                        startActivity(intent);
                                    }
                                });
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseVersion> call, Throwable t) {
            }
        });
    }

    public void getAllCategories() {
        ApiHelper.getIssueService().getAllCategory().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
                if (response.code() == 200) {
                    // Filled only while empty, so later calls from new MainActivity instances
                    // don't add duplicates; an extra entry with id -1 is placed before the
                    // server's categories.
                    if (MyApplication.ALL_CATEGORY.size() == 0) {
                        MyApplication.ALL_CATEGORY.add(new Category(-1, "Tất cả", "SCHT"));
                        MyApplication.ALL_CATEGORY.addAll(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {

            }
        });
    }
}
