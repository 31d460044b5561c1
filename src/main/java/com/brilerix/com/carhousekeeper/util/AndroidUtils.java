/*
 * Static helpers shared by screens: short toasts, JSON through one shared Gson, regular-expression
 * checks of ID card, plate and mobile numbers, and formatting of numbers and city names. It also
 * wraps Fresco cache checks and JPush tags, and holds the routines that clear stored login data
 * and open the login screen. The Gson instance is the only state kept.
 */
package com.brilerix.com.carhousekeeper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brilerix.com.carhousekeeper.activity.SideslipLoginActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/** The old version's common helpers: toasts, JSON, input checks, list states, sign-out. */
public class AndroidUtils {
    /**
     * One Gson is reused for every parse and every serialization.
     */
    private static final Gson GSON = new Gson();

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The reply parsed into clazz, or null when it isn't that JSON. */
    public static Object parseJson(String json, Class clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static void PleaseLoginFirst(Context context) {
        showToast(context, "请先登录");
        context.startActivity(new Intent(context, SideslipLoginActivity.class));
    }

    /** The server said the token ran out ("0006"): the login is dropped and asked for again. */
    public static void forceQuit(Context context) {
        // The three stored values are removed before the login screen opens, so anything reading
        // them there finds them gone.
        SharedPrefUtils.delete("token");
        SharedPrefUtils.delete("openid");
        SharedPrefUtils.delete("phoneNo");
        showToast(context, "登录已失效，请重新登录");
        context.startActivity(new Intent(context, SideslipLoginActivity.class));
    }

    /** The car-wash service said "LOGINOUT": the same as forceQuit. */
    public static void forceQuitWash(Context context) {
        forceQuit(context);
    }

    public static void SetPushSwtih(Context context, Set<String> tags, TagAliasCallback callback) {
        // Hands the tag set to JPush; the outcome arrives through callback.
        JPushInterface.setTags(context, tags, callback);
    }

    public static void applyKitKatTranslucency(Activity activity, int color) {
        // The translucent status flag only exists from KitKat on, so older systems are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** "杭州市" -> "杭州": the weather and oil queries take the city without its suffix. */
    public static String captureCity(String city) {
        // null and empty input both give an empty string.
        if (TextUtils.isEmpty(city)) return "";
        // Only one trailing character is removed, and only when it is that suffix.
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public static float changToTwoDecimal(float value) {
        // The float's exact binary value is rounded half up to two places: 1.23456f gives 1.23.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** An 18-digit (last may be X) or 15-digit identity card number. */
    public static boolean checkID(String id) {
        // Accepts 15 digits, or 17 digits followed by a digit or an X of either case; no check
        // digit or date is validated.
        return id != null && id.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    public static boolean checkLicensePlat(String plate) {
        // One CJK ideograph, one capital letter, four or five capitals or digits, then a capital,
        // a digit or an ideograph: seven or eight characters in all.
        return plate != null && plate.matches("^[\u4e00-\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\u4e00-\u9fa5]$");
    }

    public static boolean checkPhone(String phone) {
        return isMobileNO(phone);
    }

    public static boolean isMobileNO(String phone) {
        // Eleven digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** Comma-separated text (image urls, phone numbers) as an array; null for empty text. */
    public static String[] convertStrToArray(String str) {
        // split keeps empty fields between commas but drops trailing ones: "a,,b," gives three
        // entries.
        return TextUtils.isEmpty(str) ? null : str.split(",");
    }

    public static boolean isDownloaded(String url) {
        // A synchronous disk-cache lookup, so the disk work happens on the calling thread.
        return Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url));
    }

    public static void deleteDownloadedURL(String url) {
        Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
    }

    /** A distance the car-wash service gives in metres (as its range), in km with two decimals. */
    public static String jieTwo(String distance) {
        try {
            // Moving the point three places turns metres into kilometres: "1234" becomes "1.234",
            // which is then shown as "1.23km".
            distance = new BigDecimal(distance).movePointLeft(3).toPlainString();
        } catch (Exception e) {
            // not a number: shown as it is
        }
        // Text that is not a number passes through unchanged and still gets the unit.
        return jieTwoNo(distance) + "km";
    }

    /** A number with two decimals, as text; other text as it is. */
    public static String jieTwoNo(String value) {
        try {
            // "2.345" gives "2.35", and "5" gives "5.00".
            return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // null becomes empty text rather than "null".
            return value == null ? "" : value;
        }
    }

    /** After a load: an empty list shows the "no data" line, which can be tapped to retry. */
    public static void noDataClick(int page, int size, TextView stateTex, Context context) {
        showState(size, stateTex, "暂无数据，点击刷新");
    }

    /** After a failed load: an empty list shows the "tap to retry" line. */
    public static void refreshClickRecord(int page, int size, TextView stateTex, Context context) {
        showState(size, stateTex, "加载失败，点击重新加载");
    }

    private static void showState(int size, TextView stateTex, String text) {
        if (stateTex == null) return;
        // Only an empty list (size 0) shows the line; any rows hide it. A null view is ignored.
        stateTex.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        stateTex.setText(text);
    }
}
