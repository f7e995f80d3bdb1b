/*
 * Replays a held holder, view and join point into NewMainStepItemViewBinder.ViewHolder.handleClick
 * when proceed runs, ignoring proceed's own args.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.MethodInvocation

class ClickInvocation(args: Array<out Any?>?) : MethodInvocation(args) {
    override fun proceed(args: Array<out Any?>?): Any? {
        NewMainStepItemViewBinder.ViewHolder.handleClick(state[0] as NewMainStepItemViewBinder.ViewHolder, state[1] as View, state[2] as JoinPoint?)
        return null
    }
}
