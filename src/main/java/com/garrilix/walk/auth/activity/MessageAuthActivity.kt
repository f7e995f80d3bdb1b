/*
 * Sends an SMS code to the typed phone number, and on submit checks the number and code with the
 * server. On success it posts a UserVerityEvent carrying the opener's position extra and true,
 * then finishes. A failure shows the server's error text and leaves the page open.
 */
package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.ResultCallbacks

/**
 * Verifies the user's phone by an SMS code, then posts UserVerityEvent with the extra "position"
 * of the flow that opened the page, and closes.
 */
class MessageAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        // These views are required; a layout without these ids fails here at once.
        val phone = findViewById<EditText>(R.id.etPhone)!!
        val code = findViewById<EditText>(R.id.etCode)!!
        findViewById<View>(R.id.tvSendCode)!!.setOnClickListener {
            RequestHelper().sendSmsCode(phone.text.toString(), ResultCallbacks(onSuccess = {
                ToastHelper.show("验证码已发送")
            }, onFailed = { ToastHelper.show(it.errMsg) }))
        }
        findViewById<View>(R.id.tvSubmit)!!.setOnClickListener {
            RequestHelper().verifySmsCode(phone.text.toString(), code.text.toString(), ResultCallbacks(onSuccess = {
                ToastHelper.show("手机号认证成功")
                EventBus.getDefault().post(UserVerityEvent(intent.extras?.get("position")?.toString(), true))
                finish()
            }, onFailed = { ToastHelper.show(it.errMsg) }))
        }
    }
}
