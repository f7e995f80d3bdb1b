/*
 * Adds liveness checks and an XPopup builder for view-model pages. isPageInvalid tests the same
 * conditions as isInvalid, and isDetachedOrFinishing only calls isPageInvalid.
 */
package com.garrilix.mvvm.base

import androidx.databinding.ViewDataBinding
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** A view-model page whose late answers and popups check that it is still there. */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {

    /** True once the page has left its activity or the activity is finishing. */
    fun isPageInvalid() = !isAdded || activity?.isFinishing != false || view == null

    fun isDetachedOrFinishing() = isPageInvalid()

    /**
     * requireContext throws when the fragment is not attached.
     */
    fun newPopupBuilder() = XPopup.Builder(requireContext())
}
