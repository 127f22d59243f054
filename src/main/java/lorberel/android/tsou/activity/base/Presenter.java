/*
 * Generic contract for attaching a presenter to a view of type V and detaching it.
 */
package lorberel.android.tsou.activity.base;

public interface Presenter<V> {
    //绑定
    void attachView(V view);
    //解绑
    void detachView();
}
