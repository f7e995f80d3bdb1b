package unnamed

import com.garrilix.common.bean.AppConfigBean

/** The app config under the name some dialogs give it (see AppConfigHolder). */
object AppConfigModel {
    val mAppConfigBean: AppConfigBean
        get() = AppConfigHolder.config
}
