/*
 * Shows the guide layout on the shared quiz dialog base; tvKnow is its only action, and it
 * dismisses the dialog.
 */
package com.garrilix.answer.dialog

import android.view.View
import com.garrilix.answer.R

/** How to play. */
class IdiomGuideDialogFragment : QuizDialogFragment(R.layout.dialog_idiom_guide) {
    override fun bind(view: View) {
        text(view, R.id.tvKnow) { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = IdiomGuideDialogFragment()
    }
}
