/*
 * Builds the binding in onCreateView, either from the layout id or by reflection on the class's
 * second type argument. In onViewCreated it gets a fragment-scoped view model and then runs
 * initView, createObserver and initData in that order. mViewModel is only set from onViewCreated
 * on, so code in onCreateView must not touch it.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import java.lang.reflect.ParameterizedType

/**
 * A fragment with a view model of type [VM] and the data binding [DB]. The binding is inflated from
 * [layoutId], or, where that is 0, by DB's own inflate. onViewCreated calls initView,
 * createObserver and initData.
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    lateinit var mActivity: AppCompatActivity

    open fun layoutId(): Int = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mActivity = requireActivity() as AppCompatActivity
        mDatabind = if (layoutId() != 0) {
            DataBindingUtil.inflate(inflater, layoutId(), container, false)
        } else {
            // On this path the concrete class's direct superclass must carry the actual type
            // arguments, and DB must have a static inflate(LayoutInflater, ViewGroup, boolean) as
            // FragmentQuoteBinding does; otherwise the cast or getMethod throws.
            val dbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<DB>
            dbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, container, false) as DB
        }
        // This is the view's lifecycle, not the fragment's, so bound LiveData stops updating once
        // the view is destroyed.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /** True once the page is gone or going: no view to update. */
    val isInvalid: Boolean
        get() = !isAdded || view == null || activity?.isFinishing != false
}
