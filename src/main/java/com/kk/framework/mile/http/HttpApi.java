/*
 * Declares four Retrofit calls, each giving raw response bytes in an HttpModel. Two send a GET or
 * a form POST to a caller-given URL with headers. The other two send a GET or a POST to the fixed
 * path "entrance" with one "parameter" query value.
 */
package com.kk.framework.mile.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpApi {
    @GET
    Call<HttpModel> mainInterfaceGet(@Url String url, @HeaderMap Map<String, String> params);

    @GET("entrance")
    Call<HttpModel> mainInterfaceFuntagGet(@Query("parameter") String encrpytParameter);

    @FormUrlEncoded
    @POST
    Call<HttpModel> mainInterfacePost(@Url String url, @HeaderMap Map<String, String> params, @FieldMap Map<String, String> request);

    @POST("entrance")
    Call<HttpModel> mainInterfaceFuntag(@Query("parameter") String encrpytParameter);

}
