package lorberel.android.tsou.activity.model;

/**
 * An EventBus notice; its type says what happened.
 */
public class Notice {
    public int type;

    public Notice(int type) {
        this.type = type;
    }
}
