/*
 * Holds custom permission name strings, each prefixed with the app's package name, grouped in a
 * nested permission class.
 */
package lorberel.android.tsou.activity;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "lorberel.android.tsou.activity.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "lorberel.android.tsou.activity.permission.MIPUSH_RECEIVE";
    }
}
