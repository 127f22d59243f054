/*
 * Holds one public url string, which is null until assigned; nothing checks its format.
 */
package lorberel.android.tsou.activity.model;

public class ImageUrl {
    public String url;
}
