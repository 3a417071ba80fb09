package com.torrario.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.torrario.api.command.LoginRequest;
import com.torrario.api.request.TransactionHistoryRequest;
import com.torrario.dto.TransactionHistoryItem;
import com.torrario.error.ApiException;
import com.torrario.error.AuthException;
import com.torrario.error.NoInternetException;
import com.torrario.error.ServerErrorException;
import com.torrario.error.UpdateRequiredException;
import com.torrario.util.UserPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a server call gives back: its data and paging, or the exception ExceptionHandler acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {

    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void forgetEarlierRequests() throws Exception {
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void pagedListCarriesDataAndPagination() throws Exception {
        server.enqueue(new MockResponse()
                .setBody("{\"success\":true,\"data\":[{\"id\":5},{\"id\":6}]}")
                .addHeader("X-Pagination-Current-Page", "2")
                .addHeader("X-Pagination-Page-Count", "3")
                .addHeader("X-Pagination-Per-Page", "2")
                .addHeader("X-Pagination-Total-Count", "6"));

        TaskResult<List<TransactionHistoryItem>> result = new TransactionHistoryRequest(context(), 1).execute2();

        assertEquals(2, result.getData().size());
        assertEquals(2, result.getMetaData().getPaginationCurrentPage());
        assertEquals(3, result.getMetaData().getPaginationPageCount());
        assertEquals(6, result.getMetaData().getPaginationTotalCount());
        assertEquals("/v5/payment/history?page=1", server.takeRequest().getPath());
    }

    @Test
    public void tokenGoesAlongAsQueryParameter() throws Exception {
        UserPreferences.getInstance().saveToken("tok-1");
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"access_token\":\"x\"}}"));
        try {
            new LoginRequest(context(), "a@b.c", "pw").execute2();
            assertEquals("tok-1", server.takeRequest().getRequestUrl().queryParameter("access-token"));
        } finally {
            UserPreferences.getInstance().saveToken("");
        }
    }

    @Test
    public void errorsBecomeTheExceptionsTheAppHandles() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"error\":{\"message\":\"Wrong password\"}}"));
        try {
            new LoginRequest(context(), "a@b.c", "pw").execute2();
            fail();
        } catch (ApiException e) {
            assertEquals("Wrong password", e.getMessage());
        }
        expect(401, AuthException.class);
        expect(426, UpdateRequiredException.class);
        expect(500, ServerErrorException.class);

        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            new LoginRequest(context(), "a@b.c", "pw").execute2();
            fail();
        } catch (NoInternetException expected) {
        }
    }

    private void expect(int code, Class<? extends Exception> type) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody("{}"));
        try {
            new LoginRequest(context(), "a@b.c", "pw").execute2();
            fail();
        } catch (Exception e) {
            assertEquals(type, e.getClass());
        }
    }
}
