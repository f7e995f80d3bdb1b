/*
 * Shows a quote: initData and the change button each call requestQuote, the quoteData observer
 * writes every value into the content text, and the copy button copies that text.
 */
package com.mivora.sdkc.fragment

import android.os.Bundle
import com.blankj.utilcode.util.ClipboardUtils
import com.mivora.sdkc.viewModel.QuoteViewModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.sdkc.databinding.FragmentQuoteBinding
import unnamed.clickWithTrigger

class QuoteFragment : BaseDbFragment <QuoteViewModel, FragmentQuoteBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.tvChange.clickWithTrigger{
            mViewModel.requestQuote()
        }
        mDatabind.tvCopy.clickWithTrigger {
            // 复制文本
            ClipboardUtils.copyText(mDatabind.tvContent.text.toString())
            ToastUtils.showToast("已复制到剪切板")
        }
    }

    override fun createObserver() {
        mViewModel.quoteData.observe(this){
            mDatabind.tvContent.text = it
        }
    }

    override fun initData() {
        mViewModel.requestQuote()
    }
}
