/*
 * Unwraps the ResultResponse envelope: a reply whose data is present goes to onSuccess with that
 * data alone, while one without data shows an error toast and goes whole to onFailure.
 */
package lorberel.android.tsou.activity.base;

import lorberel.android.tsou.activity.utils.ToastUtils;

/**
 * SubscriberCallBackSingle for the ResultResponse envelope of ApiService.
 */
public abstract class SubscriberCallBack<T> extends BaseCallBackSingle<ResultResponse<T>> {

    @Override
    public void onNext(ResultResponse<T> model) {
        // Only the presence of data decides success here.
        if (model.data != null) {
            onSuccess(model.data);
        } else {
            ToastUtils.showToast("錯誤解析");
            onFailure(model);
        }
    }

    protected abstract void onSuccess(T model);
}
