/*
 * Shares a store and an invite to WeChat, each from its own pop-up screen. A fake package under
 * WeChat's package name is installed so that the share SDK finds an app to send to. The invite
 * screen's texts are checked only after its share is tapped, so they must have loaded from the
 * backend by then.
 */
package com.dravetix.xiche.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.dravetix.xiche.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

/**
 * Share a store and invite friends. The invite figures and the store's share card come from the backend,
 * then the WeChat share goes out and the pop-up closes.
 */
public class InviteShareJobTest extends AppTest {
    @Test
    public void storesAndInvitesAreSharedToWeChat() throws Exception {
        signIn();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";   // a WeChat the SDK finds, though not the official one
        // Any signature is enough for the SDK to accept the package as installed.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // bundle1 carries the store code whose share card is fetched.
        ShareActivity share = open(ShareActivity.class, new Intent().putExtra("bundle1", "S1"));
        tap(share.findViewById(R.id.wxGoodFriendsShareLin));
        // A successful share closes the pop-up, so finishing stands for the share having gone out.
        assertTrue(share.isFinishing());

        InviteFriendsShareActivity invite = open(InviteFriendsShareActivity.class, null);
        tap(invite.findViewById(R.id.wxGoodFriendsShareLin));
        assertEquals("一键查违章 9.8折充油卡", text(invite, R.id.oilDiscountTex));
        assertEquals("0", text(invite, R.id.sumTex));
        assertTrue(invite.isFinishing());
    }
}
