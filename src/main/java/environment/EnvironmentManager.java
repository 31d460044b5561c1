/*
 * One shared instance. Switching points the app's base address at the backend given by AppConfig,
 * then rebuilds the Retrofit client so later requests use that address.
 */
package environment;

import app.http.ApiClient;
import app.util.AppConfig;

/**
 * 接口环境切换。只有一个环境：系统属性 xiche.backend 所指的后端。
 */
public class EnvironmentManager {
    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    /**
     * 切换到分组 groupId 中的第 itemId 个环境，并按新地址重建 Retrofit
     */
    public void switchEnvironment(int groupId, int itemId) {
        AppConfig.appBaseUrl = AppConfig.backendUrl();
        // Runs after the assignment, so the rebuilt client picks up the new base address.
        ApiClient.rebuildRetrofit();
    }
}
