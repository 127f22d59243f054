package lorberel.android.tsou.activity.base;

/**
 * The reply envelope of ApiService: the same {next, data, message} shape as ResultResponseSingle.
 */
public class ResultResponse<T> extends ResultResponseSingle<T> {

    public ResultResponse(boolean next, T data) {
        super(next, data);
    }
}
