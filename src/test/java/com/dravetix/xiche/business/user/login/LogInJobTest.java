package com.dravetix.xiche.business.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravetix.xiche.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.CommonUtils;
import app.util.SpUtil;
import host.AppTest;

/** Job 3: log in with an SMS code, sent once the image code is answered. */
public class LogInJobTest extends AppTest {
    @Test
    public void imageCodeThenSmsCodeLogsIn() throws Exception {
        LogInActivity login = open(LogInActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900001111");
        tap(login.findViewById(R.id.login_securitycodebtn));
        ((EditText) login.findViewById(R.id.verification_code_edit)).setText(server.imgAnswer("13900001111"));
        tap(login.findViewById(R.id.cn_btn2));
        ((EditText) login.findViewById(R.id.login_securitycode)).setText(server.smsCode("13900001111"));
        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        tap(login.findViewById(R.id.login_btn));
        assertTrue(login.isFinishing());
        assertTrue(CommonUtils.isLoggedIn());
        assertEquals("13900001111", SpUtil.getString("phoneNo"));
        assertEquals("车主1111", SpUtil.getString("nickname"));
    }
}
