package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.AnswerLotteryResultBean
import com.lxj.xpopup.core.CenterPopupView

/** A lottery wheel popup: a [title], a main button and a second text button; each closes it, then runs its callback. */
@SuppressLint("ViewConstructor")
open class AnswerLotteryPopup(
    activity: Activity,
    private val title: String,
    private val confirm: String,
    private val other: String?,
    private val onConfirm: () -> Unit,
    private val onOther: () -> Unit,
    private val onClose: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_answer_lottery

    override fun onCreate() {
        popupImplView.findViewById<TextView>(R.id.tvLotteryTitle).text = title
        button(R.id.tvLotteryConfirm, confirm, onConfirm)
        button(R.id.tvLotteryOther, other, onOther)
        button(R.id.tvClose, "关闭", onClose)
    }

    private fun button(id: Int, text: String?, action: () -> Unit) = popupImplView.findViewById<TextView>(id).let {
        it.text = text
        it.visibility = if (text == null) View.GONE else View.VISIBLE
        it.setOnClickListener {
            dismiss()
            action()
        }
    }
}

/** The prize a draw won: [onConfirm] takes it, [onDouble] doubles it after a video (energy prizes), [onClose] closes. */
@SuppressLint("ViewConstructor")
class AnswerLotteryGoldDialog(activity: Activity, bean: AnswerLotteryResultBean, onConfirm: () -> Unit, onClose: () -> Unit, onDouble: () -> Unit) :
    AnswerLotteryPopup(
        activity, prize(activity, bean), "收下", if (bean.is_double == 1) "看视频翻倍" else null, onConfirm, onDouble, onClose
    )

private fun prize(activity: Activity, bean: AnswerLotteryResultBean) =
    if (bean.energy > 0) "恭喜获得${bean.energy}点能量" else "恭喜获得" + activity.resources.getStringArray(R.array.answer_wheel_prizes)[bean.jp_pos - 1]

/** Leaving a doubled prize: [onGiveUp] leaves it, [onDouble] watches the video. */
@SuppressLint("ViewConstructor")
class AnswerLotteryRetainDialog(activity: Activity, onGiveUp: () -> Unit, onDouble: () -> Unit) :
    AnswerLotteryPopup(activity, "确定放弃翻倍奖励吗？", "看视频翻倍", "放弃", onDouble, onGiveUp, onGiveUp)

/** Leaving the red packet of slot 7 unclaimed: [onLeave] leaves it, [onBack] shows it again. */
@SuppressLint("ViewConstructor")
class AnswerLotteryPdRetainDialog(activity: Activity, type: Int, onLeave: () -> Unit, onBack: () -> Unit) :
    AnswerLotteryPopup(activity, "红包还没领取，确定离开吗？", "继续领取", "离开", onBack, onLeave, onLeave)
