package unnamed;

import com.garrilix.common.bean.AppConfigBean;

/**
 * The app config from the backend. The code reads it under several names; set() keeps them all on
 * the same bean.
 */
public class AppConfigHolder {
    public static AppConfigBean appConf;
    public static AppConfigBean mAppConfigBean;

    static {
        set(new AppConfigBean());
    }

    public static void set(AppConfigBean bean) {
        appConf = bean;
        mAppConfigBean = bean;
    }
}
