package lorberel.android.tsou.activity.model;

/**
 * The home page's top background image: {value}, the image's address, or empty for none.
 */
public class HomeTopImgModel {
    private String value;

    public String getValue() {
        return value;
    }
}
