package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class MakePaymentDialog1ClickAdviceB(args: Array<Any?>) : ClosureBase(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // Uses the stored arguments, not run's args: the dialog, then the view, then the join
        // point.
        MakePaymentDialog1.onClickAdvice(state[0] as MakePaymentDialog1, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
