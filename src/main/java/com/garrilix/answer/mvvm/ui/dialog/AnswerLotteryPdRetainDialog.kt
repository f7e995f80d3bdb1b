package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity

/** Leaving the red packet of slot 7 unclaimed: [onLeave] leaves it, [onBack] shows it again. */
@SuppressLint("ViewConstructor")
class AnswerLotteryPdRetainDialog(activity: Activity, type: Int, onLeave: () -> Unit, onBack: () -> Unit) :
    AnswerLotteryPopup(activity, "红包还没领取，确定离开吗？", "继续领取", "离开", onBack, onLeave, onLeave)
