/*
 * Holds only the submit status string; compare it as text, not as a number.
 */
package lorberel.android.tsou.activity.model;

/**
 * 爆料提交的结果：status "5" 成功，"0".."4"、"6" 各种失败。
 */
public class BrokeNews {
    private String status;

    public String getStatus() {
        return status;
    }
}
