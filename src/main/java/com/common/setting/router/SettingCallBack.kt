/*
 * ARouter-discoverable provider whose single method receives the calling Activity.
 */
package com.common.setting.router

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface SettingCallBack : IProvider {
    fun handleSettingClick(activity: Activity)
}
