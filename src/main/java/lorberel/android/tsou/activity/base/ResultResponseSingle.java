/*
 * Holds response data, a next flag and a message. The constructor throws NullPointerException when
 * data is null.
 */
package lorberel.android.tsou.activity.base;

import android.util.Log;

public class ResultResponseSingle<T> {

    public boolean next;
    public T data;
    public String message;


    public ResultResponseSingle(boolean next,T data) {
        Log.d("test5",data.toString());
        this.next = next;
        this.data = data;

    }

}
