package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity

/** Leaving a doubled prize: [onGiveUp] leaves it, [onDouble] watches the video. */
@SuppressLint("ViewConstructor")
class AnswerLotteryRetainDialog(activity: Activity, onGiveUp: () -> Unit, onDouble: () -> Unit) :
    AnswerLotteryPopup(activity, "确定放弃翻倍奖励吗？", "看视频翻倍", "放弃", onDouble, onGiveUp, onGiveUp)
