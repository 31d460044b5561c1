/*
 * Raises the server's minimum version to 3.1.0 and the latest to 3.2.0. It checks that the start
 * screen, after consent, shows an update dialog with no dismiss button, and that its button opens
 * the market listing of this package.
 */
package com.dravetix.xiche.business.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

/** A release below the minimum version gets the force-update dialog, whose button goes to the app store. */
public class ForceUpdateJobTest extends AppTest {
    @Test
    public void anOutdatedAppMustUpdate() throws Exception {
        JsonObject version = server.db.getAsJsonObject("version");
        version.addProperty("latestVersion", "3.2.0");
        version.addProperty("minVersion", "3.1.0");
        StartActivity start = open(StartActivity.class, null);
        // Accepting the privacy dialog lets the start screen go on to its version check.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_btn2).performClick();
        settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("v3.2.0", ((TextView) update.findViewById(R.id.versionNumTex)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.dismiss).getVisibility());
        assertEquals("立即升级", ((TextView) update.findViewById(R.id.confirm)).getText().toString());
        advance(3);   // the splash timer does not pass the dialog
        settle();
        update.findViewById(R.id.confirm).performClick();
        assertEquals("market://details?id=" + start.getPackageName(), started(start).getDataString());
    }
}
