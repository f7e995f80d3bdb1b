package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class RedWaitFirstWithdrawDialog2ClickAdviceA(args: Array<Any?>) : ClosureBase(args) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // The stored arguments must be the dialog, the view and the join point, in that order, or
        // a cast throws.
        RedWaitFirstWithdrawDialog2.onTriggerClick(state[0] as RedWaitFirstWithdrawDialog2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
