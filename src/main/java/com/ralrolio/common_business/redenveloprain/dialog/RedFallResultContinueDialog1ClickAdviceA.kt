package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class RedFallResultContinueDialog1ClickAdviceA(args: Array<Any?>) : ClosureBase(args) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // The stored arguments are read as the dialog, the view and the join point; a different
        // order makes a cast throw.
        RedFallResultContinueDialog1.onTriggerClick(state[0] as RedFallResultContinueDialog1, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
