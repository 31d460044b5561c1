package com.dravetix.xiche.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravetix.xiche.R;

import org.junit.Test;

import host.AppTest;

/** Job 19: invite friends: the invite figures come from the backend, then the WeChat share goes out and the pop-up closes. */
public class InviteShareJobTest extends AppTest {
    @Test
    public void sharingToAFriendSendsTheInvite() throws Exception {
        signIn();
        InviteFriendsShareActivity invite = open(InviteFriendsShareActivity.class, null);
        tap(invite.findViewById(R.id.wxGoodFriendsShareLin));
        assertEquals("一键查违章 9.8折充油卡", text(invite, R.id.oilDiscountTex));
        assertEquals("0", text(invite, R.id.sumTex));
        assertTrue(invite.isFinishing());
    }
}
