package lorberel.android.tsou.activity.base;

import android.util.Log;

import lorberel.android.tsou.activity.utils.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber of a Retrofit call: a reply goes to onNext; a failed request (no network, a reply
 * that is not the expected JSON) is logged and toasted.
 */
public abstract class BaseCallBackSingle<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseCallBackSingle", "request failed", e);
        ToastUtils.showToast("网络错误，请重试");
    }

    /** A reply that carries no data. */
    protected void onFailure(T model) {
        Log.d("BaseCallBackSingle", "no data: " + model);
    }
}
