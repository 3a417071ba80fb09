package com.torrario.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.torrario.api.command.LoginRequest;
import com.torrario.api2.TaskResult;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.SportDao;
import com.torrario.dto.Sport;
import com.torrario.error.ApiException;
import com.torrario.stubserver.StubServer;
import com.torrario.util.UserPreferences;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's data path: a password sign-in gets a token, and the start settings fill the tables
 * and preferences the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAndStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("api.url", StubServer.start().url());
    }

    @Test
    public void signInThenStartStoresTheSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            new LoginRequest(context, "player@example.com", "wrong").execute2();
            fail();
        } catch (ApiException e) {
            assertEquals("Wrong e-mail or password", e.getMessage());
        }
        String token = new LoginRequest(context, "player@example.com", "secret1").execute2().getData().getAccessToken();
        assertFalse(token.isEmpty());
        UserPreferences.getInstance().saveToken(token);

        @SuppressWarnings("unchecked")
        List<Sport> sports = ((TaskResult<List<Sport>>) new SportsLoadTask(context).call()).getData();

        SportDao sportDao = OrmHelper.getInstance(context).getDaoByClass(Sport.class);
        Sport stored = sportDao.queryForId(sports.get(0).getId());
        assertEquals(sports.get(0).getTitle(), stored.getTitle());
        assertEquals(1, stored.getLeagueList().size());
        assertEquals(6, stored.getFantasyTeamStructure().getTeam().size());
        assertEquals(5, new MessageTypesRequest(context).execute2().getData().size());
        assertEquals("RUB", UserPreferences.getInstance().getCurrency());
        assertEquals(1, UserPreferences.getInstance().getId());
    }
}
