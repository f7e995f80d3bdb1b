/*
 * Posts the common parameters to rta/verify. On success it stores is_rta_target in the shared app
 * config before the listener hears of the bean.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams

/** Asks the backend whether this user is an RTA target (the Alipay 1-yuan payout). */
class VerifyHelper(private val listener: RtaListener) {
    fun start() = RequestHelper().call(
        "rta/verify", RequestParams.commonParams(), RtaIsTargetBean::class.java,
        object : QdRequest.RequestCallback<RtaIsTargetBean> {
            override fun onSuccess(childBean: RtaIsTargetBean?, status: Int, msg: String?) {
                // A null bean leaves the stored flag as it was but is still passed on to the
                // listener.
                if (childBean != null) AppConfigHolder.config.setIs_rta_target(childBean.is_rta_target)
                listener.onRtaTarget(childBean)
            }

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) = listener.onRtaError(errMsg)
        })
}
