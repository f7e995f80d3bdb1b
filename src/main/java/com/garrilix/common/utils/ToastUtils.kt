package com.garrilix.common.utils

import com.garrilix.common.helper.ToastHelper

/** The toast names that part of the code uses; each shows through ToastHelper. */
object ToastUtils {

    @JvmStatic
    fun showToast(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showSuccess(msg: String?) = ToastHelper.show(msg)
}
