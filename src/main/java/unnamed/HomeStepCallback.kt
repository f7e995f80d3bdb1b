package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeSignTask

/** A home page's answers from its models. */
interface HomeStepCallback {
    fun onError(errMsg: String)

    fun onGoldResult(goldBean: GoldBean, msg: String)

    fun onSignTask(signTask: HomeSignTask?)
}
