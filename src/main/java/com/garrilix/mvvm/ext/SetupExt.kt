/*
 * Works like init without touching nested scrolling, and returns the list for chaining.
 */
package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/** Gives the list its layout manager and adapter. */
fun RecyclerView.setup(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}
