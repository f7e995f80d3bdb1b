package unnamed;

import com.garrilix.common.bean.AppConfigBean;

/**
 * The app config from the backend.
 */
public class AppConfigHolder {
    public static AppConfigBean config;

    static {
        set(new AppConfigBean());
    }

    public static void set(AppConfigBean bean) {
        config = bean;
    }
}
