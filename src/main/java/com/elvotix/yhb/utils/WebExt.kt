/*
 * Applies one fixed configuration to a BridgeWebView's settings. The cache mode is chosen from
 * connectivity at the moment of the call, and the layer type and several settings depend on the
 * API level. Database, geolocation and AppCache storage all point at one folder under the app's
 * cache directory. On API 28 and up, the extension also finds the current process name so that any
 * process other than the main one can request its own WebView data directory suffix.
 */
package com.elvotix.yhb.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.elvotix.yhb.jsbridge.BridgeWebView

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

@SuppressLint("SetJavaScriptEnabled")
fun BridgeWebView.setDefaultSetting() {
    val webSettings = getSettings()
    // 让WebView能够执行javaScript
    webSettings.javaScriptEnabled = true
    // 让JavaScript可以自动打开windows
    webSettings.javaScriptCanOpenWindowsAutomatically = true
    // 支持缩放
    webSettings.setSupportZoom(true)
    // 不显示内置缩放控件
    webSettings.builtInZoomControls = false
    // 不保存密码
    webSettings.setSavePassword(false)
    // 设置WebView的缓存模式
    if (NetUtils.isNetConnected(this.context)) {
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    } else {
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
    }
    // API 21+ also lets an https page load some http content in compatibility mode. The final
    // branch covers every level below 19, which gets a software layer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // api >= 21
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // api >= 19
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
    // A zoom of 100 keeps page text at its own size whatever the system font scale is.
    webSettings.setTextZoom(100); // 根据设备映射网页字号，默认为 100
    webSettings.databaseEnabled = true
    webSettings.setAppCacheEnabled(true)
    webSettings.loadsImagesAutomatically = true
    webSettings.setSupportMultipleWindows(false)
    webSettings.blockNetworkImage = false
    // These two file-URL setters exist from API 16 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false // 不允许 file URL 跨域访问
    }
    webSettings.allowFileAccess = true
    webSettings.allowContentAccess = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    } else {
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    }
    // With both of these off, the page is laid out at the view's own width rather than a wide
    // viewport.
    webSettings.loadWithOverviewMode = false
    webSettings.useWideViewPort = false
    webSettings.domStorageEnabled = true
    webSettings.setNeedInitialFocus(true)
    webSettings.defaultTextEncodingName = "utf-8"
    webSettings.defaultFontSize = 16
    webSettings.minimumFontSize = 12
    webSettings.setGeolocationEnabled(true)
    // 设置SQLite缓存路径
    val sDatabasePath = context.cacheDir.absolutePath + File.separator + "yhbcache"
    webSettings.setGeolocationDatabasePath(sDatabasePath)
    webSettings.setDatabasePath(sDatabasePath)
    // AppCache路径及最大值
    webSettings.setAppCachePath(sDatabasePath)
    // Long.MAX_VALUE sets no app-side cap on the AppCache size.
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE)

    // WebView.setDataDirectorySuffix exists only from API 28, so the whole process-name lookup is
    // skipped below that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // 当前进程名：先读 /proc/<pid>/cmdline，再查 ActivityManager，最后反射 ActivityThread
        val cmdlineName = try {
            val reader = BufferedReader(FileReader(File("/proc/" + android.os.Process.myPid() + "/cmdline")))
            // cmdline holds the NUL-padded process name, so the trim strips trailing NULs and
            // whitespace. An empty file makes readLine return null, which throws inside the try
            // and yields an empty name.
            val name = reader.readLine().trim { it.isWhitespace() || it == '\u0000' }
            reader.close()
            name
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        var processName = ""
        if (TextUtils.isEmpty(cmdlineName)) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val myPid = android.os.Process.myPid()
            // runningAppProcesses can be null. The entry whose pid matches this process supplies
            // the name.
            val runningName = activityManager.runningAppProcesses?.firstOrNull {
                it.pid == myPid && it.processName != null
            }?.processName ?: ""
            if (!TextUtils.isEmpty(runningName)) {
                processName = runningName
            } else {
                // If this reflective lookup fails too, processName stays empty.
                try {
                    val app = context.applicationContext as Application
                    val loadedApk = app.javaClass.getField("mLoadedApk").apply {
                        this.isAccessible = true
                    }.get(app)
                    val activityThread = loadedApk.javaClass.getDeclaredField("mActivityThread").apply {
                        this.isAccessible = true
                    }.get(loadedApk)
                    processName = activityThread.javaClass.getDeclaredMethod("getProcessName").invoke(activityThread) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            processName = cmdlineName
        }

        // The main process, named after the package, keeps the default directory. Every other
        // process asks for its own name as a suffix, but WebView takes one only before the
        // process's first WebView is made, and this one is made already: the call then throws
        // IllegalStateException, which is caught, so the page keeps the default directory.
        if (context.applicationContext.packageName != processName) {
            try {
                WebView.setDataDirectorySuffix(processName)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
    // 设置允许媒体加载
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // This lets media play without a user gesture. The setter exists from API 17 on.
        webSettings.mediaPlaybackRequiresUserGesture = false
    }
}
