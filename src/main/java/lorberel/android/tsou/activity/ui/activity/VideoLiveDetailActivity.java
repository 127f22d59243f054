/*
 * Declares an empty class with no fields, methods or behavior.
 */
package lorberel.android.tsou.activity.ui.activity;

public class VideoLiveDetailActivity {
}
