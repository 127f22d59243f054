/*
 * Lists the values a news row shows; every one is a string, counts and times included.
 */
package lorberel.android.tsou.activity.model;

/**
 * 新闻列表的一项，NewsAdapter 的行；NewsAll.DataBean 即是。
 */
public interface News {

    String getType_id();

    String getImageurl();

    String getIntr();

    String getTitle();

    String getComment_num();

    String getAdd_time();
}
