/*
 * Retrofit interface that POSTs to a caller-given URL and streams the raw response body back as a
 * Flowable.
 */
package app.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;


import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DetailApi {
    @POST
    @Streaming
    Flowable<ResponseBody> fetchData(@Url String url);
}
