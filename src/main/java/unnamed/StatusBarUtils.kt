package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

/** The status bar's height, and pages drawn under it. */
object StatusBarUtils {

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = (context ?: return 0).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}

/** Gives a placeholder view the status bar's height. */
object StatusBarPadder {
    @JvmStatic
    fun applyStatusBarHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
