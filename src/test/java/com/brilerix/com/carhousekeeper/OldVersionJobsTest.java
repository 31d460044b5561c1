/*
 * Runs seven Robolectric tests over the older app's screens, each starting logged out because the
 * shared preferences are cleared before every test. Screens are built with Robolectric's activity
 * builder; each screen a tap starts is taken from the application's next started Intent and built
 * from that Intent. Results go back to the caller by copying the finished screen's result code and
 * Intent. Network answers arrive from io threads, so await keeps idling the main looper until a
 * condition holds, and text and rows flatten view trees and list rows into strings for the asserts
 * to search.
 */
package com.brilerix.com.carhousekeeper;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.brilerix.com.carhousekeeper.activity.*;
import com.brilerix.com.carhousekeeper.util.SharedPrefUtils;

import java.io.*;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import backend.BackendServer;
import host.AppTest;

/** The older version's jobs 23-28, each from the screen where it starts, against the backend stand-in. */
public class OldVersionJobsTest extends AppTest {
    /**
     * Runs before each test, so a phone number or a saved locationCity written by an earlier test
     * is gone.
     */
    @Before
    public void loggedOut() {
        SharedPrefUtils.init(getApplication());
        SharedPrefUtils.clear();
    }

    /** Runs the main thread, where the io threads' answers arrive, till the condition holds. */
    private static <T> T await(Callable<T> c) throws Exception {
        // Polls at most 400 times. Each pass idles the main looper for 50 ms of virtual time and
        // sleeps 50 ms of real time, so 400 × 50 ms gives about 20 s of wall time before "timed
        // out".
        for (int i = 0; i < 400; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T t = c.call();
            // A result counts only when it is non-null and not Boolean.FALSE, so the same helper
            // can wait for an Intent, a String or a boolean condition and return it.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
        }
        throw new AssertionError("timed out");
    }

    private static Activity open(Class<? extends Activity> type) {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be tapped at once.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The screen started next, started as the system would. */
    private static Activity next(Class<? extends Activity> type) throws Exception {
        // Waits rather than reading once, because the tap may start the screen only after a
        // network answer. A different screen fails the class-name check.
        Intent i = await(() -> shadowOf(getApplication()).getNextStartedActivity());
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Building from the started Intent hands the new screen that Intent's extras.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static void back(Activity to, Activity done) {
        // Delivers done's result code and data to to's onActivityResult, using done's own Intent
        // as the request.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle() runs only the main-thread work the click has already queued; answers from io
        // threads need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ok(View v) { // a picker's confirm button
        // Searches the whole tree depth-first and clicks every TextView that reads 确定, so several
        // matches are all clicked.
        if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) ok(((ViewGroup) v).getChildAt(i));
    }

    private static void type(Activity a, Object... idText) {
        // Arguments come in id, text pairs. An odd count throws ArrayIndexOutOfBoundsException,
        // and a wrong type throws ClassCastException.
        for (int i = 0; i < idText.length; i += 2) ((TextView) a.findViewById((int) idText[i])).setText((String) idText[i + 1]);
    }

    private static void popup(int id) {
        // Reads the latest popup window the application recorded, so it must follow the tap that
        // opened that popup.
        shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /**
     * Clicks with a null view and passes the position as the id too.
     */
    private static void item(Activity a, int id, int position) {
        ((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, position);
    }

    private static String rows(Activity a, int id) {
        AdapterView<?> list = a.findViewById(id);
        String s = "";
        // Each row is built fresh with getView(i, null, list), so rows never laid out are included
        // too; every row ends with ";".
        for (int i = 0; i < list.getAdapter().getCount(); i++) s += text(list.getAdapter().getView(i, null, list)) + ";";
        return s;
    }

    private static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static String text(View v) {
        // Every TextView's text, EditTexts included, ends in "|", so a search such as "|7.79元|"
        // matches a whole text and not part of one.
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private void login() throws Exception {
        login(open(SideslipLoginActivity.class));
    }

    /**
     * Waits for the code because it reaches the server, under the key "old:" plus the number, only
     * after the io request; login is done when the screen finishes.
     */
    private void login(Activity login) throws Exception {
        type(login, R.id.accountsEdt, "13800000000");
        tap(login, R.id.getVercode);
        type(login, R.id.passwordEdt, await(() -> server.smsCode("old:13800000000")));
        tap(login, R.id.loginBut);
        await(login::isFinishing);
    }

    @Test
    public void startGuideHomeWithWeatherAndOil() throws Exception {
        SharedPrefUtils.saveEntity("locationCity", "北京市"); // where the last run found itself
        open(StartActivity.class);
        tap(next(LogoActivity.class), R.id.next);
        Activity home = next(HomePageActivity.class);
        // Nothing is checked until some text holds a degree sign.
        await(() -> text(home).contains("°"));
        assertTrue(text(home).contains("|7.79元|")); // 北京's 92#
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.bannerLin)).getChildCount()); // the love-car tab's banners (imgPlate 4)
        await(() -> home.findViewById(R.id.storeName).isShown()); // the nearest store, not the no-store picture
        assertFalse(home.findViewById(R.id.firstWash).isShown());
    }

    @Test
    public void violationQuery() throws Exception {
        login();
        Activity query = open(IllegalQueryActivity.class);
        tap(query, R.id.illegalSubmit);
        // The empty plate is caught with a toast, before any screen is started.
        assertEquals("车牌号码不能为空", ShadowToast.getTextOfLatestToast());
        tap(query, R.id.cityAbbreviation);
        popup(R.id.beijing);
        tap(query, R.id.illegalCity);
        Activity cities = next(QueryPeccancyCityActivity.class);
        await(() -> rows(cities, R.id.choiceCityList).contains("北京"));
        item(cities, R.id.choiceCityList, 2); // the hot cities' header row: no city, nothing kept
        item(cities, R.id.choiceCityList, 3);
        back(query, cities);
        // The pairs fill the plate, engine and frame fields; with 北京 picked above, the plate reads
        // as 京A12345.
        type(query, R.id.plateNumberEt, "A12345", R.id.engineNumEt, "E123456", R.id.frameNumEt, "LSVAA4182E2123456");
        tap(query, R.id.illegalSubmit);
        Activity detail = next(IllegalQueryDetailActivity.class);
        assertTrue(text(detail).contains("北京市东城区东长安街|")); // 京A12345's own record, not 沪A12345's
        assertFalse(text(detail).contains("上海市"));
    }

    @Test
    public void insuranceQuotationWithBrandAndModel() throws Exception {
        login();
        Activity insurers = open(LoveCarCarInsuranceActivity.class);
        await(() -> !rows(insurers, R.id.belowList).isEmpty());
        layOut(insurers);
        ((ViewGroup) insurers.findViewById(R.id.aboveView)).getChildAt(0).performClick(); // the insurance screen's banner (imgPlate 2)
        assertTrue(next(BannerDetailsActivity.class).getIntent().getStringExtra("banner").endsWith("/h5/protocol?type=6"));
        item(insurers, R.id.belowList, 0);
        Activity submit = next(LoveCarCarInsuranceInfoSubmit.class);
        tap(submit, R.id.linCity);
        // Clicks the picker's 确定 anywhere under the window, which picks the default city.
        ok(submit.getWindow().getDecorView());
        tap(submit, R.id.popSubmit);
        Activity one = next(CarInsuranceRapidQuotationOneActivity.class);
        assertFalse(one.findViewById(R.id.transferCarTimeTex).isShown()); // not a transferred car
        tap(one, R.id.brandEdt);
        Activity brands = next(CarInsuranceRapidQuotationOneBrandActivity.class);
        await(() -> !rows(brands, R.id.brandList).isEmpty());
        item(brands, R.id.brandList, 0);
        back(one, brands);
        type(one, R.id.frameNumberEdt, "LSVAA4182E2123456", R.id.EngineNumberEdt, "E123456");
        tap(one, R.id.firstTimeTex);
        ok(one.getWindow().getDecorView());
        tap(one, R.id.nextButton);
        Activity two = next(CarInsuranceRapidQuotationTwoActivity.class);
        assertFalse(two.findViewById(R.id.beInsuredNameEdt).isShown()); // the insured is the owner
        type(two, R.id.ownerNameEdt, "张三", R.id.ownerIdNoEdt, "110101199001011234", R.id.contactNumbersEdt, "13800000000");
        tap(two, R.id.brandDetailTex);
        Activity models = next(CarInsuranceRapidQuotationOneDetailsBrandActivity.class);
        await(() -> !rows(models, R.id.detailsList).isEmpty());
        item(models, R.id.detailsList, 0);
        back(two, models);
        tap(two, R.id.gainOfferButton);
        Activity three = next(CarInsuranceRapidQuotationThreeActivity.class);
        // With q -> true this reads the first quotes row; it holds the owner's phone because the
        // insured was not changed.
        assertEquals("13800000000", BackendServer.s(server.first("quotes", q -> true), "beInsuredPhoneNo")); // the insured is the owner
        assertFalse(three.findViewById(R.id.scratchInsurTv).isShown()); // the further covers stay folded
        tap(three, R.id.moreInsur);
        tap(three, R.id.scratchInsurIv);
        assertTrue(three.findViewById(R.id.scratchInsurBaoe).isShown()); // a chosen cover shows its amount, the others not
        assertFalse(three.findViewById(R.id.glassRe).isShown() || three.findViewById(R.id.moreInsur).isShown());
        tap(three, R.id.scratchInsurIv);
        tap(three, R.id.insuranceSubmit);
        Activity quote = next(CarInsuranceRapidQuotationFourActivity.class);
        // 交强险 950, 车辆损失险 1.2% of 100000, 第三者责任险 0.25% of 50000 (the covers the third screen chose)
        assertTrue(text(quote).contains(String.format("￥%.2f", 950 + 0.012 * 100000 + 0.0025 * 50000)));
        // The second screen is still alive, so a second quote can be asked from it.
        tap(two, R.id.recognizeeOwnerImg); // a quote again, for an insured person other than the owner
        type(two, R.id.beInsuredNameEdt, "李四", R.id.beInsuredIdNoEdt, "110101199202021234", R.id.beInsuredPhoneNoEdt, "13900000000");
        tap(two, R.id.gainOfferButton);
        next(CarInsuranceRapidQuotationThreeActivity.class);
        // The same first-row lookup now reads the other person's number.
        assertEquals("13900000000", BackendServer.s(server.first("quotes", q -> true), "beInsuredPhoneNo"));
    }

    @Test
    public void carWashServiceOrderedAndListed() throws Exception {
        login();
        // Saved after login and before the list opens, so the wash list loads for 上海市.
        SharedPrefUtils.saveEntity("locationCity", "上海市");
        Activity list = open(WashCarActivity.class);
        await(() -> !rows(list, R.id.washList).isEmpty());
        item(list, R.id.washList, 0);
        Activity details = next(WashCarServiceDetailsActivity.class);
        // The shop name is kept so the order list can be searched for it later.
        CharSequence shop = ((TextView) details.findViewById(R.id.shopName)).getText();
        assertFalse(details.findViewById(R.id.upFiveTex).isShown()); // 五座以上 is the chosen service
        tap(details, R.id.submitBuy);
        next(PayActivity.class);
        Activity orders = open(SideslipmyOrderActivity.class);
        await(() -> rows(orders, R.id.listView).contains(shop));
    }

    @Test
    public void myLocationBeforeAFixKeepsTheSearchOpen() throws Exception {
        Activity search = open(WashLocationSearchActivity.class); // no fix saved yet
        tap(search, R.id.myLocation);
        assertFalse(search.isFinishing());
    }

    @Test
    public void noteWithAPhotoAddedAndListed() throws Exception {
        login();
        // The controller is kept so the page can be paused and resumed after the note is saved.
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        tap(home.get(), R.id.note);
        tap(home.get(), R.id.txtTitleRight);
        Activity add = next(AddNoteActivity.class);
        tap(add, R.id.upLoadPhoto);
        popup(R.id.camera);
        Intent camera = await(() -> shadowOf(getApplication()).getNextStartedActivity());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());   // a file: URI throws from Android 7 on
        // Writes an 80 × 60 PNG at sdcgj/cache/note.png on external storage before the camera's
        // result is delivered.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "sdcgj/cache/note.png"))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data is null; the screen gets only RESULT_OK.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        type(add, R.id.noteTitle, "周末洗车心得");
        tap(add, R.id.enableSubmit);
        await(add::isFinishing);
        // Pausing and resuming runs the page's resume path again before the list is read.
        home.pause().resume();
        await(() -> rows(home.get(), R.id.noteList).contains("周末洗车心得"));
    }

    @Test
    public void loginShowsInSettingsUntilLoggedOut() throws Exception {
        Activity home = open(HomePageActivity.class);
        tap(home, R.id.filletView);
        login(next(SideslipLoginActivity.class));
        tap(home, R.id.settingTex);
        Activity settings = next(SettingActivity.class);
        assertTrue(text(settings).contains("当前为手机登录"));
        assertTrue(settings.findViewById(R.id.signType).isShown());
        tap(settings, R.id.updateRel);   // the stand-in's 3.0.0 (300) against the app's version code 300
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Editing the server's version record makes the next check see 3.0.1.
        server.db.getAsJsonObject("version").addProperty("latestVersion", "3.0.1");
        tap(settings, R.id.updateRel);
        // the loading dialog, an AlertDialog too, is the latest one till the answer arrives
        await(() -> "发现新版本，是否更新？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        tap(settings, R.id.exitAPPid);
        // -1 is DialogInterface.BUTTON_POSITIVE, the exit dialog's confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        await(settings::isFinishing);
        // Logging out must remove the saved phone number.
        assertNull(SharedPrefUtils.getEntity("phoneNo"));
    }
}
