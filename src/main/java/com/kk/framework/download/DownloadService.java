/*
 * Retrofit download endpoint: @Url takes the full file URL, and @Streaming avoids buffering the
 * whole body.
 */
package com.kk.framework.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <p> 下载接口
 */
public interface DownloadService {
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String fileUrl);
}
