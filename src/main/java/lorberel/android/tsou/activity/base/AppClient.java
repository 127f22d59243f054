/*
 * Builds one Retrofit instance lazily on ApiServiceVideo.API_SERVER_URL, with Gson reading replies
 * and calls returned as rx Observables. Both service interfaces are made from that instance.
 */
package lorberel.android.tsou.activity.base;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services, made once, on ApiServiceVideo.API_SERVER_URL: replies read by Gson,
 * calls handed back as rx Observables.
 */
public class AppClient {

    private static Retrofit retrofit;

    /**
     * Created on first use and reused by both getters.
     */
    private static Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiServiceVideo.API_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiServiceVideo getApiServiceVideo() {
        // create builds a new service proxy on each call.
        return retrofit().create(ApiServiceVideo.class);
    }

    public static ApiService getApiService() {
        return retrofit().create(ApiService.class);
    }
}
