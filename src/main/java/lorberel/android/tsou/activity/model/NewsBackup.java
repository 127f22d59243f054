package lorberel.android.tsou.activity.model;

/**
 * 旧版新闻列表的一项（ApiService.getNews）；nothing reads its fields.
 */
public class NewsBackup {
}
