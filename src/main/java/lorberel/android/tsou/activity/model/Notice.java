package lorberel.android.tsou.activity.model;

/**
 * EventBus 通知：its type says what happened.
 */
public class Notice {
    public int type;

    public Notice(int type) {
        this.type = type;
    }
}
