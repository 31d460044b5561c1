/*
 * Drives the mine tab of HomePageActivity for a signed-in user in one Robolectric test, using the
 * AppTest server both as the app's backend and as the place the asserts read from. One order row
 * is seeded before the page opens, which gives the tab a write-off card. The nickname dialog is
 * then submitted twice, first with the server stopped and then with it running. The settings and
 * about screens are reached by opening each Intent a tap started, and the write-off code comes
 * last, after location permission is granted and the page is laid out.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.xiche.R;
import com.dravetix.xiche.business.home.HomePageActivity;
import com.dravetix.xiche.business.mine.AboutActivity;
import com.dravetix.xiche.business.mine.SetActivity;
import com.dravetix.xiche.ui.xpopup.CNPopup;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import host.AppTest;

/** The mine tab of a signed-in user: nickname changed, then settings and about, then a paid wash's write-off code. */
public class MineJobTest extends AppTest {
    @Test
    public void nicknameSettingsAbout() throws Exception {
        signIn();
        // Seeded before HomePageActivity is opened, so the row is already in the orders table when
        // the page starts.
        server.table("orders").add(JsonParser.parseString("{orderNo:'X1',userCode:'U1000',kind:'wash',state:'2',shopCode:'S1',orderName:'标准洗车'}"));   // paid, not yet used
        HomePageActivity home = open(HomePageActivity.class, null);
        tap(home.findViewById(R.id.carWash));   // the fourth tab, "我的"
        // The tag "3" belongs to the fourth tab tapped above; the cast fails if another fragment
        // holds that tag.
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().findFragmentByTag("3");
        assertEquals("车主0000", text(home, R.id.my_user_name));
        View tab = mine.getView();
        assertNull(tab.findViewById(R.id.cn_btn1));   // the nickname dialog's buttons and a banner row's image are not the tab's
        assertNull(tab.findViewById(R.id.cn_btn2));
        assertNull(tab.findViewById(R.id.item_fresco_img));
        assertFalse(tab.findViewById(R.id.my_maintenance_time).isShown());   // no maintenance order, no trip
        assertFalse(tab.findViewById(R.id.my_stroke_time).isShown());
        assertTrue(tab.findViewById(R.id.car_maintenance_licenseplate).isShown());   // the car, not the gas area
        assertFalse(tab.findViewById(R.id.car_maintenance_gashint).isShown());
        tap(tab.findViewById(R.id.my_user_modification));
        // Climbs the parent chain from the edit field to the CNPopup, so the buttons below are
        // looked up in the dialog and not in the tab, where the asserts above found none.
        View popup = home.findViewById(R.id.modificationNameEdt);
        while (!(popup instanceof CNPopup)) popup = (View) popup.getParent();
        assertEquals("取消", ((TextView) popup.findViewById(R.id.cn_btn1)).getText().toString());
        assertEquals("确定", ((TextView) popup.findViewById(R.id.cn_btn2)).getText().toString());
        ((EditText) popup.findViewById(R.id.modificationNameEdt)).setText("小王");
        server.stop();   // a failed request is told in the dialog, which stays
        tap(popup.findViewById(R.id.cn_btn2));
        // This is the state_nonet text that NicknameViewModel.accept puts into a failed answer
        // when the request throws.
        assertEquals(home.getString(R.string.state_nonet), ((TextView) popup.findViewById(R.id.modificationNameHintTex)).getText().toString());
        assertTrue(popup.isShown());
        // The dialog is still open with the typed text, so the second tap sends the same nickname
        // again.
        server.start();
        tap(popup.findViewById(R.id.cn_btn2));
        assertEquals("小王", text(home, R.id.my_user_name));
        // The new nickname is also checked on the server, in the users row whose phoneNo is the
        // signed-in number.
        assertEquals("小王", BackendServer.s(server.first("users", u -> "13800000000".equals(BackendServer.s(u, "phoneNo"))), "nickname"));

        tap(mine.getView().findViewById(R.id.my_setting));
        // started(home) yields the Intent the tap launched, and opening SetActivity with it gives
        // the screen that Intent's extras.
        Intent settings = started(home);
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
        SetActivity set = open(SetActivity.class, settings);
        tap(set.findViewById(R.id.set_about));
        assertEquals(AboutActivity.class.getName(), started(set).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        layOut(home);   // the write-off card's pager binds its page
        tap(home.findViewById(R.id.item_minewriteoffcode_code));
        assertEquals("标准洗车", text(home, R.id.static_qrcode_hint_text));   // the code dialog holds its own views
        // After the tap the QR view must hold a BitmapDrawable.
        assertTrue(((ImageView) home.findViewById(R.id.static_qrcode_qrimg)).getDrawable() instanceof BitmapDrawable);
    }
}
