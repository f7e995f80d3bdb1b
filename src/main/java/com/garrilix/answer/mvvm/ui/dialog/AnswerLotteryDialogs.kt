/*
 * Builds the prize wording the lottery dialogs share.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.app.Activity
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.AnswerLotteryResultBean

/**
 * Energy above 0 wins; otherwise jp_pos is 1-based into the prize array, so jp_pos 1 reads its
 * first entry.
 */
internal fun prize(activity: Activity, bean: AnswerLotteryResultBean) =
    if (bean.energy > 0) "恭喜获得${bean.energy}点能量" else "恭喜获得" + activity.resources.getStringArray(R.array.answer_wheel_prizes)[bean.jp_pos - 1]
