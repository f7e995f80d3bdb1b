package com.garrilix.common.utils

import java.util.Locale

/** Money texts. */
object TextFormatUtils {

    /** Yuan with two decimals ("0.3" -> "0.30"); text that is no number stays as it is. */
    @JvmStatic
    fun formatMoney(money: String?): String =
        money?.toDoubleOrNull()?.let { String.format(Locale.ROOT, "%.2f", it) } ?: (money ?: "0.00")
}
