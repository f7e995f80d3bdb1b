package unnamed

import android.view.View
import android.view.ViewGroup

/** Sizes and margins (the top margin first) the lottery layouts give in design units (dp). */
object ViewSizer {
    @JvmStatic
    fun setSize(view: View, width: Int, height: Int, unused: Int) {
        view.layoutParams = view.layoutParams.apply {
            this.width = DensityUtils.dpToPx(width)
            this.height = DensityUtils.dpToPx(height)
        }
    }

    @JvmStatic
    fun setMargins(view: View, top: Int, left: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            DensityUtils.dpToPx(left), DensityUtils.dpToPx(top), DensityUtils.dpToPx(right), DensityUtils.dpToPx(bottom)
        )
        view.requestLayout()
    }
}
