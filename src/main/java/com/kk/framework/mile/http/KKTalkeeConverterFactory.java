/*
 * Supplies Retrofit with one converter pair that ignores the declared type. Responses are read
 * whole into an HttpModel. Request bodies are sent as the given bytes with a form-urlencoded UTF-8
 * content type. create returns a fresh factory on each call.
 */
package com.kk.framework.mile.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class KKTalkeeConverterFactory extends Converter.Factory {
    public static KKTalkeeConverterFactory create() {
        return new KKTalkeeConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations1, Retrofit retrofit) {
        return new MdmRequestConvert<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MdmResponseConvert<>();
    }
    private final class MdmResponseConvert<T> implements Converter<ResponseBody ,T>{
        @Override
        public T convert(ResponseBody value) throws IOException {
            HttpModel response = new HttpModel();
            byte[] data = value.bytes();
            response.data = data;
            // The cast is unchecked, so this works only when the declared return type is
            // HttpModel, as it is in HttpApi. With any other type the failure appears where the
            // caller uses the result.
            return (T)response;
        }
    }
    private final class MdmRequestConvert<T> implements Converter<T ,RequestBody>{

        @Override
        public RequestBody convert(T value) throws IOException {
            // The value must already be a byte[]; any other body type throws ClassCastException
            // here.
            return RequestBody.create(MEDIA_TYPE_TEXT, (byte[])value);
        }
    }

    public static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
}
