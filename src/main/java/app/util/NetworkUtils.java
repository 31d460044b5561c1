/*
 * Holds one NetworkUtils created by a nested holder class's static initializer, which runs on the
 * first getInstance call. Connectivity is checked by scanning every network the system reports.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final NetworkUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            // Returns true as soon as any network is CONNECTED; with no ConnectivityManager or no
            // connected network the result is false.
            for (NetworkInfo info : networkInfos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private NetworkUtils() {
    }

    public static class SingletonHolder {
        private static final NetworkUtils instance;

        static {
            instance = new NetworkUtils();
        }

        private SingletonHolder() {
        }

        public static NetworkUtils getInstance() {
            return instance;
        }
    }
}
