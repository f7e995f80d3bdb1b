package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class MakePaymentDialog2ClickAdviceB(args: Array<Any?>) : ClosureBase(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // Uses the stored arguments, not run's args: the dialog, then the view, then the join
        // point.
        MakePaymentDialog2.onClickAdvice(state[0] as MakePaymentDialog2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
