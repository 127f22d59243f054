package lorberel.android.tsou.activity.model;

/**
 * 首页顶部背景图配置：{value}, the image's address, or empty for none.
 */
public class HomeTopImgModel {
    private String value;

    public String getValue() {
        return value;
    }
}
