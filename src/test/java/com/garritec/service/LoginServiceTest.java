package com.garritec.service;

import android.content.Context;
import android.content.res.Resources;

import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.AuthUserSubscription;
import com.garritec.bean.Subscription;
import com.garritec.bean.UserInfo;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Login as AuthUsrSubsAsyncTask does it, against the stand-in backend (users in stubs/server/data/users.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** The calls of AuthUsrSubsAsyncTask.doInBackground, with the endpoint id and client secret from resources. */
    private AuthUserSubscription login(String userName, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        QbankConstants.ENDPOINT_ID = resources.getInteger(R.integer.endpoint_id);
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(userName);
        userInfo.setPassword(password);
        userInfo.setVersionInfo(CommonUtils.getVersionInfo());
        AuthUserSubscription result = RestQbankService.authenticateUsrSubscriptions(userInfo,
                resources.getInteger(R.integer.endpoint_id), resources.getString(R.string.client_secret));
        RestQbankService.getProcessesAndExcludeProcesses();
        return result;
    }

    @Test
    public void rightPasswordReturnsTheUsersCourses() throws Exception {
        AuthUserSubscription result = login("student@examprep.example", "Study2024!");

        List<Subscription> courses = result.getSubscriptionList();
        assertEquals(2, courses.size());
        assertEquals(5001, courses.get(0).getSubscriptionId());
        assertEquals("SAT Qbank", courses.get(0).getName());
        assertEquals(5002, courses.get(1).getSubscriptionId());
        assertEquals("ACT Qbank", courses.get(1).getName());
        assertEquals(1001, result.getUserInfo().getUserId());
        assertEquals("Alex", result.getUserInfo().getFirstName());
        assertEquals("https://www.examprep.example/QbankService/", QbankConstants.QBANK_BASE_URL);
        assertTrue(QbankConstants.PROCESS_LIST.contains("com.example.screenrecorder"));
        assertFalse(QbankConstants.PROCESS_LIST.contains("obs64.exe"));
    }

    @Test
    public void wrongPasswordFailsWithTheLoginError() throws Exception {
        try {
            login("student@examprep.example", "not-the-password");
            fail("login with a wrong password succeeded");
        } catch (CustomException e) {
            // AuthUsrSubsAsyncTask reports this code and message; LoginActivity offers "Forgot password" for it
            assertEquals(5, e.getErrorCode());
            assertTrue(e.getMessage(), e.getMessage().toLowerCase().contains("username-password"));
        }
    }
}
