/*
 * Reads WeChat's auth response from the launch intent, clears the app's pending-auth flag and
 * closes at once.
 */
package com.garrilix.walk.wxapi

import android.app.Activity
import android.os.Bundle
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.BindWXEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus

/**
 * WeChat answers an auth request here. A granted one is posted as BindWXEvent with its code and
 * the position the request named in its state ("wechat_sdk_bind_" + position).
 */
class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared before the response is read, so a cancelled or failed auth also ends the pending
        // state.
        AppConfig.instance.setWxAuthPending(false)
        val resp = SendAuth.Resp(intent.extras ?: Bundle())
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            // A state without the prefix passes through whole, and a missing state gives an empty
            // position.
            EventBus.getDefault().post(BindWXEvent(resp.code, resp.state?.removePrefix("wechat_sdk_bind_") ?: ""))
        }
        finish()
    }
}
