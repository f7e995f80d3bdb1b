/*
 * The success flag is private and read through isSuccess, so listeners cannot change it.
 */
package com.garrilix.common.bean.walk

/** Posted when the SMS page has checked the user's phone ([success]), for the flow that opened it at [position]. */
class UserVerityEvent(val position: String?, private val success: Boolean) {
    fun isSuccess() = success
}
