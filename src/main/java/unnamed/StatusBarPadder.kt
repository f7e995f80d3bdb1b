/*
 * Writes the given pixel height into the view's layout params and assigns them back, so the view
 * is laid out again.
 */
package unnamed

import android.view.View

/** Gives a placeholder view the status bar's height. */
object StatusBarPadder {
    @JvmStatic
    fun applyStatusBarHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
