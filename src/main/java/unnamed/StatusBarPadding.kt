package unnamed

/** Gives a placeholder view the status bar's height, under the names the quiz pages use. */
object StatusBarPadding {
    @JvmStatic
    fun setHeight(view: android.view.View, height: Int) = StatusBarPadder.applyStatusBarHeight(view, height)
}

typealias ViewSizeHelper = StatusBarPadding
