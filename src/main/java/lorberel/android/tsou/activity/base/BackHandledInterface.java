/*
 * Callback that tells an implementer which BaseFragment is currently selected.
 */
package lorberel.android.tsou.activity.base;

public interface BackHandledInterface {
    public void setSelectedFragment(BaseFragment selectedFragment);
}
