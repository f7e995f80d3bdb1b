package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class RedFallResultContinueDialog1ClickAdviceB(args: Array<Any?>) : ClosureBase(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // This reads the stored arguments, not run's args: index 0 is the dialog, 1 the view, 2
        // the join point.
        RedFallResultContinueDialog1.onClickAdvice(state[0] as RedFallResultContinueDialog1, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
