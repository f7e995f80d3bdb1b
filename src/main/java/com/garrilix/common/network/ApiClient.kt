/*
 * request returns a new RequestHelper through RequestHelper.of for whatever view model is passed.
 */
package com.garrilix.common.network

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The request facade under the name the red-envelope rain's home reaches it by: RequestHelper. */
object ApiClient {
    @JvmStatic
    fun request(viewModel: BaseViewModel) = RequestHelper.of(viewModel)
}
