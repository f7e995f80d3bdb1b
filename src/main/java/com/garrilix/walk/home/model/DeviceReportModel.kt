/*
 * Posts the user and device ids to device/report and hands the GoldBean answer to the gold
 * listener through forGold tagged "device".
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.GoldListener
import unnamed.forGold

/** Reports the device id, which may pay gold. */
class DeviceReportModel(private val listener: GoldListener) {
    fun report(uid: String, did: String) =
        RequestHelper().call("device/report", RequestParams.params("uid" to uid, "did" to did), GoldBean::class.java, listener.forGold("device"))
}
