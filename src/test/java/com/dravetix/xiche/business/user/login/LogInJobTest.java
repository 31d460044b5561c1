/*
 * Logs in with a phone number after the image code and the SMS code, both read from the server,
 * then checks the session and the saved profile. The version record is raised to a forced 3.0.1
 * after the home page has opened, so the update dialog seen after login comes from the home page's
 * own check.
 */
package com.dravetix.xiche.business.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.CommonUtils;
import app.util.SpUtil;
import host.AppTest;

/** Log in with an SMS code, sent once the image code is answered; the home page then shows a waiting forced update. */
public class LogInJobTest extends AppTest {
    @Test
    public void imageCodeThenSmsCodeLogsIn() throws Exception {
        HomePageActivity.ISUPDATE = false;   // as in a new process: no update dialog shown yet
        HomePageActivity home = open(HomePageActivity.class, null);
        server.db.getAsJsonObject("version").addProperty("latestVersion", "3.0.1");   // a forced update comes out
        server.db.getAsJsonObject("version").addProperty("minVersion", "3.0.1");
        LogInActivity login = open(LogInActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900001111");
        // Pressing the code button asks for the image code first, and the answer for this phone is
        // read from the server.
        tap(login.findViewById(R.id.login_securitycodebtn));
        ((EditText) login.findViewById(R.id.verification_code_edit)).setText(server.imgAnswer("13900001111"));
        // The dialog's second button sends the SMS code.
        tap(login.findViewById(R.id.cn_btn2));
        ((EditText) login.findViewById(R.id.login_securitycode)).setText(server.smsCode("13900001111"));
        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        tap(login.findViewById(R.id.login_btn));
        assertTrue(login.isFinishing());
        assertTrue(CommonUtils.isLoggedIn());
        assertEquals("13900001111", SpUtil.getString("phoneNo"));
        // For this phone the nickname is 车主 followed by its last four digits, 1111.
        assertEquals("车主1111", SpUtil.getString("nickname"));
        // The newest dialog is the home page's update prompt, not one from the login page.
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("v3.0.1", ((TextView) update.findViewById(R.id.versionNumTex)).getText().toString());   // the home page's update dialog
        assertEquals(View.GONE, update.findViewById(R.id.dismiss).getVisibility());   // forced: no 以后再说
    }
}
