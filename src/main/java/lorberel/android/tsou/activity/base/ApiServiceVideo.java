/*
 * Declares the news and video HTTP endpoints as Retrofit methods that each return an RxJava
 * Observable, so nothing is fetched until a caller subscribes. Relative paths such as api3.php
 * resolve against the base URL of the Retrofit instance that builds this interface. List endpoints
 * wrap their payload in ResultResponseSingle. getNews2 uses an absolute URL, and the two @Url
 * methods take a full address at call time.
 */
package lorberel.android.tsou.activity.base;

import lorberel.android.tsou.activity.model.NewBanner;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.model.VideoModel;
import lorberel.android.tsou.activity.model.VideoSingle;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiServiceVideo {


    /**
     * API 服务器地址
     */
    String API_SERVER_URL = "http://app.newsportal.example/api/";

    //API 服务器地址
   String HOST = "http://app.newsportal.example/";


    String URL_ARTICLE_FEED = "api3.php";
    String URL_ARTICLE_FEED2 = "api4.php";
    //视频详情地址
    String URL_VIDEO = "/video/urls/v/1/toutiao/mp4/%s?r=%s";
    //视频评论地址
    String HOST_VIDEO = "http://i.snssdk.com";
    String URL_COMMENT_LIST = "comment/list/";




    /**
     * 获取新闻列表
     */
    @GET(ApiServiceVideo.URL_ARTICLE_FEED + "?")
    Observable<ResultResponseSingle<List<NewsSingle>>> getNews(@Query("page") String page, @Query("class_id") String class_id);

    /**
     * 获取新闻列表
     */
    @GET("http://tv.newsportal.example/zb/get.php?")
    Observable<ResultResponseSingle<List<NewsSingle>>> getNews2(@Query("page") String page);


    /**
     * 获取新闻Banner
     */
    @GET(ApiServiceVideo.URL_ARTICLE_FEED + "?type=topnews")
    Observable<ResultResponseSingle<List<NewBanner>>> getNewsBanner(@Query("class_id") String class_id);

    /**
     * 获取search
     */
    @GET(ApiServiceVideo.URL_ARTICLE_FEED + "?type=search")
    Observable<ResultResponseSingle<List<NewsSingle>>> getSearch(@Query("searchkey") String searchkey);

    /**
     * 获取视频列表信息 class_id=13
     */
    @GET(ApiServiceVideo.URL_ARTICLE_FEED+"?class_id=13")
    Observable<ResultResponseSingle<List<VideoSingle>>> getVideoSingleList(@Query("page") String page);

    /**
     * 获取视频信息
     */
    @GET
    Observable<ResultResponse<VideoModel>> getVideoData(@Url String url);

    /**
     * Returns the response body as a plain String instead of a parsed model.
     */
    @GET
    Observable<String> getVideoHtml(@Url String url);


}
