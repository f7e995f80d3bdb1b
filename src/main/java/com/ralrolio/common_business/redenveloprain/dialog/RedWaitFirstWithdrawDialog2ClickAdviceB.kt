package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ClosureBase

class RedWaitFirstWithdrawDialog2ClickAdviceB(args: Array<Any?>) : ClosureBase(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = arguments
        // The stored arguments are used, not run's args; the dialog, view and join point come in
        // that order.
        RedWaitFirstWithdrawDialog2.onClickAdvice(state[0] as RedWaitFirstWithdrawDialog2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
