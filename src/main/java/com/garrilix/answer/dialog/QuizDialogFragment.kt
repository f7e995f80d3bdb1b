/*
 * Inflates the subclass's layout and hands it to bind for wiring. It also tracks showing from show
 * until the view is destroyed, so callers can check isShowing before showing the dialog again.
 */
package com.garrilix.answer.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A dialog of the answer page on [layout]; it knows whether it shows. */
abstract class QuizDialogFragment(private val layout: Int) : DialogFragment() {

    private var showing = false

    fun isShowing() = showing

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clears the window background so only the layout's own drawing shows; a DialogFragment
        // shown as a dialog has already created its dialog when onCreateView runs.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(layout, container, false).also { bind(it) }
    }

    protected abstract fun bind(view: View)

    protected fun text(view: View, id: Int, onClick: () -> Unit): TextView =
        view.findViewById<TextView>(id).apply { setOnClickListener { onClick() } }

    override fun show(manager: FragmentManager, tag: String?) {
        // Set before super.show, so it is already true while the show transaction is still
        // pending; only this show sets it, not showNow.
        showing = true
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        showing = false
        super.onDestroyView()
    }
}
