/*
 * Runs initImmersionBar after each view creation and maps onResume and onPause to onVisible and
 * onInvisible, so subclasses override the hooks instead of the lifecycle methods.
 */
package com.garrilix.common.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The plain fragment base of the Java pages: status bar set-up and shown/hidden hooks. */
open class BaseFragment : Fragment() {

    /**
     * True when detached, or when the activity is null or finishing; comparing with false makes a
     * null activity count as invalid.
     */
    fun isFragmentInvalid() = !isAdded || activity?.isFinishing != false

    open fun initImmersionBar() {}

    open fun onVisible() {}

    open fun onInvisible() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }
}
