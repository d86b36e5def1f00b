package unnamed;

import android.app.Application;

import com.prilanor.smartbox.R;

/**
 * Application-wide set-up that runs once from ZSLApplication: points the HTTP client at the
 * backend named by the setting "smartbox.baseUrl" (a system property), or by R.string.base_url.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        HttpClient.baseUrl = System.getProperty("smartbox.baseUrl", application.getString(R.string.base_url));
    }
}
