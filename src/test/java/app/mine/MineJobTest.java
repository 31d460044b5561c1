package app.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.mine.AboutActivity;
import com.dravetix.xiche.business.mine.SetActivity;
import com.dravetix.xiche.ui.xpopup.CNPopup;

import org.junit.Test;

import backend.BackendServer;
import host.AppTest;

/** Job 16: the mine tab of a signed-in user: nickname changed, then settings and about. */
public class MineJobTest extends AppTest {
    @Test
    public void nicknameSettingsAbout() throws Exception {
        signIn();
        HomePageActivity home = open(HomePageActivity.class, null);
        tap(home.findViewById(R.id.carWash));   // the fourth tab, "我的"
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().findFragmentByTag("3");
        assertEquals("车主0000", text(home, R.id.my_user_name));
        tap(mine.getView().findViewById(R.id.my_user_modification));
        View popup = home.findViewById(R.id.modificationNameEdt);
        while (!(popup instanceof CNPopup)) popup = (View) popup.getParent();
        ((EditText) popup.findViewById(R.id.modificationNameEdt)).setText("小王");
        tap(popup.findViewById(R.id.cn_btn2));
        assertEquals("小王", text(home, R.id.my_user_name));
        assertEquals("小王", BackendServer.s(server.first("users", u -> "13800000000".equals(BackendServer.s(u, "phoneNo"))), "nickname"));

        tap(mine.getView().findViewById(R.id.my_setting));
        Intent settings = started(home);
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
        SetActivity set = open(SetActivity.class, settings);
        tap(set.findViewById(R.id.set_about));
        assertEquals(AboutActivity.class.getName(), started(set).getComponent().getClassName());
    }
}
