package unnamed;

import com.garrilix.common.bean.AppConfigBean;

/**
 * The app config from the backend. The code reads it under several names; set() keeps them all on
 * the same bean.
 */
public class AppConfigHolder {
    public static AppConfigBean appConf;
    public static AppConfigBean config;
    public static AppConfigBean instance;
    public static AppConfigBean appConfig;
    public static AppConfigBean appConfigBean;
    public static AppConfigBean mAppConfigBean;

    static {
        set(new AppConfigBean());
    }

    public static void set(AppConfigBean bean) {
        appConf = config = instance = appConfig = appConfigBean = mAppConfigBean = bean;
    }
}
