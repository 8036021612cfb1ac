/*
 * Checks that HeaderInterceptor adds the login token and an "s" header to a form POST and passes
 * the request down the chain only once, even when the call fails. The second interceptor records
 * each request it sees and then throws, so the list holds exactly what reached the end of the
 * chain.
 */
package com.kk.starclass.http;

import com.kk.starclass.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Test
    public void aFormPostGoesOnceWithTheLoginAndItsSignature() throws Exception {
        String token = AppTestSupport.logIn("12900000031");
        List<Request> sent = new ArrayList<>();
        // the network fails the call
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).addInterceptor(chain -> {
            sent.add(chain.request());
            throw new IOException("no network");
        }).build();
        // A one-field form body; the "s" header is only checked for presence, not for its value.
        Request form = new Request.Builder().url("http://127.0.0.1/form").post(new FormBody.Builder().add("name", "Mia").build()).build();
        try {
            client.newCall(form).execute();
            fail();
        } catch (IOException expected) {
            assertEquals("no network", expected.getMessage());
        }
        // One entry shows that the failing call went through the chain a single time and was not
        // sent again.
        assertEquals(1, sent.size());
        assertEquals(token, sent.get(0).header("token"));
        assertNotNull(sent.get(0).header("s"));
    }
}
