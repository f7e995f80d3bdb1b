/*
 * Splits each horizontal gap between the two cells beside it so that every column stays the same
 * width. A cell's column is its position modulo spanCount, and its left and right offsets are
 * fractions of spacing set by that column.
 */
package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] px between the cells of a grid of [spanCount] columns ([verticalSpacing]
 * px between its rows), and around it too when [includeEdge].
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30. Every inner gap adds up to 30, with 30 at both outer edges. Integer
            // division truncates when spacing is not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets a top gap here, and every row gets a bottom gap, so rows end
            // up verticalSpacing apart with the same margin above and below the grid.
            if (position < spanCount) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            // With the same numbers and no edge, the columns get 0/20, 10/10 and 20/0, so the
            // inner gaps are still 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Rows after the first get a top gap only, so no space is added above the first row or
            // below the last.
            if (position >= spanCount) outRect.top = verticalSpacing
        }
    }
}
