/*
 * Converts design sizes in dp to pixels with DensityUtils and writes them into a view's layout
 * params.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/** Sizes and margins (the top margin first) the lottery layouts give in design units (dp). */
object ViewSizer {
    @JvmStatic
    fun setSize(view: View, width: Int, height: Int, unused: Int) {
        // Assigning the params back makes the view lay itself out again.
        view.layoutParams = view.layoutParams.apply {
            this.width = DensityUtils.dp2px(width)
            this.height = DensityUtils.dp2px(height)
        }
    }

    @JvmStatic
    fun setMargins(view: View, top: Int, left: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            DensityUtils.dp2px(left), DensityUtils.dp2px(top), DensityUtils.dp2px(right), DensityUtils.dp2px(bottom)
        )
        // setMargins changes the params in place, so a new layout has to be requested; a view
        // without margin params keeps its margins.
        view.requestLayout()
    }
}
