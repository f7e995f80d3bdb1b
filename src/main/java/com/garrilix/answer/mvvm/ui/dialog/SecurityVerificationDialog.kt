/*
 * Collects a phone number and an SMS code and hands them to the view model: the send key asks for
 * a code to the typed number, and the confirm key binds the number with the code. Both fields are
 * read at click time, as typed. The dialog does not close on success; outcomes arrive as toasts
 * and through bindPhoneLiveData.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** Binds the user's phone before a withdrawal: an SMS code to the number, then the code back. */
@SuppressLint("ViewConstructor")
class SecurityVerificationDialog(activity: Activity, private val viewModel: AnswerHomeViewModel) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_security_verification

    override fun onCreate() {
        val phone = popupImplView.findViewById<EditText>(R.id.etPhone)
        val code = popupImplView.findViewById<EditText>(R.id.etCode)
        popupImplView.findViewById<TextView>(R.id.tvSendCode).setOnClickListener { viewModel.sendSmsCode(phone.text.toString()) }
        popupImplView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Both fields are read again here, so a number edited after the code was sent is the
            // one that gets bound.
            viewModel.bindPhone(phone.text.toString(), code.text.toString())
        }
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
