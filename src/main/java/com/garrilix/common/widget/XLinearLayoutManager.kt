/*
 * A vertical LinearLayoutManager whose layout pass ends with an empty list instead of letting an
 * IndexOutOfBoundsException escape.
 */
package com.garrilix.common.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives a layout pass racing a data change (the lists here change
 * their items in place every second).
 */
class XLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Recycling every child view throws away the half-finished layout, so the list stays
            // empty until the next layout pass.
            removeAndRecycleAllViews(recycler)
        }
    }
}
