package lorberel.android.tsou.activity.base;

import lorberel.android.tsou.activity.model.NewsBackup;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The older news list service, on the same base URL as ApiServiceVideo.
 */
public interface ApiService {

    /**
     * 获取新闻列表
     */
    @GET(ApiServiceVideo.URL_ARTICLE_FEED2)
    Observable<ResultResponse<List<NewsBackup>>> getNews(@Query("page") String page);
}
