/*
 * Interface used as a holder for a single constant, URL_HOW_PLAY.
 */
package lorberel.android.tsou.activity.base;

public interface URL {




    String URL_HOW_PLAY = "";
}
