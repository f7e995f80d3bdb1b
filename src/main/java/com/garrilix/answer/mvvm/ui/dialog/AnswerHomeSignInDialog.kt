/*
 * Builds one equal-width text cell per sign-in day in a row and colours each cell by the day's
 * state. The sign-in key calls the view model's signIn; the dialog does not observe the result
 * itself, and only the close key dismisses it, so reacting to a sign-in happens wherever
 * signInResultLiveData is observed.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.lxj.xpopup.core.CenterPopupView

/** The daily sign-in money: the week's days, today's marked; signing goes through the view model. */
@SuppressLint("ViewConstructor")
class AnswerHomeSignInDialog(
    activity: Activity,
    private val viewModel: AnswerHomeViewModel,
    private val days: List<AnswerSignInBean.Result.Daily_gold>?
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_answer_sign_in

    override fun onCreate() {
        val row = popupImplView.findViewById<LinearLayout>(R.id.llSignDays)
        // A null day list builds an empty row.
        for (day in days.orEmpty()) {
            // Zero width with weight 1 splits the row evenly, e.g. seven days take a seventh each.
            row.addView(TextView(context).apply {
                // Two lines per cell, e.g. day 3 with money 0.5 shows 第3天 above 0.5元.
                text = "第${day.day}天\n${day.money}元"
                gravity = Gravity.CENTER
                textSize = 11f
                // Signed wins over today, so a day with is_signed 1 is grey even when is_today is
                // true; is_today must be exactly true, so null counts as not today and is dark
                // grey.
                setTextColor(if (day.is_signed == 1) Color.GRAY else if (day.is_today == true) Color.parseColor("#F0393A") else Color.DKGRAY)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        popupImplView.findViewById<TextView>(R.id.tvSignIn).setOnClickListener { viewModel.signIn() }
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
