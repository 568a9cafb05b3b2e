/*
 * Builds a fresh Retrofit service for every request, so a changed base URL takes effect at once.
 * Each reply becomes an Observable that is subscribed on the io scheduler and observed on the main
 * thread. getInstance returns a new object each time, holding only the activity used to read
 * preferences. The observer comes back as a Disposable, and disposing of it stops a pending reply
 * from reaching onNext.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.app.Activity;

import com.camera.sweet.selfie.beauty.camera.model.FullDetailModel;
import com.camera.sweet.selfie.beauty.camera.model.StoryModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Instagram's story API: the story tray and one user's stories, fetched on the io scheduler and
 * delivered on the main thread. The server is SharePrefs' API_BASE_URL, or Instagram's by
 * default. Every request, and every story download, goes through one HTTP client and its
 * connection pool.
 */
public class CommonClassForAPI {
    public static final String DEFAULT_BASE_URL = "https://i.instagram.com/";
    /**
     * Sent as the User-Agent header on both requests, alongside the caller's cookie.
     */
    private static final String USER_AGENT = "Instagram 10.26.0 Android";
    /**
     * Public so other code can share it; every Retrofit instance built in api() uses it, so the
     * per-call services share one pool.
     */
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private final Activity activity;

    private CommonClassForAPI(Activity activity) {
        this.activity = activity;
    }

    public static CommonClassForAPI getInstance(Activity activity) {
        return new CommonClassForAPI(activity);
    }

    /**
     * The cookie goes out verbatim as the Cookie header.
     */
    public Disposable getStories(DisposableObserver<StoryModel> observer, String cookie) {
        return deliver(api().getStories(cookie, USER_AGENT), observer);
    }

    public Disposable getFullDetailFeed(DisposableObserver<FullDetailModel> observer, String userId, String cookie) {
        return deliver(api().getFullDetailFeed(userId, cookie, USER_AGENT), observer);
    }

    /** Subscribes the observer, which can then dispose of the request. */
    private static <T> Disposable deliver(Observable<T> call, DisposableObserver<T> observer) {
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private Api api() {
        // getString gives an empty string for an unset key, which selects the default. A stored
        // URL must end in a slash, because Retrofit's builder rejects a base URL that doesn't.
        String baseUrl = SharePrefs.getInstance(activity).getString(SharePrefs.API_BASE_URL);
        return new Retrofit.Builder()
                .baseUrl(baseUrl.isEmpty() ? DEFAULT_BASE_URL : baseUrl)
                .client(HTTP_CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    interface Api {
        @GET("api/v1/feed/reels_tray/")
        Observable<StoryModel> getStories(@Header("Cookie") String cookie, @Header("User-Agent") String userAgent);

        /**
         * userId fills {user_id} and is encoded by Retrofit as a path segment.
         */
        @GET("api/v1/users/{user_id}/full_detail_info/")
        Observable<FullDetailModel> getFullDetailFeed(@Path("user_id") String userId, @Header("Cookie") String cookie, @Header("User-Agent") String userAgent);
    }
}
