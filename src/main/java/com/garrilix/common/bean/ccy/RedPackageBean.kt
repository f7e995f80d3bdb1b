/*
 * Keeps the three amounts as strings, each null until set.
 */
package com.garrilix.common.bean.ccy

/** Money a red packet gave ([red]), the balance after it and what is still missing to withdraw. */
class RedPackageBean {
    var red: String? = null
    var balance: String? = null
    var difference: String? = null
}
