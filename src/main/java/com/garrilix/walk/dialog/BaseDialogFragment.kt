/*
 * Inflates the subclass's layout without attaching it to the container, leaving the dialog to
 * place it, then calls setupWindow once the view exists. performDismiss picks
 * dismissAllowingStateLoss when the state may already be saved, because plain dismiss throws once
 * the state has been saved.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog fragment showing the layout [getLayoutId]; [setupWindow] fits its window once the view exists. */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    open fun setupWindow(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = setupWindow(view)

    fun performDismiss(allowStateLoss: Boolean) = if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
