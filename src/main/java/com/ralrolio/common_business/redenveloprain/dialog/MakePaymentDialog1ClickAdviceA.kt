package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class MakePaymentDialog1ClickAdviceA(args: Array<Any?>) : ClosureBase(args) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // Casts stored arguments 0 to 2 to the dialog, view and join point; a mismatch throws
        // ClassCastException.
        MakePaymentDialog1.onTriggerClick(state[0] as MakePaymentDialog1, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
