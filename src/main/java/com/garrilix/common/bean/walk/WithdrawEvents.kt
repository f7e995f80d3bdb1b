package com.garrilix.common.bean.walk

/** Posted when the SMS page has checked the user's phone ([success]), for the flow that opened it at [position]. */
class UserVerityEvent(val position: String?, private val success: Boolean) {
    fun isSuccess() = success
}

/** Asks the home page at [position] to reload ([refresh]). */
class RefreshHomeEvent(val refresh: Boolean, val position: Int) {
    companion object {
        const val POSITION_HOME_MAIN = 0
        const val POSITION_NINE_LOTTERY = 1
    }
}

/** The identity the ATM withdrawal checked: the real name and the card it pays to. */
class UserInfo(val real_name: String?, val bank_name: String?, val bank_card: String?)
