/*
 * Declares an empty class with no fields or methods.
 */
package lorberel.android.tsou.activity.ui.adapter;

public class VideoLiveTuijianAdapter {
}
