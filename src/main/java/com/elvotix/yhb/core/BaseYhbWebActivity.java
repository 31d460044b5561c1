/*
 * Hosts a page in a bridge-enabled WebView inside an abstract activity whose subclasses supply the
 * layout and the view. onCreate sets the layout, takes the view, styles the status bar and posts
 * initWeb, which installs the clients and the script interface. When the page opens a file input,
 * the WebView callback is kept in a field, a system chooser is launched, and onActivityResult
 * hands the picked Uri back and clears the field. Pause, resume, destroy and Back are forwarded to
 * the same WebView.
 */
package com.elvotix.yhb.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.elvotix.yhb.jsbridge.BridgeWebView;
import com.elvotix.yhb.utils.WebExtKt;

import androidx.core.content.ContextCompat;
import sdk.jsbridge.webview.client.BridgeWebViewClient;

import java.io.File;

public abstract class BaseYhbWebActivity extends FragmentActivity{
    /**
     * Read only for camera results; if it is null or empty no Uri is produced, and after a
     * successful result it is copied into mLastPhotoPath.
     */
    public String mCurrentPhotoPath;

    public String mLastPhotoPath;
    /**
     * At most one pending callback of each kind is held; it is set when the page opens a chooser
     * and nulled once a value is delivered.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * These codes let onActivityResult tell chooser results apart; any other request code is
     * ignored there.
     */
    public final static int REQUEST_CODE_ALBUM = 1;
    public final static int REQUEST_CODE_CAMERA = 2;

    /**
     * Assigned in onCreate from provideWebView, and every lifecycle override dereferences it, so
     * provideWebView must not return null.
     */
    public BridgeWebView xwftWebView;
    public static final String URL = "WEB_URL";
    public static final Companion Companion = new Companion();

    /**
     * Called right after setContentView, so an implementation can look the view up in the layout
     * from provideLayoutId.
     */
    public abstract BridgeWebView provideWebView();

    public abstract int provideLayoutId();

    /**
     * Accepts any MIME type but only openable content; the pick comes back through
     * onActivityResult under REQUEST_CODE_ALBUM.
     */
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    /**
     * Applies only on API 23 and above; the white bar uses the light-status-bar flag so its icons
     * are drawn dark.
     */
    private void initStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            whiteStatus();
        }
    }

    /**
     * Sets only the fullscreen layout flag, which drops the light-status-bar flag so icons turn
     * light on the black bar.
     */
    public final void blackStatus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
            //文字颜色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    public final void whiteStatus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,android.R.color.white));
            //文字颜色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }




    /**
     * Callable from page script because initWeb registers this activity under the name
     * sdk_version; only methods with this annotation are reachable.
     */
    @JavascriptInterface
    public final String android_sdk_version(){
        return "1.3.3";
    }

    public final BridgeWebView getXwftWebView() {
        return this.xwftWebView;
    }

    public final void setXwftWebView(BridgeWebView xwftWebView) {
        this.xwftWebView = xwftWebView;
    }

    @SuppressLint("AddJavascriptInterface")
    public void initWeb(){
        this.xwftWebView.setBackgroundColor(Color.TRANSPARENT);
        this.xwftWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                BaseYhbWebActivity.this.uploadMessageAboveL = filePathCallback;
                BaseYhbWebActivity.this.chooseFile();
                // Returning true tells the WebView this activity owns the callback and will answer
                // it from onActivityResult.
                return true;
            }

            // Hidden callback used by older WebView versions for <input type="file">
            public final void openFileChooser(ValueCallback<Uri> valueCallback, String msg, String acceptType) {
                BaseYhbWebActivity.this.uploadMessage = valueCallback;
                BaseYhbWebActivity.this.chooseFile();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // OK grants the origin and Cancel or dismissing denies it; the third argument
                // false means the choice is not retained, so the prompt returns next time.
                new AlertDialog.Builder(BaseYhbWebActivity.this)
                        .setMessage(origin + " 请求使用您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Registers the whole activity, but script sees only its @JavascriptInterface methods.
        this.xwftWebView.addJavascriptInterface(this, "sdk_version");

        WebExtKt.setDefaultSetting(this.xwftWebView);
        // Set after the default settings, replacing any client those settings may have set.
        this.xwftWebView.setWebViewClient(new BridgeWebViewClient(this.xwftWebView));
        this.xwftWebView.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            // No chooser is pending, so a stray result with these codes is ignored.
            if (this.uploadMessage == null && this.uploadMessageAboveL == null) {
                return;
            }

            // Passing null reports that nothing was picked and frees the WebView to open a chooser
            // again.
            if (resultCode != RESULT_OK) {
                if (this.uploadMessage != null) {
                    this.uploadMessage.onReceiveValue(null);
                    this.uploadMessage = null;
                }

                if (this.uploadMessageAboveL != null) {
                    this.uploadMessageAboveL.onReceiveValue(null);
                    this.uploadMessageAboveL = null;
                }
            }

            if (resultCode == RESULT_OK) {
                Uri result = null;
                // Example: an album pick whose intent carries data gives result =
                // intent.getData(); a camera result with an empty path leaves result null.
                switch(requestCode) {
                    case REQUEST_CODE_ALBUM:
                        if (intent != null) {
                            result = intent.getData();
                        }
                        break;
                    case REQUEST_CODE_CAMERA:
                        String photoPath = this.mCurrentPhotoPath;
                        if (photoPath == null || photoPath.length() == 0) {
                            break;
                        }

                        File file = new File(this.mCurrentPhotoPath);
                        Uri fileUri = Uri.fromFile(file);
                        // Asks the media scanner to index the new photo file so other apps can see
                        // it.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                        result = Uri.fromFile(file);
                        mLastPhotoPath = this.mCurrentPhotoPath;
                }

                ValueCallback<Uri> callback = this.uploadMessage;
                // The older single-Uri callback is answered even when result is null.
                if (callback != null) {
                    callback.onReceiveValue(result);
                    this.uploadMessage = null;
                }

                ValueCallback<Uri[]> callbackAboveL = this.uploadMessageAboveL;
                // The array callback is invoked and cleared only when a Uri was found.
                if (callbackAboveL != null && result != null) {
                    callbackAboveL.onReceiveValue(new Uri[]{result});
                    this.uploadMessageAboveL = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is nothing
        // left to go back to.
        if (this.xwftWebView.canGoBack()) {
            this.xwftWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.provideLayoutId());
        this.xwftWebView = this.provideWebView();
        //设置状态栏状态
        this.initStatusBar();
        // Posting defers initWeb to the view's message queue, so it runs after onCreate returns.
        this.xwftWebView.post(new Runnable() {
            @Override
            public final void run() {
                BaseYhbWebActivity.this.initWeb();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is released after the activity's own teardown; it must not be used
        // afterwards.
        this.xwftWebView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suspends the WebView's processing while the activity is not in the foreground; onResume
        // restarts it.
        this.xwftWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.xwftWebView.onResume();
    }

    // Companion holder; the constants are exposed on the outer class
    public static final class Companion {
        private Companion() {
        }
    }

}
