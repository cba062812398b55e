/*
 * Keeps the signed-in User as JSON under the "userInfo" key of MyApplication.userPref, using
 * MyApplication.gson. Saves and deletes go through apply(), which writes asynchronously.
 */
package tech.melsavio.qldttmhaichau.Helper;

import android.content.SharedPreferences;

import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Model.User;

public class StorageHelper {

    public static void saveUserInfo(User user) {
        SharedPreferences.Editor editor = MyApplication.userPref.edit();
        editor.putString("userInfo", MyApplication.gson.toJson(user));
        editor.apply();
    }

    public static User fetchUserInfo() {
        String userInfo = MyApplication.userPref.getString("userInfo", null);

        if (userInfo != null) {
            return MyApplication.gson.fromJson(userInfo, User.class);
        }
        // Null means no user has been saved or the entry was deleted.
        return null;
    }

    public static void deleteUserInfo() {
        SharedPreferences.Editor editor = MyApplication.userPref.edit();
        editor.remove("userInfo");
        editor.apply();
    }

}
