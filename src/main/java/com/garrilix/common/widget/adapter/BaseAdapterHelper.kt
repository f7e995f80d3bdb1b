/*
 * Holds one item view and looks its children up by id on each call.
 */
package com.garrilix.common.widget.adapter

import android.view.View

/** An item view of a CommonAdapter: its child views by id. */
class BaseAdapterHelper(val view: View) {
    fun getView(id: Int): View = view.findViewById(id)
}
