/*
 * Static helpers for an Android app. They cover number, distance, price and text formatting, JSON
 * through Gson, reflection over fields, view and bitmap capture, toasts and the soft keyboard, and
 * saving or clearing the login session. State is shared in two ways: the static toast and
 * messageList fields, and the key-value store behind SpUtil. saveLoginData writes keys such as
 * "loginState" and "userCode" there. isLoggedIn and getUserCode read them back, and clearLoginData
 * removes them. logout runs clearLoginData and then resets the session objects, local car records,
 * push alias and web storage, in that order.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.dravetix.xiche.CNApplication;
import com.dravetix.xiche.base.activity.BaseActivity;
import com.dravetix.xiche.business.car.SeleteBrandCodeActivity;
import com.dravetix.xiche.business.common.WebViewActivity;
import com.dravetix.xiche.business.common.util.AppActivityMonitor;
import com.dravetix.xiche.business.user.login.LogInActivity;
import com.dravetix.xiche.business.user.login.res.loginResData;
import com.dravetix.xiche.db.LoveCarInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebStorage;
import com.umeng.analytics.MobclickAgent;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.core.UserSession;

import com.facebook.binaryresource.FileBinaryResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.facebook.cache.common.SimpleCacheKey;

import org.byteam.superadapter.SuperAdapter;

import app.http.ApiClient;

import app.init.StatsReporter;

import dimen.DimenUtils;

public class CommonUtils {

    public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";
    /**
     * Holds the last toast created by showToast, so the next call can cancel it and only the
     * newest message stays on screen.
     */
    private static Toast toast;
    /**
     * Process-wide list that addMessage appends to, with no deduplication; entries stay for the
     * life of the process unless removed elsewhere.
     */
    public static List<String> messageList = new ArrayList<>();

    /**
     * 安全解析颜色字符串，失败时返回 0
     */
    public static int parseColorOrZero(String colorString) {
        try {
            // Any exception, not only a bad format, gives 0, which as a color int is fully
            // transparent black; parseColorOrDefault catches only IllegalArgumentException and
            // lets other exceptions through.
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 在当前类及父类中查找字段
     * @param obj 目标对象
     * @param fieldName 字段名
     * @return Field对象或null
     */
    public static Field findField(Object obj, String fieldName) {
        // Starts at the runtime class, not the declared type, and getDeclaredField also sees
        // private fields at each level; the loop stops before Object, so a name found at no level
        // below it returns null.
        Class<?> clazz = obj.getClass();

        // 遍历类继承链（不含Object类）
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {
                // 当前类未找到字段，继续向上查找
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * 获取设备唯一标识（兼容不同Android版本）
     */
    public static String getDeviceIdentifier(Activity activity) {
        // From API 29 on this reads the setting named by ANDROID_ID; below that it asks the
        // telephony service, which needs phone-state permission, and maps an empty or null id to
        // "".
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            return Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                return "";
            }
        }
    }
    /**
     * 格式化两位数字（补零）
     */
    public static String formatTwoDigits(int number) {
        // Only values under 10 get the zero: 7 gives "07", while 12 and 100 come back unchanged as
        // "12" and "100".
        return (number < 10) ? ("0" + number) : Integer.toString(number);
    }

    /**
     * 通过布局资源 ID 创建 View
     */
    public static View inflateLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.LayoutRes int layoutId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the inflated root gets no LayoutParams from its XML layout_
        // attributes; use inflateLayoutWithParent when those sizes matter.
        return inflater.inflate(layoutId, null);
    }

    public static View inflateLayoutWithParent(@androidx.annotation.NonNull Context context, @androidx.annotation.LayoutRes int layoutId, ViewGroup parent, boolean attachToParent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When attachToParent is true the view is added to parent, and inflate returns parent
        // rather than the inflated root.
        return inflater.inflate(layoutId, parent, attachToParent);
    }

    public static String formatDate(Date date, String format) {
        // A new formatter is built on every call because SimpleDateFormat holds mutable state and
        // is not thread-safe; it uses the default locale, and an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String getUserCode(){
        // Reads the key that saveLoginData writes and clearLoginData removes, so after logout this
        // gives the store's missing-key value.
        return SpUtil.getString("userCode");
    }

    public static String getQueryParam(String queryString, String paramName) {
        if (TextUtils.isEmpty(queryString)) return "";

        // Keeps only the text after the first "?"; with no "?" indexOf gives -1, so the whole
        // string is split. Example: "page?a=1&b=2" with "b" gives pairs "a=1","b=2" and returns
        // "2". Values are not URL-decoded.
        String[] pairs = queryString.substring(queryString.indexOf("?") + 1).split("&");
        for (String pair : pairs) {
            // The match needs "name=" at the start of a pair, so "id" does not match "uid=3"; the
            // first matching pair wins over later duplicates.
            if (pair.startsWith(paramName + "=")) {
                return pair.substring(paramName.length() + 1);
            }
        }
        return "";
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the given view's window token, so the view must be attached to a window
            // for this to act.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void startPage(BaseActivity activity,  Intent intent){
        // -1 is the value startPageCheckingCar treats as "no result expected" and routes to plain
        // startActivity.
        startPageCheckingCar(activity,intent,-1);
    }

    public static void startPageCheckingCar(BaseActivity activity, Intent intent,int requestCode){
        // With no car in the session, the user is sent to the brand-selection screen first. The
        // intended target's class name travels as an extra, and "actType" is set to "addlocalcar".
        if (UserSession.getShared().getCarData() == null) {
            intent.putExtra("actType", "addlocalcar");
            // The intent must carry an explicit component, because its class name is read here
            // before the component is replaced.
            intent.putExtra(SeleteBrandCodeActivity.CLASSNAME, intent.getComponent().getClassName());
            ComponentName componentName = new ComponentName(activity, SeleteBrandCodeActivity.class);
            AppLog.logInfo("------------------去添加车className = " + intent.getComponent().getClassName());
            intent.setComponent(componentName);
            // In this branch requestCode is ignored and no result is requested, even when the
            // caller passed one.
            activity.startActivity(intent);
        } else {
            AppLog.logInfo("------------------走去指定页面");
            if(requestCode == -1){
                activity.startActivity(intent);
            }else{
                activity.startActivityForResult(intent,requestCode);
            }
        }
    }

    public static boolean isAndroidQOrLater(){
        // Build.VERSION_CODES.Q is API level 29, the same threshold that getDeviceIdentifier
        // checks by number.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    public static boolean isPackageInstalled(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();

        // Collects the name of every package the package manager returns and checks for an exact,
        // case-sensitive match with packageName.
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        List<String> appListTemp = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                appListTemp.add(packageInfo.get(i).packageName);
            }
        }
        return appListTemp.contains(packageName);

    }
    /**
     * Returns true when the context does not unwrap to an Activity, as with an application
     * context, or when that Activity is destroyed or finishing, so callers can skip UI work.
     */
    public static boolean isActivityGone(Context context) {
        // 获取托管的 Activity 实例
        Activity activity = getActivity(context);

        // 检查 Activity 是否为 null 或已销毁
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return true;
        }

        return false;
    }

    /**
     * 登录状态检查
     */
    public static boolean isLoggedIn() {
        // True only when the stored "loginState" is exactly "1", the value saveLoginData writes;
        // any other value or a removed key means logged out.
        return TextUtils.equals(SpUtil.getString("loginState"), "1");
    }

    /**
     * 检查登录状态，未登录则跳转登录页
     */
    public static boolean checkLoginOrRedirect(BaseActivity activity) {
        // Returns true so the caller may continue; otherwise it opens the login screen when an
        // activity is given and returns false so the caller stops.
        if (isLoggedIn()) return true;
        if (activity != null) {
            LogInActivity.startAct(activity);
        }
        return false;
    }


    /**
     * 空值安全转换 - 将null/空字符串转换为空字符串
     * @param input 输入字符串
     * @return 非空字符串
     */
    public static String nullToEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }


    /**
     * 长度验证（7-12字符）
     */
    public static boolean isLengthInRange(String code) {
        if (TextUtils.isEmpty(code)) return false;
        // Accepts lengths 7 to 12 inclusive: a 6-character code gives false, 7 gives true, 12
        // gives true and 13 gives false.
        return code.length() > 6 && code.length() < 13;
    }

    public static void logout(Activity activity){
        MobclickAgent.onProfileSignIn(SpUtil.getString("userCode"));
        // Removes the stored login keys first, then resets the session's preference value, VIP
        // info, local car records and current car data, so nothing still reads the old user.
        CommonUtils.clearLoginData();
        UserSession.getShared().getPreferences().setValue(null);
        UserSession.getShared().getVipStore().clearVipInfo();
        LoveCarInfo.deleteAllLoveCarInfo();
        UserSession.getShared().setCarData(null);
        try {
            // A NullPointerException from the push library is swallowed, so logout still finishes
            // clearing web storage and the pre-login cache.
            JPushInterface.deleteAlias(CNApplication.getInstance(), 1);
        } catch (NullPointerException e) {
        }
        // The car-refresh broadcast goes out only when an activity is passed; with null, no
        // receiver learns the car data was cleared.
        if (activity != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("dafultCarRefresh"));
        }
        // Clears both the web-engine library's storage and the platform WebView storage, since
        // each keeps its own data.
        WebStorage.getInstance().deleteAllData();
        android.webkit.WebStorage.getInstance().deleteAllData();
        JVerificationInterface.clearPreLoginCache();
    }

    /**
     * 距离格式化（小于1000为米，否则为千米）
     */
    public static String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance) || distance.equals("")) return "";

        DecimalFormat decimalFormat = new DecimalFormat("######0.0");
        // A non-numeric string throws NumberFormatException here. Example: "250" formats as
        // "250.0" and trims to "250m"; "1530" becomes 1.53 km, which the one-decimal pattern
        // formats as "1.5", giving "1.5km".
        Double dis = Double.parseDouble(distance);

        if (dis < 1000) {
            return trimTrailingZeros(decimalFormat.format(dis) + "") + "m";
        } else {
            double kmValue = dis / 1000;
            return trimTrailingZeros(decimalFormat.format(kmValue) + "") + "km";
        }
    }

    /**
     * 对象转JSON字符串
     */
    public static String toJsonString(Object obj) {
        // A fresh Gson per call; complex map key serialization writes maps with object keys as
        // arrays of key/value pairs instead of using each key's toString. toJson2 uses the shared
        // ApiClient Gson instead.
        return new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create()
                .toJson(obj);
    }

    public static SpannableString highlightText(int color, String fullText, String keyword) {
        // Appending "" turns a null keyword into the text "null", and quoting makes characters
        // such as "." or "+" match literally rather than as regex syntax.
        String quotedKeyword = Pattern.quote(keyword + "");
        SpannableString spannableString = new SpannableString(fullText);
        Pattern pattern = Pattern.compile(quotedKeyword);
        Matcher matcher = pattern.matcher(spannableString);

        // Every non-overlapping occurrence gets its own span. Example: keyword "ab" in "abxab"
        // colors ranges 0–2 and 3–5.
        while (matcher.find()) {
            int startPos = matcher.start();
            int endPos = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannableString;
    }

    /**
     * 通过反射将对象及其直接父类的字段转为Map（注意性能）
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        if (obj == null) return null;
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields includes private and static fields of the runtime class; setAccessible
        // lets get read the private ones.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if(!TextUtils.equals("package_name",field.getName())&&!TextUtils.equals("serialVersionUID",field.getName())){
                map.put(field.getName(), field.get(obj));
            }
        }
        // Only the direct superclass is read; fields declared higher up the chain do not appear in
        // the map.
        if(obj.getClass().getSuperclass()==null){
            return map;
        }
        Field[] superDeclaredFields = obj.getClass().getSuperclass().getDeclaredFields();
        if(superDeclaredFields!=null){
            for (Field field : superDeclaredFields) {
                field.setAccessible(true);
                // Skips these names so bookkeeping fields of the base class and serialization
                // constants are not copied into the map.
                if(!TextUtils.equals("package_name",field.getName())&&
                        !TextUtils.equals("shadow$_klass_",field.getName())&&
                        !TextUtils.equals("shadow$_monitor_",field.getName())&&
                        !TextUtils.equals("serialVersionUID",field.getName())){
                    // Superclass entries are put after the subclass's, so when both declare a
                    // field with the same name, the superclass value ends up in the map.
                    map.put(field.getName(), field.get(obj));
                }
            }
        }

        return map;
    }


    public static void openUrlInBrowser(String url, Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);

    }

    public static String getLocalIpAddress() {
        String localIp = "";
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are listed, so with several active networks the one chosen depends on that
            // order.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    // 过滤回环地址(127.0.0.1)和IPv6地址
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        localIp = inetAddress.getHostAddress();
                        return localIp;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Stays "" when no such address exists or when enumerating the interfaces throws.
        return localIp;
    }

    /**
     * 解析颜色字符串，失败时返回默认颜色
     * @param colorString 颜色字符串（例如 "#FF0000"）
     * @param defaultColor 解析失败时的默认颜色
     * @return 解析后的颜色值
     */
    public static int parseColorOrDefault(String colorString, int defaultColor) {
        try {
            // Only IllegalArgumentException, the parse error for an unknown format, falls back to
            // defaultColor; any other exception propagates.
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * 数值格式化：整数去掉小数部分，否则四舍五入保留两位小数
     */
    public static String formatDecimal(String numStr) {
        if (TextUtils.isEmpty(numStr)) return "0";

        double value;
        try {
            // The string is parsed once only to check that it is valid and to get its value; an
            // unparsable string gives "0" instead of throwing.
            value = new BigDecimal(numStr).doubleValue();
        } catch (Exception e) {
            return "0";
        }

        // A value with no fractional part, such as "3.00", becomes "3"; otherwise the rounding
        // below applies.
        if (value % 1 == 0) {
            return String.valueOf(new BigDecimal(numStr).intValue());
        } else {
            // Rounds half up to two places from the original decimal string, not the double.
            // Example: "2.345" gives "2.35" and "1.5" gives "1.50".
            return new BigDecimal(numStr)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString();
        }
    }

    /**
     * 安全Json解析（泛型支持）
     */
    public static <T> T parseJson(String json, Class<T> tClass) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            // Returns null for empty input or malformed JSON, logging the parse error; exceptions
            // of other types still propagate.
            return ApiClient.getGson().fromJson(json, tClass);
        } catch (JsonSyntaxException e) {
          AppLog.logDebug("-----------------------json e = " + e.getMessage() + "e = " + e.toString());
        }

        return null;
    }

    public static String toIntString(String numStr) {
        // Truncates toward zero: "3.9" gives "3" and "-2.5" gives "-2"; empty input or any zero
        // value gives "0". A non-numeric string throws NumberFormatException from parseDouble.
        if (TextUtils.isEmpty(numStr) || Double.parseDouble(numStr) == 0.0) {
            return "0";
        }
        int value = (int) Double.parseDouble(numStr);
        return "" + value;
    }

    public static <T> T parseJsonType(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            // Like parseJson but takes a full Type, such as a parameterized list type, and it also
            // catches IllegalArgumentException; both failures log the raw JSON and return null.
            return ApiClient.getGson().fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            AppLog.logDebug("-----------------------json e = " + e.getMessage() + "e = " + e.toString() + json);

        } catch (IllegalArgumentException e) {
            AppLog.logDebug("-----------------------json e = " + e.getMessage() + "e = " + e.toString() + json);

        }

        return null;
    }

    public static void addMessage(String message){
        messageList.add(message);
    }



    public static Bitmap getBitmapFromUri(Uri uri){
      // Looks up the main disk cache of the image pipeline by the URI string, so only images
      // already stored under that exact key are found; otherwise returns null.
      FileBinaryResource cachedImage = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
     if (cachedImage != null && cachedImage.getFile() != null){
         File f= cachedImage.getFile();
         BitmapFactory.Options options = new BitmapFactory.Options();
         // Decodes the whole cached file at full size in ARGB_8888, with 4 bytes per pixel and no
         // downsampling.
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         return  BitmapFactory.decodeFile(f.getPath(), options);
     }
     return null;
    }

    public static void addFooterSpace(BaseActivity activity, SuperAdapter adapter,int height){
        View footer = new View(activity);
        // The height argument is in dp and is converted to pixels; the width fills the parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(height));
        adapter.addFooterView(footer);
        footer.setLayoutParams(params);
    }

    public static void sendCarRefreshBroadcast(Context context) {
        // Uses the same action string that logout and saveLoginData broadcast, so the same
        // receivers react.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dafultCarRefresh"));
    }

    public static String formatPrice(Object obj){
        // Plain concatenation with no number formatting: 12.5 gives "¥12.5", and null gives
        // "¥null".
        return "¥"+obj;
    }

    public static void sendPeccancyBroadcast(Context context) {
        // Local broadcast, so only receivers registered in this process with LocalBroadcastManager
        // for this action get it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("peccancy"));
    }

    public static void saveLoginData(Context context,loginResData data) {

        // A null response shows a toast and returns before any stored login state changes.
        if (data == null) {
            showToast(context, "服务器响应数据失败");
            return;
        }
        CrashReport.setUserId(data.getPhoneNo());
        SpUtil.put("phoneNo", data.getPhoneNo());
        SpUtil.put("userCode", data.getUserCode());
        SpUtil.put("nickname", data.getNickname());
        SpUtil.put("userImg", data.getUserImg());
        SpUtil.put("loginState", "1");
        SpUtil.put("accessToken", data.getAccessToken());
        SpUtil.put("sessionToken", data.getSessionToken());
        SpUtil.put("whitelist", data.getWhitelist());
        SpUtil.put("isOldUser", data.getIsOldUser());
        // Commits the stored keys before the session objects are updated and the refresh broadcast
        // goes out, so anything reacting to those reads the new values.
        SpUtil.commit();
        UserSession.getShared().getPreferences().setValue(data.getUserCode());
        UserSession.getShared().getVipStore().saveVipInfo(data.getVipInfo());
        // Sets the push alias and the analytics profile to the same userCode that is stored above,
        // then uploads the local car data and announces the car change.
        UserSession.getShared().setLoginFlag(true);
       JPushInterface.setAlias(context,1,data.getUserCode());
       MobclickAgent.onProfileSignIn(data.getUserCode());
        StatsReporter.uploadLocalLoveCar();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dafultCarRefresh"));
    }

    /***
     * 设置view的宽高
     * @param view
     * @param width
     * @param height
     */
    public static void setViewSize(View view, int width, int height) {
        if (view != null) {
            // Writes into the view's existing LayoutParams object, so the view must already have
            // LayoutParams, as it does once added to a parent.
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
    }

    /**
     * Bitmap → JPEG 字节数组
     * @param bitmap    原始 Bitmap
     * @param recycle   是否回收传入的 Bitmap
     * @param quality   压缩质量
     * @return JPEG 格式的字节数组
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, boolean recycle,int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compression finishes before the optional recycle, since a recycled bitmap can no longer
        // be read; quality is the JPEG scale from 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        if (recycle){
            bitmap.recycle();
        }
        // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect on
        // its data.
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return bytes;
    }

    public static String maskPhoneNumber(String phoneNumber) {
      // Masks the middle four of each run of eleven digits: "12345678901" gives "123****8901";
      // strings with no such run come back unchanged.
      return   phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static long getTextWidth(CharSequence Str) {
        double width = 0;
        int index = 0;
        while (index < Str.length()) {
            char tempChar = Str.charAt(index);
            int ascii = tempChar;
            // Counts characters 1–126 as half width and everything else as full. Example: "ab中" is
            // 0.5 + 0.5 + 1 = 2; "a中" is 1.5, which Math.round turns into 2.
            if (ascii > 0 && ascii < 127)
                width += 0.5;   //ASCII字符宽度
            else
                width += 1;    //其他符号和汉字宽度
            index++;
        }
        return Math.round(width);
    }


    public static Bitmap captureScrollView(ScrollView scrollView) {
        if (scrollView == null) {
            return null;
        }
        int h = 0;
        Bitmap bitmap = null;

        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Sums the children's heights so the bitmap covers the full scrolled content, not just
            // the visible area. Bitmap.createBitmap throws for a zero width or height, so the view
            // must be laid out first.
            h += scrollView.getChildAt(i).getHeight();
        }

        // 创建对应大小的Bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // 将ScrollView中的内容画到Canvas上
        Canvas canvas = new Canvas(bitmap);
        // Draws into an RGB_565 bitmap, which has no alpha and uses half the memory of ARGB_8888;
        // transparent areas come out black.
        scrollView.draw(canvas);

        return bitmap;
    }

    public static boolean isWeChatInstalled(Context context) {
        // Delegates to isPackageInstalled with a fixed package name, so the result follows that
        // exact-name check.
        return isPackageInstalled(context,"com.tencent.mm");
    }

    /**
     * 捕获View内容为Bitmap
     * @param view 需要截图的View
     * @return Bitmap对象
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }

        Bitmap bitmap = null;
        // Uses the view's current laid-out size; before layout both are 0 and createBitmap throws.
        int height = view.getHeight();
        int width = view.getWidth();

        // 创建与View相同尺寸的空白位图
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // 创建Canvas并绑定到位图上
        Canvas canvas = new Canvas(bitmap);
        // 将View内容绘制到Canvas上
        view.draw(canvas);

        return bitmap;
    }

    public static boolean isAlipayInstalled(Context context) {
        // Same exact package-name check as isWeChatInstalled, with a different fixed name.
        return isPackageInstalled(context,"com.eg.android.AlipayGphone");
    }

    public static void showKeyboardDelayed(Context context,EditText editText) {
                // Each call creates a new Timer with its own thread. The task runs once after 200
                // ms on that thread, not on the main thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editText, 0);
                        }
                    }
                }, 200L);
            }

    /**
     * 车牌号验证（支持新能源车牌）
     */
    public static boolean isValidPlate(String plate) {
        // plate must not be null, since trim is called before any check; surrounding spaces are
        // removed before matching.
        String newPlate = plate.trim();
        if (TextUtils.isEmpty(plate)&&plate.length()<8) return false;
        if (TextUtils.isEmpty(newPlate)) return false;
        // Accepts 7 or 8 characters: a region character or letter, a letter, 4–5 letters or
        // digits, then a letter, digit or one of the suffix characters. Example: "AB12345" and
        // "AB123456" match; lowercase letters do not.
        return newPlate.matches(
                "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳领]$");

    }

    public static void showToastResource(Context context,@androidx.annotation.StringRes int stringId) {
        // Resolves the string resource through the given context, so context must not be null here
        // even though showToast accepts null.
        showToast(context,context.getString(stringId));
    }



    public static String defaultEmpty(String getString) {
        // Returns "" for both null and empty input, otherwise the input unchanged.
        if(!TextUtils.isEmpty(getString)){
            return getString;
        }else{
            return "";
        }
    }

    public static void showToast(Context context,String msg) {
        AppLog.logInfo("------------------msg = " + msg);

        // Does nothing when the activity monitor reports no live activities.
        if(AppActivityMonitor.getActivityCount()==0){
            return;
        }
        AppExecutors.getInstance().execute2(() -> {
            // Cancels the previous toast so only the newest message shows; the static field is
            // replaced inside the same task.
            if (toast != null) {
                toast.cancel();
            }
            // A null context falls back to the application instance.
            toast = Toast.makeText(context==null? CNApplication.getInstance():context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        });

    }


    public static void copyToClipboard(Activity context, String text){
        // Null text is stored as "", under the clip label "text"; the success toast is shown only
        // when the clipboard service is available.
        ClipData clip = ClipData.newPlainText("text", CommonUtils.defaultEmpty(text));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            CommonUtils.showToast(context, "复制成功");
        }
    }

    public static void showToastApp(String msg) {
        // Uses the application instance as context, so the same live-activity check in showToast
        // still applies.
        showToast(CNApplication.getInstance(),msg);
    }

    public static <T> T deepCopy(T obj){
        if(obj !=null){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // 序列化
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // Copies by Java serialization, so obj and every object it reaches must be
            // Serializable; otherwise writeObject throws NotSerializableException, which is caught
            // below and leads to null.
            out.writeObject(obj);

            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            // The cast is unchecked; the result is a new object graph, and fields marked transient
            // come back with default values.
            return (T) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
        return null;
}



    public static double parseDoubleSafe(String numStr) {
        if(TextUtils.isEmpty(numStr)||numStr.equals(0.00)||numStr.equals(0)||numStr.equals("")){
            return 0.00;
        }
            // BigDecimal parsing is strict: "1.5" gives 1.5, while a non-numeric string throws
            // NumberFormatException.
            return new BigDecimal(numStr).doubleValue();
    }

    /**
     * 创建图片类型的请求体
     */
    public static okhttp3.RequestBody createImagePart(File file) {
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("image/*");
        return okhttp3.RequestBody.create(mediaType, file);
    }
    public static String trimTrailingZeros(String num) {
        // 去除小数点后的零
        if (num != null && num.indexOf(".") > 0) {
            // Strips trailing zeros, then a dangling dot: "1.500" gives "1.5" and "2.0" gives "2".
            // Strings without a dot past index 0 are left alone, so "100" stays "100".
            return num.replaceAll("0+?$", "").replaceAll("[.]$", "");
        } else {
            return num;
        }
    }

    public static String urlDecode(String encodedString) {
        if (TextUtils.isEmpty(encodedString)) {
            return encodedString;
        }
        try {
            // Decodes %XX sequences as UTF-8 and turns "+" into a space: "a%20b+c" gives "a b c".
            // A malformed escape throws IllegalArgumentException, which is not caught.
            return URLDecoder.decode(encodedString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this fallback only returns the
            // input unchanged.
            e.printStackTrace();
            return encodedString;
        }
    }

    public static String removeSpecialChars(String str) throws PatternSyntaxException {
        // Keeps ASCII letters, digits and CJK ideographs in U+4E00–U+9FA5; everything else, spaces
        // included, is removed. Example: "a-b 中!" gives "ab中".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; // 匹配特殊字符
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        String replacedStr = matcher.replaceAll("");

        return replacedStr.trim();
    }

    /**
     * 设置默认城市
     */

    public static void setDefaultCity() {
           // Writes a fixed default value under "city"; setDefaultProvince writes the same value
           // under "province".
           SpUtil.put("city", "上海市");
    }

    public static String toJson2(Object obj) {
        // Uses the shared ApiClient Gson, so output follows its configuration rather than the one
        // built in toJsonString.
        return ApiClient.getGson().toJson(obj);
    }

    /**
     * 设置默认区
     */
    public static void setDefaultDistrict() {
            // Fixed default under the "district" key, used alongside the city and province
            // defaults.
            SpUtil.put("district", "静安区");

    }

    public static void startLoginActivity() {
       // Delegates to the login screen's no-context starter.
       LogInActivity.startActByNet();
    }

    /**
     * 设置默认位置
     */

    public static void setDefaultLocation() {
            // Coordinates are stored as strings under "lat" and "log", so readers must parse them
            // back to numbers.
            SpUtil.put("lat", "31.23136");
            SpUtil.put("log", "121.47004");

    }

    public static void openWebPage(BaseActivity activity, String title, String url) {
        // Passes null as the last argument of the web-view starter.
        WebViewActivity.startActivity(activity,title,url,null);
    }

    /**
     * 设置默认省份
     */
    public static void setDefaultProvince() {
            // Same fixed value that setDefaultCity stores, written under "province".
            SpUtil.put("province", "上海市");
    }

    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.Q)
    public static String getFilePathFromUri(Context context,Uri uri) {
        File file = null;
        // Only file and content schemes are handled; any other scheme returns null. uri must have
        // a scheme, since getScheme is compared directly.
        if (uri == null) return null;

        if(uri.getScheme().equals(ContentResolver.SCHEME_FILE)){
            file= new File(uri.getPath());
        }else if(uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)){
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if(cursor.moveToFirst()){
                // Only the first row of the query is used; its display name names the copy.
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // Reduces the display name to its last path part, so a name containing "/"
                    // cannot place the copy outside the cache directory.
                    displayName = new File(displayName).getName();
                }
                try{
                    InputStream is = contentResolver.openInputStream(uri);
                    // Prefixes a number from 1000 to 2000 to limit name clashes; for example,
                    // random 0.25 gives 1250 and "photo.jpg" becomes "1250photo.jpg".
                    // FileUtils.copy is why the method needs API 29.
                    File cache = new File(context.getExternalCacheDir().getAbsolutePath(),Math.round((Math.random()+1)*1000)+displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    // file is set only after the copy succeeds, so an IOException leaves it null
                    // and the method returns null.
                    FileUtils.copy(is,fos);
                    file = cache;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 未能得到文件时返回 null
        return file == null ? null : file.getPath();
    }

    /**
     * 统一清理登录数据
     */
    public static void clearLoginData() {
           // Removes the same keys that saveLoginData writes, plus two display-flag keys, so
           // isLoggedIn turns false once "loginState" is gone.
           SpUtil.remove("phoneNo");
           SpUtil.remove("userCode");
           SpUtil.remove("sessionToken");
           SpUtil.remove("accessToken");
           SpUtil.remove("nickname");
           SpUtil.remove("userImg");
           SpUtil.remove("loginState");
           SpUtil.remove("whitelist");
           SpUtil.remove("isOldUser");
           SpUtil.remove("SHOWHITVIOLATETAG");
           SpUtil.remove("SHOWANNUALREVIEWTAG");
    }

    public static String formatOneDecimal(double value) {
        // Always shows one decimal and rounds half-even: 3 gives "3.0" and 2.25 gives "2.2".
        DecimalFormat df = new DecimalFormat("0.0"); // 固定保留一位小数
        return df.format(value);
    }

    /***
     * 获得activity
     * @param context
     * @return
     */
    @androidx.annotation.Nullable
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Unwraps base contexts recursively until it finds an Activity; a chain ending in a
            // plain context, as with the application, returns null.
            return getActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    public static void clearImageCache() {
        // Clears both the memory and disk caches of the image pipeline, so getBitmapFromUri then
        // finds nothing until images are loaded again.
        Fresco.getImagePipeline().clearCaches();
    }

    public static String getMetaDataString(Context context, String key) {
        try {
            if (context != null && !TextUtils.isEmpty(key)) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // Reads the manifest's application-level meta-data, which GET_META_DATA asks
                    // the package manager to include.
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = appInfo.metaData;
                    if (bundle != null) {
                        // Bundle.getString gives null both when the key is absent and when its
                        // value is not a string, such as a number in the manifest.
                        return bundle.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also null for a null context, an empty key or an app with no meta-data bundle.
        return null;
    }

}
