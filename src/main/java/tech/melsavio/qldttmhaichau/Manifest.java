/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package tech.melsavio.qldttmhaichau;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "tech.melsavio.qldttmhaichau.permission.C2D_MESSAGE";
    }
}
