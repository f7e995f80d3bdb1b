// Stand-in for MultiType 3 (me.drakeet.multitype; only its 4.x package is served): a RecyclerView
// adapter that binds each item with the binder registered for its class.
package me.drakeet.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val classes = ArrayList<Class<*>>()
    private val binders = ArrayList<ItemViewBinder<*, *>>()

    var items: MutableList<Any> = ArrayList()

    fun <T> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>) {
        val index = classes.indexOf(clazz)
        if (index >= 0) {
            binders[index] = binder
        } else {
            classes.add(clazz)
            binders.add(binder)
        }
        binder.adapter = this
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Takes the first registered class matching the item, while MultiType 3 tries its exact
        // class first; a subclass registered after its superclass thus binds differently.
        val index = classes.indexOfFirst { it.isInstance(item) }
        require(index >= 0) { "no binder registered for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binders[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (binders[holder.itemViewType] as ItemViewBinder<Any, RecyclerView.ViewHolder>).onBindViewHolder(holder, items[position])
    }
}
