/*
 * Sets only each row's top offset, so one gap sits between neighbours. The last row alone gets a
 * bottom offset, and only when includeEdge is true.
 */
package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space of [spacing] px between a vertical list's rows ([edge] px at its ends when [includeEdge]). */
class LinearSpacingItemDecoration(private val spacing: Int, private val edge: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) (if (includeEdge) edge else 0) else spacing
        // Without an adapter the count is taken as 0, so the last index is -1 and no row gets the
        // bottom edge.
        if (includeEdge && position == (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = edge
    }
}
