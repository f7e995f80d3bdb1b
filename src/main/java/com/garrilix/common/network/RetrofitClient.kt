/*
 * Passes the view model to RequestHelper.of, exactly as RequestProvider.get does, so both reach
 * one request layer.
 */
package com.garrilix.common.network

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The request facade under the name the tool pages use: RequestHelper. */
object RetrofitClient {
    @JvmStatic
    fun create(viewModel: BaseViewModel) = RequestHelper.of(viewModel)
}
