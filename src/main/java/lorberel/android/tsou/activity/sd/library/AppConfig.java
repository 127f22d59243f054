/*
 * Declares an empty AppConfig class that holds no fields or methods.
 */
package lorberel.android.tsou.activity.sd.library;

public class AppConfig {
}
