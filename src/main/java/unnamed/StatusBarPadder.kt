package unnamed

import android.view.View

/** Gives a placeholder view the status bar's height (also named TranslucentHelper, TranslucentLayoutHelper). */
object StatusBarPadder {
    @JvmStatic
    fun applyStatusBarHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }

    @JvmStatic
    fun applyPadding(view: View, height: Int) = applyStatusBarHeight(view, height)

    @JvmStatic
    fun subscribeScrollView(view: View, height: Int) = applyStatusBarHeight(view, height)

    fun apply(view: View, height: Int) = applyStatusBarHeight(view, height)

    fun setHeight(view: View, height: Int) = applyStatusBarHeight(view, height)
}
