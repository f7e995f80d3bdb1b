/*
 * Backs an AdapterView with its own copy of the items and inflates one layout per row. The
 * subclass's onUpdate fills each row, and replaceAll swaps the whole content.
 */
package com.garrilix.common.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A list adapter on one item layout; the subclass fills each item in [onUpdate]. */
abstract class CommonAdapter<T>(private val context: Context, private val layoutId: Int, data: List<T>?) : BaseAdapter() {

    /**
     * Copied at construction, so later changes to the caller's list do not show here; a null list
     * becomes empty.
     */
    private val items = ArrayList<T>(data.orEmpty())

    abstract fun onUpdate(helper: BaseAdapterHelper, item: T, position: Int)

    fun replaceAll(data: List<T>?) {
        items.clear()
        items.addAll(data.orEmpty())
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        // This also runs for recycled rows, so onUpdate must set every child it uses.
        onUpdate(BaseAdapterHelper(view), items[position], position)
        return view
    }
}
