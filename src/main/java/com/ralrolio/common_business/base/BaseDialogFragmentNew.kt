/*
 * Subclasses supply layoutId and initView. onCreateView inflates the binding, onViewCreated builds
 * the view model before running the hooks, and onStart sizes the window.
 */
package com.ralrolio.common_business.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/**
 * A dialog fragment with a view model of type [VM] and the data binding [DB] of [layoutId]; it fills
 * the screen when [isFullScreen]. onViewCreated calls initView, then createObserver.
 */
abstract class BaseDialogFragmentNew<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Set in onViewCreated, so reading it earlier, as in onCreateView, throws.
     */
    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun isFullScreen() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getVmClazz takes VM's class from this subclass's type arguments, and the model is scoped
        // to this fragment.
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        // Both hooks run after mViewModel and mDatabind are set, so either may use them.
        initView(savedInstanceState)
        createObserver()
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then nothing is resized.
        if (isFullScreen()) dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Goes through dismiss(Any?), so a subclass that overrides that method changes this one too.
     */
    fun dismissDialog() = dismiss(null)

    /** Closes the dialog, also after its host saved its state. */
    open fun dismiss(useTransparent: Any?) = dismissAllowingStateLoss()
}
