package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class RedFallResultAdDialog2ClickAdviceA(args: Array<Any?>) : ClosureBase(args) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // The stored arguments must hold the dialog, the view and the join point at indexes 0 to
        // 2.
        RedFallResultAdDialog2.onTriggerClick(state[0] as RedFallResultAdDialog2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
