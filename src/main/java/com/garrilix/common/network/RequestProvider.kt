/*
 * Passes the view model to RequestHelper.of, the same call RetrofitClient.create makes.
 */
package com.garrilix.common.network

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The request layer under the name the withdraw flow reaches it by. */
object RequestProvider {
    @JvmStatic
    fun get(viewModel: BaseViewModel) = RequestHelper.of(viewModel)
}
