/*
 * Contract for views that restyle themselves: setTheme applies a Resources.Theme, and getView
 * returns the underlying View.
 */
package lorberel.android.tsou.activity.theme.colorUi;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
    /**
     * 更新Theme
     */
    void setTheme(Resources.Theme theme);

    /**
     * 获取View
     */
    View getView();
}
