/*
 * Posts the common params plus a double flag, "1" or "0", to newuser/red_packet and relays the
 * RedPacketBean answer through RequestCallback.answers.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.RequestCallback

/** Claims the new-user red packet, or with [double] its double. */
class NewUserRedPacketRequest(private val callback: RequestCallback<RedPacketBean>, private val double: Boolean = false) {
    fun execute(baseUrl: String) = RequestHelper().call("newuser/red_packet",
        RequestParams.commonParams() + ("double" to if (double) "1" else "0"), RedPacketBean::class.java, callback.answers())
}
