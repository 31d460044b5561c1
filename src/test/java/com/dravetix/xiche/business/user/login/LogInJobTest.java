package com.dravetix.xiche.business.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.util.CommonUtils;
import app.util.SpUtil;
import host.AppTest;

/** Job 3: log in with an SMS code, sent once the image code is answered (AppTest.signIn taps through the screen). */
public class LogInJobTest extends AppTest {
    @Test
    public void imageCodeThenSmsCodeLogsIn() throws Exception {
        LogInActivity login = signIn("13900001111");
        assertTrue(login.isFinishing());
        assertTrue(CommonUtils.isLoggedIn());
        assertEquals("13900001111", SpUtil.getString("phoneNo"));
        assertEquals("车主1111", SpUtil.getString("nickname"));
    }
}
