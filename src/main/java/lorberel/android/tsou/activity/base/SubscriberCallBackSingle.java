/*
 * Unwraps ResultResponseSingle in onNext. Non-null data goes to the subclass's onSuccess. Null
 * data shows a toast and passes the whole wrapper to the inherited onFailure.
 */
package lorberel.android.tsou.activity.base;

import android.util.Log;

import lorberel.android.tsou.activity.utils.ToastUtils;

public abstract class SubscriberCallBackSingle<T> extends BaseCallBackSingle<ResultResponseSingle<T>> {

    @Override
    public void onNext(ResultResponseSingle model) {
        Log.d("test",String.valueOf(model.data));
        if (model.data != null) {
            onSuccess((T) model.data);
        } else {
            ToastUtils.showToast("錯誤解析");
            onFailure(model);
        }
    }

    protected abstract void onSuccess(T model);
}
