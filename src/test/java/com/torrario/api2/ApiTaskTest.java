/*
 * Runs LoginRequest.execute2 against a local MockWebServer and checks that a 500 reply and a
 * switched-off network come out as ServerErrorException and NoInternetException. The server starts
 * once for the class, and its URL is published through the api.url system property before any
 * request is built.
 */
package com.torrario.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.torrario.StartRunner;
import com.torrario.api.command.LoginRequest;
import com.torrario.error.NoInternetException;
import com.torrario.error.ServerErrorException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A server call that gets no answer to read gives the exception ExceptionHandler acts on; the other
 * answers are taken by the jobs' tests against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {

    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before the first request is built so that LoginRequest sends to this server; the URL
        // ends in a slash.
        System.setProperty("api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void failuresWithoutAnAnswerBecomeTheExceptionsTheAppHandles() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        try {
            new LoginRequest(context(), "a@b.c", "pw").execute2();
            fail();
        } catch (Exception e) {
            // The exception is compared by exact class, so a subclass of ServerErrorException
            // would fail the test.
            assertEquals(ServerErrorException.class, e.getClass());
        }

        // Any exception type other than NoInternetException escapes the catch and fails the test.
        StartRunner.networkOff();
        try {
            new LoginRequest(context(), "a@b.c", "pw").execute2();
            fail();
        } catch (NoInternetException expected) {
        }
    }
}
