package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class RedWaitWithdrawDialog2ClickAdviceA(args: Array<Any?>) : ClosureBase(args) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // Casts stored arguments 0 to 2 to the dialog, view and join point; a mismatch throws
        // ClassCastException.
        RedWaitWithdrawDialog2.onTriggerClick(state[0] as RedWaitWithdrawDialog2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
