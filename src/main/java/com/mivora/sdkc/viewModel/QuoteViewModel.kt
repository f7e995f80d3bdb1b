/*
 * Fetches quotes through RetrofitClient and publishes one randomly chosen entry to quoteData.
 */
package com.mivora.sdkc.viewModel

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.bean.QuoteBean
import com.garrilix.common.network.RetrofitClient

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.ResultCallback

class QuoteViewModel : BaseViewModel() {

    val quoteData = MutableLiveData<String>()

    fun requestQuote() {
        RetrofitClient.create(this).quote(ResultCallback<QuoteBean.Result> {
            // A null result or null list publishes an empty string, and random() may pick a
            // different entry on each call.
            quoteData.value = it?.list?.random() ?: ""
        })
    }
}
