/*
 * Adapts a nullable text to the marquee's provider interface and hands it back unchanged.
 */
package com.garrilix.common.bean

import com.ralrolio.common_business.widget.marqueeview.MarqueeTextProvider

/** A marquee line: someone's win. */
class LotteryText(private val text: String?) : MarqueeTextProvider {
    override fun getText(): CharSequence? = text
}
