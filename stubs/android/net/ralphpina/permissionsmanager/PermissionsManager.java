// Stand-in for the permissions manager library (net.ralphpina.permissionsmanager), which is not
// served here. The app only initialises it (and asks for permissions through ActivityCompat), so
// it just keeps the application context.
package net.ralphpina.permissionsmanager;

import android.content.Context;

public final class PermissionsManager {
    private static Context context;

    private PermissionsManager() {
    }

    public static void init(Context context) {
        PermissionsManager.context = context.getApplicationContext();
    }
}
