package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.common.bean.ccy.AnswerLotteryResultBean

/** The prize a draw won: [onConfirm] takes it, [onDouble] doubles it after a video (energy prizes), [onClose] closes. */
@SuppressLint("ViewConstructor")
class AnswerLotteryGoldDialog(activity: Activity, bean: AnswerLotteryResultBean, onConfirm: () -> Unit, onClose: () -> Unit, onDouble: () -> Unit) :
    AnswerLotteryPopup(
        activity, prize(activity, bean), "收下", if (bean.is_double == 1) "看视频翻倍" else null, onConfirm, onDouble, onClose
    )
