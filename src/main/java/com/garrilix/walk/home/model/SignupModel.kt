/*
 * Sends the signup through RequestHelper.signup, with the reply reaching the callback converted by
 * answers().
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.network.RequestHelper
import unnamed.RequestCallback

/** Signs the user up for the limited-time activity. */
class SignupModel(private val callback: RequestCallback<SignupActivityBean.Result>) {
    fun load() = RequestHelper().signup(callback.answers())
}
