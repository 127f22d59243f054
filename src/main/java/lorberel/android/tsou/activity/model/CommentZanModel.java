package lorberel.android.tsou.activity.model;

/**
 * A like's result: {status (1 = liked), zannum (the new count), msg}.
 */
public class CommentZanModel {
    private int status;
    private String zannum;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getZannum() {
        return zannum;
    }

    public String getMsg() {
        return msg;
    }
}
