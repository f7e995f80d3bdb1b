/*
 * Replays a held click into MainChargeItemViewBinder.ViewHolder.handleClick with state slots 0 to
 * 2 when proceed runs, ignoring proceed's args.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.MethodInvocation

class ChargeClickInvocation(args: Array<out Any?>) : MethodInvocation(args) {
    override fun proceed(args: Array<out Any?>?): Any? {
        MainChargeItemViewBinder.ViewHolder.handleClick(state[0] as MainChargeItemViewBinder.ViewHolder, state[1] as View, state[2] as JoinPoint?)
        return null
    }
}
