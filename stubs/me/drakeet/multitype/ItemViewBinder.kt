// Stand-in for MultiType 3 (me.drakeet.multitype; only its 4.x package is served): the binder of
// one item class.
package me.drakeet.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> {

    /** The adapter this binder is registered with. */
    lateinit var adapter: MultiTypeAdapter

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, item: T)

    /** The holder's position in the adapter. */
    fun getPosition(holder: RecyclerView.ViewHolder): Int = holder.adapterPosition
}
