/*
 * VerifyHelper calls onRtaTarget even with a null bean, and onRtaError when the request fails.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean

/** The answer of the RTA target check. */
interface RtaListener {
    fun onRtaTarget(result: RtaIsTargetBean?)

    fun onRtaError(errMsg: String)
}
