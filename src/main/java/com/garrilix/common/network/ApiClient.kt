package com.garrilix.common.network

import com.garrilix.common.bean.HomeFloatItemBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResponseCallback
import unnamed.ResultCallbacks

/** The requests some view models reach under this name; RequestHelper sends them. */
object ApiClient {

    fun request(viewModel: BaseViewModel) = Requests(RequestHelper.of(viewModel))

    class Requests(private val helper: RequestHelper) {
        /** The home float task list. */
        fun getHomeFloatList(callback: ResponseCallback<HomeFloatItemBean.Result>) = helper.call(
            "home/float_list", RequestParams.commonParams(), HomeFloatItemBean.Result::class.java,
            ResultCallbacks<HomeFloatItemBean.Result>(onSuccess = { callback.onResponse(it) }, onFailed = { callback.onResponse(null) })
        )
    }
}
