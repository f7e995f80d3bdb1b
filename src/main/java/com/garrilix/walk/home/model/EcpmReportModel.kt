/*
 * Sends one ecpm value to ecpm/report and passes the GoldBean answer to the gold listener through
 * forGold tagged "ecpm".
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import unnamed.GoldListener
import unnamed.forGold

/** Reports a shown ad's ecpm, which may pay gold. */
class EcpmReportModel(private val listener: GoldListener) {
    fun report(ecpm: String) =
        RequestHelper().call("ecpm/report", RequestParams.params("ecpm" to ecpm), GoldBean::class.java, listener.forGold("ecpm"))
}
