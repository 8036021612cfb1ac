/*
 * Runs ClassServer on a free port, with files and seed data from stubs/server, and checks its
 * rules over HTTP through AppTestSupport.call. Each test gets its own server, started in start and
 * stopped in stop, and moves time only through setClock. Failed answers carry a string code under
 * error.code, which code() reads, and successful ones carry success set to true. Covered here are
 * SMS codes and login, the sixty-second resend limit, unknown and expired tokens, and a free order
 * filling the ready list until its classes pass.
 */
package com.kk.starclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kk.starclass.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.time.Clock;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the replacement server that the jobs rest on.
 */
public class ClassServerTest {

    private static final String PHONE = "13800000001";
    private ClassServer server;

    @Before
    public void start() throws IOException {
        // Port 0 lets the server take any free port, which port() reads back; a new server per
        // test keeps codes, tokens and orders from carrying over between tests.
        server = new ClassServer(0, new File("stubs/server/files"), new File("stubs/server/seed.json"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String body) throws IOException {
        return AppTestSupport.call(server.port(), method, path, token, body);
    }

    /**
     * Fails with an exception when the answer has no error object, so it is used only on answers
     * expected to be refused.
     */
    private static String code(JsonObject answer) {
        return answer.getAsJsonObject("error").get("code").getAsString();
    }

    private JsonObject sms(String phone) throws IOException {
        return call("GET", "/mp-business/public/acl/student/sms?smsType=1&mobile=" + phone, null, null);
    }

    private JsonObject login(String code) throws IOException {
        return call("POST", "/mp-business/public/acl/student/mobile/login", null,
                "{\"mobile\":\"" + PHONE + "\",\"verifyCode\":\"" + code + "\"}");
    }

    /**
     * Asks for a code, reads it straight from the server through lastSmsCode, logs in with it and
     * returns the issued token.
     */
    private String loggedInToken() throws IOException {
        sms(PHONE);
        return login(server.lastSmsCode(PHONE)).getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void smsCodesAreCheckedAndUsedUp() throws IOException {
        // A five-digit phone number is refused with 31015.
        assertEquals("31015", code(sms("12345")));
        // Before any code has been sent, login answers 31001.
        assertEquals("31001", code(login("123456")));
        assertTrue(sms(PHONE).get("success").getAsBoolean());
        String right = server.lastSmsCode(PHONE);
        // Picks a code certain to be wrong: 111111, or 222222 when 111111 is the real one; a wrong
        // code gives 31002.
        assertEquals("31002", code(login(right.equals("111111") ? "222222" : "111111")));
        JsonObject user = login(right).getAsJsonObject("data").getAsJsonObject("user");
        // A new student starts with gender -1 and hasCompleteInfo 0.
        assertEquals(-1, user.get("gender").getAsInt());
        assertEquals(0, user.get("hasCompleteInfo").getAsInt());
        // Using the same code a second time gives 31001, so one login uses a code up.
        assertEquals("31001", code(login(right)));
    }

    @Test
    public void codeCanBeAskedAgainOnlyAfterSixtySeconds() throws IOException {
        sms(PHONE);
        // A second request straight away is refused with 31003.
        assertEquals("31003", code(sms(PHONE)));
        // Moving the clock 61 seconds forward passes the sixty-second wait.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(61)));
        assertTrue(sms(PHONE).get("success").getAsBoolean());
    }

    @Test
    public void unknownAndExpiredTokensAreRefused() throws IOException {
        // An unknown token gives 10012, while a token past its lifetime gives 10013 below.
        assertEquals("10012", code(call("GET", "/mp-business/public/material/list", "nope", null)));
        String token = loggedInToken();
        assertTrue(call("GET", "/mp-business/public/material/list", token, null).get("success").getAsBoolean());
        // Thirty-one days forward puts the token past its lifetime.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(31)));
        assertEquals("10013", code(call("GET", "/mp-business/public/material/list", token, null)));
    }

    @Test
    public void freeSkuIsOrderedOnceAndFillsTheReadyList() throws IOException {
        String token = loggedInToken();
        // The first available day for product 101, sku 1, read as a number and sent back as the
        // order's start date.
        long day = call("GET", "/mp-business/public/period/student/availableTime?productId=101&skuId=1", token, null)
                .getAsJsonObject("data").getAsJsonArray("availableDayList").get(0).getAsLong();
        String order = "{\"productId\":\"101\",\"skuId\":\"1\",\"startDate\":\"" + day + "\"}";
        assertTrue(call("POST", "/mp-business/public/order", token, order).get("success").getAsBoolean());
        // Placing the same order again is refused with 40001.
        assertEquals("40001", code(call("POST", "/mp-business/public/order", token, order)));

        JsonObject ready = call("GET", "/mp-business/public/period/student/ready/list?current=1&pageSize=10", token, null).getAsJsonObject("data");
        // The order yields three ready classes, and the first has lesson 1001.
        assertEquals(3, ready.get("total").getAsInt());
        JsonArray entries = ready.getAsJsonArray("entries");
        assertEquals(1001, entries.get(0).getAsJsonObject().get("lessonId").getAsInt());
        // The product detail is fetched without a token, by student id, and its first sku is
        // marked as got.
        JsonObject detail = call("GET", "/mp-business/public/acl/product/101?studentId=" + server.studentOf(PHONE), null, null);
        assertTrue(detail.getAsJsonObject("data").getAsJsonArray("tradeProductSKUList").get(0).getAsJsonObject().get("got").getAsBoolean());

        // Five days later no class is ready any more, and the already list has entries.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(5)));
        assertEquals(0, call("GET", "/mp-business/public/period/student/ready/list?current=1&pageSize=10", token, null)
                .getAsJsonObject("data").get("total").getAsInt());
        assertFalse(call("GET", "/mp-business/public/period/student/already/list?current=1&pageSize=20", token, null)
                .getAsJsonObject("data").getAsJsonArray("entries").isEmpty());
    }
}
